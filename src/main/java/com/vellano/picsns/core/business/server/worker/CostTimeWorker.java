/*
 * Worker for local operations that need no headers or URL. doWork finds, by reflection, a private
 * method named serverApi_ plus the business code that takes a HashMap, and returns its
 * ApiResponse. Business code 9001 downloads a file and returns its path. An unknown code, or a
 * failure inside the handler, is logged and yields null.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.business.server.ApiClient;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.cache.FileDownloader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class CostTimeWorker extends AbstractWorker {

	CostTimeWorker(Context context) {
		super(context);
	}

	public CostTimeWorker(Context context, int businessCode) {
		super(context, businessCode);
	}

	@Override
	protected boolean needEncrypt() {
		return false;
	}

	@Override
	protected ApiResponse doWork(HashMap params, String body) {
		return invokeTargetMethod(params);
	}
	
	private ApiResponse invokeTargetMethod(HashMap params){
		Method method;
		ApiResponse response = null;
		try {
			// For business code 9001 this resolves serverApi_9001; getDeclaredMethod finds only
			// methods declared on the runtime class itself.
			String API_METHOD_NAME = "serverApi_" + mBusinessCode;
			method = getClass().getDeclaredMethod(API_METHOD_NAME, HashMap.class);
			if(method!=null){
				method.setAccessible(true);
				response = (ApiResponse) method.invoke(this,  params);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	protected void initProtocol(String body) {
		
	}
	
	/***
	 * 下载文件
	 * @param params.downloadUrl 下载的url
	 * @param params.saveFile 文件保存路径，没有则自动根据url生成文件名保存至图片默认下载路径
	 * */
	private ApiResponse serverApi_9001(HashMap params){
		
		ApiResponse response = new ApiResponse();
		String url = (String) params.get("downloadUrl");
		if(!TextUtils.isEmpty(url)){
			
			url = ApiClient.urlEncode(url);
			
			String file = (String) params.get("saveFile");
			if(TextUtils.isEmpty(file)){
				// Without saveFile, the name is the hash of the encoded URL inside the download
				// directory, so the same URL always maps to the same file.
				file = PicPaths.DOWNLOAD_DIR + File.separator + String.valueOf(url.hashCode());
			}
			
			// The path is added only when the download returns a non-empty result; otherwise items
			// stays empty.
			if( !TextUtils.isEmpty(FileDownloader.downloadFile(url, file))){
				response.items.add(file);
			}
		}
		
		return response;
	}

}
