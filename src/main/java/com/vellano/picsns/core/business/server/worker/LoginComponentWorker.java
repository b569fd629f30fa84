/*
 * Worker that forwards the JSON body to static login methods found by reflection instead of
 * posting it itself. For a business code, doWork calls loginApi_ plus the code, taking (Context,
 * String), on the login helper class. It then parses the returned JSON string into an ApiResult
 * and passes that to its own serverApi_ method for the same code to build the ApiResponse. No
 * protocol headers or URL are used. Any reflection failure is logged, and doWork returns null.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.ApiResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginComponentWorker extends AbstractWorker {

	LoginComponentWorker(Context context) {
		super(context);
	}
	
	public LoginComponentWorker(Context context, int businessCode) {
		super(context, businessCode);
	}
	
	@Override
	protected boolean needEncrypt() {
		return false;
	}
	
	@Override
	protected void initProtocol(String body) {
		
	}

	@Override
	protected ApiResponse doWork(HashMap params, String body) {
		
		Method method;
		String response = null;
		String API_METHOD_NAME = "loginApi_" + mBusinessCode;
		try {
			// Loaded by name, so an absent login helper class surfaces as ClassNotFoundException
			// and a null result.
			Class c = Class.forName("com.vellano.login.helper.LoginServerApi");
			method = c.getDeclaredMethod(API_METHOD_NAME, Context.class, String.class);
			if (method != null) {
				method.setAccessible(true);
				// The target is static, hence the null receiver; the String it returns is the only
				// input to parseLoginReturnJson.
				response = (String) method.invoke(null, mContext, body);
			}
			
			API_METHOD_NAME = "serverApi_" + mBusinessCode;
			// The handler is looked up on the runtime class with an ApiResult parameter, so each
			// supported code needs a matching serverApi_ method here.
			method = getClass().getDeclaredMethod(API_METHOD_NAME, ApiResult.class);
			if (method != null) {
				method.setAccessible(true);
				return (ApiResponse) method.invoke(this, parseLoginReturnJson(response));
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Never returns null. For a null or non-JSON body, the new ApiResult is returned without any
	 * setter called; a JSON body that lacks resultCode gets -1.
	 */
	private static ApiResult parseLoginReturnJson(String body)  {
		
		ApiResult result = new ApiResult();
		if (body != null) {
			try {
				JSONObject json = new JSONObject(body);
				
				result.setResultCode(json.optInt("resultCode", -1));
				result.setResultMessage(json.optString("resultMessage", null));
				result.setResponseJson(json.optString("responseJson", null));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public String getUrl() {
		return null;
	}
	
	
	private ApiResponse serverApi_8001(ApiResult apiResult) {
		
		ApiResponse response = new ApiResponse();
		String json = apiResult.getResponseJson();
		
		// Success requires resultCode 0, a non-empty payload and isSuccess; the raw JSON string
		// becomes the single item.
		if (apiResult.getResultCode() == 0 && !TextUtils.isEmpty(json)
				&& apiResult.isSuccess()) {
			/*
			 * 用户登录成功，则向Api层mask登录ok
			 */
			Constants.setUserID(UserSession.getUserId(mContext));
			response.items.add(json);
		}else{
			// A failed login submits analytics event "102" and returns a response with no items.
			HiAnalytics.submitEvent(mContext.getApplicationContext(), "102");
		}
		
		return response;
	}
	
	/***
	 * 获取用户信息
	 * */
	private ApiResponse serverApi_8002(ApiResult apiResult) {
		
		ApiResponse response = new ApiResponse();
		String json = apiResult.getResponseJson();
		if (apiResult.getResultCode() == 0 && !TextUtils.isEmpty(json)
				&& apiResult.isSuccess()) {
			try {
				// Parsed only to check that the payload is valid JSON before parseUser; invalid
				// text is logged and leaves items empty.
				new JSONObject(json);
				
				User user = parseUser(json);
				response.items.add(user);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return response;
	}
	
	private ApiResponse serverApi_8003(ApiResult apiResult){
		return null;
	}
	
	
	private ApiResponse serverApi_8004(ApiResult apiResult){
		return null;
	}
	
	private ApiResponse serverApi_8005(ApiResult apiResult) {
		
		ApiResponse response = new ApiResponse();
		// Copies the code, message and raw payload through unchanged whatever the outcome, so the
		// single item may be null.
		response.setResultCode(apiResult.getResultCode());
		response.setMessage(apiResult.getResultMessage());
		response.items.add(apiResult.getResponseJson());
		
		return response;
	}

	
}
