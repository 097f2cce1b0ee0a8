/*
 * A panel that fills its background and paints its icons in list order. It places new icons left
 * to right and top to bottom on a grid, and reflows them all when ReorganizeOnResize reports a
 * show or resize.
 */
package welvedor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

public class JIconContainer extends JComponent {
	static final int X_SPACE = 20;
	final static int Y_SPACE = 20;

	/**
	 * List order is paint order, so later icons are drawn on top, and getIconUnder reports the
	 * last hit.
	 */
	Vector icons = new Vector();
	static Color bgColor = new Color(0.95f,0.95f,0.92f);
	// pole pro kriteria vyberu
	JIcon selected = null;

	/**
	 * The insert point starts at half the spacing, at (10,10).
	 */
	int insertX = X_SPACE/2;
	int insertY = Y_SPACE/2;

	public JIconContainer() {
		super();
		setOpaque(true);
		addComponentListener( new ReorganizeOnResize(this) );
	}

	public JIconContainer(int nFolders, int nFiles) {
		this();
		for(int i = 0; i < nFolders; i++) {
			addIcon( JIcon.FOLDER, "folder" );
		}
		for(int i = 0; i < nFiles; i++) {
			addIcon( JIcon.FILE, "file.txt" );
		}
	}

	public void paint(Graphics g) {
		g.setColor(bgColor);
		g.fillRect(0,0,getWidth(),getHeight());
		Enumeration en = icons.elements();
		while( en.hasMoreElements() ) {
			JIcon i = (JIcon)en.nextElement();
			i.paint(g);
		}
	}


	/**
	 * An explicit position leaves the grid insert point unchanged; drops use this form.
	 */
	public JIcon addIcon(int type, String caption, int inX, int inY) {
		JIcon icon = new JIcon(this,type, caption);
		icon.setLocation(inX,inY);
		icons.add(icon);
		return icon;
	}

	public JIcon addIcon(int type, String caption) {
		JIcon icon = addIcon(type, caption, insertX, insertY);
		updateInsertPoint();
		return icon;
	}

	public JIcon addIconCopy(JIcon original, int inX, int inY) {
		return addIcon(original.getType(), original.getCaption(), inX,inY);
	}

	public void removeIcon(JIcon rem) {
		rem.repaint();
		icons.remove(rem);
	}

	/**
	 * Moves right by the icon width plus 20 and wraps when the next icon would pass the right
	 * edge. With icons 32 wide in a panel 200 wide, x goes 10, 62, 114, 166, then 218 > 168 wraps.
	 * While the width is still 0, every call wraps.
	 */
	protected void updateInsertPoint() {
		insertX += JIcon.SIZE.width + X_SPACE;
		if(insertX > getWidth() - JIcon.SIZE.width) {
			insertX = X_SPACE/2;
			insertY += JIcon.SIZE.height + JIconContainer.Y_SPACE;
		}
	}

	// tady je zacatek kodu pro rearangovani ikon
	public void reorganize() {
		// Resets to the first slot and walks the list again, so list order decides grid order.
		insertX = X_SPACE/2;
		insertY = Y_SPACE/2;

		Enumeration en = icons.elements();
		while( en.hasMoreElements() ) {
			JIcon icon = (JIcon)en.nextElement();
			icon.setLocation(insertX, insertY);
			updateInsertPoint();
		}

	}

	/**
	 * Returns the topmost icon whose bounds contain the point, or null if none does.
	 */
	public JIcon getIconUnder(Point pos) {
		JIcon under = null;
		Enumeration en = icons.elements();
		while( en.hasMoreElements() ) {
			JIcon icon = (JIcon)en.nextElement();
			if( icon.getBounds().contains(pos) ) {
				under = icon;
			}
		}
		return under;
	}

	/**
	 * Keeps at most one highlighted selection; reselecting the same icon does nothing, and null
	 * clears it.
	 */
	public void select(JIcon icon) {
		if( selected == icon ) return;
		if( selected != null )
		selected.setHighlighted(false);
		if( icon != null )
		icon.setHighlighted(true);
		selected = icon;
	}
}
