/*
 * Walking enemy scaled by the level's normal-enemy factors and drawn from the rapsjordloppe
 * animation.
 */
package dk.selrovel.bayer.model.enemy.impl;

import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.enemy.types.NormalEnemy;

public class Rapsjordloppe extends NormalEnemy {

	public Rapsjordloppe(float x, float y, Vector2 goal) {
		super(x, y, goal);
	}

	@Override
	public TextureRegion getKeyframe() {
		return LevelAssetHolder.rapsjordloppe.getKeyFrame(stateTime, 0);
	}

	/**
	 * Dying does nothing here, so unlike splitting enemies it adds no enemies to the world.
	 */
	@Override
	public void die(World world) {
	}
}
