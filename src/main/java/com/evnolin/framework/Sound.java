/*
 * A short effect that can be played at a given volume.
 */
package com.evnolin.framework;

public interface Sound {
	public void play(float volume);
}
