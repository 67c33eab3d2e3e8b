/*
 * Abstract Bullet subtype that adds nothing; its constructor forwards position and velocity to
 * Bullet.
 */
package dk.selrovel.bayer.model.bullets;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.model.Bullet;

public abstract class AirBullet extends Bullet {
	public AirBullet(float x, float y, Vector2 velocity) {
		super(x, y, velocity);
	}
}
