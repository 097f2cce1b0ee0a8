/*
 * Carries one pointer move as a MouseEvent with its own ID. It keeps the source event's component,
 * time, modifiers, click count and popup flag, but takes the given location, and adds the previous
 * point, their difference and a precomputed angle and distance.
 */
package welvedor;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** MouseEvent for direct moves
  */
class DirectMoveEvent extends MouseEvent {
	public static final int MOUSE_DIRECTMOVED 	= 508;
	final double angle, delta;
	final boolean   hasAngle;
	final Point   deltaPoint,
				   previousPoint;
	public DirectMoveEvent( MouseEvent src, Point location, Point preloc,
							double angle, double delta){
		super(	src.getComponent(),
				MOUSE_DIRECTMOVED,
				src.getWhen(),
				src.getModifiers(),
				location.x,location.y,
				src.getClickCount(),
				src.isPopupTrigger());
		hasAngle = true;
		previousPoint = preloc;
		// The difference runs from the previous point to the new one: location (10,5) with preloc
		// (7,9) gives deltaPoint (3,-4).
		deltaPoint = new Point( location.x - preloc.x,  location.y - preloc.y);
		this.angle = angle;
		this.delta = delta;
	}
	public double getAngle() 	 { return angle; }
	public double getDelta() 	 { return delta; }
	public Point getDeltaPoint() { return deltaPoint; }
	public Point getPreviousPoint() { return previousPoint; }
}
