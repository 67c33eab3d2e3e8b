/*
 * Abstract Bullet subtype whose constructor only forwards position and velocity to Bullet;
 * IceBullet extends it.
 */
package dk.selrovel.bayer.model.bullets;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.model.Bullet;

public abstract class GroundBullet extends Bullet {
	public GroundBullet(float x, float y, Vector2 velocity) {
		super(x, y, velocity);
	}

}
