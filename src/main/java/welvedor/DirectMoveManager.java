package welvedor;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Shared listener on the whole AWT toolkit that records recent mouse positions in screen
 * coordinates and passes a DirectMoveEvent to each registered listener.
 */
class DirectMoveManager implements AWTEventListener {
	/**
	 * Ring buffer of the last three distinct pointer positions.
	 */
	static class Trace {
		/// number of x y point to store in the tracelist
		static final int MAX_TRACE_SIZE = 3;
		/// tracelist for distance
		int[] tracex = new int[MAX_TRACE_SIZE];
		int[] tracey = new int[MAX_TRACE_SIZE];
		/// tracelist for time
		long[] tracet = new long[MAX_TRACE_SIZE];
		/// current tracelist size
		int traceSize = 0;
		/**
		 * Slot for the next write; the newest point is at previous(traceIndex) and the one before
		 * it at previous(previous(traceIndex)).
		 */
		int traceIndex = 0;
		/// last point added to trace (used for removing duplicates)
		Point lastAdded = null;
		///  working points
		Point2D.Double p_rect = new Point2D.Double(),
					   p_pol  = new Point2D.Double();

		/** Clear the Trace, removing all events */
		public void clear( ) {
			traceSize=traceIndex=0;
			lastAdded = null;
		}
		/** Add a Point (x,y) to the trace */
		public void addPoint(Point pt){
			// A point equal to the last one added is dropped, so a pointer that does not move
			// never fills the trace.
			if( lastAdded==null ||
				lastAdded.x != pt.x ||
				lastAdded.y != pt.y ) {
				tracex[traceIndex] = pt.x;
				tracey[traceIndex] = pt.y;
				traceIndex = next(traceIndex);
				if( traceSize<MAX_TRACE_SIZE )
					traceSize++;
				lastAdded = pt;
			}
		}
		/** true if the Trace holds more than two points, false otherwise  */
		public boolean hasValues() {
			// Three points are needed, so the first two distinct moves after clear() produce no
			// events.
			return traceSize>2;
		}

		/** Walk the trace and return the polar angle of the last
		 * non-empty vector between consecutive trace slots.
		 * Weighted sums are accumulated but do not affect the result.
		 */
		public double getSmoothedAngle() {
			if( !hasValues() ) return 0;
			double sumAngle=0,sumWeights=0, curAngle=0;
			// With a full trace curIndex starts at the oldest slot, so the first vector runs from
			// the oldest point to the newest.
			int curIndex = traceIndex;
			int preIndex = previous(traceIndex);

			// iterate over all position in the list
			for(int i=0; i<traceSize; i++) {
				p_rect.setLocation(
					tracex[preIndex] - tracex[curIndex],
					tracey[preIndex] - tracey[curIndex]);

				toPolar(p_rect,p_pol);

				// only process real vectors
				if( p_pol.x > 0.0 ) {
					if( i>0 ) {
						getClosestAngle(sumAngle/sumWeights, p_pol.y);
					}
					else {
						getClosestAngle(0.0, p_pol.y);
					}
					curAngle  = p_pol.y;
					sumAngle += curAngle * p_pol.x;
					sumWeights += p_pol.x;
				}
				curIndex = preIndex;
				preIndex = previous(preIndex);
			}
			return curAngle;
		}
		/** Get the polar angle of the move from the previous Point to the last one
		 */
		public double getAngle() {
			if( !hasValues() ) return 0;
			toPolar(new Point(curX()-preX(), curY()-preY()), p_pol);
			return p_pol.y;
		}
		/** Get the polar distance of the move from the previous Point to the last one
		 */
		public double getDelta() {
			if( !hasValues() ) return 0;
			toPolar(new Point(curX()-preX(), curY()-preY()), p_pol);
			return p_pol.x;
		}
		/** Get the previous Point, i.e. the Point
		 *  just before the last Point
		 */
		public Point getPreviousPoint() {
			if( !hasValues() ) return null;
			return new Point(preX(),preY());
		}

		protected int curX() { return tracex[previous(traceIndex)]; }
		protected int curY() { return tracey[previous(traceIndex)]; }
		protected int preX() { return tracex[previous(previous(traceIndex))]; }
		protected int preY() { return tracey[previous(previous(traceIndex))]; }
		/**
		 * Returns a unit vector whose angle is blended by alpha; lengths are ignored. Example:
		 * angles 0.1 and 2π-0.1 with alpha 0.5 give angle 0.
		 */
		static Point2D.Float getMean(Point2D.Float p0, Point2D.Float p1, double alpha) {
			Point2D.Float pPol0 = new Point2D.Float(),
						   pPol1 = new Point2D.Float();
			// Points 0&1 in polar coordinates (x=Amplitude, y=angle)
			toPolar(p0,pPol0);
			toPolar(p1,pPol1);
			// average in polar coordinates
			double angleM = pPol0.y*(1.0-alpha) + alpha*getClosestAngle(pPol0.y, pPol1.y);
			return new Point2D.Float( (float)Math.cos(angleM), (float)Math.sin(angleM) );
		}
		/**
		 * Writes length into pol.x and angle in [0, 2π) into pol.y. Example: (0,-1) gives (1,
		 * 3π/2); (0,0) gives (0,0).
		 */
		static void toPolar(Point2D rect, Point2D pol) {
			double x = rect.getX();
			double y = rect.getY();
			double delta = Math.sqrt(x*x+y*y);
			double angle;
			if( delta > 0 )
				angle = Math.acos(x/delta);
			else
				angle = 0;
			if( y<0 ) angle = 2*Math.PI-angle;
			pol.setLocation( delta, angle);
		}

