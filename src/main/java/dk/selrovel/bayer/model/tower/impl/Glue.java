/*
 * A tower that slows enemies instead of firing projectiles: each new shot attaches a SlowingEffect
 * to every enemy it is given. Slow amount, duration, radius and reload time start from
 * GlueSettings. Each call to upgrade replaces them from the next upgrade entry, up to level 4. The
 * same lookup prices upgrades and sales and fills the upgrade box.
 */
package dk.selrovel.bayer.model.tower.impl;

import dk.selrovel.bayer.framework.gl.NumberFont;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.towers.GlueSettings;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.bullets.HybridBullet;
import dk.selrovel.bayer.model.bullets.effect.SlowingEffect;
import dk.selrovel.bayer.model.tower.HybridTower;

import java.util.List;

public class Glue extends HybridTower {

	/**
	 * Slow amount passed to each SlowingEffect. The upgrade box shows it times 100, truncated, so
	 * 0.25 displays as 25.
	 */
	private float decreasePercent;
	private float duration;
	private GlueSettings settings;

	public Glue(float x, float y, GlueSettings settings) {
		super(x, y, settings);

		this.settings = settings;
		this.decreasePercent = settings.getDecreasePercent();
		this.duration = settings.getDuration();
	}

	@Override
	public void shoot(World world, List<Enemy> enemies, float deltaTime) {
		// Acts only when no shot is in progress, so enemies get one effect per shot rather than
		// one per call.
		if (!shooting) {
			shooting = true;
			shootingFor = 0;

			for (Enemy enemy : enemies) {
				enemy.addEffect(new SlowingEffect(enemy, decreasePercent, duration));
			}
		}
	}

	@Override
	public HybridBullet createHybridBullet(Enemy enemy) {
		return null;
	}

	@Override
	public void render(SpriteBatcher batcher) {
		TextureRegion reg;
		if (shooting) {
			// Level 1 uses index 0. While shooting, the frame is keyed by time since the shot
			// began.
			reg = LevelAssetHolder.glueAnim[level - 1].getKeyFrame(shootingFor, 1);
		} else {
			reg = LevelAssetHolder.glue[level - 1];
		}
		batcher.drawSprite(position.x, position.y, -1 * shootingDirection, 1, reg);

	}

	@Override
	public void upgrade() {
		int nextLevel = level + 1;
		GlueSettings.Upgrade upgrade = getUpgrade(nextLevel);

		// Beyond level 4 there is no entry, so the stats and level stay unchanged.
		if (upgrade != null) {
			radius = upgrade.getRadius();
			reloadTime = upgrade.getReloadTime();
			decreasePercent = upgrade.getDecreasePercent();
			duration = upgrade.getDuration();
			level = nextLevel;
		}
	}
	
	/**
	 * Maps the level to reach onto its upgrade entry: 2, 3 and 4 give the first, second and third;
	 * any other level gives null.
	 */
	private GlueSettings.Upgrade getUpgrade(int level) {
		GlueSettings.Upgrade upgrade = null;
		switch (level) {
		case 2:
			upgrade = settings.getUpgrade1();
			break;
		case 3:
			upgrade = settings.getUpgrade2();
			break;
		case 4:
			upgrade = settings.getUpgrade3();
			break;
		default:
		}
		return upgrade;
	}

	@Override
	public int getSellPrice() {
		int buyPrice = settings.getBuyPrice();
		// Cases have no break, so the price of every upgrade bought accumulates. At level 3: 100 +
		// 80 + 50 = 230, then scaled by SELL_PRICE and truncated to int.
		switch (level) {
		case 4:
			buyPrice += settings.getUpgrade3().getUpgradePrice();
		case 3:
			buyPrice += settings.getUpgrade2().getUpgradePrice();
		case 2:
			buyPrice += settings.getUpgrade1().getUpgradePrice();
		}
		return (int) (buyPrice * SELL_PRICE);
	}

	@Override
	public int getUpgradePrice() {
		GlueSettings.Upgrade upgrade = getUpgrade(level + 1);
		return upgrade != null ? upgrade.getUpgradePrice() : 0;
	}

	@Override
	public void renderUpgradeBox(SpriteBatcher batcher) {
		// Numbers are right-aligned at 21 units per digit. Current values end at x 430 and
		// next-level values end at 560, in rows at y 200, 164 and 128. For example, 25 has 2
		// digits and starts at 388.
		int digits = NumberFont.digits((int) (decreasePercent * 100.0f));
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) (decreasePercent * 100.0f), 430 - digits * 21, 200);

		digits = NumberFont.digits((int) radius);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) radius, 430 - digits * 21, 164);

		digits = NumberFont.digits((int) reloadTime);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) reloadTime, 430 - digits * 21, 128);

		float nextDecreasePercent, nextRadius, nextReloadTime;
		GlueSettings.Upgrade upgrade = getUpgrade(level + 1);

		if (upgrade != null) {
			nextDecreasePercent = upgrade.getDecreasePercent();
			nextRadius = upgrade.getRadius();
			nextReloadTime = upgrade.getReloadTime();
		} else {
			// At the top level the next column repeats the current values.
			nextDecreasePercent = decreasePercent;
			nextRadius = radius;
			nextReloadTime = reloadTime;
		}

		digits = NumberFont.digits((int) (nextDecreasePercent * 100.0f));
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) (nextDecreasePercent * 100.0f), 560 - digits * 21, 200);

		digits = NumberFont.digits((int) nextRadius);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) nextRadius, 560 - digits * 21, 164);

		digits = NumberFont.digits((int) nextReloadTime);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) nextReloadTime, 560 - digits * 21, 128);
	}
}
