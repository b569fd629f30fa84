/*
 * Checks the update server and drives download and installation of an APK update. checkUpdate
 * builds the request with UpdateConfig and reads the XML reply with XmlUtils. It then either sends
 * handler message 1 or posts a ToastTask when anything fails or no update is offered. downloadApk,
 * reached from UpdateDialogListener.onConfirm, installs a valid cached APK or starts a
 * DownloadTask. The static downloading flag is shared with DownloadTask, and blocks a second
 * download while one is pending.
 */
package com.vellano.picsns.core.cache.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.ThreadPools;
import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.util.ApkInstaller;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.util.XmlRequest;
import com.vellano.picsns.view.me.setting.PoSettingActivity;
import com.vellano.picsns.view.me.setting.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * 更新检测<br>
 * 通过http请求从更新服务器检测更新<br>
 * 通过http请求下载apk类型更新包<br>
 * 
 */
public final class UpdateChecker {
	/** 当前是否正在下载apk文件 **/
	static boolean downloading = false;

	/**
	 * 检测更新<br>
	 * 检测过程产生的结果将会通过handler处理（Toast、显示软件更新对话框）
	 * 
	 * @param context
	 *            调用上下文
	 * @param handler
	 *            消息处理
	 */
	public static void checkUpdate(Context context, Handler handler) {
		try {
			String version = LoginUtils.getVersionName(context);
			int versionCode = NetworkUtils.getVersionCode(context);
			// The literal "156" is passed as the softId parameter of the request.
			String mUrl = UpdateConfig.buildUpdateUrl(version, versionCode, "156");
			XmlRequest request = new XmlRequest(mUrl);
			Document document = request.fetch();
			if (null == document) {
				postToast(context, handler);
				return;
			}
			// Only code "0" can lead to an update message; an empty code, "9" or any other value
			// ends with the error toast.
			String code = XmlUtils.getTagValue(document, "code");
			if (TextUtils.isEmpty(code)) {
				postToast(context, handler);
				return;
			}
			if ("0".equals(code)) {
				if (isUpdateNeeded(document, versionCode, version)) {
					String updateUrl = XmlUtils.getTagValue(document, "file");
					String appName = XmlUtils.getTagValue(document, "content");
					String newVersionCode = XmlUtils.getTagValue(document, "versionCode");
					// Falls back to the installed version code when the tag is missing or not
					// numeric.
					int verCode = versionCode;
					try {
						verCode = Integer.parseInt(newVersionCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
					int smartUpdateType = getSmartUpdateType(document);
					String updateType = XmlUtils.getTagValue(document, "version");
					// smartUpdateType为5时不发送更新对话框消息
					if (smartUpdateType != 5) {
						// The receiver gets the new version code in arg1 and a list in fixed
						// order: version name, file URL, content. Changing that order breaks the
						// reader.
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.arg1 = verCode;
						List<String> lst = new ArrayList<String>();
						lst.add(updateType);
						lst.add(updateUrl);
						lst.add(appName);
						msg.obj = lst;
						handler.sendMessage(msg);
					}
				} else {
					postToast(context, handler);
					return;
				}
			} else if ("9".equals(code)) {
				postToast(context, handler);
				return;
			} else {
				postToast(context, handler);
				return;
			}

		} catch (Exception e) {
			// Any exception from building the URL, fetching or parsing ends in the same error
			// toast.
			postToast(context, handler);
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Does nothing when context or handler is null, so the failure is then not shown at all.
	 */
	private static void postToast(Context context, Handler handler) {
		if (context != null && handler != null) {
			handler.post(new ToastTask(context));
		}
	}

	/**
	 * 判定是否需要更新<br>
	 * 服务器返回的版本号大于当前版本号时需要更新，否则比较版本名称
	 * 
	 * @param document
	 *            更新接口返回的xml文档
	 * @param currentVersionCode
	 *            当前版本号
	 * @param currentVersionName
	 *            当前版本名称
	 * @return 是否需要更新
	 */
	private static boolean isUpdateNeeded(Document document, int currentVersionCode, String currentVersionName) {
		// Returns true as soon as the server versionCode parses and is greater, e.g. 12 against
		// 11. A missing, equal, lower or non-numeric code falls through to the version-name check,
		// whose result decides.
		boolean ret = true;
		String result = XmlUtils.getTagValue(document, "versionCode");
		if (!TextUtils.isEmpty(result)) {
			try {
				if (Integer.parseInt(result) > currentVersionCode)
					return ret;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String vInfo = XmlUtils.getTagValue(document, "version");
		if (!NetworkUtils.isVersionMatch(vInfo, currentVersionName))
			ret = false;
		return ret;
	}

	private static int getSmartUpdateType(Document document) {
		String typeStr = XmlUtils.getTagValue(document, "smartUpdateType");
		// A missing or non-numeric smartUpdateType yields 0, so the update dialog message is still
		// sent.
		int ret = 0;
		if (!TextUtils.isEmpty(typeStr)) {
			try {
				ret = Integer.parseInt(typeStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * 下载apk文件并安装
	 * 
	 * @param context
	 *            上下文
	 * @param appName
	 *            apk name
	 * @param smartUpdateType
	 *            拼接在本地apk文件名中的编号
	 * @param updateUrl
	 *            apk下载地址
	 * 
	 */
	public static void downloadApk(Context context, String appName, int smartUpdateType, String updateUrl) {
		boolean hasFile = true;
		// The flag set below is cleared here on the install and invalid-URL paths, and by
		// DownloadTask on the download path.
		if (downloading) {
			return;
		}
		downloading = true;

		int split = updateUrl.lastIndexOf("/");
		int end = updateUrl.lastIndexOf(".apk");
		if (split != -1 && end != -1) {
			// Takes the text between the last "/" and the last ".apk" and appends the type. For
			// example, ".../pic_2.3.apk" with type 0 becomes "pic_2.3_0.apk".
			String appFileName = updateUrl.substring(split + 1, end) + "_" + smartUpdateType + ".apk";
			File file = new File(PicPaths.UPDATE_DIR + appFileName);
			String filePath = null;
			if (file.exists()) {
				filePath = file.getAbsolutePath();
				if (TextUtils.isEmpty(filePath)) {
					hasFile = false;
				} else if (context.getPackageManager().getPackageArchiveInfo(filePath, 0) == null) {
					hasFile = false;
				}
			} else {
				hasFile = false;
			}

			if (hasFile) {
				// 安装应用
				ApkInstaller.install(context, file);
				downloading = false;
			} else {
				// 开始在后台线程中下载应用
				ThreadPools.executeCached(new DownloadTask(context, updateUrl, appFileName, appName));
			}
		} else {
			ToastUtils.makeToast(context, context.getString(R.string.error_download_invalid_url)).show();
			downloading = false;
		}
	}

	/**
	 * 显示下载提示框
	 * 
	 * @param appName
	 *            apk name
	 * @param content
	 *            更新说明
	 * @param smartUpdateType
	 *            拼接在本地apk文件名中的编号
	 * @param updateUrl
	 *            apk下载地址
	 */
	public static void showUpdateDialog(Context context, String appName, int smartUpdateType, String updateUrl,
			String content) {
		UpdateDialog.create(context, appName, content).setCallback(
				new UpdateDialogListener(context, appName, smartUpdateType, updateUrl)).show();
		// Progress -1 posts a notification with only the title text.
		showDownloadNotification(context, appName, -1);
	}

	/**
	 * 显示下载通知
	 * 
	 * @param progress
	 *            数字编号(-1: 仅显示标题; 100: 下载完成; 101: 下载异常; 其他: 已下载百分比)
	 */
	public static void showDownloadNotification(Context context, String appFileName, int progress) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.download_notification, context.getString(
				R.string.pic_app_name, appFileName), System.currentTimeMillis());

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, PoSettingActivity.class), 134217728);

		notification.flags = Notification.FLAG_AUTO_CANCEL;
		String contentTitle = "";
		if (progress == -1) {
			contentTitle = context.getResources().getString(R.string.pic_checking_update);
		} else if (progress == 100) {
			contentTitle = context.getResources().getString(R.string.pic_checking_update) + " 下载完成!";
		} else if (progress == 101) {
			contentTitle = context.getResources().getString(R.string.pic_checking_update) + " 下载异常!";
		} else {
			contentTitle = context.getResources().getString(R.string.pic_checking_update) + " 已下载:" + progress + "%";
		}

		notification.setLatestEventInfo(context, contentTitle, context.getString(R.string.pic_app_name, appFileName), contentIntent);

		// The same notification ID is used on every call, so each update replaces the previous
		// notification instead of adding one.
		nm.notify(R.string.pic_checking_update, notification);
	}
}
