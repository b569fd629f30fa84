/*
 * Shows the user's feedback history as a server-rendered page in a WebView, under a header whose
 * back icon closes the screen. onCreate builds the list URL from FeedbackUtil.listUrl plus a
 * language query, then lets FeedbackUtil.buildUrl append the device parameters and sign. If there
 * is no connection it only shows a toast and loads nothing. FeedbackWebViewClient drives the
 * loading dialog and writes failures into statusText, which is why that field is package-visible.
 */
package com.vellano.picsns.view.me.setting.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;

/**
 * <p>FeedbackReplyActivity</p> 意见反馈跟踪界面
 */
public class FeedbackReplyActivity extends HiActivity implements ItemClickListener {

    private WebView webView;
    private FeedbackUtil feedbackUtil;
    private HeaderView header;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call has to come before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbacklist);
        feedbackUtil = new FeedbackUtil(this);
        statusText = (TextView) findViewById(R.id.status);
        webView = (WebView) findViewById(R.id.webview);
        FeedbackWebViewClient client = new FeedbackWebViewClient(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        if (!FeedbackUtil.isNetworkAvailable(this)) {
            ToastUtils.makeToast(this, getString(R.string.no_network))
                    .show();
        } else {
            // Contact and content are null, so buildUrl omits usercontact and bugcontent. The base
            // already holds "?lan=zh" or "?lan=en", so every appended parameter is joined with
            // "&", giving for example "...?lan=en&itemcode=...&sign=...".
            webView.loadUrl(com.vellano.picsns.util.ServerUrls.resolve(feedbackUtil.buildUrl(null, null, NetworkUtils.isChinese(this) ?
            /* 中文用户反馈地址 */
            (FeedbackUtil.listUrl + "?lan=zh")
            /* 其它语言用户反馈地址 */
            : (FeedbackUtil.listUrl + "?lan=en"))));
        }
        // The header is set up after the network branch either way, so the back action works even
        // when nothing was loaded.
        header = (HeaderView) findViewById(R.id.header);
        header.setBackgroundColor(getResources().getColor(R.color.pale_lilac));
        header.setTitle(getResources().getString(R.string.feedback_list));
        header.setLeftIcon(R.drawable.back_btn_selector);
        header.setClickListener(this);
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Only position 1 is handled; clicks at other positions are ignored.
        switch (position) {
            // 返回
            case 1:
                finish();
                break;
        }
    }

}
