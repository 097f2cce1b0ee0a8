package welvedor;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * A window whose desktop holds two overlapping frames, front over back, driven by the real
 * pointer through a Robot. Front has two files, back a folder and a file.
 */
abstract class DesktopFixture {
	JFrame window;
	JDesktopPane desk;
	JFoldableFrameEx front, back;
	Robot robot;

	@Before
	public void setUp() throws Exception {
		robot = new Robot();
		robot.setAutoDelay(3);
		window = new JFrame();
		desk = new JDesktopPane();
		window.getContentPane().add(desk);
		front = frame("front", 0, 2, 120, 60);
		back = frame("back", 1, 1, 20, 20);
		window.setBounds(50, 50, 600, 450);
		window.setVisible(true);
		front.setSelected(true);
		idle();
	}

	@After
	public void tearDown() {
		window.dispose();
	}

	JFoldableFrameEx frame(String title, int folders, int files, int x, int y) {
		JFoldableFrameEx f = new JFoldableFrameEx(title, folders, files);
		f.setBounds(x, y, 300, 250);
		f.setVisible(true);
		desk.add(f);
		return f;
	}

	/** Screen point of (x,y) in c. */
	static Point at(Component c, int x, int y) {
		Point p = new Point(x, y);
		SwingUtilities.convertPointToScreen(p, c);
		return p;
	}

	/** Moves the pointer to p in steps of a few pixels. */
	void glide(Point p) {
		Point q = MouseInfo.getPointerInfo().getLocation();
		int n = Math.max(Math.abs(p.x-q.x), Math.abs(p.y-q.y))/4 + 1;
		for(int i = 1; i <= n; i++)
			robot.mouseMove(q.x + (p.x-q.x)*i/n, q.y + (p.y-q.y)*i/n);
		idle();
	}

	void press(Point p) {
		glide(p);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		idle();
	}

	void release() {
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		idle();
	}

	void idle() {
		robot.waitForIdle();
		robot.delay(50);
		robot.waitForIdle();
	}
}
