/*
 * Static holder for the single about-page texture, which is exposed as one 800x1024 region
 * starting at the top-left corner.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class BayerInfoAssetHolder extends AssetHolder {

	public static Texture aboutBayerTexture;
	public static TextureRegion 
		aboutBayer;

	public static void load(GLGame glGame) {
		// A non-null texture means already loaded, so repeated calls reuse it; release resets it
		// so load can run again.
		if(aboutBayerTexture==null){
			aboutBayerTexture=new Texture(glGame,Assets.menus.about_bayer);
			aboutBayer=new TextureRegion(aboutBayerTexture,	0, 0,800,1024);
		}
	}

	public static void reload() {
		reload(aboutBayerTexture);
	}

	public static void release() {
		release(aboutBayerTexture);
		aboutBayerTexture=null;
		aboutBayer=null;
	}
}
