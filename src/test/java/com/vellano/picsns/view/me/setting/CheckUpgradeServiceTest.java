/*
 * Tests CheckUpgradeService started as an automatic check, with releases published through
 * UpdateRoute into Screen's store. check starts the service with extra_from set to "from_auto" and
 * settles until the service stops itself, or five times at most. A newer release must open
 * PoUpgradeActivity, whose upgrade button must start an install intent for a file holding the
 * published bytes. A release named after the app's own version must stop the service without
 * starting any activity.
 */
package com.vellano.picsns.view.me.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.Screen;
import standin.Store;
import standin.UpdateRoute;

@RunWith(RobolectricTestRunner.class)
public class CheckUpgradeServiceTest {

	/** Starts the check service as an automatic check would and waits for its check thread. */
	private static CheckUpgradeService check() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckUpgradeService.class).putExtra("extra_from", "from_auto");
		// startCommand passes flags 0 and start id 1.
		CheckUpgradeService service = Robolectric.buildService(CheckUpgradeService.class, start).create().startCommand(0, 1).get();
		// The loop ends early once the service has stopped itself, and otherwise after five
		// settles, so a service that never stops is still returned.
		for (int i = 0; i < 5 && !Shadows.shadowOf(service).isStoppedBySelf(); i++) {
			Screen.settle();
		}
		return service;
	}

	@Test
	public void aNewerReleaseOpensTheUpgradeScreenWhoseButtonDownloadsTheApk() throws Exception {
		Store store = Screen.server().store();
		byte[] apk = "PK-upgrade-release".getBytes("UTF-8");
		// UpdateRoute.publish is given a version name, a version code, a description and the APK
		// bytes.
		UpdateRoute.publish(store, "v98.1", 9810, "修复了一些问题", apk);
		Application app = RuntimeEnvironment.getApplication();
		check();
		Intent open = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(PoUpgradeActivity.class.getName(), open.getComponent().getClassName());
		PoUpgradeActivity a = Robolectric.buildActivity(PoUpgradeActivity.class, open).setup().get();
		// The published name "v98.1" is expected to be shown as 98.1 after the label, without the
		// leading v.
		assertEquals("新版本：98.1", ((TextView) a.findViewById(R.id.versionText)).getText().toString());
		assertEquals("修复了一些问题", ((TextView) a.findViewById(R.id.description)).getText().toString());
		a.findViewById(R.id.upgradeBtn).performClick();
		Screen.settle();
		Intent install = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path must point at a file whose bytes equal the published
		// ones.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void theCurrentVersionOpensNoUpgradeScreen() throws Exception {
		// Publishing the app's own version name means no newer release is on offer.
		UpdateRoute.publish(Screen.server().store(), LoginUtils.getVersionName(RuntimeEnvironment.getApplication()), 0, "same", new byte[1]);
		CheckUpgradeService service = check();
		assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
