/*
 * Static holder for the loading screen: load builds one texture and its 800x480 region at y 32
 * once, and release disposes the texture and clears both fields so load can repeat.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class LoadingAssetHolder extends AssetHolder {

	public static Texture texture;
	public static TextureRegion region;

	public static void load(GLGame glGame) {
		if(texture==null){
			texture = new Texture(glGame,Assets.menus.loading);
			region=new TextureRegion(texture,0,32,800,480);
		}
	}

	public static void reload() {
		reload(texture);
	}

	public static void release() {
		release(texture);
		texture=null;
		region=null;
	}
}
