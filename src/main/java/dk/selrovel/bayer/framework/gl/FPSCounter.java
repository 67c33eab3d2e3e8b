package dk.selrovel.bayer.framework.gl;

import android.util.Log;

public class FPSCounter {
	private long startTime = System.nanoTime();
	private int frames;

	/**
	 * Call once a frame; logs the frames counted once a second.
	 */
	public void logFrame() {
		frames++;
		if (System.nanoTime() - startTime >= 1000000000L) {
			Log.d("FPSCounter", "fps: " + frames);
			frames = 0;
			startTime = System.nanoTime();
		}
	}
}
