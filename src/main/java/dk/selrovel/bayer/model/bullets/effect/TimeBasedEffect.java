/*
 * Base for effects that run startEffect on the first execute call and endEffect once the summed
 * deltaTime reaches time. execute returns true until that point.
 */
package dk.selrovel.bayer.model.bullets.effect;

import dk.selrovel.bayer.model.BulletEffect;
import dk.selrovel.bayer.model.Enemy;

public abstract class TimeBasedEffect extends BulletEffect {
	private float time;
	private float timeSinceStart;
	
	protected Enemy enemy;
	
	public TimeBasedEffect(Enemy enemy, float time) {
		this.enemy = enemy;
		this.time = time;
		this.timeSinceStart = 0.0f;
	}

	@Override
	public boolean execute(float deltaTime) {
		if (timeSinceStart == 0.0f) {
			startEffect();
		}
		
		timeSinceStart += deltaTime;
		// endEffect runs in the same call that returns false. With time 2 and frames of 0.5, start
		// runs on the first call and end on the fourth.
		if (timeSinceStart >= time) {
			endEffect();
		}

		return timeSinceStart < time;
	}

	protected abstract void startEffect();
	protected abstract void endEffect();
}
