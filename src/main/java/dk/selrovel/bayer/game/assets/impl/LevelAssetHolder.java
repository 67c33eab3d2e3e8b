/*
 * Loads every texture used in play into static fields. The sprite sheet is cut into creature
 * animations, four-stage tower regions and tower animations, and the four interface tiles into HUD
 * pieces, info boxes and a number font. load must run before any field is read and does nothing
 * while items is non-null. reload forwards to the five textures, while release disposes them and
 * clears every field so a later load rebuilds everything. The private builders read the items
 * field, so items must be assigned before they run.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Animation;
import dk.selrovel.bayer.framework.gl.NumberFont;
import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class LevelAssetHolder extends AssetHolder {

	/**
	 * items is the shared sprite sheet and doubles as the loaded flag; iTile1 to iTile4 are the
	 * interface tiles.
	 */
	public static Texture items, iTile1, iTile2, iTile3, iTile4;
	
	/**
	 * Each array field holds four regions, one per tower stage.
	 */
	public static TextureRegion 
		coin,
		heart,
		bullet,
		
		splash[],
		rocket[],
		bomb[],
		glue[],
		shooter[],
		
		gameMenu,
		gameOverBox,
		levelEndedBox,
		upgradeBox,
		bombInfo,
		glueInfo,
		splashInfo,
		rocketInfo,
		shooterInfo,
		dblSpeedOn,
		dblSpeedOff,
		nextWave,
		menuButton,
		creatureMenu;
	
	public static Animation 
		haarmyg,
		aadselsbille,
		agersnegl,
		fritflue,
		rapsjordloppe,
		kornsnudebille,
		coloradobille,
		glimmerboesse;
	
	/**
	 * Each array holds four Animations, one per stage of a tower type; bomb gets static regions
	 * only.
	 */
	public static Animation 
		splashAnim[],
		rocketAnim[],
		glueAnim[],
		shooterAnim[];
	
	public static NumberFont numberFont;


	public static void load(GLGame glGame) {
		if(items==null){
			
			//Load all animations for creatures
			items = new Texture(glGame,Assets.creatures.animal_map);
			// Creatures are placed by x offset and row: each uses columns 0, 64 and 128 from its
			// offset, so two creatures share each 256-pixel block, one on row 64 and one on row
			// 128.
			haarmyg = createCreatureAnimation(0,64,64);
			aadselsbille = createCreatureAnimation(0,128,64);
			agersnegl = createCreatureAnimation(256,64,64);
			fritflue = createCreatureAnimation(256,128,64);
			rapsjordloppe = createCreatureAnimation(512,64,64);
			kornsnudebille = createCreatureAnimation(512,128,64);
			glimmerboesse = createCreatureAnimation(768,64,64);
			coloradobille = createCreatureAnimation(768,128,64);
			
			//Loading all static towers
			shooter = createTower(0,320);			
			rocket = createTower(0,256);
			glue = createTower(0,384);
			splash = createTower(0,448);
			// Bomb stages are 128x128 on row 512, placed side by side at x 0, 128, 256 and 384
			// rather than with the 256-pixel stage spacing.
			bomb = new TextureRegion[] {
					new TextureRegion(items,0,512,128,128),
					new TextureRegion(items,128,512,128,128),
					new TextureRegion(items,256,512,128,128),
					new TextureRegion(items,384,512,128,128) };
			
			//Towers animations
			shooterAnim = createTowerAnimation(0,320,64);		
			rocketAnim = createTowerAnimation(0,256,64);		
			glueAnim = createTowerAnimation(0,384,64);		
			splashAnim = createTowerAnimation(0,448,64);		
						
			//Skyden/ammo
			bullet=new TextureRegion(items,0,0,64,64);

			iTile1=new Texture(glGame,Assets.ingame.interface_tile._1);
			iTile2=new Texture(glGame,Assets.ingame.interface_tile._2);
			iTile3=new Texture(glGame,Assets.ingame.interface_tile._3);
			iTile4=new Texture(glGame,Assets.ingame.interface_tile._4);
			
			creatureMenu=new TextureRegion(iTile1,608,16,96,480);
			menuButton=new TextureRegion(iTile1,736,64,96,64);
			dblSpeedOff=new TextureRegion(iTile1,736,128,64,32);
			dblSpeedOn=new TextureRegion(iTile1,736,192,64,32);
			nextWave=new TextureRegion(iTile1,736,256,32,32);
			coin=new TextureRegion(iTile1,768,256,32,32);
			heart=new TextureRegion(iTile1,736,320,32,32);
			numberFont=new NumberFont(iTile1,32,864,21,32);
			
			shooterInfo=new TextureRegion(iTile1,0,64,608,352);
			rocketInfo=new TextureRegion(iTile1,0,448,608,352);
			glueInfo=new TextureRegion(iTile2, 0,64,608,352);
			splashInfo=new TextureRegion(iTile2,0,448,608,352);
			bombInfo=new TextureRegion(iTile3,0,64,608,352);
			upgradeBox=new TextureRegion(iTile3,0,448,512,352);
			levelEndedBox=new TextureRegion(iTile3,512,448,512,352);
			gameMenu=new TextureRegion(iTile4,0,64,544,384);
			gameOverBox=new TextureRegion(iTile4,0,448,576,416);
		}
	}
	
	/**
	 * Returns the first frame of each of the four stages: stage i sits at x 256*i + deltaX on row
	 * deltaY and is 64x64.
	 */
	private static TextureRegion[] createTower(float deltaX, float deltaY){
		return new TextureRegion[] {
				new TextureRegion(items,0+deltaX,deltaY,64,64),
				new TextureRegion(items,256+deltaX,deltaY,64,64),
				new TextureRegion(items,512+deltaX,deltaY,64,64),
				new TextureRegion(items,768+deltaX,deltaY,64,64) };
	}
	
	/**
	 * Builds an Animation with 0.2f and four frames taken from columns 0, 64, 128 and then 64
	 * again, so the cycle runs back and forth; for example, deltaX 256 reads x 256, 320, 384, 320.
	 */
	private static Animation createCreatureAnimation(int deltaX, int deltaY, int size){
		return new Animation(0.2f, 
				new TextureRegion(items,0+deltaX,deltaY,size,size),
				new TextureRegion(items,64+deltaX,deltaY,size,size),
				new TextureRegion(items,128+deltaX,deltaY,size,size),
				new TextureRegion(items,64+deltaX,deltaY,size,size));
	}
	
	private static Animation[] createTowerAnimation(int deltaX, int deltaY, int size){
		Animation as[] = new Animation[4];
		for(int i=0;i<as.length;i++){
			// Stage i starts at i*4*64 = 256*i, and its frames use columns 0, 64 and 128 before
			// returning to 0; for example, i=2 with deltaX 0 gives x 512, 576, 640, 512.
			as[i] = new Animation(0.1f,
				new TextureRegion(items,0+(i*4*64)+deltaX,deltaY,size,size),
				new TextureRegion(items,64+(i*4*64)+deltaX,deltaY,size,size),
				new TextureRegion(items,128+(i*4*64)+deltaX,deltaY,size,size),
				new TextureRegion(items,0+(i*4*64)+deltaX,deltaY,size,size));
		}
		return as;
	}

	public static void reload() {
		reload(items);
		reload(iTile1);
		reload(iTile2);
		reload(iTile3);
		reload(iTile4);
	}

	/**
	 * The null-checking helper lets release run before load without failing; regions, animations
	 * and the font are cleared too because they refer to the disposed textures.
	 */
	public static void release() {
		release(items);
		release(iTile1);
		release(iTile2);
		release(iTile3);
		release(iTile4);
		
		// A null items lets load run again.
		items=iTile1=iTile2=iTile3=iTile4=null;
		
		haarmyg = fritflue = agersnegl = aadselsbille = rapsjordloppe = kornsnudebille = glimmerboesse  = coloradobille = null;
		
		bullet = null;
		splash =
		shooter =
		rocket =
		glue =
		bomb = null;
		
		shooterAnim =
		rocketAnim =
		glueAnim =
		splashAnim = null;
		
		heart =
		coin = null;
		numberFont = null;
		
		shooterInfo=
		rocketInfo=
		glueInfo=
		splashInfo=
		bombInfo=
		upgradeBox=
		gameOverBox=
		levelEndedBox=
		
		dblSpeedOff=
		dblSpeedOn=
		nextWave=
		menuButton=
		creatureMenu=
		gameMenu=null;
	}
}
