/*
 * Plays levels to their end through Phone and checks the Profile they leave: the next level
 * unlocked, coins kept as treasure, the won screen after level 12, and progress read back after a
 * fresh start. quickLevels writes its settings before any game starts.
 */
package dk.selrovel.bayer;

import static dk.selrovel.bayer.Play.field;
import static dk.selrovel.bayer.Play.level;
import static dk.selrovel.bayer.Play.screen;
import static dk.selrovel.bayer.Play.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dk.selrovel.bayer.db.ScoresDBAdapter;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.levels.LevelSetup;
import dk.selrovel.bayer.game.screens.StartScreen;
import dk.selrovel.bayer.game.screens.WonScreen;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Winning levels and the profile that keeps the progress.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	/** Every level gets one quick walker, which reaches the goal: the level is then won. */
	private static void quickLevels() {
		Play.tune(s -> {
			s.getLevelSettings().setNormalEnemySpeed(8);
			// All 12 levels are tuned, so level 12 in the last-level test ends as quickly as level
			// 1.
			for (int level = 1; level <= 12; level++)
				Play.oneWave(s, level, "Aadselsbille", 1);
		});
	}

	private static void win(Phone phone) {
		// Fails the test if the level has not ended within 10 s of the phone's clock.
		Play.until(phone, 10, () -> level(phone).state == Level.STATE_LEVEL_ENDED);
	}

	@Test
	public void wonLevelUnlocksTheNextStoresTheCoinsAndGoesOnToIt() {
		quickLevels();
		Phone phone = Play.toLevel(1);
		win(phone);
		Profile stored = new Profile(Play.app());
		assertEquals(2, stored.getCurrentLevel());
		assertEquals(150, stored.getTreasure());

		// The button at (535, 325) on the ended level leads on to the next level, which opens
		// ready, not running.
		phone.command("tap 535 325");
		phone.command("wait 1");
		assertEquals(2, ((LevelSetup) field(screen(phone), "setup")).getLevelNumber());
		assertEquals(Level.STATE_READY, level(phone).state);
	}

	@Test
	public void lastLevelWonLeadsToTheWonScreenAndBackToTheMap() {
		quickLevels();
		Play.unlock(12);
		Phone phone = Play.toMap();
		// Dragging the map toward its east end and waiting for the fling to stop brings level 12
		// into view for tapLevel.
		phone.command("drag 700 400 100 60");
		phone.command("wait 2");
		Play.toLevel(phone, 12);
		win(phone);
		assertEquals(13, new Profile(Play.app()).getCurrentLevel());
		assertEquals("WonScreen", phone.command("tap 535 325"));
		assertTrue(screen(phone) instanceof WonScreen);
		assertEquals("MapScreen", phone.command("back"));
	}

	@Test
	public void newProfileStartsAtLevelOneAndProgressOutlivesARestart() {
		quickLevels();
		Phone phone = Play.toMap();
		Profile profile = field(screen(phone), "profile");
		assertEquals(1, profile.getCurrentLevel());
		assertEquals(0, profile.getTreasure());
		Play.toLevel(phone, 1);
		win(phone);
		assertEquals("MapScreen", phone.command("tap 270 320"));
		// Pausing, stopping and destroying the activity before a new game start shows that the
		// progress is read back from storage.
		phone.controller.pause().stop().destroy();

		Phone restarted = Phone.startGame();
		waitFor(restarted, StartScreen.class);
		Profile reloaded = field(screen(restarted), "profile");
		assertEquals(2, reloaded.getCurrentLevel());
		assertEquals(150, reloaded.getTreasure());

		ScoresDBAdapter scores = new ScoresDBAdapter(Play.app());
		scores.open();
		scores.persist(3, 0);
		scores.persist(3, 40);
		scores.close();
		assertEquals("a stored best score of 0 is replaced", 40, new Profile(Play.app()).getScore(3));
	}
}
