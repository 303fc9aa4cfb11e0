/*
 * Runs the whole game under Robolectric on an 800×480 landscape mdpi screen, where dp equal
 * pixels. The tests check start-up, sign-in and sign-out, the ad banner and the match countdown.
 * Most go through AppHost, and the @After method shuts the activity down so state does not carry
 * into the next test.
 */
package com.evnolin.framework.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import java.time.Duration;

import com.evnolin.joysticklibrary.JoyStick;
import com.evnolin.minisoccer.Assets;
import com.evnolin.minisoccer.MainMenuScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest {
	AppHost host;

	@After
	public void close() {
		if (host != null)
			host.close();
	}

	@Test
	public void startRunsLoadingScreenIntoTheMenuWithThemeAdAndHiddenSticks() {
		// Recording is on, so shows can spot the menu's PlayL image in a frame.
		host = AppHost.launch(null, true);
		assertTrue(host.game.getCurrentScreen() instanceof MainMenuScreen);
		assertTrue(host.shows(Assets.PlayL));
		assertTrue(Assets.theme.isPlaying());
		assertTrue(((AndroidMusic) Assets.theme).mediaPlayer.isLooping());
		// The ad load fails under Robolectric, and the ad listener reports that failure as a
		// toast.
		assertEquals(0.35f, shadowOf(((AndroidMusic) Assets.theme).mediaPlayer).getLeftVolume(), 1e-6);
		assertEquals("onAdFailedToLoad(Network Error)", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, host.game.getJ1().getVisibility());
		assertEquals(View.GONE, host.game.getJ2().getVisibility());
		// The two sticks share one parent, which must hold exactly two JoyStick children.
		ViewGroup layout = (ViewGroup) host.game.getJ1().getParent();
		int sticks = 0;
		for (int i = 0; i < layout.getChildCount(); i++)
			sticks += layout.getChildAt(i) instanceof JoyStick ? 1 : 0;
		assertEquals(2, sticks);
	}

	@Test
	public void signInOkGreetsAndPushesWhatWaitedWhileSignedOut() {
		host = AppHost.launch(null, true);
		// Reached while signed out, so only the toast appears and the unlock waits for sign-in.
		host.game.checkForAchievements(0, 1, 0);
		host.run(100);
		assertEquals("Achievement: 1st Goal Scored", AppHost.toast());
		// A tap at (400, 250) on the menu starts the sign-in activity; the account is chosen
		// before its result comes back.
		host.tap(400, 250);
		IntentForResult signIn = shadowOf(host.game).getNextStartedActivityForResult();
		GoogleApiClient.signInAs("Alice");
		shadowOf(host.game).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		host.run(100);
		assertTrue(host.game.isSignedIn());
		assertEquals("Hello, Alice", host.game.getGreeting());
		assertTrue(Games.Achievements.unlocked.contains("achievement_1st_goal"));
		assertEquals("Your progress will be uploaded.", AppHost.toast());
	}

	@Test
	public void signInCancelStaysSignedOutAndOpensNoMoreSignInScreens() {
		host = AppHost.launch(null, false);
		host.tap(400, 250);
		IntentForResult signIn = shadowOf(host.game).getNextStartedActivityForResult();
		shadowOf(host.game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		host.run(100);
		// A full pause-and-resume cycle of the activity.
		host.app.pause().stop().start().resume();
		host.run(100);
		assertFalse(host.game.isSignedIn());
		// No further sign-in activity was started after the cancel.
		assertNull(shadowOf(host.game).getNextStartedActivityForResult());
	}

	@Test
	public void signOutDisconnects() {
		host = AppHost.launch("Bob", false);
		assertTrue(host.game.isSignedIn());
		host.game.onSignOutButtonClicked();
		assertFalse(host.game.isSignedIn());
	}

	@Test
	public void androidAdsSetsUpAFullScreenWindowWithABannerThatToastsItsEvents() {
		// The activity is built but not created, so the ads code sets up the window and content
		// itself.
		Activity activity = Robolectric.buildActivity(com.evnolin.minisoccer.MiniSoccer.class).get();
		new AndroidAds((AndroidGame) activity, "ad-unit");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View content = activity.findViewById(android.R.id.content);
		View ad = ((ViewGroup) content).getChildAt(0);
		assertTrue(ad instanceof AdView);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ad.getLayoutParams().height);
		assertEquals("onAdFailedToLoad(Network Error)", AppHost.toast());
		// With code 99, the toast carries no reason between the parentheses.
		new ToastAdListener(activity).onAdFailedToLoad(99);
		assertEquals("onAdFailedToLoad()", AppHost.toast());
	}

	@Test
	public void countDownReportsHalfTimeOnce() {
		// 60 s counted in 1 s ticks; the tick holds its start value until half the time has gone.
		AndroidTimerCountDown timer = new AndroidTimerCountDown(60000, 1000);
		assertEquals(60000, timer.getTick());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60000, timer.getTick());
		// 31 s of looper time passes the 30 s mark, where the tick reads 30000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(30000, timer.getTick());
		assertTrue(timer.getTick() < 30000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(0, timer.getCurrentTime());
		// the next timer, e.g. a new game's, has its own half-time
		AndroidTimerCountDown next = new AndroidTimerCountDown(60000, 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(30000, next.getTick());
	}
}
