/*
 * A ground tower that damages every enemy in the list it is given, all at once, instead of firing
 * bullets, which is why createBullet returns null. Damage, radius and reload time start from
 * SplashSettings and are replaced by the upgrades for levels 2 to 4. The same level-to-upgrade
 * lookup drives upgrading, the upgrade price and the stats box. The inherited shooting flag and
 * shootingFor time also choose the frame drawn in render.
 */
package dk.selrovel.bayer.model.tower.impl;

import dk.selrovel.bayer.framework.gl.NumberFont;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.towers.DamageSettings;
import dk.selrovel.bayer.game.settings.towers.DamageSettings.Upgrade;
import dk.selrovel.bayer.game.settings.towers.SplashSettings;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.bullets.GroundBullet;
import dk.selrovel.bayer.model.tower.GroundTower;

import java.util.List;

public class Splash extends GroundTower {
	
	/**
	 * Kept so that upgrades and prices can be looked up after construction.
	 */
	private DamageSettings settings;
	private int damage;
	
	public Splash(float x, float y, SplashSettings settings) {
		super(x, y, settings);
		
		this.settings = settings;
		this.damage = settings.getDamage();
	}

	@Override
	public void shoot(World world, List<Enemy> enemies, float deltaTime) {
		// Damage lands only once per shot, because later calls do nothing while shooting stays
		// true; setting shootingFor to 0 restarts the animation time.
		if (!shooting) {
			shooting = true;
			shootingFor = 0;
		
			for (Enemy enemy : enemies) {				
				enemy.decreaseLife(damage);
			}
		}
	}

	@Override
	public GroundBullet createBullet() {
		return null;
	}

	@Override
	public void render(SpriteBatcher batcher) {
		TextureRegion region;
		if (shooting) {
			// level counts from 1, so level 1 uses index 0 of the asset arrays.
			region = LevelAssetHolder.splashAnim[level -1].getKeyFrame(shootingFor, 1);
		} else {
			region = LevelAssetHolder.splash[level -1];
		}		
		batcher.drawSprite(position.x, position.y, -shootingDirection*1, 1f, region);
	}

	@Override
	public void upgrade() {
		int newLevel = level + 1;
		Upgrade upgrade = getUpgrade(newLevel);
		// A null upgrade means there is no level past 4, so the stats and level stay unchanged.
		if (upgrade != null) {
			radius = upgrade.getRadius();
			reloadTime = upgrade.getReloadTime();
			damage = upgrade.getDamage();
			level = newLevel;
		}
	}
	
	private Upgrade getUpgrade(final int level) {
		Upgrade upgrade = null;
		// Target level 2 gives upgrade1, 3 gives upgrade2 and 4 gives upgrade3; any other level
		// gives null.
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
		}
		return upgrade;
	}
	
	@Override
	public int getSellPrice() {
		int value = settings.getBuyPrice();
		
		// The cases have no break and fall through, so level 3 adds the upgrade2 and upgrade1
		// prices and level 1 adds nothing, before scaling by SELL_PRICE and truncating.
		switch (level) {
		case 4:
			value += settings.getUpgrade3().getUpgradePrice();
		case 3:
			value += settings.getUpgrade2().getUpgradePrice();
		case 2:
			value += settings.getUpgrade1().getUpgradePrice();
		}
		
		return (int)(value * SELL_PRICE);
	}

	@Override
	public int getUpgradePrice() {
		Upgrade upgrade = getUpgrade(level + 1);
		return upgrade != null ? upgrade.getUpgradePrice() : 0;
	}

	@Override
	public void renderUpgradeBox(SpriteBatcher batcher) {
		// Numbers are right-aligned at 21 pixels per digit, so a three-digit value starts at x
		// 367; current stats end at 430 and next-level stats end at 560.
		int digits = NumberFont.digits(damage);
		LevelAssetHolder.numberFont.drawNumber(batcher, damage, 430 - digits*21, 200.0f);
		
		digits = NumberFont.digits((int)radius);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int)radius, 430 - digits*21, 164.0f);
		
		digits = NumberFont.digits((int)reloadTime);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int)reloadTime, 430 - digits*21, 128.0f);

		
		Upgrade upgrade = getUpgrade(level+1);
		float nextDamage, nextRadius, nextReloadTime;
		if (upgrade != null) {
			nextDamage = upgrade.getDamage();
			nextRadius = upgrade.getRadius();
			nextReloadTime= upgrade.getReloadTime();
		} else {
			// At the top level the next-level column repeats the current values.
			nextDamage = damage;
			nextRadius = radius;
			nextReloadTime = reloadTime;
		}

		digits = NumberFont.digits((int)nextDamage);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int)nextDamage, 560 - digits*21, 200.0f);
		
		digits = NumberFont.digits((int)nextRadius);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int)nextRadius, 560 - digits*21, 164.0f);
		
		digits = NumberFont.digits((int)nextReloadTime);
		LevelAssetHolder.numberFont.drawNumber(batcher, (int)nextReloadTime, 560 - digits*21, 128.0f);
	}

}
