/*
 * Sets up level 9: rows 3 and 6 are walls across the full width except a four-cell gap at x 10 to
 * 13. A walker from (0, 8) must pass through both gaps to reach (23, 1).
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level9 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level9() {
		super(9, Assets.levels._9, new String[] {
				"000000000000000000000000",
				"000000000000000000000000",
				"000000000000000000000000",
				"111111111100001111111111",
				"000000000000000000000000",
				"000000000000000000000000",
				"111111111100001111111111",
				"000000000000000000000000",
				"000000000000000000000000",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(0, 8) },
				new Vector2[] { new Vector2(23, 1) });
	}
}
