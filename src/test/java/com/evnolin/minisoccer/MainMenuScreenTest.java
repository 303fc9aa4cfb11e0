/*
 * Robolectric tests of the main menu. They check the parts it draws signed out and signed in, and
 * the rank and achievements buttons, which give a toast when signed out and open Play Games
 * screens when signed in. They also cover the speaker toggle of Assets.theme on the menu and in a
 * match, the stats board built from the stat files, and back ending the process.
 */
package com.evnolin.minisoccer;

import static com.evnolin.framework.implementation.AppHost.setStat;
import static com.evnolin.framework.implementation.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evnolin.framework.implementation.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/**
 * Same 800x480 landscape mdpi screen and native graphics as the match tests, so the button
 * coordinates are the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuScreenTest {
	AppHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void signedOutMenuShowsItsPartsPressesButtonsAndRefusesRankAndAchievements() {
		host = AppHost.launch(null, true);
		for (Object part : new Object[] { Assets.menu, Assets.PlayL, Assets.RankL, Assets.AchievementL,
				Assets.Speaker, Assets.board, "Welcome, Please Click Play to Sign In", "(One Time Sign In is Required)" })
			assertTrue(String.valueOf(part), host.shows(part));
		// (350, 410) is the rank button; while the finger is down it shows the pressed image
		// RankD.
		host.touch(MotionEvent.ACTION_DOWN, 350, 410);
		assertTrue(host.shows(Assets.RankD));
		host.touch(MotionEvent.ACTION_UP, 350, 410);
		assertTrue(host.shows(Assets.RankL));
		// The toast comes on release, not on press.
		assertEquals("Leaderboards not available. Please sign in first.", toast());
		// (430, 410) is the achievements button.
		host.tap(430, 410);
		assertEquals("Achievements not available. Please sign in first.", toast());
	}

	@Test
	public void speakerPausesAndPlaysTheThemeOnTheMenuAndInAMatch() {
		host = AppHost.launch(null, true);
		// (736, 396) is the speaker; each tap flips both the theme and its icon.
		host.tap(736, 396);
		assertFalse(Assets.theme.isPlaying());
		assertTrue(host.shows(Assets.SpeakerOff));
		host.tap(736, 396);
		assertTrue(Assets.theme.isPlaying());
		assertTrue(host.shows(Assets.Speaker));
		host.tap(400, 250);
		host.tap(400, 250);
		// Two taps at the centre start a match, and (85, 15) is the speaker there; it pauses the
		// same theme that the menu turned back on.
		host.tap(85, 15);
		assertFalse(Assets.theme.isPlaying());
		assertTrue(host.shows(Assets.SpeakerOff));
	}

	@Test
	public void signedInMenuShowsStatsBoardAndOpensRankAndAchievements() throws Exception {
		// Three played with one win and one draw leaves one loss, so each percentage is 1/3 shown
		// as 33.33%.
		setStat("MiniGamePlayed.txt", "3");
		setStat("MiniGameWin.txt", "1");
		setStat("MiniGameDraw.txt", "1");
		setStat("MiniGameGoal.txt", "7");
		host = AppHost.launch("Bob", true);
		for (String text : new String[] { "Hello, Bob", "Game Played: 3", "Games Won: 1", "Games Draw: 1",
				"Games Lost: 1", "Win Percentage: 33.33%", "Draw Percentage: 33.33%", "Lost Percentage: 33.33%",
				"Goal Scored: 7" })
			assertTrue(text, host.shows(text));
		host.tap(350, 410);
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
				shadowOf(host.game).getNextStartedActivityForResult().intent.getAction());
		host.tap(430, 410);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
				shadowOf(host.game).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void statsBoardWithNoGamesShowsZeroPercentages() {
		host = AppHost.launch("Bob", true);
		assertTrue(host.shows("Game Played: 0"));
		// With no games played, every percentage must read 0.0%, which covers the division by a
		// count of zero.
		assertTrue(host.shows("Win Percentage: 0.0%"));
		assertTrue(host.shows("Lost Percentage: 0.0%"));
	}

	@Test
	public void backKeyOnTheMenuEndsTheApp() {
		host = AppHost.launch(null, false);
		host.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back on the menu ends the process at once, with no run needed.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
