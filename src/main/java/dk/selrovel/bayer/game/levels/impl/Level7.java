/*
 * Sets up level 7: a closed 4 by 4 ring of blocked cells at x 10 to 13, rows 3 to 6, stands in the
 * middle. Walkers enter at (11, 9) and (11, 0) and head for goals at (0, 4) and (23, 4).
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level7 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level7() {
		super(7, Assets.levels._7, new String[] {
				"000000000000000000000000",
				"000000000000000000000000",
				"000000000000000000000000",
				"000000000011110000000000",
				"000000000010010000000000",
				"000000000010010000000000",
				"000000000011110000000000",
				"000000000000000000000000",
				"000000000000000000000000",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(11, 9), new Vector2(11, 0) },
				new Vector2[] { new Vector2(0, 4), new Vector2(23, 4) });
	}
}
