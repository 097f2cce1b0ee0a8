/*
 * An internal frame whose centre holds a JIconContainer and which drags its icons with the mouse.
 * A left press picks the icon under the pointer and shows a translucent ghost of it through
 * foldLayer. Each drag asks foldLayer.pick for the frame under the pointer and highlights a folder
 * icon there. A release then either deletes the icon (drop on a folder), moves a copy into the
 * target frame's container, or cancels. The fields picked, dest_picked and dest_pickedframe carry
 * the drag from press through drag to release. getState and setState snapshot and restore the icon
 * list with its highlight flags.
 */
package welvedor;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class JFoldableFrameEx extends JFoldableFrame implements MouseListener, MouseMotionListener
{
	/**
	 * The frame listens to this panel's mouse events, so every MouseEvent point below is in
	 * content coordinates.
	 */
	final JIconContainer	   content;

	public JFoldableFrameEx(String title) {
		this(title, 0,0);
	}

	/**
	 * The counts go to JIconContainer, which adds that many folders and then that many files at
	 * its grid insert point.
	 */
	public JFoldableFrameEx(String title, int nFolders, int nFiles) {
		super(title, true /*resizable*/, true /*closable*/, true /*maximizable*/, true /*iconifiable*/);

		content = new JIconContainer( nFolders, nFiles );
		getContentPane().add( content, BorderLayout.CENTER );
		content.addMouseListener(this);
		content.addMouseMotionListener(this);
	}

	public void addIcon(int fileType, String text) {
		content.addIcon( fileType, text);
		repaint();
	}

	/* MouseListener Iface  */
	public void mouseClicked(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	JIcon picked = null;
	public void mousePressed(MouseEvent me) {
		if( SwingUtilities.isLeftMouseButton(me) ) {
			// A second left press while an icon is already being dragged is ignored.
			if( picked != null ) return; // yet an item picked
			picked = content.getIconUnder( me.getPoint() );
			if( picked != null ) {
				picked.setHighlighted(true);
				// This is the press offset inside the icon, used as the ghost's centre so the
				// ghost keeps its grab point: a press at (52,30) on an icon at (40,20) gives
				// (12,10).
				int dx = me.getX() - picked.x;
				int dy = me.getY() - picked.y;
				foldLayer.setCursorImage( picked.createGhost(),
										  // Cursor bounds
										  new Rectangle(0,0,
										    JIcon.SIZE.width,
											JIcon.SIZE.height),
										  // Cursor center, or clic point
										  new Point(dx, dy) );
				foldLayer.cursorLocationUpdated = false;
				foldLayer.setEnabled(true);
			}
		}
		else if( picked != null ) { // cancel
			// A press with any other button during a drag cancels it: the highlight goes, the
			// ghost is cleared and the layer is disabled.
			picked.setHighlighted(false);
			foldLayer.setCursorImage(null,null,null);
			foldLayer.setEnabled(false);
			picked = null;
		}
	}
	// MouseMotionListener Iface
	JIcon dest_picked;
	/**
	 * The frame under the pointer during a drag, possibly this one; it is null when no
	 * JFoldableFrameEx is there.
	 */
	JFoldableFrameEx dest_pickedframe;
	public void mouseDragged(MouseEvent me) {
		if( picked == null ) return; // no drop target without a picked icon
		// The previous target is kept so highlights are toggled only when the target actually
		// changes.
		JIcon old_dest_picked = dest_picked;
		// Pointer position in desktop coordinates, the space in which foldLayer.pick compares
		// frames.
		Point pt = SwingUtilities.convertPoint(content, me.getPoint(), getParent());
		JFoldableFrame ff = foldLayer.pick(pt);
		if( ff != null &&
			ff instanceof JFoldableFrameEx ) {
			dest_pickedframe = (JFoldableFrameEx)ff;
			// The same pointer is converted from this panel into the target frame's panel, because
			// getIconUnder compares against that panel's icon bounds.
			pt = SwingUtilities.convertPoint(content, me.getPoint(), dest_pickedframe.content);
			dest_picked = dest_pickedframe.content.getIconUnder(pt);
			// Only a folder other than the dragged icon can be a drop target. The frame is still
			// kept, so a release over a file or empty space moves the icon into that frame.
			if( 			  dest_picked==picked
				|| ( dest_picked!=null
					&& dest_picked.getType()==JIcon.FILE )) {
				dest_picked = null;
			}
		}
		else {
			dest_pickedframe = null;
			dest_picked = null;
		}
		if( old_dest_picked!=dest_picked ) {
			if( old_dest_picked != null )
				old_dest_picked.setHighlighted(false);
			if( dest_picked != null )
				dest_picked.setHighlighted(true);
		}
	}
	public void mouseMoved(MouseEvent me) {}
	public void mouseReleased(MouseEvent me) {
		// The pauses are in milliseconds: 300 to let the drop highlight be seen, 150 before a
		// moved icon loses its highlight.
		int highlightDelay_ms = 300, highlightDelay_move_ms = 150;
		if( picked != null ) {
			// hide cursor image and get orginal cursor position
			// on frame_layer
			Point pt0 = foldLayer.cursorCenter;
			foldLayer.setCursorImage(null,null,null);
		    if( dest_picked != null ) {
				// dropped onto a folder: the picked icon is removed
				paintAndWait(highlightDelay_ms);
				picked.repaint();				// clear the initial picked icon
				content.removeIcon(picked);		// remove the initial picked Icon
				unhighlightAfter(dest_picked,highlightDelay_move_ms);
				foldLayer.setEnabled(false);
			} else if( dest_pickedframe != null ) {
				// Icon migrates to new JIconContainer
				if( dest_pickedframe!=this ) {
					paintAndWait(highlightDelay_ms);
					}
				// The release point is shifted by this frame's location minus the target frame's
				// location. For example, point (30,40), this frame at (100,50) and target at
				// (20,10) give (110,80).
				Point pt1 = new Point( me.getX()+this.getX() - dest_pickedframe.getX(),
									  me.getY()+this.getY() - dest_pickedframe.getY() );
				// Subtracting the grab offset places the copy's top-left where the ghost was
				// drawn: (110,80) minus (12,10) gives (98,70). A drop within the same frame
				// therefore repositions the icon.
				JIcon dst = dest_pickedframe.content.addIconCopy(picked, pt1.x - pt0.x,
																			 pt1.y - pt0.y);
				picked.setHighlighted(false);
				dst.setHighlighted(true);
				picked.repaint();			// clear the initial picked icon
				// The copy is added before the original is removed and its old area repainted.
				content.removeIcon(picked);		// remove the initial picked Icon

				if( dest_pickedframe!=this ) {
					paintAndWait(highlightDelay_move_ms);
					}
				// Across frames the new icon stays highlighted and a timer clears it after 150 ms;
				// within the same frame it is cleared at once, with no pauses.
				if( dest_pickedframe!=this ) {
					unhighlightAfter(dst, highlightDelay_move_ms);
					}
				else {
					dst.setHighlighted(false);
				}
				foldLayer.setEnabled(false);
			} else {
				// With no JFoldableFrameEx under the pointer, the drag is cancelled and the icon
				// stays where it was.
				picked.setHighlighted(false);
				foldLayer.setEnabled(false);
			}
			// All three drag fields are reset so the next left press starts a new drag.
			picked=null;
			dest_picked=null;
			dest_pickedframe=null;
		}
	}
	/**
	 * Pending repaints are painted synchronously, then the calling thread sleeps; an interruption
	 * is swallowed.
	 */
	void paintAndWait(int ms) {
		RepaintManager.currentManager(foldLayer).paintDirtyRegions();
		try { Thread.sleep(ms); } catch(Exception e) {}
	}
	void unhighlightAfter(final JIcon dst, int ms) {
		// A one-shot Swing timer clears the highlight once, on the event dispatch thread, after
		// the delay.
		Timer tim = new Timer(ms, new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				dst.setHighlighted(false);
			}
		});
		tim.setRepeats(false);
		tim.start();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// Frame state including the icons and their highlight flags
	protected class State2 extends State {
		/**
		 * The icon list and the subset of icons that were highlighted when the snapshot was taken.
		 */
		Vector icons;
		Vector highlighted;
		State2(JFoldableFrameEx owner){
			super(owner);
			highlighted = new Vector();
			// Copying the Vector copies only references, so later adds and removes in the panel
			// leave the snapshot's list unchanged while the icons themselves are shared.
			icons = new Vector( owner.content.icons );
			Enumeration en = icons.elements();
			while( en.hasMoreElements() ) {
				JIcon ji = (JIcon)en.nextElement();
				if( ji.isHighlighted() )
					highlighted.add(ji);
			}
		}
		void install(JFoldableFrameEx owner) {
			super.install(owner);
			// A fresh copy is installed so that edits after restoring cannot alter this snapshot,
			// and each icon's highlight is reset from the saved subset, which repaints it.
			owner.content.icons = new Vector( icons );
			Enumeration en = icons.elements();
			while( en.hasMoreElements() ) {
				JIcon ji = (JIcon)en.nextElement();
				if( highlighted.contains(ji) )
					ji.setHighlighted(true);
				else
					ji.setHighlighted(false);
			}
		}
	}
	public Object getState() {
		return new State2(this);
	}
	/**
	 * Only objects returned by getState of a JFoldableFrameEx are accepted; any other object fails
	 * the cast.
	 */
	public void setState(Object o) {
		((State2)o).install(this);
	}
}
