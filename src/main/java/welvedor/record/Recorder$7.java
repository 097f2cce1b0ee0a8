/*
 * Coloured button that calls play(true) on its control's recorder, through Recorder$8, when
 * clicked.
 */
package welvedor.record;

import java.awt.Color;

final class Recorder$7 extends Recorder.JControl.JBut {
    final Recorder.JControl control;

    Recorder$7(final Recorder.JControl control, final String text, final Color color) {
        // JBut is an inner class of JControl, so control serves as the enclosing instance.
        control.super(text, color);
        this.control = control;
        addActionListener(new Recorder$8(this));
    }

}
