/*
 * Plays one asset track through its own MediaPlayer, which the constructor prepares synchronously
 * so that play can start at once. Every control method locks on the object, so calls from
 * different threads do not interleave.
 */
package com.evnolin.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.evnolin.framework.Music;

import java.io.IOException;

/** A prepared MediaPlayer over an asset. */
public class AndroidMusic implements Music {
	final MediaPlayer mediaPlayer = new MediaPlayer();

	public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			mediaPlayer.prepare();
		} catch (IOException | RuntimeException e) {
			// Frees the native player if setup fails, because no object will exist to release it
			// later.
			mediaPlayer.release();
			throw e;
		} finally {
			assetDescriptor.close(); // the player keeps its own copy
		}
	}

	@Override
	public synchronized void play() {
		// Checking the state first makes repeated play or pause calls do nothing.
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	@Override
	public synchronized void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public synchronized boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public synchronized void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public synchronized void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
