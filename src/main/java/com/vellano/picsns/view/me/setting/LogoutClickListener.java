/*
 * Handles the logout confirmation. It submits the log-out business request with no callback and
 * wipes the locally held login state. It then finishes the settings screen, starts PoMainActivity
 * with tasktodo set to loginout, and dismisses the dialog. Nothing waits for the server reply, so
 * local state is cleared whatever the request's outcome.
 */
package com.vellano.picsns.view.me.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.vellano.picsns.PoApplication;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.push.PushChannel;
import com.vellano.picsns.model.User;

/**
 * 退出登录监听器
 */
final class LogoutClickListener implements DialogInterface.OnClickListener {
	final PoSettingActivity activity;


	LogoutClickListener(PoSettingActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 退出接口
	 */
	@Override
	public final void onClick(DialogInterface dialog, int a)
	{
		BusinessRequest loginoutRequest = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_LOG_OUT,
			null);
		BusinessFacade.getInstance().submit(loginoutRequest);
		Activity activity = this.activity;
		// Clears the stored login, user ID, session ID (-1), secret key and push channel before leaving.
		UserSession.clearLogin(activity);
		Constants.setUserID("");
		PoApplication poapp = (PoApplication)activity.getApplication();
		// The session user's ID and secret key are reset only when the application object is
		// present.
		if(poapp != null)
		{
			User user = poapp.getSession();
			user.setId(-1L);
			user.setSecretKey("");
		}
		PushChannel.clearChannelId();
		this.activity.finish();
		Intent intent = new Intent(this.activity, PoMainActivity.class);
		intent.putExtra("tasktodo", "loginout");
		this.activity.startActivity(intent);
		dialog.dismiss();
	}
}
