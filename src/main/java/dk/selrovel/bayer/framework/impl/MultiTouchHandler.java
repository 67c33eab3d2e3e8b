package dk.selrovel.bayer.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import dk.selrovel.bayer.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the touches on its view, keyed by pointer id, until getTouchEvents hands them on. The
 * view's thread writes and the GL thread reads, so both sides lock this object.
 */
public class MultiTouchHandler implements TouchHandler {
	private static final int MAX_POINTERS = 10;

	private final boolean[] touchDown = new boolean[MAX_POINTERS];
	private final int[] touchX = new int[MAX_POINTERS];
	private final int[] touchY = new int[MAX_POINTERS];
	private List<TouchEvent> pending = new ArrayList<TouchEvent>();

	public MultiTouchHandler(View view) {
		view.setOnTouchListener(this);
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); i++) {
			int pointer = event.getPointerId(i);
			// A move reports every pointer; a down or up only the one at the action index.
			if ((action != MotionEvent.ACTION_MOVE && i != event.getActionIndex()) || pointer >= MAX_POINTERS)
				continue;
			TouchEvent touchEvent = new TouchEvent();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
				touchEvent.type = TouchEvent.TOUCH_DOWN;
			else if (action == MotionEvent.ACTION_MOVE)
				touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			else
				touchEvent.type = TouchEvent.TOUCH_UP;
			touchEvent.x = touchX[pointer] = (int) event.getX(i);
			touchEvent.y = touchY[pointer] = (int) event.getY(i);
			touchDown[pointer] = touchEvent.type != TouchEvent.TOUCH_UP;
			pending.add(touchEvent);
		}
		return true;
	}

	@Override
	public synchronized boolean isTouchDown(int pointer) {
		return pointer >= 0 && pointer < MAX_POINTERS && touchDown[pointer];
	}

	@Override
	public synchronized int getTouchX(int pointer) {
		return touchX[pointer];
	}

	@Override
	public synchronized int getTouchY(int pointer) {
		return touchY[pointer];
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = pending;
		pending = new ArrayList<TouchEvent>();
		return events;
	}
}
