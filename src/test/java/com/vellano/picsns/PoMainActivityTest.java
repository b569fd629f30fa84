package com.vellano.picsns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vellano.picsns.view.NavigationActionTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Screen;

@RunWith(RobolectricTestRunner.class)
public class PoMainActivityTest {
	@Test
	public void launcherShowsTabBarWithFeedSelected() {
		Activity activity = Screen.launch();
		assertTrue(activity instanceof PoMainActivity);
		NavigationActionTab tabs = (NavigationActionTab) activity.findViewById(R.id.act_main_tab);
		assertEquals(View.VISIBLE, tabs.getVisibility());
		assertEquals(1, tabs.getSelectedIndex());
	}
}
