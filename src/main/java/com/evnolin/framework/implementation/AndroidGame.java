/*
 * Hosts a full-screen game inside an Android activity: it builds an off-screen framebuffer and the
 * graphics, audio, input and file layers that draw to and read from it, then layers two joysticks
 * and a banner ad over the render view. Lifecycle callbacks pause and resume the ad, a wake lock,
 * the current screen and the render view together. A Google Play games client connects in onStart
 * and disconnects in onStop. Score reports pass through checkForAchievements and
 * updateLeaderboards, which raise flags in an outbox object, and pushAccomplishments sends those
 * flags as unlocks and a leaderboard score when signed in. A set of file helpers writes counters
 * and reads back the last line of each counter file.
 */
package com.evnolin.framework.implementation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.Plus;
import com.evnolin.framework.Audio;
import com.evnolin.framework.FileIO;
import com.evnolin.framework.Game;
import com.evnolin.framework.Graphics;
import com.evnolin.framework.Input;
import com.evnolin.framework.Screen;
import com.evnolin.framework.TimerCountDown;
import com.evnolin.joysticklibrary.JoyStick;
import com.evnolin.minisoccer.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Abstract base activity that a concrete game extends by supplying getInitScreen; it serves the
 * Game interface to screens and is its own connection listener for the games client.
 */
