package com.vellano.login;

import android.os.Bundle;

import com.baidu.po.R;

/**
 * Its onCreate runs BaseActivity setup first, which sets the static fields other screens read
 * through MainActivity.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);

        findViewById(R.id.login_phone_number).setOnClickListener(new GoToLoginClickListener(MainActivity.this));

        findViewById(R.id.login_weixin).setOnClickListener(new ActionAndFinishClickListener(MainActivity.this));

        findViewById(R.id.login_qq).setOnClickListener(new SecondActionClickListener(MainActivity.this));

        findViewById(R.id.lgoin_weibo).setOnClickListener(new ThirdActionClickListener(MainActivity.this));

        findViewById(R.id.user_agreement).setOnClickListener(new UserAgreementClickListener(MainActivity.this));
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish so that 0, 0 turns off the exit animation for every way this
        // screen closes.
        overridePendingTransition(0, 0);
    }

}
