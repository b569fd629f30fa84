/*
 * Static helpers that check whether a file parses as an APK and open the system installer on it.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public final class ApkInstaller {

	public static void install(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets the install screen start from a non-Activity context, such as a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isApkValid(Context context, String path) {
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package, which
		// gives false here.
		return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}
}
