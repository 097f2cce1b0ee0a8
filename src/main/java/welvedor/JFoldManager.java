package welvedor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import welvedor.record.Recordable;
import welvedor.record.Recorder;

/**
 * Fold layer: lies over the whole desktop in its drag layer, shared by its foldable frames. It
 * paints the drag ghost and, during a drag, folds back a frame that the pointer leaves and enters
 * again through the same edge. It has no mouse listeners, so clicks and drags reach the frames.
 */
public class JFoldManager extends JComponent implements DirectMoveListener, Recordable {
	static boolean recordingEnabled = false;

	/// drag ghost, its bounds on the layer and its hot spot
	Image cursorImage;
	Rectangle cursorBounds;
	Point cursorCenter;
	/// false until a move has placed the ghost
	boolean cursorLocationUpdated = false;

	/// frame the pointer last left during the drag, and the edge it crossed
	JFoldableFrame leftFrame;
	int leftEdge;

	Recorder recorder;

	JFoldManager(final JDesktopPane desk) {
		setSize(desk.getSize());
		desk.add(this, JLayeredPane.DRAG_LAYER);
		desk.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent ce) {
				setSize(desk.getSize());
			}
		});
		setEnabled(false);
		DirectMoveManager.sharedInstance().addDirectMoveListener(this);
		if( recordingEnabled )
			new Recorder(this, SwingUtilities.getWindowAncestor(desk));
	}

	/** Read when a fold layer is created. */
	public static void setRecordingEnabled(boolean b) {
		recordingEnabled = b;
	}

	/** The fold layer of desk, created on first use. */
	static JFoldManager getFoldLayer(JDesktopPane desk) {
		Component[] c = desk.getComponentsInLayer(JLayeredPane.DRAG_LAYER.intValue());
		for(int i = 0; i < c.length; i++)
			if( c[i] instanceof JFoldManager ) return (JFoldManager)c[i];
		return new JFoldManager(desk);
	}

	/** The foldable frames of the desktop, topmost first. */
	Vector frames() {
		Vector v = new Vector();
		Component[] c = getParent().getComponents();
		for(int i = 0; i < c.length; i++)
			if( c[i] instanceof JFoldableFrame ) v.add(c[i]);
		return v;
	}

	/** Sets the drag ghost; (null, null, null) hides it. */
	public void setCursorImage(Image image, Rectangle bounds, Point center) {
		if( cursorBounds != null ) repaint(cursorBounds);
		cursorImage = image;
		cursorBounds = bounds;
		cursorCenter = center;
		if( cursorBounds != null ) repaint(cursorBounds);
		changed();
	}

	public void paintComponent(Graphics g) {
		if( cursorImage != null && cursorLocationUpdated )
			g.drawImage(cursorImage, cursorBounds.x, cursorBounds.y, null);
	}

	/**
	 * The topmost visible frame whose painted part holds p, in desktop coordinates; over a
	 * folded-away strip, the frame beneath.
	 */
	public JFoldableFrame pick(Point p) {
		Enumeration en = frames().elements();
		while( en.hasMoreElements() ) {
			JFoldableFrame f = (JFoldableFrame)en.nextElement();
			if( f.isVisible() && f.paintedArea().contains(p.x-f.getX(), p.y-f.getY()) )
				return f;
		}
		return null;
	}

	/** true starts a drag; false ends it and unfolds every frame. */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		leftFrame = null;
		if( !b ) {
			Enumeration en = frames().elements();
			while( en.hasMoreElements() ) {
				JFoldableFrame f = (JFoldableFrame)en.nextElement();
				f.setFold(f.foldEdge, 0);
			}
		}
		changed();
	}

	// DirectMoveListener Iface
	public void mouseMoved(DirectMoveEvent dme) {
		Point p = dme.getPoint();
		SwingUtilities.convertPointFromScreen(p, this);
		if( cursorBounds != null ) {
			repaint(cursorBounds);
			cursorBounds = new Rectangle(p.x-cursorCenter.x, p.y-cursorCenter.y,
										 cursorBounds.width, cursorBounds.height);
			cursorLocationUpdated = true;
			repaint(cursorBounds);
		}
		if( isEnabled() ) {
			Point pre = new Point(dme.getPreviousPoint());
			SwingUtilities.convertPointFromScreen(pre, this);
			fold(pre, p);
		}
		changed();
	}

	/**
	 * Fold gesture for a move from pre to p: a frame that the pointer left is folded when the
	 * pointer comes back through the same edge, then its fold follows the pointer inward.
	 */
	void fold(Point pre, Point p) {
		JFoldableFrame f = pick(pre);
		if( f != null && !f.getBounds().contains(p) ) {
			leftFrame = f;
			leftEdge = edge(f.getBounds(), p);
		}
		else if( leftFrame != null && leftFrame.getBounds().contains(p)
				 && !leftFrame.getBounds().contains(pre) ) {
			if( edge(leftFrame.getBounds(), pre) == leftEdge )
				leftFrame.setFold(leftEdge, depth(leftFrame.getBounds(), leftEdge, p));
			leftFrame = null;
		}
		// folds only grow
		Enumeration en = frames().elements();
		while( en.hasMoreElements() ) {
			f = (JFoldableFrame)en.nextElement();
			int width = Math.max(f.foldWidth, depth(f.getBounds(), f.foldEdge, p));
			if( f.foldWidth > 0 && width != f.foldWidth )
				f.setFold(f.foldEdge, width);
		}
	}

	/**
	 * The side of r that p lies beyond; past a corner, the side it is farther beyond. Example:
	 * r (0,0,100,100) and p (110,-5) give RIGHT.
	 */
	static int edge(Rectangle r, Point p) {
		int[] beyond = { r.x-p.x, p.x-r.x-r.width+1, r.y-p.y, p.y-r.y-r.height+1 };
		int[] edges = { SwingConstants.LEFT, SwingConstants.RIGHT,
						SwingConstants.TOP, SwingConstants.BOTTOM };
		int best = 0;
		for(int i = 1; i < beyond.length; i++)
			if( beyond[i] > beyond[best] ) best = i;
		return edges[best];
	}

	/**
	 * Depth of p inside r from edge, 1 on the edge's own line, at most half of r. Example: r
	 * (0,0,100,80), TOP and p (50,9) give 10.
	 */
	static int depth(Rectangle r, int edge, Point p) {
		switch( edge ) {
			case SwingConstants.RIGHT :  return Math.min(r.x+r.width-p.x, r.width/2);
			case SwingConstants.TOP :    return Math.min(p.y-r.y+1, r.height/2);
			case SwingConstants.BOTTOM : return Math.min(r.y+r.height-p.y, r.height/2);
			default :                    return Math.min(p.x-r.x+1, r.width/2);
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// Recordable Iface: the frames' states and the ghost with its place
	static class State {
		final Vector frames, states = new Vector();
		final Image image;
		final Rectangle bounds;
		final boolean updated;
		State(JFoldManager layer) {
			frames = layer.frames();
			Enumeration en = frames.elements();
			while( en.hasMoreElements() )
				states.add( ((JFoldableFrame)en.nextElement()).getState() );
			image = layer.cursorImage;
			bounds = layer.cursorBounds;
			updated = layer.cursorLocationUpdated;
		}
	}
	public Object getState() {
		return new State(this);
	}
	public void setState(Object o) {
		State s = (State)o;
		for(int i = 0; i < s.frames.size(); i++)
			((JFoldableFrame)s.frames.get(i)).setState( s.states.get(i) );
		cursorImage = s.image;
		cursorBounds = s.bounds;
		cursorLocationUpdated = s.updated;
		repaint();
	}
	public void setStateListener(Recorder aRecorder) {
		recorder = aRecorder;
	}
	/** Tells the recorder of a change of state. */
	void changed() {
		if( recorder != null ) recorder.stateChanged();
	}
}
