/*
 * Opens the demo window: a desktop pane holding a full-size icon panel beneath six
 * JFoldableFrameEx frames of random content and size. A "record" argument enables JFoldManager
 * recording before the window is built.
 */
package welvedor;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.UIManager;

public class JMain extends JFrame {
	static class JInternalFrameExample extends JFoldableFrameEx {
		static int num = 1;

		public JInternalFrameExample() {
			// Each frame gets 0–7 folders and 0–15 files, and num numbers the titles.
			super("C:\\...\\folder"+num, rnd(8),rnd(16));
			int x=rnd(80);
			int y=rnd(80);
			// For example, x=40, y=20 and rnd values 30 and 60 give a width of 450-30-10-40=370
			// and a height of 350-60-50-20=220.
			setBounds( x, y,
					   dim.width-rnd(80)-10  -x,
					   dim.height-rnd(80)-50 -y);
			num++;
			setVisible(true);
		}
		private static int rnd(int lim) {
			return (int)(Math.random()*lim);
		}
	}

	static final Dimension dim = new Dimension(450,350);

	public JMain() {
		super("Fold n'drop demo");
		Container c = getContentPane();
		JDesktopPane desk = new JDesktopPane();
		desk.setDoubleBuffered(false);
		c.add(desk);

		JIconContainer desktopIcons = new JIconContainer(10,5);
		// The desktop's own icons lie beneath the frames, over the whole demo area.
		desktopIcons.setBounds(0,0,dim.width,dim.height);
		// FRAME_CONTENT_LAYER is below the default layer the frames are added to, so the frames
		// stay above these icons.
		desk.add(desktopIcons, JLayeredPane.FRAME_CONTENT_LAYER);
		desk.add(new JInternalFrameExample());
		desk.add(new JInternalFrameExample());
		desk.add(new JInternalFrameExample());
		desk.add(new JInternalFrameExample());
		desk.add(new JInternalFrameExample());
		desk.add(new JInternalFrameExample());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void main(String[] argv) {
		// The argument is matched case-insensitively, and only the first argument is checked.
		if( argv.length>0 && argv[0].equalsIgnoreCase("record") ) {
			JFoldManager.setRecordingEnabled(true);
		}
		try{
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName()   );
		}catch(Exception e){}
		JMain main = new JMain();
		main.setBounds(200,200,dim.width,dim.height);
		main.setVisible(true);
		main.repaint();
	}
	public Dimension getMinimumSize() {
		return dim;
	}
	public Dimension getPreferredSize() {
		return dim;
	}
}
