/*
 * Runs one timed match on a SoccerPitch as a small state machine. update and paint both dispatch
 * on state: Ready turns into Running on the first touch, Running and Paused swap through the pause
 * icon, the back button or the lifecycle calls, and GameOver follows once the deadline passes. The
 * deadline endTime starts five minutes after construction and is pushed forward by pausedTime,
 * which updatePaused computes and drawRunningUI applies once. Counters for games, goals, wins and
 * draws live as text files on external storage and are read, incremented and rewritten. When the
 * player is signed in, the totals are passed to onEnteredScore.
 */
package com.evnolin.minisoccer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;

import com.evnolin.framework.Game;
import com.evnolin.framework.Graphics;
import com.evnolin.framework.Image;
import com.evnolin.framework.Input;
import com.evnolin.framework.Screen;
import com.evnolin.framework.implementation.AndroidGraphics;
import com.evnolin.joysticklibrary.JoyStick;

import java.io.File;
import java.util.List;

public class GameScreen extends Screen {

	/**
	 * Only dispose enters Mid, and only resume leaves it. update and paint have no branch for it,
	 * so in Mid nothing is updated and only the pitch is drawn.
	 */
	enum GameState {
		Ready, Running, Paused, GameOver, Mid
	}

	/**
	 * Static and shared with the Runnables that updateRunning posts to the UI thread; nullify sets
	 * it to null before the process is ended.
	 */
	static SoccerPitch g_SoccerPitch;

	GameState state = GameState.Ready;

	/**
	 * Static offset in milliseconds: updatePaused writes it on every paused frame, and the next
	 * drawRunningUI adds it to endTime and resets it to 0.
	 */
	private static long pausedTime = 0;
	/**
	 * Milliseconds left before endTime as of the last running frame; updatePaused relies on it
	 * staying fixed while paused.
	 */
	private static long runningTime;
	
	long min;
	long sec;

	public GameScreen(Game game) {
		
		super(game);
		startTime = System.currentTimeMillis();

		// 300000 ms gives a five-minute match.
		gameEndAtTimeInterval = 300000L;

		endTime = startTime + gameEndAtTimeInterval;
		
		// Initialize game objects here
		g_SoccerPitch = new SoccerPitch(game.getScreenWidth(),
				game.getScreenHeight());

		// Some Paints
		paintStart = new Paint();
		paintStart.setTextSize(30);
		paintStart.setTextAlign(Paint.Align.CENTER);
		paintStart.setAntiAlias(true);
		paintStart.setColor(Color.WHITE);

		paintPause = new Paint();
		paintPause.setTextSize(100);
		paintPause.setTextAlign(Paint.Align.CENTER);
		paintPause.setAntiAlias(true);
		paintPause.setColor(Color.WHITE);
		
		endL = Assets.EndL;
		endD = Assets.EndD;
		
		ArrowEnd = new Animation();
		ArrowEnd.addFrame(endL, 50);
		ArrowEnd.addFrame(endD, 50);
		
		// Starts as the animation's current frame; updateGameOver swaps it to the dark image while
		// the end button is held.
		currentEnd = ArrowEnd.getImage();
		
		// Each statistic gets its own file in the external storage root, named by the constants
		// declared below.
		File externalDir = Environment.getExternalStorageDirectory();
		textFileGame = new File(externalDir.getAbsolutePath() + File.separator
				+ File.separator + MiniGamePlayed);
		textFileWin = new File(externalDir.getAbsolutePath() + File.separator
				+ MiniGameWin);
		textFileGoal = new File(externalDir.getAbsolutePath() + File.separator
				+ MiniGameGoal);
		textFileDraw = new File(externalDir.getAbsolutePath() + File.separator
				+ MiniGameDraw);
	}

	// Check for Button Event
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		// The strict comparisons leave out the border, so for x 0 and width 35 only 0 < event.x <
		// 34 counts.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	// Go back to menu on Button Press
	private void goToMenu() {
		game.setScreen(new MainMenuScreen(game));
	}

	// Clear the old data and free up memory
	private void nullify() {

		g_SoccerPitch = null;
		ArrowEnd = null;
		currentEnd = null;
		
		paintStart = null;
		paintPause = null;
		
		endD = null;
		endL = null;

		// Only a request to the collector; both callers end the process right after nullify.
		System.gc();

	}

