/*
 * Level 2 goes from (0, 8) to (23, 1) past two seven-cell walls: column 8 leaves only rows 7 to 9
 * open and column 16 only rows 0 to 2, forcing a zigzag.
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level2 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level2() {
		super(2, Assets.levels._2, new String[] {
				"000000001000000000000000",
				"000000001000000000000000",
				"000000001000000000000000",
				"000000001000000010000000",
				"000000001000000010000000",
				"000000001000000010000000",
				"000000001000000010000000",
				"000000000000000010000000",
				"000000000000000010000000",
				"000000000000000010000000" },
				new Vector2[] { new Vector2(0, 8) },
				new Vector2[] { new Vector2(23, 1) });
	}
}
