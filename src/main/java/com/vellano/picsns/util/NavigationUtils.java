/*
 * Starts the app's screens and system pickers, and wraps a few system services (camera, soft
 * keyboard, clipboard, login check) behind static calls. Most screen openers build an explicit
 * Intent, put their data under string extra keys, and add FLAG_ACTIVITY_NEW_TASK so that a
 * non-Activity Context, such as the application, can start them. The openers that call
 * startActivityForResult or ActivityTransitions cast the Context to Activity instead, so they must
 * be given an Activity. Login gating goes through requireLogin, which opens the login screen when
 * isLoggedIn (the session check combined with the visit-mode flag) is false.
 */
package com.vellano.picsns.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vellano.login.MainActivity;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.User;
import com.vellano.picsns.search.PoSearchActivity;
import com.vellano.picsns.view.discover.DiscoverTagDetailActivity;
import com.vellano.picsns.view.discover.TopicPoListActivity;
import com.vellano.picsns.view.feeds.FeedDetailActivity;
import com.vellano.picsns.view.gallery.PhotoGalleryActivity;
import com.vellano.picsns.view.me.UserProfileActivity;
import com.vellano.picsns.view.po.PoEditActivity;
import com.vellano.picsns.view.po.edit.PoCropActivity;

/**
 * Useful util methods that involve start relative activities.
 */
public final class NavigationUtils {
	/**
	 * Returns null instead of throwing when Camera.open fails, for example while the camera is
	 * held elsewhere, so callers must check for null before using the camera.
	 */
	public static Camera openCamera() {
		Camera camera;
		try {
			camera = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
			camera = null;
		}
		return camera;
	}

	/**
	 * Any failure to launch the picker, including an Error, is printed and swallowed. The caller
	 * then gets neither an exception nor an onActivityResult call.
	 */
	public static void openImagePicker(Activity activity, int requestCode) {
		try {
			Intent imgPicIntent = new Intent(Intent.ACTION_PICK);
			imgPicIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"vnd.android.cursor.dir/image");
			activity.startActivityForResult(imgPicIntent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * When out is null, no EXTRA_OUTPUT is set. Under the MediaStore capture contract, the camera
	 * app then returns only a small bitmap in the result data instead of writing a full image to
	 * out.
	 */
	public static void startImageCapture(Activity activity, Uri out, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (out != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The application object must be a PoApplication, or the cast throws ClassCastException.
	 */
	public static User getAppSession(Context context) {
		PoApplication application = (PoApplication) context
				.getApplicationContext();
		return application.getSession();

	}

	public static void openTopicList(Context context) {
		Intent intent = new Intent(context, TopicPoListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the topic list of the topic with this id (a scanned topic code). */
	public static void openTopicList(Context context, long topicId) {
		Intent intent = new Intent(context, TopicPoListActivity.class);
		intent.putExtra("extra_topic_id", topicId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Passes the photo under extra_feed and enableJump under extra_state.
	 */
	public static void openFeedDetail(final Context context, final Photo photo,
			final boolean enableJump) {
		Intent intent = new Intent(context, FeedDetailActivity.class);
		intent.putExtra("extra_feed", photo);
		intent.putExtra("extra_state", enableJump);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openTagDetail(Context context, Tag tag) {
		Intent intent = new Intent(context, DiscoverTagDetailActivity.class);
		intent.putExtra("extra_tag", tag);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * A non-Activity Context makes the cast throw ClassCastException. The third argument is 0
	 * here, while openPhotoGallery passes 2.
	 */
	public static void openSearch(Context context) {
		Intent intent = new Intent(context, PoSearchActivity.class);
		ActivityTransitions.startWithTransition((Activity) context, intent,
				0);
	}

	public static void openUserProfile(Context context, long userId) {
		Intent intent = new Intent(context, UserProfileActivity.class);
		intent.putExtra("extra_user_id", userId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/*
	 * Hides the soft keyboard.
	 */
	public static void hideSoftKeyboard(final Context context, View view) {
		// view must be non-null because its window token is read; hideSoftKeyboardOf adds that
		// null check. The imm check only covers a missing input service.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}
	}

	/**
	 * A null view is ignored. Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
	 */
	public static void showSoftKeyboard(View view) {
		if (view != null) {
			Context context = view.getContext();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, 0);
		}
	}

	public static void hideSoftKeyboardOf(View view) {
		if (view != null) {
			Context context = view.getContext();
			hideSoftKeyboard(context, view);
		}
	}

	public static void openMain(Context context) {
		Intent intent = new Intent(context, PoMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Starts the editor for a result with request code 16, so the calling Activity's
	 * onActivityResult must test for 16. When tag is null, extra_tag is left out entirely.
	 */
	public static void openPoEdit(Context context, Tag tag, String filePath) {
		Intent intent = new Intent(context, PoEditActivity.class);
		intent.putExtra("extra_file_path", filePath);
		if (tag != null) {
			intent.putExtra("extra_tag", tag);
		}
		// 带返回值的启动activity
		((Activity) context).startActivityForResult(intent,
				16);
	}

	public static void openPhotoGallery(Context context, Tag tag) {
		Intent intent = new Intent(context, PhotoGalleryActivity.class);
		if (tag != null) {
			intent.putExtra("extra_tag", tag);
		}
		ActivityTransitions.startWithTransition((Activity) context, intent,
				2);
	}

	/**
	 * PO_CROP_OP_PROPORTION is always 1.0f; only the image path, the panel flag and requestCode
	 * vary per call.
	 */
	public static void openCropper(Context context, String imagePath,
			boolean showPanel, int requestCode) {
		Intent intent = new Intent(context, PoCropActivity.class);
		intent.putExtra("PO_CROP_OP_BITMAP", imagePath);
		intent.putExtra("PO_CROP_OP_PANNEL", showPanel);
		intent.putExtra("PO_CROP_OP_PROPORTION", 1.0f);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Return true if current session is bound with a valid login user account.
	 * 
	 * @see UserSession#isLoggedIn(android.content.Context)
	 */
	public static boolean isLoggedIn(final Context context) {

		// True only when the session reports a login and visit mode is off. A logged-in session in
		// visit mode therefore counts as logged out.
		return UserSession.isLoggedIn(context) && !Constants.isVisitMode();
	}

	/**
	 * Ensure current session is bound with a valid login account, opening the
	 * login screen otherwise.
	 * 
	 * @return true if login otherwise false.
	 */
	public static boolean requireLogin(final Context context) {
		// Returns the state from before the login screen opens, not the result of logging in. A
		// false result only means the caller should not proceed yet.
		boolean login = isLoggedIn(context);
		if (!login) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return login;
	}

	/* 复制内容到剪贴板 */
	public static boolean copyToClipboard(final Context context,
			final String content) {
		boolean result = false;
		try {
			// API 11 and below use the legacy text clipboard and store the trimmed text. Newer
			// versions store the untrimmed content as ClipData labelled "Label". The else-if
			// covers every remaining version, so result is false only when something throws, such
			// as content.trim() on null content in the first branch.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(content.trim());
				result = true;
			} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Label", content);
				clipboard.setPrimaryClip(clip);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