	@Override
	public void update(float deltaTime) {

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		// These are separate ifs, not else-if, so a state changed by one handler is handled again
		// in the same frame with the same events. For example, the tap that leaves Ready also
		// reaches updateRunning, and the pause-icon tap also reaches updatePaused.
		if (state == GameState.Ready)
			updateReady(touchEvents);
		if (state == GameState.Running)
			updateRunning(touchEvents, deltaTime);
		if (state == GameState.Paused)
			updatePaused(touchEvents);
		if (state == GameState.GameOver)
			updateGameOver(touchEvents);

	}

	@Override
	public void paint(float deltaTime) {

		// Render the pitch, then the overlay for the current state
		Graphics g = game.getGraphics();
		// The pitch is drawn in every state, under the overlay; the cast requires the framework's
		// Graphics to be an AndroidGraphics.
		g_SoccerPitch.Render((AndroidGraphics) g);

		g.drawRect(-1, 0, 0, game.getScreenWidth(), game.getScreenHeight());

		if (state == GameState.Ready) {

			drawReadyUI();
		}
		if (state == GameState.Running) {

			drawRunningUI();
		}
		if (state == GameState.Paused) {

			drawPausedUI();
		}
		if (state == GameState.GameOver) {

			drawGameOverUI();
		}

	}

	private void drawReadyUI() {
		Graphics g = game.getGraphics();

		// Black at alpha 155 of 255 dims the pitch behind the prompt.
		g.drawARGB(155, 0, 0, 0);
		g.drawString("Tap to Start", 400, 240, paintStart);

	}

	private void drawRunningUI() {
		Graphics g = game.getGraphics();

		// The deadline moves by the time spent paused
		endTime += pausedTime;
		// Example: 125000 ms left gives min 2 and sec 5, shown as Time:2:5 without zero padding.
		runningTime = endTime - System.currentTimeMillis();
		
		min = runningTime / (60 * 1000);
		sec = (runningTime % (60 * 1000)) / 1000;
		
		// The pause offset is added to the deadline once and then cleared.
		pausedTime = 0;

		// Android views may only be changed on the UI thread, so the joystick visibility change is
		// posted instead of being set from the game loop.
		game.getGame().runOnUiThread(new Runnable() {
			public void run() {
				game.getGame().getJ1().setVisibility(View.VISIBLE);
				game.getGame().getJ2().setVisibility(View.VISIBLE);
			}
		});
		
		g.drawImageARGB(Assets.pause, 0, 0, 150);
		g.drawImageARGB(MainMenuScreen.currentSpeaker, 70, 0, 150);

		g.TextAtPos(
				g_SoccerPitch.getM_pBlueTeam().Pitch().cxClient() - 180,
				64, "Time:" + min + ":" + sec, Color.YELLOW,
				Typeface.SERIF, 30);

	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		
		// Hides both joystick views while paused; drawRunningUI shows them again.
		game.getGame().runOnUiThread(new Runnable() {
			public void run() {
				game.getGame().getJ1().setVisibility(View.GONE);
				game.getGame().getJ2().setVisibility(View.GONE);
			}
		});
		// Darken the entire screen and show both buttons
		g.drawARGB(155, 0, 0, 0);
		g.drawString("Resume", 400, 165, paintPause);
		g.drawString("End", 400, 360, paintPause);

	}

