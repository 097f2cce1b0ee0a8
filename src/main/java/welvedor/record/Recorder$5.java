package welvedor.record;

import java.awt.Color;

/**
 * Button that starts playback without capture.
 */
final class Recorder$5 extends Recorder.JControl.JBut {
    final Recorder.JControl control;

    Recorder$5(final Recorder.JControl control, final String x0, final Color x1) {
        control.super(x0, x1);
        this.control = control;
        addActionListener(new Recorder$6(this));
    }

}
