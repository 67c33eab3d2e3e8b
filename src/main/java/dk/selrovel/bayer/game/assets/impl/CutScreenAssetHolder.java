/*
 * Holds three cut-screen textures, each cut into two 800x480 frames, in static fields shared by
 * all callers; load builds them once, reload forwards to each texture, and release disposes them
 * and clears every field so load can run again.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class CutScreenAssetHolder extends AssetHolder {

	public static Texture tex1, tex2, tex3;
	public static TextureRegion 
		tex1reg1,
		tex1reg2,
		tex2reg1,
		tex2reg2,
		tex3reg1,
		tex3reg2;
	
	public static void load(GLGame glGame) {
		if(tex1==null){
			tex1=new Texture(glGame,Assets.cutscreens._1);
			tex2=new Texture(glGame,Assets.cutscreens._2);
			tex3=new Texture(glGame,Assets.cutscreens._3);
			
			// Frames sit at y 32 and y 512, so reg1 covers rows 32 to 511 and reg2 rows 512 to 991
			// of each image.
			tex1reg1=new TextureRegion(tex1,0,32,800,480);
			tex1reg2=new TextureRegion(tex1,0,512,800,480);
			tex2reg1=new TextureRegion(tex2,0,32,800,480);
			tex2reg2=new TextureRegion(tex2,0,512,800,480);
			tex3reg1=new TextureRegion(tex3,0,32,800,480);
			tex3reg2=new TextureRegion(tex3,0,512,800,480);
		}
	}

	public static void reload() {
		reload(tex1);
		reload(tex2);
		reload(tex3);
	}

	public static void release() {
		release(tex1);
		release(tex2);
		release(tex3);
		tex1=tex2=tex3=null;
		tex1reg1=tex1reg2=tex2reg1=tex2reg2=tex3reg1=tex3reg2=null;
	}
}
