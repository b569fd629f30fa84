/*
 * Checks the watermark setting screen: its SwitchButton starts off, and either a click or a drag
 * to the right turns it on. The choice is stored through AccountUtil, so a freshly built screen
 * shows it checked. Each test advances the main looper 200 ms after the input and only then reads
 * the stored flag.
 */
package com.vellano.picsns.view.me.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.vellano.picsns.R;
import com.vellano.picsns.config.AccountUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.Screen;

@RunWith(RobolectricTestRunner.class)
public class PoSettingWatermarkActivityTest {

	@Test
	public void theSwitchIsStoredAndShownAgainOnTheNextVisit() throws Exception {
		Screen.server();
		PoSettingWatermarkActivity a = Robolectric.buildActivity(PoSettingWatermarkActivity.class).setup().get();
		SwitchButton button = (SwitchButton) a.findViewById(R.id.changeBtn);
		assertFalse(button.isChecked());
		button.performClick();
		// Advancing the main looper's clock 200 ms lets work that the click posted with a delay
		// run before the stored flag is read.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(AccountUtil.getInstance(a).isWatermarkEnabled());
		// Tapping the header child with id 1230 must finish the activity. The instance built next
		// can only show the switch on by reading the flag back from storage.
		a.findViewById(R.id.header).findViewById(1230).performClick();
		assertTrue(a.isFinishing());
		PoSettingWatermarkActivity again = Robolectric.buildActivity(PoSettingWatermarkActivity.class).setup().get();
		assertTrue(((SwitchButton) again.findViewById(R.id.changeBtn)).isChecked());
	}

	@Test
	public void draggingTheSwitchToTheRightTurnsItOnAndStoresIt() throws Exception {
		Screen.server();
		PoSettingWatermarkActivity a = Robolectric.buildActivity(PoSettingWatermarkActivity.class).setup().get();
		SwitchButton button = (SwitchButton) a.findViewById(R.id.changeBtn);
		assertFalse(button.isChecked());
		// w and y place every touch on the switch's vertical middle, and the x positions are
		// fractions of its width.
		float w = button.getWidth(), y = button.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The finger goes down a quarter of the way in, moves to the right edge at 300 ms and
		// lifts at 400 ms. The input is therefore a slide across the switch, not a single tap.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4, y, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, w, y, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, w, y, 0));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(button.isChecked());
		assertTrue(AccountUtil.getInstance(a).isWatermarkEnabled());
	}
}
