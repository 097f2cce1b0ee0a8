/*
 * Toggle button that calls stop() on its control's recorder, through Recorder$4, when clicked.
 */
package welvedor.record;

final class Recorder$3 extends javax.swing.JToggleButton {
    final Recorder.JControl control;

    Recorder$3(final Recorder.JControl control, final String text) {
        super(text);
        this.control = control;
        addActionListener(new Recorder$4(this));
    }

}
