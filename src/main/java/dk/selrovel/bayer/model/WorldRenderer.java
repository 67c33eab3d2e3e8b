package dk.selrovel.bayer.model;

import dk.selrovel.bayer.framework.gl.Camera2D;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.impl.GLGraphics;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;

import javax.microedition.khronos.opengles.GL10;

public class WorldRenderer {
    static final String TAG = "BAYERGAME.WORLDRENDERER";
    /**
     * This is the graphics wrapper from which we get
     * the GL10 instance.
     */
    GLGraphics glGraphics;
    /**
     * An Camera2D instance that will be used to
     * display the game world.
     */
    public Camera2D cam;
    /**
     * The {@link SpriteBatcher} used for rendering the game world
     */
    SpriteBatcher batcher;
    /**
     * A reference to the model class that represents the game world.
     */
    World world;
    Level level;
    /**
     * The width of the camera frustum. Basically how much of the game
     * world we can see in world units.
     */
    private float frustumWidth;
    /**
     * The height of the camera frustum. Basically how much of the game
     * world we can see in world units.
     */
    private float frustumHeight;
    private float overlayWidth, overlayHeight;

    /**
     * Constructs a new {@link WorldRenderer} with the given {@link GLGraphics},
     * {@link SpriteBatcher}, {@link World} and {@link Level}.
     *
     * @param glGraphics    the GLGraphics instance
     * @param batcher       the SpriteBatcher instance
     * @param world         the World instance
     * @param level         the Level instance
     * @param frustumWidth  the width of the camera frustum in world units
     * @param frustumHeight the height of the camera frustum in world units
     */
    public WorldRenderer(GLGraphics glGraphics, SpriteBatcher batcher, World world, Level level, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.world = world;
        this.level = level;
        this.cam = new Camera2D(glGraphics, frustumWidth, frustumHeight);
        // The pan limits below use the same half-unit offset, -0.5 to size-0.5.
        cam.position.x -= .5f; // Shift the camera half a unit to the left.
        this.batcher = batcher;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
    }

    /**
     * The main render method. Will render the background and all game
     * objects contained in the {@link World} instance passed to the constructor.
     */
    public void render() {
        // The overlay sizes are screen fractions, both 0 until setOverlaySize. An overlay of 0.2
        // on an 800 px wide screen leaves a 640 px viewport.
        float width = glGraphics.getWidth() * (1 - overlayWidth);
        float height = glGraphics.getHeight() * (1 - overlayHeight);
        cam.setViewportAndMatrices((int) width, (int) height);
        renderBackground();
        renderObjects();
    }

    /**
     * Renders the background by using the level.
     */
    public void renderBackground() {
        level.renderLevel(batcher, cam.position, frustumWidth, frustumHeight);
    }

    /**
     * Renders the game objects (Towers, Enemies, Bullets)
     */
    public void renderObjects() {
        GL10 gl = glGraphics.getGL();

        // Radius is drawn first, under the sprites. Then towers, bullets and enemies, so enemies
        // end up on top.
        gl.glEnable(GL10.GL_BLEND);	 // Enable blending for our sprites
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); // The blend function

        world.radius.draw(glGraphics);
        batcher.beginBatch(LevelAssetHolder.items);
        for (int i = 0; i < world.towers.size(); i++) {
            Tower t = world.towers.get(i);
            t.render(batcher);
        }
        for (int i = 0; i < world.bullets.size(); i++) {
            Bullet b = world.bullets.get(i);
            b.render(batcher);
        }
        for (int i = 0; i < world.enemies.size(); i++) {
            Enemy e = world.enemies.get(i);
            e.render(batcher);
        }
        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * This method detects if the user is trying to pan the GameScreen.
     * @param from The previous finger position. Becomes the applied pan distance.
     * @param to The current finger position.
     * @return True if the user is currently dragging the screen, false otherwise.
     */
    public boolean pan(Vector2 from, Vector2 to) {
        // Mutates from into the pan delta, which the caller sees.
        from.sub(to);  // The change in finger position
        Vector2 newPosition = cam.position.cpy().sub(from);
        // Check wether or not the new camera position is out of bounds.
        if((world.getWidth() <= frustumWidth) || newPosition.x + frustumWidth/2 > world.getWidth() - .5f || newPosition.x - frustumWidth/2 < -.5f) {
            from.x = 0;  // Set the difference to 0 on the x-axis.
        }
        if((world.getHeight() <= frustumHeight) || newPosition.y + frustumHeight/2 > world.getHeight() - .5f || newPosition.y - frustumHeight/2 < -.5f) {
            from.y = 0;  // Set the difference to 0 on the y-axis.
        }


        cam.position.sub(from);

        // True only if at least one axis actually moved.
        return from.x !=  0 || from.y != 0;
    }

    public float getCameraLeft() {
        return cam.position.x-cam.frustumWidth/2;
    }

    public float getCameraTop() {
        return cam.position.y-cam.frustumHeight/2;
    }

    public void setOverlaySize(float width, float height) {
        this.overlayWidth = width;
        this.overlayHeight = height;
    }

    /**
     * @return The maximum width that should be allowed to render on
     */
    public float getRendererWidth() {
        // A frustum width of 16 with overlay 0.2 gives 20.
        return frustumWidth / (1 - overlayWidth);
    }

    /**
     * @return The maximum height that should be allowed to render on
     */
    public float getRendererHeight() {
        return frustumHeight / (1 - overlayHeight);
    }

    public boolean touchesWorld(float x, float y) {
        // Checks only the upper frustum bounds; there is no lower bound.
        return x < frustumWidth && y < frustumHeight;
    }
}
