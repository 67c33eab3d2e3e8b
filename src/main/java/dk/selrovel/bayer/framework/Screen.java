/*
 * Base class for game screens that keeps the owning Game. Subclasses must supply update, present,
 * pause, resume and dispose. Key presses are reported as unhandled (false) unless a subclass
 * overrides onKeyDown.
 */
package dk.selrovel.bayer.framework;

import android.view.KeyEvent;

public abstract class Screen {
	protected final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }

}
