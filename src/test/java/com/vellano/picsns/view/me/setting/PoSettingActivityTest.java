/*
 * Drives the settings screens reached from the profile: editing user info with a new avatar,
 * showing and clearing the cache size, the update check behind feedback_row, the account and about
 * pages, and logout. logIn adds Mia with an 11-digit phone number and logs her in. open checks the
 * next started activity's class and builds that activity from its intent. jpeg writes a
 * solid-colour 40×40 JPEG to a temp file, tapText clicks a TextView found by its text, and
 * tapMeTab taps the last tab slot.
 */
package com.vellano.picsns.view.me.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.me.ProfileView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Screen;
import standin.Store;
import standin.UpdateRoute;

@RunWith(RobolectricTestRunner.class)
public class PoSettingActivityTest {
	private Store store;
	private Store.User me;
	private Context context;

	@Before
	public void logIn() throws Exception {
		store = Screen.server().store();
		// The nanoTime remainder is zero-padded to eight digits, so the phone number always has 11
		// characters, which the masked-phone check indexes into.
		me = store.addUser("Mia", String.format("139%08d", System.nanoTime() % 100000000L), "secret");
		context = RuntimeEnvironment.getApplication();
		Screen.logIn(me);
		ApiClient.setSessionIdUnchecked("");
	}

