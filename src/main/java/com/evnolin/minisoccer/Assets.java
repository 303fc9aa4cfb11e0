/*
 * Shared static slots for images, a font, music and sounds used across the game. load only creates
 * the menu theme music from the game's audio, sets it to loop at reduced volume and starts playing
 * it.
 */
package com.evnolin.minisoccer;

import android.graphics.Typeface;

import com.evnolin.framework.Image;
import com.evnolin.framework.Music;
import com.evnolin.framework.Sound;

public class Assets {
    public static Image menu, splash, board, boardL, button, pause;
    public static Image PlayL, PlayD, PlayOL, PlayOD, Speaker, SpeakerOff, OptionD, OptionL;
    public static Image RankD, RankL, AchievementD, AchievementL, EndD, EndL, beta, name; 
    public static Typeface font;
    public static Music theme;
    public static Sound run, kick, click;

    public static void load(MiniSoccer game) {
      // background music
      theme = game.getAudio().createMusic("menutheme.mp3");
      // Looping is set before play so the theme repeats from the start.
      theme.setLooping(true);
      theme.setVolume(0.35f);
      theme.play();
    }
  }
