/*
 * Time-based effect that multiplies the enemy's velocity by 1 - speedDecrease at the start and by
 * its inverse at the end. For example, 0.25 drops velocity to 75% and then restores it. compare
 * always keeps this effect.
 */
package dk.selrovel.bayer.model.bullets.effect;

import dk.selrovel.bayer.model.BulletEffect;
import dk.selrovel.bayer.model.Enemy;

public class SlowingEffect extends TimeBasedEffect {
	private float speedDecrease;
	
	public SlowingEffect(Enemy enemy, float speedDecrease, float time) {
		super(enemy, time);
		this.speedDecrease = speedDecrease;
	}

	@Override
	protected void startEffect() {
		enemy.velocity.mul(1.0f-speedDecrease);
	}

	@Override
	protected void endEffect() {
		enemy.velocity.mul(1.0f/(1.0f-speedDecrease));
	}
	
	@Override
	protected BulletEffect compare(BulletEffect other) {
		return this;
	}
}
