package dk.selrovel.bayer.game;

import dk.selrovel.bayer.framework.Screen;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.screens.LoadScreen;

/**
 * The launcher activity: the game starts on the load screen.
 */
public class BayerGame extends GLGame {

	@Override
	public Screen getStartScreen() {
		return new LoadScreen(this);
	}
}
