/*
 * Shows a row of full-screen slides, one per SlideElement, placed side by side 800 units apart. A
 * release in the left part of the screen steps to the previous slide and one in the right part
 * steps to the next, wrapping at both ends. update then eases the camera toward the chosen slide
 * each frame, and present draws every slide at its fixed position. Back returns to the main menu.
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
import dk.selrovel.bayer.game.Profile;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class SlideScreen extends GLScreen {
    /**
     * Supplies the texture and the region drawn for one slide.
     */
    public static abstract class SlideElement {
        public abstract Texture getTexture();

        public abstract TextureRegion getTextureRegion();
    }

    private static final int WIDTH = 800;
    private static final int HEIGHT = 480;

    private Camera2D guiCam;
    private SpriteBatcher batcher;

    private Profile profile;
    private List<SlideElement> elements;
    /**
     * Index of the slide the camera is moving toward.
     */
    private int currentElement = 0;

    public SlideScreen(final GLGame game, final List<SlideElement> elements,
            final Profile profile) {
        super(game);

        this.profile = profile;
        this.elements = elements;

        this.guiCam = new Camera2D(this.glGraphics, WIDTH, HEIGHT);
        this.batcher = new SpriteBatcher(this.glGraphics, 20);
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

            // A release left of 324 goes back and one right of 674 goes forward; releases in
            // between are ignored.
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                if (x <= 324) {
                    this.currentElement--;
                    if (this.currentElement < 0) {
                        // Wraps from the first slide to the last.
                        this.currentElement = this.elements.size() - 1;
                    }
                    // At most one slide change is taken per frame.
                    break;
                } else if (x >= 674) {
                    this.currentElement++;
                    if (this.currentElement >= this.elements.size()) {
                        this.currentElement = 0;
                    }
                    break;
                }
            }
        }

        final int xOffset = WIDTH;
        // The camera centre x for slide n is 800n + 400, so the gap is measured from the view's
        // left edge.
        final int toPos = xOffset * this.currentElement;
        final float difference = Math.abs(this.guiCam.position.x
                - (this.guiCam.frustumWidth / 2) - toPos);
        final int speed = 60;
        if (difference > 1) {
            if (this.guiCam.position.x - (this.guiCam.frustumWidth / 2) < toPos) {
                // Each frame covers 60/800 of the remaining gap, so the step shrinks by 7.5% per
                // frame. From 800 away the steps go 60 then 55.5, and about 86 frames pass before
                // the camera is within 1 unit. The step does not use deltaTime.
                this.guiCam.position.x += speed * (difference / xOffset);
            } else if (this.guiCam.position.x - (this.guiCam.frustumWidth / 2) > toPos) {
                this.guiCam.position.x -= speed * (difference / xOffset);
            }
        } else {
            // Within 1 unit, the camera snaps exactly onto the slide.
            this.guiCam.position.x = toPos
                    + (this.guiCam.frustumWidth / 2);
        }
    }

    @Override
    public void present(final float deltaTime) {
        final GL10 gl = this.glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);

        final int xOffset = WIDTH;
        for (int i = 0; i < this.elements.size(); i++) {
            this.batcher.beginBatch(this.elements.get(i).getTexture());
            // Slide i fills the view when the camera centre is at 800i + 400.
            this.batcher.drawSprite((xOffset * i)
                    + (this.guiCam.frustumWidth / 2),
                    this.guiCam.frustumHeight / 2, this.guiCam.frustumWidth,
                    this.guiCam.frustumHeight, this.elements.get(i)
                            .getTextureRegion());
            this.batcher.endBatch();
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
