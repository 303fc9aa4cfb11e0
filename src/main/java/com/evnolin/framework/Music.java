/*
 * Controls one long track: start, pause, looping and volume.
 */
package com.evnolin.framework;

public interface Music {
	public void play();

	public void pause();

	public boolean isPlaying();

	public void setLooping(boolean looping);

	public void setVolume(float volume);
}
