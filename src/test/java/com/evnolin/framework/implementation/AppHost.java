/*
 * Drives the real game activity inside Robolectric for tests. launch resets the fake games-service
 * records, makes media playable and creates the activity. When recording, it swaps itself in as
 * the game's graphics, so every image and string drawn is logged before being passed on to
 * AndroidGraphics. run advances time by idling the main looper, and the touch, toast and stats
 * helpers feed or read the app from outside.
 */
package com.evnolin.framework.implementation;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnolin.framework.Image;
import com.evnolin.minisoccer.MiniSoccer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's part of a run: launches MiniSoccer as Robolectric does it, with the main looper idled
 * while the app's own render loop runs, and a record of what each frame drew.
 */
public class AppHost extends AndroidGraphics {
	public final ActivityController<MiniSoccer> app;
	public final AndroidGame game;
	/**
	 * The render loop's thread writes this list while the test thread reads and clears it, hence
	 * the copy-on-write list.
	 */
	private final List<Object> drawn = new CopyOnWriteArrayList<Object>();

	private AppHost(ActivityController<MiniSoccer> app) {
		// Draws into the same assets and frame buffer as the game, so recorded frames still reach
		// the screen.
		super(app.get().getAssets(), ((AndroidGame) app.get()).renderView.framebuffer);
		this.app = app;
		this.game = app.get();
	}

	/**
	 * Starts the app with this account already signed in at the games service (null: nobody);
	 * with record, what the frames draw is recorded for shows().
	 */
	public static AppHost launch(String account, boolean record) {
		GoogleApiClient.signInAs(account);
		// These static records outlive a test, so they are cleared to keep one test's unlocks and
		// scores out of the next.
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.submitted.clear();
		// Every media file reports a 1000 ms duration and no preparation delay, so the theme can
		// be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AppHost host = new AppHost(Robolectric.buildActivity(MiniSoccer.class).create());
		// Swapped in after create but before start, so the render loop draws through the host from
		// its first frame.
		if (record)
			host.game.graphics = host;
		host.app.start().resume().visible();
		// 1.5 s gives the loading screen time to hand over to the main menu.
		host.run(1500);
		return host;
	}

	/** Lets the app run for ms milliseconds, idling the main looper. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The do-while idles the looper at least once even for run(0), and the 10 ms sleeps let
		// the render thread work between idles.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Whether a frame drawn within the next two seconds shows this text or image. */
	public boolean shows(Object what) {
		drawn.clear();
		// Polls at most 40 × 50 ms = 2 s and stops early once the item is seen. Without recording
		// nothing is logged, so the answer is false.
		for (int i = 0; i < 40 && !drawn.contains(what); i++)
			run(50);
		return drawn.contains(what);
	}

	/** A touch on the screen at (x, y), in frame-buffer pixels (the display is 800x480). */
	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; the last argument is the meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
		// The 100 ms pause lets the game handle the input and draw before the next step.
		run(100);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The text of the latest toast, whether made with a text or with a view (AndroidGame.Toast). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// A toast made with a view is read through the first child of that view, taken to be its
		// TextView.
		if (toast.getView() == null)
			return ShadowToast.getTextOfLatestToast();
		return ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
	}

	/** One of the stats files on external storage: its text, or null while it is missing. */
	public static String stat(String name) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
	}

	public static void setStat(String name, String text) throws IOException {
		Files.write(new File(Environment.getExternalStorageDirectory(), name).toPath(), text.getBytes());
	}

	public void close() {
		app.pause().stop().destroy();
	}

	@Override
	public void drawImage(Image image, int x, int y) {
		drawn.add(image);
		super.drawImage(image, x, y);
	}

	@Override
	public void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		drawn.add(image);
		super.drawImage(image, x, y, srcX, srcY, srcWidth, srcHeight);
	}

	@Override
	public void drawImageARGB(Image image, int x, int y, int alpha) {
		drawn.add(image);
		super.drawImageARGB(image, x, y, alpha);
	}

	@Override
	public void drawString(String text, int x, int y, Paint paint) {
		drawn.add(text);
		super.drawString(text, x, y, paint);
	}

	@Override
	public void TextAtPos(int x, int y, String text, int color, Typeface typeface, int size) {
		drawn.add(text);
		super.TextAtPos(x, y, text, color, typeface, size);
	}
}
