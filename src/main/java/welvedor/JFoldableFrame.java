package welvedor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingConstants;

/**
 * Internal frame that can be folded back at one edge (SwingConstants LEFT, RIGHT, TOP or BOTTOM)
 * like a sheet of paper, so that the frames beneath show through the folded-away strip.
 */
public class JFoldableFrame extends JInternalFrame implements HierarchyListener {
	static Color flapColor = new Color(0.98f,0.98f,0.96f);

	/// fold layer of the desktop this frame is in
	JFoldManager foldLayer;
	int foldEdge = SwingConstants.LEFT;
	/// 0 when unfolded
	int foldWidth = 0;

	public JFoldableFrame(String title, boolean resizable, boolean closable,
						  boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		addHierarchyListener(this);
	}

	/** Joins the fold layer of the desktop the frame is put in. */
	public void hierarchyChanged(HierarchyEvent he) {
		if( getParent() instanceof JDesktopPane )
			foldLayer = JFoldManager.getFoldLayer( (JDesktopPane)getParent() );
	}

	/** Folds the edge back by width; a width of 0 unfolds. */
	public void setFold(int edge, int width) {
		foldEdge = edge;
		foldWidth = width;
		setOpaque( width == 0 );
		repaint();
	}

	/**
	 * Strip of the given width along the fold edge, moved inward by in, in frame coordinates.
	 * Example: LEFT, in 10, width 5 gives (10,0,5,height).
	 */
	Rectangle strip(int in, int width) {
		switch( foldEdge ) {
			case SwingConstants.RIGHT :  return new Rectangle(getWidth()-in-width, 0, width, getHeight());
			case SwingConstants.TOP :    return new Rectangle(0, in, getWidth(), width);
			case SwingConstants.BOTTOM : return new Rectangle(0, getHeight()-in-width, getWidth(), width);
			default :                    return new Rectangle(in, 0, width, getHeight());
		}
	}

	/** The part that is painted (not folded away), in frame coordinates. */
	Rectangle paintedArea() {
		int size = foldEdge==SwingConstants.TOP || foldEdge==SwingConstants.BOTTOM ?
					getHeight() : getWidth();
		return strip(foldWidth, size-foldWidth);
	}

	/**
	 * The folded-away strip is left unpainted and the next strip inward is covered by the flap.
	 */
	public void paint(Graphics g) {
		if( foldWidth == 0 ) {
			super.paint(g);
			return;
		}
		Rectangle r = paintedArea();
		Graphics gc = g.create();
		gc.clipRect(r.x, r.y, r.width, r.height);
		super.paint(gc);
		gc.dispose();
		r = strip(foldWidth, foldWidth);
		g.setColor(flapColor);
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(Color.gray);
		g.drawRect(r.x, r.y, r.width-1, r.height-1);
	}

	/////////////////////////////////////////////////////////////////////////////
	// Frame state: bounds and fold
	protected static class State {
		final Rectangle bounds;
		final int edge, width;
		State(JFoldableFrame owner) {
			bounds = owner.getBounds();
			edge = owner.foldEdge;
			width = owner.foldWidth;
		}
		void install(JFoldableFrame owner) {
			owner.setBounds(bounds);
			owner.setFold(edge, width);
		}
	}
	public Object getState() {
		return new State(this);
	}
	public void setState(Object o) {
		((State)o).install(this);
	}
}
