/*
 * Turns touches on a view into TouchEvent objects for the game thread. onTouch runs on the UI
 * thread and appends presses and releases, scaled into frame-buffer coordinates, to a pending list
 * under this object's lock; getTouchEvents swaps that list for a new empty one, so each event is
 * returned only once and the caller owns the list it gets.
 */
package com.evnolin.framework.implementation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.evnolin.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touches on the UI thread in frame-buffer coordinates; the game thread takes them with
 * getTouchEvents, each event exactly once.
 */
public class AndroidInput implements Input, OnTouchListener {
	/**
	 * View pixels are multiplied by these; for example, x 540 times 0.5 gives frame-buffer x 270.
	 */
	private final float scaleX;
	private final float scaleY;
	// guarded by this
	private List<TouchEvent> pending = new ArrayList<TouchEvent>();

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int type;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		// A cancelled gesture is reported as a release so that no press is left open.
		case MotionEvent.ACTION_CANCEL:
			type = TouchEvent.TOUCH_UP;
			break;
		default:
			return true; // moves are not reported
		}
		// For pointer actions this index picks the finger that went down or up, which is not
		// always the first one.
		int index = event.getActionIndex();
		TouchEvent te = new TouchEvent();
		te.type = type;
		te.x = (int) (event.getX(index) * scaleX);
		te.y = (int) (event.getY(index) * scaleY);
		synchronized (this) {
			pending.add(te);
		}
		return true;
	}

	/** Returns the events received since the last call, as a fresh list. */
	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = pending;
		pending = new ArrayList<TouchEvent>();
		return events;
	}
}
