/*
 * Contract for reusable input events: hasData() says whether one is filled, and clear() empties
 * it.
 */
package dk.selrovel.bayer.model.event;

public interface WorldEvent {

    boolean hasData();

    void clear();
}
