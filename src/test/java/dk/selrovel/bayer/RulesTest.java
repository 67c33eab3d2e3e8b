/*
 * Tests the model's rules without screens or touches. Each test builds a Level on a World from a
 * level setup and puts enemies and towers straight into the world. It then calls Level.update,
 * World.updateTowers, World.updateBullets or Enemy.update itself to advance time. Covered are
 * paths, path-closing towers, detours, splitting, bullet damage, aim, splash and glue.
 */
package dk.selrovel.bayer;

import static dk.selrovel.bayer.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.math.Pathfinder;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.SettingsManager;
import dk.selrovel.bayer.game.levels.LevelSetup;
import dk.selrovel.bayer.game.levels.impl.Level1;
import dk.selrovel.bayer.game.levels.impl.Level9;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.Tower;
import dk.selrovel.bayer.model.World;
import dk.selrovel.bayer.model.bullets.RocketBullet;
import dk.selrovel.bayer.model.bullets.ShooterBullet;
import dk.selrovel.bayer.model.enemy.EnemyFactory;
import dk.selrovel.bayer.model.tower.impl.Glue;
import dk.selrovel.bayer.model.tower.impl.Shooter;
import dk.selrovel.bayer.model.tower.impl.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The model's rules, on a level joined as GameScreen joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final SettingsManager settings = new SettingsManager(Play.app());

	/**
	 * Joins a setup into a Level: a 24 by 10 World on the setup's grid, an empty renderLevel, each
	 * goal in turn, and last the World's link back to the Level.
	 */
	private Level level(LevelSetup setup) {
		Level level = new Level(new World(24, 10, setup.getGrid()), setup.getStartingPoints(), settings) {
			@Override
			public void renderLevel(SpriteBatcher batcher, Vector2 position, float w, float h) {
			}
		};
		for (Vector2 goal : setup.getGoals())
			level.addGoal(goal);
		level.getWorld().setLevel(level);
		return level;
	}

	private Enemy enemy(Level level, EnemyFactory.Type type, float x, float y) {
		Enemy enemy = new EnemyFactory(settings, 1, 1).createEnemy(type, x, y, level.getGoals().get(0));
		level.getWorld().addEnemy(enemy);
		return enemy;
	}

	private static int life(Enemy enemy) {
		return field(enemy, "life");
	}

	/**
	 * Puts the tower straight into World.towers at (x, y), passing over Level.addTower and its
	 * path check, so aim and damage are tested alone.
	 */
	private static Tower place(Level level, Tower tower, int x, int y) {
		tower.setPosition(x, y);
		level.getWorld().towers.add(tower);
		return tower;
	}

	@Test
	public void everyLevelLeadsFromEachStartToEachGoal() throws Exception {
		for (int number = 1; number <= 12; number++) {
			LevelSetup setup = (LevelSetup) Class.forName("dk.selrovel.bayer.game.levels.impl.Level" + number).newInstance();
			assertEquals(number, setup.getLevelNumber());
			Level level = level(setup);
			Map<Vector2, Pathfinder> pathfinders = field(level, "pathfinders");
			for (Vector2 start : setup.getStartingPoints()) {
				for (Pathfinder pathfinder : pathfinders.values()) {
					Vector2[] directions = field(pathfinder, "directions");
					// directions is flat, indexed x + 24 * y. For example, the start (0, 9) of
					// level 4 reads entry 216, which must be filled for every pathfinder.
					assertNotNull("level " + number + " from " + start, directions[(int) start.x + 24 * (int) start.y]);
				}
			}
		}
	}

	@Test
	public void towerIsRefusedWhereItWouldCloseThePath() {
		Level level = level(new Level9());
		// Row y 6 is a wall with a gap at x 10 to 13.
		for (int x = 10; x < 13; x++)
			assertTrue(level.addTower(new Vector2(x, 6), 1));
		// blocks reports that a tower at (13, 6) would cut the start off from the goal, so
		// addTower refuses it. (20, 8) in the open row 8 leaves ways round.
		assertTrue(level.blocks(new Vector2(13, 6)));
		assertFalse(level.addTower(new Vector2(13, 6), 1));
		assertFalse(level.blocks(new Vector2(20, 8)));
	}

	@Test
	public void walkersGoRoundObstaclesAndTowersWhileFlyersFlyStraight() {
		Level level = level(new Level1());
		assertTrue(level.addTower(new Vector2(5, 5), 1));
		boolean[][] grid = level.getWorld().getGrid();
		Enemy walker = enemy(level, EnemyFactory.Type.Aadselsbille, -0.5f, 5);
		Enemy flyer = enemy(level, EnemyFactory.Type.Haarmyg, -0.5f, 5);
		float walkerOff = 0;
		// Runs at most 2000 steps of 0.05 s, 100 s of model time, and stops once both enemies have
		// left the World.
		for (int i = 0; i < 2000 && !level.getWorld().enemies.isEmpty(); i++) {
			level.update(0.05f, null);
			if (level.getWorld().enemies.contains(walker)) {
				// The position rounds to its cell. The x check keeps positions left or right of
				// the field from indexing the grid.
				int x = Math.round(walker.position.x), y = Math.round(walker.position.y);
				assertFalse("walker in a blocked cell " + walker.position, x >= 0 && x < 24 && grid[x][y]);
				walkerOff = Math.max(walkerOff, Math.abs(walker.position.y - 5));
			}
			if (level.getWorld().enemies.contains(flyer))
				assertEquals(5, flyer.position.y, 0.001f);
		}
		assertTrue(level.getWorld().enemies.isEmpty());
		assertTrue("the walker left the straight line", walkerOff >= 1);
		assertEquals("both reached the goal", 20 - 2, level.life);
	}

	@Test
	public void walkerWalledInAtTheLeftEdgeHeadsForACellOnTheMap() {
		Level level = level(new Level1());
		// The first five cells ring (0, 2) on every side within the field, diagonals included, and
		// the sixth fills (0, 2) itself, where the walker then stands.
		for (int[] cell : new int[][] { { 0, 1 }, { 1, 1 }, { 1, 2 }, { 1, 3 }, { 0, 3 }, { 0, 2 } })
			assertTrue(level.addTower(new Vector2(cell[0], cell[1]), 1));
		Enemy walker = enemy(level, EnemyFactory.Type.Aadselsbille, 0, 2);
		float[] direction = new float[2];
		// EnemyHandler is an inner class of Level, so it is made on this level. next writes the
		// step into direction, x first.
		level.new EnemyHandler().getPathfinder(walker).next(walker.position, direction);
		assertTrue("not off the left edge: " + direction[0], direction[0] >= 0);
	}

	@Test
	public void killedSplitterPaysAndItsChildrenFindTheirGoalsPathfinder() {
		Level level = level(new Level1());
		Enemy snail = enemy(level, EnemyFactory.Type.Agersnegl, 3, 5);
		// 1000 damage kills the snail outright. One update then pays its worth onto the starting
		// 100 and puts two children in its place.
		snail.decreaseLife(1000);
		level.update(0.05f, null);
		assertEquals(100 + snail.worth, level.money);
		assertEquals(2, level.getWorld().enemies.size());

		Enemy child = level.getWorld().enemies.get(0);
		// A child's goal is a different object from its parent's, and getPathfinder must still
		// find a pathfinder for it.
		assertNotSame(snail.getGoal(), child.getGoal());
		assertNotNull(level.new EnemyHandler().getPathfinder(child));
		level.getWorld().enemies.get(1).decreaseLife(1000);
		level.update(0.05f, null);
		assertEquals("the last generation does not split", 1, level.getWorld().enemies.size());

		// Each child lands up to half a cell off the parent at random; one off the row sways at
		// the cell edge a while, so the bound covers the slowest placement.
		for (int i = 0; i < 2000 && level.getWorld().enemies.contains(child); i++)
			level.update(0.05f, null);
		assertEquals("the child walks on to the goal", 20 - 1, level.life);
	}

	@Test
	public void bulletHitsOneEnemyOnceWithItsAirAndGroundDamage() {
		Level level = level(new Level1());
		World world = level.getWorld();
		Enemy ground = enemy(level, EnemyFactory.Type.Aadselsbille, 5, 5);
		Enemy flyer = enemy(level, EnemyFactory.Type.Haarmyg, 5, 8);
		int groundLife = life(ground), flyerLife = life(flyer);

		// Each bullet starts at its enemy's position, so the first update hits. The second update
		// shows that no bullet hits again or remains.
		world.bullets.add(new ShooterBullet(5, 5, new Vector2(5, 5), 4));
		world.bullets.add(new ShooterBullet(5, 8, new Vector2(5, 5), 4));
		world.bullets.add(new RocketBullet(5, 8, new Vector2(5, 5), 4));
		world.updateBullets(0.01f);
		world.updateBullets(0.01f);
		assertTrue(world.bullets.isEmpty());
		assertEquals(groundLife - 4, life(ground));
		// The flyer takes 2 from the ShooterBullet and 6 from the RocketBullet, 8 in all, while
		// the ground enemy takes the plain 4 once.
		assertEquals("half of 4, then one and a half of 4", flyerLife - 2 - 6, life(flyer));
	}

	@Test
	public void shooterLeadsTheEnemyNearestItsGoal() {
		Level level = level(new Level1());
		World world = level.getWorld();
		place(level, new Shooter(-1, -1, settings.getShooter()), 5, 5);
		Enemy behind = enemy(level, EnemyFactory.Type.Aadselsbille, 4, 5);
		Enemy ahead = enemy(level, EnemyFactory.Type.Aadselsbille, 5, 6);
		// Both enemies move in +x. The shooter picks the enemy at (5, 6) over the one at (4, 5)
		// and aims a little to its right, ahead of where it is.
		behind.direction.set(1, 0);
		ahead.direction.set(1, 0);

		world.updateTowers(0.01f);
		assertEquals(1, world.bullets.size());
		Vector2 direction = field(world.bullets.get(0), "direction");
		assertTrue("aimed up at the enemy ahead, led to its right", direction.y > 0.5f && direction.x > 0.05f);
	}

	@Test
	public void splashHarmsEveryGroundEnemyInRangeOncePerReload() {
		Level level = level(new Level1());
		World world = level.getWorld();
		place(level, new Splash(-1, -1, settings.getSplash()), 5, 5);
		Enemy near = enemy(level, EnemyFactory.Type.Aadselsbille, 6, 5);
		Enemy other = enemy(level, EnemyFactory.Type.Coloradobille, 5, 6);
		Enemy flyer = enemy(level, EnemyFactory.Type.Fritflue, 6, 5);
		Enemy far = enemy(level, EnemyFactory.Type.Aadselsbille, 15, 5);
		int[] before = { life(near), life(other), life(flyer), life(far) };

		// Two updates of 0.1 s fall within one reload, so each ground enemy in range is hit
		// exactly once. The flyer beside it and the enemy at x 15 are spared.
		world.updateTowers(0.1f);
		world.updateTowers(0.1f);
		int damage = settings.getSplash().getDamage();
		assertEquals(before[0] - damage, life(near));
		assertEquals(before[1] - damage, life(other));
		assertEquals(before[2], life(flyer));
		assertEquals(before[3], life(far));
	}

	@Test
	public void glueSlowsEveryEnemyInRangeForItsDuration() {
		Level level = level(new Level1());
		World world = level.getWorld();
		place(level, new Glue(-1, -1, settings.getGlue()), 5, 5);
		Enemy walker = enemy(level, EnemyFactory.Type.Aadselsbille, 6, 5);
		Enemy flyer = enemy(level, EnemyFactory.Type.Haarmyg, 5, 6);
		float walkerSpeed = walker.velocity.x, flyerSpeed = flyer.velocity.x;

		world.updateTowers(0.1f);
		walker.update(0.1f);
		flyer.update(0.1f);
		// getDecreasePercent is the fraction of speed taken away: at 0.3, for example, the
		// velocity becomes 0.7 of what it was.
		float slow = 1 - settings.getGlue().getDecreasePercent();
		assertEquals(walkerSpeed * slow, walker.velocity.x, 0.001f);
		assertEquals(flyerSpeed * slow, flyer.velocity.x, 0.001f);

		// Runs the walker on in 0.1 s steps until the glue's duration has passed.
		for (float t = 0; t < settings.getGlue().getDuration(); t += 0.1f)
			walker.update(0.1f);
		assertEquals("back to full speed", walkerSpeed, walker.velocity.x, 0.001f);
	}
}
