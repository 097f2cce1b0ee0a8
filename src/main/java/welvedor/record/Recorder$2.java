/*
 * Click handler for the record button that forwards each click to record() on the control's
 * recorder.
 */
package welvedor.record;

final class Recorder$2 implements java.awt.event.ActionListener {
    final Recorder$1 button;

    Recorder$2(final Recorder$1 button) {
        this.button = button;
    }

    public void actionPerformed(final java.awt.event.ActionEvent e) {
        this.button.control.recorder.record();
    }
}
