/*
 * Plays a preloaded SoundPool sample by id with equal left and right volume, lowest priority, no
 * loop and normal rate.
 */
package com.evnolin.framework.implementation;

import android.media.SoundPool;

import com.evnolin.framework.Sound;

/** A sound loaded into a SoundPool. */
public class AndroidSound implements Sound {
	private final int soundId;
	private final SoundPool soundPool;

	public AndroidSound(int soundId, SoundPool soundPool) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	@Override
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
