/*
 * Builds the header map for requests that carry no session. App and device values are URL-encoded
 * and concatenated with the body and a fixed key in a fixed order. That string is hashed with MD5
 * into Sign, which is stored alongside the plain values. Each initHeader call clears and refills
 * the same map, so getHeaders reflects only the most recent body.
 */
package com.vellano.picsns.core.business.server.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.business.server.ApiClient;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.util.Md5Utils;
import com.vellano.login.helper.LoginUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class ProtocolPandahome implements IProtocol{

	/**
	 * 手机参数签名密钥
	 * */
	private static final String REQUEST_KEY = "YOUR_PANDAHOME_REQUEST_KEY" ;
	
	/**
	 * Reused across calls; getHeaders returns this same instance, so a caller holding it sees
	 * later initHeader results.
	 */
	private HashMap mHeadersMap = new HashMap();
	
	@Override
	public HashMap getHeaders(){
		return mHeadersMap;
	}
	
	/**
	 * 初始化协议
	 * @param context 上下文实例
	 * @param requestBody 请求的body字符串
	 * @throws PoProtocolException 
	 * */
	@Override
	public void initHeader( Context context, String requestBody) throws PoProtocolException{
		
		// A null body is treated as empty, so null and "" produce the same signature instead of
		// appending the text "null".
		if (TextUtils.isEmpty(requestBody)) {
			requestBody = "";
		}
		
		try {
			String divideVersion = ApiClient.urlEncode(LoginUtils.getVersionName(context));

			String supPhone = URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
			String supFirm = ApiClient.urlEncode(android.os.Build.VERSION.RELEASE);
			String imei = ApiClient.urlEncode(LoginUtils.getDeviceId2(context));
			String imsi = ApiClient.urlEncode(LoginUtils.getSubscriberId2(context));
			// When no subscriber id is available, the IMSI header and the signature reuse the
			// device id.
			if (TextUtils.isEmpty(imsi)) {
				imsi = imei;
			}
			/*
			 * 此协议不带会话，SessionId 为空
			 */
			String sessionId = "";
			
			String cuid = ApiClient.urlEncode(LoginUtils.getCuid(context));
			
			// The append order defines the signature input, and the header values below are the
			// same strings, so reordering or changing any value here changes Sign.
			StringBuilder sb = new StringBuilder();
			sb.append(PID);
			sb.append(MT).append(divideVersion).append(supPhone);
			sb.append(supFirm).append(imei).append(imsi);
			sb.append(sessionId).append(cuid).append(ProtocolVersion);
			sb.append(requestBody).append(REQUEST_KEY);
			
			String Sign = Md5Utils.md5Hex(sb.toString());
			sb.delete(0, sb.length());
			
			mHeadersMap.clear();
			
			mHeadersMap.put("PID", PID);
			mHeadersMap.put("MT", MT);
			mHeadersMap.put("DivideVersion", divideVersion);
			mHeadersMap.put("SupPhone", supPhone);
			mHeadersMap.put("SupFirm", supFirm);
			mHeadersMap.put("IMEI", imei);
			mHeadersMap.put("IMSI", imsi);
			mHeadersMap.put("SessionId", sessionId);
			mHeadersMap.put("CUID", cuid);
			mHeadersMap.put("ProtocolVersion", ProtocolVersion);
			mHeadersMap.put("Sign", Sign);
		} catch (Exception e) {
			// Any Exception or Error, including an encoding failure, is rethrown as a
			// PoProtocolException with the same message.
			throw new PoProtocolException(e.getMessage());
		} catch (Error e) {
			throw new PoProtocolException(e.getMessage());
		}
	}
	
	

}
