/*
 * Holds level-wide tuning: starting money and life, coins won per level, a health factor for each
 * level, and factors and counts for the enemy kinds, including splitters. It saves and loads all
 * of them as strings in shared preferences. Factors are written multiplied by 100 and read back
 * divided by 100, so the stored form is a percentage while the value in memory is a factor. The
 * health array's length decides how many level keys are written and read, so loading needs an
 * array that is already sized, as the no-argument constructor makes with Level.MAX_LEVEL.
 */
package dk.selrovel.bayer.game.settings;

import android.content.SharedPreferences;

import dk.selrovel.bayer.model.Level;

public class LevelSettings {
	
	private float bossHealthIncrease = 5;
	private float normalEnemySpeed = 1;
	private float normalEnemyHealth = 1;
	private float fastEnemySpeed = 1.5f;
	private float fastEnemyHealth = 1;
	private float slowEnemySpeed = 0.75f;
	private float slowEnemyHealth = 1;
	private float splitterChildLife = 0.5f;
	private int splitterChildren = 2;
	private int splitterGenerations = 1;
	
	/**
	 * Index i holds the factor for level i+1, as a fraction such as 1.2 for 120 percent.
	 */
	private float[] levelHealthPercentOfBase;
	private int initialMoney;
	private int initialLife;
	private int coinsWonPerLevel;
	
	/**
	 * Sizes the array so fromPreferences can fill one entry per level; the other fields keep their
	 * declared defaults until they are loaded.
	 */
	public LevelSettings() {
		levelHealthPercentOfBase = new float[Level.MAX_LEVEL];
	}
	/**
	 * Keeps the passed array by reference, so its length, not Level.MAX_LEVEL, sets how many level
	 * keys are saved and loaded; the enemy factors keep their field defaults.
	 */
	public LevelSettings(int initialMoney, int initialLife, int coinsWonPerLevel,
			float[] levelHealthPercentOfBase) {
		super();
		this.initialMoney = initialMoney;
		this.initialLife = initialLife;
		this.coinsWonPerLevel = coinsWonPerLevel;
		this.levelHealthPercentOfBase = levelHealthPercentOfBase;
	}

