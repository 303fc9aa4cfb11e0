/*
 * Runs the main menu: the constructor pairs each button's two images into an Animation and builds
 * four stats file paths, update reads those files and handles touches, and paint draws the buttons
 * and, once signed in, the stats board. Four String fields carry the counts from update to paint:
 * a Runnable on the UI thread writes them and paint parses them each frame. TOUCH_DOWN over a
 * button swaps in its D image and TOUCH_UP swaps the L image back in and runs that button's
 * action, so press feedback needs both event types.
 */
package com.evnolin.minisoccer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;

import com.evnolin.framework.Game;
import com.evnolin.framework.Graphics;
import com.evnolin.framework.Image;
import com.evnolin.framework.Input.TouchEvent;
import com.evnolin.framework.Screen;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MainMenuScreen extends Screen {
	private Image background, board, boardL, playL, playD ,rankL ,rankD,achL
	,achD, optionL, optionD, currentPlay, currentRank, currentAch, currentOption,currentBoard;
	/**
	 * Public static, so each new MainMenuScreen overwrites these shared speaker images and
	 * animation in its constructor.
	 */
	public static Image sD, sL, currentSpeaker;
	public static Animation speakerA;
	final String MiniGameWin = "MiniGameWin.txt";
	final String MiniGameGoal = "MiniGameGoal.txt";
	final String MiniGamePlayed = "MiniGamePlayed.txt";
	final String MiniGameDraw = "MiniGameDraw.txt";
	private Animation playA, RankA, AchA, optionA, BoardA;
	/**
	 * The counts start as "0" so the float parsing in paint works before the first file read
	 * finishes.
	 */
	private String gamePlayed = "0", gameWon = "0", gameGoal = "0", gameDraw = "0", message;
	public File textFileGame,textFileWin,textFileGoal, textFileDraw;
	
	public MainMenuScreen(Game game) {
		super(game);
		board = Assets.board;
		boardL = Assets.boardL;
		BoardA = new Animation();
		BoardA.addFrame(board, 50);
		BoardA.addFrame(boardL, 50);
		currentBoard = BoardA.getImage();
		playL = Assets.PlayL;
		playD = Assets.PlayD;
		rankL = Assets.RankL;
		rankD = Assets.RankD;
		achL = Assets.AchievementL;
		achD = Assets.AchievementD;
		optionL = Assets.OptionL;
		optionD = Assets.OptionD;
		sL = Assets.Speaker;
		sD = Assets.SpeakerOff;
		speakerA = new Animation();
		speakerA.addFrame(sL, 50);
		speakerA.addFrame(sD, 50);
		playA = new Animation();
		playA.addFrame(playL, 50);
		playA.addFrame(playD, 50);
		RankA = new Animation();
		RankA.addFrame(rankL, 50);
		RankA.addFrame(rankD, 50);
		AchA = new Animation();
		AchA.addFrame(achL, 50);
		AchA.addFrame(achD, 50);
		optionA = new Animation();
		optionA.addFrame(optionL, 50);
		optionA.addFrame(optionD, 50);
		currentSpeaker = speakerA.getImage();
		currentPlay = playA.getImage();
		currentOption = optionA.getImage();
		currentRank = RankA.getImage();
		currentAch = AchA.getImage();
		// stats text files on external storage
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		// Each stats file sits directly in the external storage root, named by the constants
		// above.
		textFileGame = new File(externalStorageDirectory.getAbsolutePath() + File.separator + MiniGamePlayed);
		textFileWin = new File(externalStorageDirectory.getAbsolutePath() + File.separator + MiniGameWin);
		textFileGoal = new File(externalStorageDirectory.getAbsolutePath() + File.separator + MiniGameGoal);
		textFileDraw = new File(externalStorageDirectory.getAbsolutePath() + File.separator + MiniGameDraw);
	}

	@Override
	public void update(float deltaTime) {

		// The four files are read again on every update call. runOnUiThread queues the Runnable
		// unless this is already the UI thread, so paint may still draw the previous frame's
		// values. On IOException the stack trace is printed, and any count not yet assigned in
		// this pass keeps its old value.
		game.getGame().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					gamePlayed = game.getGame().readGame(textFileGame);
					gameWon = game.getGame().readWin(textFileWin);
					gameGoal = game.getGame().readGoal(textFileGoal);
					gameDraw = game.getGame().readDraw(textFileDraw);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);

			// A release acts on every region it falls in; the regions shown here do not overlap.
			if (event.type == TouchEvent.TOUCH_UP) {
				if (game.getGame().isSignedIn()) {
					// The stats board reacts only when signed in, which matches paint drawing the
					// full board only in that case.
					if (inBounds(event, 170, 15, 512, 200)) {
						// click the stats board
						Assets.click.play(0.85f);
						currentBoard = Assets.boardL;

					}
				}

				if (inBounds(event, 300, 200, 195, 65)) {
					// click the play button
					Assets.click.play(0.85f);
					// Reference comparison: it restores the L image that TOUCH_DOWN replaced with
					// PlayD.
					if (currentPlay != Assets.PlayL) {
						currentPlay = Assets.PlayL;
					}

					
					// When not signed in, GameScreen opens only if startGame(false) returns true.
					// Exceptions from both branches are swallowed, leaving the menu in place.
					if (!game.getGame().isSignedIn()) {
						try {
							if(game.getGame().startGame(false)){
								game.setScreen(new GameScreen(game));
							}
						} catch (Exception e) {

						}

					} else {
						if (game.getGame().isSignedIn()) {
							try {
								game.setScreen(new GameScreen(game));
							} catch (Exception e) {

							}

						}
					}
				}

				if (inBounds(event, 320, 380, 65, 65)) {
					// click the leaderboard button
					Assets.click.play(0.85f);
					if (currentRank != Assets.RankL) {
						currentRank = Assets.RankL;
					}
					game.getGame().onShowLeaderboardsRequested();
				}
				if (inBounds(event, 395, 380, 65, 65)) {
					// click the achievements button
					Assets.click.play(0.85f);
					if (currentAch != Assets.AchievementL) {
						currentAch = Assets.AchievementL;
					}
					game.getGame().onShowAchievementsRequested();
				}
				if (inBounds(event, 720, 380, 32, 32)) {
					// click the speaker button
					Assets.click.play(0.85f);
					currentSpeaker = Assets.Speaker;
					// Toggles the theme. Pausing returns from update at once, so any later touch
					// events in this batch and the getMessage call are skipped for this frame.
					if (Assets.theme.isPlaying()) {
						currentSpeaker = Assets.SpeakerOff;
						Assets.theme.pause();
						return;
					} else {
						Assets.theme.play();
					}
				}

			}
			// Press feedback only; no action runs until the matching TOUCH_UP.
			if (event.type == TouchEvent.TOUCH_DOWN) {
				if (game.getGame().isSignedIn()) {
					if (inBounds(event, 170, 15, 512, 200)) {
						currentBoard = Assets.board;
					}
				}
				if (inBounds(event, 300, 200, 195, 65)) {

					currentPlay = Assets.PlayD;

				}

				if (inBounds(event, 320, 380, 65, 65)) {

					currentRank = Assets.RankD;

				}
				if (inBounds(event, 395, 380, 65, 65)) {

					currentAch = Assets.AchievementD;

				}
				if (inBounds(event, 720, 380, 32, 32)) {

				}
			}
		}
		// Runs after input handling, so a sign-in change shows in the next paint.
		getMessage();
	}

	private void getMessage() {
		if (!game.getGame().isSignedIn())
			message = "Welcome, Please Click Play to Sign In";
		else {
			message = game.getGame().getGreeting();
		}

	}

	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		// Bounds are strict and shrink by one pixel at the far edges. For x=300 and width=195,
		// only event.x values 301 to 493 count.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(Assets.menu, 0, 0);
		g.drawImageARGB(currentPlay, 300, 230, 175);
		g.drawImageARGB(currentRank, 330, 380, 175);
		g.drawImageARGB(currentAch, 410, 380, 175);
		g.drawImageARGB(currentSpeaker, 720, 380, 175);
		if (game.getGame().isSignedIn()) {
			
			g.drawImageARGB(currentBoard, 165,15,
					175);
			
			// gameDraw goes through Integer.parseInt and is then widened to float, while the other
			// two counts go through Float.parseFloat.
			float igamePlayed = Float.parseFloat(gamePlayed);
			float igameWon = Float.parseFloat(gameWon);
			float igameDraw = Integer.parseInt(gameDraw);

			double winPer, drawPer, losePer;
			if (igamePlayed != 0) {
				// Scaling by 10000, rounding and dividing by 100 keeps two decimals. With 8 played
				// and 3 won: 0.375 × 10000 = 3750, then 3750 / 100 = 37.5.
				winPer = (double) Math.round((igameWon / igamePlayed) * 10000.0) / 100;
			} else
				winPer = 0;
			if (igamePlayed != 0) {
				drawPer = (double) Math.round((igameDraw / igamePlayed) * 10000.0) / 100;
			} else
				drawPer = 0;
			if (igamePlayed != 0) {
				// Losses are not stored and are derived as played − won − draw. With 8 played, 3
				// won and 1 draw: 4 / 8 × 10000 = 5000, so the result is 50.0.
				losePer = (double) Math
						.round((igamePlayed - igameWon - igameDraw)
								/ igamePlayed * 10000.0) / 100;
			} else
				losePer = 0;
			
			g.TextAtPos(320, 90, "Game Played: " + gamePlayed, Color.rgb(144, 192, 255), Typeface.DEFAULT_BOLD,18);
			g.TextAtPos(250, 112, "Games Won: " + gameWon,Color.rgb(3, 251, 65), Typeface.DEFAULT_BOLD,17);
			g.TextAtPos(250, 132, "Games Draw: " + gameDraw, Color.rgb(220, 253, 5), Typeface.DEFAULT_BOLD,17);
			// The same derived loss count, truncated to an int for display.
			g.TextAtPos(250, 152, "Games Lost: "+ (int) (igamePlayed - igameWon - igameDraw),Color.rgb(250, 8, 32), Typeface.DEFAULT_BOLD,17);
			g.TextAtPos(410, 112, "Win Percentage: " + winPer+"%",Color.rgb(3, 251, 65), Typeface.DEFAULT_BOLD,17);
			g.TextAtPos(410, 132, "Draw Percentage: "+ drawPer+"%",Color.rgb(220, 253, 5), Typeface.DEFAULT_BOLD,17);
			g.TextAtPos(410, 152, "Lost Percentage: " + losePer+"%",Color.rgb(250, 8, 32), Typeface.DEFAULT_BOLD,17);
			g.TextAtPos(320, 176, "Goal Scored: " + gameGoal, Color.rgb(144, 192, 255), Typeface.DEFAULT_BOLD,18);
		} else {
			// When signed out, only a 356×65 region from the top-left of the board image is drawn.
			g.drawImage(currentBoard, 240, 25, 0, 0, 356, 65);
			g.TextAtPos(315, 80, "(One Time Sign In is Required)", Color.YELLOW, Typeface.DEFAULT_BOLD, 12);
		}
		// If drawing message throws, the greeting and the sign-in hint are drawn instead.
		try {
			g.TextAtPos(250, 60, message, Color.WHITE,Typeface.DEFAULT_BOLD, 20);
		} catch (Exception e) {
			g.TextAtPos(250, 60, game.getGame().getGreeting(), Color.WHITE,Typeface.DEFAULT_BOLD,20 );
			g.TextAtPos(315, 80, "(One Time Sign In is Required)",Color.YELLOW,Typeface.DEFAULT_BOLD,12 );
		}

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
	}

	@Override
	public void backButton() {
		// Back ends the whole process rather than going to another screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
