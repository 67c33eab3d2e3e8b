/*
 * Template for a per-level texture set: load creates the textures and regions once through four
 * abstract factory methods, the getters expose them, and reload and release forward to the
 * null-tolerant AssetHolder helpers.
 */
package dk.selrovel.bayer.game.assets;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;

public abstract class LevelScreenAssets extends AssetHolder {

	private Texture level;
	private Texture infoTexture;
	private TextureRegion[] parts;
	private TextureRegion info;

	public void load(GLGame glGame){
		// level is the loaded flag, and it is created first because createRegions and
		// createInfoRegion both receive it.
		if(level==null){
			level = createTexture(glGame);
			infoTexture = createInfoTexture(glGame);
			parts = createRegions(level);
			info = createInfoRegion(level);
		}
	}

	public abstract Texture createTexture(GLGame glGame);
	public abstract Texture createInfoTexture(GLGame glGame);
	public abstract TextureRegion[] createRegions(Texture level);
	public abstract TextureRegion createInfoRegion(Texture level);

	public Texture getLevel() {
		return level;
	}
	
	public Texture getInfoTexture() {
		return infoTexture;
	}

	public TextureRegion[] getParts() {
		return parts;
	}

	public TextureRegion getInfo() {
		return info;
	}

	public void reload() {
		reload(level);
		reload(infoTexture);
	}

	public void release() {
		release(level);
		release(infoTexture);
		// Only the textures are cleared, so parts and info keep their old regions until the next
		// load replaces them; a null level lets load run again.
		level=null;
		infoTexture=null;
	}

}
