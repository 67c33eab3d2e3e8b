package dk.selrovel.bayer.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import dk.selrovel.bayer.game.BayerGame;
import dk.selrovel.bayer.game.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the phone (a device, not rebuilt). It starts BayerGame, or SettingsScreen, in
 * Robolectric on the 800x480 landscape screen of robolectric.properties, plays the GL thread
 * with a StandInGL (surface made, then frames, each queued on the view's own GL thread and
 * awaited), lets the main looper run between frames, and turns typed commands into touches on
 * the GL view and keys on the activity. Its clock is Robolectric's, which robolectric.properties
 * hands to the game's classes too: each frame moves it FRAME_MILLIS on, however long the machine
 * takes, so a run plays the same on a slow machine as on a fast one.
 *
 * Game commands: tap X Y, drag X1 Y1 X2 Y2 (screen pixels, y down), back, wait SECONDS, pause,
 * resume. Settings commands: click TEXT, set NAME VALUE, back. Run from the command line as
 * mvn test -Dtest=Phone -Dphone="commands; separated; by semicolons" (or -Dphone.file=FILE, one
 * command a line), with -Dphone.activity=SettingsScreen for the tuning screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static final long FRAME_MILLIS = 16;

	public final StandInGL standInGL = new StandInGL();
	public ActivityController<? extends Activity> controller;
	public BayerGame game;
	/** Runs the game's AsyncTasks on a thread of their own, once a frame. */
	private final PausedExecutorService background = new PausedExecutorService();
	public SettingsScreen settings;
	/** The settings screen's open preference screens, the innermost on top. */
	private final Deque<PreferenceScreen> shown = new ArrayDeque<PreferenceScreen>();
	private DialogPreference openDialog;

	/** The command-line entry: runs the commands given in the system properties. */
	@Test
	public void run() throws Exception {
		String file = System.getProperty("phone.file");
		String script = file != null ? new String(Files.readAllBytes(Paths.get(file))) : System.getProperty("phone", "");
		Phone phone = "SettingsScreen".equals(System.getProperty("phone.activity")) ? startSettings() : startGame();
		System.out.println(phone.state());
		for (String command : script.split("[;\n]")) {
			if (!command.trim().isEmpty()) {
				System.out.println("> " + command.trim());
				System.out.println(phone.command(command));
			}
		}
	}

	public static Phone startGame() {
		Phone phone = new Phone();
		ShadowPausedAsyncTask.overrideExecutor(phone.background);
		ActivityController<BayerGame> controller = Robolectric.buildActivity(BayerGame.class).setup();
		phone.controller = controller;
		phone.game = controller.get();
		phone.makeSurface();
		phone.frame();
		return phone;
	}

	public static Phone startSettings() {
		Phone phone = new Phone();
		ActivityController<SettingsScreen> controller = Robolectric.buildActivity(SettingsScreen.class).setup();
		phone.controller = controller;
		phone.settings = controller.get();
		phone.shown.push(phone.settings.getPreferenceScreen());
		return phone;
	}

	/** Runs one command and returns what it prints: the current screen, or the shown preferences. */
	public String command(String line) {
		String[] words = line.trim().split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		if (game != null)
			gameCommand(words[0], numbers(rest));
		else
			settingsCommand(words[0], rest);
		return state();
	}

	public String state() {
		if (game != null)
			return game.getCurrentScreen() == null ? "(no screen)" : game.getCurrentScreen().getClass().getSimpleName();
		if (settings.isFinishing())
			return "(left)";
		StringBuilder out = new StringBuilder();
		list(shown.peek(), out);
		return out.toString().trim();
	}

	private void gameCommand(String verb, float[] n) {
		switch (verb) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
			touch(MotionEvent.ACTION_UP, n[0], n[1]);
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
			int steps = 10;
			for (int i = 0; i <= steps; i++)
				touch(MotionEvent.ACTION_MOVE, n[0] + (n[2] - n[0]) * i / steps, n[1] + (n[3] - n[1]) * i / steps);
			touch(MotionEvent.ACTION_UP, n[2], n[3]);
			break;
		case "back":
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			frame();
			break;
		case "wait":
			waitSeconds(n[0]);
			break;
		case "pause":
			controller.pause().stop();
			idle();
			break;
		case "resume":
			controller.restart().resume();
			makeSurface();
			frame();
			break;
		default:
			throw new IllegalArgumentException("Unknown command: " + verb);
		}
	}

	private void settingsCommand(String verb, String rest) {
		switch (verb) {
		case "click":
			if (openDialog != null)
				clickButton(rest);
			else
				clickPreference(rest);
			break;
		case "set":
			String[] field = rest.split("\\s+", 2);
			set(field[0], field.length > 1 ? field[1] : "");
			break;
		case "back":
			if (openDialog != null) {
				openDialog.getDialog().cancel();
				openDialog = null;
			} else if (shown.size() > 1) {
				shown.pop().getDialog().dismiss();
			} else {
				settings.finish();
				controller.pause().stop().destroy();
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown command: " + verb);
		}
		idle();
	}

	/** Sends one touch to the GL view, then runs a frame to take it. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.glView.dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void waitSeconds(float seconds) {
		for (int i = 0; i < seconds * 1000 / FRAME_MILLIS; i++)
			frame();
	}

	/**
	 * One frame on the GL thread, then the AsyncTasks started so far, then the main looper's turn
	 * and FRAME_MILLIS on the phone's clock: Robolectric's, which the game's System.nanoTime and
	 * currentTimeMillis read too.
	 */
	public void frame() {
		onGlThread(() -> game.onDrawFrame(standInGL.gl));
		background.runAll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
	}

	private void makeSurface() {
		onGlThread(() -> {
			game.onSurfaceCreated(standInGL.gl, null);
			game.onSurfaceChanged(standInGL.gl, game.glView.getWidth(), game.glView.getHeight());
		});
	}

	/** Queues the work on the view's GL thread and waits for it, failing with what it threw. */
	public void onGlThread(Runnable work) {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] failure = new Throwable[1];
		game.glView.queueEvent(() -> {
			try {
				work.run();
			} catch (Throwable t) {
				failure[0] = t;
			} finally {
				done.countDown();
			}
		});
		try {
			if (!done.await(60, TimeUnit.SECONDS))
				throw new IllegalStateException("The GL thread did not answer");
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		if (failure[0] instanceof RuntimeException)
			throw (RuntimeException) failure[0];
		if (failure[0] != null)
			throw new IllegalStateException(failure[0]);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static float[] numbers(String text) {
		String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
		float[] numbers = new float[words.length];
		for (int i = 0; i < words.length; i++)
			numbers[i] = Float.parseFloat(words[i]);
		return numbers;
	}

	private void list(PreferenceGroup group, StringBuilder out) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference pref = group.getPreference(i);
			if (pref instanceof PreferenceCategory)
				list((PreferenceGroup) pref, out);
			else
				out.append(pref.getTitle()).append(pref.getSummary() == null ? "" : ": " + pref.getSummary()).append('\n');
		}
	}

	private Preference find(PreferenceGroup group, String title) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference pref = group.getPreference(i);
			if (pref instanceof PreferenceCategory)
				pref = find((PreferenceGroup) pref, title);
			if (pref != null && title.equals(String.valueOf(pref.getTitle())))
				return pref;
		}
		return null;
	}

	private void clickPreference(String title) {
		Preference pref = find(shown.peek(), title);
		if (pref == null)
			throw new IllegalArgumentException("No preference shown with the title " + title);
		pref.performClick(shown.peek());
		idle();
		if (pref instanceof PreferenceScreen)
			shown.push((PreferenceScreen) pref);
		else if (pref instanceof DialogPreference)
			openDialog = (DialogPreference) pref;
	}

	private void clickButton(String text) {
		AlertDialog dialog = (AlertDialog) openDialog.getDialog();
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			Button button = dialog.getButton(which);
			if (button != null && text.equalsIgnoreCase(button.getText().toString())) {
				button.performClick();
				idle();
				openDialog = null;
				return;
			}
		}
		throw new IllegalArgumentException("The open dialog has no button " + text);
	}

	/** Sets a field of the open dialog: a view by its id name, or an EditTextPreference's text. */
	private void set(String name, String value) {
		if (openDialog instanceof EditTextPreference) {
			((EditTextPreference) openDialog).getEditText().setText(value);
			return;
		}
		Dialog dialog = openDialog.getDialog();
		int id = settings.getResources().getIdentifier(name, "id", settings.getPackageName());
		Object view = dialog.findViewById(id);
		if (view instanceof CheckBox) {
			((CheckBox) view).setChecked(Boolean.parseBoolean(value));
		} else if (view instanceof EditText) {
			((EditText) view).setText(value);
		} else if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			for (int i = 0; i < spinner.getCount(); i++)
				if (value.equals(String.valueOf(spinner.getItemAtPosition(i))))
					spinner.setSelection(i);
		} else {
			throw new IllegalArgumentException("The open dialog has no field " + name);
		}
	}
}