	private void drawGameOverUI() {
		Graphics g = game.getGraphics();

		game.getGame().runOnUiThread(new Runnable() {
			public void run() {
				game.getGame().getJ1().setVisibility(View.GONE);
				game.getGame().getJ2().setVisibility(View.GONE);
			}
		});
		
		// Fills a fixed 1281 by 801 area with black before the result text is drawn.
		g.drawRect(0, 0, 1281, 801, Color.BLACK);
		g.drawString("GAME OVER", 400, 240, paintPause);
		g.TextAtPos(350, 100, "Scores",
				Color.WHITE, Typeface.SERIF, 25);		
		// The blue goal's count is labelled Bots and the red goal's count You; the same pairing
		// decides the result line below.
		g.TextAtPos(300, 130, "Bots:"
				+ g_SoccerPitch.getM_pBlueGoal().NumGoalsScored() + " - "
				+ "You:" + g_SoccerPitch.getM_pRedGoal().NumGoalsScored(), Color.WHITE,
				Typeface.SERIF, 25);

		// Exactly one of the three comparisons holds, so exactly one result line is drawn.
		if (g_SoccerPitch.getM_pBlueGoal().NumGoalsScored() > g_SoccerPitch
				.getM_pRedGoal().NumGoalsScored())
			g.TextAtPos(295, 290, "BOTS WON!",
					Color.RED, Typeface.SERIF, 50);
		if (g_SoccerPitch.getM_pBlueGoal().NumGoalsScored() < g_SoccerPitch
				.getM_pRedGoal().NumGoalsScored())
			g.TextAtPos(290, 290, "YOU WON!",
					Color.BLUE, Typeface.SERIF, 50);
		if (g_SoccerPitch.getM_pBlueGoal().NumGoalsScored() == g_SoccerPitch
				.getM_pRedGoal().NumGoalsScored())
			g.TextAtPos(325, 290, "DRAW!", Color.YELLOW,
					Typeface.SERIF, 50);

		
		g.drawImageARGB(currentEnd, 300, 320, 220);
		
	}

	@Override
	public void pause() {
		// Only Running can be paused; Ready, GameOver and Mid are left as they are.
		if (state == GameState.Running)
			state = GameState.Paused;

	}

	@Override
	public void resume() {
		if (state == GameState.Paused)
			state = GameState.Running;
		if (state == GameState.Mid)
			state = GameState.Running;

	}

	@Override
	public void dispose() {
		// Mid marks a match that dispose interrupted; resume returns it to Running.
		if (state == GameState.Running)
			state = GameState.Mid;

	}

	@Override
	public void backButton() {
		// Acts like the pause icon, and only while the match is running.
		pause();

	}

