/*
 * End screen that scrolls a 2048-high picture made of two textures through ScrollScreen. It loads
 * its assets on creation and queues their release in dispose, and Back leads to the level map
 * instead of the main menu.
 */
package dk.selrovel.bayer.game.screens;

import android.view.KeyEvent;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.assets.impl.WonAssetHolder;

public class WonScreen extends ScrollScreen {
    /**
     * Kept here because ScrollScreen's profile field is private and the back handler needs it.
     */
    private Profile profile;

    public WonScreen(final GLGame game, final Profile profile) {
        super(game, profile);
        this.profile = profile;
        WonAssetHolder.load(game);
    }

    @Override
    public float getWidth() {
        return 800;
    }

    @Override
    public float getHeight() {
        // Split over two textures, so each piece is drawn 800x1024.
        return 2048;
    }

    @Override
    public Texture[] getTexture() {
        // Order is top to bottom and must match getTextureRegion.
        return new Texture[] { WonAssetHolder.theEndTexture1,
                WonAssetHolder.theEndTexture2 };
    }

    @Override
    public TextureRegion[] getTextureRegion() {
        return new TextureRegion[] { WonAssetHolder.theEnd1,
                WonAssetHolder.theEnd2 };
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        this.glGame.glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                WonAssetHolder.reload();// asynchronous reload
            }
        });
    }

    @Override
    public void dispose() {
        this.glGame.glView.queueEvent(new Runnable() {

            @Override
            public void run() {
                WonAssetHolder.release();
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Replaces ScrollScreen's back action, which would open the main menu.
            this.glGame.setScreen(new MapScreen(this.glGame, this.profile));
            return true;
        }
        return false;
    }
}
