/*
 * Caches the player's highest unlocked level, treasure and best score per level, read from a
 * properties adapter and a scores adapter. The constructor calls refresh to load them. Each change
 * updates the cache and then writes through with open, persist, close.
 */
package dk.selrovel.bayer.game;

import android.content.Context;

import dk.selrovel.bayer.db.PropertiesDBAdapter;
import dk.selrovel.bayer.db.ScoresDBAdapter;

import java.util.Map;

public class Profile {
	private PropertiesDBAdapter props;
	private ScoresDBAdapter scoresDb;
	private int currentLevel;
	private int treasure;
	private Map<Integer, Integer> scores;
	
	public Profile(Context context) {
		props = new PropertiesDBAdapter(context);
		scoresDb = new ScoresDBAdapter(context);
		refresh();
	}
	/**
	 * The level only advances when the current highest level is won; e.g. at current 3, winning
	 * level 2 leaves it at 3. A score is saved only if it beats the stored best, which counts as 0
	 * when there is none.
	 */
	public void levelWon(int levelNum, int treasureWon, int score) {
		if(levelNum == currentLevel) {
			currentLevel++;
		}
		treasure += treasureWon;
		props.open();
		props.persist(PropertiesDBAdapter.P_LEVEL, ""+currentLevel);
		props.persist(PropertiesDBAdapter.P_TREASURE, ""+treasure);
		props.close();
		
		if(getScore(levelNum) < score) {
			scores.put(levelNum, score);
			scoresDb.open();
			scoresDb.persist(levelNum, score);
			scoresDb.close();
		}
	}
	/**
	 * All or nothing: if amount exceeds treasure, it returns false and changes nothing.
	 */
	public boolean takeTreasure(int amount) {
		boolean result = false;
		if(treasure >= amount) {
			treasure -= amount;
			props.open();
			props.persist(PropertiesDBAdapter.P_TREASURE, ""+treasure);
			props.close();
			result = true;
		}
		
		return result;
	}
	public int getCurrentLevel() {
		return currentLevel;
	}
	public int getTreasure() {
		return treasure;
	}
	public int getScore(int level) {
		return (scores.containsKey(level)) ? scores.get(level) : 0;
	}
	/**
	 * Level and treasure are stored as strings, so a non-numeric value makes parseInt throw
	 * NumberFormatException.
	 */
	public void refresh() {
		props.open();
		currentLevel = Integer.parseInt(props.get(PropertiesDBAdapter.P_LEVEL));
		treasure = Integer.parseInt(props.get(PropertiesDBAdapter.P_TREASURE));
		props.close();
		
		scoresDb.open();
		scores = scoresDb.getAll();
		scoresDb.close();
		
	}
}