	private static <T extends Activity> T open(Activity from, Class<T> type) {
		// Reading the next started activity consumes it from the shadow, so each call checks a new
		// start.
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, next).setup().get();
		Screen.settle();
		return a;
	}

	private static String jpeg(int color) throws Exception {
		File f = File.createTempFile("pic", ".jpg");
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getAbsolutePath();
	}

	private static void tapText(ViewGroup root, String text) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			} else if (v instanceof ViewGroup) {
				tapText((ViewGroup) v, text);
			}
		}
	}

	private static void tapMeTab(Activity main) {
		View tabs = main.findViewById(R.id.act_main_tab);
		// 0.9 of the width is the centre of the last of five equal slots.
		float x = tabs.getWidth() * 0.9f, y = tabs.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Screen.settle();
		Screen.settle();
	}

	private PoSettingActivity settings() {
		return Robolectric.buildActivity(PoSettingActivity.class).setup().get();
	}

	@Test
	public void userInfoEditsWithANewAvatarAreSavedAndShownOnTheProfile() throws Exception {
		Activity main = Screen.launch();
		tapMeTab(main);
		Thread.sleep(600);
		ProfileView profile = (ProfileView) main.findViewById(R.id.profile_view);
		// On the user's own profile, the avatar opens PoSettingUserInfoActivity.
		profile.findViewById(R.id.avatar).performClick();
		PoSettingUserInfoActivity info = open(main, PoSettingUserInfoActivity.class);
		((EditText) info.findViewById(R.id.nicknameEdit)).setText("Mia Rose");
		((EditText) info.findViewById(R.id.signatureEdit)).setText("hello there");
		info.findViewById(R.id.headcirclelayout).performClick();
		// The photo-source option in the avatar dialog is found by its literal text.
		tapText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
		Intent pick = Shadows.shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick returns a file Uri for a red JPEG, and the editor must then start
		// PoCropActivity.
		Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(jpeg(Color.RED)))));
		Intent crop = Shadows.shadowOf(info).getNextStartedActivity();
		assertEquals("com.vellano.picsns.view.po.edit.PoCropActivity", crop.getComponent().getClassName());
		// The crop result carries the path of a blue JPEG under PO_CROP_OP_BITMAP.
		Shadows.shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("PO_CROP_OP_BITMAP", jpeg(Color.BLUE)));
		// The save control inside the header is found by a numeric view id.
		info.findViewById(R.id.headsettingheader).findViewById(1231).performClick();
		// Settles up to 20 times, stopping as soon as the activity is finishing.
		for (int i = 0; i < 20 && !info.isFinishing(); i++) {
			Screen.settle();
		}
		assertEquals("Mia Rose", me.nickname);
		assertEquals("hello there", me.signature);
		// The last path segment of me.avatar is the key of the stored resource.
		Store.Resource avatar = store.resource(me.avatar.substring(me.avatar.lastIndexOf('/') + 1));
		assertEquals(16, avatar.type);
		assertTrue(avatar.file.length() > 0);
		assertTrue(info.isFinishing());
		// onRefresh is called directly so the profile reloads the user after the save.
		profile.onRefresh();
		Screen.settle();
		Screen.settle();
		assertEquals("Mia Rose", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
		assertEquals(me.avatar, profile.getUser().getFaceIcon());
	}

	@Test
	public void cacheSizeShowsAndTheCacheClears() throws Exception {
		File cached = new File(PicPaths.CACHE_DIR, "x.bin");
		cached.getParentFile().mkdirs();
		// 3000 bytes in the cache directory make the hint show a size in KB.
		Files.write(cached.toPath(), new byte[3000]);
		PoSettingActivity a = settings();
		Screen.settle();
		TextView hint = (TextView) a.findViewById(R.id.shortcut_hint_text);
		assertTrue(hint.getText().toString(), hint.getText().toString().contains("KB"));
		a.findViewById(R.id.cache_row).performClick();
		Screen.settle();
		// After clearing, the hint must show its empty-cache text and the file must be gone.
		assertEquals("无缓存", hint.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void anUpdateOfferedByTheServerShowsItsDialogAndDownloadsTheApk() throws Exception {
		byte[] apk = "PK-new-release".getBytes("UTF-8");
		UpdateRoute.publish(store, "99.0", 9900, "更快更稳定", apk);
		PoSettingActivity a = settings();
		// With a newer release published, feedback_row must show a dialog with the description as
		// its message and the version name as its title.
		a.findViewById(R.id.feedback_row).performClick();
		Screen.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("更快更稳定", Shadows.shadowOf(dialog).getMessage().toString());
		assertEquals("99.0", Shadows.shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screen.settle();
		Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void helpAndFeedbackOpensTheFeedbackScreen() throws Exception {
		PoSettingActivity a = settings();
		a.findViewById(R.id.feedback_row).performClick();
		Screen.settle();
		// This test publishes no release, and the same row is expected to open
		// PoSettingHelpFeedbackActivity.
		open(a, PoSettingHelpFeedbackActivity.class);
	}

	@Test
	public void theCurrentVersionGetsNoUpdateDialog() throws Exception {
		UpdateRoute.publish(store, LoginUtils.getVersionName(context), 0, "same", new byte[1]);
		PoSettingActivity a = settings();
		a.findViewById(R.id.feedback_row).performClick();
		Screen.settle();
		// With the current version published, the error_check_update toast is expected and no
		// dialog may be showing.
		assertEquals(a.getString(R.string.error_check_update), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void accountShowsTheMaskedPhoneAndOpensChangePasswordAndAboutOpensTheAgreement() {
		PoSettingActivity a = settings();
		a.findViewById(R.id.manage_row).performClick();
		PoSettingAccountVerifyActivity account = open(a, PoSettingAccountVerifyActivity.class);
		String shown = ((TextView) account.findViewById(R.id.info_bind)).getText().toString();
		// The mask keeps the first three and the last three digits with five stars in between, so
		// 13912345678 is shown as 139*****678.
		assertTrue(shown, shown.contains(me.phone.substring(0, 3) + "*****" + me.phone.substring(8)));
		account.findViewById(R.id.btn_modify_pwd).performClick();
		Intent change = Shadows.shadowOf(account).getNextStartedActivity();
		assertEquals("com.vellano.login.ChangePasswordActivity", change.getComponent().getClassName());
		// The uid extra is read with -1 as its default, so a missing extra fails the comparison.
		assertEquals(me.uid, change.getLongExtra("uid", -1));
		a.findViewById(R.id.about_row).performClick();
		open(a, PoSettingAboutActivity.class).findViewById(R.id.link_agreement).performClick();
		// The agreement screen is started through the application, so it is read from the
		// application's shadow.
		assertEquals("com.vellano.picsns.PoAgreementActivity",
				Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutReturnsToTheMainScreenAsAVisitor() {
		PoSettingActivity a = settings();
		Screen.settle();
		a.findViewById(R.id.logout_btn).performClick();
		// btnleft in the logout dialog confirms the logout.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
		Screen.settle();
		assertTrue(a.isFinishing());
		Intent back = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(PoMainActivity.class.getName(), back.getComponent().getClassName());
		// The returned intent reopens PoMainActivity with tasktodo "loginout", and the user must
		// no longer be logged in.
		assertEquals("loginout", back.getStringExtra("tasktodo"));
		assertFalse(NavigationUtils.isLoggedIn(a));
		Activity main = Robolectric.buildActivity(PoMainActivity.class, back).setup().get();
		Screen.settle();
		// A main screen built from that intent must select tab 1.
		assertEquals(1, ((com.vellano.picsns.view.NavigationActionTab) main.findViewById(R.id.act_main_tab)).getSelectedIndex());
	}
}
