/*
 * Static holder for the two about-game page textures, each exposed as one 800x1024 region from the
 * origin; load runs once until release disposes and clears both.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class GameInfoAssetHolder extends AssetHolder {

	public static Texture aboutGameTexture1,aboutGameTexture2;
	public static TextureRegion 
		aboutGame1,
		aboutGame2;

	public static void load(GLGame glGame) {
		// Only the first texture is checked, because load creates both textures together and
		// release clears them together.
		if(aboutGameTexture1==null){
			aboutGameTexture1=new Texture(glGame,Assets.menus.about_game1);
			aboutGameTexture2=new Texture(glGame,Assets.menus.about_game2);
			aboutGame1=new TextureRegion(aboutGameTexture1,	0, 0,800,1024);
			aboutGame2=new TextureRegion(aboutGameTexture2,	0, 0,800,1024);
		}
	}

	public static void reload() {
		reload(aboutGameTexture1);
		reload(aboutGameTexture2);
	}

	public static void release() {
		release(aboutGameTexture1);
		release(aboutGameTexture2);
		aboutGameTexture1=aboutGameTexture2=null;
		aboutGame1=aboutGame2=null;
	}
}
