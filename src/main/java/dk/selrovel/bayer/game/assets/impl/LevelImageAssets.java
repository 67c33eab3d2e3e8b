package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.LevelScreenAssets;

/**
 * A level's image: the whole 24x10 field at 40 pixels a cell, in one region. Nothing shows level
 * info, so there is no info texture or region.
 */
public class LevelImageAssets extends LevelScreenAssets {
	private final String fileName;

	public LevelImageAssets(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public Texture createTexture(GLGame glGame) {
		return new Texture(glGame, fileName);
	}

	@Override
	public Texture createInfoTexture(GLGame glGame) {
		return null;
	}

	@Override
	public TextureRegion[] createRegions(Texture level) {
		return new TextureRegion[] { new TextureRegion(level, 0, 0, 960, 400) };
	}

	@Override
	public TextureRegion createInfoRegion(Texture level) {
		return null;
	}
}
