/*
 * Holds one enemy class name with its health and worth, and saves or loads the two numbers as
 * strings in shared preferences under keys prefixed by that name. The class name must be set,
 * through the constructor or setCls, before saving or loading, since it forms the keys.
 */
package dk.selrovel.bayer.game.settings;

import android.content.SharedPreferences;

import dk.selrovel.bayer.model.Enemy;

public class EnemySettings {
	
	private String cls;
	private int health;
	private int worth;
	
	public EnemySettings() {}
	public EnemySettings(Class<? extends Enemy> cls, int health, int worth) {
		this.cls = cls.getName();
		this.health = health;
		this.worth = worth;
	}
	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getWorth() {
		return worth;
	}

	public void setWorth(int worth) {
		this.worth = worth;
	}

	public void setCls(Class<? extends Enemy> cls) {
		this.cls = cls.getName();
	}
	public String getCls() {
		return cls;
	}
	
	public void toPreferences(SharedPreferences.Editor e) {
		e.putString(getCls()+"_health", health + "");
		e.putString(getCls()+"_worth", worth + ""); 
	}
	public void fromPreferences(SharedPreferences prefs) {
		// A missing key reads as "0", so the value becomes zero; parsing as a float and then
		// casting accepts "12.7" and yields 12.
		health = (int)Float.parseFloat(prefs.getString(getCls()+"_health", "0"));
		worth = (int)Float.parseFloat(prefs.getString(getCls()+"_worth", "0"));
	}
}
