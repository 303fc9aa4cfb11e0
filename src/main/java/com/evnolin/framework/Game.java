/*
 * Declares what a game exposes: input, file access, graphics, audio, a typeface, screen size, a
 * countdown timer, ads, and the current and initial screens, which setScreen swaps.
 */
package com.evnolin.framework;

import android.graphics.Typeface;

import com.evnolin.framework.implementation.AndroidAds;
import com.evnolin.framework.implementation.AndroidGame;

public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Screen getCurrentScreen();
	
	public Screen getInitScreen();
	
	public Graphics getGraphics();

	public Audio getAudio();

	public void setScreen(Screen screen);
	
	public Typeface getType();
	
	public int getScreenWidth();
	
	public int getScreenHeight();
	
	public TimerCountDown getGameTimeCountDown();
	
	public AndroidGame getGame();
	
	/**
	 * Returns the concrete AndroidAds type rather than the Ads interface.
	 */
	public AndroidAds loadAd();
}
