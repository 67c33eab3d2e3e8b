/*
 * Holds input state shared with Overlay: the latest touch in screen coordinates, a tower awaiting
 * placement, a pending click code such as RESTART, and reusable tower drag and release events.
 */
package dk.selrovel.bayer.game;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.event.DragTowerEvent;
import dk.selrovel.bayer.model.event.ReleaseTowerEvent;

public class ScreenInputHandler {

	public static final int RESTART = 1;
	int pendingClick;
	
	Tower pendingTower;
	
	Vector2 screenTouch = new Vector2();
	
	Vector2 accel = new Vector2();
	Vector2 down;
	Vector2 drag;
	Vector2 screenDown = new Vector2();
	Vector2 up;
	Vector2 pan;
	
	
	long downTs, upTs;
	

	DragTowerEvent dragEvent = new DragTowerEvent(null);
	ReleaseTowerEvent releaseEvent = new ReleaseTowerEvent();

	
}
