/*
 * Ground bullet that deals no direct damage. Its impact does nothing, and createEffect builds a
 * SlowingEffect from the stored speedDecrease fraction and duration. It draws the shared bullet
 * sprite at 0.2 by 0.2, rotated to its direction.
 */
package dk.selrovel.bayer.model.bullets;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.model.BulletEffect;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.bullets.effect.SlowingEffect;

/**
 * Slows down the enemy it hits for a given time
 */
public class IceBullet extends GroundBullet {
	float speedDecrease;
	float time;
	
	public IceBullet(float x, float y, Vector2 velocity, float speedDecrease, float time) {
		super(x, y, velocity);
		this.speedDecrease = speedDecrease;
		this.time = time;
	}

	@Override
	public void render(SpriteBatcher batcher) {
		batcher.drawSprite(position.x, position.y, 0.2f, 0.2f, direction.angle(), LevelAssetHolder.bullet);
	}

	/**
	 * Empty on purpose, so a hit removes no life; the slowing comes only from the effect built in
	 * createEffect.
	 */
	@Override
	public void impact(Enemy enemy, World world) {
	}

	@Override
	public BulletEffect createEffect(Enemy enemy) {
		// speedDecrease acts as a fraction: 0.3 leaves the enemy at 70% of its velocity until time
		// has passed.
		return new SlowingEffect(enemy, speedDecrease, time);
	}
}
