/*
 * Describes one enemy wave by enemy type name, delay before spawning, spawn rate, enemy count and
 * boss flag. It provides a one-line summary of these values and builds a Wave from them.
 */
package dk.selrovel.bayer.game.settings;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.SettingsManager;
import dk.selrovel.bayer.model.Wave;
import dk.selrovel.bayer.model.enemy.EnemyFactory;

public class WaveSettings {
	
	private String type;
	private float timeBeforeSpawn;
	private float rate;
	private int count;					// number-of-enemies
	private boolean boss;
	
	public WaveSettings() {}
	public WaveSettings(String type, float timeBeforeSpawn, float rate,
			int count, boolean boss) {
		super();
		this.type = type;
		this.timeBeforeSpawn = timeBeforeSpawn;
		this.rate = rate;
		this.count = count;
		this.boss = boss;
	}
	public boolean isBoss() {
		return boss;
	}

	public void setBoss(boolean boss) {
		this.boss = boss;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public float getTimeBeforeSpawn() {
		return timeBeforeSpawn;
	}

	public void setTimeBeforeSpawn(float timeBeforeSpawn) {
		this.timeBeforeSpawn = timeBeforeSpawn;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * A boss wave of 10 "FAST" enemies with wait 2.0 and rate 0.5 gives "[B] 10 FAST, wait=2.0,
	 * rate=0.5".
	 */
	public CharSequence getSummary() {
		return (boss?"[B] ":"") + count + " " + type + ", wait="+timeBeforeSpawn+", rate=" + rate;
	}

	/**
	 * The level, wave number, path endpoints and settings pass straight to Wave, while the rate,
	 * delay and enemy count come from this object.
	 */
	public Wave build(int level, int number, Vector2[] start, Vector2[] end, SettingsManager settings) {
		Wave w = new Wave(level, number, rate, timeBeforeSpawn, start, end, settings);
		// The type must match an EnemyFactory.Type constant name exactly; any other name makes
		// valueOf throw IllegalArgumentException, and a null type throws NullPointerException.
		w.addEnemies(EnemyFactory.Type.valueOf(type), count);
		return w;
	}
}
