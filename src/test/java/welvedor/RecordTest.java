/*
 * Switches recording on before the fixture builds its desktop, so the fold layer creates a
 * recorder whose control window sits under the main window. The test records a drag, plays it back
 * and checks the icon's path and the timing printed to standard output.
 */
package welvedor;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RecordTest extends DesktopFixture {
	@BeforeClass
	public static void recordingOn() {
		JFoldManager.setRecordingEnabled(true);
	}

	@AfterClass
	public static void recordingOff() {
		// The flag is read whenever a fold layer is created, so later fold layers get no recorder.
		JFoldManager.setRecordingEnabled(false);
	}

	/**
	 * Searches depth-first by text; a direct child wins over a match nested in an earlier sibling.
	 */
	static AbstractButton button(Container c, String text) {
		AbstractButton found = null;
		for(Component child : c.getComponents()) {
			if( child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()) )
				return (AbstractButton)child;
			if( found == null && child instanceof Container )
				found = button((Container)child, text);
		}
		return found;
	}

	void click(Window control, String text) throws Exception {
		final AbstractButton b = button(control, text);
		// invokeAndWait runs the click on the event dispatch thread and returns after its handlers
		// have run.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	@Test
	public void recordThenPlayGoesThroughStatesWithTheirTiming() throws Exception {
		Window control = window.getOwnedWindows()[0];
		assertTrue(control.isShowing());
		window.setLocation(80, 70);
		idle();
		assertEquals(new Point(80, 70+window.getHeight()), control.getLocation());

		JIcon icon = (JIcon)front.content.icons.get(0);
		click(control, "Record");
		press(at(front.content, 15, 15));
		glide(at(front.content, 150, 120));
		release();
		click(control, "Stop");
		assertFalse(front.content.icons.contains(icon));

		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		long start = System.currentTimeMillis();
		try {
			click(control, "Play");
			robot.delay(100);
			assertTrue(front.content.icons.contains(icon));
			// Waits up to 300 × 50 ms = 15 s for playback to select Stop.
			for(int i = 0; i < 300 && !button(control, "Stop").isSelected(); i++)
				robot.delay(50);
		} finally {
			System.setOut(stdout);
		}
		long played = System.currentTimeMillis() - start;
		assertTrue(button(control, "Stop").isSelected());
		assertFalse(front.content.icons.contains(icon));
		// Splitting on both labels leaves the text before "Duration: ", which may hold only '.',
		// '*' and line breaks, and the duration in seconds; playback must last at least that long,
		// less 100 ms.
		String[] lines = out.toString().trim().split("Duration: |s\\.  Played in: ");
		assertTrue(lines[0].trim().matches("[.*\n]+"));
		assertTrue(played >= Float.parseFloat(lines[1])*1000 - 100);
	}
}
