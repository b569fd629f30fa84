/*
 * Deletes each path in the activity's cacheDirs, or none when the array is null, and then always
 * sends message 4 so that CacheHandler resets the cache display.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.util.FileUtils;

import java.io.File;

final class ClearCacheTask implements Runnable
{

	final PoSettingActivity activity;

	ClearCacheTask(PoSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		File dir;
		for(int i = 0; activity.cacheDirs != null && i < activity.cacheDirs.length; i++)
		{
			dir = new File(activity.cacheDirs[i]);
			FileUtils.deleteFile(dir);
		}
		activity.handler.sendEmptyMessage(4);
	}
}
