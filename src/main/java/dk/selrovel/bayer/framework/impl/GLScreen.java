/*
 * Screen base that stores the game and its GL graphics, fetched once at construction, in fields
 * for subclasses.
 */
package dk.selrovel.bayer.framework.impl;

import dk.selrovel.bayer.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;
    protected final GLGame glGame;

    public GLScreen(GLGame game) {
        super(game);
        glGame = game;
        glGraphics = game.getGLGraphics();
    }
}
