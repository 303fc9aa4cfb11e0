/*
 * Robolectric tests that drive the running game through AppHost: a launch with an account name or
 * null, taps and touches at screen coordinates, and run to let time pass. They check the drawn
 * text, the stat files and the achievements and leaderboard scores recorded in Games. Each test
 * makes its own host, and close releases it afterwards. The match is read and moved through the
 * static GameScreen.g_SoccerPitch. endTime forces the game-over path by rewriting the private
 * deadline through reflection.
 */
package com.evnolin.minisoccer;

import static com.evnolin.framework.implementation.AppHost.setStat;
import static com.evnolin.framework.implementation.AppHost.stat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evnolin.framework.implementation.AppHost;
import com.evnolin.game.D2.Vector2D;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

/**
 * The qualifiers give an 800x480 landscape mdpi screen, and the tap coordinates below are written
 * for that size; NATIVE graphics mode has Robolectric run real Android graphics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
	/**
	 * JUnit makes a new instance for each test, so this is null until the test or startMatch
	 * assigns it; a test that throws before that makes close throw a NullPointerException as well.
	 */
	AppHost host;

	@After
	public void close() {
		host.close();
	}

	/** Launches, presses Play and taps to start the match. */
	private GameScreen startMatch(String account) {
		host = AppHost.launch(account, true);
		host.tap(400, 250);
		host.tap(400, 250);
		// The cast only holds if the second tap really switched to the match screen; otherwise it
		// throws ClassCastException.
		return (GameScreen) host.game.getCurrentScreen();
	}

	private PlayerBase user() {
		// Index 4 of the blue team is the man the sticks move, as the stick test shows by moving
		// him.
		return GameScreen.g_SoccerPitch.getM_pBlueTeam().getM_Players().get(4);
	}

	/** Sends the ball into the red goal, the player's score. */
	private void scoreForUser() {
		SoccerPitch pitch = GameScreen.g_SoccerPitch;
		// The ball is two units inside the right edge at mid-height, so a rightward kick of force
		// 5 crosses the line inside the red goal mouth within a few frames.
		pitch.Ball().PlaceAtPosition(new Vector2D(pitch.Right() - 2, pitch.Center().y));
		pitch.Ball().Kick(new Vector2D(1, 0), 5);
		host.run(300);
	}

	/** Five minutes pass. */
	private void endTime(GameScreen screen) throws Exception {
		Field end = GameScreen.class.getDeclaredField("endTime");
		end.setAccessible(true);
		// the render thread also writes the deadline, so it is set until the match ends
		for (int i = 0; i < 20 && screen.state != GameScreen.GameState.GameOver; i++) {
			// Setting the deadline to the current time leaves no time on the clock, so the next
			// frame should move the match to GameOver.
			end.setLong(screen, System.currentTimeMillis());
			host.run(50);
		}
		// The extra 300 ms lets the game-over screen draw and the result stats be written before
		// the caller checks them.
		host.run(300);
	}

	@Test
	public void playWhileSignedOutOpensSignInAndReadyAndATapStartsAndCountsTheGame() throws Exception {
		host = AppHost.launch(null, true);
		host.tap(400, 250);
		assertEquals("com.google.android.gms.SIGN_IN",
				shadowOf(host.game).getNextStartedActivityForResult().intent.getAction());
		GameScreen screen = (GameScreen) host.game.getCurrentScreen();
		assertTrue(host.shows("Tap to Start"));
		// An empty string means no game has been counted yet.
		assertEquals("", stat("MiniGamePlayed.txt"));
		host.tap(400, 250);
		assertEquals(GameScreen.GameState.Running, screen.state);
		// The game is counted by the start tap, not when the match ends.
		assertEquals("1", stat("MiniGamePlayed.txt"));
	}

	@Test
	public void matchRunsTheClockAndTheBotsAndTheSticksRunAndAimTheUsersMan() {
		startMatch(null);
		// Either reading is accepted, since a second may tick between the start tap and this
		// check.
		assertTrue(host.shows("Time:4:59") || host.shows("Time:4:58"));
		assertTrue(host.shows(Assets.pause));
		assertEquals(View.VISIBLE, host.game.getJ2().getVisibility());
		Vector2D centre = GameScreen.g_SoccerPitch.Center();
		host.run(1500);
		// 1.5 s of bot play must move the ball more than 10 units from kickoff.
		assertTrue(GameScreen.g_SoccerPitch.Ball().Pos().Distance(centre) > 10);

		// the right stick held up: the man kicks the ball up when he reaches it
		host.touch(MotionEvent.ACTION_DOWN, 725, 405);
		// Dragging 65 units up from the stick's press point sets an upward aim, held while the
		// finger stays down.
		host.touch(MotionEvent.ACTION_MOVE, 725, 340);
		Vector2D at = user().Pos();
		// The ball goes 14 units above the man, so he reaches it at once; a negative y velocity
		// means the ball moves up the screen.
		GameScreen.g_SoccerPitch.Ball().PlaceAtPosition(new Vector2D(at.x, at.y - 14));
		host.run(100);
		assertTrue(GameScreen.g_SoccerPitch.Ball().Velocity().y < -1);
		host.touch(MotionEvent.ACTION_UP, 725, 340);

		// the left stick pushed right: the man runs right, and keeps running (it stays put)
		host.touch(MotionEvent.ACTION_DOWN, 75, 405);
		host.touch(MotionEvent.ACTION_MOVE, 145, 405);
		host.touch(MotionEvent.ACTION_UP, 145, 405);
		double x = user().Pos().x, y = user().Pos().y;
		host.run(300);
		assertTrue(user().Pos().x > x + 10);
		// Running straight right keeps y within 3 units of where it was.
		assertEquals(y, user().Pos().y, 3);
	}

	@Test
	public void goalWhileSignedInCountsOnceAndUnlocksTheGoalMilestone() throws Exception {
		// The goal count starts at 9, so one goal makes it 10, the threshold of
		// achievement_10th_goal.
		setStat("MiniGameGoal.txt", "9");
		startMatch("Alice");
		scoreForUser();
		// Another 500 ms after the goal checks that it is still counted only once.
		host.run(500);
		assertEquals(1, GameScreen.g_SoccerPitch.getM_pRedGoal().NumGoalsScored());
		assertEquals("10", stat("MiniGameGoal.txt"));
		assertTrue(Games.Achievements.unlocked.contains("achievement_10th_goal"));
		assertTrue(Games.Achievements.unlocked.contains("achievement_1st_game"));
		assertFalse(Games.Achievements.unlocked.contains("achievement_10th_win"));
		// The leaderboard gets the win count, which is still 0 in the middle of a match.
		assertEquals(Long.valueOf(0), Games.Leaderboards.submitted.get("leaderboard_leadershipboard"));
	}

	@Test
	public void pauseShowsResumeAndEndAndTheHalvesResumeOrEnd() throws Exception {
		GameScreen screen = startMatch(null);
		Field end = GameScreen.class.getDeclaredField("endTime");
		end.setAccessible(true);
		long deadline = end.getLong(screen);
		// (17, 17) is the pause button in the top-left corner.
		host.tap(17, 17);
		assertEquals(GameScreen.GameState.Paused, screen.state);
		assertTrue(host.shows("Resume") && host.shows("End"));
		assertEquals(View.GONE, host.game.getJ1().getVisibility());
		host.run(1000);
		// (400, 100) is the Resume choice on the pause screen.
		host.tap(400, 100);
		assertEquals(GameScreen.GameState.Running, screen.state);
		// the time spent paused moves the deadline
		assertTrue(end.getLong(screen) - deadline >= 1000);
		host.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.run(100);
		// Back while running pauses the match; it does not end the app.
		assertEquals(GameScreen.GameState.Paused, screen.state);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// (400, 400) is the End choice on the pause screen.
		host.tap(400, 400);
		// the end frees the match and runs the garbage collector before it ends the process
		for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++)
			host.run(50);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void winAfterFiveMinutesIsCountedOnceAndEndEndsTheApp() throws Exception {
		GameScreen screen = startMatch(null);
		scoreForUser();
		endTime(screen);
		for (String text : new String[] { "GAME OVER", "Bots:0 - You:1", "YOU WON!" })
			assertTrue(text, host.shows(text));
		assertEquals("1", stat("MiniGameWin.txt"));
		assertEquals("", stat("MiniGameDraw.txt"));
		// (397, 362) hits the end button on the game-over screen; the process is gone at once, so
		// no waiting loop is needed here.
		host.tap(397, 362);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void drawWhileSignedInIsCountedOnceAndSubmitsTheWinsNotTheDraws() throws Exception {
		// The draw count starts at 1 so that one draw gives 2.
		setStat("MiniGameDraw.txt", "1");
		GameScreen screen = startMatch("Alice");
		endTime(screen);
		assertTrue(host.shows("DRAW!"));
		// More time passes to prove the draw is not counted a second time.
		host.run(300);
		assertEquals("2", stat("MiniGameDraw.txt"));
		assertTrue(Games.Achievements.unlocked.contains("achievement_1st_game"));
		// A draw is not a win, so the submitted score stays 0.
		assertEquals(Long.valueOf(0), Games.Leaderboards.submitted.get("leaderboard_leadershipboard"));
	}
}
