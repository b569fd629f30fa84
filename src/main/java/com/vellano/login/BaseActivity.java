package com.vellano.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.po.R;
import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.ThreadPools;
import com.vellano.login.model.ApiResponse;
import com.tencent.b.b.h.a;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity{

	/**
	 * These are static, so every BaseActivity onCreate overwrites them and the last created
	 * instance wins.
	 */
	public static a wxApi;
	public static String wxAppId;
	public static String wxAppKey;

	public static String qqAppId;
	public static String qqAppKey;
	public com.tencent.tauth.c tencentApi;
	public QqAuthListener qqListener;

	public com.sina.weibo.sdk.a.a.a weiboAuthApi;
	public static String weiboAppId;
	public static String weiboAppKey;

	public ProgressDialog progressDialog;
	public Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		wxAppId = getString(R.string.WX_APPID);
		wxAppKey = getString(R.string.WX_APPKEY);

		qqAppId = getString(R.string.QQ_APPID);
		qqAppKey = getString(R.string.QQ_APPKEY);

		weiboAppId = getString(R.string.WB_APPID);
		weiboAppKey = getString(R.string.WB_APPKEY);

		// MainActivity.wxAppId is the same static field assigned just above.
		wxApi = com.tencent.b.b.h.e.a(this, MainActivity.wxAppId);
		wxApi.a(MainActivity.wxAppId);

		tencentApi = com.tencent.tauth.c.a(MainActivity.qqAppId,
				this.getApplicationContext());
		qqListener = new QqAuthListener(this, (byte) 0);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("登录中...");
		progressDialog.setCancelable(true);
	}
	public final void loginWithWeChat() {// 微信登录
        if (!isPackageInstalled("com.tencent.mm")) {
            Toast.makeText(this, "请先安装微信客户端",
                        Toast.LENGTH_LONG).show();
        } else {

			// Each channel saves its own timing key: "104" here, "106" for QQ and "105" for Weibo.
			LoginUtils.saveLoginTiming(this, "104",
					System.currentTimeMillis());

			Toast.makeText(this, "第三方登录跳转中..",
					Toast.LENGTH_LONG).show();
            // send oauth request
            com.tencent.b.b.f.f req = new com.tencent.b.b.f.f();
            req.c = "snsapi_userinfo";
            req.d = "po_demo_test"; // 这里设置为不为空
            MainActivity.wxApi.a(req);
        }
    }

	public final void loginWithQq() {// QQ授权
		// 判断QQ客户端是否已经安装
		if (!isPackageInstalled("com.tencent.mobileqq")) {
			Toast.makeText(this, "请先安装QQ客户端",
					Toast.LENGTH_LONG).show();
		} else {

			LoginUtils.saveLoginTiming(this, "106",
					System.currentTimeMillis());

			// When tencentApi.b() is true, tencentApi.a() is called instead of starting a new
			// login with qqListener.
			if (!tencentApi.b()) {
				Toast.makeText(this, "第三方登录跳转中..",
						Toast.LENGTH_LONG).show();
				tencentApi.a(this, "all", qqListener);
			} else {
				tencentApi.a();
			}
		}

	}

	public final void loginWithWeibo() {// 登录新浪微博
		if (!isPackageInstalled("com.sina.weibo")) {
			Toast.makeText(this, "请先安装微博客户端",
					Toast.LENGTH_LONG).show();
		} else {

			LoginUtils.saveLoginTiming(this, "105",
					System.currentTimeMillis());

			Toast.makeText(this, "第三方登录跳转中..",
					Toast.LENGTH_LONG).show();
			com.sina.weibo.sdk.a.a_2 authInfo = new com.sina.weibo.sdk.a.a_2(this, MainActivity.weiboAppId,
					"https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,"
							+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
							+ "follow_app_official_microblog");
			weiboAuthApi = new com.sina.weibo.sdk.a.a.a(this, authInfo);
			weiboAuthApi.a(new WeiboAuthListener(this, (byte) 0));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ login result
		if (requestCode == 11101 && resultCode == -1) {
			com.tencent.connect.common.b.a();
			com.tencent.connect.common.b.a(data, qqListener);
		}
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
		if (weiboAuthApi != null) {
			weiboAuthApi.a(requestCode, resultCode, data);
		}

	}

	/**
	 * Must be called on the UI thread, because it shows the dialog before queueing the task.
	 */
	static void loginWithToken(BaseActivity activity, String accessToken, String uid, int accountType) {
		activity.progressDialog.show();
		ThreadPools.executeSingle(new ThirdPartyLoginTask(activity, accessToken, uid, accountType));
	}

	public static void handleWeChatResponse(final com.tencent.b.b.f.g baseResp, final Activity activity, final Handler handler) {

		// 处理完成之前显示进度条
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("登录中...");
		progressDialog.setCancelable(true);
		progressDialog.show();

		// Only a response code of 0 starts the login task, using the code from field e.
		switch (baseResp.a) {
		case 0:
				final String code = baseResp.e;
				ThreadPools.executeSingle(new ThirdPartLoginTask(code,activity, handler, progressDialog));
			break;
		default:
			progressDialog.dismiss();
			break;

		}

	
		
	}

	/**
	 * The result is handed to handler as a LoginResponseTask, so UI work happens on that handler's
	 * thread. Throws JSONException if the body cannot be built.
	 */
	static void submitThirdPartLogin(Activity activity, Handler handler, ProgressDialog progressDialog,
			JSONObject accountInfo, int accountType) throws JSONException {
		ApiClient.ensureSession(activity);
		JSONObject localJSONObject = new JSONObject();
		// Body shape is {"accounttype": type, "accountinfo": {...}}.
		localJSONObject.put("accounttype", accountType);
		localJSONObject.put("accountinfo", accountInfo);
		String paramJson = localJSONObject.toString();
		HashMap params = new HashMap();
		ApiClient apiClient = new ApiClient("https://api.example/account/ThirdPartLogin");
		ApiClient.fillCommonParams(params, activity, paramJson);
		ApiResponse response = apiClient.postRequest(params, paramJson, 6);
		handler.post(new LoginResponseTask(progressDialog, response, activity));
	}

    // 判断手机是否安装客户端
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            // A missing package throws NameNotFoundException, which is read as not installed.
            pm.getPackageInfo(packagename, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
