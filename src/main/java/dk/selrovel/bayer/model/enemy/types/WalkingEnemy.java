/*
 * Base for ground enemies with fixed 0.9 by 0.9 bounds; subclasses supply the speed and health
 * factors taken from LevelSettings.
 */
package dk.selrovel.bayer.model.enemy.types;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.settings.LevelSettings;
import dk.selrovel.bayer.model.Enemy;

public abstract class WalkingEnemy extends Enemy {

	private static final float ENEMY_WIDTH = 0.9f;
	private static final float ENEMY_HEIGHT = 0.9f;

	public WalkingEnemy(float x, float y, Vector2 goal) {
		super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT, goal);
	}

	/**
	 * Scales before Enemy sees the values: life 100 at factor 1.5 becomes 150, truncated to int,
	 * and speed 2 at factor 0.5 becomes 1.
	 */
	@Override
	public void initialize(LevelSettings settings, int life, float speed, int worth) {
		super.initialize(settings, (int) (life * getHealthPercent(settings)), speed * getSpeedPercent(settings), worth);
	}

	public abstract float getHealthPercent(LevelSettings settings);

	public abstract float getSpeedPercent(LevelSettings settings);

}
