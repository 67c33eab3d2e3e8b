/*
 * Scrolls a tall picture vertically inside an 800x480 view. Subclasses supply the height and
 * matching arrays of textures and regions, which present stacks from top to bottom. update turns
 * drags into direct scrolling and a swipe longer than 15 units into a fling that decays by 5% per
 * frame. Both move the camera through pan, which refuses any step that would leave the content.
 * Back returns to the main menu.
 */
package dk.selrovel.bayer.game.screens;

import android.view.KeyEvent;

import dk.selrovel.bayer.framework.Input;
import dk.selrovel.bayer.framework.gl.Camera2D;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.framework.impl.GLScreen;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.Profile;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class ScrollScreen extends GLScreen {
    private Camera2D guiCam;
    private SpriteBatcher batcher;
    /**
     * The previous drag point and the press point, both in screen-relative frustum units.
     */
    private Vector2 lastPoint;
    private Vector2 down;
    /**
     * Fling step per frame, null when idle; a new press does not clear it.
     */
    private Vector2 accel;
    private Profile profile;

    public ScrollScreen(final GLGame game, final Profile profile) {
        super(game);

        this.profile = profile;
        final int width = 800;
        final int height = 480;

        this.guiCam = new Camera2D(this.glGraphics, width, height);
        this.batcher = new SpriteBatcher(this.glGraphics, 10);
    }

    /**
     * Must hold as many entries as getTextureRegion, since entry i is drawn with region i.
     */
    public abstract Texture[] getTexture();

    public abstract TextureRegion[] getTextureRegion();

    public abstract float getWidth();

    /**
     * Total content height, split equally between the textures.
     */
    public abstract float getHeight();

    /**
     * Uses only the y part of to minus from. The step is applied whole or not at all, and the
     * method returns false when the result would leave the allowed range.
     */
    private boolean pan(final Vector2 to, final Vector2 from) {
        to.sub(from);

        // only vertical scrolling
        to.x = 0;

        final Vector2 check = this.guiCam.position.cpy().sub(to);
        boolean panned = false;
        // Keeps the camera centre between 720 minus the height and 240. For a height of 2048 that
        // is -1328..240: at 240 the view shows the top strip 0..480, and at -1328 the bottom strip
        // -1568..-1088.
        if (check.y <= (this.guiCam.frustumHeight / 2)
                && check.y >= ((this.guiCam.frustumHeight * 3) / 2) - getHeight()) {
            this.guiCam.position.sub(to);
            panned = true;
        }

        return panned;
    }

    @Override
    public void update(final float deltaTime) {
        final List<Input.TouchEvent> touchEvents = this.game.getInput()
                .getTouchEvents();
        final int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            final Input.TouchEvent event = touchEvents.get(i);

            final float x = (float) event.x / this.glGraphics.getWidth()
                    * this.guiCam.frustumWidth;
            final float y = (1 - (event.y / (float) this.glGraphics
                    .getHeight())) * this.guiCam.frustumHeight;

            if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {

                // Moves by the change since the last drag or press point.
                pan(new Vector2(x, y), this.lastPoint);
                this.lastPoint = new Vector2(x, y);
            } else if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                this.lastPoint = new Vector2(x, y);
                this.down = new Vector2(x, y);
            } else if (event.type == Input.TouchEvent.TOUCH_UP) {
                // Short releases do nothing here, because this screen has no tap targets.
                if (this.down.dist(x, y) > 15) {
                    this.accel = new Vector2(x, y).sub(this.down).mul(0.1f);
                }
            }
        }
        if (this.accel != null) {
            final boolean panned = pan(this.accel.cpy(), new Vector2());
            if (panned) {
                this.accel.mul(0.95f);
            }

            // The fling stops when both components truncate to 0 or when an edge blocks the step.
            if (!panned || ((int) this.accel.x == 0 && (int) this.accel.y == 0)) {
                this.accel = null;
            }
        }

    }

    @Override
    public void present(final float deltaTime) {
        final GL10 gl = this.glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.guiCam.setViewportAndMatrices();

        gl.glEnable(GL10.GL_TEXTURE_2D);
        // Pieces are centred horizontally at half the width and stacked downward from the top of
        // the starting view. With a height of 2048 and two textures, each piece is 1024 tall,
        // centred first at y -32 and then at -1056.
        final float x = getWidth() / 2;
        final float height = getHeight() / getTexture().length;
        float y = -height / 2 + this.guiCam.frustumHeight;
        for (int i = 0; i < getTexture().length; i++) {
            this.batcher.beginBatch(getTexture()[i]);
            this.batcher.drawSprite(x, y, getWidth(), height,
                    getTextureRegion()[i]);
            this.batcher.endBatch();
            y -= height;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.glGame.setScreen(new MainMenuScreen(this.glGame, this.profile));
            return true;
        }
        return false;
    }
}
