/*
 * Shows a pannable 1632x1024 level map built from two background textures, with one button per
 * level drawn locked or unlocked from the profile's current level. update turns touches into
 * drags, flings or taps. Drags and flings move the camera through pan, which keeps the view inside
 * the map, and a tap on an unlocked button stores it as clickedButton. That stored button drives a
 * fade, which present draws over the whole map, and once the fade is opaque the screen switches to
 * a GameScreen for that button's level setup. resume resets the tap and fade state and queues a
 * reload of the map assets.
 */
package dk.selrovel.bayer.game.screens;

import android.view.KeyEvent;

import dk.selrovel.bayer.framework.Input;
import dk.selrovel.bayer.framework.gl.Camera2D;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.framework.impl.GLScreen;
import dk.selrovel.bayer.framework.math.OverlapTester;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.GameScreen;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.assets.impl.MapAssetHolder;
import dk.selrovel.bayer.game.assets.impl.PersistentAssetHolder;
import dk.selrovel.bayer.game.levels.LevelSetup;
import dk.selrovel.bayer.game.levels.impl.Level1;
import dk.selrovel.bayer.game.levels.impl.Level10;
import dk.selrovel.bayer.game.levels.impl.Level11;
import dk.selrovel.bayer.game.levels.impl.Level12;
import dk.selrovel.bayer.game.levels.impl.Level2;
import dk.selrovel.bayer.game.levels.impl.Level3;
import dk.selrovel.bayer.game.levels.impl.Level4;
import dk.selrovel.bayer.game.levels.impl.Level5;
import dk.selrovel.bayer.game.levels.impl.Level6;
import dk.selrovel.bayer.game.levels.impl.Level7;
import dk.selrovel.bayer.game.levels.impl.Level8;
import dk.selrovel.bayer.game.levels.impl.Level9;
import dk.selrovel.bayer.model.event.PanEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Game map screen. Contains buttons for several levels on a map that can be
 * panned in every direction.
 */
public class MapScreen extends GLScreen {
    /**
     * Level button. Contains buttons info.
     */
    private class LevelButton {
        /**
         * Tap area in map coordinates; present also draws the button's 96x96 sprite centred on
         * this rectangle.
         */
        Rectangle bounds;
        LevelSetup setup;

        private LevelButton(final Rectangle bounds, final LevelSetup setup) {
            this.bounds = bounds;
            this.setup = setup;
        }
    }

    private Profile profile;
    private Camera2D guiCam;
    private SpriteBatcher batcher;
    /**
     * Keys are level numbers 1 to 12. present uses key minus 1 to index mapUnlocked and mapLocked,
     * and both update and present compare keys with the profile's current level to decide locking.
     */
    private Map<Integer, LevelButton> levelButtons;
    /**
     * Set by a tap on an unlocked button; while it is non-null the fade advances, and resume
     * clears it.
     */
    private LevelButton clickedButton;
    /**
     * Fade opacity from 0 to 1, rising by 2 per second once a button is tapped, so the level
     * starts about half a second after the tap.
     */
    private float overlayAlpha;

    // Pan variables
    private Vector2 pan;
    /**
     * The press point here and the last drag point in pan are in screen-relative frustum units,
     * not map units, so drag deltas don't shift as the camera moves.
     */
    private Vector2 down;
    /**
     * Fling step applied each frame; null when no fling is running.
     */
    private Vector2 accel;

    public MapScreen(final GLGame game, final Profile profile) {
        super(game);

        this.profile = profile;
        // Loads the map textures before present first draws them.
        MapAssetHolder.load(game);

        final int height = 480;
        final int width = 800;
        this.overlayAlpha = 0;
        this.guiCam = new Camera2D(this.glGraphics, width, height);
        // The camera position is the view centre. With a 480-high view it may range from 240 to
        // 784 (see pan), so 768 starts the view near the top of the map.
        this.guiCam.position.y = 768;

        // A capacity of 40 covers the largest batch, which holds the 12 level button sprites.
        this.batcher = new SpriteBatcher(this.glGraphics, 40);
        this.levelButtons = new HashMap<Integer, MapScreen.LevelButton>();
        // You might need to adjust these if you ever need to update the map
        // images
        this.levelButtons.put(1, new LevelButton(new Rectangle(8, 896,
                96, 96), new Level1()));
        this.levelButtons.put(2, new LevelButton(new Rectangle(224, 768,
                96, 96), new Level2()));
        this.levelButtons.put(3, new LevelButton(new Rectangle(704, 704,
                96, 96), new Level3()));
        this.levelButtons.put(4, new LevelButton(new Rectangle(528, 544,
                96, 96), new Level4()));
        // The y value 1024 - 784 evaluates to 240.
        this.levelButtons.put(5, new LevelButton(new Rectangle(112,
                1024 - 784, 96, 96), new Level5()));
        this.levelButtons.put(6, new LevelButton(new Rectangle(576, 160,
                96, 96), new Level6()));
        this.levelButtons.put(7, new LevelButton(new Rectangle(832, 384,
                96, 96), new Level7()));
        this.levelButtons.put(8, new LevelButton(new Rectangle(944,
                1024 - 304, 96, 96), new Level8()));
        this.levelButtons.put(9, new LevelButton(new Rectangle(1296,
                1024 - 336, 96, 96), new Level9()));
        this.levelButtons.put(10, new LevelButton(new Rectangle(1280,
                1024 - 624, 96, 96), new Level10()));
        this.levelButtons.put(11, new LevelButton(new Rectangle(1152, 288,
                96, 96), new Level11()));
        this.levelButtons.put(12, new LevelButton(new Rectangle(1440, 32,
                96, 96), new Level12()));
    }

