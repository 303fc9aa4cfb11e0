/*
 * Checks how the joystick turns a drag into an angle and a power, and what it keeps on release,
 * using a 200 px stick laid out by hand.
 */
package com.evnolin.joysticklibrary;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoyStickTest {
	private static final double EPS = 1e-3;
	private JoyStick stick;

	@Before
	public void setUp() {
		stick = new JoyStick(RuntimeEnvironment.getApplication());
		// Measuring and laying out give the stick its size, which sets its centre and radius.
		int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
		stick.measure(spec, spec);
		stick.layout(0, 0, 200, 200); // centre (100, 100), pad radius 100
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		stick.onTouchEvent(event);
		event.recycle();
	}

	@Test
	public void dragGivesAtan2AngleAndPowerCappedAtTheRim() {
		assertEquals(0, stick.getAngle(), EPS);
		assertEquals(0, stick.getPower(), EPS);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 130, 140); // dx 30, dy 40: distance 50
		// The angle is atan2(dy, dx) with y growing downward, so down-right is positive and
		// straight up is −π/2. A 50 px drag on a 100 px radius gives power 50.
		assertEquals(Math.atan2(40, 30), stick.getAngle(), EPS);
		assertEquals(50, stick.getPower(), EPS);
		touch(MotionEvent.ACTION_MOVE, 100, 20); // straight up, 80 px
		assertEquals(-Math.PI / 2, stick.getAngle(), EPS);
		assertEquals(80, stick.getPower(), EPS);
		touch(MotionEvent.ACTION_MOVE, -200, 100); // 300 px left, past the rim
		// Straight left may come out as π or −π, so only the size is compared; the 300 px drag
		// caps power at 100.
		assertEquals(Math.PI, Math.abs(stick.getAngle()), EPS);
		assertEquals(100, stick.getPower(), EPS);
	}

	@Test
	public void releaseSpringsBackUnlessStayPut() {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 160, 100);
		touch(MotionEvent.ACTION_UP, 160, 100);
		assertEquals(0, stick.getAngle(), EPS);
		assertEquals(0, stick.getPower(), EPS);

		// With stay-put, the last angle and power survive the release: 60 px straight down gives
		// π/2 and 60.
		stick.enableStayPut(true);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 100, 160);
		touch(MotionEvent.ACTION_UP, 100, 160);
		assertEquals(Math.PI / 2, stick.getAngle(), EPS);
		assertEquals(60, stick.getPower(), EPS);
	}
}
