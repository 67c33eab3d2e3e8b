/*
 * Sets up level 8: single blocked cells on rows 2, 4, 6 and 8, every four columns and shifted by
 * two between rows, lie between the one start (0, 0) and the goal (23, 9) in the opposite corner.
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level8 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level8() {
		super(8, Assets.levels._8, new String[] {
				"000000000000000000000000",
				"000000000000000000000000",
				"000100010001000100010000",
				"000000000000000000000000",
				"000001000100010001000100",
				"000000000000000000000000",
				"000100010001000100010000",
				"000000000000000000000000",
				"000001000100010001000100",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(0, 0) },
				new Vector2[] { new Vector2(23, 9) });
	}
}
