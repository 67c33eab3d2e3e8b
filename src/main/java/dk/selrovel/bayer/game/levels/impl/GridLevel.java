/*
 * Turns a level's rows of digit strings into a grid of shorts and keeps it with the level number,
 * start and goal cells and an image asset made from the given file name. The getters return these
 * fields directly, not copies, so callers share the same arrays. A goal x of 23 fits only the 24
 * columns, so points are read as x a column from 0 to 23 and y a row from 0 to 9.
 */
package dk.selrovel.bayer.game.levels.impl;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.LevelScreenAssets;
import dk.selrovel.bayer.game.assets.impl.LevelImageAssets;
import dk.selrovel.bayer.game.levels.LevelRenderer;
import dk.selrovel.bayer.game.levels.LevelSetup;

/**
 * A level given as rows of the 24x10 field, row 0 the top and '1' an obstacle, with its start and
 * goal cells on the field's edge.
 */
abstract class GridLevel extends LevelSetup {
	private static final long serialVersionUID = 1L;

	private final int levelNumber;
	private final short[][] grid;
	private final Vector2[] startingPoints;
	private final Vector2[] goals;
	private final LevelRenderer renderer = new LevelRenderer();
	/**
	 * transient, so the assets are left out when the level is serialized.
	 */
	private final transient LevelScreenAssets assets;

	GridLevel(int levelNumber, String image, String[] rows, Vector2[] startingPoints, Vector2[] goals) {
		this.levelNumber = levelNumber;
		this.startingPoints = startingPoints;
		this.goals = goals;
		this.assets = new LevelImageAssets(image);
		// Indexed as grid[row][column], in the order the strings are given.
		grid = new short[rows.length][];
		for (int y = 0; y < rows.length; y++) {
			// Each row keeps its string's own length; nothing here forces 24 columns.
			grid[y] = new short[rows[y].length()];
			// The character's distance from '0' is the cell value: '1' gives 1, '0' gives 0.
			for (int x = 0; x < grid[y].length; x++)
				grid[y][x] = (short) (rows[y].charAt(x) - '0');
		}
	}

	@Override
	public int getLevelNumber() {
		return levelNumber;
	}

	@Override
	public LevelRenderer getRenderer() {
		return renderer;
	}

	@Override
	public LevelScreenAssets getAssets() {
		return assets;
	}

	@Override
	public short[][] getGrid() {
		return grid;
	}

	@Override
	public Vector2[] getStartingPoints() {
		return startingPoints;
	}

	@Override
	public Vector2[] getGoals() {
		return goals;
	}
}
