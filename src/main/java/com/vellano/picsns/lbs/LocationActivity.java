/*
 * Lets the user choose an address: it lists names of nearby places from a single Baidu location
 * fix, or accepts typed text. It returns the choice in the "extra_data" extra with RESULT_OK.
 * LocationReceiver fills the adapter when the fix arrives. LocationHeaderListener closes the
 * screen from the header without a result. Both reach into this activity's package-private fields.
 */
package com.vellano.picsns.lbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellano.picsns.R;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_lbs_location)
public class LocationActivity extends HiActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    LocationClient locationClient;

    @ViewInject(R.id.headerView)
    private HeaderView headerView;
    @ViewInject(R.id.resultList)
    private ListView  resultList;
    @ViewInject(R.id.emptyView)
    View              emptyView;
    @ViewInject(R.id.searchInput)
    EditText          searchInput;

    ArrayAdapter      adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @ViewInject field is used, or those fields are still null.
        ViewUtils.inject(this);
        
        // With a text view id of 0, ArrayAdapter expects the item layout itself to be a TextView.
        adapter = new ArrayAdapter<String>(this, R.layout.activity_lbs_location_list_item, 0);
        resultList.setAdapter(adapter);
        resultList.setEmptyView(emptyView);
        resultList.setOnItemClickListener(this);
        headerView.setLeftIcon(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.sub_address));
        headerView.setClickListener(new LocationHeaderListener(this));

        // 初始化
        locationClient = new LocationClient(this);
        // locationListener is a field initializer, so it already exists here even though it is
        // declared at the end of the class.
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        // Requesting the POI list is what gives LocationReceiver place names to list.
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
        // The fix arrives later in LocationReceiver.onReceiveLocation, which also stops the
        // client.
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        // Notification is turned off so clearing during teardown does not refresh the list.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        super.onDestroy();
    }

    @Override
    @OnClick(R.id.searchButton)
    public void onClick(View v) {
        String text = searchInput.getText().toString();
        // An empty field only shows a toast, and the screen stays open.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.makeToast(this, getString(R.string.empty_address)).show();
        } else {
            finishWithResult(text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        finishWithResult((String) adapter.getItem(position));
    }

    /**
     * Hides the keyboard before finishing, for both the typed text and a tapped list item.
     */
    private void finishWithResult(String text) {
        NavigationUtils.hideSoftKeyboardOf(searchInput);
        Intent intent = new Intent();
        intent.putExtra("extra_data", text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    LocationReceiver locationListener = new LocationReceiver(this);
}
