/*
 * Schedules waves and lets several spawn at once. Each update ticks every wave listed in
 * spawningWaves. A wave spawns one enemy whenever its start delay and spawn interval have both
 * passed, and is recorded as done once it returns no more enemies. One second after the current
 * wave begins spawning, the next wave joins the list. All waves count as spawned when the done
 * list is as long as the wave list, which is already true when there are no waves.
 */
package dk.selrovel.bayer.model;

import java.util.ArrayList;
import java.util.List;

public class WaveManager {
    private List<Wave> waves;
    private List<Integer> wavesDone;
    private List<Integer> spawningWaves;
    private Level level;

    private int currentWave;

    public WaveManager(Level level) {
        this.level = level;
        this.waves = new ArrayList<>();
        this.spawningWaves = new ArrayList<>();
        this.wavesDone = new ArrayList<>();
        this.currentWave = 0;
        // Wave 0 is listed up front. update reads it only after a wave exists, because with no
        // waves allWavesSpawned is already true.
        spawningWaves.add(currentWave);
    }

    public void addWave(Wave wave) {
        waves.add(wave);
    }

    public int getCurrentWave() {
        return currentWave;
    }

    public boolean allWavesSpawned() {
        return wavesDone.size() == waves.size();
    }

    public boolean currentWaveIsSpawning() {
        if (allWavesSpawned() || currentWave >= waves.size()) {
            return true;
        }

        Wave wave = waves.get(currentWave);
        return wave.timeSinceWaveStart > wave.timeBeforeSpawnStart;
    }

    public boolean timeToSpawnNext() {
        if (allWavesSpawned() || currentWave >= waves.size()) {
            return true;
        }
        Wave wave = waves.get(currentWave);
        // With a delay of 2.5 s, the wave starts spawning after 2.5 s and the next wave joins
        // after 3.5 s.
        return wave.timeSinceWaveStart - wave.timeBeforeSpawnStart > 1.0f;
    }

    public float getTimeUntilNextSpawn() {
        if (allWavesSpawned() || currentWave >= waves.size()) {
            return 0f;
        }
        Wave wave = waves.get(currentWave);
        return wave.timeBeforeSpawnStart - wave.timeSinceWaveStart;
    }


    public void spawnNow() {
        if (allWavesSpawned() || currentWave >= waves.size()) {
            return;
        }
        Wave wave = waves.get(currentWave);
        // With zero delay, the wave starts spawning on the next update once any time has elapsed.
        wave.timeBeforeSpawnStart = 0;
    }

    public void update(float deltaTime) {
        if(!allWavesSpawned()) {
            for(int i = 0; i < spawningWaves.size(); i++) {
                int waveNumber = spawningWaves.get(i);
                Wave wave = waves.get(waveNumber);
                if (wave.timeSinceWaveStart > wave.timeBeforeSpawnStart) {
                    if (wave.lastSpawn > wave.rate) {
                        wave.lastSpawn = 0;
                        Enemy enemy = wave.getNextEnemy();
                        if (enemy != null) {
                            level.getWorld().addEnemy(enemy);
                        } else {
                            // An exhausted wave keeps returning null at each interval, so this
                            // check stops its index from being counted twice.
                            if (!wavesDone.contains(waveNumber)) {
                                wavesDone.add(waveNumber);
                            }
                        }
                    }
                }
                // The timers advance every frame, including during the start delay.
                wave.timeSinceWaveStart += deltaTime;
                wave.lastSpawn += deltaTime;
            }
        }
        if (timeToSpawnNext()) {
            goToNextWave();
        }
    }

    public void goToNextWave() {
        if (currentWave < waves.size()) {
            currentWave++;
            if(currentWave < waves.size()) {
                spawningWaves.add(currentWave);
            }
        }
    }

    public int getNumberOfWaves() {
        return waves.size();
    }
}
