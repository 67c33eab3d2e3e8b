/*
 * Runs one level. It holds money, life, points and the state flag, owns the wave manager, and
 * keeps one pathfinder per goal, built against the world and the starting points. Each update
 * steps enemies, towers, bullets, an optional event, then waves, in that order. Enemies reach
 * their pathfinder through EnemyHandler, and events reach tower placement and the overlay flag
 * through EventHandler; both inner classes share this level's state. Tower placement, tower
 * removal and block checks go to every pathfinder, so routes to each goal account for the same
 * towers.
 */
package dk.selrovel.bayer.model;

import android.util.Log;

import dk.selrovel.bayer.framework.gl.SpriteBatcher;
import dk.selrovel.bayer.framework.math.Dijkstras;
import dk.selrovel.bayer.framework.math.Pathfinder;
import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.SettingsManager;
import dk.selrovel.bayer.model.event.WorldEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Level {
    private List<Vector2> goals;

    /**
     * Keyed by the goal vector passed to addGoal. EnemyHandler looks each enemy up by its own
     * goal, so a goal never added yields a null pathfinder.
     */
    private Map<Vector2, Pathfinder> pathfinders;
    private Vector2[] startingPoints;
    private WaveManager waveManager;

    public int money;
    public int life;

    public int points;

    private World world;

    private SettingsManager settings;

    public static final int STATE_READY = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_RUNNING_DOUBLE_SPEED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_GAME_OVER = 4;
    public static final int STATE_LEVEL_ENDED = 5;
    public static final int STATE_DONE = 10;
    public boolean hideOverlay = false;
    public int state;

    static final String TAG = "BAYERGAME.LEVEL";

    private EnemyHandler enemyHandler = new EnemyHandler();

    public Level(World world, Vector2[] startingPoints, SettingsManager settings) {
        this.world = world;
        this.startingPoints = startingPoints;
        this.settings = settings;

        this.money = settings.getLevelSettings().getInitialMoney();
        this.life = settings.getLevelSettings().getInitialLife();
        this.goals = new ArrayList<>();
        this.pathfinders = new HashMap<>();
        // The wave manager keeps this level so it can add spawned enemies to the world.
        this.waveManager = new WaveManager(this);
    }

    public SettingsManager getSettings() {
        return settings;
    }

    public void update(float deltaTime, WorldEvent we) {
        world.updateEnemies(deltaTime, enemyHandler);
        world.updateTowers(deltaTime);
        world.updateBullets(deltaTime);
        if (we != null) {
            // A fresh EventHandler wraps the event on each frame, and events are processed only on
            // frames where one was passed in.
            world.updateEvents(deltaTime, new EventHandler(we));
        }
        waveManager.update(deltaTime);
    }

    public World getWorld() {
        return world;
    }

    public void addGoal(Vector2 goalPoint) {
        goals.add(goalPoint);
        // initialize runs at once, against the world as it is at this moment.
        Pathfinder pf = new Dijkstras(world, goalPoint, startingPoints);
        pf.initialize();
        pathfinders.put(goalPoint, pf);
    }

    public boolean addTower(Vector2 tower, int size) {
        long startTime = System.currentTimeMillis();
        boolean success = true;

        // Stops at the first pathfinder that refuses the tower and returns false; with no goals
        // added, placement always succeeds.
        for (Pathfinder pf : pathfinders.values()) {
            if (!pf.placeTower(tower, size)) {
                success = false;
                break;
            }
        }
        long endTime = System.currentTimeMillis();

        Log.d(TAG, "Adding tower took " + (endTime - startTime) + " ms.");

        return success;
    }

    public void addWave(Wave wave) {
        waveManager.addWave(wave);
    }

    public WaveManager getWaveManager() {
        return waveManager;
    }

    public abstract void renderLevel(SpriteBatcher spriteBatcher, Vector2 enemyGoal, float w, float h);

    public List<Vector2> getGoals() {
        return goals;
    }

    public boolean inRunningState() {
        // Paused counts as running, so a paused level is still treated as in play.
        return state == STATE_RUNNING || state == STATE_RUNNING_DOUBLE_SPEED || state == STATE_PAUSED;
    }

    public void sellTower(Tower tower) {
        // The refund is getSellPrice, not the buy price. The tower is deselected and the range
        // circle hidden before it is removed from the world.
        money += tower.getSellPrice();
        world.selectedTower = null;
        world.radius.setRender(false);
        world.removeTower(tower);
    }

    public void upgradeTower(Tower tower) {
        if(money >= tower.getUpgradePrice()) {
            money -= tower.getUpgradePrice();
            tower.upgrade();
            world.selectedTower = null;
            // Re-pointing the range circle rebuilds it from the tower's radius after the upgrade.
            world.radius.setTower(tower);
        }
    }

    public void removeTowerFromPathfinders(Tower tower) {
        for(Pathfinder pf : pathfinders.values()) {
            // Cells come from truncating the position. A size-2 tower frees the 2x2 block starting
            // at its cell: position (4, 6) frees (4, 6), (5, 6), (4, 7) and (5, 7).
            int x = (int) tower.position.x;
            int y = (int) tower.position.y;
            pf.unblock(x, y);
            if(tower.getSize() == 2) {
                pf.unblock(x + 1, y);
                pf.unblock(x, y + 1);
                pf.unblock(x + 1, y + 1);
            }
        }
    }

    public boolean blocks(Vector2 vector2) {
        boolean blocks = false;
        for (Pathfinder pf : pathfinders.values()) {
            if(pf.checkBlock(vector2)) {
                blocks = true;
                break;
            }
        }
        return blocks;
    }

    public class EnemyHandler {
        public Pathfinder getPathfinder(Enemy enemy) {
            return pathfinders.get(enemy.getGoal());
        }
    }

    public class EventHandler {
        WorldEvent we;

        public EventHandler(WorldEvent we) {
            this.we = we;
        }

        public WorldEvent getEvent() {
            return we;
        }

        public boolean addTower(Vector2 pos, int size) {
            return Level.this.addTower(pos, size);
        }

        public void toggleOverlay() {
            hideOverlay = !hideOverlay;
        }
    }

    public static final int MAX_LEVEL = 12;
    public static final int FREE_LEVEL = 1000;
}
