/*
 * Base for towers whose shot ignores the target. createBullet(Enemy) drops the enemy and returns
 * the AirBullet built by the subclass's no-argument createBullet.
 */
package dk.selrovel.bayer.model.tower;

import dk.selrovel.bayer.game.settings.TowerSettings;
import dk.selrovel.bayer.model.Bullet;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.bullets.AirBullet;

public abstract class AirTower extends Tower {

	public AirTower(float x, float y, TowerSettings settings) {
		super(x, y, settings);
	}

	@Override
	public Bullet createBullet(Enemy enemy) {
		return createBullet();
	}
	
	public abstract AirBullet createBullet();
}
