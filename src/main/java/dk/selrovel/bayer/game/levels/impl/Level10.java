/*
 * Level 10 has three starts, one at (0, 4) on the left edge and two in column 6 on the top and
 * bottom rows, all heading for one goal at (23, 4), past five scattered 2x2 blocks.
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level10 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level10() {
		super(10, Assets.levels._10, new String[] {
				"000000000000000000000000",
				"001100000000000000000000",
				"001100000000001100000000",
				"000000000000001100000000",
				"000000110000000000000000",
				"000000110000000000110000",
				"000000000000000000110000",
				"000000000001100000000000",
				"000000000001100000000000",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(0, 4), new Vector2(6, 9), new Vector2(6, 0) },
				new Vector2[] { new Vector2(23, 4) });
	}
}
