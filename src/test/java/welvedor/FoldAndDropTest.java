/*
 * Drives the two-frame fixture with the real pointer to check icon drags. It checks that the ghost
 * follows the pointer by its hot spot and that drops land in a frame, in a folder or in the frame
 * showing through a fold. It also checks that a second button cancels a drag. The fold rules are
 * tested by calling fold and pick directly in desktop coordinates.
 */
package welvedor;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FoldAndDropTest extends DesktopFixture {

	JIcon frontIcon() {
		return (JIcon)front.content.icons.get(0);
	}

	@Test
	public void dragWithinFrameMovesIconWhereGhostIs() {
		press(at(front.content, 15, 15));
		Point p = at(front.content, 150, 120);
		glide(p);
		JFoldManager layer = front.foldLayer;
		SwingUtilities.convertPointFromScreen(p, layer);
		assertTrue(layer.cursorLocationUpdated);
		// The ghost's top-left is the pointer less the hot spot, so this pins the hot spot at
		// (5,5).
		assertEquals(new Point(p.x-5, p.y-5), layer.cursorBounds.getLocation());
		release();
		// The icon is placed with the ghost's offset: pointer (150,120) gives (145,115).
		assertEquals(new Point(145, 115), front.content.getIconUnder(new Point(150, 120)).getLocation());
		assertNull(front.content.getIconUnder(new Point(15, 15)));
		assertEquals(2, front.content.icons.size());
		assertNull(layer.cursorImage);
	}

	@Test
	public void dropOntoFolderRemovesIcon() {
		JIcon folder = (JIcon)back.content.icons.get(0);
		press(at(front.content, 15, 15));
		glide(at(back.content, folder.x+16, folder.y+16));
		assertTrue(folder.isHighlighted());
		release();
		assertEquals(1, front.content.icons.size());
		assertEquals(2, back.content.icons.size());
		// The folder highlight outlasts the drop for a while, so the test waits before expecting
		// it off.
		robot.delay(400);
		assertFalse(folder.isHighlighted());
	}

	@Test
	public void dragFromEmptySpaceTargetsNoFolder() {
		JIcon folder = (JIcon)back.content.icons.get(0);
		press(at(front.content, 150, 150));
		glide(at(back.content, folder.x+16, folder.y+16));
		release();
		assertFalse(folder.isHighlighted());
		assertNull(front.dest_picked);
	}

	@Test
	public void directMoveEventsTellTheLastMove() {
		DirectMoveManager dmm = new DirectMoveManager();
		final DirectMoveEvent[] last = new DirectMoveEvent[1];
		dmm.addDirectMoveListener(new DirectMoveListener() {
			public void mouseMoved(DirectMoveEvent dme) { last[0] = dme; }
		});
		JPanel c = new JPanel();
		c.setLocation(100, 50);
		// Only the last of three moves is kept, so its delta is 10 to 20, straight down, which is
		// PI/2 because screen y grows downward.
		for(int y = 0; y <= 20; y += 10)
			dmm.eventDispatched(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, 0, y, 0, false));
		assertEquals(new Point(0, 10), last[0].getDeltaPoint());
		assertEquals(10, last[0].getDelta(), 1e-9);
		assertEquals(Math.PI/2, last[0].getAngle(), 1e-9);
	}

	@Test
	public void dropIntoOtherFrameMovesIconThere() {
		press(at(front.content, 15, 15));
		glide(at(back.content, 40, 150));
		release();
		assertEquals(1, front.content.icons.size());
		assertEquals(new Point(35, 145), back.content.getIconUnder(new Point(40, 150)).getLocation());
	}

	@Test
	public void otherButtonCancelsDrag() {
		JIcon icon = frontIcon();
		press(at(front.content, 15, 15));
		glide(at(back.content, 40, 150));
		// A second button pressed mid-drag cancels it, so the later left release must drop
		// nothing.
		robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
		release();
		assertSame(icon, front.content.getIconUnder(new Point(15, 15)));
		assertFalse(icon.isHighlighted());
		assertEquals(2, back.content.icons.size());
		assertNull(front.foldLayer.cursorImage);
		assertFalse(front.foldLayer.isEnabled());
	}

	@Test
	public void frameFoldsBackAndDropGoesBeneath() {
		Rectangle r = front.getBounds();
		int bottom = r.y+r.height;
		press(at(front.content, 15, 15));
		// Front spans y 60 to 309, so the pointer leaves and re-enters through the bottom, and
		// depth at y 210 is 310 - 210 = 100, under the cap of 125.
		glide(at(desk, 250, bottom+6));
		glide(at(desk, 250, bottom-100));
		assertEquals(SwingConstants.BOTTOM, front.foldEdge);
		assertEquals(100, front.foldWidth);
		// Depth 90 is less than 100, and folds only grow.
		glide(at(desk, 250, bottom-90));
		assertEquals(100, front.foldWidth);
		front.content.repaint();
		idle();
		// the desktop shows in the folded-away strip, the flap covers the next strip
		Point strip = at(desk, 290, bottom-20), flap = at(desk, 250, bottom-150);
		// Desktop y 290 is in front's folded-away strip (210 to 309) and below back, which ends at
		// 269; the flap covers 110 to 209.
		assertEquals(desk.getBackground(), robot.getPixelColor(strip.x, strip.y));
		assertEquals(JFoldableFrame.flapColor, robot.getPixelColor(flap.x, flap.y));
		release();
		assertEquals(1, front.content.icons.size());
		assertEquals(3, back.content.icons.size());
		assertEquals(0, front.foldWidth);
	}

	@Test
	public void foldGestureRules() {
		JFoldManager layer = front.foldLayer;
		Rectangle r = front.getBounds();
		int right = r.x+r.width, bottom = r.y+r.height;
		layer.setEnabled(true);
		// out through the right edge, back in through the bottom: no fold
		layer.fold(new Point(right-2, bottom-2), new Point(right+1, bottom-2));
		// Leaving at (421,308) gives RIGHT; re-entering from (421,313), 2 right and 4 below, gives
		// BOTTOM, so there is no fold.
		layer.fold(new Point(right+1, bottom+3), new Point(right-2, bottom-2));
		assertEquals(0, front.foldWidth);
		// past a corner the side it is farther beyond counts
		layer.fold(new Point(right-2, r.y+5), new Point(right+9, r.y-3));
		// (429,57) is 10 past the right edge but only 3 above the top, so RIGHT counts;
		// re-entering to x 415 folds 420 - 415 = 5.
		layer.fold(new Point(right+3, r.y+20), new Point(right-5, r.y+20));
		assertEquals(SwingConstants.RIGHT, front.foldEdge);
		assertEquals(5, front.foldWidth);
		// at most half the width
		layer.fold(new Point(right-5, r.y+20), new Point(r.x+10, r.y+20));
		// Depth 420 - 130 = 290 is capped at half the width, 150.
		assertEquals(r.width/2, front.foldWidth);
		// over the folded-away strip, pick answers the frame beneath
		assertSame(front, layer.pick(new Point(r.x+100, r.y+100)));
		// With 150 folded, x 300 is in front's folded strip but inside back; x 410 is past back's
		// right edge at 319.
		assertSame(back, layer.pick(new Point(r.x+180, r.y+100)));
		assertNull(layer.pick(new Point(r.x+290, r.y+100)));
		layer.setEnabled(false);
		assertEquals(0, front.foldWidth);
	}
}
