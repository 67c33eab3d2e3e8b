/*
 * Shows a loading image while the profile and settings are prepared off the game loop, then moves
 * to StartScreen. On the first update it posts a LoadTask to the UI thread. The task saves
 * settings and builds the Profile in the background, then queues the persistent and main menu
 * texture loads on the GL thread. Its onPostExecute sets loadingDone, which a later update sees
 * before switching screens.
 */
package dk.selrovel.bayer.game.screens;

import android.os.AsyncTask;

import dk.selrovel.bayer.framework.gl.Camera2D;
import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.framework.impl.GLScreen;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.SettingsManager;
import dk.selrovel.bayer.game.assets.impl.LoadingAssetHolder;
import dk.selrovel.bayer.game.assets.impl.MainMenuAssetHolder;
import dk.selrovel.bayer.game.assets.impl.PersistentAssetHolder;

import javax.microedition.khronos.opengles.GL10;

public class LoadScreen extends GLScreen {
	private Camera2D guiCam;
	private SpriteBatcher batcher;

	private boolean loadingStarted = false;
	// Volatile, as the UI thread sets it and the GL thread reads it; profile, assigned before, is
	// then seen too.
	private volatile boolean loadingDone = false;
	private Profile profile;

	public LoadScreen(GLGame glGame) {
		super(glGame);
		LoadingAssetHolder.load(glGame);
		
		guiCam = new Camera2D(glGraphics, 800, 480);
		batcher = new SpriteBatcher(glGraphics, 10);
	}

	@Override
	public void update(float deltaTime) {
		// Only update touches loadingStarted, so the task is posted once even though update runs
		// every frame.
		if (!loadingStarted) {
			// AsyncTask must be created and executed on the UI thread, so it is started through
			// runOnUiThread.
			glGame.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new LoadTask().execute();
				}
			});
			loadingStarted = true;
		}

		if (loadingDone) {
			glGame.setScreen(new StartScreen(glGame, profile));
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		batcher.beginBatch(LoadingAssetHolder.texture);
		// Fills the whole 800 by 480 camera view: the sprite is centred at (400, 240) and drawn at
		// full size.
		batcher.drawSprite(guiCam.frustumWidth / 2, guiCam.frustumHeight / 2,
				guiCam.frustumWidth, guiCam.frustumHeight, LoadingAssetHolder.region);
		batcher.endBatch();
	}

	private class LoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			SettingsManager settings = new SettingsManager(glGame);
			settings.save(glGame);
			profile = new Profile(glGame);

			// Texture loading needs the GL context, so it is queued on glView instead of running
			// on this background thread.
			glGame.glView.queueEvent(new Runnable() {
				@Override
				public void run() {
					PersistentAssetHolder.load(glGame);
					MainMenuAssetHolder.load(glGame);
				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			loadingDone = true;
		}

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				LoadingAssetHolder.reload();
			}
		});
	}

	@Override
	public void dispose() {
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				LoadingAssetHolder.release();
			}
		});
	}
}
