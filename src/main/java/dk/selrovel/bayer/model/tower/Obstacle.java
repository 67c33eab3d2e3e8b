/*
 * A Tower that only takes up its position. It draws nothing, fires no bullet, cannot be upgraded,
 * and both its sell and upgrade prices are 0.
 */
package dk.selrovel.bayer.model.tower;

import android.content.SharedPreferences;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.game.settings.TowerSettings;
import dk.selrovel.bayer.model.Bullet;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.Tower;

public class Obstacle extends Tower {
	public Obstacle(float x, float y) {
		// Settings are built in place with all three values 0, and saving them to or loading them
		// from SharedPreferences does nothing.
		super(x, y, new TowerSettings(0, 0, 0) {
			
			@Override
			public void toPreferences(SharedPreferences.Editor editor) {
				
			}
			
			@Override
			public void fromPreferences(SharedPreferences preferences) {
				
			}
		});
	}

	@Override
	public void render(SpriteBatcher batcher) {
	}

	@Override
	public Bullet createBullet(Enemy enemy) {
		return null;
	}

	@Override
	public void upgrade() {
	}

	@Override
	public int getSellPrice() {
		return 0;
	}

	@Override
	public int getUpgradePrice() {
		return 0;
	}

	@Override
	public void renderUpgradeBox(SpriteBatcher batcher) {
		//YOU CANT UPGRADE OBSTACLES!
	}
}
