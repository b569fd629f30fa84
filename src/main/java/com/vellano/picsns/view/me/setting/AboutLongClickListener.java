/*
 * On long press, copies the support email string to the clipboard through NavigationUtils and
 * shows the copy tip toast only when that call reports success.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ToastUtils;

final class AboutLongClickListener implements android.view.View.OnLongClickListener
{

	final PoSettingAboutActivity	activity;

	AboutLongClickListener(PoSettingAboutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view)
	{

		if(NavigationUtils.copyToClipboard(activity, activity.getString(R.string.support_email))) {
            ToastUtils.makeToast(activity, activity.getString(R.string.copy_email_tip)).show();
        }
		
		// Returning false reports the long press as not consumed.
		return false;
	}
}
