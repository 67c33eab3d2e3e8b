/*
 * A one-shot tower that fires no bullets and only counts the time since it was placed. Once that
 * time reaches reloadTime, tryExplode empties the world's enemy list and returns true. The same
 * timer picks the charging sprite drawn by render.
 */
package dk.selrovel.bayer.model.tower.impl;

import android.util.Log;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.TowerSettings;
import dk.selrovel.bayer.model.Bullet;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.World;

import java.util.List;

public class Bomb extends Tower {

	private TowerSettings settings;
	private float timeSincePlacement = 0;

	public Bomb(float x, float y, TowerSettings settings) {
		super(x, y, settings);
		this.settings = settings;
		// Covers a 2 by 2 area, matching getSize and the drawn sprite size.
		this.bounds.width = 2;
		this.bounds.height = 2;
	}

	@Override
	public void setPosition(float x, float y) {
		position.set(x, y);
		// The lower-left corner is moved back half a unit, so the 2-unit bounds span x-0.5 to
		// x+1.5. That box is centred on x+0.5, where render draws the sprite.
		bounds.lowerLeft.set(x, y).sub(0.5f, 0.5f);
	}

	@Override
	public void shoot(World world, List<Enemy> enemies, float deltaTime) {
	}

	@Override
	public void update(float deltaTime) {
		timeSincePlacement += deltaTime;
	}

	public boolean tryExplode(World world) {
		if (timeSincePlacement >= reloadTime) {
			world.enemies.clear();
			return true;
		}
		return false;
	}

	@Override
	public Bullet createBullet(Enemy enemy) {
		return null;
	}

	@Override
	public void render(SpriteBatcher batcher) {
		int ready = LevelAssetHolder.bomb.length - 1;
		// Frames 0 to ready-1 show charging, and the last frame is kept for the ready state. With
		// 5 frames, ready is 4, and halfway through reloadTime gives (int)(0.5 * 4) = frame 2.
		int progress = Math.min(ready - 1,
				(int) (timeSincePlacement / reloadTime * (LevelAssetHolder.bomb.length - 1)));
		Log.d("BAYERGAME", "progress=" + progress + ";ready=" + ready);
		TextureRegion reg;

		if (timeSincePlacement > reloadTime) {
			reg = LevelAssetHolder.bomb[ready];
		} else {
			reg = LevelAssetHolder.bomb[progress];
		}

		batcher.drawSprite(position.x + 0.5f, position.y + 0.5f, 2, 2, reg);
	}

	@Override
	public int getSize() {
		return 2;
	}

	@Override
	public void upgrade() {

	}

	@Override
	public int getSellPrice() {
		return (int) (settings.getBuyPrice() * SELL_PRICE);
	}

	@Override
	public int getUpgradePrice() {
		return 0;
	}

	@Override
	public void renderUpgradeBox(SpriteBatcher batcher) {
	}
}
