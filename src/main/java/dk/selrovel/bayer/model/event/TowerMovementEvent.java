/*
 * Shared state for moving a tower: the finger point, the tower and where that tower stood when
 * setTower was called. clear() drops the finger and tower but leaves the start position until the
 * next setTower.
 */
package dk.selrovel.bayer.model.event;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.model.Tower;

public abstract class TowerMovementEvent implements WorldEvent {

    Vector2 initialTowerPosition;
    Tower tower;

    Vector2 finger;

    public TowerMovementEvent(Vector2 finger) {
        this.finger = finger;
    }

    public void setFinger(Vector2 finger) {
        this.finger = finger;
    }

    public Vector2 getFinger() {
        return finger;
    }

    /**
     * A null tower stores (-1, -1) as the start position rather than keeping the previous tower's
     * position.
     */
    public void setTower(Tower tower) {
        this.tower = tower;
        if(tower != null)
            initialTowerPosition = tower.position.cpy();
        else
            initialTowerPosition = new Vector2(-1, -1);
    }

    public Tower getTower() {
        return tower;
    }

    public Vector2 getInitialTowerPosition() {
        return initialTowerPosition;
    }

    /**
     * Depends only on the finger, so an event with a finger but no tower still has data.
     */
    @Override
    public boolean hasData() {
        return finger != null;
    }

    @Override
    public void clear() {
        finger = null;
        tower = null;
    }
}
