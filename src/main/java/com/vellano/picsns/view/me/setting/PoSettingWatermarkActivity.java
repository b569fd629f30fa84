/*
 * Settings screen with a single switch that reads and writes the watermark preference held by
 * AccountUtil. The switch is set from the stored value first and only then gets its listener, and
 * the header's back action closes the screen.
 */
package com.vellano.picsns.view.me.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.vellano.picsns.R;
import com.vellano.picsns.config.AccountUtil;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;

public class PoSettingWatermarkActivity extends Activity implements CompoundButton.OnCheckedChangeListener,
        ItemClickListener {

    private SwitchButton switchButton;
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_setting_watermark);

        headerView = (HeaderView) findViewById(R.id.header);
        headerView.setTitle(getResources().getString(R.string.activity_setting_watermark_name));
        headerView.setLeftIcon(R.drawable.ic_headerview_back_bg);
        headerView.setClickListener(this);

        switchButton = (SwitchButton) findViewById(R.id.changeBtn);
        switchButton.setChecked(AccountUtil.getInstance(this).isWatermarkEnabled());
        // Attaching the listener after setChecked keeps the initial state from being written back
        // as a change.
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is stored at once, and there is no separate save step.
        AccountUtil.getInstance(this).setWatermarkEnabled(isChecked);
    }

    @Override
    public final void onItemClick2(View view, int type) {
        // 1 is the back button
        if (1 == type) {
            finish();
        }
    }

}
