/*
 * Renders into one off-screen frame buffer: every draw call goes through a Canvas that wraps that
 * bitmap. Images are decoded from assets into AndroidImage wrappers, and the draw methods cast
 * each Image back to AndroidImage, so an Image from any other class fails with a
 * ClassCastException. One Paint is shared and reconfigured by each call, so settings left by one
 * call carry over into the next.
 */
package com.evnolin.framework.implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.evnolin.framework.Graphics;
import com.evnolin.framework.Image;

import java.io.IOException;
import java.io.InputStream;

/** Loads images from assets and draws into the frame buffer through a Canvas. */
public class AndroidGraphics implements Graphics {
	private final AssetManager assets;
	private final Bitmap frameBuffer;
	private final Canvas canvas;
	/**
	 * Used by the calls that take no paint; each sets only what it needs. Anti-aliasing turned on
	 * by TextAtPos stays on for later shapes, and alpha from drawImageARGB stays until a setColor
	 * replaces it.
	 */
	private final Paint paint = new Paint();
	/**
	 * Reused on every cropped draw instead of being allocated per call.
	 */
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Image newImage(String fileName, ImageFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Any format other than RGB565 gets ARGB_8888; inPreferredConfig is only a preference, so
		// the decoder may still choose another config.
		options.inPreferredConfig = format == ImageFormat.RGB565 ? Config.RGB_565 : Config.ARGB_8888;
		InputStream in = null;
		Bitmap bitmap;
		try {
			in = assets.open(fileName);
			// decodeStream returns null instead of throwing when the data can't be decoded; that
			// case is checked after the stream is closed.
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load image from asset '" + fileName + "'", e);
		} finally {
			// The stream is closed whether or not decoding worked, and a failing close is ignored
			// because the bitmap has already been read.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
		if (bitmap == null)
			throw new RuntimeException("Couldn't decode image from asset '" + fileName + "'");
		return new AndroidImage(bitmap);
	}

	@Override
	public void drawImage(Image image, int x, int y) {
		// Drawn at natural size with its top-left at (x, y); a null paint means full opacity.
		canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
	}

	@Override
	public void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		// Rect takes right and bottom edges, so srcX 32 with width 16 spans 32 to 48; both rects
		// are the same size, so nothing is scaled.
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		dstRect.set(x, y, x + srcWidth, y + srcHeight);
		canvas.drawBitmap(((AndroidImage) image).bitmap, srcRect, dstRect, null);
	}

	@Override
	public void drawImageARGB(Image image, int x, int y, int alpha) {
		// Alpha runs from 0 (invisible) to 255 (opaque).
		paint.setAlpha(alpha);
		canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, paint);
	}

	@Override
	public void drawARGB(int a, int r, int g, int b) {
		// blended over what is already in the buffer
		canvas.drawARGB(a, r, g, b);
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		// Width and height are converted to edges, so x 5 with width 10 covers 5 to 15.
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void drawString(String text, int x, int y, Paint paint) {
		// Uses the caller's paint, so the shared paint's settings do not apply; y is the text's
		// baseline, not its top.
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public void TextAtPos(int x, int y, String text, int color, Typeface typeface, int size) {
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		// This stays on for every later shape drawn with the shared paint.
		paint.setAntiAlias(true);
		canvas.drawText(text, x, y, paint);
	}

	/** Draws a one-pixel line from (x,y) to (x2,y2). */
	public void drawLine(int x, int y, int x2, int y2, int color) {
		paint.setColor(color);
		// STROKE with the paint's default zero width draws a one-pixel hairline.
		paint.setStyle(Style.STROKE);
		canvas.drawLine(x, y, x2, y2, paint);
	}

	/** Draws a circle centred at (x,y), filled or as a stroked outline. */
	public void drawCircle(int x, int y, int radius, int color, boolean filled) {
		paint.setColor(color);
		// With STROKE only the outline is drawn, again as a hairline.
		paint.setStyle(filled ? Style.FILL : Style.STROKE);
		canvas.drawCircle(x, y, radius, paint);
	}
}
