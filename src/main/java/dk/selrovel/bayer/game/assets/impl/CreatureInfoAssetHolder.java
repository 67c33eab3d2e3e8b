/*
 * Keeps seven info textures and thirteen regions in static fields: load builds them once, reload
 * forwards to each texture, and release disposes and nulls them all. Each image holds up to two
 * 800x480 frames, at y 32 and y 512, so the three nytte textures give five regions and the four
 * skade textures give eight.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class CreatureInfoAssetHolder extends AssetHolder {
	
	public static Texture nytte1, nytte2, nytte3, skade1, skade2, skade3, skade4;
	public static TextureRegion 
		splash,
		shooter,
		rocket,
		glue,
		bomb,
		haarmyg,
		coloradobille,
		kornsnudebille,
		agersnegl,
		rapsjordloppe,
		aadselsbille,
		fritflue,
		glimmerboesse;

	public static void load(GLGame glGame) {
		// nytte1 is the loaded flag; while it is non-null, repeated calls do nothing.
		if(nytte1==null){
			nytte1=new Texture(glGame,Assets.creatures.info.nytte1);
			nytte2=new Texture(glGame,Assets.creatures.info.nytte2);
			nytte3=new Texture(glGame,Assets.creatures.info.nytte3);

			skade1=new Texture(glGame,Assets.creatures.info.skade1);
			skade2=new Texture(glGame,Assets.creatures.info.skade2);
			skade3=new Texture(glGame,Assets.creatures.info.skade3);
			skade4=new Texture(glGame,Assets.creatures.info.skade4);

			// With 480-pixel frames, the top region spans rows 32 to 511 and the bottom one rows
			// 512 to 991.
			splash = new TextureRegion(nytte1,0,32,800,480);
			shooter = new TextureRegion(nytte1,0,512,800,480);
			rocket = new TextureRegion(nytte2,0,32,800,480);
			glue = new TextureRegion(nytte2,0,512,800,480);
			// nytte3 supplies one region only, its top frame.
			bomb = new TextureRegion(nytte3,0,32,800,480);
			
			haarmyg = new TextureRegion(skade1,	0, 32,800,480);
			coloradobille = new TextureRegion(skade1,0, 512,800,480);
			kornsnudebille = new TextureRegion(skade2,0, 32,800,480);
			agersnegl = new TextureRegion(skade2,0, 512,800,480);
			rapsjordloppe = new TextureRegion(skade3,0, 32,800,480);
			aadselsbille = new TextureRegion(skade3,0, 512,800,480);
			fritflue = new TextureRegion(skade4,0, 32,800,480);
			glimmerboesse = new TextureRegion(skade4,0, 512,800,480);
		}
	}

	public static void reload() {
		reload(nytte1);
		reload(nytte2);
		reload(nytte3);
		reload(skade1);
		reload(skade2);
		reload(skade3);
		reload(skade4);
	}

	public static void release() {
		// dispose is called directly, without the helper's null check, so load must have run
		// first; on an unloaded holder this line throws NullPointerException.
		nytte1.dispose();
		nytte2.dispose();
		nytte3.dispose();
		skade1.dispose();
		skade2.dispose();
		skade3.dispose();
		skade4.dispose();
		nytte1=nytte2=nytte3=skade1=skade2=skade3=skade4=null;
		
		splash=shooter=rocket=glue=bomb=haarmyg=coloradobille=kornsnudebille=agersnegl=rapsjordloppe=aadselsbille=fritflue=glimmerboesse=null;
	}
}
