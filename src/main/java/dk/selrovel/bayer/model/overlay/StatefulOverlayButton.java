/*
 * Overlay button that also reports an integer state, with its tap area centered like any
 * OverlayButton.
 */
package dk.selrovel.bayer.model.overlay;

public abstract class StatefulOverlayButton extends OverlayButton {

    public StatefulOverlayButton(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public abstract int getState();
}
