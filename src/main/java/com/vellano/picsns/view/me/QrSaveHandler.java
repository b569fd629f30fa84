/*
 * Shows the toast for a QR save and dismisses the activity's menu dialog: message 0 follows a
 * save, and 1 follows an invalid bitmap. Other message values do nothing.
 */
package com.vellano.picsns.view.me;

import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.ViewHelper;

final class QrSaveHandler extends Handler {
    final MyQrCodeActivity activity;

    QrSaveHandler(MyQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtils.makeText(activity, "保存二维码成功").show();
                ViewHelper.dismissSafely(activity.menuDialog);
                break;

            case 1:
                ToastUtils.makeText(activity, "保存二维码失败").show();
                ViewHelper.dismissSafely(activity.menuDialog);
                break;
        }
    }

}