	public void toPreferences(SharedPreferences.Editor editor) {
		editor.putString("level_initial_money", initialMoney + "");
		editor.putString("level_initial_life", initialLife + "");
		editor.putString("level_coins_won", coinsWonPerLevel + "");
		// Level keys start at level_health_1, and each factor is rounded to a whole percent, so
		// 1.234 is stored as "123" and reads back as 1.23.
		for(int i = 0; i < levelHealthPercentOfBase.length; i++)
			editor.putString("level_health_"+(i+1), Math.round(levelHealthPercentOfBase[i] * 100) + "");
		// These factors are not rounded, so the string keeps its float form: a factor of 1.5 is
		// stored as "150.0", which the float parse in fromPreferences accepts.
		editor.putString("boss_health_increase", (bossHealthIncrease * 100) + ""); 
		editor.putString("enemy_normal_health", (normalEnemyHealth * 100) + ""); 
		editor.putString("enemy_normal_speed", (normalEnemySpeed * 100) + ""); 
		editor.putString("enemy_fast_health", (fastEnemyHealth * 100) + ""); 
		editor.putString("enemy_fast_speed", (fastEnemySpeed * 100) + ""); 
		editor.putString("enemy_slow_health", (slowEnemyHealth * 100) + ""); 
		editor.putString("enemy_slow_speed", (slowEnemySpeed * 100) + ""); 
		editor.putString("enemy_splitter_child_life", (splitterChildLife * 100) + ""); 
		// The splitter counts are stored as plain integers, without the percent scaling.
		editor.putString("enemy_splitter_children", splitterChildren + ""); 
		editor.putString("enemy_splitter_generations", splitterGenerations + "");
	}
	/**
	 * Any missing key reads as "0", so an absent factor or count becomes zero rather than its
	 * field default.
	 */
	public void fromPreferences(SharedPreferences prefs) {
		initialMoney = (int)Float.parseFloat(prefs.getString("level_initial_money", "0"));
		initialLife = (int)Float.parseFloat(prefs.getString("level_initial_life", "0"));
		coinsWonPerLevel = (int)Float.parseFloat(prefs.getString("level_coins_won", "0"));
		for(int i = 0; i < levelHealthPercentOfBase.length; i++)
			levelHealthPercentOfBase[i] = Float.parseFloat(prefs.getString("level_health_"+(i+1), "0")) / 100;
		// Dividing by 100 turns the stored percentage back into a factor: "500.0" gives 5.0, the
		// field's default boss increase.
		bossHealthIncrease = Float.parseFloat(prefs.getString("boss_health_increase", "0")) / 100; 
		normalEnemyHealth = Float.parseFloat(prefs.getString("enemy_normal_health", "0")) / 100; 
		normalEnemySpeed = Float.parseFloat(prefs.getString("enemy_normal_speed", "0")) / 100; 
		fastEnemyHealth = Float.parseFloat(prefs.getString("enemy_fast_health", "0")) / 100; 
		fastEnemySpeed = Float.parseFloat(prefs.getString("enemy_fast_speed", "0")) / 100; 
		slowEnemyHealth = Float.parseFloat(prefs.getString("enemy_slow_health", "0")) / 100; 
		slowEnemySpeed = Float.parseFloat(prefs.getString("enemy_slow_speed", "0")) / 100; 
		splitterChildLife = Float.parseFloat(prefs.getString("enemy_splitter_child_life", "0")) / 100; 
		// Counts go through a float parse and then a cast, so a stored "2.9" truncates to 2.
		splitterChildren = (int)Float.parseFloat(prefs.getString("enemy_splitter_children", "0")); 
		splitterGenerations = (int)Float.parseFloat(prefs.getString("enemy_splitter_generations", "0"));
	}
	public float getBossHealthIncrease() {
		return bossHealthIncrease;
	}
	public void setBossHealthIncrease(float bossHealthIncrease) {
		this.bossHealthIncrease = bossHealthIncrease;
	}
	/**
	 * Returns the backing array itself, so changes made through it show up in later getters and in
	 * saved preferences.
	 */
	public float[] getLevelHealthPercentOfBase() {
		return levelHealthPercentOfBase;
	}
	public void setLevelHealthPercentOfBase(float[] levelHealthPercentOfBase) {
		this.levelHealthPercentOfBase = levelHealthPercentOfBase;
	}
	/**
	 * The level number is 1-based: level 1 maps to index 0, and level 0 or a level past the array
	 * length throws ArrayIndexOutOfBoundsException.
	 */
	public void setHealthPercentOfBase(int level, float healthPercentOfBase) {
		levelHealthPercentOfBase[level-1] = healthPercentOfBase;
	}
	/**
	 * Uses the same 1-based mapping and bounds as the setter.
	 */
	public float getHealthPercentOfBase(int level) {
		return levelHealthPercentOfBase[level-1];
	}
	public int getInitialLife() {
		return initialLife;
	}
	public void setInitialLife(int initialLife) {
		this.initialLife = initialLife;
	}
	public int getInitialMoney() {
		return initialMoney;
	}
	public void setInitialMoney(int initialMoney) {
		this.initialMoney = initialMoney;
	}
	public int getCoinsWonPerLevel() {
		return coinsWonPerLevel;
	}
	public void setCoinsWonPerLevel(int coinsWonPerLevel) {
		this.coinsWonPerLevel = coinsWonPerLevel;
	}

	public float getNormalEnemySpeed() {
		return normalEnemySpeed;
	}

	public void setNormalEnemySpeed(float normalEnemySpeed) {
		this.normalEnemySpeed = normalEnemySpeed;
	}
	
	public float getNormalEnemyHealth() {
		return normalEnemyHealth;
	}

	public void setNormalEnemyHealth(float normalEnemyHealth) {
		this.normalEnemyHealth = normalEnemyHealth;
	}
	
	public float getFastEnemyHealth() {
		return fastEnemyHealth;
	}

	public void setFastEnemyHealth(float fastEnemyHealth) {
		this.fastEnemyHealth = fastEnemyHealth;
	}

	public float getFastEnemySpeed() {
		return fastEnemySpeed;
	}

	public void setFastEnemySpeed(float fastEnemySpeed) {
		this.fastEnemySpeed = fastEnemySpeed;
	}

	public float getSlowEnemySpeed() {
		return slowEnemySpeed;
	}

	public void setSlowEnemySpeed(float slowEnemySpeed) {
		this.slowEnemySpeed = slowEnemySpeed;
	}

	public float getSlowEnemyHealth() {
		return slowEnemyHealth;
	}

	public void setSlowEnemyHealth(float slowEnemyHealth) {
		this.slowEnemyHealth = slowEnemyHealth;
	}
	
	public float getSplitterChildLife() {
		return splitterChildLife;
	}
	public void setSplitterChildLife(float splitterChildLife) {
		this.splitterChildLife = splitterChildLife;
	}
	public int getSplitterChildren() {
		return splitterChildren;
	}
	public void setSplitterChildren(int splitterChildren) {
		this.splitterChildren = splitterChildren;
	}
	public int getSplitterGenerations() {
		return splitterGenerations;
	}
	public void setSplitterGenerations(int splitterGenerations) {
		this.splitterGenerations = splitterGenerations;
	}
	
	
}
