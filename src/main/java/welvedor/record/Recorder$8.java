/*
 * Click handler that forwards each click on the Recorder$7 button to play(true) on the recorder.
 */
package welvedor.record;

final class Recorder$8 implements java.awt.event.ActionListener {
    final Recorder$7 button;

    Recorder$8(final Recorder$7 button) {
        this.button = button;
    }

    public void actionPerformed(final java.awt.event.ActionEvent e) {
        this.button.control.recorder.play(true);
    }
}
