/*
 * Builds a list of share destinations once per instance and sends text plus an image to one of
 * them by an explicit Intent. The constructor registers known destinations under fixed ids, then
 * queries the installed ACTION_SEND activities: it enables the known ones that are present and
 * appends every unknown one. Each public share method maps to one fixed id. The Uri variants share
 * directly; the URL variants first resolve a cached local copy and, if it is missing, load the
 * image through ImageLoader, whose callback posts back through handler to finish the share. The
 * instance must be built on a thread with a Looper, because new Handler() binds to that thread.
 */
package com.vellano.picsns.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ShareHelper {
	private Context context;
	/**
	 * Ordered destinations, looked up by id with the first match winning. Registered entries stay
	 * disabled until queryShareTargets finds an installed activity for them.
	 */
	private List shareTargets = new ArrayList();
	/**
	 * Holds every registered destination keyed by "package/activity", including entries kept out
	 * of the list. queryShareTargets matches installed activities against these keys.
	 */
	private Map targetMap = new HashMap();
	/**
	 * ShareImageCallback posts through this handler, so a deferred share runs on the thread that
	 * constructed this helper.
	 */
	Handler handler;

	public ShareHelper(Context context) {

		this.context = context;
		// id, package, activity, app name, label, icon, shown by default
		addTarget("com.tencent.mm1", "com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI", 2131230760,
				2131230760, 2130837803,
				true);

		addTarget("com.sina.weibo", "com.sina.weibo",
				"com.sina.weibo.ComposerDispatchActivity", 2131230765,
				2131230765,
				2130837809, true);

		// Entries added with false exist only in targetMap. If their package and activity are
		// installed, queryShareTargets copies that package and class into the listed entry with
		// the same id, so one id points at whichever variant is installed.
		addTarget("com.sina.weibo", "com.sina.weibog3",
				"com.sina.weibog3.EditActivity",
				2131230765,
				2131230765,
				2130837809, false);

		addTarget("com.sina.weibo","com.sina.weibo","com.sina.weibo.composerinde.ComposerDispatchActivity",2131230765,2131230765,2130837809,
		 false );

		addTarget("com.tencent.mobileqq", "com.tencent.mobileqq",
				"com.tencent.mobileqq.activity.JumpActivity",
				2131230763,
				2131230763, 2130837797, true);

		addTarget("com.tencent.mobileqq", "com.tencent.qqlite",
				"com.tencent.mobileqq.activity.JumpActivity",
				2131230763,
				2131230763, 2130837797,
				false);

		addTarget("com.qzone", "com.qzone",
				"com.qzone.ui.operation.QZonePublishMoodActivity",
				2131230762,
				2131230762,
				2130837800, true);

		addTarget("com.qzone", "com.qzone",
				"com.qzonex.module.operation.ui.QZonePublishMoodActivity",
				2131230762,
				2131230762,
				2130837800, false);

		addTarget("com.tencent.mm2", "com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI",
				2131230761,
				2131230761,
				2130837803, true);

		addTarget("com.android.email", "com.android.email",
				"com.android.email.activity.MessageCompose",
				2131230761,
				2131230761,
				2130837803, true);

		// Must run after every addTarget call, since it decides which installed activities are
		// known from the completed targetMap.
		queryShareTargets();
		handler = new Handler();
	}

	/**
	 * label and appName are string resource ids and icon is a drawable id, all resolved
	 * immediately. overwrite true also appends the target to the visible list. A later call with
	 * the same package/activity key replaces the earlier map entry.
	 */
	private void addTarget(String id, String packName, String wantsName,
			int appName, int label, int icon, boolean overwrite) {
		ShareTarget shareTarget = new ShareTarget();
		shareTarget.setId(id);
		shareTarget.setPackageName(packName);
		shareTarget.setLabel(context.getString(label));
		shareTarget.setAppName(context.getString(appName));
		shareTarget.setClassName(wantsName);
		shareTarget.setIcon(context.getResources().getDrawable(icon));
		targetMap.put(packName + "/" + wantsName, shareTarget);
		if (overwrite) {
			shareTargets.add(shareTarget);
		}
	}

	private void queryShareTargets() {
		Intent filter = new Intent(Intent.ACTION_SEND);
		filter.setType("text/plain");
		filter.setType("image/*");
		final PackageManager pm = context.getPackageManager();
		List menditems = pm.queryIntentActivities(filter,
				PackageManager.MATCH_DEFAULT_ONLY);
		Iterator it = menditems.iterator();
		while (it.hasNext()) {
			ResolveInfo item = (ResolveInfo) it.next();
			String packName = item.activityInfo.packageName;
			String wantsName = item.activityInfo.name;
			// A known key is matched to the listed entry by id, not by object. For example, if
			// only the false-registered variant of an id is installed, the listed entry of that id
			// takes the variant's package, class and system label.
			if (targetMap.containsKey(packName + "/" + wantsName)) {
				ShareTarget existTarget = (ShareTarget) targetMap.get(packName
						+ "/" + wantsName);
				String id = existTarget.getId();

				int index = -1;
				for (int i = 0; i < shareTargets.size(); i++) {
					ShareTarget target = (ShareTarget) shareTargets.get(i);
					if (target.getId().equals(id)) {
						index = i;
						break;
					}
				}
				// Removing and reinserting at the same index keeps the constructor's list order,
				// and the icon stays the one from addTarget. When two installed activities map to
				// one id, the one met later in the query wins.
				if (index != -1) {
					ShareTarget removedTarget = (ShareTarget) shareTargets
							.remove(index);
					removedTarget.setPackageName(packName);
					removedTarget.setClassName(wantsName);
					removedTarget.setLabel(item.loadLabel(pm).toString());
					removedTarget.enable(); // 如果这个包名存在即可用.
					shareTargets.add(index, removedTarget);
				}

			} else {
				// An unknown activity becomes a new enabled entry whose id is its package name.
				// Several activities from one package therefore share an id, and shareToTarget
				// picks the first of them.
				ShareTarget target = new ShareTarget();
				target.setId(packName);
				target.setPackageName(packName);
				target.setLabel(item.loadLabel(pm).toString());
				target.setIcon(item.activityInfo.loadIcon(pm));
				target.setClassName(wantsName);
				target.enable();
				shareTargets.add(target);
			}
		}
	}

	/**
	 * Checks run in this order: a null uri shows a message and stops; an id not in the list
	 * returns silently; a disabled target shows the app-name message. Only an enabled target gets
	 * an explicit ACTION_SEND to its package and class, and a launch failure shows the same
	 * app-name message.
	 */
	void shareToTarget(String targetType, String text,
			Uri uri) {
		if (uri == null) {
			ToastUtils.makeText(context,
					context.getString(2131230757))
					.show();
			return;
		}

		ShareTarget shareTarget = null;
		for (int i = 0; i < shareTargets.size(); i++) {
			ShareTarget jarget = (ShareTarget) shareTargets.get(i);
			if (jarget.getId().equals(targetType)) {
				shareTarget = (ShareTarget) shareTargets.get(i);
				break;
			}
		}

		if (shareTarget == null) {
			// Invalid share target, bailout.
			return;
		}

		// Null text becomes empty, so the extras below never carry null.
		text = text == null ? "" : text;
		if (shareTarget.isEnabled()) {
			Intent intentText = new Intent(android.content.Intent.ACTION_SEND);
			intentText.setType("text/plain");
			intentText.putExtra(Intent.EXTRA_SUBJECT, "");
			intentText.putExtra(Intent.EXTRA_TEXT, text);
			intentText.putExtra("sms_body", text);
			intentText.putExtra("Kdescription", text);
			intentText.setType("image/*");
			intentText.putExtra(Intent.EXTRA_STREAM, uri);
			ComponentName componentName = new ComponentName(
					shareTarget.getPackageName(), shareTarget.getClassName());
			intentText.setComponent(componentName);
			// NEW_TASK is required because context need not be an Activity.
			intentText.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intentText);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.makeText(
						context,
						String.format(
								context.getString(2131230758),
								shareTarget.getAppName()))
						.show();
			}

		} else {
			ToastUtils.makeText(
					context,
					String.format(
							context.getString(2131230758),
							shareTarget.getAppName())).show();
		}
	}

	public final void shareImageToTimeline(String text, Uri fileUri) {
		shareToTarget("com.tencent.mm2", text, fileUri);
	}

	public final void shareImageToWechat(String text, Uri fileUri) {
		shareToTarget("com.tencent.mm1", text, fileUri);
	}

	public final void shareImageToWeibo(String text, Uri fileUri) {
		shareToTarget("com.sina.weibo", text, fileUri);
	}

	public final void shareImageToQzone(String text, Uri fileUri) {
		shareToTarget("com.qzone", text, fileUri);
	}

	public final void shareImageToQq(String text, Uri fileUri) {
		shareToTarget("com.tencent.mobileqq", text, fileUri);
	}

	/**
	 * Like the Uri wrappers above, but the image comes from a URL through shareImageByUrl.
	 */
	public final void shareTextToTimeline(String text, String imageUrl) {
		shareImageByUrl("com.tencent.mm2", text, imageUrl);
	}

	public final void shareTextToWechat(String text, String imageUrl) {
		shareImageByUrl("com.tencent.mm1", text, imageUrl);
	}

	public final void shareTextToWeibo(String text, String imageUrl) {
		shareImageByUrl("com.sina.weibo", text, imageUrl);
	}

	public final void shareTextToQzone(String text, String imageUrl) {
		shareImageByUrl("com.qzone", text, imageUrl);
	}

	public final void shareTextToQq(String text, String imageUrl) {
		shareImageByUrl("com.tencent.mobileqq", text, imageUrl);
	}

	/**
	 * A null or empty imageUrl does nothing. The shared file is the cache path plus ".png": a
	 * cache path /c/abc is shared as /c/abc.png, copied from /c/abc first when only that exists.
	 * If neither file exists, the image is loaded and ShareImageCallback repeats the copy and the
	 * share.
	 */
	private void shareImageByUrl(String targetType, String text, String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			String localPath = FileUtils.getCachePath(context, imageUrl);
			File file = new File(localPath + ".png");
			if (!file.exists() && new File(localPath).exists()) {
				FileUtils.copyFile(localPath, localPath + ".png");
			}
			if (file.exists()) {
				shareToTarget(targetType, text, Uri.fromFile(file));
			} else {
				ImageLoader.getInstance().loadImage(
								imageUrl,
								new ShareImageCallback(this, localPath,
										targetType, text, file));
			}

		}
	}
}
