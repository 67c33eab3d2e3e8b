/*
 * Normal walking type: returns the level's normal-enemy speed and health factors, which
 * WalkingEnemy.initialize multiplies into the base speed and life.
 */
package dk.selrovel.bayer.model.enemy.types;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.settings.LevelSettings;

public abstract class NormalEnemy extends WalkingEnemy {

	public NormalEnemy(float x, float y, Vector2 goal) {
		super(x, y, goal);
	}

	@Override
	public float getSpeedPercent(LevelSettings settings) {
		return settings.getNormalEnemySpeed();
	}

	@Override
	public float getHealthPercent(LevelSettings settings) {
		return settings.getNormalEnemyHealth();
	}

}
