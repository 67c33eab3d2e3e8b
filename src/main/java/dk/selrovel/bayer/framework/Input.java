package dk.selrovel.bayer.framework;

import java.util.List;

public interface Input {
	/**
	 * One touch, with x and y in screen pixels and y pointing down.
	 */
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
	}

	/**
	 * Returns the touches that arrived since the last call, oldest first.
	 */
	public List<TouchEvent> getTouchEvents();
}
