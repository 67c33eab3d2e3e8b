/*
 * Shows the game instructions as one 800x2048 scrolling page on ScrollScreen, drawn from two
 * textures of GameInfoAssetHolder.
 */
package dk.selrovel.bayer.game.screens;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.assets.impl.GameInfoAssetHolder;

public class HowtoScreen extends ScrollScreen {

	public HowtoScreen(GLGame glGame, Profile profile) {
		super(glGame, profile);

		GameInfoAssetHolder.load(glGame);
	}

	@Override
	public float getWidth() {
		return 800;
	}

	@Override
	public float getHeight() {
		return 2048;
	}

	@Override
	public Texture[] getTexture() {
		// This getter and getTextureRegion list their entries in the same order, texture 1 then
		// texture 2, so index i of one lines up with index i of the other. Reordering one without
		// the other breaks that pairing.
		return new Texture[] { GameInfoAssetHolder.aboutGameTexture1,
				GameInfoAssetHolder.aboutGameTexture2 };
	}

	@Override
	public TextureRegion[] getTextureRegion() {
		return new TextureRegion[] { GameInfoAssetHolder.aboutGame1,
				GameInfoAssetHolder.aboutGame2 };
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// The holder's reload and release are queued on glView so that they run on the GL thread.
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				GameInfoAssetHolder.reload();
			}
		});
	}

	@Override
	public void dispose() {
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				GameInfoAssetHolder.release();
			}
		});
	}
}