    @Override
    public void update(final float deltaTime) {
        final List<Input.TouchEvent> touchEvents = this.game.getInput()
                .getTouchEvents();
        final int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            final Input.TouchEvent event = touchEvents.get(i);

            // Screen pixels are scaled to the 800x480 frustum, with y flipped so it grows upward.
            // For example, on a 1600x960 display a touch at (800, 240) gives (400, 360).
            final float x = (float) event.x / this.glGraphics.getWidth()
                    * this.guiCam.frustumWidth;
            final float y = (1 - (event.y / (float) this.glGraphics
                    .getHeight())) * this.guiCam.frustumHeight;

            // Adds the camera's getCameraLeft and getCameraTop values to get the map point that
            // the level buttons' bounds are tested against.
            final float touchX = (x + this.guiCam.getCameraLeft());
            final float touchY = y + this.guiCam.getCameraTop();

            final Vector2 touchPoint = new Vector2(touchX, touchY);

            // A drag pans by the movement since the stored point, then stores the current point
            // for the next event.
            if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
                // pan subtracts its second argument from its first, so the camera moves by the gap
                // between the two points PanEvent returns.
                final PanEvent pe = new PanEvent(new Vector2(x, y), this.pan);
                pan(pe.getFrom(), pe.getTo());

                // Skipped when no press has stored a point yet.
                if (this.pan != null) {
                    this.pan.set(x, y);
                }
            } else if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                // A press starts a gesture and clears any running fling, so touching the map stops
                // it.
                this.pan = new Vector2(x, y);
                this.down = new Vector2(x, y);
                this.accel = null;
            } else if (event.type == Input.TouchEvent.TOUCH_UP) {
                // More than 15 frustum units between press and release counts as a swipe and
                // starts a fling; anything shorter is a tap.
                if (this.down.dist(x, y) > 15) {
                    // A tenth of the swipe becomes the per-frame step. For example, a 200-unit
                    // swipe to the right gives (20, 0).
                    this.accel = new Vector2(x, y).sub(this.down).mul(0.1f);
                } else {
                    final Set<Integer> indexes = this.levelButtons.keySet();
                    for (final Integer index : indexes) {
                        // Levels above the profile's current level are locked and ignore taps.
                        if (index > this.profile.getCurrentLevel()) {
                            continue;
                        }
                        final LevelButton tmpButton = this.levelButtons
                                .get(index);
                        if (OverlapTester.pointInRectangle(tmpButton.bounds,
                                touchPoint)) {
                            this.clickedButton = tmpButton;
                            break;
                        }
                    }
                    // Once a level is chosen, the remaining events in this batch are not read, so
                    // they can't pan the map.
                    if (this.clickedButton != null) {
                        break;
                    }
                }
            }
        }

        if (this.accel != null) {
            // pan overwrites its first argument, so it is given a copy and accel stays intact.
            final boolean panned = pan(this.accel.cpy(), new Vector2());
            if (panned) {
                // The step decays by 5% on each frame that panned. Starting at 20, it falls below
                // 1 after about 59 frames, covering under 400 units in all.
                this.accel.mul(0.95f);
            }

            // The fling ends when both components truncate to 0, or when pan is blocked on both
            // axes at a map edge.
            if (!panned || ((int) this.accel.x == 0 && (int) this.accel.y == 0)) {
                this.accel = null;
            }
        }

        if (this.clickedButton != null && this.overlayAlpha < 1) {
            this.overlayAlpha += 2 * deltaTime;
        }

        // Once the fade is opaque, the tapped button's LevelSetup goes to a new GameScreen.
        // clickedButton is non-null here because alpha only rises while it is set, and resume
        // resets both.
        if (this.overlayAlpha >= 1) {
            this.glGame.setScreen(new GameScreen(this.glGame,
                    this.clickedButton.setup));
        }
    }

    /**
     * Moves the camera against the vector to minus from, after zeroing each axis on which the move
     * would push the view past the map. Returns whether either axis moved. The first argument is
     * modified.
     */
    private boolean pan(final Vector2 to, final Vector2 from) {
        to.sub(from);

        // the map is 1632 x 1024
        final Vector2 check = this.guiCam.position.cpy().sub(to);
        // With an 800x480 view, the centre x must stay within 400..1232 and y within 240..784, and
        // an axis is frozen when the view is as large as the map. A blocked axis is dropped whole
        // rather than clamped, so a large step near an edge stops short of it.
        if (1632 <= this.guiCam.frustumWidth
                || (check.x + (this.guiCam.frustumWidth / 2)) > 1632
                || (check.x - (this.guiCam.frustumWidth / 2)) < 0) {
            to.x = 0;
        }
        if (1024 <= this.guiCam.frustumHeight
                || (check.y + (this.guiCam.frustumHeight / 2)) > 1024
                || (check.y - (this.guiCam.frustumHeight / 2)) < 0) {
            to.y = 0;
        }

        // For a fling, a rightward swipe gives a positive accel.x, which moves the camera left so
        // the map slides with the finger.
        this.guiCam.position.sub(to);

        if (to.y != 0 || to.x != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void present(final float deltaTime) {
        final GL10 gl = this.glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // background
        this.batcher.beginBatch(MapAssetHolder.mapParts1);
        // Two textures form the map. The piece 1024 wide centred at 512 covers 0..1024, and the
        // piece 608 wide centred at 1328 covers 1024..1632.
        this.batcher.drawSprite(512, 512, 1024, 1024, MapAssetHolder.map1);
        this.batcher.endBatch();
        this.batcher.beginBatch(MapAssetHolder.mapParts2);
        this.batcher.drawSprite(1328, 512, 608, 1024, MapAssetHolder.map2);
        this.batcher.endBatch();

        // map overlay
        gl.glEnable(GL10.GL_BLEND);
        // Blending lets the button sprites and the fade use their alpha; it is switched off again
        // after the fade is drawn.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        this.batcher.beginBatch(MapAssetHolder.mapOverlayTexture);
        final Set<Integer> indexes = this.levelButtons.keySet();
        for (final Integer index : indexes) {
            final LevelButton button = this.levelButtons.get(index);
            TextureRegion region;
            // Same lock rule as for taps: levels up to the current level show the unlocked image.
            if (index <= this.profile.getCurrentLevel()) {
                region = MapAssetHolder.mapUnlocked[index - 1];
            } else {
                region = MapAssetHolder.mapLocked[index - 1];
            }
            final float x = button.bounds.lowerLeft.x + (button.bounds.width / 2);
            final float y = button.bounds.lowerLeft.y + (button.bounds.height / 2);
            this.batcher.drawSprite(x,
                    y, 96, 96, region);
        }
        this.batcher.endBatch();

        // level fade overlay
        this.batcher.beginBatch(PersistentAssetHolder.fadeOverlayTexture);
        // Covers the whole 1632x1024 map, so the fade hides it wherever the camera is. All four
        // colour components equal overlayAlpha, so the fade is invisible at 0 and opaque at 1.
        this.batcher.drawSprite(816, 512, 1632, 1024,
                this.overlayAlpha, this.overlayAlpha, this.overlayAlpha,
                this.overlayAlpha, PersistentAssetHolder.fadeOverlay);
        this.batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // The reload is queued through glView.queueEvent rather than run directly inside resume.
        this.glGame.glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                MapAssetHolder.reload();// asynchronous reload
            }
        });
        // Clearing the tap and fade means a return to this screen shows the map again instead of
        // continuing a fade into the last level.
        this.clickedButton = null;
        this.overlayAlpha = 0;
        // Refreshes the profile before the next frame compares levels against getCurrentLevel.
        this.profile.refresh();
    }

    @Override
    public void dispose() {
        // The release is queued on glView in the same way as the reload in resume.
        this.glGame.glView.queueEvent(new Runnable() {

            @Override
            public void run() {
                MapAssetHolder.release();
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back leads to the main menu and reports the key as handled; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.glGame.setScreen(new MainMenuScreen(this.glGame, this.profile));
            return true;
        }
        return false;
    }
}
