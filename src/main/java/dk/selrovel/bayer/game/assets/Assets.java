/*
 * Groups asset file names, given as relative paths, into nested static classes by where they are
 * used, so holders pass them straight to the Texture constructor.
 */
package dk.selrovel.bayer.game.assets;

/**
 * Static class holding references to Assets<br>
 * USAGE: Assets.levels._1<br>
 * To load the assets into memory, refer to one of the implementations of {@link AssetHolder}
 *
 */

public class Assets {

	/**
	 * The fields are public, static and not final, so any code may reassign a name; a holder reads
	 * the value only at the moment it creates its texture.
	 */
	public static String fadeoverlay = "fadeoverlay.png";
	
	/**
	 * The overview map is split over two images, and its overlay comes from a fifth interface tile
	 * image kept apart from the four in ingame.
	 */
	public static class map {
		public static String part1 = "oversigtskort_del1.jpg";
		public static String part2 = "oversigtskort_del2.jpg";
		public static String overlay = "interface_tile_5_oversigtskort.png";
	} 
	
	/**
	 * Level backgrounds live in a levels subfolder; fields _1 to _12 each point to the image with
	 * the same number.
	 */
	public static class levels {
		public static String _1 = "levels/bane1.jpg";
		public static String _2 = "levels/bane2.jpg";
		public static String _3 = "levels/bane3.jpg";
		public static String _4 = "levels/bane4.jpg";
		public static String _5 = "levels/bane5.jpg";
		public static String _6 = "levels/bane6.jpg";
		public static String _7 = "levels/bane7.jpg";
		public static String _8 = "levels/bane8.jpg";
		public static String _9 = "levels/bane9.jpg";
		public static String _10 = "levels/bane10.jpg";
		public static String _11 = "levels/bane11.jpg";
		public static String _12 = "levels/bane12.jpg";
	}

	/**
	 * Full-screen menu pages; MainMenuAssetHolder, BayerInfoAssetHolder, GameInfoAssetHolder and
	 * LoadingAssetHolder each build their texture from one of these.
	 */
	public static class menus {
		public static String frontpage = "frontpage_mainmenu.jpg";
		public static String about_bayer = "om_bayer.jpg";
		public static String about_game1 = "om_spillet_del1.jpg";
		public static String about_game2 = "om_spillet_del2.jpg";
		/**
		 * The end page is split over two images, like about_game1 and about_game2.
		 */
		public static String theend_1 =  "afslutnings_side_del1.jpg";
		public static String theend_2 =  "afslutnings_side_del2.jpg";
		public static String loading =  "loading.jpg";
	}

	public static class ingame {
		/**
		 * The four tile sheets that LevelAssetHolder loads and cuts into HUD pieces, info boxes
		 * and its number font.
		 */
		public static class interface_tile {
			public static String _1 = "interface_tile_1.png";
			public static String _2 = "interface_tile_2.png";
			public static String _3 = "interface_tile_3.png";
			public static String _4 = "interface_tile_4.png";
		}
	}

	/**
	 * Each cut-screen image holds two 800x480 frames, which CutScreenAssetHolder cuts out at y 32
	 * and y 512.
	 */
	public static class cutscreens {
		public static String _1 = "bayer_cutscreens_1.jpg";
		public static String _2 = "bayer_cutscreens_2.jpg";
		public static String _3 = "bayer_cutscreens_3.jpg";
	}
	
	public static class creatures {
		/**
		 * LevelAssetHolder cuts both creature and tower frames from this sheet, while
		 * CreatureInfoAssetHolder reads the info images below.
		 */
		public static String animal_map = "animal_map.png";
		public static class info {
			public static String nytte1 = "dyr_nytte_1.jpg";
			public static String nytte2 = "dyr_nytte_2.jpg";
			public static String nytte3 = "dyr_nytte_3.jpg";

			public static String skade1 = "dyr_skade_1.jpg";
			public static String skade2 = "dyr_skade_2.jpg";
			public static String skade3 = "dyr_skade_3.jpg";
			public static String skade4 = "dyr_skade_4.jpg";
		}
	}
}
