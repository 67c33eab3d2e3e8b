/*
 * Describes one wave as ordered groups of enemy type and count. getNextEnemy produces one enemy
 * from the current group, at a random start and heading for a random goal, and moves to the next
 * group when the count runs out. It returns null once all groups are spent. WaveManager drives
 * timing through the package-visible rate and timer fields.
 */
package dk.selrovel.bayer.model;

import dk.selrovel.bayer.framework.math.Vector2;
import dk.selrovel.bayer.game.SettingsManager;
import dk.selrovel.bayer.model.enemy.EnemyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Wave {

    private int level;
    private int waveNumber;

    float rate;
    float timeBeforeSpawnStart;
    float timeSinceWaveStart;

    Random rand = new Random();

    private List<WaveGroup> groups;

    Vector2[] start;
    Vector2[] goal;

    private int currentGroup = 0;

    private SettingsManager settings;

    float lastSpawn = 0;

    public Wave(int level, int waveNumber, float enemySpawnRate, float timeBeforeSpawnStart, Vector2[] start, Vector2[] goal,
                SettingsManager settings) {
        this.level = level;
        this.waveNumber = waveNumber;
        this.rate = enemySpawnRate;
        // Every wave waits an extra half second beyond the configured delay before spawning.
        this.timeBeforeSpawnStart = 0.5f + timeBeforeSpawnStart;
        this.groups = new ArrayList<>();
        this.start = start;
        this.goal = goal;
        this.settings = settings;
    }

    public void addEnemies(EnemyFactory.Type type, int count) {
        groups.add(new WaveGroup(type, count));
    }

    public boolean hasMoreEnemies() {
        return groups.size() > currentGroup;
    }

    public Enemy getNextEnemy() {
        Enemy enemy = null;

        // A new factory on each call passes this wave's level and wave number to each enemy it
        // creates.
        EnemyFactory fact = new EnemyFactory(settings, level, waveNumber);

        if (groups.size() > currentGroup) {
            WaveGroup gr = groups.get(currentGroup);

            Vector2 entry = randomEntry(start);
            // Starts on the board edge are pushed half a cell outside, so (0, 4) becomes (-0.5, 4)
            // and (23, 4) becomes (23.5, 4).
            if (entry.x == 0) {
                entry.x -= .5;
            } else if (entry.x == 23) {
                entry.x += .5;
            } else if (entry.y == 0) {
                entry.y -= .5;
            } else if (entry.y == 9) {
                entry.y += .5;
            }

            enemy = fact.createEnemy(gr.type, entry.x, entry.y, randomEntry(goal));

            gr.count--;
            if (gr.count == 0) {
                currentGroup++;
            }
        }
        return enemy;
    }

    Vector2 randomEntry(Vector2[] array) {
        return array[rand.nextInt(array.length)];
    }

    private class WaveGroup {
        EnemyFactory.Type type;
        int count;

        public WaveGroup(EnemyFactory.Type type, int count) {
            this.type = type;
            this.count = count;
        }
    }
}
