/*
 * Coloured button that calls play(false) on its control's recorder, through Recorder$6, when
 * clicked.
 */
package welvedor.record;

import java.awt.Color;

final class Recorder$5 extends Recorder.JControl.JBut {
    final Recorder.JControl control;

    Recorder$5(final Recorder.JControl control, final String text, final Color color) {
        // JBut is an inner class of JControl, so control serves as the enclosing instance.
        control.super(text, color);
        this.control = control;
        addActionListener(new Recorder$6(this));
    }

}
