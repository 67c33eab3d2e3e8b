/*
 * Flying enemy with the fixed small bounds of FlyingEnemy, drawn from the haarmyg animation.
 */
package dk.selrovel.bayer.model.enemy.impl;

import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.enemy.types.FlyingEnemy;

public class Haarmyg extends FlyingEnemy {

	public Haarmyg(float x, float y, Vector2 goal) {
		super(x, y, goal);
	}

	@Override
	public TextureRegion getKeyframe() {
		return LevelAssetHolder.haarmyg.getKeyFrame(stateTime, 0);
	}

	/**
	 * Dying does nothing here, so it adds no enemies to the world.
	 */
	@Override
	public void die(World world) {
	}
}
