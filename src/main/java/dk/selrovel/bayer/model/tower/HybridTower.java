/*
 * Base for towers that are handed their target. createBullet(Enemy) forwards the enemy to the
 * subclass's createHybridBullet, so each subclass decides which HybridBullet to fire, or none.
 */
package dk.selrovel.bayer.model.tower;

import dk.selrovel.bayer.game.settings.TowerSettings;
import dk.selrovel.bayer.model.Bullet;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.bullets.HybridBullet;

public abstract class HybridTower extends Tower {

	public HybridTower(float x, float y, TowerSettings settings) {
		super(x, y, settings);
	}

	@Override
	public Bullet createBullet(Enemy enemy) {
		return createHybridBullet(enemy);
	}

	public abstract HybridBullet createHybridBullet(Enemy enemy);
}
