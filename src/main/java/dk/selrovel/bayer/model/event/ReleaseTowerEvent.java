/*
 * Starts with no finger; set() takes the finger, start position and tower from a drag event,
 * sharing its references.
 */
package dk.selrovel.bayer.model.event;

public class ReleaseTowerEvent extends TowerMovementEvent {

    public ReleaseTowerEvent() {
        super(null);
    }

    public void set(DragTowerEvent evt) {
        finger = evt.finger;
        initialTowerPosition = evt.initialTowerPosition;
        tower = evt.tower;
    }
}
