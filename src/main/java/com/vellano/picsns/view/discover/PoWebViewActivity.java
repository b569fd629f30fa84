/*
 * Hosts a bridged web view that loads a page address from the launch intent, resolved through
 * ServerUrls. It lets the page's script call native code by name through JsHandler objects
 * registered on the bridge. Each handler is built with a reference to this activity, and the
 * header's back button and the chrome client are wired the same way. The activity also takes
 * business results: for the two user-info result types, it builds a JSON description of the first
 * returned user and passes it to pendingCallback.
 */
package com.vellano.picsns.view.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.vellano.picsns.R;
import com.vellano.picsns.model.User;
import com.vellano.picsns.core.LinkOpener;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.util.ServerUrls;
import com.vellano.picsns.view.discover.jsbridge.BridgeWebView;
import com.vellano.picsns.view.discover.jsbridge.DefaultJsHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页 活动
 * 
 *
 */
@ContentView(R.layout.webview)
public class PoWebViewActivity extends HiActivity implements BusinessCallback {
	
    @ViewInject(R.id.webView) private BridgeWebView webView;
    @ViewInject(2131099687) private HeaderView headerView;
    @ViewInject(R.id.progressBar) ProgressBar progressBar;
    LinkOpener webStats;
    
    /**
     * Callback that onResult answers with the user JSON; invokeCallback skips it while it is null.
     */
    JsCallback pendingCallback;
    
    private JsHandler photoSelectHandler = new PhotoSelectHandler(this);// 选择图片
    private JsHandler nativeShareHandler = new NativeShareHandler(this);// 分享
    private JsHandler appInstalledHandler = new AppInstalledHandler(this);// 查询app是否安装
    private JsHandler copyPhotoTagHandler = new CopyPhotoTagHandler(this);
    private JsHandler loginUserIdHandler = new LoginUserIdHandler(this);
    private JsHandler isLoginHandler = new IsLoginHandler(this);
    
    /**
     * Cleared when either user-info result arrives.
     */
    boolean loading = false;
    
    
    private JsHandler getUserInfoHandler = new GetUserInfoHandler(this);
    private JsHandler concernUserHandler = new ConcernUserHandler(this);
    
    private JsHandler activityTagHandler = new ActivityTagHandler(this);// 加载活动标签
    private JsHandler userInfoPageHandler = new UserInfoPageHandler(this);
    private JsHandler photoDetailPageHandler = new PhotoDetailPageHandler(this);
    
    
    
    /**
     * Delivers a string result to the page's script, and does nothing when there is no callback.
     */
    static void invokeCallback(JsCallback cb,String result){
    	if(cb!=null){
    		cb.onResult(result);
    	}
    }

    /**
     * The handlers' argument from the page as JSON; empty when the page sent none or no JSON.
     */
    static JSONObject readArgs(String data){
    	try {
			if (data == null) {
				return new JSONObject();
			}
			return new JSONObject(data);
		} catch (JSONException e) {
			return new JSONObject();
		}
    }
    
    public static void reset(){
    	
    }
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        
        String uriStr;
        
        Intent intent = getIntent();
        // Both Exception and Error raised while reading the extra are caught and treated as no
        // address.
        try {
			uriStr = intent.getStringExtra("extra_uri");
		} catch (Exception e) {
			e.printStackTrace();
			uriStr = null;
		}catch(Error e){
			e.printStackTrace();
			uriStr = null;
		}
        
        // Without a non-empty address there is nothing to load, so the activity closes before any
        // web setup.
        if(intent==null || TextUtils.isEmpty(uriStr)){
        	finish();
        	return;
        }

        headerView.setLeftIcon(R.drawable.ic_back);
        headerView.setTitle("网页加载");
        headerView.setClickListener(new HeaderBackHandler(this));
        
        webStats = new LinkOpener();
        
        webView.setDefaultHandler(new DefaultJsHandler());
        
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        // The page is the server's: the po.server setting points it at the stand-in.
        webView.loadUrl(ServerUrls.resolve(uriStr));
        
        // Each name is the string the page's script calls by. The handler objects are created once
        // per activity in the field initialisers and reused for every call.
        webView.registerHandler("callPhotoSelect", photoSelectHandler);
        webView.registerHandler("callNativeShare", nativeShareHandler);
        webView.registerHandler("isAppInstalled", appInstalledHandler);
        webView.registerHandler("copyPhotoTag", copyPhotoTagHandler);
        webView.registerHandler("getLoginUserId", loginUserIdHandler);
        webView.registerHandler("isLogin", isLoginHandler);
        
        webView.registerHandler("getUserInfo", getUserInfoHandler);
        webView.registerHandler("concernUser", concernUserHandler);
        
        webView.registerHandler("callActivityTag", activityTagHandler);
        webView.registerHandler("callUserInfoPage", userInfoPageHandler);
        webView.registerHandler("callPhotoDetailPage", photoDetailPageHandler);
    }

	@Override
	public final void onResult(BusinessResult response) {

		// Both user-info result types take the same path; other result types are ignored.
		switch(response.type){
		
		case Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91:
		case Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO:
			
			loading = false;
			
			// A null or empty response still answers the callback, with isSuccess 0.
			if(response.data!=null && ((ApiResponse)response.data).items.size() != 0){
				User photoInfo = (User)((ApiResponse)response.data).items.get(0);
				invokeCallback(pendingCallback,buildUserJson(photoInfo));
				break;
			}else{
				invokeCallback(pendingCallback,buildUserJson(null));
			}
			break;
		}
	}

	private static String buildUserJson(User photoInfo){
		JSONObject obj = new JSONObject();
		
		try{
			if(photoInfo != null){
				obj.put("isSuccess", 1);
				
				obj.put("userId",photoInfo.getId());
				
				obj.put("nickName", photoInfo.getName());
				obj.put("faceIcon", photoInfo.getFaceIcon());
				obj.put("smallFaceIcon", photoInfo.getSmallFaceIcon());
				obj.put("middleFaceIcon", photoInfo.getMiddleFaceIcon());
				obj.put("originalFaceIcon", photoInfo.getOriginalFaceIcon());
				obj.put("signature", photoInfo.getBio());
				obj.put("phoneNumber", photoInfo.getPhoneNumber());
				obj.put("phoneCountryCode", photoInfo.getPhoneCountryCode());
				obj.put("sex", photoInfo.getSex());
				// The following key is filled from isVerified, as 1 or 0.
				obj.put("following", photoInfo.isVerified() ? 1 : 0);
				obj.put("province", photoInfo.getProvince());
				obj.put("city", photoInfo.getCity());
			} else {
				obj.put("isSuccess", 0);
			}
			
		}catch(Exception e){
			// If a getter or put throws, isSuccess is set to 0, but fields already put stay in the
			// JSON.
			try {
				obj.put("isSuccess", 0);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			
		}
		return obj.toString();
	}
}
