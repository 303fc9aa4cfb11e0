/*
 * Builds Music and Sound objects from files in the app's assets. Each Music gets its own prepared
 * player, while every Sound shares the single SoundPool made in the constructor, which mixes up to
 * 20 streams at once. A load failure of either kind comes out as a RuntimeException that names the
 * file and keeps the original cause.
 */
package com.evnolin.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.evnolin.framework.Audio;
import com.evnolin.framework.Music;
import com.evnolin.framework.Sound;

import java.io.IOException;

/** Music through MediaPlayer and sounds through a SoundPool, both from assets. */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// Routes the hardware volume keys to the music stream while this activity is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		this.soundPool = new SoundPool.Builder().setMaxStreams(20)
				.setAudioAttributes(attributes).build();
	}

	@Override
	public Music createMusic(String file) {
		try {
			return new AndroidMusic(assets.openFd(file));
		} catch (IOException | RuntimeException e) {
			throw new RuntimeException("Couldn't load music '" + file + "'", e);
		}
	}

	@Override
	public Sound createSound(String file) {
		try {
			AssetFileDescriptor afd = assets.openFd(file);
			// SoundPool loads asynchronously, so the returned id may not be playable for a short
			// moment; AndroidSound plays by this id.
			int soundId = soundPool.load(afd, 0);
			afd.close(); // SoundPool keeps its own copy of the descriptor
			return new AndroidSound(soundId, soundPool);
		} catch (IOException | RuntimeException e) {
			throw new RuntimeException("Couldn't load sound '" + file + "'", e);
		}
	}
}
