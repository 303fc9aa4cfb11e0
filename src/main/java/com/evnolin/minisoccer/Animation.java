/*
 * Frames can only be appended, never removed or reordered, so once one is added getImage keeps
 * returning that same image.
 */
package com.evnolin.minisoccer;

import com.evnolin.framework.Image;

import java.util.ArrayList;
import java.util.List;

/** A list of frames; nothing advances it, so the current frame is the first one added. */
public class Animation {
	private final List<Image> frames = new ArrayList<Image>();

	// the duration is not kept, since no frame is ever timed
	public void addFrame(Image image, long duration) {
		frames.add(image);
	}

	/** The current frame's image, or null if no frame was added. */
	public Image getImage() {
		return frames.isEmpty() ? null : frames.get(0);
	}
}
