/*
 * Click handler that calls play(false) on the recorder belonging to the Recorder$5 button's
 * control.
 */
package welvedor.record;

final class Recorder$6 implements java.awt.event.ActionListener {
    final Recorder$5 button;

    Recorder$6(final Recorder$5 button) {
        this.button = button;
    }

    public void actionPerformed(final java.awt.event.ActionEvent e) {
        this.button.control.recorder.play(false);
    }
}
