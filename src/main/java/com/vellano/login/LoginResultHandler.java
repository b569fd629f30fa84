/*
 * Handles a login ApiResponse on LoginActivity's handler and reaches the activity through the
 * originating LoginRequestTask. On failure it submits an analytics event by reflection and shows
 * the server's message as a toast. On success it stores the session, the user id and the
 * auto-login token, reports the elapsed login time and opens the success screen.
 */
package com.vellano.login;

import android.content.Context;
import android.widget.Toast;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.AnalyticsReporter;
import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

final class LoginResultHandler implements Runnable {

    final LoginRequestTask request;

    private final ApiResponse loginResult;

    LoginResultHandler(final LoginRequestTask request, final ApiResponse loginResult) {
        this.request = request;
        this.loginResult = loginResult;
    }

    @Override
    public final void run() {
        // The dialog is dismissed before branching, so it closes on both success and failure.
        this.request.activity.progressDialog.dismiss();
        if (!this.loginResult.isSuccess()) {
            final Context context = this.request.activity.getApplicationContext();
            // If the analytics class or its static method is absent, the exception is printed and
            // the toast still shows.
            try {
                final Class c = Class.forName("com.vellano.picsns.core.analystics.HiAnalytics");
                Method m = null;
                if (c != null) {
                    m = c.getDeclaredMethod("submitEvent", Context.class, String.class,
                            String.class);
                }
                if (m != null) {
                    m.setAccessible(true);
                    m.invoke(null, context, "102", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(this.request.activity.getApplicationContext(),
                    this.loginResult.getResultMessage(), Toast.LENGTH_LONG).show();
        } else {
            try {
                final String responseJson = this.loginResult.getResponseJson();
                final JSONObject jsonObject = new JSONObject(responseJson);
                // getLong and getString throw if a key is missing, which jumps to the catch. In
                // that case nothing is stored and the activity stays open.
                final long userId = jsonObject.getLong("userid");
                final String sessionId = jsonObject.getString("SessionId");
                final String autoLoginToken = jsonObject.getString("AutoLoginToken");
                ApiClient.setSessionId(sessionId);
                LoginUtils.saveUserId(this.request.activity, userId);
                LoginUtils.saveAutoLoginToken(this.request.activity, autoLoginToken);
                // Time elapsed since the start saved by saveLoginTiming. If no start was saved,
                // the stored 0 makes diff the full current epoch milliseconds.
                final long diff = System.currentTimeMillis()
                        - LoginUtils.getLoginStartTime(this.request.activity
                        .getApplicationContext());
                AnalyticsReporter.reportEventDuration(
                        this.request.activity.getApplicationContext(),
                        "", "",
                        diff);
                // Navigation and finishing come last, after all login state has been saved.
                this.request.activity.startActivity(LoginUtils.buildLoginSuccessIntent(this.request.activity, userId, sessionId));
                this.request.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
