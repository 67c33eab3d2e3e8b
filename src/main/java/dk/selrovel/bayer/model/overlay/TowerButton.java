/*
 * Base for tower shop buttons, whose tap area comes only from the given rectangle. Subclasses
 * decide whether buying is possible, build the tower, draw an info box and supply typed settings.
 */
package dk.selrovel.bayer.model.overlay;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.game.settings.TowerSettings;
import dk.selrovel.bayer.model.Tower;

public abstract class TowerButton<T extends TowerSettings> extends OverlayButton {

    public TowerButton(Rectangle bounds) {
        // Center and size are zero, so render() draws a zero-sized sprite while the rectangle
        // alone governs tapping.
        super(0, 0, 0, 0, bounds);
    }

    public abstract boolean active();

    public abstract Tower createTower();

    public abstract void renderInfoBox(SpriteBatcher batcher);

    protected abstract T getSettings();
}
