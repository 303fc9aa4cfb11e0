package com.evnolin.framework.implementation;

import android.graphics.Bitmap;

import com.evnolin.framework.Graphics.ImageFormat;
import com.evnolin.framework.Image;

/** An image loaded by AndroidGraphics: the bitmap and the format it was loaded in. */
public class AndroidImage implements Image {
	final Bitmap bitmap;
	final ImageFormat format;

	public AndroidImage(Bitmap bitmap, ImageFormat format) {
		this.bitmap = bitmap;
		this.format = format;
	}
}
