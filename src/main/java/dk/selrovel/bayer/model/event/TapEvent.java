/*
 * Wraps one tap position as a reusable WorldEvent, where a null position means empty.
 */
package dk.selrovel.bayer.model.event;

import dk.selrovel.bayer.framework.math.Vector2;

public class TapEvent implements WorldEvent {

    Vector2 coordinates;

    public TapEvent(Vector2 coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Keeps the given reference as is.
     */
    public void setCoordinates(Vector2 coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Dereferences the held vector, so only call it while hasData() is true.
     */
    public Vector2 getCoordinates() {
        return coordinates.cpy();
    }

    @Override
    public boolean hasData() {
        return coordinates != null;
    }

    @Override
    public void clear() {
        coordinates = null;
    }
}
