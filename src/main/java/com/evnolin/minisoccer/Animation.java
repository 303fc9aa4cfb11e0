package com.evnolin.minisoccer;

import com.evnolin.framework.Image;

import java.util.ArrayList;
import java.util.List;

/** A list of frames; nothing advances it, so the current frame is the first one added. */
public class Animation {
	private static class Frame {
		final Image image;
		final long duration;

		Frame(Image image, long duration) {
			this.image = image;
			this.duration = duration;
		}
	}

	private final List<Frame> frames = new ArrayList<Frame>();
	private int currentFrame = 0;

	public synchronized void addFrame(Image image, long duration) {
		frames.add(new Frame(image, duration));
	}

	/** The current frame's image, or null if no frame was added. */
	public synchronized Image getImage() {
		return frames.isEmpty() ? null : frames.get(currentFrame).image;
	}
}
