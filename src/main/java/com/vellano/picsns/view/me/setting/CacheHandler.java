/*
 * Applies the results of the settings screen's background work to the activity. Every message
 * first dismisses the loading dialog, then its what code picks the update: 3 is a cache size text,
 * 4 is the end of a clear, 2 opens help and feedback, and 1 is version info for the update dialog.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.core.cache.update.UpdateChecker;
import com.vellano.picsns.util.ToastUtils;

import java.util.ArrayList;

final class CacheHandler extends Handler
{

	final PoSettingActivity activity;

	CacheHandler(PoSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		PoSettingActivity.dismissLoadingDialog(activity);
		switch(message.what)
		{
		default:
			break;
		
		case 3:
			String s = (String)message.obj;
			// Only a text containing a size unit counts as a cache. Null or any other text shows
			// the no-cache text and resets both cache flags.
			if(s != null && (s.contains("KB") || s.contains("MB") || s.contains("GB")))
			    {
                activity.hintText.setText(s);
            }
			else
			    {
                activity.hintText.setText("无缓存");
                PoSettingActivity.resetHasCache(activity);
                PoSettingActivity.resetCacheState(activity);
            }
			    // When clearing is set, the clear starts only after this size result has arrived.
			    if(activity.clearing) {
            activity.startClearCache();
        }
			break;

		// Sent by ReloadCacheTask after the update check of the help and feedback row.
		case 2:
			activity.startActivity(new Intent(activity, PoSettingHelpFeedbackActivity.class));
			break;

		case 4:
			// Message 4 comes from ClearCacheTask after its delete loop finishes.
			PoSettingActivity.resetClearing(activity);
		    if(activity.clearDialog != null && activity.clearDialog.isShowing()) {
		        activity.clearDialog.dismiss();
		    }
			activity.hintText.setText("无缓存");
			PoSettingActivity.resetHasCache(activity);
			PoSettingActivity.resetCacheState(activity);
			ToastUtils.makeToast(activity, "缓存清理完毕").show();
			break;

		case 1:
			final int versionCode = message.arg1;
            final ArrayList versionInfoList = (ArrayList)message.obj;
			// The list holds the version, the download URL and the notes as its first three
			// entries, removed from the front in that order, while arg1 carries the version code.
			// A list with fewer than three entries shows nothing.
			if(versionInfoList != null && versionInfoList.size() >= 3)
			{
				String version = (String)versionInfoList.remove(0);
                String downloadUrl = (String)versionInfoList.remove(0);
				String updateNotes = (String)versionInfoList.remove(0);
				if(activity != null)
				{
					activity.checkVersion(version);
					UpdateChecker.showUpdateDialog(activity, version, versionCode, downloadUrl, updateNotes);
				}
			}
			break;
		}
	}
}
