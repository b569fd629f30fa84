/*
 * Links a ProgressDialog to page loads in FeedbackReplyActivity's WebView and reports load errors
 * back to that activity. onPageStarted dismisses any dialog still showing before it creates a new
 * one, so repeated page starts leave one dialog on screen. The finish and error callbacks dismiss
 * the dialog only while the activity is not finishing, and they swallow dismiss exceptions. On
 * error, the callback also sets the activity's statusText and shows a toast.
 */
package com.vellano.picsns.view.me.setting.feedback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ToastUtils;

final class FeedbackWebViewClient extends WebViewClient {
    private ProgressDialog progressDialog;
    final FeedbackReplyActivity activity;

    FeedbackWebViewClient(FeedbackReplyActivity activity) {
        this.activity = activity;
    }

    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(activity.getString(R.string.loading));
        this.progressDialog.show();
    }

    public final void onPageFinished(WebView view, String url) {
        // The dismiss is skipped once the activity is finishing, so the dialog is not touched
        // while its window is being torn down.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing()) && (!this.activity.isFinishing())) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void onReceivedError(WebView view, int errCode, String desc, String failingUrl) {
        if (!this.activity.isFinishing()) {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                try {
                    this.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Writes to the activity's statusText field directly, so that view must already have
            // been looked up in onCreate.
            this.activity.statusText.setText(this.activity.getString(R.string.load_feedback_failure));
            ToastUtils.makeToast(this.activity, this.activity.getString(R.string.load_feedback_failure)).show();
        }
    }
}
