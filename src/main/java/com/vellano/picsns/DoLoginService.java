/*
 * Tries an automatic login each time the service is started, then reports the outcome by broadcast
 * and stops. onStart submits a request through BusinessFacade with this service as callback.
 * onResult turns the reply into a boolean, logs analytics event "100" on success, and sends that
 * boolean in a "com.baidu.po_AUTO_LOGIN" broadcast. stopSelf comes last in both branches.
 */
package com.vellano.picsns;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;

/**
 * 启动时尝试自动登录，通过业务请求8001的返回结果判断是否登录成功
 */
public class DoLoginService extends Service implements BusinessCallback {

	/**
	 * Returning null means callers can only start this service, never bind to it.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Each start submits a fresh request 8001 with this service as listener; the outcome arrives
	 * later in onResult.
	 */
	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		BusinessRequest doLoginRequest = BusinessRequest.create(
				Constants.BUSINESS_CODE_LOGINSDK_AUTO_LOGIN, DoLoginService.this);
		doLoginRequest.callback = this;
		BusinessFacade.getInstance().submit(doLoginRequest);
	}

	@Override
	public final void onResult(BusinessResult response) {
		// Results of any other type fall through without stopping the service.
		switch (response.type) {
		case Constants.BUSINESS_CODE_LOGINSDK_AUTO_LOGIN:
			ApiResponse data = (ApiResponse) response.data;
			// A null payload and an empty item list both count as failure.
			if (data != null && data.items.size() != 0) { // 成功登录
				HiAnalytics.submitEvent(this, "100");
				sendLoginResult(true);
				// The broadcast is sent before stopping, so receivers always get the outcome
				// first.
				stopSelf();
			} else {
				// 自动登录失败，
				sendLoginResult(false);
				stopSelf();
			}
			break;
		}
	}

	private void sendLoginResult(boolean isValid) {
		// Receivers read the boolean extra "extra_auto_login_result": true on success, false
		// otherwise.
		Intent successIntent = new Intent("com.baidu.po_AUTO_LOGIN");
		successIntent.putExtra("extra_auto_login_result", isValid);
		sendBroadcast(successIntent);
	}

}
