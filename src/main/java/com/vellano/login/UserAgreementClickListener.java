/*
 * Click handler that opens the user agreement with an intent whose action comes from a string
 * resource. The intent is limited to the package named by another resource.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

import com.baidu.po.R;

final class UserAgreementClickListener implements View.OnClickListener {

    final MainActivity activity;

    UserAgreementClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Any failure, such as no activity in that package handling the action, is printed and the
        // click does nothing.
        try {
            final String url = this.activity.getString(R.string.user_agreement_intent);
            final Intent intent = new Intent(url);
            intent.setPackage(this.activity.getString(R.string.used_in_package));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
