package com.vellano.picsns.view.po;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.vellano.picsns.core.analystics.HiAnalytics;

/**
 * Receives the location result for PoSendActivity and stops the client after the first call.
 */
public final class SendLocationListener implements BDLocationListener {
	final PoSendActivity activity;

	public SendLocationListener(PoSendActivity paramPoSendActivity) {
		this.activity = paramPoSendActivity;
	}

	@Override
	public final void onReceiveLocation(BDLocation paramBDLocation) {
		// With no location, the coordinates stay unset, so sending falls back to "0".
		if (paramBDLocation == null) {
			this.activity.locationClient.stop();
			HiAnalytics.submitEvent(this.activity, "9024");
		} else {
			Log.d("po", "定位返回码:" + paramBDLocation.getLocType());
			// 61 = GPS fix, 161 = network fix; anything else is reported as a failure
			if ((paramBDLocation.getLocType() != 61)
					&& (paramBDLocation.getLocType() != 161))
				HiAnalytics.submitEvent(this.activity, "9024");

			// Coordinates are stored only for a GPS or network fix; otherwise sending falls back to "0".
			this.activity.locationClient.stop();
			if ((paramBDLocation.getLocType() == 61)
					|| (paramBDLocation.getLocType() == 161)) {
				this.activity.longitude = String.valueOf(paramBDLocation
						.getLongitude());
				this.activity.latitude = String.valueOf(paramBDLocation
						.getLatitude());
			}
		}
	}
}
