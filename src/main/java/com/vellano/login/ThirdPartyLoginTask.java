package com.vellano.login;

import org.json.JSONObject;

final class ThirdPartyLoginTask implements Runnable {
  final BaseActivity activity;
  private final String accessToken;
  private final String uid;
  private final int loginType;

  ThirdPartyLoginTask(BaseActivity activity, String accessToken, String uid, int loginType) {
    this.activity = activity;
    this.accessToken = accessToken;
    this.uid = uid;
    this.loginType = loginType;
  }

  /**
   * Body is {"accesstoken", "uid", "code": ""}; any failure is only printed, and then nothing is
   * posted to the handler.
   */
  @Override public final void run() {
    JSONObject accountInfo;
    try {
      accountInfo = new JSONObject();
      accountInfo.put("accesstoken", accessToken);
      accountInfo.put("uid", uid);
      accountInfo.put("code", "");
      BaseActivity.submitThirdPartLogin(activity, activity.handler, activity.progressDialog, accountInfo, loginType);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
