/*
 * A touchable view. A finger down or move places the button at the touch point relative to the
 * view's centre, clamped to the pad circle, and a release or cancel returns it to the centre
 * unless stay-put is on. getAngle and getPower read the button's offset as a direction and a
 * strength from 0 to 100. A size change recomputes the centre and radii and clamps the current
 * offset again, and every change calls invalidate so that onDraw repaints.
 */
package com.evnolin.joysticklibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on-screen joystick: a round pad and a round button that follows the finger, its centre kept
 * within the pad's radius. The pad radius is half the smaller side of the view.
 */
public class JoyStick extends View {
	private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable padDrawable;
	private Drawable buttonDrawable;
	private boolean stayPut;
	/**
	 * Set in onSizeChanged; these are all zero until the view is laid out, and in that case
	 * getPower returns 0.
	 */
	private float centerX, centerY, padRadius, buttonRadius;
	// The button's offset from the pad's centre, in pixels.
	private float offsetX, offsetY;

	public JoyStick(Context context) {
		this(context, null);
	}

	public JoyStick(Context context, AttributeSet attrs) {
		super(context, attrs);
		padPaint.setColor(Color.LTGRAY);
		buttonPaint.setColor(Color.DKGRAY);
	}

	public void setPadColor(int color) {
		padPaint.setColor(color);
		invalidate();
	}

	public void setButtonColor(int color) {
		buttonPaint.setColor(color);
		invalidate();
	}

	/** Draws the pad with the given drawable resource instead of a coloured circle. */
	public void setPadBackground(int resId) {
		padDrawable = getContext().getDrawable(resId);
		invalidate();
	}

	/** Draws the button with the given drawable resource instead of a coloured circle. */
	public void setButtonDrawable(int resId) {
		buttonDrawable = getContext().getDrawable(resId);
		invalidate();
	}

	/** When on, the button stays where the finger left it; when off it springs back to the centre. */
	public void enableStayPut(boolean enable) {
		stayPut = enable;
	}

	/** The button's direction from the pad's centre in radians, 0 pointing right and y growing down. */
	public double getAngle() {
		// For example, a button straight below the centre gives pi/2; at the centre both offsets
		// are 0 and the angle is 0.
		return Math.atan2(offsetY, offsetX);
	}

	/** The button's distance from the pad's centre as a percentage (0 to 100) of the pad's radius. */
	public double getPower() {
		if (padRadius <= 0) return 0;
		// For example, offset (30,40) on a 100-pixel pad gives 50; the min caps any rounding past
		// the rim at 100.
		return Math.min(100, Math.hypot(offsetX, offsetY) / padRadius * 100);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w / 2f;
		centerY = h / 2f;
		padRadius = Math.min(w, h) / 2f;
		// The button is a third of the pad; for example, a 300 by 200 view gives a pad radius of
		// 100 and a button radius of about 33.
		buttonRadius = padRadius / 3f;
		// Clamps the kept offset again in case the pad has shrunk.
		moveButton(offsetX, offsetY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawCircle(canvas, padDrawable, padPaint, centerX, centerY, padRadius);
		drawCircle(canvas, buttonDrawable, buttonPaint, centerX + offsetX, centerY + offsetY, buttonRadius);
	}

	private static void drawCircle(Canvas canvas, Drawable drawable, Paint paint, float x, float y, float r) {
		if (drawable == null) {
			canvas.drawCircle(x, y, r, paint);
			return;
		}
		// Fits the drawable to the circle's bounding square.
		drawable.setBounds(Math.round(x - r), Math.round(y - r), Math.round(x + r), Math.round(y + r));
		drawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				moveButton(event.getX() - centerX, event.getY() - centerY);
				break;
			case MotionEvent.ACTION_UP:
				// Only a release counts as a click, for accessibility services and any click
				// listener.
				performClick();
				// fall through
			case MotionEvent.ACTION_CANCEL:
				if (!stayPut) moveButton(0, 0);
				break;
			default:
				// Other actions, such as extra pointers going down, are not consumed.
				return false;
		}
		return true;
	}

	// Places the button at the given offset from the centre, pulled back onto the pad's rim if beyond it.
	private void moveButton(float dx, float dy) {
		double distance = Math.hypot(dx, dy);
		// For example, a touch 200 pixels out on a 100-pixel pad is scaled by 0.5 onto the rim,
		// keeping its direction.
		if (distance > padRadius) {
			double scale = padRadius / distance;
			dx = (float) (dx * scale);
			dy = (float) (dy * scale);
		}
		offsetX = dx;
		offsetY = dy;
		invalidate();
	}
}
