/*
 * Loads the game's tuning for five towers, each enemy class, the level and every level's waves
 * from a text file holding one JSON document per line, and writes it back in the same line order.
 * The constructor reads at once, from the last save or, before any save, from the bundled asset.
 * The settings screen copies tower, level and enemy values into shared preferences with
 * toPreferences, reads them back with fromPreferences, then calls save. The getters return the
 * live objects and maps, so changes made through them are what save writes.
 */
package dk.selrovel.bayer.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import dk.selrovel.bayer.game.settings.EnemySettings;
import dk.selrovel.bayer.game.settings.LevelSettings;
import dk.selrovel.bayer.game.settings.WaveSettings;
import dk.selrovel.bayer.game.settings.towers.BombSettings;
import dk.selrovel.bayer.game.settings.towers.GlueSettings;
import dk.selrovel.bayer.game.settings.towers.RocketSettings;
import dk.selrovel.bayer.game.settings.towers.ShooterSettings;
import dk.selrovel.bayer.game.settings.towers.SplashSettings;
import dk.selrovel.bayer.model.Enemy;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.model.enemy.EnemyFactory;
import dk.selrovel.bayer.model.enemy.impl.Aadselsbille;
import dk.selrovel.bayer.model.enemy.impl.Agersnegl;
import dk.selrovel.bayer.model.enemy.impl.Coloradobille;
import dk.selrovel.bayer.model.enemy.impl.Fritflue;
import dk.selrovel.bayer.model.enemy.impl.Glimmerboesse;
import dk.selrovel.bayer.model.enemy.impl.Haarmyg;
import dk.selrovel.bayer.model.enemy.impl.Kornsnudebille;
import dk.selrovel.bayer.model.enemy.impl.Rapsjordloppe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the tower, enemy, level and wave tuning read from the saved settings file, or from the
 * assets file before anything was saved, with one JSON document per line.
 */
public class SettingsManager {
    public static final boolean DEBUG = false;
    private static final String SETTINGS_LOCATION = "/sdcard/bayertd/";
    /**
     * One name serves both the bundled asset and the saved copy in the app's files directory.
     */
    private static final String SETTINGS_FILE = "settings.txt";

    /**
     * Keyed by the class name each entry reports through getCls, so a repeated class replaces the
     * earlier entry.
     */
    private Map<String, EnemySettings> enemySettings = new HashMap<String, EnemySettings>();
    /**
     * Level number, then wave number, then that wave's settings; readSettings replaces this empty
     * TreeMap with the map Gson builds.
     */
    private Map<Integer, Map<Integer, WaveSettings>> waveSettings = new TreeMap<Integer, Map<Integer, WaveSettings>>();

    private ShooterSettings shooter;
    private RocketSettings rocket;
    private GlueSettings glue;
    private SplashSettings splash;
    private BombSettings bomb;
    private LevelSettings levelSettings;

    public SettingsManager(Context context) {
        initialize(context);
    }

    public LevelSettings getLevelSettings() {
        return levelSettings;
    }

    public Map<String, EnemySettings> getEnemySettings() {
        return enemySettings;
    }

    public Map<Integer, Map<Integer, WaveSettings>> getWaveSettings() {
        return waveSettings;
    }

    public ShooterSettings getShooter() {
        return shooter;
    }

    public RocketSettings getRocket() {
        return rocket;
    }

    public GlueSettings getGlue() {
        return glue;
    }

    public SplashSettings getSplash() {
        return splash;
    }

    public BombSettings getBomb() {
        return bomb;
    }

    /**
     * Reads the file that save wrote in the app's own files, or the asset while there is none. If
     * neither can be opened, every field keeps its initial value: both maps empty, and the tower
     * and level settings null.
     */
    private void initialize(Context context) {
        try {
            // openFileOutput in save writes to getFilesDir, so once save has run, the saved copy
            // is read instead of the asset.
            File saved = new File(context.getFilesDir(), SETTINGS_FILE);
            readSettings(saved.exists() ? new FileReader(saved) : new InputStreamReader(context.getAssets().open(SETTINGS_FILE)));
        } catch (IOException ex) {
        }
    }

