/*
 * Shows the startup page full-screen in an 800x480 view and switches to the main menu when a touch
 * is released inside the button area.
 */
package dk.selrovel.bayer.game.screens;

import dk.selrovel.bayer.framework.Input;
import dk.selrovel.bayer.framework.gl.Camera2D;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.framework.impl.GLScreen;
import dk.selrovel.bayer.framework.math.OverlapTester;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.assets.impl.MainMenuAssetHolder;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * startup screen which contains a link to the main menu
 *
 */
public class StartScreen extends GLScreen {
	private Profile profile;

	private Camera2D guiCam;
	private SpriteBatcher batcher;
	private Rectangle nextBounds;

	public StartScreen(final GLGame game, final Profile profile) {
		super(game);

		this.profile = profile;
		final int width = 800;
		final int height = 480;

		this.guiCam = new Camera2D(this.glGraphics, width, height);
		this.batcher = new SpriteBatcher(this.glGraphics, 10);

		// Button area in view units, spanning x 166..406 and y 180..280.
		this.nextBounds = new Rectangle(166, 180, 240, 100);
	}

	@Override
	public void update(final float deltaTime) {
		final List<Input.TouchEvent> touchEvents = this.game.getInput()
				.getTouchEvents();
		final int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			final Input.TouchEvent event = touchEvents.get(i);
			final Vector2 touchPoint = new Vector2(event.x, event.y);
			// Converts the touch to view coordinates in place before the hit test.
			this.guiCam.touchToWorld(touchPoint);

			// Only the release position is tested, so a press elsewhere that is lifted inside the
			// area also counts.
			if (event.type == Input.TouchEvent.TOUCH_UP
					&& OverlapTester.pointInRectangle(this.nextBounds,
							touchPoint)) {
				this.glGame
						.setScreen(new MainMenuScreen(this.glGame, this.profile));
				// Stops handling this frame's remaining events once the screen has changed.
				break;
			}
		}
	}

	@Override
	public void present(final float deltaTime) {
		final GL10 gl = this.glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		this.guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// startup page
		this.batcher.beginBatch(MainMenuAssetHolder.texture);
		// The startup image is stretched over the whole view.
		this.batcher.drawSprite(this.guiCam.frustumWidth / 2,
				this.guiCam.frustumHeight / 2, this.guiCam.frustumWidth,
				this.guiCam.frustumHeight, MainMenuAssetHolder.startupPage);
		this.batcher.endBatch();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Queues a reload of the main menu textures on glView, since this screen draws from
		// MainMenuAssetHolder.
		this.glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				MainMenuAssetHolder.reload();// asynchronous reload
			}
		});
	}

	@Override
	public void dispose() {
	}
}
