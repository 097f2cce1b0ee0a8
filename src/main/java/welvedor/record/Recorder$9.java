/*
 * Keeps the recorder's control docked directly below the given frame whenever the frame moves, and
 * does not react when the frame is resized.
 */
package welvedor.record;

import java.awt.Container;

final class Recorder$9 extends java.awt.event.ComponentAdapter {
    final Recorder recorder;
    private final Container frame;

    Recorder$9(final Recorder recorder, final Container frame) {
        this.recorder = recorder;
        this.frame = frame;
    }

    public void componentMoved(final java.awt.event.ComponentEvent e) {
        // x matches the frame's left edge and y its bottom edge, so a frame at y 100 with height
        // 400 puts the control at y 500.
        this.recorder.control.setLocation(this.frame.getX(), this.frame.getY() + this.frame.getHeight());
    }
}
