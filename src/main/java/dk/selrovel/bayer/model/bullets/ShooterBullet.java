/*
 * Hybrid bullet that deals half its damage to flying enemies and full damage to ground enemies,
 * cast to int. It draws the shared bullet sprite at 0.2 by 0.2, rotated to its direction.
 */
package dk.selrovel.bayer.model.bullets;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.World;

public class ShooterBullet extends HybridBullet {
	private static float AIR_PERCENT = 0.5f;
	private static float GROUND_PERCENT = 1.0f;
	
	private int damage;
	
	public ShooterBullet(float x, float y, Vector2 velocity, int damage) {
		super(x, y, velocity);
		this.damage = damage;
	}

	@Override
	public void impactInAir(Enemy enemy, World world) {
		// Truncation matters here: damage 5 gives 2.5, so the enemy loses 2, and damage 1 gives 0,
		// so it removes no life from a flying enemy.
		enemy.decreaseLife((int)(damage*AIR_PERCENT));
	}

	@Override
	public void impactOnGround(Enemy enemy, World world) {
		enemy.decreaseLife((int)(damage*GROUND_PERCENT));
	}

	@Override
	public void render(SpriteBatcher batcher) {
		batcher.drawSprite(position.x, position.y, 0.2f, 0.2f, direction.angle(), LevelAssetHolder.bullet);
	}

}
