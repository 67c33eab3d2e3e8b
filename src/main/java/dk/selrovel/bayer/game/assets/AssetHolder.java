/*
 * Null-tolerant helpers that subclasses call to reload or dispose a texture; a null texture is
 * skipped.
 */
package dk.selrovel.bayer.game.assets;

import dk.selrovel.bayer.framework.gl.Texture;

public abstract class AssetHolder {

	protected static void reload(Texture tex) {
		if (tex != null) {
			tex.reload();
		}
	}

	protected static void release(Texture tex) {
		if (tex != null) {
			tex.dispose();
		}
	}
	
}
