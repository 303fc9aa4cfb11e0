/*
 * Creates playable music and sound effects from a file name.
 */
package com.evnolin.framework;

public interface Audio {
	public Music createMusic(String file);

	public Sound createSound(String file);
}
