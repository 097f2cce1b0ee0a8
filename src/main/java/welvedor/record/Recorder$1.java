/*
 * Coloured button that calls record() on its control's recorder, through Recorder$2, when clicked.
 */
package welvedor.record;

import java.awt.Color;

final class Recorder$1 extends Recorder.JControl.JBut {
    final Recorder.JControl control;

    Recorder$1(final Recorder.JControl control, final String text, final Color color) {
        // JBut is an inner class of JControl, so its constructor needs control as the enclosing
        // instance.
        control.super(text, color);
        this.control = control;
        addActionListener(new Recorder$2(this));
    }

}
