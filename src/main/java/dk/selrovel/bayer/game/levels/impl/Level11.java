/*
 * Level 11 runs from both left corners to both right corners; broken walls in columns 5 and 18
 * leave gaps in rows 4 and 5, and a closed ring of cells surrounds a walled-in 2x2 pocket
 * mid-field.
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.Assets;

public class Level11 extends GridLevel {
	private static final long serialVersionUID = 1L;

	public Level11() {
		super(11, Assets.levels._11, new String[] {
				"000000000000000000000000",
				"000001000000000000100000",
				"000001000000000000100000",
				"000001000011110000100000",
				"000000000010010000000000",
				"000000000010010000000000",
				"000001000011110000100000",
				"000001000000000000100000",
				"000001000000000000100000",
				"000000000000000000000000" },
				new Vector2[] { new Vector2(0, 9), new Vector2(0, 0) },
				new Vector2[] { new Vector2(23, 9), new Vector2(23, 0) });
	}
}
