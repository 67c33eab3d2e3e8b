/*
 * Abstract Bullet that handles a hit according to the kind of enemy. impact sends enemies
 * implementing IFlyingEnemy to impactInAir and all others to impactOnGround, and subclasses define
 * both. createEffect returns null here.
 */
package dk.selrovel.bayer.model.bullets;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.model.Bullet;
import dk.selrovel.bayer.model.BulletEffect;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.enemy.IFlyingEnemy;

public abstract class HybridBullet extends Bullet {
	public HybridBullet(float x, float y, Vector2 velocity) {
		super(x, y, velocity);
	}
	
	@Override
	public void impact(Enemy enemy, World world) {
		// The test is on the marker interface alone, so an enemy class takes the air path only if
		// it implements IFlyingEnemy.
		if (enemy instanceof IFlyingEnemy) {
			impactInAir(enemy, world);
		} else {
			impactOnGround(enemy, world);
		}
	}

	@Override
	public BulletEffect createEffect(Enemy enemy) {
		return null;
	}
	
	public abstract void impactOnGround(Enemy enemy, World world);
	public abstract void impactInAir(Enemy enemy, World world);
}
