/*
 * Level 1 sets one start at (0, 5) on the left edge and one goal at (23, 5) on the right, with
 * five 2x2 obstacle blocks between them, laid out mirrored top to bottom.
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level1 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level1() {
		super(1, Assets.levels._1, new String[] {
				"000000000000000000000000",
				"000000000000000000000000",
				"000001100000000011000000",
				"000001100000000011000000",
				"000000000001100000000000",
				"000000000001100000000000",
				"000001100000000011000000",
				"000001100000000011000000",
				"000000000000000000000000",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(0, 5) },
				new Vector2[] { new Vector2(23, 5) });
	}
}
