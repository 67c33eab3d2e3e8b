/*
 * Draws a level's parts as equal-width strips across the game area, in one batch on the level
 * texture.
 */
package dk.selrovel.bayer.game.levels;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.game.assets.LevelScreenAssets;

import java.io.Serializable;

public class LevelRenderer implements Serializable {
	private static final long serialVersionUID = 1L;

	public void render(SpriteBatcher batcher, float gameWidth,
		float gameHeight, LevelScreenAssets gameAssets) {
		batcher.beginBatch(gameAssets.getLevel());
		TextureRegion[] parts = gameAssets.getParts();
		float posX = 0;
		// With gameWidth 10 and two parts, each strip is 5 wide and add is 2, so the centres fall
		// at 2 and 7. Both axes are shifted by 0.5.
		float add = gameWidth / (parts.length * 2) - 0.5f;
		for (TextureRegion part : parts) {
			batcher.drawSprite( add + posX, gameHeight / 2 - 0.5f,
				gameWidth / parts.length, gameHeight, part);
			posX += gameWidth / parts.length;
		}
		batcher.endBatch();
	}
}
