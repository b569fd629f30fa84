/*
 * Base class for request workers. run turns the parameter map into a JSON body, asks the subclass
 * to prepare protocol headers for that body, and then passes params and body to doWork. The
 * business code, set at construction or through run(int, HashMap), selects what a subclass does
 * and refreshes the encrypt flag from needEncrypt. A protocol failure makes run return null
 * without calling doWork. parseUser is a shared helper that maps a user JSON object to a User.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.core.business.server.protocol.IProtocol;
import com.vellano.picsns.model.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractWorker {
	protected Context mContext;
	protected IProtocol mProtocol;
	protected int mBusinessCode;
	
	protected boolean mEncrypt;
	
	
	/**
	 * Leaves mBusinessCode at 0 and mEncrypt false until setBusinessCode is called.
	 */
	AbstractWorker(Context context) {
		mContext = context;
	}
	
	public AbstractWorker(Context context, int businessCode) {
		this(context);
		// Calls the abstract needEncrypt during construction, so subclass overrides run before
		// subclass fields are initialised.
		setBusinessCode(businessCode);
	}
	
	/***
	 * 是否需要加密
	 * */
	protected abstract boolean needEncrypt();
	
	/***
	 * 设置需要请求的业务编号
	 * @param businessCode 业务编号
	 * */
	protected void setBusinessCode(int businessCode){
		mBusinessCode = businessCode;
		// Encryption is recomputed whenever the business code changes, so needEncrypt may depend
		// on mBusinessCode.
		mEncrypt = needEncrypt();
	}
	
	public ApiResponse run(HashMap params ){
		String body = conversToJsonFormat(params);
		try {
			initProtocol( body);
		} catch (PoProtocolException e) {
			// A header failure aborts the request, so callers must handle a null response.
			return null;
		}
		return doWork(params, body);
	}
	
	ApiResponse run(int businessCode, HashMap params ){
		setBusinessCode(businessCode);
		return run(params);
	}
	
	/***
	 * 转换数据为统一的json格式 
	 * */
	protected String conversToJsonFormat(HashMap params){
		
		// A null or empty map produces an empty body, which the protocols sign as an empty string.
		if(params == null || params.size() == 0){
			return "";
		}
		
		JSONObject jsonBody = new JSONObject();
		Set set = params.keySet();
		Iterator iter = set.iterator();
		String key;
		while(iter.hasNext()){
			key = (String) iter.next();
			// Empty keys are skipped; each key is cast to String, so a key of any other type
			// throws ClassCastException.
			if(!TextUtils.isEmpty(key)){
				Object value = null;
				try {
					value = params.get(key);
					// A value JSONObject rejects, such as NaN, is logged and dropped while the
					// rest of the body is kept.
					jsonBody.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		return jsonBody.toString();
	}
	
	public User parseUser(String json){
		if(TextUtils.isEmpty(json)){
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			// A missing userid defaults to -1, and missing strings default to empty.
			User user = new User(jsonObject.optLong("userid", -1),
					jsonObject.optString("nickname", ""),
					jsonObject.optString("faceicon", "") );
			
			user.setBio(jsonObject.optString("signature", "") );
			user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));
			user.setOriginalFaceIcon(jsonObject.optString("originalfaceicon", ""));
			user.setSex(jsonObject.optInt("sex", 0));
			// following sets the verified flag here; a non-null status further down overwrites it.
			if (!jsonObject.isNull("following")) {
				user.setVerified(jsonObject.optInt("following", 0) == 1 ? true : false);
			}
			
			user.setProvince(jsonObject.optString("province", ""));
			user.setCity(jsonObject.optString("city", ""));
			if (!jsonObject.isNull("phonecountrycode")) {
				user.setPhoneCountryCode(jsonObject.optString("phonecountrycode", ""));
			}
			if (!jsonObject.isNull("phonenumber")) {
				user.setPhoneNumber(jsonObject.optString("phonenumber", ""));
			}
			if (!jsonObject.isNull("mail")) {
				user.setMail(jsonObject.optString("mail", ""));
			}
			if (!jsonObject.isNull("birthday")) {
				user.setBirthday(jsonObject.optString("birthday", ""));
			}
			// username fills the name only when the name is still empty after construction.
			if (TextUtils.isEmpty(user.getName()) && !jsonObject.isNull("username")) {
				user.setName(jsonObject.optString("username", ""));
			}
			if (!jsonObject.isNull("status")) {
				user.setVerified( jsonObject.optInt("status", 0) == 1 ? true : false);
			}
			return user;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/***
	 * 处理每个请求的公共操作
	 * */
	protected abstract void initProtocol( String body) throws PoProtocolException;
	
	protected abstract ApiResponse doWork(HashMap params, String body);
	
	public abstract String getUrl();
}
