/*
 * Base for effects that call tick a fixed number of times on the held enemy. Each tick comes after
 * at least timeBetweenTicks seconds of summed deltaTime. execute is called with each frame's
 * deltaTime and reports whether ticks remain.
 */
package dk.selrovel.bayer.model.bullets.effect;

import android.util.Log;

import dk.selrovel.bayer.model.BulletEffect;
import dk.selrovel.bayer.model.Enemy;

public abstract class PeriodicalEffect extends BulletEffect {
    private static final String TAG = "BAYERGAME.PERIODICALEFFECT";
	private int ticks;
	private int currentTick;
	private float timeBetweenTicks;
	private float timeSinceDamage;
	
	protected Enemy enemy;
	
	public PeriodicalEffect(Enemy enemy, int ticks, float timeBetweenTicks) {
		this.enemy = enemy;
		this.ticks = ticks;
		this.timeBetweenTicks = timeBetweenTicks;
		this.currentTick = 0;
		this.timeSinceDamage = 0.0f;
	}
	
	@Override
	public boolean execute(float deltaTime) {
		if (currentTick < ticks) {
			// timeSinceDamage starts at 0, so the first tick waits until a full interval has built
			// up. With 3 ticks spaced 1 second apart, ticks land just after 1, 2 and 3 seconds.
			if (timeSinceDamage >= timeBetweenTicks) {
                Log.d(TAG, "Affected by " + this);
				// Resetting to 0 drops any time past the threshold, and the current frame's
				// deltaTime is added right after. Later ticks can therefore drift past exact
				// multiples of the interval.
				timeSinceDamage = 0.0f;
				currentTick++;
				tick();
			}
			timeSinceDamage += deltaTime;
		}
		
		// Turns false in the same call that runs the last tick. With ticks 0 it is false from the
		// first call, and tick never runs.
		return currentTick < ticks;
	}

	protected abstract void tick();
}
