/*
 * Lets a Recorder read and restore an object's state and register itself with it.
 */
package welvedor.record;

public interface Recordable {
    public Object getState();
    public void setState(Object aState);
    public void setStateListener(Recorder aRecorder);
}
