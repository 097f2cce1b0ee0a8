/*
 * Opens the main window and checks that its six frames share one fold layer sized to the desktop.
 * It also checks that the layer follows desktop resizes and that icons are laid out in rows that
 * wrap when the content narrows.
 */
package welvedor;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

import org.junit.Test;

public class JMainTest {
	@Test
	public void mainWindowShowsSixFramesSharingOneFoldLayer() throws Exception {
		Robot robot = new Robot();
		JMain main = new JMain();
		main.setBounds(200, 200, JMain.dim.width, JMain.dim.height);
		main.setVisible(true);
		robot.waitForIdle();
		JDesktopPane desk = (JDesktopPane)main.getContentPane().getComponent(0);
		Component[] layers = desk.getComponentsInLayer(JLayeredPane.DRAG_LAYER.intValue());
		assertEquals(1, layers.length);
		assertEquals(desk.getSize(), layers[0].getSize());
		Set titles = new HashSet();
		JInternalFrame[] frames = desk.getAllFrames();
		for(int i = 0; i < frames.length; i++) {
			titles.add(frames[i].getTitle());
			assertSame(layers[0], ((JFoldableFrame)frames[i]).foldLayer);
		}
		assertEquals(6, titles.size());
		for(int i = 1; i <= 6; i++)
			assertTrue(titles.contains("C:\\...\\folder"+i));

		// the desktop's own icons, in rows beneath all frames
		JIconContainer desktopIcons = (JIconContainer)desk.getComponent(desk.getComponentCount()-1);
		// The desktop's icon container is the layered desktop's last component, beneath the
		// frames; its second icon sits beside the first.
		assertEquals(new Point(62, 10), ((JIcon)desktopIcons.icons.get(1)).getLocation());

		// the layer follows the desktop, icons are laid out again in rows
		main.setSize(600, 500);
		JFoldableFrameEx f = (JFoldableFrameEx)frames[0];
		f.addIcon(JIcon.FILE, "a");
		f.addIcon(JIcon.FILE, "b");
		// Frame width less content width is what the frame adds around its content, so this makes
		// the content 100 wide; 20 narrower, the second icon wraps to the next row.
		f.setSize(f.getWidth() - f.content.getWidth() + 100, 300);
		robot.waitForIdle();
		assertEquals(desk.getSize(), layers[0].getSize());
		assertEquals(new Point(62, 10), ((JIcon)f.content.icons.get(1)).getLocation());
		f.setSize(f.getWidth() - 20, 300);
		robot.waitForIdle();
		assertEquals(new Point(10, 62), ((JIcon)f.content.icons.get(1)).getLocation());
		main.dispose();
	}
}
