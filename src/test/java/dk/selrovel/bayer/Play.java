package dk.selrovel.bayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dk.selrovel.bayer.framework.Screen;
import dk.selrovel.bayer.framework.gl.Camera2D;
import dk.selrovel.bayer.framework.math.Rectangle;
import dk.selrovel.bayer.game.GameScreen;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.SettingsManager;
import dk.selrovel.bayer.game.settings.WaveSettings;
import dk.selrovel.bayer.game.screens.MainMenuScreen;
import dk.selrovel.bayer.game.screens.MapScreen;
import dk.selrovel.bayer.game.screens.StartScreen;
import dk.selrovel.bayer.model.Level;
import dk.selrovel.bayer.stubs.Phone;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * Drives the game as a player would, through the phone stand-in, and reads the screens' state.
 */
final class Play {
	private Play() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Changes the settings through the game's own file, as the tuning screen saves them. */
	static void tune(Consumer<SettingsManager> change) {
		SettingsManager settings = new SettingsManager(app());
		change.accept(settings);
		settings.save(app());
	}

	/** Gives a level one wave of count enemies of the type, spawning at once. */
	static void oneWave(SettingsManager settings, int level, String type, int count) {
		Map<Integer, WaveSettings> waves = new TreeMap<Integer, WaveSettings>();
		waves.put(1, new WaveSettings(type, 0, 0.2f, count, false));
		settings.getWaveSettings().put(level, waves);
	}

	static void unlock(int level) {
		Profile profile = new Profile(app());
		while (profile.getCurrentLevel() < level)
			profile.levelWon(profile.getCurrentLevel(), 0, 0);
	}

	static Screen screen(Phone phone) {
		return phone.game.getCurrentScreen();
	}

	static void waitFor(Phone phone, Class<? extends Screen> screen) {
		for (int i = 0; i < 300 && !screen.isInstance(screen(phone)); i++)
			phone.frame();
		assertEquals(screen, screen(phone).getClass());
	}

	static Phone toMenu() {
		Phone phone = Phone.startGame();
		waitFor(phone, StartScreen.class);
		phone.command("tap 286 250");
		assertTrue(screen(phone) instanceof MainMenuScreen);
		return phone;
	}

	static Phone toMap() {
		Phone phone = toMenu();
		phone.command("tap 396 169");
		assertTrue(screen(phone) instanceof MapScreen);
		return phone;
	}

	/** Taps the level's icon on the map where the map's camera shows it. */
	static void tapLevel(Phone phone, int number) {
		MapScreen map = (MapScreen) screen(phone);
		until(phone, 10, () -> field(map, "accel") == null);
		Rectangle bounds = field(((Map<?, ?>) field(map, "levelButtons")).get(number), "bounds");
		Camera2D cam = field(map, "guiCam");
		float x = bounds.lowerLeft.x + bounds.width / 2 - cam.getCameraLeft();
		float y = bounds.lowerLeft.y + bounds.height / 2 - cam.getCameraTop();
		assertTrue("level " + number + " in view", x > 0 && x < 800 && y > 0 && y < 480);
		phone.command("tap " + x + " " + (480 - y));
	}

	/** Opens the level from the map and starts it after its ready phase. */
	static Phone toLevel(Phone phone, int number) {
		tapLevel(phone, number);
		waitFor(phone, GameScreen.class);
		phone.command("wait 1.6");
		phone.command("tap 300 300");
		assertEquals(Level.STATE_RUNNING, level(phone).state);
		return phone;
	}

	static Phone toLevel(int number) {
		return toLevel(toMap(), number);
	}

	static Level level(Phone phone) {
		return field(screen(phone), "level");
	}

	/** Drags from the tower button at GUI height buttonY to drop the tower on the cell. */
	static void dropTower(Phone phone, int buttonY, int cellX, int cellY) {
		phone.command("drag 760 " + (480 - buttonY) + " " + 50 * (cellX + 1) + " " + (480 - 48 * cellY));
	}

	static final int SHOOTER = 388, ROCKET = 308, GLUE = 229, SPLASH = 150, BOMB = 71;

	/** Taps the centre of a field cell with the level's camera where it starts. */
	static void tapCell(Phone phone, int cellX, int cellY) {
		phone.command("tap " + 50 * (cellX + 0.5f) + " " + (480 - 48 * (cellY + 0.5f)));
	}

	/** Runs frames until the condition holds, at most the given seconds of the phone's clock. */
	static void until(Phone phone, float seconds, java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < seconds * 1000 / Phone.FRAME_MILLIS && !condition.getAsBoolean(); i++)
			phone.frame();
		assertTrue("condition reached within " + seconds + " s", condition.getAsBoolean());
	}
}
