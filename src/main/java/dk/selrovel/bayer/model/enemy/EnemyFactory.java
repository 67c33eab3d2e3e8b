/*
 * Builds enemies for one level and wave. createEnemy maps a Type to its enemy class and looks up
 * that class's EnemySettings by fully qualified class name. It scales base health by the level's
 * health factor and, when the wave is flagged as a boss wave, multiplies life and worth by the
 * boss factor. The enemy is then initialized with the level settings and marked boss or not. The
 * level and wave indices are set in the constructor, and no method changes them.
 */
package dk.selrovel.bayer.model.enemy;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.SettingsManager;
import dk.selrovel.bayer.game.settings.EnemySettings;
import dk.selrovel.bayer.game.settings.LevelSettings;
import dk.selrovel.bayer.game.settings.WaveSettings;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.enemy.impl.Aadselsbille;
import dk.selrovel.bayer.model.enemy.impl.Agersnegl;
import dk.selrovel.bayer.model.enemy.impl.Coloradobille;
import dk.selrovel.bayer.model.enemy.impl.Fritflue;
import dk.selrovel.bayer.model.enemy.impl.Glimmerboesse;
import dk.selrovel.bayer.model.enemy.impl.Haarmyg;
import dk.selrovel.bayer.model.enemy.impl.Kornsnudebille;
import dk.selrovel.bayer.model.enemy.impl.Rapsjordloppe;

import java.util.Map;

public class EnemyFactory {
	private SettingsManager settings;
	private int currentLevel;
	private int waveNumber;
	
	public enum Type {
		Agersnegl,
		Coloradobille,
		Fritflue,
		Glimmerboesse,
		Haarmyg,
		Kornsnudebille,
		Rapsjordloppe,
		Aadselsbille
	}

	public EnemyFactory(SettingsManager settings, int currentLevel, int waveNumber) {
		this.settings = settings;
		this.currentLevel = currentLevel;
		this.waveNumber = waveNumber;
	}
	
	/**
	 * Agersnegl is the only type whose constructor also takes the level settings. If the map has
	 * no entry for the class name, enemySettings is null and reading its health below throws
	 * NullPointerException.
	 */
	public Enemy createEnemy(Type enemyType, float initialX, float initialY, Vector2 goal) {
		LevelSettings levelSettings = settings.getLevelSettings();
		Map<String, EnemySettings> enemySettingsMap = settings.getEnemySettings();

		Enemy enemy;
		EnemySettings enemySettings;

        switch(enemyType) {
        	case Agersnegl:
        		enemy = new Agersnegl(levelSettings, initialX, initialY, goal);
        		enemySettings = enemySettingsMap.get(Agersnegl.class.getName());
        		break;
        	case Coloradobille:
        		enemy = new Coloradobille(initialX, initialY, goal);
        		enemySettings = enemySettingsMap.get(Coloradobille.class.getName());
        		break;
        	case Fritflue:
        		enemy = new Fritflue(initialX, initialY, goal);
        		enemySettings = enemySettingsMap.get(Fritflue.class.getName());
        		break;
        	case Glimmerboesse:
        		enemy = new Glimmerboesse(initialX, initialY, goal);
        		enemySettings = enemySettingsMap.get(Glimmerboesse.class.getName());
        		break;
        	case Haarmyg:
        		enemy = new Haarmyg(initialX, initialY, goal);
        		enemySettings = enemySettingsMap.get(Haarmyg.class.getName());
        		break;
        	case Kornsnudebille:
        		enemy = new Kornsnudebille(initialX, initialY, goal);
        		enemySettings = enemySettingsMap.get(Kornsnudebille.class.getName());
        		break;
        	case Rapsjordloppe:
        		enemy = new Rapsjordloppe(initialX, initialY, goal);
        		enemySettings = enemySettingsMap.get(Rapsjordloppe.class.getName());
        		break;
			case Aadselsbille:
				enemy = new Aadselsbille(initialX, initialY, goal);
				enemySettings = enemySettingsMap.get(Aadselsbille.class.getName());
				break;
        	default:
        		// Reachable only for a Type constant with no case above; a null enemyType already
        		// fails at the switch.
        		throw new IllegalArgumentException("Enemytype: " + enemyType + " not supported.");
		}

		// Wave settings are looked up by currentLevel and then waveNumber, so both must name an
		// existing level and wave.
		boolean isBoss = settings.getWaveSettings().get(currentLevel).get(waveNumber).isBoss();
		
		float healthPartOfBase = levelSettings.getHealthPercentOfBase(currentLevel);
		// Example: base health 100 with factor 1.25 gives life 125. The cast truncates, so factor
		// 0.333 gives 33.
		int life  = (int)(enemySettings.getHealth() * healthPartOfBase);
		int worth = enemySettings.getWorth();
		if (isBoss) {
			// The boss health factor scales worth as well. With factor 2, life 125 becomes 250 and
			// worth 10 becomes 20.
			life = (int)(life * levelSettings.getBossHealthIncrease());
			worth = (int)(worth * levelSettings.getBossHealthIncrease());
		}
		
		// Life and worth are final at this point, and the third argument is 1.0f for every type.
		enemy.initialize(levelSettings, life, 1.0f, worth);
		enemy.setBoss(isBoss);
		
		return enemy;
	}
}
