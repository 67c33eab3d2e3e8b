/*
 * Level 12 has three starts on the left edge and one goal at (23, 4); four rows of single-cell
 * posts, alternate rows shifted one column, make staggered barriers to weave through.
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level12 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level12() {
		super(12, Assets.levels._12, new String[] {
				"000000000000000000000000",
				"010101010101010101010100",
				"000000000000000000000000",
				"001010101010101010101010",
				"000000000000000000000000",
				"000000000000000000000000",
				"010101010101010101010100",
				"000000000000000000000000",
				"001010101010101010101010",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(0, 9), new Vector2(0, 4), new Vector2(0, 0) },
				new Vector2[] { new Vector2(23, 4) });
	}
}
