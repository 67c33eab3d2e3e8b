/*
 * Static holder for the front-page texture, which is cut into a startup page at y 32 and a main
 * menu at y 512, each 800x480; load creates them once, and release disposes the texture and nulls
 * all three fields.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class MainMenuAssetHolder extends AssetHolder {

	public static Texture texture;
	public static TextureRegion 
		startupPage,
		mainMenu;

	public static void load(GLGame glGame) {
		if(texture==null){
			texture=new Texture(glGame, Assets.menus.frontpage);
			startupPage=new TextureRegion(texture,	0, 32,800,480);
			mainMenu=new TextureRegion(texture,	0, 512,800,480);
		}
	}

	public static void reload() {
		reload(texture);
	}

	public static void release() {
		release(texture);
		texture=null;
		startupPage=null;
		mainMenu=null;
	}
}
