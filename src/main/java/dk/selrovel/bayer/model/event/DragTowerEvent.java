/*
 * Carries the finger position while a tower is dragged, inheriting all tower state from
 * TowerMovementEvent.
 */
package dk.selrovel.bayer.model.event;

import dk.selrovel.bayer.framework.math.Vector2;

public class DragTowerEvent extends TowerMovementEvent {

    public DragTowerEvent(Vector2 finger) {
        super(finger);
    }
}