	private void updatePaused(List<Input.TouchEvent> touchEvents) {

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The top half resumes the match, except the 35 by 35 pause-icon corner. The tap
				// that paused in updateRunning reaches this method in the same frame (see update),
				// and without the exclusion it would resume at once.
				if (inBounds(event, 0, 0, 800, 240)
						&& !inBounds(event, 0, 0, 35, 35))
					resume();
				// The bottom half (y 241 to 478) is End: it drops references and ends the whole
				// process instead of returning to the menu.
				if (inBounds(event, 0, 240, 800, 240)) {
					nullify();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
		// Recomputed on every paused frame: how far the deadline must move to keep the last
		// remaining time shown.
		pausedTime = System.currentTimeMillis() + runningTime - endTime;
	}

	private void updateReady(List<Input.TouchEvent> touchEvents) {

		// An event of any type starts the match.
		if (touchEvents.size() > 0){
			state = GameState.Running;
			
			try{
	    		// A missing or empty counter file is seeded with 0 so parseInt has a number. Any
	    		// exception is shown in a Toast, and the match still starts because state was set
	    		// first.
	    		if("".equals(game.getGame().readGame(textFileGame)) || game.getGame().readGame(textFileGame) == null){
	    			game.getGame().writeTextFile(textFileGame, "0");
	    		}
				
	    		totalGame = Integer.parseInt(game.getGame().readGame(textFileGame));
				totalGame++;
				numOfGamePlayed = Integer.toString(totalGame);
				game.getGame().writeTextFile(textFileGame, numOfGamePlayed);				
				
	    	} catch (Exception ex) {
	    		game.getGame().Toast("Something went wrong! " + ex.getMessage());
	    	}
		}

	}

	// Update the match, the joystick-controlled player and the touch buttons
	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {

		// The pitch advances one step per call; deltaTime is not passed to it.
		g_SoccerPitch.Update();
		
		// goalScored is the next red-goal count to record and starts at 1. When the count reaches
		// 1, the goal file goes up and goalScored becomes 2, so each goal is stored once even
		// though this check runs every frame.
		if (g_SoccerPitch.getM_pRedGoal().NumGoalsScored() > 0 && g_SoccerPitch.getM_pRedGoal().NumGoalsScored() == goalScored){
			
			try{
	    		if("".equals(game.getGame().readGoal(textFileGoal)) || game.getGame().readGoal(textFileGoal) == null){
	    			game.getGame().writeTextFile(textFileGoal, "0");
	    		}
	    		
	    		totalGoal = Integer.parseInt(game.getGame().readGoal(textFileGoal));
				totalGoal++;
				goalScored++;
				numOfGoal = Integer.toString(totalGoal);
				game.getGame().writeTextFile(textFileGoal, numOfGoal);
				
	    	} catch (Exception ex) {
	    		game.getGame().Toast("Something went wrong! " + ex.getMessage());
	    	}
		
			// When signed in, all three counters are read again from their files and submitted.
			// The parsed values also stay in wins, goals and games for updateGameOver.
			if(game.getGame().isSignedIn()){
				
	    		try{
					textWin = game.getGame().readWin(textFileWin);
					textGoal = game.getGame().readGoal(textFileGoal);
					textGame = game.getGame().readGame(textFileGame);
					
					wins = Integer.parseInt(textWin);
					goals = Integer.parseInt(textGoal);
					games = Integer.parseInt(textGame);
	    		} catch (Exception ex){
	    			game.getGame().Toast(ex.toString());
	    		}
				game.getGame().onEnteredScore(wins, goals, games);
			}
		}
		
		// Posted on every running frame. J1's angle drives a kick, and J2's angle and power move
		// the player at index 4 of the blue team, so that team needs at least five players.
		game.getGame().runOnUiThread(new Runnable() {
		    public void run() {
		    	
		    	game.getGame().getJ1().setVisibility(View.VISIBLE);
		    	game.getGame().getJ2().setVisibility(View.VISIBLE);
		       g_SoccerPitch.getM_pBlueTeam().getM_Players().get(4).Kick(g_SoccerPitch.getM_pBlueTeam().getM_Players().get(4), game.getGame().getJ1().getAngle());
		       g_SoccerPitch.getM_pBlueTeam().getM_Players().get(4).MoveJ2(g_SoccerPitch.getM_pBlueTeam().getM_Players().get(4), game.getGame().getJ2(),
		    		   game.getGame().getJ2().getAngle(), game.getGame().getJ2().getPower());
		    }
		});

		// Process touch events occurring in this frame
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The pause icon occupies the top-left 35 by 35 corner.
				if (inBounds(event, 0, 0, 35, 35)){
						Assets.click.play(0.85f);
						this.pause();
				}

				// The speaker icon toggles the theme. If the theme is playing, it pauses and
				// SpeakerOff is shown, and the return skips the remaining events and the time
				// check for this frame; otherwise the theme plays with the Speaker icon.
				if (inBounds(event, 70, 0, 35, 35)) {
					Assets.click.play(0.85f);
					MainMenuScreen.currentSpeaker = Assets.Speaker;
					if (Assets.theme.isPlaying()) {
						MainMenuScreen.currentSpeaker = Assets.SpeakerOff;
						Assets.theme.pause();
						return;
					}

					Assets.theme.play();
				}
			}
		}

