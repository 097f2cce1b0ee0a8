/*
 * Reflows a JIconContainer's icons onto its grid whenever that component is shown or resized, so
 * rows follow its current width.
 */
package welvedor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ReorganizeOnResize extends ComponentAdapter {
	private final JIconContainer container;

	ReorganizeOnResize(JIconContainer container) {
		this.container = container;
	}

	public void componentShown(ComponentEvent e) {
		container.reorganize();
	}

	public void componentResized(ComponentEvent e) {
		container.reorganize();
	}
}
