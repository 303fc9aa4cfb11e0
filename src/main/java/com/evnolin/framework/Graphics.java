/*
 * Drawing operations a screen uses on the game's frame: loading images by file name in a chosen
 * pixel format, drawing them whole, cropped or faded, and filling the frame, rectangles and text.
 */
package com.evnolin.framework;

import android.graphics.Paint;
import android.graphics.Typeface;

public interface Graphics {
	public static enum ImageFormat {
		RGB565
	}

	public Image newImage(String fileName, ImageFormat format);

	public void drawImage(Image image, int x, int y);

	/**
	 * Copies the srcWidth by srcHeight region at (srcX, srcY) to (x, y) without scaling.
	 */
	public void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

	public void drawImageARGB(Image image, int x, int y, int alpha);

	public void drawARGB(int a, int r, int g, int b);

	public void drawRect(int x, int y, int width, int height, int color);

	public void drawString(String text, int x, int y, Paint paint);

	public void TextAtPos(int x, int y, String text, int color, Typeface typeface, int size);
}
