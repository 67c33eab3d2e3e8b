/*
 * Level 3 starts at (5, 9) and ends at (18, 0), on opposite edge rows, crossing two rows of
 * three-cell bars, the lower row's bars one column to the right.
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level3 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level3() {
		super(3, Assets.levels._3, new String[] {
				"000000000000000000000000",
				"000000000000000000000000",
				"001110000011100000111000",
				"000000000000000000000000",
				"000000000000000000000000",
				"000000000000000000000000",
				"000111000001110000011100",
				"000000000000000000000000",
				"000000000000000000000000",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(5, 9) },
				new Vector2[] { new Vector2(18, 0) });
	}
}