		/** get a recalculated angle on the closest side of
		 * the reference angle */
		static final double PI = Math.PI,
							TWO_PI = 2*PI,
							THREE_PI = 3*PI,
							FOUR_PI = 4*PI;
		/**
		 * Shifts angle by 2π or 4π so it lies within π of ref, for angles up to 5π away. Example:
		 * ref 0.1, angle 6.2 gives about -0.08.
		 */
		static double getClosestAngle( double ref, double angle)
		{
			if(      angle > ref + THREE_PI ) return angle - FOUR_PI;
			else if( angle > ref + PI       ) return angle - TWO_PI;
			else if( angle < ref - THREE_PI ) return angle + FOUR_PI;
			else if( angle < ref - PI       ) return angle + TWO_PI;
			else return angle;
		}

		/**
		 * Wraps from the last slot back to 0; previous() wraps the other way.
		 */
		protected int next(int index) {
			if( ++index == MAX_TRACE_SIZE ) index = 0;
			return index;
		}
		protected int previous(int index) {
			if( --index == -1 ) index = MAX_TRACE_SIZE-1;
			return index;
		}
	
	}

	private static DirectMoveManager sharedInstance = new DirectMoveManager();
	private static boolean installed = false;

	private Trace trace = new Trace();
	private JFoldableFrame frame = null;

	/// list of DirectMoveListener
	protected Vector listeners = new Vector();

	protected DirectMoveManager() {
		super();
	}

	public static DirectMoveManager sharedInstance() 	{
		return sharedInstance;
	}

	/**
	 * The first listener added installs the toolkit listener; removing listeners never uninstalls
	 * it.
	 */
	public void addDirectMoveListener( DirectMoveListener dml ) {
		checkInstall();
		listeners.add(dml);
	}

	public void removeDirectMoveListener(DirectMoveListener dml) {
		listeners.remove(dml);
	}

	private static boolean isInstalled(){ return installed; }

	private static void install(){
		Toolkit.getDefaultToolkit().addAWTEventListener(sharedInstance, AWTEvent.MOUSE_MOTION_EVENT_MASK
																	  | AWTEvent.MOUSE_EVENT_MASK);
		installed = true;
	}
	private static void checkInstall(){
		if( ! isInstalled() )
			install();
	}

	//---------------------------------------------------------------------------------
	//// AWTEvenListener Iface
	//---------------------------------------------------------------------------------
	public void eventDispatched(AWTEvent e){
		if( e instanceof MouseEvent )
			switch( e.getID() ){
				// Drags feed the same trace as plain moves.
				case MouseEvent.MOUSE_MOVED :
				case MouseEvent.MOUSE_DRAGGED :
					processMouseMoved((MouseEvent)e);
					break;
				case MouseEvent.MOUSE_ENTERED :
					processMouseEntered((MouseEvent)e);
					break;
				case MouseEvent.MOUSE_EXITED :
					processMouseExited((MouseEvent)e);
					break;
			}
	}
	//---------------------------------------------------------------------------------
	protected void processMouseEntered(MouseEvent me) {
	}
	protected void processMouseMoved(MouseEvent me) {
		Point pt = new Point(me.getPoint());
		// Events come from many components, so points are converted to screen coordinates to keep
		// the trace in one space.
		SwingUtilities.convertPointToScreen( pt, me.getComponent() );
		trace.addPoint(pt);
		if( trace.hasValues() ) {
			DirectMoveEvent dme = new DirectMoveEvent( me, pt,
									trace.getPreviousPoint(),
									trace.getAngle(),
									trace.getDelta()	);
			// Every listener receives the same event object, in the order it was added.
			Enumeration en = listeners.elements();
			while( en.hasMoreElements() )
				((DirectMoveListener)en.nextElement()).mouseMoved(dme);
		}
	}
	protected void processMouseExited(MouseEvent me) {
		// The trace is reset only when the pointer leaves a top-level JFrame.
		if( me.getComponent() instanceof JFrame ) {
			trace.clear();
		}
	}

}
