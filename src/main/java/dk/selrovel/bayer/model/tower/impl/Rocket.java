/*
 * A tower that fires a RocketBullet starting at its own position, carrying its current damage and
 * a fixed velocity of (10, 10). The enemy passed in is not used. Radius, reload time and damage
 * start from RocketSettings and are replaced from the next upgrade entry each time upgrade is
 * called, up to level 4. The same lookup prices upgrades and sales and fills the upgrade box.
 */
package dk.selrovel.bayer.model.tower.impl;

import dk.selrovel.bayer.framework.gl.NumberFont;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.towers.DamageSettings;
import dk.selrovel.bayer.game.settings.towers.RocketSettings;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.bullets.HybridBullet;
import dk.selrovel.bayer.model.bullets.RocketBullet;
import dk.selrovel.bayer.model.tower.HybridTower;

public class Rocket extends HybridTower {
	/**
	 * The same instance is handed to every bullet this class creates.
	 */
	private static final Vector2 BULLET_VELOCITY = new Vector2(10, 10);

	private int damage;
	/**
	 * Held as DamageSettings, the type whose upgrade entries are looked up below.
	 */
	private DamageSettings settings;

	public Rocket(float x, float y, RocketSettings settings) {
		super(x, y, settings);
		this.settings = settings;
		this.damage = settings.getDamage();
	}

	@Override
	public void render(SpriteBatcher batcher) {
		TextureRegion reg;
		if (shooting) {
			// Level 1 uses index 0. While shooting, the frame comes from the time since the shot
			// began.
			reg = LevelAssetHolder.rocketAnim[level - 1].getKeyFrame(shootingFor, 1);
		} else {
			reg = LevelAssetHolder.rocket[level - 1];
		}

		batcher.drawSprite(position.x, position.y, -1 * shootingDirection, 1, reg);
	}

	@Override
	public HybridBullet createHybridBullet(Enemy enemy) {
		return new RocketBullet(position.x, position.y, BULLET_VELOCITY, damage);
	}

	@Override
	public void upgrade() {
		int nextLevel = level + 1;
		DamageSettings.Upgrade upgrade = getUpgrade(nextLevel);

		// Beyond level 4 no entry exists, so nothing changes.
		if (upgrade != null) {
			radius = upgrade.getRadius();
			reloadTime = upgrade.getReloadTime();
			damage = upgrade.getDamage();
			level = nextLevel;
		}
	}

	/**
	 * Levels 2, 3 and 4 map to the first, second and third upgrade entries; any other level yields
	 * null.
	 */
	private DamageSettings.Upgrade getUpgrade(int level) {
		DamageSettings.Upgrade upgrade = null;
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
		// No breaks, so every upgrade bought adds its price. Level 4 sums the buy price and all
		// three upgrade prices, for example 120 + 60 + 90 + 150 = 420, before SELL_PRICE scaling
		// and int truncation.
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
		DamageSettings.Upgrade upgrade = getUpgrade(level + 1);
		return upgrade != null ? upgrade.getUpgradePrice() : 0;
	}

	@Override
	public void renderUpgradeBox(SpriteBatcher batcher) {
		// Right-aligned at 21 units per digit. Current stats end at x 430 and next-level stats at
		// 560, in rows at y 200, 164 and 128. Damage 35 has 2 digits, so it starts at 388.
		int digits = NumberFont.digits(damage);
		LevelAssetHolder.numberFont.drawNumber(batcher, damage, 430 - digits * 21, 200);

		digits = NumberFont.digits((int) radius);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) radius, 430 - digits * 21, 164);

		digits = NumberFont.digits((int) reloadTime);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) reloadTime, 430 - digits * 21, 128);

		float nextDamage, nextRadius, nextReloadTime;
		DamageSettings.Upgrade upgrade = getUpgrade(level + 1);

		if (upgrade != null) {
			nextDamage = upgrade.getDamage();
			nextRadius = upgrade.getRadius();
			nextReloadTime = upgrade.getReloadTime();
		} else {
			// At the top level both columns show the same values.
			nextDamage = damage;
			nextRadius = radius;
			nextReloadTime = reloadTime;
		}

		digits = NumberFont.digits((int) nextDamage);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) nextDamage, 560 - digits * 21, 200);

		digits = NumberFont.digits((int) nextRadius);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) nextRadius, 560 - digits * 21, 164);

		digits = NumberFont.digits((int) nextReloadTime);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int) nextReloadTime, 560 - digits * 21, 128);
	}
}
