/*
 * Base for tower tuning that holds radius, reload time and buy price. Protected helpers save and
 * load these values as strings under keys built from a prefix plus a fixed suffix. The abstract
 * pair lets callers save or load any tower through this type without knowing its subclass.
 */
package dk.selrovel.bayer.game.settings;

import android.content.SharedPreferences;

public abstract class TowerSettings {
	
	private float radius;
	private float reloadTime;
	private int buyPrice;
	
	public TowerSettings(float radius, float reloadTime, int buyPrice) {
		this.radius = radius;
		this.reloadTime = reloadTime;
		this.buyPrice = buyPrice;
	}
	public float getRadius() {
		return radius;
	}
	public void setRadius(float radius) {
		this.radius = radius;
	}
	public float getReloadTime() {
		return reloadTime;
	}
	public void setReloadTime(float reloadTime) {
		this.reloadTime = reloadTime;
	}
	public int getBuyPrice() {
		return buyPrice;
	}
	public void setBuyPrice(int buyPrice) {
		this.buyPrice = buyPrice;
	}
	/**
	 * The id is joined straight to the suffix, so it has to carry its own separator: "cannon_"
	 * gives "cannon_radius". A missing key reads as 0, and the price is cast from a float parse,
	 * so "9.8" gives 9.
	 */
	protected void fromPreferences(SharedPreferences prefs, String id) {
		radius = Float.parseFloat(prefs.getString(id+"radius", "0"));
		reloadTime = Float.parseFloat(prefs.getString(id+"reload", "0"));
		buyPrice = (int)Float.parseFloat(prefs.getString(id+"buy_price", "0"));
	}
	protected void toPreferences(SharedPreferences.Editor editor, String id) {
		editor.putString(id+"radius", radius + "");
		editor.putString(id+"reload", reloadTime + "");
		editor.putString(id+"buy_price", buyPrice + "");
	}
	
	public abstract void fromPreferences(SharedPreferences prefs);
	public abstract void toPreferences(SharedPreferences.Editor editor);
	
}
