/*
 * Hybrid bullet whose damage depends on the target: flying enemies take 1.5 times the stored
 * damage and ground enemies take the plain value, cast to int. It is drawn at 0.35 by 0.35, larger
 * than IceBullet and ShooterBullet.
 */
package dk.selrovel.bayer.model.bullets;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.World;

public class RocketBullet extends HybridBullet {
	private static float AIR_PERCENT = 1.5f;
	private static float GROUND_PERCENT = 1.0f;
	
	private int damage;
	
	public RocketBullet(float x, float y, Vector2 velocity, int damage) {
		super(x, y, velocity);
		this.damage = damage;
	}

	@Override
	public void impactInAir(Enemy enemy, World world) {
		// The int cast truncates: damage 5 gives 7.5, so the enemy loses 7.
		enemy.decreaseLife((int)(damage*AIR_PERCENT));
	}

	@Override
	public void impactOnGround(Enemy enemy, World world) {
		enemy.decreaseLife((int)(damage*GROUND_PERCENT));
	}

	@Override
	public void render(SpriteBatcher batcher) {
		batcher.drawSprite(position.x, position.y, 0.35f, 0.35f, direction.angle(), LevelAssetHolder.bullet);
	}

}
