/*
 * Sets up level 4 on a 24 by 10 grid, one string per row y and one character per column x, with 1
 * for a blocked cell. Walls across rows 1, 4 and 7 open only near the row ends, between starts (0,
 * 9) and (0, 0) and the goal (23, 5).
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level4 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level4() {
		super(4, Assets.levels._4, new String[] {
				"000000000000000000000000",
				"011111111111111111111100",
				"000000000000000000000000",
				"000000000000000000000000",
				"001111111111111111111110",
				"000000000000000000000000",
				"000000000000000000000000",
				"011111111111111111111100",
				"000000000000000000000000",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(0, 9), new Vector2(0, 0) },
				new Vector2[] { new Vector2(23, 5) });
	}
}
