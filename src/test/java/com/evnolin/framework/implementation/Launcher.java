package com.evnolin.framework.implementation;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.evnolin.minisoccer.MiniSoccer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts MiniSoccer under Robolectric, the app's host here: an 800x480 landscape device, media info
 * for the MediaPlayer shadow, the main looper idled while the app's own render loop runs for a few
 * seconds (-Dseconds=N), then what the frame buffer shows is saved to target/screen.png.
 * Run: mvn -B -ntp test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<MiniSoccer> app = Robolectric.buildActivity(MiniSoccer.class).setup();
		long end = System.currentTimeMillis() + Long.getLong("seconds", 5) * 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		app.pause();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			((AndroidGame) app.get()).renderView.framebuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Frame saved to target/screen.png");
	}
}
