/*
 * Keeps the two end-screen textures, and one 800x1024 region from the top-left corner of each, in
 * static fields. load builds all four only while theEndTexture1 is null. reload passes both
 * textures to the base class. release hands them over and nulls every field, so a later load
 * starts fresh.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class WonAssetHolder extends AssetHolder {
	public static Texture theEndTexture1;
    public static Texture theEndTexture2;
	
	public static TextureRegion theEnd1;
    public static TextureRegion theEnd2;
	
	public static void load(GLGame glGame) {
		if (theEndTexture1 == null) {
			theEndTexture1 = new Texture(glGame, Assets.menus.theend_1);
			theEndTexture2 = new Texture(glGame, Assets.menus.theend_2);

			theEnd1 = new TextureRegion(theEndTexture1, 0, 0, 800, 1024);
            theEnd2 = new TextureRegion(theEndTexture2, 0, 0, 800 , 1024);
		}
	}
	
	public static void reload() {
		reload(theEndTexture1);
        reload(theEndTexture2);
	}
	
	public static void release() {
		release(theEndTexture1);
        release(theEndTexture2);
		
		theEndTexture1 = null;
        theEndTexture2 = null;
		
		theEnd1 = null;
        theEnd2 = null;
	}

}
