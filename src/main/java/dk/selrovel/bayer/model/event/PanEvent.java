/*
 * Holds the start and end points of a pan as a reusable WorldEvent. clear() nulls both points, and
 * hasData() is true only once both have been set again. The getters return the held vectors
 * themselves.
 */
package dk.selrovel.bayer.model.event;

import dk.selrovel.bayer.framework.math.Vector2;

public class PanEvent implements WorldEvent {

    Vector2 from;
    Vector2 to;

    /**
     * The constructor keeps the caller's vectors, so later setFrom/setTo calls copy into those
     * same objects.
     */
    public PanEvent(Vector2 from, Vector2 to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Copies into the held vector, which is made anew when clear() has set it to null.
     */
    public void setFrom(Vector2 from) {
        if (this.from == null) this.from = new Vector2();
        this.from.set(from);
    }

    public void setTo(Vector2 to) {
        if (this.to == null) this.to = new Vector2();
        this.to.set(to);
    }

    public Vector2 getFrom() {
        return from;
    }

    public Vector2 getTo() {
        return to;
    }

    @Override
    public boolean hasData() {
        return from != null && to != null;
    }

    @Override
    public void clear() {
        from = null;
        to = null;
    }
}
