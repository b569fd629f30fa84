package com.baidu.po.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.vellano.login.MainActivity;
import com.vellano.login.helper.LoginUtils;
import com.tencent.b.b.d.a;
import com.tencent.b.b.f.g;
import com.tencent.b.b.h.b;

public class WXEntryActivity extends Activity implements b {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both onCreate and onNewIntent pass the intent on, so a response is handled whether this
        // activity is new or reused.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // wxApi is a static set in BaseActivity.onCreate and stays null until one has been created
        // in this process.
        if (MainActivity.wxApi == null) {
            startActivity(LoginUtils.getLaunchIntent(this));
            finish();
            return;
        }
        MainActivity.wxApi.a(intent, this);
    }

    @Override
    public void onReq(a req) {
    }

    @Override
    public void onResp(com.tencent.b.b.d.b resp) {
        // Only responses of type g are passed on; all others are ignored.
        if (resp instanceof g) {
            MainActivity.handleWeChatResponse((g) resp, this,
                    new Handler());
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(LoginUtils.getLaunchIntent(this));
        finish();
    }

}
