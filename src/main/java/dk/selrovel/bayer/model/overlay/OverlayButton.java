/*
 * Base for on-screen buttons. It keeps a drawing rectangle given by center and size, and a
 * separate tap rectangle that only isTapped uses. The four-argument constructor centers the tap
 * rectangle on (x, y); expandBounds can enlarge it afterwards, and subclasses supply the texture.
 */
package dk.selrovel.bayer.model.overlay;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.math.OverlapTester;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.framework.math.Vector2;

public abstract class OverlayButton {

    private Rectangle bounds;
    private float x;
    private float y;
    private float width;
    private float height;

    public OverlayButton(float x, float y, float width, float height) {
        // Converts the center to a lower-left corner: center (100, 50), size 40x20 gives a corner
        // at (80, 40).
        this(x, y, width, height, new Rectangle(x - width/2, y - height/2, width, height));
    }


    /**
     * The tap rectangle is kept by reference, so changes made to it elsewhere alter tapping.
     */
    public OverlayButton(float x, float y, float width, float height, Rectangle bounds) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
    }

    // Grows the tap area around its center; the half-sizes use integer division.
    public void expandBounds(int width, int height) {
        bounds.height += height;
        bounds.width += width;
        // With an odd width such as 5, the left edge moves 2 and the right edge moves 3.
        bounds.lowerLeft.x -= width/2;
        bounds.lowerLeft.y -= height/2;
    }

    public void render(SpriteBatcher batcher) {
        batcher.drawSprite(x, y, width, height, getTexture());
    }

    public boolean isTapped(Vector2 touchPoint) {
        return OverlapTester.pointInRectangle(bounds, touchPoint);
    }

    public abstract TextureRegion getTexture();
}
