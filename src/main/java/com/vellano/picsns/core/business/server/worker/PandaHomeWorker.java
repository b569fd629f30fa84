/*
 * Worker for the wallpaper and sticker service. initProtocol builds session-less signed headers,
 * doWork posts the JSON body to a URL ending in the business code, and the ApiResult goes to a
 * private serverApi_ method for that code, found by reflection. The handlers parse the response
 * JSON into stickers, category tabs, icon URLs or Boolean flags, and invokeTargetMethod then
 * copies the result code and message onto the response. Every handler returns a non-null response
 * and leaves items empty on failure, so callers should check the copied code. A code with no
 * handler yields null.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.business.server.ApiClient;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.ApiResult;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.core.business.server.protocol.ProtocolPandahome;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.tabs.TabInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PandaHomeWorker extends AbstractWorker {

	PandaHomeWorker(Context context) {
		super(context);
	}

	public PandaHomeWorker(Context context, int businessCode) {
		super(context, businessCode);
	}

	@Override
	protected boolean needEncrypt() {
		return false;
	}

	@Override
	protected ApiResponse doWork(HashMap params, String body) {

		// The URL is built from mBusinessCode at call time; for example, code 7022 gives a path
		// ending in /7022.
		ApiClient client = new ApiClient(getUrl());
		// mProtocol must already hold headers for this body; run ensures this by calling
		// initProtocol first and skipping doWork if it throws.
		ApiResult apiResult = client.post(mProtocol.getHeaders(), body, mEncrypt);
		ApiResponse response = invokeTargetMethod(apiResult);
		return response;
	}

	private ApiResponse invokeTargetMethod(ApiResult result) {
		Method method;
		ApiResponse response = null;
		try {
			String API_METHOD_NAME = "serverApi_" + mBusinessCode;
			// Only methods declared on this runtime class match, so a subclass would need its own
			// handlers.
			method = getClass().getDeclaredMethod(API_METHOD_NAME, ApiResult.class);
			if (method != null) {
				method.setAccessible(true);
				response = (ApiResponse) method.invoke(this, result);
				// The server's result code and message are copied on afterwards, overwriting
				// anything the handler set.
				if (response != null) {
					response.setResultCode(result.getResultCode());
					response.setMessage(result.getResultMessage());
				}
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
		return "https://api.example/action.ashx/wallpaperaction/" + mBusinessCode;
	}

	@Override
	protected void initProtocol(String body) throws PoProtocolException {
		// Created once and reused; each call re-signs the headers for the new body.
		if (mProtocol == null) {
			mProtocol = new ProtocolPandahome();
		}
		mProtocol.initHeader(mContext, body);
	}

	/***
	 * 获取贴纸列表，并记录总数
	 * */
	private ApiResponse serverApi_7022(ApiResult apiResult) {

		ApiResponse response = new ApiResponse();
		String json = apiResult.getResponseJson();
		if (!TextUtils.isEmpty(json) && apiResult.isSuccess()) {
			try {
				JSONObject result = new JSONObject(json);
				// statusCode holds the total RecordCount used for paging, defaulting to 0, not an
				// HTTP status.
				response.statusCode = result.optInt("RecordCount", 0);

				if (!result.isNull("DiyItemList")) {
					JSONArray list = result.optJSONArray("DiyItemList");
					for (int i = 0; i < list.length(); i++) {
						// jsonToPaster returns null for incomplete entries, which are skipped, so
						// items can be shorter than the list.
						Paster item = jsonToPaster(list.getJSONObject(i));
						if (item != null) {
							response.items.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return response;
	}

	/***
	 * 最新贴纸列表，分页：与7022同样的回复（RecordCount、DiyItemList）
	 * */
	private ApiResponse serverApi_7044(ApiResult apiResult) {
		return serverApi_7022(apiResult);
	}

	/***
	 * 获取分类列表
	 * */
	private ApiResponse serverApi_7024(ApiResult apiResult) {

		ApiResponse response = new ApiResponse();
		String json = apiResult.getResponseJson();
		if (!TextUtils.isEmpty(json) && apiResult.isSuccess()) {
			try {
				JSONObject result = new JSONObject(json);

				if (!result.isNull("List")) {
					// The record count is read only when List is present; otherwise statusCode is
					// left untouched.
					response.statusCode = result.optInt("RecordCount", 0);
					// getJSONArray throws if List is not an array; the catch then logs it and
					// returns a response with no tabs.
					JSONArray list = result.getJSONArray("List");
					for (int i = 0; i < list.length(); i++) {
						JSONObject tabJson = list.getJSONObject(i);
						TabInfo tab = new TabInfo();
						// A missing CataId gives -1; IsNew and HasFav map 1 to true and anything
						// else to false.
						tab.id = tabJson.optInt("CataId", -1);
						tab.name = tabJson.optString("CataName");
						tab.showBadge = tabJson.optInt("IsNew", 0) == 1;
						tab.selected = tabJson.optInt("HasFav", 0) == 1;

						response.items.add(tab);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return response;
	}

	/***
	 * 获取图标地址
	 * */
	private ApiResponse serverApi_7023(ApiResult apiResult) {

		ApiResponse response = new ApiResponse();

		String json = apiResult.getResponseJson();
		if (!TextUtils.isEmpty(json) && apiResult.isSuccess()) {
			try {
				JSONObject result = new JSONObject(json);
				// A missing IconUrl adds an empty string, so any parsed success yields exactly one
				// item.
				String banner = result.optString("IconUrl", "");
				response.items.add(banner);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return response;
	}

	/***
	 * 获取子分类列表（ParentId不为0）
	 * */
	private ApiResponse serverApi_7031(ApiResult apiResult) {

		ApiResponse response = new ApiResponse();

		String json = apiResult.getResponseJson();
		if (!TextUtils.isEmpty(json) && apiResult.isSuccess()) {
			try {
				JSONObject result = new JSONObject(json);

				if (!result.isNull("List")) {
					JSONArray list = result.optJSONArray("List");

					for (int i = 0; i < list.length(); i++) {
						JSONObject tagJson = list.getJSONObject(i);
						int parentId = tagJson.optInt("ParentId", 0);
						// Entries with ParentId 0 or no ParentId are dropped; for example,
						// ParentId 12 keeps the entry.
						if (parentId != 0) {
							TabInfo tagInfo = new TabInfo();
							// Unlike 7024, a missing CataId gives 0 here, and IconUrl is also
							// copied into the tab.
							tagInfo.id = tagJson.optInt("CataId");
							tagInfo.url = tagJson.optString("IconUrl", "");
							tagInfo.name = tagJson.optString("CataName");
							tagInfo.showBadge = tagJson.optInt("IsNew", 0) == 1;
							tagInfo.selected = tagJson.optInt("HasFav", 0) == 1;

							response.items.add(tagInfo);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return response;
	}

	/***
	 * 获取贴纸列表
	 * */
	private ApiResponse serverApi_7029(ApiResult apiResult) {

		ApiResponse response = new ApiResponse();

		String json = apiResult.getResponseJson();
		if (!TextUtils.isEmpty(json) && apiResult.isSuccess()) {
			try {
				JSONObject result = new JSONObject(json);

				if (!result.isNull("List")) {
					JSONArray list = result.optJSONArray("List");

					// optJSONArray returns null when List is not an array, which this check turns
					// into an empty result.
					if (list != null) {
						for (int i = 0; i < list.length(); i++) {
							Paster item = jsonToPaster(list.getJSONObject(i));
							if (item != null) {
								response.items.add(item);
							}
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return response;
	}

	/**
	 * Returns null unless both IconUrl and DownloadUrl are non-empty; the remaining fields default
	 * to empty strings, and IsNew is true only when it is 1.
	 */
	private Paster jsonToPaster(JSONObject json) {
		Paster item = new Paster();

		String iconUrl = json.optString("IconUrl", ""); // 贴纸缩率图url地址
		String downloadUrl = json.optString("DownloadUrl", ""); // 贴纸资源下载的url地址;

		// 过滤掉数据不全的对象
		if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(downloadUrl)) {
			item = null;
		} else {
			item.iconUrl = iconUrl;
			item.downloadUrl = downloadUrl;
			item.name = json.optString("ItemName", ""); // 贴纸名称
			item.id = json.optString("ItemId");
			item.author = json.optString("Author", "");
			item.isNew = json.optInt("IsNew", 0) == 1;
		}

		return item;
	}

	/***
	 * 检查贴纸是否已被收藏
	 * */
	private ApiResponse serverApi_7030(ApiResult apiResult) {

		ApiResponse response = new ApiResponse();

		String json = apiResult.getResponseJson();
		if (!TextUtils.isEmpty(json) && apiResult.isSuccess()) {
			try {
				JSONObject result = new JSONObject(json);
				// HasFav 1 gives true and any other value false, added as the single item.
				int like = result.optInt("HasFav", 0);

				Boolean isLike = like == 1 ? new Boolean(true) : new Boolean(false);
				response.items.add(isLike);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return response;
	}

	private ApiResponse serverApi_7026(ApiResult apiResult) {

		ApiResponse response = new ApiResponse();
		// Only the success flag is checked and no payload is read; on failure items stays empty.
		if (apiResult.isSuccess()) {
			response.items.add(Boolean.valueOf(true));
		}

		return response;
	}

	private ApiResponse serverApi_7027(ApiResult apiResult) {

		ApiResponse response = new ApiResponse();
		// Same rule as 7026: a single true item on success, otherwise no items.
		if (apiResult.isSuccess()) {
			response.items.add(Boolean.valueOf(true));
		}

		return response;
	}

}
