/*
 * Static entry points that each return a JSON string with the resultCode, resultMessage and
 * responseJson keys, built by assemblyData. Calls 8002, 8004 and 8005 proceed if the session is
 * valid or a fetched one is non-empty. They retry once with a fresh session when the reply is
 * unsuccessful but hasError is false. Exceptions become resultCode -1 with the exception message.
 */
package com.vellano.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.login.model.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginServerApi {
	private static final String TAG = "LoginServerApi";
	
	/**
	 * Key names of the JSON object that assemblyData returns to callers.
	 */
	public static final String EXTRA_RESULT_CODE = "resultCode";
	public static final String EXTRA_RESULT_MESSAGE = "resultMessage";
	public static final String EXTRA_RESPONSE_JSON = "responseJson";
	
	/** 自动登录，成功时返回会话ID */
    public static String loginApi_8001(final Context context, final String inputData) {
    	// Success needs both a non-empty session and a stored user id above zero. The default id
    	// of -1 from getUserId yields resultCode -1 and a failure message.
    	final String sessionId = ApiClient.fetchSession(context, true);
		if (TextUtils.isEmpty(sessionId) || LoginUtils.getUserId(context) <= 0) {
			return assemblyData(-1, "自动登录失败", null);
		}else {
			// On success the session id itself is placed under responseJson.
			return assemblyData(0, null, sessionId);
		}
    }
    
    /** 获取用户资料信息 */
    public static String loginApi_8002(final Context context, final String inputData){
    	String returnData = null;
    	try {
    		// Short-circuits, so fetchSession runs only when the current session is not valid.
    		if (ApiClient.isSessionValid(context) || !TextUtils.isEmpty(ApiClient.fetchSession(context, true))) {
    			ApiResponse apiResponse = getCurrentUserInfo(context);
    			// Retries once, only when the server replied unsuccessfully with hasError false
    			// and a freshly fetched session is non-empty. Otherwise the first response is
    			// kept.
    			if (!apiResponse.isSuccess() && !apiResponse.hasError()) {
    				final String sessionId = ApiClient.fetchSession(context, true);
    				if (!TextUtils.isEmpty(sessionId)) {
    					apiResponse = getCurrentUserInfo(context);
					}
    			}
    			returnData = assemblyData(apiResponse.getResultCode(), apiResponse.getResultMessage(), apiResponse.getResponseJson());
    		}else {
    			returnData = assemblyData(-1, "", null);
    		}
		} catch (Exception e) {
			e.printStackTrace();
			// Appending an empty string turns a null message into the text null.
			returnData = assemblyData(-1, e.getMessage()+"", null);
		}
    	return returnData;
    }
    
    /** 用户注销 */
    public static String loginApi_8003(final Context context, final String inputData){
    	String returnData = null;
    	try {
			// Unlike the other data calls, this one needs an already valid session and never
			// fetches a new one or retries.
			if (ApiClient.isSessionValid(context)) {
				final JSONObject jsonData = new JSONObject();
				jsonData.put("username", "123");
				jsonData.put("password", "123");
				final String requestData = jsonData.toString();
				final Map params = new HashMap();
				final ApiClient client = new ApiClient("https://pandahomeapi.sj.91.com/account/Cancel");
				client.fillCommonParams(params, context.getApplicationContext(), requestData);
				final ApiResponse apiResponse = client.postRequest(params, requestData, 6);
				returnData = assemblyData(apiResponse.getResultCode(), apiResponse.getResultMessage(), apiResponse.getResponseJson());
			}else {
				returnData = assemblyData(-1, "", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			returnData = assemblyData(-1, e.getMessage()+"", null);
		}
    	return returnData;
    }
    
    /** 上传用户渠道ID（channel ID） */
    public static String loginApi_8004(final Context context, final String inputData){
    	String returnData = null;
    	try {
    		// Same check-then-retry flow as loginApi_8002, with inputData as the request body on
    		// both attempts.
    		if (ApiClient.isSessionValid(context) || !TextUtils.isEmpty(ApiClient.fetchSession(context, true))) {
    			ApiResponse apiResponse = uploadDeviceId(context, inputData);
    			if (!apiResponse.isSuccess() && !apiResponse.hasError()) {
    				final String sessionId = ApiClient.fetchSession(context, true);
    				if (!TextUtils.isEmpty(sessionId)) {
    					apiResponse = uploadDeviceId(context, inputData);
					}
    			}
    			returnData = assemblyData(apiResponse.getResultCode(), apiResponse.getResultMessage(), apiResponse.getResponseJson());
    		}else {
    			returnData = assemblyData(-1, "", null);
    		}
		} catch (Exception e) {
			e.printStackTrace();
			returnData = assemblyData(-1, e.getMessage()+"", null);
		}
    	return returnData;
    }
    
    /** 更新用户信息 */
    public static String loginApi_8005(final Context context, final String inputData){
    	String returnData = null;
    	try {
    		// Same check-then-retry flow, sending inputData as the user info update body.
    		if (ApiClient.isSessionValid(context) || !TextUtils.isEmpty(ApiClient.fetchSession(context, true))) {
    			ApiResponse apiResponse = updateUserInfo(context, inputData);
    			if (!apiResponse.isSuccess() && !apiResponse.hasError()) {
    				final String sessionId = ApiClient.fetchSession(context, true);
    				if (!TextUtils.isEmpty(sessionId)) {
    					apiResponse = updateUserInfo(context, inputData);
					}
    			}
    			returnData = assemblyData(apiResponse.getResultCode(), apiResponse.getResultMessage(), apiResponse.getResponseJson());
    		}else {
    			returnData = assemblyData(-1, "", null);
    		}
		} catch (Exception e) {
			e.printStackTrace();
			returnData = assemblyData(-1, e.getMessage()+"", null);
		}
    	return returnData;
    }
    
    /**
     * Posts inputData unchanged after filling the common parameters from the same text; any retry
     * is left to the caller.
     */
    private static ApiResponse updateUserInfo(final Context context, final String inputData){
        final Map params = new HashMap();
        final ApiClient client = new ApiClient("https://pandahomeapi.sj.91.com/account/UpdateUserInfo");
        client.fillCommonParams(params, context.getApplicationContext(), inputData);
        final ApiResponse apiResponse = client.postRequest(params, inputData, 6);
        return apiResponse;
    }
    
    /**
     * Sends an empty body, and the same empty text seeds the common parameters.
     */
    private static ApiResponse getCurrentUserInfo(final Context context){
        final String inputData = "";
        final Map params = new HashMap();
        final ApiClient client = new ApiClient("https://pandahomeapi.sj.91.com/account/GetCurrentUserInfo");
        client.fillCommonParams(params, context.getApplicationContext(), inputData);
        final ApiResponse apiResponse = client.postRequest(params, inputData, 6);
        return apiResponse;
    }
    
    /**
     * Posts inputData as the channel id update body, and the same text seeds the common
     * parameters.
     */
    private static ApiResponse uploadDeviceId(final Context context, final String inputData){
        final Map params = new HashMap();
        final ApiClient client = new ApiClient(
                "https://pandahomeapi.sj.91.com/account/UpdateUserChannelid");
        client.fillCommonParams(params, context.getApplicationContext(), inputData);
        final ApiResponse apiResponse = client.postRequest(params, inputData, 6);
        return apiResponse;
    }
    
    /**
     * org.json's put with a null value removes the key, so a null message or returnData leaves
     * that key out. For example, assemblyData(-1, null, null) yields only resultCode -1.
     */
    private static String assemblyData(final int resultCode, final String resultMessage, final String returnData){
    	final JSONObject jsonDef = new JSONObject();
        String returnChangeData = null;
        try {
			jsonDef.put(EXTRA_RESULT_CODE, resultCode);
			jsonDef.put(EXTRA_RESULT_MESSAGE, resultMessage);
			jsonDef.put(EXTRA_RESPONSE_JSON, returnData);
			returnChangeData = jsonDef.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Null only if building the object threw.
        return returnChangeData;
    }
}
