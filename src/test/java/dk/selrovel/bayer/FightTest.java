/*
 * Plays level 1 through Phone with tuned settings. In one test a wave of two walkers reaches the
 * goal, and in the other a shooter dropped beside the path kills a walker. Play.tune writes the
 * settings before Play.toLevel starts the game.
 */
package dk.selrovel.bayer;

import static dk.selrovel.bayer.Play.SHOOTER;
import static dk.selrovel.bayer.Play.dropTower;
import static dk.selrovel.bayer.Play.level;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.game.assets.impl.LevelAssetHolder;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Waves and towers in a running level; the rules beneath them are in RulesTest.
 */
@RunWith(RobolectricTestRunner.class)
public class FightTest {

	@Test
	public void waveSpawnsAtTheStartAndWalkersReachingTheGoalCostLives() {
		Play.tune(s -> {
			// At speed 8 both walkers cross the field inside the 10 s that until allows below.
			s.getLevelSettings().setNormalEnemySpeed(8);
			Play.oneWave(s, 1, "Aadselsbille", 2);
		});
		Phone phone = Play.toLevel(1);
		Level level = level(phone);
		Play.until(phone, 3, () -> !level.getWorld().enemies.isEmpty());
		Enemy first = level.getWorld().enemies.get(0);
		assertTrue("enters at the start (0, 5)", first.position.x < 1 && Math.abs(first.position.y - 5) < 0.5f);

		Play.until(phone, 10, () -> level.state == Level.STATE_LEVEL_ENDED);
		// Each of the two walkers that reaches the goal takes one life from the starting 20.
		assertEquals(20 - 2, level.life);
	}

	@Test
	public void shooterKillsAPassingWalkerWhichPaysItsWorth() {
		Play.tune(s -> {
			s.getEnemySettings().get("dk.selrovel.bayer.model.enemy.impl.Aadselsbille").setHealth(3);
			Play.oneWave(s, 1, "Aadselsbille", 1);
		});
		Phone phone = Play.toLevel(1);
		Level level = level(phone);
		dropTower(phone, SHOOTER, 2, 6);
		// The shooter costs 15 of the starting 100.
		assertEquals(85, level.money);
		TextureRegion creature = LevelAssetHolder.haarmyg.getKeyFrame(0, 0);
		// Compares the regions' first texture corner, so a bullet region placed on the haarmyg
		// frame fails.
		assertFalse("a shot is not drawn as a creature", LevelAssetHolder.bullet.u1 == creature.u1 && LevelAssetHolder.bullet.v1 == creature.v1);

		Play.until(phone, 10, () -> level.state == Level.STATE_LEVEL_ENDED);
		// The kill pays the walker's worth of 5, and no life is lost.
		assertEquals(85 + 5, level.money);
		assertEquals(20, level.life);
	}
}
