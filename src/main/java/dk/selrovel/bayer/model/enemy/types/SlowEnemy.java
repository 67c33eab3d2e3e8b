/*
 * Slow walking type: returns the level's slow-enemy speed and health factors, which
 * WalkingEnemy.initialize multiplies into the base speed and life.
 */
package dk.selrovel.bayer.model.enemy.types;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.settings.LevelSettings;

public abstract class SlowEnemy extends WalkingEnemy {

	public SlowEnemy(float x, float y, Vector2 goal) {
		super(x, y, goal);
	}

	@Override
	public float getSpeedPercent(LevelSettings settings) {
		return settings.getSlowEnemySpeed();
	}

	@Override
	public float getHealthPercent(LevelSettings settings) {
		return settings.getSlowEnemyHealth();
	}
}
