/*
 * Drives level 1 with taps and drags at screen pixels through Phone. It checks the controls around
 * play: the ready phase, buying, upgrading and selling towers, the single bomb, the HUD, the pause
 * menu, game over and back. Play.tune changes settings before the game starts.
 */
package dk.selrovel.bayer;

import static dk.selrovel.bayer.Play.BOMB;
import static dk.selrovel.bayer.Play.SHOOTER;
import static dk.selrovel.bayer.Play.dropTower;
import static dk.selrovel.bayer.Play.field;
import static dk.selrovel.bayer.Play.level;
import static dk.selrovel.bayer.Play.screen;
import static dk.selrovel.bayer.Play.tapCell;
import static dk.selrovel.bayer.Play.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dk.selrovel.bayer.game.GameScreen;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.levels.LevelSetup;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.WorldRenderer;
import dk.selrovel.bayer.model.tower.Obstacle;
import dk.selrovel.bayer.model.tower.impl.Bomb;
import dk.selrovel.bayer.model.tower.impl.Shooter;
import dk.selrovel.bayer.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/**
	 * World.towers can also hold Obstacle instances. Leaving them out makes a level without
	 * dropped towers count zero, which the sale and bomb tests rely on.
	 */
	private static List<Tower> towers(World world) {
		List<Tower> towers = new ArrayList<Tower>();
		for (Tower t : world.towers)
			if (!(t instanceof Obstacle))
				towers.add(t);
		return towers;
	}

	@Test
	public void levelStartsWithItsSettingsOnTheFirstReleaseAfterTheReadyPhase() {
		Play.tune(s -> {
			s.getLevelSettings().setInitialMoney(123);
			s.getLevelSettings().setInitialLife(7);
		});
		Phone phone = Play.toMap();
		Play.tapLevel(phone, 1);
		waitFor(phone, GameScreen.class);
		Level level = level(phone);
		assertEquals(123, level.money);
		assertEquals(7, level.life);

		// This release falls inside the first 1.5 s of the ready phase, so the level is still
		// ready after the 1.6 s wait that follows.
		phone.command("tap 300 300");
		phone.command("wait 1.6");
		assertEquals("a release in the first 1.5 s is ignored", Level.STATE_READY, level.state);
		phone.command("tap 300 300");
		assertEquals(Level.STATE_RUNNING, level.state);
	}

	@Test
	public void towerIsPlacedAndPaidOnlyOnAFreeCellWithMoneyEnough() {
		// A shooter costs 15, so 40 pays for two: 40 - 15 = 25, then 25 - 15 = 10, and the third
		// drop finds 10 too little.
		Play.tune(s -> s.getLevelSettings().setInitialMoney(40));
		Phone phone = Play.toLevel(1);
		Level level = level(phone);
		World world = level.getWorld();

		dropTower(phone, SHOOTER, 5, 5);
		assertEquals(25, level.money);
		assertEquals(1, towers(world).size());
		Tower shooter = towers(world).get(0);
		assertTrue(shooter instanceof Shooter && shooter.isActive());
		assertEquals(5, shooter.position.x, 0);
		assertEquals(5, shooter.position.y, 0);
		assertTrue(world.getGrid()[5][5]);

		dropTower(phone, SHOOTER, 5, 5);
		assertEquals("a taken cell refuses the tower", 25, level.money);
		assertEquals(1, towers(world).size());

		dropTower(phone, SHOOTER, 7, 5);
		assertEquals(10, level.money);
		dropTower(phone, SHOOTER, 8, 5);
		assertEquals("no money, no tower", 10, level.money);
		assertEquals(2, towers(world).size());
		assertFalse(world.getGrid()[8][5]);
	}

	@Test
	public void selectedTowerIsUpgradedAndSold() {
		Phone phone = Play.toLevel(1);
		Level level = level(phone);
		World world = level.getWorld();
		dropTower(phone, SHOOTER, 5, 5);
		Tower shooter = towers(world).get(0);
		// 85 is the starting 100 less one shooter at 15.
		assertEquals(85, level.money);

		tapCell(phone, 5, 5);
		assertSame(shooter, world.selectedTower);
		phone.command("tap 304 144");
		assertEquals(2, (int) field(shooter, "level"));
		assertEquals(70, level.money);

		tapCell(phone, 5, 5);
		assertSame(shooter, world.selectedTower);
		// The sell button at (464, 144) pays back 75 % of the 30 spent, which is 22.5, of which 22
		// is added. It then frees the cell and clears the selection.
		phone.command("tap 464 144");
		assertEquals("75 % of 15 + 15", 70 + 22, level.money);
		assertTrue(towers(world).isEmpty());
		assertFalse(world.getGrid()[5][5]);
		assertNull(world.selectedTower);
	}

	@Test
	public void onlyOneBombWhichClearsTheEnemiesWhenTappedAfterItsReload() {
		Play.tune(s -> {
			s.getLevelSettings().setInitialMoney(1000);
			s.getBomb().setReloadTime(3);
			Play.oneWave(s, 1, "Coloradobille", 3);
		});
		Phone phone = Play.toLevel(1);
		Level level = level(phone);
		World world = level.getWorld();

		// Cell (3, 9) is on the top row, and the bomb is put one row lower, at y 8.
		dropTower(phone, BOMB, 3, 9);
		assertEquals("a bomb stops a cell short of the top edge", 8, world.bombTower.position.y, 0);
		dropTower(phone, BOMB, 8, 7);
		// Money of 700 after one bomb from 1000 shows the bomb cost 300, and the second drop takes
		// nothing.
		assertEquals("a second bomb is refused", 700, level.money);
		assertEquals(1, towers(world).size());

		Play.until(phone, 3, () -> world.enemies.size() == 3);
		tapCell(phone, 3, 8);
		assertEquals("the bomb waits for its reload", 3, world.enemies.size());
		// After the reload of 3 s set above, the tap clears the enemies and removes the bomb
		// itself, leaving cell (4, 8) free.
		phone.command("wait 3");
		tapCell(phone, 3, 8);
		assertTrue(world.enemies.isEmpty());
		assertNull(world.bombTower);
		assertTrue(towers(world).isEmpty());
		assertFalse(world.getGrid()[4][8]);
	}

	@Test
	public void hudTogglesSpeedStartsTheNextWaveAndPansTheField() {
		Phone phone = Play.toLevel(1);
		Level level = level(phone);
		phone.command("tap 160 24");
		assertEquals(Level.STATE_RUNNING_DOUBLE_SPEED, level.state);
		phone.command("tap 160 24");
		assertEquals(Level.STATE_RUNNING, level.state);

		// The first wave is more than 20 s away, so enemies within 3 s show that the button at
		// (345, 24) brought it forward.
		assertTrue(level.getWaveManager().getTimeUntilNextSpawn() > 20);
		phone.command("tap 345 24");
		Play.until(phone, 3, () -> !level.getWorld().enemies.isEmpty());

		WorldRenderer renderer = field(screen(phone), "renderer");
		// At 50 pixels per cell, as tapCell also assumes, a 200-pixel drag to the left moves the
		// camera 4 units right from its start at 7.5.
		phone.command("drag 400 240 200 240");
		assertEquals("dragged 4 units to the left", 7.5f + 4, renderer.cam.position.x, 0.01f);
	}

	@Test
	public void pauseMenuMovesTreasureAndResumesAtTheSpeedBefore() {
		// Winning level 1 with 250 coins puts 250 in the treasure for the pause menu to move into
		// play.
		new Profile(Play.app()).levelWon(1, 250, 0);
		Phone phone = Play.toLevel(1);
		Level level = level(phone);
		phone.command("tap 160 24");
		phone.command("tap 64 32");
		assertEquals(Level.STATE_PAUSED, level.state);

		// Three taps at (252, 247) and one at (472, 247) set the amount taken from the treasure.
		// The money stays at 100 until the game resumes.
		phone.command("tap 252 247");
		phone.command("tap 252 247");
		phone.command("tap 252 247");
		phone.command("tap 472 247");
		assertEquals(100, level.money);
		// The resume button at (650, 380) moves 150: money goes from 100 to 250 and treasure from
		// 250 to 100.
		phone.command("tap 650 380");
		assertEquals(Level.STATE_RUNNING_DOUBLE_SPEED, level.state);
		assertEquals(100 + 150, level.money);
		assertEquals(100, new Profile(Play.app()).getTreasure());

		phone.command("tap 64 32");
		// The entry at (100, 214) in the pause menu replaces the Level with a new one for level 1,
		// back in its ready phase after a second.
		phone.command("tap 100 214");
		phone.command("wait 1");
		assertNotSame(level, level(phone));
		LevelSetup setup = field(screen(phone), "setup");
		assertEquals(1, setup.getLevelNumber());
		assertEquals(Level.STATE_READY, level(phone).state);

		phone.command("wait 1.6");
		phone.command("tap 300 300");
		phone.command("tap 64 32");
		assertEquals("MapScreen", phone.command("tap 96 95"));
	}

	@Test
	public void lostLivesEndTheGameWhichRestartsOrGoesToTheMap() {
		Play.tune(s -> {
			s.getLevelSettings().setInitialLife(1);
			s.getLevelSettings().setNormalEnemySpeed(8);
			Play.oneWave(s, 1, "Aadselsbille", 1);
		});
		Phone phone = Play.toLevel(1);
		Play.until(phone, 8, () -> level(phone).state == Level.STATE_GAME_OVER);
		Level lost = level(phone);
		// On the game-over screen, (464, 320) builds a new Level in its ready phase. After one
		// more loss, (288, 320) goes to the map instead.
		phone.command("tap 464 320");
		phone.command("wait 1");
		assertNotSame(lost, level(phone));
		assertEquals(Level.STATE_READY, level(phone).state);

		phone.command("wait 1.6");
		phone.command("tap 300 300");
		Play.until(phone, 8, () -> level(phone).state == Level.STATE_GAME_OVER);
		assertEquals("MapScreen", phone.command("tap 288 320"));
	}

	@Test
	public void backPausesARunningLevelAndOtherwiseGoesToTheMap() {
		Phone phone = Play.toLevel(1);
		assertEquals("GameScreen", phone.command("back"));
		assertEquals(Level.STATE_PAUSED, level(phone).state);
		phone.standInGL.textureThread = null;
		assertEquals("MapScreen", phone.command("back"));
		assertTrue("the map's textures are made on the GL thread", phone.standInGL.textureThread.getName().startsWith("GLThread"));
	}
}
