package welvedor.record;

import java.awt.Color;

final class Recorder$1 extends Recorder.JControl.JBut {
    final Recorder.JControl control;

    Recorder$1(final Recorder.JControl control, final String x0, final Color x1) {
        // JBut is an inner class of JControl, so its constructor needs the enclosing control
        // instance.
        control.super(x0, x1);
        this.control = control;
        addActionListener(new Recorder$2(this));
    }

}