    /**
     * Line order must match save: five tower lines, an enemy array, level settings, then waves.
     * Any exception is printed and ends the read, so fields read before the failure keep their new
     * values and the later ones keep their old ones.
     */
    private void readSettings(Reader reader) {
        try {
            BufferedReader rdr = new BufferedReader(reader);

            Gson gson = new Gson();
            shooter = gson.fromJson(rdr.readLine(), ShooterSettings.class);
            rocket = gson.fromJson(rdr.readLine(), RocketSettings.class);
            glue = gson.fromJson(rdr.readLine(), GlueSettings.class);
            splash = gson.fromJson(rdr.readLine(), SplashSettings.class);
            bomb = gson.fromJson(rdr.readLine(), BombSettings.class);

            // The sixth line is a JSON array rather than a keyed object, so the map is rebuilt
            // here from each entry's getCls.
            String enemiesJson = rdr.readLine();
            JsonParser parser = new JsonParser();
            JsonElement elem = parser.parse(enemiesJson);
            JsonArray array = elem.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                EnemySettings es = gson.fromJson(array.get(i), EnemySettings.class);
                enemySettings.put(es.getCls(), es);
            }

            levelSettings = gson.fromJson(rdr.readLine(), LevelSettings.class);

            // The anonymous subclass keeps the full generic type at runtime, which a class literal
            // can't, so Gson turns the JSON object's string keys into Integer and the inner values
            // into WaveSettings.
            TypeToken<Map<Integer, Map<Integer, WaveSettings>>> typeToken = new TypeToken<Map<Integer, Map<Integer, WaveSettings>>>() {
            };
            waveSettings = gson.fromJson(rdr.readLine(), typeToken.getType());

            rdr.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the tower, level and enemy settings into the default preferences, which the settings
     * screen shows.
     */
    public void toPreferences(Context context) {
        // One editor gathers every value, and commit stores them synchronously, so they are
        // present when the settings screen's setup reads them. Each tower and level field must be
        // non-null, which takes a read that got past the level line.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        shooter.toPreferences(editor);
        rocket.toPreferences(editor);
        glue.toPreferences(editor);
        splash.toPreferences(editor);
        bomb.toPreferences(editor);
        levelSettings.toPreferences(editor);
        for (EnemySettings es : enemySettings.values()) {
            es.toPreferences(editor);
        }
        editor.commit();
    }

    /**
     * Reads edited values back into the same objects that save writes; waves are not in the
     * preferences, because the wave dialog changes those objects directly.
     */
    public void fromPreferences(SharedPreferences prefs) {
        shooter.fromPreferences(prefs);
        rocket.fromPreferences(prefs);
        glue.fromPreferences(prefs);
        splash.fromPreferences(prefs);
        bomb.fromPreferences(prefs);
        levelSettings.fromPreferences(prefs);
        for (EnemySettings es : enemySettings.values()) {
            es.fromPreferences(prefs);
        }
    }

    /**
     * Writes every setting, the waves too, as the lines readSettings reads, to SETTINGS_FILE in the
     * app's own files, where the next SettingsManager reads them.
     */
    public void save(Context context) {
        Gson gson = new Gson();
        // Order matches readSettings line for line, and the enemy values become the sixth line's
        // array. Gson writes compact JSON by default, so each object stays on a single line.
        Object[] lines = {shooter, rocket, glue, splash, bomb, enemySettings.values(), levelSettings, waveSettings};
        // MODE_PRIVATE replaces any earlier file, and try-with-resources closes the writer even
        // when a write throws.
        try (Writer out = new OutputStreamWriter(context.openFileOutput(SETTINGS_FILE, Context.MODE_PRIVATE))) {
            for (Object line : lines) {
                out.write(gson.toJson(line) + "\n");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Built-in defaults: the five towers, health 15 and worth 5 for each of eight enemy classes,
     * level settings with twelve float values, and ten waves for every level from 1 to
     * Level.MAX_LEVEL.
     */
    private void initializeStandards() {
        shooter = new ShooterSettings(3, 3, 1, 15);
        rocket = new RocketSettings(5, 5, 1, 30);
        glue = new GlueSettings(0.2f, 3, 2, 2, 45);
        splash = new SplashSettings(10, 2, 3, 45);
        bomb = new BombSettings(45, 300);

        putEnemySettings(Agersnegl.class, 15, 5);
        putEnemySettings(Coloradobille.class, 15, 5);
        putEnemySettings(Fritflue.class, 15, 5);
        putEnemySettings(Glimmerboesse.class, 15, 5);
        putEnemySettings(Haarmyg.class, 15, 5);
        putEnemySettings(Kornsnudebille.class, 15, 5);
        putEnemySettings(Rapsjordloppe.class, 15, 5);
        putEnemySettings(Aadselsbille.class, 15, 5);

        levelSettings = new LevelSettings(100, 20, 150, new float[]{1.0F, 1.1F, 1.2F, 1.3F, 1.4F, 1.5F, 1.6F, 1.7F, 1.8F, 1.9F, 2.0F, 2.1F});

        for (int level = 1; level <= Level.MAX_LEVEL; level++) {
            // Restarts for each level, and wave++ yields the value before incrementing, so the ten
            // puts get keys 1 to 10; wave 4, for example, is Kornsnudebille.
            int wave = 1;
            // Each level gets its own TreeMap, so wave numbers iterate in ascending order.
            waveSettings.put(level, new TreeMap<Integer, WaveSettings>());
            Map<Integer, WaveSettings> levelWaves = waveSettings.get(level);
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Aadselsbille.name(), 30, 2, 12, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Rapsjordloppe.name(), 30, 1, 10, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Agersnegl.name(), 30, 4, 8, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Kornsnudebille.name(), 30, 0.5f, 25, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Rapsjordloppe.name(), 30, 2, 12, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Coloradobille.name(), 30, 2, 8, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Fritflue.name(), 30, 2, 15, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Glimmerboesse.name(), 30, 0.5f, 25, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Aadselsbille.name(), 30, 2, 12, false));
            levelWaves.put(wave++, new WaveSettings(EnemyFactory.Type.Coloradobille.name(), 30, 2, 8, false));
        }
    }

    private void putEnemySettings(Class<? extends Enemy> cls,
                                  int health, int worth) {
        // Keys by cls.getName(), the fully qualified name; a second call for the same class
        // replaces the first.
        enemySettings.put(cls.getName(), new EnemySettings(cls, health, worth));
    }
}
