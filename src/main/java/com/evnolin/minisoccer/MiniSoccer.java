/*
 * Starts the game activity: its first screen loads the shared assets and hands over to the loading
 * screen, and Back goes to the current screen.
 */
package com.evnolin.minisoccer;

import com.evnolin.framework.Screen;
import com.evnolin.framework.implementation.AndroidGame;

public class MiniSoccer extends AndroidGame {

	@Override
	public Screen getInitScreen() {
		// Called once from onCreate: the theme starts here, the images and sounds load in LoadingScreen.
		Assets.load(this);
		return new LoadingScreen(this);
	}

	@Override
	public void onBackPressed() {
		getCurrentScreen().backButton();
	}
}
