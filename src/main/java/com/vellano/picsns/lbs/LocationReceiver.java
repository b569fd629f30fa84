/*
 * Handles the Baidu location callback for LocationActivity. It reports analytics event "9024" for
 * a null or non-GPS/non-network fix. It stops the client after a fix and fills the activity's
 * adapter with nearby place names.
 */
package com.vellano.picsns.lbs;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;

import java.util.List;

public final class LocationReceiver implements BDLocationListener {
    final LocationActivity activity;

    public LocationReceiver(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // A null location returns before the client is stopped.
        if (location == null) {
            HiAnalytics.submitEvent(activity, "9024");
            return;
        }
        Log.d("po", "定位返回码:" + location.getLocType());
        // Other fix types are reported but still processed below.
        if(location.getLocType()!=BDLocation.TypeGpsLocation&&location.getLocType()!=BDLocation.TypeNetWorkLocation){
            HiAnalytics.submitEvent(activity, "9024");
        }
        // Stopping after a fix means the list is filled only once.
        activity.locationClient.stop();
        if(location.getPoiList()!=null){
            // Notification stays off while clearing and adding, and one notifyDataSetChanged call
            // follows. Null entries and POIs with empty names are skipped.
            activity.adapter.setNotifyOnChange(false);
            activity.adapter.clear();
            List<Poi> list = location.getPoiList();
            for(int i =0; i<list.size(); i++){
                Object obj = list.get(i);
                if(obj != null){
                    Poi poi = (Poi) obj;
                    if(!TextUtils.isEmpty(poi.getName())){
                        activity.adapter.add(poi.getName());
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }else {
            ((TextView)activity.emptyView).setText(R.string.no_location_data);
        }
    }
}
