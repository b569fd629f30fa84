// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): a device that reports one network fix after start().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			// Each fix here has the same fixed position with the network type, whatever openGps
			// asks, unlike the Baidu SDK, which reports the device's measured location.
			boolean bd09 = "bd09ll".equalsIgnoreCase(option.coorType);
			List<Poi> pois = null;
			if (option.needPoiList) {
				pois = new ArrayList<Poi>();
				for (String name : Arrays.asList("天安门广场", "故宫博物院", "中山公园", "国家博物馆", "王府井大街")) {
					pois.add(new Poi(name));
				}
			}
			// Tiananmen: the BD-09 position, or GCJ-02 (about 0.006/0.0065 degrees less) for other coordinate types.
			BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation, bd09 ? 39.915119 : 39.908722,
					bd09 ? 116.403963 : 116.397499, pois);
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(fix);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
