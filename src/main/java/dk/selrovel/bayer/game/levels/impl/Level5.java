/*
 * Sets up level 5: five 2 by 2 blocks stand on an otherwise open 24 by 10 grid, with walkers
 * starting at (0, 2) and (0, 7) on the left edge and a single goal at (23, 4).
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level5 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level5() {
		super(5, Assets.levels._5, new String[] {
				"000000000000000000000000",
				"000000000000000000000000",
				"000000110000000000000000",
				"000000110000001100000000",
				"000000000000001100000000",
				"000000000000000000110000",
				"000011000000000000110000",
				"000011000001100000000000",
				"000000000001100000000000",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(0, 2), new Vector2(0, 7) },
				new Vector2[] { new Vector2(23, 4) });
	}
}
