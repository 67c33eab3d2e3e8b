/*
 * Shows the main menu image and turns taps into screen changes. update converts each touch to the
 * camera's 800x480 world space. On a touch release it tests the point against the button
 * rectangles in a fixed order and switches to the map, how-to, about or creature screen. The back
 * key leads to StartScreen. Textures come from MainMenuAssetHolder, which this class reloads on
 * resume but never loads or releases.
 */
package dk.selrovel.bayer.game.screens;

import android.view.KeyEvent;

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

public class MainMenuScreen extends GLScreen {
	private Camera2D guiCam;
	private SpriteBatcher batcher;
	private Rectangle playBounds;
	private Rectangle howtoBounds;
	private Rectangle creatureBounds;
	private Rectangle aboutBounds;
	private Rectangle testBounds;
	private Profile profile;

	public MainMenuScreen(GLGame glGame, Profile profile) {
		super(glGame);
		this.profile = profile;

		guiCam = new Camera2D(glGraphics, 800, 480);
		batcher = new SpriteBatcher(glGraphics, 1);

		playBounds = new Rectangle(256, 266, 280, 90);
		howtoBounds = new Rectangle(206, 190, 380, 65);
		creatureBounds = new Rectangle(206, 116, 380, 65);
		aboutBounds = new Rectangle(206, 42, 380, 65);
		testBounds = new Rectangle(0, 0, 100, 100);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			// touchToWorld rewrites the point in place, so a fresh Vector2 for each event leaves
			// the raw event fields untouched.
			Vector2 touchPoint = new Vector2(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			// Only releases count; every other event type is ignored, so nothing happens until the
			// finger lifts.
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (OverlapTester.pointInRectangle(playBounds, touchPoint)) {
					// Returning right after setScreen drops the rest of this frame's events, so
					// one batch of touches cannot trigger two screen changes.
					glGame.setScreen(new MapScreen(glGame, profile));
					return;
				}
				if (OverlapTester.pointInRectangle(howtoBounds, touchPoint)) {
					glGame.setScreen(new HowtoScreen(glGame, profile));
					return;
				}
				if (OverlapTester.pointInRectangle(aboutBounds, touchPoint)) {
					glGame.setScreen(new AboutScreen(glGame, profile));
					return;
				}

				if (OverlapTester.pointInRectangle(creatureBounds, touchPoint)) {
					glGame.setScreen(new CreatureInfoScreen(glGame, profile));
					return;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		batcher.beginBatch(MainMenuAssetHolder.texture);
		batcher.drawSprite(guiCam.frustumWidth / 2, guiCam.frustumHeight / 2,
				guiCam.frustumWidth, guiCam.frustumHeight, MainMenuAssetHolder.mainMenu);
		batcher.endBatch();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				MainMenuAssetHolder.reload();
			}
		});
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true reports that the back key was handled; every other key returns false.
			glGame.setScreen(new StartScreen(glGame, profile));
			return true;
		}

		return false;
	}

}