		// Checks against endTime as set in the constructor and moved by pauses. The flag makes the
		// switch to GameOver happen only once.
		if (endTime - System.currentTimeMillis() <= 0 && boolelapsedTime) {
			boolelapsedTime = false;
			state = GameState.GameOver;
		}

	}

	/**
	 * Empty callback; updateRunning reads the joysticks' angle and power directly on each frame.
	 */
	public void onMove(JoyStick joyStick, double angle, double power) {

	}

	// only for game over
	private void updateGameOver(List<Input.TouchEvent> touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// The end button covers 300,330 with size 195 by 65. Pressing shows the dark frame,
			// and releasing inside it plays a click and ends the process.
			if(event.type == Input.TouchEvent.TOUCH_DOWN && inBounds(event, 300, 330, 195, 65))
				currentEnd = Assets.EndD;
			if (event.type == Input.TouchEvent.TOUCH_UP
					&& inBounds(event, 300, 330, 195, 65)){
				Assets.click.play(0.85f);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

		// The red goal being ahead counts as the player's win. boolWinUpdate limits the win-file
		// update to the first GameOver frame.
		if (g_SoccerPitch.getM_pRedGoal().NumGoalsScored() > g_SoccerPitch
				.getM_pBlueGoal().NumGoalsScored() && boolWinUpdate){
			boolWinUpdate = false;
			try{
	    		
	    		if("".equals(game.getGame().readWin(textFileWin)) || game.getGame().readWin(textFileWin) == null){
	    			game.getGame().writeTextFile(textFileWin, "0");
	    		}
				
	    		totalWin = Integer.parseInt(game.getGame().readWin(textFileWin));
				totalWin++;
				numOfWin = Integer.toString(totalWin);
				game.getGame().writeTextFile(textFileWin, numOfWin);
	    	} catch (Exception ex) {
	    		game.getGame().Toast("Something went wrong! " + ex.getMessage());
	    	}
			// A win needs a goal, whose submission set goals and games
			if(game.getGame().isSignedIn())
				game.getGame().onEnteredScore(totalWin, goals, games);
		}
		
		// A draw is recorded once through boolDrawUpdate; when signed in, all counters are read
		// again and submitted as after a goal.
		if (g_SoccerPitch.getM_pRedGoal().NumGoalsScored() == g_SoccerPitch
				.getM_pBlueGoal().NumGoalsScored() && boolDrawUpdate){
			boolDrawUpdate = false;
			try{
	    		
	    		if("".equals(game.getGame().readDraw(textFileDraw)) || game.getGame().readDraw(textFileDraw) == null){
	    			game.getGame().writeTextFile(textFileDraw, "0");
	    		}
				
	    		totalDraw = Integer.parseInt(game.getGame().readDraw(textFileDraw));
				totalDraw++;
				numOfDraw = Integer.toString(totalDraw);
				game.getGame().writeTextFile(textFileDraw, numOfDraw);
	    	} catch (Exception ex) {
	    		game.getGame().Toast("Something went wrong! " + ex.getMessage());
	    	}
			if(game.getGame().isSignedIn()){
				
	    		try{
					textWin = game.getGame().readWin(textFileWin);
					textGoal = game.getGame().readGoal(textFileGoal);
					textGame = game.getGame().readGame(textFileGame);
					
					wins = Integer.parseInt(textWin);
					goals = Integer.parseInt(textGoal);
					games = Integer.parseInt(textGame);
	    		} catch (Exception ex){
	    			game.getGame().Toast(ex.toString());
	    		}
				game.getGame().onEnteredScore(wins, goals, games);
			}
		}

	}
	
	/**
	 * Static paints, built in the constructor and set to null by nullify.
	 */
	static Paint paintStart;
	static Paint paintPause;
	
	private Animation ArrowEnd;
	private Image currentEnd, endD, endL;

	private long startTime;
	private long gameEndAtTimeInterval;
	private long endTime; // = startTime + gameEndAtTimeInterval
	
	final String MiniGameWin = "MiniGameWin.txt";
	final String MiniGameGoal = "MiniGameGoal.txt";
	final String MiniGamePlayed = "MiniGamePlayed.txt";
	final String MiniGameDraw = "MiniGameDraw.txt";
	/**
	 * Files on external storage holding the played, win, goal and draw counts as decimal text.
	 */
	public File textFileGame, textFileWin, textFileGoal, textFileDraw;
	
	int halfTimeFlag = 0;
	
	int wins, goals, games;
	
	/**
	 * The next red-goal count to be stored; updateRunning advances it after each recorded goal.
	 */
	int goalScored = 1;
	
	String numOfDraw = "0", numOfWin = "0", numOfGoal = "0", numOfGamePlayed = "0", textGoal = "0", textWin = "0", textGame = "0", textDraw = "0";	
	int totalWin = 0, totalGoal = 0, totalGame = 0, totalDraw = 0, totalUpdatedGoal = 0;
	/**
	 * One-shot flags, each cleared the first time its event is handled, so the switch to GameOver,
	 * the win and the draw each happen only once.
	 */
	boolean boolWinUpdate = true, boolelapsedTime = true, boolDrawUpdate = true;
}
