/*
 * Loads every image and sound into the static Assets fields on its first update, then switches to
 * MainMenuScreen. paint shows the splash image, and the lifecycle and back-button callbacks do
 * nothing.
 */
package com.evnolin.minisoccer;

import com.evnolin.framework.Game;
import com.evnolin.framework.Graphics;
import com.evnolin.framework.Screen;

public class LoadingScreen extends Screen {

	public LoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {

		Graphics g = game.getGraphics();

		// Each image is requested as RGB565, a 16-bit format without alpha, and all of them load
		// synchronously within this one update.
		Assets.pause = g.newImage("pause.png", Graphics.ImageFormat.RGB565);
		Assets.menu = g.newImage("menu.png", Graphics.ImageFormat.RGB565);
		Assets.splash = g.newImage("splash.jpg", Graphics.ImageFormat.RGB565);
		Assets.button = g.newImage("button.png", Graphics.ImageFormat.RGB565);
		Assets.beta = g
				.newImage("BetaVersion.png", Graphics.ImageFormat.RGB565);
		Assets.name = g
				.newImage("Evnolin.png", Graphics.ImageFormat.RGB565);

		Assets.EndL = g.newImage("EndL.png", Graphics.ImageFormat.RGB565);
		Assets.EndD = g.newImage("EndD.png", Graphics.ImageFormat.RGB565);
		Assets.board = g.newImage("Board.png", Graphics.ImageFormat.RGB565);
		Assets.boardL = g.newImage("Board_L.png", Graphics.ImageFormat.RGB565);

		// MainMenu
		Assets.PlayL = g.newImage("PlayL.png", Graphics.ImageFormat.RGB565);
		Assets.PlayD = g.newImage("PlayD.png", Graphics.ImageFormat.RGB565);

		Assets.RankL = g.newImage("RankL.png", Graphics.ImageFormat.RGB565);
		Assets.RankD = g.newImage("RankD.png", Graphics.ImageFormat.RGB565);

		Assets.AchievementL = g.newImage("AchievementL.png",
				Graphics.ImageFormat.RGB565);
		Assets.AchievementD = g.newImage("AchievementD.png",
				Graphics.ImageFormat.RGB565);

		Assets.OptionL = g.newImage("OptionsL.png",
				Graphics.ImageFormat.RGB565);
		Assets.OptionD = g.newImage("OptionsD.png",
				Graphics.ImageFormat.RGB565);

		Assets.Speaker = g.newImage("sound.png", Graphics.ImageFormat.RGB565);
		Assets.SpeakerOff = g.newImage("sound_not.png",
				Graphics.ImageFormat.RGB565);

		// Sounds come from the game's Audio service; GameScreen plays click for its buttons.
		Assets.click = game.getAudio().createSound("click.wav");
		Assets.kick = game.getAudio().createSound("kick.mp3");
		Assets.run = game.getAudio().createSound("run.mp3");

		// Every asset is assigned before the switch, which matters because GameScreen, for one,
		// reads Assets.EndL and Assets.EndD in its constructor. The font is stored just after.
		game.setScreen(new MainMenuScreen(game));
		Assets.font = game.getType();

	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(Assets.splash, 0, 0);

	}

	/**
	 * Empty: the loading screen has no state to pause, resume or release.
	 */
	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Back presses are ignored while loading.
	 */
	@Override
	public void backButton() {

	}

}
