/*
 * Click handler for the Recorder$3 toggle button that forwards each click to the recorder's
 * stop().
 */
package welvedor.record;

final class Recorder$4 implements java.awt.event.ActionListener {
    final Recorder$3 button;

    Recorder$4(final Recorder$3 button) {
        this.button = button;
    }

    public void actionPerformed(final java.awt.event.ActionEvent e) {
        this.button.control.recorder.stop();
    }
}
