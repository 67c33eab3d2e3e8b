/*
 * Base for flying enemies: passes fixed 0.6 by 0.6 bounds to Enemy, tags the type with
 * IFlyingEnemy and adds no settings-based scaling.
 */
package dk.selrovel.bayer.model.enemy.types;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.enemy.IFlyingEnemy;

public abstract class FlyingEnemy extends Enemy implements IFlyingEnemy {

	private static final float ENEMY_WIDTH = 0.6f;
	private static final float ENEMY_HEIGHT = 0.6f;

	public FlyingEnemy(float x, float y, Vector2 goal) {
		super(x, y, ENEMY_WIDTH, ENEMY_HEIGHT, goal);
	}

}
