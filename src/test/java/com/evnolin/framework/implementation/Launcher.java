/*
 * Runs the game for a while under Robolectric and saves the last rendered frame as a PNG, so the
 * screen can be viewed without a device.
 */
package com.evnolin.framework.implementation;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts MiniSoccer under Robolectric, the app's host here, on an 800x480 landscape device; its
 * render loop runs for a few seconds (-Dseconds=N), then what the frame buffer shows is saved to
 * target/screen.png. Run: mvn -B -ntp test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		AppHost host = AppHost.launch(null, false);
		// The run length comes from the seconds system property, 5 when unset.
		host.run(Long.getLong("seconds", 5) * 1000);
		// The activity is paused first, so the render loop stops drawing into the frame buffer
		// while it is compressed.
		host.app.pause();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			host.game.renderView.framebuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Frame saved to target/screen.png");
	}
}
