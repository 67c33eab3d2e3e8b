/*
 * A full-screen activity that owns a GLSurfaceView, renders through it and exposes touch input and
 * asset and private-file streams to the game. On the GL thread, onSurfaceCreated stores the GL10
 * and makes the start screen or resumes the current one, and each frame computes the elapsed
 * seconds and calls update and then present. Pausing and key presses arrive on the UI thread;
 * onGLThread hands them to the GL thread and waits, so the screen field and every screen call stay
 * on the GL thread.
 */
package dk.selrovel.bayer.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import dk.selrovel.bayer.framework.Audio;
import dk.selrovel.bayer.framework.FileIO;
import dk.selrovel.bayer.framework.Game;
import dk.selrovel.bayer.framework.Graphics;
import dk.selrovel.bayer.framework.Input;
import dk.selrovel.bayer.framework.Screen;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A full-screen activity whose GL view runs the current screen: update and present once a frame on
 * the GL thread.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	public GLSurfaceView glView;
	private GLGraphics glGraphics;
	private Input input;
	private FileIO fileIO;
	private Screen screen;
	private long lastFrameTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);
		// GLGraphics gets its GL10 only in onSurfaceCreated; until then getGL returns null.
		glGraphics = new GLGraphics(glView);

		// Touches are recorded on the UI thread and drained by the screen through getTouchEvents.
		final TouchHandler touchHandler = new MultiTouchHandler(glView);
		input = new Input() {
			@Override
			public List<TouchEvent> getTouchEvents() {
				return touchHandler.getTouchEvents();
			}
		};
		// Assets are read-only files packaged with the app; readFile and writeFile use the app's
		// private storage.
		fileIO = new FileIO() {
			@Override
			public InputStream readAsset(String file) throws IOException {
				return getAssets().open(file);
			}

			@Override
			public InputStream readFile(String file) throws IOException {
				return openFileInput(file);
			}

			@Override
			public OutputStream writeFile(String file) throws IOException {
				return openFileOutput(file, MODE_PRIVATE);
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The view must be resumed so its GL thread restarts and a new surface is created.
		glView.onResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Set before a screen is made or resumed, since their textures load through getGL.
		glGraphics.setGL(gl);
		// A surface made again has lost its textures: the current screen reloads them.
		if (screen == null)
			screen = getStartScreen();
		else
			screen.resume();
		// Restarting the clock here keeps the first deltaTime after a pause from spanning the
		// whole time away.
		lastFrameTime = System.nanoTime();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = System.nanoTime();
		// Nanoseconds to seconds: 16,666,667 ns between frames gives about 0.0167.
		float deltaTime = (now - lastFrameTime) / 1000000000.0f;
		lastFrameTime = now;

		// update comes before present, so each frame draws the state it has just advanced.
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	protected void onPause() {
		// Runs before glView.onPause, while the GL context still exists, so the screen can pause
		// and, when the activity is finishing, free its textures.
		onGLThread(new Callable<Void>() {
			@Override
			public Void call() {
				if (screen != null) {
					screen.pause();
					if (isFinishing())
						screen.dispose();
				}
				return null;
			}
		});
		// After this the GL thread stops and the surface is released.
		glView.onPause();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The result must come back to the UI thread, so the key is handled on the GL thread and
		// this waits for the answer.
		boolean handled = onGLThread(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// screen is null until the first surface exists, so a key before then is left
				// unhandled.
				return screen != null && screen.onKeyDown(keyCode, event);
			}
		});
		// Keys the screen does not take fall through to the activity's default handling.
		return handled || super.onKeyDown(keyCode, event);
	}

	/**
	 * Screens change screens and textures, which is the GL thread's work: this runs the work there,
	 * between frames, and waits for it.
	 */
	private <T> T onGLThread(Callable<T> work) {
		FutureTask<T> task = new FutureTask<T>(work);
		// queueEvent runs the task on the GL thread between frames; get blocks the caller until it
		// has finished.
		glView.queueEvent(task);
		try {
			return task.get();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			// An exception thrown by the work arrives wrapped; its cause is rethrown as unchecked.
			throw new IllegalStateException(e.getCause());
		}
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	/**
	 * Nothing in the game plays sound.
	 */
	@Override
	public Audio getAudio() {
		throw new UnsupportedOperationException("The game has no audio");
	}

	/**
	 * The game draws through getGLGraphics only.
	 */
	@Override
	public Graphics getGraphics() {
		throw new UnsupportedOperationException("The game draws through GLGraphics");
	}

	@Override
	public void setScreen(Screen screen) {
		// The outgoing screen pauses and frees its resources before the new one resumes.
		if (this.screen != null) {
			this.screen.pause();
			this.screen.dispose();
		}
		// The new screen is resumed before it becomes current, so the next frame finds it ready.
		screen.resume();
		this.screen = screen;
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}
}
