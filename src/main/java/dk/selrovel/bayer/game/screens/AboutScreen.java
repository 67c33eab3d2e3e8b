/*
 * Shows the about image as a single 800x1024 scrolling page built on ScrollScreen. The constructor
 * loads BayerInfoAssetHolder, and the getters read its static fields again on each call. resume
 * and dispose queue the holder's reload and release on glView's event queue rather than calling
 * them directly.
 */
package dk.selrovel.bayer.game.screens;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.assets.impl.BayerInfoAssetHolder;

public class AboutScreen extends ScrollScreen {

	public AboutScreen(GLGame glGame, Profile profile) {
		super(glGame, profile);

		BayerInfoAssetHolder.load(glGame);
	}

	@Override
	public float getWidth() {
		return 800;
	}

	@Override
	public float getHeight() {
		return 1024;
	}

	@Override
	public Texture[] getTexture() {
		return new Texture[] { BayerInfoAssetHolder.aboutBayerTexture };
	}

	@Override
	public TextureRegion[] getTextureRegion() {
		return new TextureRegion[] { BayerInfoAssetHolder.aboutBayer };
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Texture work goes through queueEvent so that it runs on the GL thread.
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				BayerInfoAssetHolder.reload();
			}
		});
	}

	@Override
	public void dispose() {
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				BayerInfoAssetHolder.release();
			}
		});
	}

}
