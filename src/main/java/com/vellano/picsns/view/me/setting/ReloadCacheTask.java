package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.core.cache.update.UpdateChecker;

final class ReloadCacheTask implements Runnable
{

	final PoSettingActivity activity;

	ReloadCacheTask(PoSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		UpdateChecker.checkUpdate(activity, activity.handler);
		// Message 2 is sent after checkUpdate returns: CacheHandler hides the loading dialog and
		// opens the feedback screen.
		activity.handler.sendEmptyMessage(2);
	}
}
