/*
 * A GameObject that also carries a velocity vector; move shifts position and bounds by the same
 * amount, so the bounds stay centred on the position.
 */
package dk.selrovel.bayer.framework;

import dk.selrovel.bayer.framework.math.Vector2;

public class DynamicGameObject extends GameObject {
	public final Vector2 velocity;

	public DynamicGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
		velocity = new Vector2();
	}

	/**
	 * Moves the position and the bounds together.
	 */
	public void move(float dx, float dy) {
		position.add(dx, dy);
		bounds.lowerLeft.add(dx, dy);
	}
}
