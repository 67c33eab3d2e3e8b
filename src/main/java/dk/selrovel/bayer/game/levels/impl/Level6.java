/*
 * Sets up level 6: two-wide walls at x 11 and 12 fill rows 0 to 2 and 7 to 9, and two 4 by 2
 * blocks sit on rows 4 and 5. Walkers from (0, 5) and (0, 4) must cross the open rows 3 to 6 at x
 * 11 and 12 to reach (23, 5) and (23, 4).
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level6 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level6() {
		super(6, Assets.levels._6, new String[] {
				"000000000001100000000000",
				"000000000001100000000000",
				"000000000001100000000000",
				"000000000000000000000000",
				"000011110000000011110000",
				"000011110000000011110000",
				"000000000000000000000000",
				"000000000001100000000000",
				"000000000001100000000000",
				"000000000001100000000000" },
				new Vector2[] { new Vector2(0, 5), new Vector2(0, 4) },
				new Vector2[] { new Vector2(23, 5), new Vector2(23, 4) });
	}
}
