/*
 * Splitting enemy drawn from the agersnegl animation; when it dies with generations left,
 * SplittingEnemy.die calls createNew to spawn smaller agersnegl children.
 */
package dk.selrovel.bayer.model.enemy.impl;

import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.game.settings.LevelSettings;
import dk.selrovel.bayer.model.enemy.types.SplittingEnemy;

public class Agersnegl extends SplittingEnemy {

	public Agersnegl(LevelSettings settings, float x, float y, Vector2 goal) {
		super(settings, x, y, goal);
	}

	/**
	 * Used by createNew for children, taking the parent's split values directly instead of reading
	 * them from LevelSettings.
	 */
	protected Agersnegl(float x, float y, float width, float height, Vector2 goal, float lifeDecreasePercent, int children, int generations) {
		super(x, y, width, height, goal, lifeDecreasePercent, children, generations);
	}

	@Override
	public TextureRegion getKeyframe() {
		return LevelAssetHolder.agersnegl.getKeyFrame(stateTime, 0);
	}

	/**
	 * Returns the same type, so each child keeps this animation and can split again.
	 */
	@Override
	protected SplittingEnemy createNew(float x, float y, float width, float height, Vector2 goal, float lifeDecreasePercent, int children,
			int generation) {
		return new Agersnegl(x, y, width, height, goal, lifeDecreasePercent, children, generation);
	}

}
