/*
 * Tests the user QR code flow end to end under Robolectric, with native graphics and a fixed
 * 360x640dp xxhdpi screen. Before each test a user named Me is added to Screen's server store and
 * logged in. The helper myQrCode renders MyQrCodeActivity for a given user and takes the bitmap
 * from its qrcode view. Those bitmaps are either written as PNG files to the cache directory and
 * fed to CaptureActivity through its pick-then-crop result flow, or decoded directly with
 * BitmapDecoder and parsed by QrCodeContent.
 */
package com.vellano.picsns.view.buddy.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.vellano.picsns.R;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.QrCodeContent;
import com.vellano.picsns.view.me.MyQrCodeActivity;
import com.vellano.picsns.view.me.UserProfileActivity;
import com.nd.android.widget.pandahome.zxing.BitmapDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CaptureActivityTest {
	/**
	 * The logged-in user of the current test, replaced by logIn before every test method.
	 */
	private Store.User me;

	@Before
	public void logIn() throws Exception {
		// The phone is 139 followed by the last eight digits of System.nanoTime, e.g. 123456789012
		// gives 13956789012, so users added by successive tests are unlikely to share a number;
		// leading zeros of the remainder are dropped, so it can be shorter than eleven digits.
		me = Screen.server().store().addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Context context = RuntimeEnvironment.getApplication();
		Screen.logIn(me);
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	/**
	 * MyQrCodeActivity's code for a user, as the picture it shows. The code carries the time it was
	 * made, and zxing's reader fails on about one such picture in thirty: then the screen is shown again.
	 */
	private static Bitmap myQrCode(long uid, String name) throws InterruptedException {
		Bitmap code = null;
		// At most five tries; a try runs while there is no bitmap yet or the last one fails to
		// decode, and after five failures the last, undecodable bitmap is returned so the caller's
		// assertions fail.
		for (int i = 0; i < 5 && (code == null || BitmapDecoder.decodeBitmap(code) == null); i++) {
			// The pause makes the next screen build its code at a later time than the previous try
			// did.
			Thread.sleep(2);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQrCodeActivity.class);
			// The user passed under extra_user decides whose code is drawn; without it the screen
			// shows the logged-in user, as the first test checks.
			intent.putExtra("extra_user", new User(uid, name, ""));
			Activity shown = Robolectric.buildActivity(MyQrCodeActivity.class, intent).setup().get();
			Screen.settle();
			// The cast assumes the qrcode view holds a BitmapDrawable; any other drawable throws
			// ClassCastException.
			code = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
		}
		return code;
	}

	@Test
	public void myQrCodeOpenedWithNoUserShowsTheLoggedInUsersCode() throws Exception {
		Activity shown = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
		Screen.settle();
		assertEquals("Me", ((TextView) shown.findViewById(R.id.name)).getText().toString());
		assertNotNull(((ImageView) shown.findViewById(R.id.qrcode)).getDrawable());
	}

	@Test
	public void aUsersCodeFromMyQrCodeScansBackFromAPickedImageToHisProfile() throws Exception {
		Store.User bob = Screen.server().store().addUser("Bob", "13800000031", "secret");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		FileOutputStream out = new FileOutputStream(picture);
		// PNG is lossless and ignores the quality value, so the file holds the exact pixels of the
		// rendered code.
		myQrCode(bob.uid, "Bob").compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// Action 2 is the one expected to start an ACTION_PICK for result, as asserted just below.
		scan.onAction(2);
		ShadowActivity shadow = Shadows.shadowOf(scan);
		ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		// Answering the picker with the file URI makes the activity start a crop request next,
		// expected with request code 12.
		shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(12, crop.requestCode);
		// The crop is answered with the same PO_CROP_OP_BITMAP value the activity put into the
		// crop intent, so no cropping happens and the activity reads back what it asked for.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("PO_CROP_OP_BITMAP", crop.intent.getStringExtra("PO_CROP_OP_BITMAP")));
		// Decoding and the navigation after it get 200 ms of main-looper time before the started
		// activity is read.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		Intent profile = shadow.getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		// -1 is the default for a missing extra, so this also fails if no user id was passed.
		assertEquals(bob.uid, profile.getLongExtra("extra_user_id", -1));
	}

	@Test
	public void aPickedImageWithoutACodeShowsTheFailureDialogAndOkScansOn() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap plain = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		plain.eraseColor(Color.GRAY);
		plain.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// The same pick and crop exchange as the previous test, here with a gray picture that
		// holds no code.
		scan.onAction(2);
		ShadowActivity shadow = Shadows.shadowOf(scan);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("PO_CROP_OP_BITMAP", crop.intent.getStringExtra("PO_CROP_OP_BITMAP")));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		Dialog failed = ShadowDialog.getLatestDialog();
		// The failure dialog must be a ResultDialog and still showing once the looper has idled.
		assertTrue(failed instanceof ResultDialog && failed.isShowing());
		failed.findViewById(R.id.btn_ok).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// After OK the dialog is closed but CaptureActivity is not finishing, so scanning can go
		// on.
		assertFalse(failed.isShowing());
		assertFalse(scan.isFinishing());
	}

	@Test
	public void theCodeCarriesTheUserAndOtherTextHasNoData() throws Exception {
		Result read = BitmapDecoder.decodeBitmap(myQrCode(me.uid, "Me"));
		assertNotNull(read);
		QrCodeContent content = new QrCodeContent(read.getText());
		// Type 1 is what the text of a MyQrCodeActivity code parses to, with a User whose id is
		// the encoded uid.
		assertEquals(1, content.getType());
		assertEquals(me.uid, ((User) content.getData()).getId());
		// Text that is not such a code, here a plain URL, yields null data, and a blank bitmap
		// decodes to no result at all.
		assertNull(new QrCodeContent("http://example.com/x").getData());
		assertNull(BitmapDecoder.decodeBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
	}
}
