/*
 * Represents one icon of type FOLDER or FILE with a caption, a position and a highlight flag. It
 * draws from images loaded once when the class initialises and asks its container to repaint its
 * bounds after changes.
 */
package welvedor;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class JIcon {
	public static final int FOLDER = 0;
	public static final int FILE = 1;

	/**
	 * Image resources are named base + optional "sel" + ".gif" and indexed by type, so type must
	 * be 0 or 1.
	 */
	static final String[] IMAGE_FILES = new String[] {"folder2", "file2"};
	static final String HIGHLIGHTED_SUFFIX = "sel";
	static final String EXTENSION = ".gif";

	static final ImageIcon[] images = loadIcons();
	static final ImageIcon[] highlightedImages = loadHighlightedIcons();

	/**
	 * Layout and the ghost both use the folder image's size for every icon type.
	 */
	static final Dimension SIZE = new Dimension( images[0].getIconWidth(),
												images[0].getIconHeight() );

	private final int type;
	private final String caption;
	private boolean highlighted = false;

	int x;
	int y;
	/**
	 * The bounds are rebuilt only by setLocation, so writing x or y directly leaves them
	 * unchanged.
	 */
	Rectangle bounds;

	private final JIconContainer parent;

	public JIcon(JIconContainer parent, int type, String caption) {
		this.parent = parent;
		this.type = type;
		this.caption = caption;
		setLocation(0,0);
	}

	public void paint(Graphics g) {
		if( !highlighted ) {
			g.drawImage(images[type].getImage(), x,y, null);
		} else {
			g.drawImage(highlightedImages[type].getImage(), x,y, null);
		}
	}

	public Image createGhost() {
		// The ghost is the plain image drawn at 70% opacity into a transparent buffer, whatever
		// the highlight state.
		BufferedImage bImg = new BufferedImage(SIZE.width, SIZE.height,
												BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bImg.createGraphics();
		g.setComposite(AlphaComposite.getInstance( AlphaComposite.SRC_OVER,
												   0.7f   ));
		g.drawImage(images[type].getImage(),0,0,null);

		return bImg;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
		bounds = new Rectangle(x,y,
							   images[type].getIconWidth(),
							   images[type].getIconHeight() );
	}

	public Point getLocation() {
		return new Point(x,y);
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public int getType() {
		return type;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean b) {
		highlighted = b;
		repaint();
	}

	public void repaint() {
		// The repaint region is the icon's bounds in the parent container's coordinates.
		parent.repaint(bounds.x,bounds.y,bounds.width,bounds.height);
	}

	private static ImageIcon[] loadIcons() {
		ImageIcon[] ret = new ImageIcon[IMAGE_FILES.length];
		for(int i = 0; i < IMAGE_FILES.length; i++) {
			String filename = IMAGE_FILES[i]+EXTENSION;
			ret[i] = loadImage(filename);
		}
		return ret;
	}

	private static ImageIcon[] loadHighlightedIcons() {
		ImageIcon[] ret = new ImageIcon[IMAGE_FILES.length];
		for(int i = 0; i < IMAGE_FILES.length; i++) {
			String filename = IMAGE_FILES[i]+HIGHLIGHTED_SUFFIX+EXTENSION;
			ret[i] = loadImage(filename);
		}
		return ret;
	}

	private static ImageIcon loadImage(String filename) {
		return new ImageIcon(ClassLoader.getSystemResource(filename));
	}

	public String getCaption() {
		return caption;
	}
}
