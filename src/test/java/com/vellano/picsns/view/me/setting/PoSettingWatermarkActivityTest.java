package com.vellano.picsns.view.me.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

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
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(AccountUtil.getInstance(a).isWatermarkEnabled());
		a.findViewById(R.id.header).findViewById(1230).performClick();
		assertTrue(a.isFinishing());
		PoSettingWatermarkActivity again = Robolectric.buildActivity(PoSettingWatermarkActivity.class).setup().get();
		assertTrue(((SwitchButton) again.findViewById(R.id.changeBtn)).isChecked());
	}
}
