/*
 * Builds and keeps, in static fields, the map screen's textures and the regions cut from them, so
 * other code can read them once load has run. load creates everything in one pass, and does
 * nothing while mapParts1 is set. release hands the three textures to the base class and nulls
 * every field, which lets a later load rebuild them. reload passes the same three textures to the
 * base class, so it expects load to have run first.
 */
package dk.selrovel.bayer.game.assets.impl;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.assets.AssetHolder;
import dk.selrovel.bayer.game.assets.Assets;

public class MapAssetHolder extends AssetHolder {
	public static Texture mapOverlayTexture;
	public static Texture mapParts1;
	public static Texture mapParts2;

	/**
	 * Holds twelve 96x96 cells. Index i sits at column i % 9 and row i / 9 of a grid starting at
	 * (0, 64), so index 9 is at (0, 160). mapLocked uses the same layout starting at (0, 256), so
	 * equal indices give an unlocked cell and a locked cell from the same grid position.
	 */
	public static TextureRegion[] mapUnlocked;
	public static TextureRegion[] mapLocked;

	public static TextureRegion map1;
	public static TextureRegion map2;


	public static void load(GLGame glGame) {
		// mapParts1 acts as the loaded flag for every field here, since they are all set together
		// in this block and cleared together in release.
		if (mapParts1 == null) {
			mapParts1 = new Texture(glGame, Assets.map.part1);
			map1 = new TextureRegion(mapParts1, 0, 0, 1024, 1024);

			mapParts2 = new Texture(glGame, Assets.map.part2);
			map2 = new TextureRegion(mapParts2, 0, 0, 608, 1024);

			mapOverlayTexture = new Texture(glGame, Assets.map.overlay);
			mapUnlocked = new TextureRegion[] {
					new TextureRegion(mapOverlayTexture, 0, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 96, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 192, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 288, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 384, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 480, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 576, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 672, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 768, 64, 96, 96),
					new TextureRegion(mapOverlayTexture, 0, 160, 96, 96),
					new TextureRegion(mapOverlayTexture, 96, 160, 96, 96),
					new TextureRegion(mapOverlayTexture, 192, 160, 96, 96)
			};

			mapLocked = new TextureRegion[] {
					new TextureRegion(mapOverlayTexture, 0, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 96, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 192, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 288, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 384, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 480, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 576, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 672, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 768, 256, 96, 96),
					new TextureRegion(mapOverlayTexture, 0, 352, 96, 96),
					new TextureRegion(mapOverlayTexture, 96, 352, 96, 96),
					new TextureRegion(mapOverlayTexture, 192, 352, 96, 96)
			};

		}
	}

	public static void reload() {
		reload(mapParts1);
		reload(mapParts2);
		reload(mapOverlayTexture);
	}

	public static void release() {
		release(mapParts1);
		release(mapParts2);
		release(mapOverlayTexture);

		// Clearing mapParts1 is what lets the next load call run its block again.
		mapParts1 = null;
		mapParts2 = null;
		mapOverlayTexture = null;
		map1 = null;
		map2 = null;
		mapLocked = null;
		mapUnlocked = null;
	}

}
