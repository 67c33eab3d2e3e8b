/*
 * Holds the fade overlay texture and its 64x64 region in static fields. load builds both only
 * while the texture is null, reload passes the texture to the base class, and release hands the
 * texture over and then clears both fields so that load can run again.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class PersistentAssetHolder extends AssetHolder {
	public static Texture fadeOverlayTexture;
	public static TextureRegion fadeOverlay;

	public static void load(GLGame glGame) {
		if(fadeOverlayTexture == null) {
			fadeOverlayTexture = new Texture(glGame, Assets.fadeoverlay);
			fadeOverlay = new TextureRegion(fadeOverlayTexture, 0, 0, 64, 64);
		}
	}

	public static void reload() {
		reload(fadeOverlayTexture);
	}

	public static void release() {
		release(fadeOverlayTexture);
		fadeOverlayTexture = null;
		fadeOverlay = null;
	}
}
