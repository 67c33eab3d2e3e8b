/*
 * Base for towers whose shot ignores the target. createBullet(Enemy) discards the enemy and
 * returns the GroundBullet made by the subclass's no-argument createBullet.
 */
package dk.selrovel.bayer.model.tower;

import dk.selrovel.bayer.game.settings.TowerSettings;
import dk.selrovel.bayer.model.Bullet;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.bullets.GroundBullet;

public abstract class GroundTower extends Tower {

	public GroundTower(float x, float y, TowerSettings settings) {
		super(x, y, settings);
	}

	@Override
	public Bullet createBullet(Enemy enemy) {
		return createBullet();
	}
	
	public abstract GroundBullet createBullet();
}
