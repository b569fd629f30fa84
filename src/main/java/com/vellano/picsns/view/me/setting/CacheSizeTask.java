/*
 * Measures the activity's cache directories with FileUtils and sends the resulting size text to
 * the activity handler as message 3, which CacheHandler displays.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Message;

import com.vellano.picsns.util.FileUtils;

final class CacheSizeTask implements Runnable
{

	final PoSettingActivity activity;

	CacheSizeTask(PoSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		Message posMsg = activity.handler.obtainMessage();
		posMsg.what = 3;
		posMsg.obj = FileUtils.getCacheSizeText(activity.cacheDirs);
		activity.handler.sendMessage(posMsg);
	}
}
