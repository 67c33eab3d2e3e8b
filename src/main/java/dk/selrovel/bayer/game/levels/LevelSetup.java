/*
 * Abstract description of a level that subclasses fill in: its number, renderer, screen assets,
 * grid of short cells, starting points and goals. Because it is Serializable, any non-transient
 * subclass fields must be serializable too.
 */
package dk.selrovel.bayer.game.levels;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.LevelScreenAssets;

import java.io.Serializable;

public abstract class LevelSetup implements Serializable {
    private static final long serialVersionUID = -2011595662365640336L;

    public abstract int getLevelNumber();

    public abstract LevelRenderer getRenderer();

    public abstract LevelScreenAssets getAssets();

    public abstract short[][] getGrid();

    public abstract Vector2[] getStartingPoints();

    public abstract Vector2[] getGoals();
}
