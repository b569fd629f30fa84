/*
 * Keeps login state in three places in step: the user id stored by LoginUtils, the session id held
 * by ApiClient, and the user id string in Constants. isLoggedIn needs a positive stored id and a
 * non-empty session id, and clearLogin breaks both and drops the auto-login token. restoreSession
 * and saveSession first refresh Constants from the stored id, then fill the application's shared
 * User session object.
 */
package com.vellano.picsns.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.model.User;
import com.vellano.picsns.core.business.server.Constants;

public final class UserSession {

    /** 是否登录 */
    public static boolean isLoggedIn(Context context) {

        // Both checks must pass; clearLogin stores -1 and "", so either check alone already yields
        // false.
        return LoginUtils.getUserId(context) > 0 && !TextUtils.isEmpty(ApiClient.getSessionId());
    }

    public static String getUserId(Context context) {

        // Concatenates the stored long, so after clearLogin this returns "-1".
        return "" + LoginUtils.getUserId(context) ;
    }

    /** 清除登录信息 */
    public static void clearLogin(Context context) {

        long userId = 0;
        try {
            userId = Long.parseLong("-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The value is -1, not 0, and the "> 0" tests in isLoggedIn and restoreSession both reject
        // it.
        LoginUtils.saveUserId(context, userId);

        ApiClient.setSessionIdUnchecked("");

        LoginUtils.saveAutoLoginToken(context, null);

        Constants.setUserID("0");
    }

    /** 恢复登录信息 */
    public static void restoreSession(Activity activity) {
        // Runs before the application check, so Constants is updated even when the method returns
        // early.
        Constants.setUserID(getUserId(activity));

        PoApplication app = (PoApplication) activity.getApplication();

        if (app == null) {
            return;
        }

        User user = app.getSession();

        long userId = LoginUtils.getUserId(activity);

        String rsk = ApiClient.getSessionId();

        // Same test as isLoggedIn; when it fails, the session object keeps the values it had.
        if (userId > 0 && ! TextUtils.isEmpty(rsk)) {
            user.setId(userId);
            user.setSecretKey(rsk);
        }

    }

    /** 保存登录信息 */
    public static void saveSession(Activity activity, User user) {
        // Taken from the stored login id, not from the passed user, and set before the null
        // checks.
        Constants.setUserID(getUserId(activity));

        PoApplication app = (PoApplication) activity.getApplication();

        if (app == null || user == null) {
            return;
        }

        // Copies field by field into the application's existing session object, so holders of that
        // object see the new values. Fields not listed, such as phoneNumber and smallFaceIcon, keep their old
        // values.
        User session = app.getSession();

        session.setId(user.getId());
        session.setName(user.getName());
        session.setFaceIcon(user.getFaceIcon());
        session.setBio(user.getBio());
        session.setSex(user.getSex());
        session.setVerified(user.isVerified());
        session.setBirthday(user.getBirthday());
        session.setCity(user.getCity());
        session.setProvince(user.getProvince());
        session.setOriginalFaceIcon(user.getOriginalFaceIcon());
        session.setPhoneCountryCode(user.getPhoneCountryCode());
    }
}
