/*
 * Keeps a centre point and a rectangle of the given size centred on it; setPosition recomputes the
 * lower-left corner, so both stay in step.
 */
package dk.selrovel.bayer.framework;

import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.framework.math.Vector2;

/**
 * A position with bounds of the given size centred on it.
 */
public class GameObject {
	public final Vector2 position;
	public final Rectangle bounds;

	public GameObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		// Example: x 5, y 3, width 2, height 4 puts the lower-left corner at (4, 1).
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
		bounds.lowerLeft.set(x - bounds.width / 2, y - bounds.height / 2);
	}
}
