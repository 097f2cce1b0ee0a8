package welvedor.record;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Robot;
import java.awt.Window;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JWindow;

/**
 * Records the states of a Recordable with their times and plays them back with the original
 * timing, driven by a control panel shown under the main window.
 */
public class Recorder {
	/** A state and its time in ms from the start of recording. */
	static class TimedState {
		final double time;
		final Object state;
		TimedState(double time, Object state) {
			this.time = time;
			this.state = state;
		}
	}

	/** Control panel: Record, Stop, Play and Capture buttons in one group. */
	static class JControl extends JWindow {
		final Recorder recorder;
		final JToggleButton recordButton, stopButton, playButton, captureButton;

		/** Toggle button with a coloured label. */
		class JBut extends JToggleButton {
			JBut(String text, Color color) {
				super(text);
				setForeground(color);
			}
		}

		JControl(Recorder recorder, Window owner) {
			super(owner);
			this.recorder = recorder;
			recordButton = new Recorder$1(this, "Record", Color.red);
			stopButton = new Recorder$3(this, "Stop");
			playButton = new Recorder$5(this, "Play", new Color(0,128,0));
			captureButton = new Recorder$7(this, "Capture", Color.blue);
			stopButton.setSelected(true);
			ButtonGroup group = new ButtonGroup();
			getContentPane().setLayout(new FlowLayout());
			JToggleButton[] b = { recordButton, stopButton, playButton, captureButton };
			for(int i = 0; i < b.length; i++) {
				group.add(b[i]);
				getContentPane().add(b[i]);
			}
			pack();
		}
	}

	final Recordable recordable;
	final JControl control;
	Robot robot;
	Vector history = new Vector();
	final Timer hirestimer = new Timer();
	boolean recording = false;
	volatile boolean playing = false;
	int counter;

	public Recorder(Recordable recordable, Container frame) {
		this.recordable = recordable;
		recordable.setStateListener(this);
		try {
			robot = new Robot();
		} catch(AWTException e) {
			e.printStackTrace();
		}
		control = new JControl(this, (Window)frame);
		Recorder$9 follower = new Recorder$9(this, frame);
		follower.componentMoved(null);
		control.setVisible(true);
		frame.addComponentListener(follower);
	}

	/** Clears the history and records from now on. */
	public void record() {
		playing = false;
		history = new Vector();
		hirestimer.reset();
		recording = true;
		stateChanged();
	}

	/** Ends recording and playback. */
	public void stop() {
		recording = false;
		playing = false;
	}

	/** Plays the history back on its own thread; capture also presses Print Screen around it. */
	public void play(boolean capture) {
		recording = false;
		playing = true;
		counter = 0;
		hirestimer.reset();
		new Recorder$10(this, capture).start();
	}

	/** Called by the recordable on each change of its state. */
	public void stateChanged() {
		if( recording )
			history.add( new TimedState(hirestimer.getTime()*0.05, recordable.getState()) );
	}
}
