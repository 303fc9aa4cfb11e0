/*
 * Wraps a decoded bitmap so the drawing methods can reach it through the Image interface.
 */
package com.evnolin.framework.implementation;

import android.graphics.Bitmap;

import com.evnolin.framework.Image;

/** An image loaded by AndroidGraphics. */
public class AndroidImage implements Image {
	final Bitmap bitmap;

	public AndroidImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
