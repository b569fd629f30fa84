/*
 * Builds signed headers for requests that carry the current login session. Like the Pandahome
 * variant, it URL-encodes device values, concatenates them with the body and a fixed key, and
 * stores their MD5 as Sign. It also signs the session id and a screen resolution. BodyEncryptType
 * is sent only when the constructor's encrypt flag is set. ChannelID and Language are added after
 * signing, so neither of these is part of the signed string. Each initHeader call clears and
 * refills one map.
 */
package com.vellano.picsns.core.business.server.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.server.ApiClient;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.util.Md5Utils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public   class ProtocolPo implements IProtocol {

	/**
	 * 手机参数签名密钥
	 * */
	private static final String REQUEST_KEY = "YOUR_PO_REQUEST_KEY" ;
	
	private HashMap mHeadersMap;
	/**
	 * Fixed at construction; decides whether the BodyEncryptType header is sent, with value 2.
	 */
	private boolean mEncrypt;
	
	/***
	 * @param encrypt 是否需要加密
	 * */
	public ProtocolPo(boolean encrypt ) {
		mEncrypt = encrypt;
		mHeadersMap = new HashMap();
	}
	
	@Override
	public HashMap getHeaders() {
		return mHeadersMap;
	}
	
	/**
	 * 初始化协议
	 * @param context 上下文实例
	 * @param requestBody 请求的body字符串
	 * */
	@Override
	public void initHeader( Context context, String requestBody) throws PoProtocolException{
		if (TextUtils.isEmpty(requestBody)) {
			requestBody = "";
		}
		
		/*
		 * 加密类型参数
		 * 加密时为2，否则为1
		 */
		int bodyEncryptType = 1;
		if(mEncrypt) {
			bodyEncryptType=2;
		}
		
		try {
			String divideVersion = ApiClient.urlEncode(LoginUtils.getVersionName(context));

			String supPhone = URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
			String supFirm = ApiClient.urlEncode(android.os.Build.VERSION.RELEASE);
			String imei = ApiClient.urlEncode(LoginUtils.getDeviceId2(context));
			String imsi = ApiClient.urlEncode(LoginUtils.getSubscriberId2(context));
			if (TextUtils.isEmpty(imsi)) {
				imsi = imei;
			}
			String cuid = ApiClient.urlEncode(LoginUtils.getCuid(context));
			String sessionId = "";
			// A missing session id is sent and signed as an empty string rather than as "null".
			if (com.vellano.login.helper.ApiClient.getSessionId() == null) {
				sessionId = "";
			}else{
				sessionId = com.vellano.login.helper.ApiClient.getSessionId();
			}
			int[] wh = ScreenUtil.getScreenWH(context);
			// Joins the two screen values with X; for example, 1080 and 1920 give "1080X1920".
			String Resolution = wh[0] + "X" + wh[1];
			
			StringBuilder sb = new StringBuilder();
			sb.append(PID);
			sb.append(MT).append(divideVersion).append(supPhone);
			sb.append(supFirm).append(imei).append(imsi);
			// Resolution sits between CUID and ProtocolVersion in the signed string;
			// BodyEncryptType is not signed.
			sb.append(sessionId).append(cuid).append(Resolution).append(ProtocolVersion);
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
			mHeadersMap.put("Resolution", Resolution);
			mHeadersMap.put("ProtocolVersion", ProtocolVersion);
			if(mEncrypt) {
				mHeadersMap.put("BodyEncryptType", "" + bodyEncryptType);
			}
			mHeadersMap.put("Sign", Sign);
			
			// Added after Sign, so these two headers are not covered by the signature.
			mHeadersMap.put("ChannelID", HiAnalytics.getChannel(context));
			mHeadersMap.put("Language", NetworkUtils.getLanguage());
			

		} catch (UnsupportedEncodingException e) {
			// Only encoding failures and out-of-memory errors are converted; other runtime
			// exceptions propagate to the caller.
			throw new PoProtocolException(e.getMessage());
		} catch (OutOfMemoryError e) {
			throw new PoProtocolException(e.getMessage());
		}
	}

}
