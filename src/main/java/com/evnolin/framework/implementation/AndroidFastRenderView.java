/*
 * Drives the game: a dedicated thread repeatedly updates and paints the current screen, stretches
 * the frame buffer onto the view's surface, and sleeps out the rest of a roughly 16 ms frame.
 * resume and pause start and stop that thread through the volatile running flag, and pause waits
 * for the loop to end so no screen is touched after it returns.
 */
package com.evnolin.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evnolin.framework.Screen;

/**
 * Runs the game loop on its own thread: update and paint the current screen into the frame
 * buffer, then show the buffer scaled to the view when the surface can be drawn on.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable {
	// Target frame time; the match's physics moves per frame, so the loop is paced at ~60 fps.
	private static final long FRAME_MS = 16;
	// Largest delta handed to the screens (hundredths of a second).
	private static final float MAX_DELTA = 3.15f;

	final AndroidGame game;
	/**
	 * The bitmap the screens draw into; it is stretched to fill the view every frame.
	 */
	Bitmap framebuffer;
	private final SurfaceHolder holder;
	private Thread renderThread = null;
	private volatile boolean running = false;

	public AndroidFastRenderView(AndroidGame game, Bitmap framebuffer) {
		super(game);
		this.game = game;
		this.framebuffer = framebuffer;
		this.holder = getHolder();
	}

	/** Starts a new game thread (no-op if one is already running). */
	public void resume() {
		// Without this check a second resume would start a second loop over the same screens.
		if (running)
			return;
		running = true;
		renderThread = new Thread(this, "GameLoop");
		renderThread.start();
	}

	@Override
	public void run() {
		Rect dstRect = new Rect();
		// Measured from now, so the first delta covers only the time until the first frame starts.
		long lastTime = System.nanoTime();
		while (running) {
			long frameStart = System.nanoTime();
			// Elapsed time in hundredths of a second (1.0 at 100 fps).
			float delta = (frameStart - lastTime) / 10000000.0f;
			lastTime = frameStart;
			// A normal 16 ms frame gives delta 1.6; a 50 ms stall gives 5.0, which is cut to 3.15.
			if (delta > MAX_DELTA)
				delta = MAX_DELTA;

			// update may switch screens; paint whichever screen is current afterwards
			game.getCurrentScreen().update(delta);
			Screen screen = game.getCurrentScreen();
			screen.paint(delta);

			// Show the frame only when there is a valid surface (never under Robolectric).
			Surface surface = holder.getSurface();
			if (surface != null && surface.isValid()) {
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					// The clip bounds of a freshly locked canvas cover the whole surface, so the
					// buffer is scaled to the view's size.
					canvas.getClipBounds(dstRect);
					canvas.drawBitmap(framebuffer, null, dstRect, null);
					// Every successful lockCanvas must be paired with this call, which also puts
					// the frame on screen.
					holder.unlockCanvasAndPost(canvas);
				}
			}

			// Sleep the remainder of the frame.
			long sleepMs = FRAME_MS - (System.nanoTime() - frameStart) / 1000000L;
			// For example, 10 ms of work leaves 6 ms of sleep; running is checked again so that a
			// pause is not held up by one more sleep.
			if (sleepMs > 0 && running) {
				try {
					Thread.sleep(sleepMs);
				} catch (InterruptedException e) {
					// keep looping; pause() ends the loop through the running flag
				}
			}
		}
	}

	/** Stops the game thread and waits for it to finish. */
	public void pause() {
		running = false;
		// Cleared before joining so that a later resume always makes a fresh thread; joining from
		// the loop thread itself would never return, which is why the current thread is checked.
		Thread t = renderThread;
		renderThread = null;
		if (t == null || t == Thread.currentThread())
			return;
		while (true) {
			try {
				// Interrupts are swallowed so that pause returns only once the loop has really
				// finished.
				t.join();
				return;
			} catch (InterruptedException e) {
				// retry until the thread has ended
			}
		}
	}
}