public abstract class AndroidGame extends Activity implements Game, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * The render view and the graphics object both wrap the same framebuffer bitmap created in
     * onCreate, so whatever graphics draws is what renderView shows.
     */
    AndroidFastRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;
    int width;
    int height;
    Typeface type;
    /**
     * Never assigned here; getGameTimeCountDown returns null rather than this field.
     */
    TimerCountDown countDown;

    final String ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Created when the activity object is constructed, so it is bound to the main thread; Toast
     * posts through it so that game code on other threads can show messages.
     */
    Handler handler = new Handler();
    final boolean ENABLE_DEBUG = true;

	
	private static final String TAG = "android-plus-quickstart";
	/**
	 * Request code passed to startResolutionForResult; onActivityResult acts only on this code, so
	 * results for the 5001 requests are ignored.
	 */
	private static final int RC_SIGN_IN = 0;


	// Client for accessing Google APIs
	private GoogleApiClient mGoogleApiClient;

	// Is there a ConnectionResult resolution in progress?
	private boolean mIntentInProgress;

	// Has the user clicked the sign-in button?
	private boolean mSignInClicked;

	private PendingIntent mSignInIntent;

	/**
	 * Static display name shown to the player; it stays "You" until onConnected reads a non-null
	 * current player.
	 */
	public static String UserName = "You";
	/**
	 * Stays null until a signed-in player is found, so getGreeting returns null before the first
	 * successful connection.
	 */
	private static String greetingMessage;

	/**
	 * Queue of achievements and a score waiting to be sent to the games service;
	 * checkForAchievements sets flags, and pushAccomplishments sends each set flag and then clears
	 * it, so a flag set while signed out waits for the next push.
	 */
	class AccomplishmentsOutbox {
		public boolean m500thWinAchievement = false;
		public boolean m250thWinAchievement = false;
		public boolean m200thWinAchievement = false;
		public boolean m175thWinAchievement = false;
		public boolean m150thWinAchievement = false;
		public boolean m125thWinAchievement = false;
		public boolean m100thWinAchievement = false;
		public boolean m75thWinAchievement = false;
		public boolean m60thWinAchievement = false;
		public boolean m50thWinAchievement = false;
		public boolean m25thWinAchievement = false;

		public boolean m250thGoalAchievement = false;
		public boolean m200thGoalAchievement = false;
		public boolean m175thGoalAchievement = false;
		public boolean m150thGoalAchievement = false;
		public boolean m125thGoalAchievement = false;
		public boolean m100thGoalAchievement = false;
		public boolean m75thGoalAchievement = false;
		public boolean m50thGoalAchievement = false;
		public boolean m25thGoalAchievement = false;
		public boolean mTwoGoalAchievement = false;
		boolean mFirstGoalAchievement = false;
		boolean mFirstWinAchievement = false;
		boolean mFiveGoalAchievement = false;
		boolean mFiveWinAchievement = false;
		boolean mTenthGoalAchievement = false;
		boolean mTenthWinAchievement = false;

		public boolean m1thGameAchievement = false;
		public boolean m5thGameAchievement = false;
		public boolean m25thGameAchievement = false;
		public boolean m50thGameAchievement = false;
		public boolean m100thGameAchievement = false;
		public boolean m150thGameAchievement = false;
		public boolean m200thGameAchievement = false;
		public boolean m250thGameAchievement = false;
		public boolean m350thGameAchievement = false;
		public boolean m500thGameAchievement = false;
		public boolean m750thGameAchievement = false;
		public boolean m1000thGameAchievement = false;
		public boolean m1500thGameAchievement = false;
		public boolean m2000thGameAchievement = false;
		public boolean m2500thGameAchievement = false;

		/**
		 * Incremented once per checkForAchievements call; no achievement is sent for it, but a
		 * nonzero value makes isEmpty report false.
		 */
		int mBoredSteps = 0;
		/**
		 * A negative value means no score is waiting; pushAccomplishments sends mHardModeScore
		 * only when it is zero or more and then resets it to -1.
		 */
		int mEasyModeScore = -1;
		int mHardModeScore = -1;

		/**
		 * Reports empty only when the first, fifth and tenth goal and win flags are clear,
		 * mBoredSteps is zero and both scores are negative; the 25th-and-above flags and the game
		 * flags are not consulted.
		 */
		boolean isEmpty() {
			return !mFirstGoalAchievement && !mFirstWinAchievement 
					&& !mFiveGoalAchievement && !mFiveWinAchievement && !mTenthGoalAchievement && !mTenthWinAchievement && mBoredSteps == 0 && mEasyModeScore < 0
					&& mHardModeScore < 0;
		}

		public void saveLocal(Context ctx) {
			// not implemented: nothing is written locally
		}

		public void loadLocal(Context ctx) {
			// not implemented: nothing is read locally
		}
	}

	/**
	 * One outbox per activity instance, held only in memory because saveLocal and loadLocal do
	 * nothing.
	 */
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
	
	////Advertising
	private AdView mAdView;

	/**
	 * Builds every game subsystem before setContentView; the order matters because input needs
	 * renderView and the scale factors, and the layout needs renderView before the overlays are
	 * added on top of it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The framebuffer is fixed at 480x800 in portrait or 800x480 in landscape, whatever the
		// real display size.
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;	//check if device is portrait? 

		//define output depending on orientation
		int frameBufferWidth = isPortrait ? 480 : 800;
		int frameBufferHeight = isPortrait ? 800 : 480;
		width = frameBufferWidth;
		height = frameBufferHeight;

		//define the bitmap for the framebuffer
		Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth,
				frameBufferHeight, Config.RGB_565);

		//define the output screen scale
		float scaleX = (float) frameBufferWidth
				/ getWindowManager().getDefaultDisplay().getWidth();	//auto resize to fit actual device
		// Ratio of framebuffer pixels to display pixels, handed to the input layer; on a 1080x1920
		// portrait display, scaleX = 480/1080 ≈ 0.444 and scaleY = 800/1920 ≈ 0.417.
		float scaleY = (float) frameBufferHeight
				/ getWindowManager().getDefaultDisplay().getHeight();	//auto resize to fit actual device

		LayoutInflater inflater = LayoutInflater.from(this);

		//define the renderView as FastRenderView class, parse the classes and methods
		renderView = new AndroidFastRenderView(this, frameBuffer);

		//define graphics as AndroidGraphics class, parse the classes and methods
		graphics = new AndroidGraphics(getAssets(), frameBuffer);

		fileIO = new AndroidFileIO(this);

		//define audio as AndroidAudio class, parse the classes and methods
		audio = new AndroidAudio(this);

		//define input as AndroidInput class, parse the classes and methods
		input = new AndroidInput(this, renderView, scaleX, scaleY);
		//initial screen is supplied by the subclass
		screen = getInitScreen();

		// Loads font.ttf from the app assets; it throws if the asset is missing, and screens read
		// it through getType.
		type = Typeface.createFromAsset(getAssets(),"font.ttf");

		////Advertisement
		RelativeLayout layout = new RelativeLayout(this);
		// A RelativeLayout draws its children in the order they are added, so the render view goes
		// first and the joysticks and ad appear above the game image.
		layout.addView(renderView);
		
		// With a non-null root, inflate attaches the joystick layout to the RelativeLayout and
		// returns that root, so findViewById searches the whole layout; the pad and button colours
		// are semi-transparent ARGB values.
		J1 = inflater.inflate(R.layout.joystick, layout).findViewById(R.id.joy1);
		J1.setPadColor(Color.parseColor("#55ffffff"));
		J1.setButtonColor(Color.parseColor("#55ff0000"));
		// The second joystick comes from the same inflated layout and is styled with drawables
		// instead of colours.
		J2 = layout.findViewById(R.id.joy2);
		J2.enableStayPut(true);
		J2.setPadBackground(R.drawable.pad);
		J2.setButtonDrawable(R.drawable.button);

		// Create an ad.
		mAdView = new AdView(this);
		mAdView.setAdUnitId(ID);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdListener(new ToastAdListener(this));

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // Pins the banner to the top edge and centres it; it takes up no space until an ad loads.
	    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(mAdView, params);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
		 .build();

		//Start loading the ads into the view
		mAdView.loadAd(adRequest);

		// Must come after every view has been added to the layout, because this layout becomes the
		// whole window content.
		setContentView(layout);

		////Advertisement 

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created here but acquired only in onResume and released in onPause, so the screen is
		// held on only while the activity is in the foreground.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyGame");

		// Requests the Plus, Games and Drive app-folder APIs and scopes; connection results come
		// back through this activity's onConnected, onConnectionSuspended and onConnectionFailed.
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
				.addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
				.addScope(Games.SCOPE_GAMES).build();

		// Makes no change to the outbox, because loadLocal has an empty body.
		mOutbox.loadLocal(this);


	}

	/**
	 * Sign-in is judged only by whether the client is connected at this moment.
	 */
	public boolean isSignedIn() {
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}

	/**
	 * Returns true when the player was not signed in and a sign-in attempt was started, and false
	 * when already signed in; the hardMode argument does not affect the result.
	 */
	public boolean startGame(boolean hardMode) {

		boolean isnotsignedin = true;
		if (!isSignedIn()) {
			// Marks the sign-in as user-requested so that a later onConnectionFailed also calls
			// resolveSignInError and does not just store the result.
			mSignInClicked = true;
			resolveSignInError();

		}else{
			isnotsignedin = false;
		}

		return isnotsignedin;
	}

	protected void onStart() {
		super.onStart();
		// Paired with the disconnect in onStop, so the client is connected only while the activity
		// is visible.
		mGoogleApiClient.connect();
	}

	protected void onStop() {
		super.onStop();

		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public void onResume() { 
		// The ad, wake lock, screen and render view are resumed in this order, the reverse of
		// onPause, with the render view started last so that it starts only once the screen has
		// been resumed.
		super.onResume();
		mAdView.resume();
		wakeLock.acquire();
		screen.resume();
		renderView.resume();
	}

	/**
	 * The render view is paused before the screen, so the screen is paused after the view has
	 * stopped.
	 */
	@Override
	public void onPause() { 
		mAdView.pause();
		super.onPause();
		wakeLock.release();
		renderView.pause();
		screen.pause();

		// Disposes the screen only when the activity is really ending, not when it is paused for
		// rotation or backgrounding.
		if (isFinishing())
			screen.dispose();
	}
	@Override
	protected void onDestroy() {
	  // Releases the banner before the activity is torn down; onPause has already paused it.
	  mAdView.destroy();
	  super.onDestroy();
	}

	public void onShowAchievementsRequested() {
		if (isSignedIn()) {
			// Opens the games service achievements screen; without a connection the player gets a
			// toast instead.
			startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 5001);
		} else {
			Toast(getString(R.string.achievements_not_available));
		}
	}

	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), 5001);
		} else {
			Toast(getString(R.string.leaderboards_not_available));
		}
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	/**
	 * Hands control to a new screen: the old one is paused and disposed, and the new one is
	 * resumed and updated once with a zero time delta so that it runs a first step before it is
	 * stored as the current screen.
	 */
	@Override
	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		// Relies on this.screen being non-null, which holds after onCreate assigns getInitScreen.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;

	}

	@Override
	public int getScreenWidth() {
		return width;
	}

	@Override
	public int getScreenHeight() {
		return height;
	}

	//Toast
	public void Toast(final String text){
		// Builds a custom toast view (a padded tinted layout holding centred 24sp text) and shows
		// it on the main thread through the handler, so this method can be called from any thread.
		handler.post(new Runnable(){

			public void run(){

				// The application context is used so that the toast does not hold a reference to
				// this activity.
				Context context = getApplicationContext();
				Toast tst = new Toast(context);
				LinearLayout toastLayout = new LinearLayout(context);
				toastLayout.setBackgroundColor(Color.rgb(248,219,247));
				toastLayout.setPadding(10, 10, 10, 10);
				TextView toastView = new TextView(context);
				toastView.setText(text);
				toastView.setTextColor(Color.rgb(0, 200, 180));
				toastView.setTextSize(24);
				toastView.setGravity(Gravity.CENTER);
				toastLayout.addView(toastView);
				tst.setView(toastLayout);
				tst.setDuration(Toast.LENGTH_SHORT);
				tst.show();

			}
		});
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public Typeface getType(){
		return type;
	}

	@Override
	public AndroidGame getGame() {
		return this;
	}

	/**
	 * Entry point for a finished match: it records which thresholds the totals hit, keeps the wins
	 * total as the best pending leaderboard score, then tries to send everything; for example
	 * onEnteredScore(5, 10, 25) sets the five-win, ten-goal and 25-game flags.
	 */
	public void onEnteredScore(int wins, int goals, int games) {
		checkForAchievements(wins, goals, games);
		updateLeaderboards(wins);
		pushAccomplishments();
	}

	/**
	 * Each flag starts true and is cleared after its toast is shown once, so a threshold's toast
	 * appears at most once per activity instance while its outbox flag can be raised again.
	 */
	boolean goal1 = true;
	boolean goal5 = true;
	boolean goal10 = true;
	boolean goal25 = true;
	boolean goal50 = true;
	boolean goal75 = true;
	boolean goal100 = true;
	boolean goal125 = true;
	boolean goal150 = true;
	boolean goal175 = true;
	boolean goal200 = true;
	boolean goal250 = true;
	
	boolean win1 = true;
	boolean win5 = true;
	boolean win10 = true;
	boolean win25 = true;
	boolean win50 = true;
	boolean win60 = true;
	boolean win75 = true;
	boolean win100 = true;
	boolean win125 = true;
	boolean win150 = true;
	boolean win175 = true;
	boolean win200 = true;
	boolean win250 = true;
	boolean win500 = true;
	
	boolean game1 = true;
	boolean game5 = true;
	boolean game25 = true;
	boolean game50 = true;
	boolean game100 = true;
	boolean game150 = true;
	boolean game200 = true;
	boolean game250 = true;
	boolean game350 = true;
	boolean game500 = true;
	boolean game750 = true;
	boolean game1000 = true;
	boolean game1500 = true;
	boolean game2000 = true;
	boolean game2500 = true;

	/**
	 * Shows the local toast only when signed out.
	 */
	void achievementToast(String achievement) {
		// Only show toast if not signed in. If signed in, the standard Google Play
		// toasts will appear, so we don't need to show our own.
		if (!isSignedIn()) {
			Toast(getString(R.string.achievement) + ": " + achievement);
		}
	}

	/**
	 * Compares each total with each threshold by exact equality, so a flag is raised only when a
	 * total equals a threshold exactly; if goals go from 4 straight to 6, the five-goal flag is
	 * never set. Every matching threshold in every category is handled in one call.
	 */
	void checkForAchievements(int win, int goal, int game) {
		if(goal==1){
			mOutbox.mFirstGoalAchievement = true;
			if(goal1){
				achievementToast(getString(R.string.achievement_1st_goal_toast_text));
				goal1 = false;
			}
		}
		if(goal==5){
			mOutbox.mFiveGoalAchievement = true;
			if(goal5){
				achievementToast(getString(R.string.achievement_5th_goal_toast_text));
				goal5 = false;
			}
		}
		if(goal==10){
			mOutbox.mTenthGoalAchievement = true;
			if(goal10){
				achievementToast(getString(R.string.achievement_10th_goal_toast_text));
				goal10 = false;
			}
		}
		if(goal==25){
			mOutbox.m25thGoalAchievement = true;
			if(goal25){
				achievementToast(getString(R.string.achievement_25th_goal_toast_text));
				goal25 = false;
			}
		}
		if(goal==50){
			mOutbox.m50thGoalAchievement = true;
			if(goal50){
				achievementToast(getString(R.string.achievement_50th_goal_toast_text));
				goal50 = false;
			}
		}
		if(goal==75){
			mOutbox.m75thGoalAchievement = true;
			if(goal75){
				achievementToast(getString(R.string.achievement_75th_goal_toast_text));
				goal75 = false;
			}
		}
		if(goal==100){
			mOutbox.m100thGoalAchievement = true;
			if(goal100){
				achievementToast(getString(R.string.achievement_100th_goal_toast_text));
				goal100 = false;
			}
		}
		if(goal==125){
			mOutbox.m125thGoalAchievement = true;
			if(goal125){
				achievementToast(getString(R.string.achievement_125th_goal_toast_text));
				goal125 = false;
			}
		}
		if(goal==150){
			mOutbox.m150thGoalAchievement = true;
			if(goal150){
				achievementToast(getString(R.string.achievement_150th_goal_toast_text));
				goal150 = false;
			}
		}
		if(goal==175){
			mOutbox.m175thGoalAchievement = true;
			if(goal175){
				achievementToast(getString(R.string.achievement_175th_goal_toast_text));
				goal175 = false;
			}
		}
		if(goal==200){
			mOutbox.m200thGoalAchievement = true;
			if(goal200){
				achievementToast(getString(R.string.achievement_200th_goal_toast_text));
				goal200 = false;
			}
		}
		

		if (goal == 250){
			mOutbox.m250thGoalAchievement = true;
			if(goal250){
				achievementToast(getString(R.string.achievement_250th_goal_toast_text));
				goal250 = false;
			}
		}
		if (win == 1){
			mOutbox.mFirstWinAchievement = true;
			if(win1){
				achievementToast(getString(R.string.achievement_1st_win_toast_text));
				win1 = false;
			}
		}
		if (win == 5){
			mOutbox.mFiveWinAchievement = true;
			if(win5){
				achievementToast(getString(R.string.achievement_5th_win_toast_text));
				win5 = false;
			}
		}
		if (win == 10){
			mOutbox.mTenthWinAchievement = true;
			if(win10){
				achievementToast(getString(R.string.achievement_10th_win_toast_text));
				win10 = false;
			}
			
		}
		if (win == 25){
			mOutbox.m25thWinAchievement = true;
			if(win25){
				achievementToast(getString(R.string.achievement_25th_win_toast_text));
				win25 = false;
			}
			
		}
		if (win == 50){
			mOutbox.m50thWinAchievement = true;
			if(win50){
				achievementToast(getString(R.string.achievement_50th_win_toast_text));
				win50 = false;
			}
			
		}
		
		if (win == 60){
			mOutbox.m60thWinAchievement = true;
			if(win60){
				achievementToast(getString(R.string.achievement_60th_win_toast_text));
				win60 = false;
			}
			
		}
		
		if (win == 75){
			mOutbox.m75thWinAchievement = true;
			if(win75){
				achievementToast(getString(R.string.achievement_75th_win_toast_text));
				win75 = false;
			}
			
		}
		if (win == 100){
			mOutbox.m100thWinAchievement = true;
			if(win100){
				achievementToast(getString(R.string.achievement_100th_win_toast_text));
				win100 = false;
			}
			
		}
		if (win == 125){
			mOutbox.m125thWinAchievement = true;
			if(win125){
				achievementToast(getString(R.string.achievement_125th_win_toast_text));
				win125 = false;
			}
			
		}
		if (win == 150){
			mOutbox.m150thWinAchievement = true;
			if(win150){
				achievementToast(getString(R.string.achievement_150th_win_toast_text));
				win150 = false;
			}
			
		}
		if (win == 175){
			mOutbox.m175thWinAchievement = true;
			if(win175){
				achievementToast(getString(R.string.achievement_175th_win_toast_text));
				win175 = false;
			}
			
		}
		if (win == 200){
			mOutbox.m200thWinAchievement = true;
			if(win200){
				achievementToast(getString(R.string.achievement_200th_win_toast_text));
				win200 = false;
			}
			
		}
		if (win == 250){
			mOutbox.m250thWinAchievement = true;
			if(win250){
				achievementToast(getString(R.string.achievement_250th_win_toast_text));
				win250 = false;
			}
			
		}
		if (win == 500){
			mOutbox.m500thWinAchievement = true;
			if(win500){
				achievementToast(getString(R.string.achievement_500th_win_toast_text));
				win500 = false;
			}
			
		}
		if (game == 1){
			mOutbox.m1thGameAchievement = true;
			if(game1){
				achievementToast(getString(R.string.achievement_1st_game_toast_text));
				game1 = false;
			}
			
		}
		if (game == 5){
			mOutbox.m5thGameAchievement = true;
			if(game5){
				achievementToast(getString(R.string.achievement_5th_game_toast_text));
				game5 = false;
			}
			
		}
		if (game == 25){
			mOutbox.m25thGameAchievement = true;
			if(game25){
				achievementToast(getString(R.string.achievement_25th_game_toast_text));
				game25 = false;
			}
			
		}
		if (game == 50){
			mOutbox.m50thGameAchievement = true;
			if(game50){
				achievementToast(getString(R.string.achievement_50th_game_toast_text));
				game50 = false;
			}
			
		}
		if (game == 100){
			mOutbox.m100thGameAchievement = true;
			if(game100){
				achievementToast(getString(R.string.achievement_100th_game_toast_text));
				game100 = false;
			}
			
		}
		if (game == 150){
			mOutbox.m150thGameAchievement = true;
			if(game150){
				achievementToast(getString(R.string.achievement_150th_game_toast_text));
				game150 = false;
			}
			
		}
		if (game == 200){
			mOutbox.m200thGameAchievement = true;
			if(game200){
				achievementToast(getString(R.string.achievement_200th_game_toast_text));
				game200 = false;
			}
			
		}
		if (game == 250){
			mOutbox.m250thGameAchievement = true;
			if(game250){
				achievementToast(getString(R.string.achievement_250th_game_toast_text));
				game250 = false;
			}
			
		}
		if (game == 350){
			mOutbox.m350thGameAchievement = true;
			if(game350){
				achievementToast(getString(R.string.achievement_350th_game_toast_text));
				game350 = false;
			}
			
		}
		if (game == 500){
			mOutbox.m500thGameAchievement = true;
			if(game500){
				achievementToast(getString(R.string.achievement_500th_game_toast_text));
				game500 = false;
			}
			
		}
		if (game == 750){
			mOutbox.m750thGameAchievement = true;
			if(game750){
				achievementToast(getString(R.string.achievement_750th_game_toast_text));
				game750 = false;
			}
			
		}
		if (game == 1000){
			mOutbox.m1000thGameAchievement = true;
			if(game1000){
				achievementToast(getString(R.string.achievement_1000th_game_toast_text));
				game1000 = false;
			}
			
		}
		if (game == 1500){
			mOutbox.m1500thGameAchievement = true;
			if(game1500){
				achievementToast(getString(R.string.achievement_1500th_game_toast_text));
				game1500 = false;
			}
			
		}
		if (game == 2000){
			mOutbox.m2000thGameAchievement = true;
			if(game2000){
				achievementToast(getString(R.string.achievement_2000th_game_toast_text));
				game2000 = false;
			}
			
		}
		if (game == 2500){
			mOutbox.m2500thGameAchievement = true;
			if(game2500){
				achievementToast(getString(R.string.achievement_2500th_game_toast_text));
				game2500 = false;
			}
			
		}

		// Runs on every call, whatever thresholds matched, so after the first reported score
		// isEmpty returns false.
		mOutbox.mBoredSteps++;

	}

	/**
	 * Unlocks one achievement by its string resource ID when signed in, or else shows the fallback
	 * text as a toast.
	 */
	void unlockAchievement(int achievementId, String fallbackString) {
		if (isSignedIn()) {
			Games.Achievements.unlock(mGoogleApiClient, getString(achievementId));
		} else {
			Toast(getString(R.string.achievement) + ": " + fallbackString);
		}
	}

	/**
	 * Sends every raised outbox flag as an achievement unlock and clears it, then submits the
	 * pending score; when signed out it returns early, so the flags stay set for the next push,
	 * for example from onConnected.
	 */
	void pushAccomplishments() {
		if (!isSignedIn()) {
			// can't push to the cloud, so save locally
			mOutbox.saveLocal(this);
			return;
		}
		// Each block clears its flag right after calling unlock, so a later push does not send the
		// same achievement again.
		if (mOutbox.mFirstGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_1st_goal));
			mOutbox.mFirstGoalAchievement = false;
		}
		if (mOutbox.mFiveGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_5th_goal));
			mOutbox.mFiveGoalAchievement = false;
		}
		if (mOutbox.mTenthGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_10th_goal));
			mOutbox.mTenthGoalAchievement = false;
		}
		if (mOutbox.m25thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_25th_goal));
			mOutbox.m25thGoalAchievement = false;
		}
		if (mOutbox.m50thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_50th_goal));
			mOutbox.m50thGoalAchievement = false;
		}
		if (mOutbox.m75thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_75th_goal));
			mOutbox.m75thGoalAchievement = false;
		}
		if (mOutbox.m100thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_100th_goal));
			mOutbox.m100thGoalAchievement = false;
		}
		if (mOutbox.m125thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_125th_goal));
			mOutbox.m125thGoalAchievement = false;
		}
		if (mOutbox.m150thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_150th_goal));
			mOutbox.m150thGoalAchievement = false;
		}
		if (mOutbox.m175thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_175th_goal));
			mOutbox.m175thGoalAchievement = false;
		}
		if (mOutbox.m200thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_200th_goal));
			mOutbox.m200thGoalAchievement = false;
		}
		if (mOutbox.m250thGoalAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_250th_goal));
			mOutbox.m250thGoalAchievement = false;
		}
		
		if (mOutbox.mFirstWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_1st_win));
			mOutbox.mFirstWinAchievement = false;
		}
		if (mOutbox.mFiveWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_5th_win));
			mOutbox.mFiveWinAchievement = false;
		}
		if (mOutbox.mTenthWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_10th_win));
			mOutbox.mTenthWinAchievement = false;
		}
		if (mOutbox.m25thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_25th_win));
			mOutbox.m25thWinAchievement = false;
		}
		if (mOutbox.m50thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_50th_win));
			mOutbox.m50thWinAchievement = false;
		}
		if (mOutbox.m60thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_60th_win));
			mOutbox.m60thWinAchievement = false;
		}
		if (mOutbox.m75thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_75th_win));
			mOutbox.m75thWinAchievement = false;
		}
		if (mOutbox.m100thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_100th_win));
			mOutbox.m100thWinAchievement = false;
		}
		if (mOutbox.m125thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_125th_win));
			mOutbox.m125thWinAchievement = false;
		}
		if (mOutbox.m150thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_150th_win));
			mOutbox.m150thWinAchievement = false;
		}
		if (mOutbox.m175thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_175th_win));
			mOutbox.m175thWinAchievement = false;
		}
		if (mOutbox.m200thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_200th_win));
			mOutbox.m200thWinAchievement = false;
		}
		
		if (mOutbox.m250thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_250th_win));
			mOutbox.m250thWinAchievement = false;
		}
		if (mOutbox.m500thWinAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_500th_win));
			mOutbox.m500thWinAchievement = false;
		}
		
		if (mOutbox.m1thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_1st_game));
			mOutbox.m1thGameAchievement = false;
		}
		if (mOutbox.m5thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_5th_game));
			mOutbox.m5thGameAchievement = false;
		}
		if (mOutbox.m25thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_25th_game));
			mOutbox.m25thGameAchievement = false;
		}
		if (mOutbox.m50thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_50th_game));
			mOutbox.m50thGameAchievement = false;
		}
		
		if (mOutbox.m100thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_100th_game));
			mOutbox.m100thGameAchievement = false;
		}
		if (mOutbox.m150thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_150th_game));
			mOutbox.m150thGameAchievement = false;
		}
		if (mOutbox.m200thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_200th_game));
			mOutbox.m200thGameAchievement = false;
		}
		if (mOutbox.m250thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_250th_game));
			mOutbox.m250thGameAchievement = false;
		}
		if (mOutbox.m350thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_350th_game));
			mOutbox.m350thGameAchievement = false;
		}
		if (mOutbox.m500thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_500th_game));
			mOutbox.m500thGameAchievement = false;
		}
		if (mOutbox.m750thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_750th_game));
			mOutbox.m750thGameAchievement = false;
		}
		if (mOutbox.m1000thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_1000th_game));
			mOutbox.m1000thGameAchievement = false;
		}
		if (mOutbox.m1500thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_1500th_game));
			mOutbox.m1500thGameAchievement = false;
		}
		if (mOutbox.m2000thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_2000th_game));
			mOutbox.m2000thGameAchievement = false;
		}
		if (mOutbox.m2500thGameAchievement) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_2500th_game));
			mOutbox.m2500thGameAchievement = false;
		}

		// Submits the best pending score to the single leaderboard and resets it to -1, so that a
		// later push sends nothing until updateLeaderboards stores a new value.
		if (mOutbox.mHardModeScore >= 0) {
			Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_leadershipboard), mOutbox.mHardModeScore);
		
			mOutbox.mHardModeScore = -1;
		}
		// Runs after a successful push as well, but has no effect because saveLocal is empty.
		mOutbox.saveLocal(this);
	}


	/**
	 * Keeps only the highest value reported since the last push; starting from -1, calls with 3
	 * and then 2 leave 3 pending.
	 */
	void updateLeaderboards(int finalScore) {
		if (mOutbox.mHardModeScore < finalScore) {
			mOutbox.mHardModeScore = finalScore;
		}
	}
	
	
	/**
	 * Without a resolution the error is shown in a dialog and nothing is retried.
	 */
	public void onConnectionFailed(ConnectionResult result) {
		if (!result.hasResolution()) {
			// show error dialog
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
			return;
		}

		// While a resolution intent is running, new failures are ignored so that two sign-in flows
		// are not started at once.
		if (!mIntentInProgress) {
			// Store the ConnectionResult and try to resolve it later.
			mConnectionResult = result;

			if (mSignInClicked) {
				resolveSignInError();
			}
		}

	}
	
	/**
	 * The last resolvable failure, used by resolveSignInError; it stays null until
	 * onConnectionFailed stores one.
	 */
	private ConnectionResult mConnectionResult;
	/**
	 * Handles only the return from the sign-in resolution; a canceled or failed flow clears
	 * mSignInClicked so that later connection failures are stored but do not reopen sign-in on
	 * their own.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// This callback is executed when Google Play errors are resolved
		// and when a sign-in flow is continued.
		switch (requestCode) {
		case RC_SIGN_IN:
			if (responseCode != RESULT_OK) {
				// This indicates that either the sign-in flow was canceled
				// or attempting to sign-in failed.
				mSignInClicked = false;
			}

			// Flag that the sign-in flow has completed.
			mIntentInProgress = false;

			// Reconnects only if the client is not already connecting, so that a second connect
			// call is not issued during a connection attempt.
			if (!mGoogleApiClient.isConnecting()) {
				// We have resolved the ConnectionResult and can attempt again.
				mGoogleApiClient.connect();
			}
			break;
		}
	}

	/**
	 * After connecting, the user-requested flag is cleared, the display name is read, and any
	 * queued accomplishments are sent.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {

		
		mSignInClicked = false;

				//Get Player Information
				Player player = Games.Players.getCurrentPlayer(mGoogleApiClient);
				// With no current player the name falls back to "You" and the greeting is left
				// unchanged.
				if (player == null) {
					UserName= "You";
				} else {
					UserName = player.getDisplayName();
					greetingMessage = "Hello, " + UserName;
				}

		// Because mBoredSteps is never reset, this push and its toast run on every connection
		// after any score has been reported in this activity instance.
		if (!mOutbox.isEmpty()) {
			pushAccomplishments();
			Toast(getString(R.string.your_progress_will_be_uploaded));
		}

	}

	/**
	 * May return null until a connection has found a player.
	 */
	public String getGreeting(){
		return greetingMessage;
	}
	
	/**
	 * Reconnects at once whatever the cause code is.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		Log.d(TAG, "onConnectionSuspended(): attempting to connect");
		mGoogleApiClient.connect();

	}


	/**
	 * An earlier connection failed, and we're now able to fix it and try again
	 * if desired.
	 */
	private boolean resolveSignInError() {
		// Does nothing without a stored resolvable result; otherwise it marks a resolution in
		// progress and starts the resolution activity, whose result comes back to onActivityResult
		// under RC_SIGN_IN.
		if (mConnectionResult != null && mConnectionResult.hasResolution()) {
			try {
				mIntentInProgress = true;
				mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent. Try reconnecting.
				mIntentInProgress = false;
				// If the intent could not be sent, the in-progress flag is cleared and a fresh
				// connection is tried, which can fail again and store a new result.
				mGoogleApiClient.connect();

			}
		}
		// Returns true on every path, so the return value does not show whether a resolution was
		// started.
		return true;
	}

	public void onSignInButtonClicked() {
	}

	/**
	 * Called when the Sign Out button is clicked.
	 */
	public void onSignOutButtonClicked() {
		// Cleared first so that failures arising from the sign-out do not trigger a new sign-in
		// resolution.
		mSignInClicked = false;

		// Signs out through the games API while the client can still be connected, then
		// disconnects the client.
		Games.signOut(mGoogleApiClient);

		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}

	}
	
	/**
	 * Replaces the file's whole content with s, because FileWriter without the append flag
	 * truncates; any failure is shown as a toast and not rethrown.
	 */
	public void writeTextFile(File file, String s) throws IOException {
		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			// The writer is closed only on the success path; if write throws, control goes
			// straight to the catch block.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			writer.write(s);
			writer.close();	
			
		} catch (Exception ex) {
			Toast(ex.toString());
		}
	}

	// Each reader returns the last line of the file, "0" for an empty file, "" on error.
	public String readGame(File file) throws IOException {
		// Creates the file if it is missing, so a first read returns "0" instead of failing.
		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			// Reset before the loop so that the "0" case is chosen when the file has no lines; the
			// loop keeps overwriting it, so only the final line survives.
			passGame = null;
			while ((line = reader.readLine()) != null) {
				passGame = line;
			}

			reader.close();	
			// The same read pattern is repeated below for goals, wins and draws, each storing its
			// last line in its own field.
			return passGame == null ? "0" : passGame;

		} catch (Exception ex) {

		}
		return "";
	}

	public String readGoal(File file) {
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			passGoal = null;
			while ((line = reader.readLine()) != null) {
				passGoal = line;
			}

			reader.close();
			return passGoal == null ? "0" : passGoal;

		} catch (Exception ex) {

		}
		return "";
	}

	public String readWin(File file) {
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			passWin = null;
			while ((line = reader.readLine()) != null) {
				passWin = line;
			}

			reader.close();	
			return passWin == null ? "0" : passWin;

		} catch (Exception ex) {

		}
		return "";
	}

	public String readDraw(File file) {
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			passDraw = null;
			while ((line = reader.readLine()) != null) {
				passDraw = line;
			}

			reader.close();	
			return passDraw == null ? "0" : passDraw;

		} catch (Exception ex) {

		}
		return "";
	}
	/**
	 * Last line read by each reader; each field is overwritten on every read of its file.
	 */
	String passGame;
	String passGoal;
	String passDraw;
	String passWin;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause.
	 */
	PowerManager.WakeLock wakeLock;
	
	/**
	 * Callers always get null from this class.
	 */
	@Override
	public AndroidAds loadAd() {
		return null;
	}

	/**
	 * Returns null, not the countDown field.
	 */
	@Override
	public TimerCountDown getGameTimeCountDown() {
		return null;
	}

	/**
	 * Both joysticks are found in the layout inflated in onCreate; the setters replace the
	 * references but do not change the view hierarchy.
	 */
	JoyStick J1;
	JoyStick J2;

	public JoyStick getJ1() {
		return J1;
	}

	public void setJ1(JoyStick j1) {
		J1 = j1;
	}

	public JoyStick getJ2() {
		return J2;
	}

	public void setJ2(JoyStick j2) {
		J2 = j2;
	}
}
