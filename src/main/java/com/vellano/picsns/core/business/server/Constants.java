/*
 * Maps numeric business codes to server calls and turns each reply into model objects wrapped in
 * an ApiResponse. loadData is the single entry point. It sends codes 1001–6999 and from 9000 up to
 * composite serverApi_<code>(Context, int, HashMap) methods that run several calls themselves,
 * sends 8001–8999 through a static loginApi_<code> method on a login helper class, and posts every
 * other code over HTTP with ApiClient. In the last two paths the reply becomes an ApiResult handed
 * to the private serverApi_<code>(Context, ApiResult) parser of the same number, found by
 * reflection, so a code with no method of that exact name and signature yields null. Parsers share
 * parseFeed, parseTag and jsonToPaster, and the composite methods call loadData again for each
 * step. The logged-in user id and visitor flag are static and shared by all instances, while the
 * login-failure counter and the Context used for broadcasts belong to each instance.
 */
package com.vellano.picsns.core.business.server;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vellano.picsns.R;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.LocalFeedDao;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.cache.FileDownloader;
import com.vellano.picsns.core.codec.CryptoUtil;
import com.vellano.picsns.model.Album;
import com.vellano.picsns.model.Draft;
import com.vellano.picsns.model.Member;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.PhotoGroup;
import com.vellano.picsns.model.PhotoRef;
import com.vellano.picsns.model.Relation;
import com.vellano.picsns.model.Subject;
import com.vellano.picsns.model.Summary;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.tabs.TabInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be built through the Context constructor, because sendPoStateBroadcast sends through mCtx
 * and serverApi_1001 calls it at every stage of an upload.
 */
public class Constants {

	/**
	 * 专题分类
	 */
	public static final int BUSINESS_CODE_TOPIC_CAT = 1;

	/**
	 * 专题搜索资源操作:搜索
	 */
	public static final int BUSINESS_CODE_TOPIC_SEARCH_RESOURCE = 20;
	/**
	 * 通讯录专题发现操作:获取
	 */
	public static final int BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY = 7;

	/**
	 * Goes through loadData's HTTP branch; serverApi_36 returns the validatecode string as the
	 * only item, or no item when that field is null or absent.
	 */
	public static final int BUSINESS_CODE_SMS_VALIDATE_CODE = 36;

	/**
	 * 搜索用户
	 */
	public static final int BUSINESS_CODE_SEARCH_USERS = 6;

	/**
	 * The TOPIC_TYPE values are distinct powers of two (1, 2, 4, 8), so each one occupies its own
	 * bit.
	 */
	public static final int TOPIC_TYPE_FOLLOW = 1;

	public static final int TOPIC_TYPE_CREATE = 2;

	public static final int TOPIC_TYPE_RERECOMMENT_LIKELY = 4;
	/**
	 * 热门
	 */
	public static final int TOPIC_TYPE_HOT = 8;
	/**
	 * 专题分页容量
	 */
	public static final int TOPIC_PAGE_SIZE = 20;
	/**
	 * 动态分页容量
	 */
	public static final int FEED_PAGE_SIZE = 21;
	/**
	 * 作品分页容量
	 */
	public static final int POPIC_PAGE_SIZE = 20;
	/**
	 * 关注分页容量
	 */
	public static final int FOLLOW_PAGE_SIZE = 20;

	public static final int DATA_ACCURACY_LIST = 0;
	public static final int DATA_ACCURACY_JUST_TOTAL_COUNTS = 1;

	public static final int USER_RELATIONSHIP_IDENTIFY_MAX_COUNTS = 50;

	/**
	 * Handled by serverApi_2, which groups topics by each section's type into a SparseArray
	 * instead of returning a flat list.
	 */
	public static final int BUSINESS_CODE_TOPIC_TOPIC_LIST = 2;

	/**
	 * 专题检索
	 */
	public static final int BUSINESS_CODE_TOPIC_SEARCH_TOPIC = 3;

	/**
	 * 专题创建
	 */
	public static final int BUSINESS_CODE_TOPIC_CREATE_TOPIC = 4;
	/**
	 * 专题关注用户列表
	 */
	public static final int BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST = 8;
	/**
	 * 专题详情接口
	 */
	public static final int BUSINESS_CODE_TOPIC_INFO = 34;

	/**
	 * 专题关注/取消
	 */
	public static final int BUSINESS_CODE_TOPIC_FOLLOW_UN = 9;

	/**
	 * 作品详情
	 */
	public static final int BUSINESS_CODE_TOPIC_PO_DETAIL = 11;

	/**
	 * 获取用户作品接口
	 */
	public static final int BUSINESS_CODE_TOPIC_USER_PO_LIST = 12;

	/**
	 * 某一专题下的作品列表
	 */
	public static final int BUSINESS_CODE_TOPIC_TOPIC_PO_LIST = 13;

	/**
	 * 某一标签下的作品列表
	 */
	public static final int BUSINESS_CODE_TAG_PO_LIST = 14;
	/**
	 * 动态列表，我关注的人，我关注的专题下发布的锁
	 */
	public static final int BUSINESS_CODE_TOPIC_FEEDS_LIST = 15;
	/**
	 * 发布作品
	 */
	public static final int BUSINESS_CODE_TOPIC_PO = 16;
	/**
	 * 删除作品
	 */
	public static final int BUSINESS_CODE_DELETE_PO = 17;
	/**
	 * 上传资源
	 */
	public static final int BUSINESS_CODE_TOPIC_UPLOAD_RES = 18;

	/**
	 * 资源重定向
	 */
	public static final int BUSINESS_CODE_TOPIC_RES_REDIRECT = 19;
	/**
	 * 作品的评论列表
	 */
	public static final int BUSINESS_CODE_PO_COMMENT_LIST = 21;
	/**
	 * 评论发布
	 */
	public static final int BUSINESS_CODE_POST_COMMENT = 22;

	/**
	 * 直接调用登录SDK登录的业务id start
	 */
	public static final int BUSINESS_CODE_LOGINSDK_AUTO_LOGIN = 8001;
	/**
	 * Codes 8001–8005 lie in loadData's 8001–8999 range, so they run the login helper's static
	 * loginApi_<code> method and never use the HTTP client.
	 */
	public static final int BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO = 8002;
	public static final int BUSINESS_CODE_LOGINSDK_LOG_OUT = 8003;
	public static final int BUSINESS_CODE_LOGINSDK_UPLOAD_DEVICE_ID = 8004;
	/**
	 * serverApi_1002 ends by sending its profile fields under this code, and serverApi_8005 passes
	 * the helper's raw reply back as its only item.
	 */
	public static final int BUSINESS_CODE_LOGINSDK_UPDATE_USER_INFO = 8005;

    /**
     * Parsed by serverApi_43 into one Photo per list entry through parseFeed.
     */
    public static final int BUSINESS_CODE_PO_LATEST_LIST = 43;

	/**
	 * serverApi_44 forces every parsed Tag to selected, unlike code 45, which keeps the flag
	 * parseTag derives from tagtype.
	 */
	public static final int BUSINESS_CODE_ACTIVE_TAGINFO_LIST = 44;

	public static final int BUSINESS_CODE_TAGINFO_SEARCH_LIST = 45;

	/**
	 * serverApi_46 returns one Tag only when the reply carries a non-null tagid.
	 */
	public static final int BUSINESS_CODE_ACTIVE_TAGINFO_DETAIL = 46;
	public static final int BUSINESS_CODE_COLLECTION_PO_LIST = 47;

	/**
	 * 素材接口
	 */
	public static final int BUSINESS_CODE_PASTER_LIST = 7022;
	/**
	 * Paster codes 7022–7031 are above 7000, so loadData posts them with basic params and never
	 * encrypts them; their replies use capitalised keys such as List and RecordCount.
	 */
	public static final int BUSINESS_CODE_PASTER_EXAMPLE = 7023;
	public static final int BUSINESS_CODE_PASTER_CATEGORY_LIST = 7024;
	public static final int BUSINESS_CODE_PASTER_FAV = 7026;
	public static final int BUSINESS_CODE_PASTER_DELETE_FAV = 7027;
	public static final int BUSINESS_CODE_PASTER_HOT = 7029;
	public static final int BUSINESS_CODE_PASTER_IS_FAVORITE = 7030;
	public static final int BUSINESS_CODE_PASTER_NEWEST = 7031;

	/** 素材收藏类型：分类 */
	public static final int PASTER_FAV_TYPE_PASTER_CATEGORY = 1;
	/** 素材收藏类型：单个素材 */
	public static final int PASTER_FAV_TYPE_PASTER_SINGLE = 2;

	/** 通用的.单个参数 */
	public static final String EXTRA_MSG_TYPE = "msgtype";

	/**
	 * 删除评论
	 */
	public static final int BUSINESS_CODE_DELETE_COMMENT = 23;
	/**
	 * 喜欢点赞的人
	 */
	public static final int BUSINESS_CODE_PO_LIKE_USER_LIST = 24;
	/**
	 * 喜欢作品
	 */
	public static final int BUSINESS_CODE_PO_LIKE = 25;
	/**
	 * 举报提交
	 */
	public static final int BUSINESS_CODE_REPORT = 26;
	/**
	 * 消息中心
	 */
	public static final int BUSINESS_CODE_MESSAGE = 27;
	/**
	 * 用户绑定
	 */
	public static final int BUSINESS_CODE_USER_BIND = 28;
	/**
	 * 91完整资料
	 */
	public static final int BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91 = 30;

	/**
	 * 资源包管理
	 */
	// 普通单个下载文件
	public static final int BUSINESS_CODE_DOWNLOAD_FILE = 9001;
	// 批量上传发布作品
	public static final int BUSINESS_CODE_BATCH_PO = 1001;
	// 批量修改完整资料
	public static final int BUSINESS_CODE_BATCH_USER_INFO_COMPLETE = 1002;
	// 批量获取分类下的素材
	public static final int BUSINESS_CODE_BATCH_PASTER_LIST_4_CATEGORY = 2001;

	/**
	 * 作品状态：待审核
	 */
	public static final int PO_CHECK_STATUS_TO_BE_CHECKED = 1;
	/**
	 * 作品状态：审核未通过
	 */
	public static final int PO_CHECK_STATUS_FAIL_CHECKED = 3;
	/**
	 * 作品状态：审核通过
	 */
	public static final int PO_CHECK_STATUS_PASS_CHECKED = 2;
	/**
	 * 生成正常
	 */
	public static final int PO_CHECK_STATUS_OK = 0;

	/**
	 * Login-failure counter for loadData. It is per instance; any reply other than a login
	 * failure resets it.
	 */
	private int failTime = 0;

	/**
	 * Message resource types and message types also use distinct powers of two, each one its own
	 * bit.
	 */
	public static final int MESSAGE_RESTYPE_PO = 1;
	public static final int MESSAGE_RESTYPE_USER = 2;
	public static final int MESSAGE_RESTYPE_TOPIC = 4;

	public static final int MESSAGE_TYPE_PRAISE = 1;
	public static final int MESSAGE_TYPE_COMMENT = 2;
	public static final int MESSAGE_TYPE_FOCUS = 4;
	/**
	 * 全部通知
	 */
	public static final int MESSAGE_TYPE_GLOBAL_NOTICE = 8;
	/**
	 * 个人通知
	 */
	public static final int MESSAGE_TYPE_PERSON_NOTICE = 16;
	/**
	 * 评论回复
	 */
	public static final int MESSAGE_TYPE_COMMENT_REPLY = 32;

	public static final int REPORT_TYPE_FEED = 1;
	public static final int REPORT_TYPE_USER = 4;

	/**
	 * Sent as the fileext value of upload requests: serverApi_1001 uses jpg for images and zip for
	 * the rule package, and serverApi_1002 uses jpg for avatars.
	 */
	public static final String FILE_TYPE_JPG = "jpg";
	public static final String FILE_TYPE_PNG = "png";
	public static final String FILE_TYPE_TXT = "txt";
	public static final String FILE_TYPE_ZIP = "zip";
	/** 上传资源类型：原图 */
	public static final int UPLOAD_RES_TYPE_ORIGINAL_JPEG = 1;
	/** 上传资源类型：原图 */
	public static final int UPLOAD_RES_TYPE_ORIGINAL_PNG = 2;
	/** 上传资源类型：缩略图（大） */
	public static final int UPLOAD_RES_TYPE_THUMBNAIL_BIG = 4;
	/** 上传资源类型：用户头像 */
	public static final int UPLOAD_RES_TYPE_USER_HEADER = 16;
	/** 上传资源类型：专题图标 */
	public static final int UPLOAD_RES_TYPE_TOPIC_ICON = 8;
	/** 上传资源类型：作品规则文本 */
	public static final int UPLOAD_RES_TYPE_PO_RULE_TEXT = 32;

	/** 作品资源包版本 */
	public static final int RESOURCE_PACKAGE_VERSION = 4;

	/** 动态菜单类型：作品 */
	public static final int FEED_TYPE_USER_PO = 1;
	/** 动态菜单类型：关注的作品 */
	public static final int FEED_TYPE_USER_FOLLOWED = 2;
	/** 动态菜单类型：关注的专题的作品 */
	public static final int FEED_TYPE_TOPIC_FOLLOWED = 4;

	/**
	 * 作品可见性：私有
	 */
	public static final int PO_PERMISSION_PRIVATE = 1;
	/**
	 * 作品可见性：公共
	 */
	public static final int PO_PERMISSION_PUBLIC = 0;

	/** 点赞：点赞 */
	public static final int LIKE_TYPE_LIKE = 1;
	/** 点赞：取消点赞 */
	public static final int LIKE_TYPE_UNLIKE = 2;

	/** 关注类型：专题 */
	public static final int FOLLOW_TYPE_TOPIC = 1;
	/** 关注类型：作者 */
	public static final int FOLLOW_TYPE_USER = 2;

	/** 关注操作：关注 */
	public static final int FOLLOW_ACTION_FOLLOW = 1;
	/** 关注操作：取消关注 */
	public static final int FOLLOW_ACTION_UNFOLLOW = 2;

	/**
	 * 搜索用户：关注
	 */
	public static final int SEARCH_USER_TYPE_FOLLOW = 1;
	/**
	 * 搜索用户：未关注
	 */
	public static final int SEARCH_USER_TYPE_UNFOLLOW = 2;

	public static final int FOLLOW_TYPE_FOLLOW = 1;
	public static final int FOLLOW_TYPE_FOLLOWED = 2;
	/**
	 * 分页精细版
	 */
	// 分页显示全部数据
	public static final int PO_LIST_ACCURACY_ALL = 0;
	// 分页不显示评论和点赞
	public static final int PO_LIST_ACCURACY_THUMBNAIL_ONLY = 1;
	/** 作品页-点赞用户分页容量 */
	public static final int PRAISE_PAGE_SIZE = 20;
	// 好友分页容量
	public static final int BUDDY_PAGE_SIZE = 20;

	/**
	 * serverApi_8001 and serverApi_8002 accept a login reply only when its code equals
	 * CODE_LOGIN_API_SUCCESS; an HTTP reply whose code equals CODE_LOGIN_FAILURE makes loadData
	 * refresh the session and retry once.
	 */
	public static final int CODE_LOGIN_API_SUCCESS = 0;
	public static final int CODE_LOGIN_FAILURE = 8;

	/**
	 * Starts empty and is filled by serverApi_8001 after a successful login or by setUserID.
	 * serverApi_1001 sends it as uid and createuserid, so an upload before either of them runs
	 * sends an empty string.
	 */
	private static String USER_ID = "";

	/**
	 * Shared by every instance; setVisitMode writes it and isVisitMode reads it.
	 */
	private static boolean MODE_VISITOR = false;

	/**
	 * Set only by the constructor and used only to send the upload-state broadcasts.
	 */
	private Context mCtx;

	/**
	 * Returns null, not an empty ApiResponse, when reflection finds no matching method, when the
	 * invoked method throws, when the HTTP reply is not a success, or when the login retry gives
	 * up. The boundary codes 1000, 7000 and 8000 match neither of the first two ranges and fall
	 * through to HTTP. For example, 1001 runs serverApi_1001 directly, 8002 runs loginApi_8002
	 * then serverApi_8002, 7024 is posted with basic params and 7 is posted encrypted.
	 */
	public ApiResponse loadData(Context mContext, int businessCode,
			HashMap params) {
		ApiResponse result = null;
		// && binds tighter than ||, so this reads (1000 < code < 7000) or code >= 9000; 9000 and
		// 9001 both land here.
		if (businessCode > 1000 && businessCode < 7000 || businessCode >= 9000) {
			String methodName = "serverApi_" + businessCode;
			// 通过java反射机制来实现
			Method method;
			try {
				// getDeclaredMethod searches only this class's own methods and needs the exact
				// (Context, int, HashMap) parameter list. A missing method throws
				// NoSuchMethodException, which is printed and leaves result null.
				method = this.getClass().getDeclaredMethod(methodName,
						Context.class, int.class, HashMap.class);
				if (method != null) {
					// The serverApi_ methods are private, so access has to be enabled before
					// invoke.
					method.setAccessible(true);
					// Any exception thrown inside the invoked method arrives wrapped in
					// InvocationTargetException and is caught below, so result stays null.
					result = (ApiResponse) method.invoke(this, mContext,
							businessCode, params);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else if (businessCode > 8000 && businessCode < 9000) {
			// The login helper takes its arguments as one JSON string; with null or empty params
			// it receives an empty string.
			String paramJson = conversParams(params);
			String methodName = "loginApi_" + businessCode;
			Method method;
			try {
				// The class is loaded by name at run time, so a build without it makes this branch
				// print ClassNotFoundException and return null.
				Class<?> LoginServerApiClass = Class
						.forName("com.vellano.login.helper.LoginServerApi");
				method = LoginServerApiClass.getDeclaredMethod(methodName,
						Context.class, String.class);
				String resultJson = null;
				if (method != null) {
					method.setAccessible(true);
					// The null receiver means the helper method must be static; it returns a JSON
					// string that may be null.
					resultJson = (String) method.invoke(null, mContext,
							paramJson);
				}
				// The same method variable is reused for the local parser, which takes an
				// ApiResult instead of the raw params.
				methodName = "serverApi_" + businessCode;
				method = this.getClass().getDeclaredMethod(methodName,
						Context.class, ApiResult.class);
				if (method != null) {
					method.setAccessible(true);
					// parseLoginReturnJson turns a null or malformed string into an ApiResult with
					// default fields, so the parser still runs and decides from the result code.
					result = (ApiResponse) method.invoke(this, mContext,
							parseLoginReturnJson(resultJson));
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
		} else {
			// HTTP branch, reached by codes 1000 and below and by 7000–8000.
			HashMap<String, Object> httpParams = new HashMap<String, Object>();
			boolean needEncrypt;
			String paramJson;

			// Codes 7001–8000 get only basic params and a plain JSON body.
			if (businessCode > 7000) {// 91服务器的
				needEncrypt = false;
				paramJson = conversParams(params);
				ApiClient.addBasicParams(httpParams, mContext, paramJson);
			} else {
				// Only code 7 is encrypted; see needEncryption.
				needEncrypt = needEncryption(businessCode);
				paramJson = conversParams(params);
				// addCommonParams receives the plain JSON before the body is swapped for its
				// encrypted form, so anything it derives comes from the unencrypted text.
				ApiClient.addCommonParams(httpParams, mContext, paramJson,
						needEncrypt);
				// 参数加密
				if (needEncrypt) {
					// The encrypted bytes are hex-encoded into a string so they can travel as the
					// request body; needEncrypt tells the post call that the body is encrypted.
					paramJson = CryptoUtil
							.bytesToHex(CryptoUtil.encrypt(paramJson));
				}
			}
			// 请求远程api
			ApiResult apiResult = new ApiClient(
					ApiClient.buildActionUrl(businessCode)).post(httpParams,
					paramJson, needEncrypt);

			// failTime belongs to this instance and is reset by any other reply. A login failure
			// gets a session refresh and one recursive retry with the same params; a second one in
			// a row returns null at once. A null session from fetchSession also gives null.
			if (apiResult.getResultCode() != CODE_LOGIN_FAILURE) {
				failTime = 0;
			}
			if (apiResult.getResultCode() == CODE_LOGIN_FAILURE) {
				failTime++;
				if (failTime >= 2) {
					return null;
				}
				if (com.vellano.login.helper.ApiClient.fetchSession(mContext, true) == null) {
					return null;
				}
				// The retry rebuilds the params, and encrypts them again if needed, from the same
				// map; its result, null included, is returned as is, so the parser lookup below
				// does not run a second time in this frame.
				result = loadData(mContext, businessCode, params);
				return result;
			}

			// Any other failing reply returns null here, so every parser reached from this branch
			// is given a successful ApiResult, and only their empty-body check can still stop
			// them.
			if (!apiResult.isSuccess()) {
				return null;
			}

			String methodName = "serverApi_" + businessCode;
			// 通过java反射机制来实现
			Method method;
			try {
				// Parser lookup uses the (Context, ApiResult) signature; a code with no parser of
				// that number, such as 5, gives NoSuchMethodException and a null return.
				method = this.getClass().getDeclaredMethod(methodName,
						Context.class, ApiResult.class);
				if (method != null) {
					method.setAccessible(true);
					// 将从服务器获取到的json字符串加以处理
					result = (ApiResponse) method.invoke(this, mContext,
							apiResult);
					// The server's result code and message overwrite whatever the parser set, so
					// in this branch callers see the HTTP-level values; a parser that returns null
					// leaves nothing to copy.
					if (result != null) {
						result.setResultCode(apiResult.getResultCode());
						result.setMessage(apiResult.getResultMessage());
					}
				}
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Builds a flat JSON object from the map and skips null or empty keys. For example,
	 * {restype=1, fileext=jpg} becomes {"restype":1,"fileext":"jpg"}, with each value keeping its
	 * own type, and key order is not guaranteed. Android's JSONObject.put drops a key whose value
	 * is null. A value it rejects, such as a NaN double, is printed and skipped without stopping
	 * the other keys.
	 */
	private String conversParams(HashMap paramsMap) {
		String json = "";
		// A null or empty map gives an empty string rather than an empty JSON object.
		if (paramsMap == null || paramsMap.size() == 0) {
			return json;
		}
		JSONObject paramsJson = new JSONObject();
		Set<String> keySet = paramsMap.keySet();
		for (String key : keySet) {
			if (TextUtils.isEmpty(key)) {
				continue;
			}
			try {
				paramsJson.put(key, paramsMap.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		json = paramsJson.toString();
		return json;
	}

	/**
	 * 专题分类列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_1(Context mContext, ApiResult apiResult) {
		// Each list entry becomes a Draft, with catememo carried in tags. A missing or empty list
		// returns before items is replaced, and a JSONException partway through keeps the drafts
		// already added.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}
		try {
			JSONObject responseJson = new JSONObject(jsonString);
			JSONArray jsonObjectArray = responseJson.optJSONArray("list");

			if (jsonObjectArray == null || jsonObjectArray.length() == 0) {
				return result;
			}

			result.items = new ArrayList<Object>();

			for (int i = 0; i < jsonObjectArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonObjectArray.get(i);
				// 生成草稿实体类
				Draft draft = new Draft();
				// 草稿id
				draft.setId(jsonObject.optLong("cateid"));
				// 草稿标题
				draft.setTitle(jsonObject.optString("catename"));
				// 草稿ICON
				draft.setDescription(jsonObject.optString("cateicon"));

				draft.setTags(jsonObject.optString("catememo"));
				result.items.add(draft);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 编辑专题
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_4(Context mContext, ApiResult apiResult) {
		// Reads one topic object: the category id goes into sequence, content into name and icon
		// into url, with the creator as owner. following and alreadyexists are 1/0 flags mapped to
		// enabled and featured, and an absent flag counts as 0.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		result.items = new ArrayList<Object>();

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// 生成实体类
			Subject subject = new Subject();
			// 分类id
			subject.setSequence(jsonObject.optLong("cateid"));
			// id
			subject.setId(jsonObject.optLong("topicid"));
			// 专题标题
			subject.setTitle(jsonObject.optString("title"));
			// 专题描述
			subject.setName(jsonObject.optString("content"));
			// 专题ICON
			subject.setUrl(jsonObject.optString("icon"));

			// The creator's id, nickname and face icon go through the User constructor; the small
			// icon and signature are set afterwards.
			User user = new User(jsonObject.optLong("createuserid"),
					jsonObject.optString("nickname"),
					jsonObject.optString("faceicon"));

			user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));
			// 描述
			user.setBio(jsonObject.optString("signature"));
			subject.setOwner(user);
			// 关注专题状态
			subject.setEnabled(jsonObject.optInt("following", 0) == 1);
			// 专题是否已存在
			subject.setFeatured(jsonObject.optInt("alreadyexists", 0) == 1);

			result.items.add(subject);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 专题推荐列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_2(Context mContext, ApiResult apiResult) {
		// Returns a single item, a SparseArray from each section's type to its topics, and puts
		// the sum of the section counts in statusCode. For example, sections {type 1, count 3},
		// {type 4, count 0} and {type 8, count 2} give statusCode 5 and keys 1 and 8. The count-0
		// section is skipped even if it has a list.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		result.items = new ArrayList<Object>();

		try {
			JSONObject responseJson = new JSONObject(jsonString);
			JSONArray jsonObjectArray = responseJson.optJSONArray("list");

			SparseArray<List<Subject>> records = new SparseArray<List<Subject>>();
			// Added before parsing, so a JSONException partway through still returns whatever
			// groups were already stored.
			result.items.add(records);

			int totalCount = 0;
			for (int i = 0; i < jsonObjectArray.length(); i++) {

				JSONObject jsonObject = jsonObjectArray.getJSONObject(i);
				// 专题标签最新、推荐、精选内容总数目
				int count = jsonObject.optInt("count");
				// count is checked before type and list, so a section's list is read only when its
				// count is positive.
				if (count > 0) {
					totalCount += count;
					int type = jsonObject.optInt("type");
					if (!jsonObject.isNull("list")) {

						JSONArray jsonArray = jsonObject.optJSONArray("list");

						List<Subject> subjects = new ArrayList<Subject>(
								jsonArray.length());

						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject2 = jsonArray
									.optJSONObject(j);
							Subject subject = new Subject();
							// 分类id
							subject.setSequence(jsonObject2.optLong("cateid"));
							// id
							subject.setId(jsonObject2.optLong("topicid"));
							// 专题标题
							subject.setTitle(jsonObject2.optString("title"));
							// 专题描述
							subject.setName(jsonObject2.optString("content"));
							// 专题ICON
							subject.setUrl(jsonObject2.optString("icon"));
							// 关注专题状态
							subject.setEnabled(jsonObject2.optInt("following") == 1);

							User user = new User(jsonObject2
									.optLong("createuserid"), jsonObject2
									.optString("nickname"), jsonObject2
									.optString("faceicon"));
							// 头像URL
							user.setSmallFaceIcon(jsonObject2.optString("smallfaceicon",
									""));
							// 描述
							user.setBio(jsonObject2.optString("signature"));
							subject.setOwner(user);

							// count on each Subject holds the section type here, not a number of
							// items.
							subject.setCount(type);

							subjects.add(subject);
						}

						// put replaces an earlier section that has the same type.
						records.put(type, subjects);
					}
				}
			}

			// Set after the loop, so a JSONException leaves statusCode at its initial value even
			// though some groups are stored.
			result.statusCode = totalCount;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 搜索专题列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_3(Context mContext, ApiResult apiResult) {
		// Flat topic search results, one Subject per entry with the same mapping as serverApi_4
		// but without the alreadyexists flag; an absent list returns with no items.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject responseJson = new JSONObject(jsonString);

			JSONArray jsonObjectArray = responseJson.optJSONArray("list");
			if (jsonObjectArray == null) {
				return result;
			}

			for (int i = 0; i < jsonObjectArray.length(); i++) {

				JSONObject jsonObject = jsonObjectArray.optJSONObject(i);
				Subject subject = new Subject();
				// 分类id
				subject.setSequence(jsonObject.optLong("cateid"));
				// 专题id
				subject.setId(jsonObject.optLong("topicid"));
				// 专题标题
				subject.setTitle(jsonObject.optString("title"));
				// 专题描述
				subject.setName(jsonObject.optString("content"));
				// 专题ICON URL
				subject.setUrl(jsonObject.optString("icon"));
				// 关注专题状态
				subject.setEnabled(jsonObject.optInt("following") == 1);

				User user = new User(jsonObject.optLong("createuserid"),
						jsonObject.optString("nickname"),
						jsonObject.optString("faceicon"));
				// 头像URL
				user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));
				// 描述
				user.setBio(jsonObject.optString("signature"));
				subject.setOwner(user);

				result.items.add(subject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 通讯录专题发现操作:获取
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7(Context mContext, ApiResult apiResult) {
		// Contact matches become Member objects that wrap a User; the following flag goes to
		// selected, and the phone country code and number are stored in avatarUrl and nickname.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				Member member = new Member();

				User user = new User(childJsonObject.optLong("uid"),
						childJsonObject.optString("nickname"),
						childJsonObject.optString("faceicon"));
				user.setSmallFaceIcon(childJsonObject.optString("smallfaceicon", ""));
				user.setBio(childJsonObject.optString("signature"));

				member.setUser(user);
				// 是否已关注
				member.setSelected(childJsonObject.optInt("following") == 1);

				// 手机区号
				member.setAvatarUrl(childJsonObject.optString("phonecountrycode"));
				// 手机号码
				member.setNickname(childJsonObject.optString("phonenumber"));

				result.items.add(member);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 关注专题/取消关注
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_9(Context mContext, ApiResult apiResult) {
		// Gives a single Boolean from isSuccess. Through loadData's HTTP branch a failed reply
		// returns null before this runs, so from there the item is always true.
		ApiResponse result = new ApiResponse();

		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		} else {
			result.items.add(Boolean.valueOf(false));
		}

		return result;
	}

	/**
	 * 关注用户列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_8(Context mContext, ApiResult apiResult) {
		// Returns one PhotoGroup whose count is the server total and whose items are Members. The
		// group is added first, so a reply without a list still yields it, with count set and no
		// members.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}
		// 生成实体类
		PhotoGroup subjectList = new PhotoGroup();

		result.items.add(subjectList);

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			subjectList.setCount(jsonObject.optInt("count"));

			if (jsonObject.isNull("list")) {
				return result;
			}

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				Member member = new Member();

				User user = new User(childJsonObject.optLong("uid"),
						childJsonObject.optString("nickname"),
						childJsonObject.optString("faceicon"));
				user.setSmallFaceIcon(childJsonObject.optString("smallfaceicon", ""));
				user.setBio(childJsonObject.optString("signature"));

				member.setUser(user);
				// 是否已关注
				member.setSelected(childJsonObject.optInt("following", 0) == 1);

				// 添加
				subjectList.addItem(member);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 发布作品
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_16(Context mContext, ApiResult apiResult) {
		// The new work id becomes the only item as a boxed Long, 0 when poid is absent;
		// serverApi_1001 casts it back to Long to name the rule directory.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// id
			Long id = jsonObject.optLong("poid", 0);

			result.items.add(id);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 作品详情接口
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_11(Context mContext, ApiResult apiResult) {
		// The whole body is one work object, parsed by parseFeed into a single Photo.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		Photo photo = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			photo = parseFeed(jsonObject);

			result.items.add(photo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取用户作品接口
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_12(Context mContext, ApiResult apiResult) {
		// statusCode carries the total count from the reply. It is set before the list check, so
		// it survives a null or empty list; each entry goes through parseFeed.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		Photo photo = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			result.statusCode = jsonObject.optInt("count", 0);

			if (jsonObject.isNull("list")) {
				return result;
			}

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				photo = parseFeed(childJsonObject);
				result.items.add(photo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 某一专题下的作品列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_13(Context mContext, ApiResult apiResult) {
		// Same per-entry parseFeed loop as serverApi_12, but no total count is read and statusCode
		// is left untouched.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		Photo photo = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				photo = parseFeed(childJsonObject);
				result.items.add(photo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 某一标签下的作品列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_14(Context mContext, ApiResult apiResult) {

		// Works under one tag, parsed exactly like serverApi_13 with no total recorded.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		Photo photo = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				photo = parseFeed(childJsonObject);
				result.items.add(photo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

    /**
     * 最新作品列表
     *
     * @param mContext
     * @param apiResult
     * @return
     */
    private ApiResponse serverApi_43(Context mContext, ApiResult apiResult) {
        // Latest works, one Photo per entry, parsed like the other work lists.
        ApiResponse result = new ApiResponse();
        String jsonString = apiResult.getResponseJson();

        if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
            return result;
        }

        Photo photo = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            JSONArray items = jsonObject.optJSONArray("list");
            if (items == null || items.length() == 0) {
                return result;
            }

            for (int i = 0; i < items.length(); i++) {
                JSONObject childJsonObject = items.optJSONObject(i);
                photo = parseFeed(childJsonObject);
                result.items.add(photo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

	/**
	 * 活动相关标签列表
	 */
	private ApiResponse serverApi_44(Context mContext, ApiResult apiResult) {

		// parseTag may set selected from tagtype, but every tag in this list is then forced to
		// selected.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		Tag tag = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				tag = parseTag(childJsonObject);
				tag.setSelected(true);
				result.items.add(tag);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 活动相关标签 搜索列表
	 */
	private ApiResponse serverApi_45(Context mContext, ApiResult apiResult) {

		// Unlike serverApi_44, tags keep the selected value parseTag derives from tagtype, or
		// Tag's default when tagtype is absent.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		Tag tag = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				tag = parseTag(childJsonObject);
				result.items.add(tag);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 活动相关标签 根据标签id查询标签详情
	 */
	private ApiResponse serverApi_46(Context mContext, ApiResult apiResult) {

		// The body is a single tag; without a non-null tagid nothing is added and the caller gets
		// an empty item list.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		Tag tag = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (!jsonObject.isNull("tagid")) {
				tag = parseTag(jsonObject);
				result.items.add(tag);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 标签下作品列表
	 */
	private ApiResponse serverApi_47(Context mContext, ApiResult apiResult) {

		// Works under an active tag, parsed through parseFeed into Photos.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		Photo photo = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				photo = parseFeed(childJsonObject);
				result.items.add(photo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 删除作品
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_17(Context mContext, ApiResult apiResult) {
		// The delete result is reported only as a Boolean taken from isSuccess.
		ApiResponse result = new ApiResponse();

		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		} else {
			result.items.add(Boolean.valueOf(false));
		}

		return result;
	}

	/**
	 * 评论删除
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_23(Context mContext, ApiResult apiResult) {
		// Same success-only Boolean as the work delete, here for a comment.
		ApiResponse result = new ApiResponse();

		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		} else {
			result.items.add(Boolean.valueOf(false));
		}

		return result;
	}

	/**
	 * 评论列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_21(Context mContext, ApiResult apiResult) {
		// Comment page: statusCode holds the total comment count. Each entry becomes a Relation
		// with its author as user and, for replies, the user being answered as target.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject responseJson = new JSONObject(jsonString);
			result.statusCode = responseJson.optInt("count", 0);

			JSONArray jsonArray = responseJson.optJSONArray("list");
			if (jsonArray == null || jsonArray.length() == 0) {
				return result;
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				// 生成实体类
				Relation comment = new Relation();
				// 评论id
				comment.setId(jsonObject.optLong("commentid"));
				// 评论内容
				comment.setTitle(jsonObject.optString("commentcontent"));
				// 评论时间
				comment.setCreatedTime(jsonObject.optLong("commenttimestamp"));

				// The commenter's id comes from commentuid, not uid.
				User user = new User(jsonObject.optLong("commentuid"),
						jsonObject.optString("nickname"),
						jsonObject.optString("faceicon"));
				user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));
				comment.setUser(user);

				// A reply target is attached only when touid is above 0. Its face icon goes into
				// faceIcon and its small icon into smallFaceIcon.
				if (jsonObject.optLong("touid", -1) > 0) {
					user = new User();
					user.setId(jsonObject.optLong("touid", -1));
					user.setFaceIcon(jsonObject.optString("toufaceicon", ""));
					user.setSmallFaceIcon(jsonObject.optString("tousmallfaceicon", ""));
					user.setName(jsonObject.optString("tounickname", ""));
					comment.setTarget(user);
				}
				// 添加
				result.items.add(comment);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 评论提交
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_22(Context mContext, ApiResult apiResult) {
		// Posting a comment yields only a success flag, not the created comment.
		ApiResponse result = new ApiResponse();

		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		} else {
			result.items.add(Boolean.valueOf(false));
		}

		return result;
	}

	/**
	 * 作品点赞的用户列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_24(Context mContext, ApiResult apiResult) {
		// Each upvoter becomes a PhotoRef whose user is the voter and whose id holds the upvote
		// timestamp rather than an id.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		User user = null;
		try {
			JSONObject responseJson = new JSONObject(jsonString);
			JSONArray jsonArray = responseJson.optJSONArray("list");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				// 用户ID
				user = new User(jsonObject.optLong("upvoteuid"),
						jsonObject.optString("nickname"),
						jsonObject.optString("faceicon"));
				user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));

				PhotoRef ref = new PhotoRef();
				ref.setId(jsonObject.optLong("upvotetimestamp"));
				ref.setUser(user);
				// 添加
				result.items.add(ref);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 作品点赞活动
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_25(Context mContext, ApiResult apiResult) {
		// Liking or unliking reports only success as a Boolean; which action ran is set by the
		// caller's params.
		ApiResponse result = new ApiResponse();

		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		} else {
			result.items.add(Boolean.valueOf(false));
		}

		return result;
	}

	/**
	 * 举报提交
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_26(Context mContext, ApiResult apiResult) {
		// A report submission yields only the success Boolean.
		ApiResponse result = new ApiResponse();

		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		} else {
			result.items.add(Boolean.valueOf(false));
		}

		return result;
	}

	/**
	 * 搜索资源
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_20(Context mContext, ApiResult apiResult) {
		// Each resource becomes a Summary, with count holding resourcetype, title holding
		// resourceurl and id holding resourceid.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray items = jsonObject.optJSONArray("list");
			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				Summary summary = new Summary();
				summary.count = childJsonObject.optInt("resourcetype");
				summary.title = childJsonObject.optString("resourceurl");
				summary.id = childJsonObject.optLong("resourceid");
				result.items.add(summary);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 消息列表
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_27(Context mContext, ApiResult apiResult) {
		// The body is a JSON array, not an object, and each message becomes an Album whose fields
		// serve as carriers. For example, a message with count 3 and three users in its list
		// yields an Album with privacy 3 and three Users in photos. One with count 0 keeps privacy
		// 0 and no users.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				// getJSONObject throws on a non-object element; the outer catch then ends the loop
				// and returns the messages already added.
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Album ad = new Album();
				// 消息id
				ad.setId(jsonObject.optLong("messageid", 0));
				// 消息时间戳
				ad.setTime(jsonObject.optLong("messagetimestamp", 0));
				// 消息的类型
				ad.setType(jsonObject.optInt("messagetype", -1));
				// 消息内容
				ad.setName(jsonObject.optString("messagecontent", ""));
				// 相关资源ID
				ad.setOwnerId(jsonObject.optLong("relatedresourceid", -1));
				// 资源图标
				ad.setCoverUrl(jsonObject.optString("resourceicon", ""));
				// 小的资源图标
				ad.setDescription(jsonObject.optString("smallresourceicon", ""));
				// 原始id
				ad.setUpdatedTime(jsonObject.optLong("fromsourceid", 0));
				// 是否阅读
				ad.setPhotoCount(jsonObject.optInt("readstatus", -1));
				// 相关资源类型
				ad.setLevel(jsonObject.optInt("relatedresourcetype", -1));
				// 消息集合总数
				int count = jsonObject.optInt("count", -1);
				// privacy holds the group count of the message, -1 when absent.
				ad.setPrivacy(count);
				// Every message is kept; one with no positive count or no user list has no users.
				result.items.add(ad);

				if (jsonObject.isNull("list") || count <= 0) {
					continue;
				}

				JSONArray itemJsonArray;
				// This inner try keeps a failure in one message's user list confined to that
				// message.
				try {
					itemJsonArray = jsonObject.optJSONArray("list");
					if (itemJsonArray == null || itemJsonArray.length() <= 0) {
						continue;
					}

					JSONObject itemJsonObject;
					List<Object> users = new ArrayList<Object>();
					// 设置消息集合
					for (int j = 0; j < itemJsonArray.length(); j++) {
						itemJsonObject = itemJsonArray.optJSONObject(j);
						// Null or non-object elements are skipped instead of stopping the list.
						if (itemJsonObject == null) {
							continue;
						}
						User user = new User(itemJsonObject.optLong("userid",
								-1), itemJsonObject.optString("nickname", ""),
								itemJsonObject.optString("faceicon", ""));
						user.setSmallFaceIcon(itemJsonObject.optString(
								"smallfaceicon", ""));
						users.add(user);
					}
					ad.setPhotos(users);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 用户绑定
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_28(Context mContext, ApiResult apiResult) {
		// Returns one User that carries only the bound uid, -1 when absent, and the secret key
		// string.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		User user;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// id
			user = new User(-1, "", "");
			user.setId(jsonObject.optLong("uid", -1));
			// secretkey is carried in the user's secretKey field.
			user.setSecretKey(jsonObject.optString("secretkey", ""));
			// 添加
			result.items.add(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Adds true on success and nothing otherwise, so callers test for the presence of an item
	 * rather than its value.
	 */
	private ApiResponse serverApi_31(Context mContext, ApiResult apiResult) {
		ApiResponse result = new ApiResponse();
		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		}
		return result;
	}

	/**
	 * 获取专题详情
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_34(Context mContext, ApiResult apiResult) {
		// Topic detail: like serverApi_4, but every missing field gets an explicit default, -1 for
		// ids and an empty string for text, and there is no alreadyexists flag.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			// 生成实体类
			Subject subject = new Subject();
			// id
			subject.setId(jsonObject.optLong("topicid", -1));
			// 分类id
			subject.setSequence(jsonObject.optLong("cateid", -1));
			// 专题标题
			subject.setTitle(jsonObject.optString("title", ""));
			// 专题描述
			subject.setName(jsonObject.optString("content", ""));
			// 专题ICON
			subject.setUrl(jsonObject.optString("icon", ""));

			User user = new User(
					jsonObject.optLong("createuserid", -1),
					jsonObject.optString("nickname", ""),
					jsonObject.optString("faceicon", ""));
			// 头像URL
			user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));
			// 描述
			user.setBio(jsonObject.optString("signature", ""));
			subject.setOwner(user);
			// 关注专题状态
			subject.setEnabled(jsonObject.optInt("following", 0) == 1);
			// 添加
			result.items.add(subject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 个人用户资料
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_30(Context mContext, ApiResult apiResult) {
		// Builds a profile User. The following flag is stored in verified, and the original,
		// middle and small face icons are set apart from the constructor's face icon.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			User user = new User(jsonObject.optLong("userid", -1),
					jsonObject.optString("nickname", ""),
					jsonObject.optString("faceicon", ""));
			// 原始头像URL
			user.setOriginalFaceIcon(jsonObject.optString("originalfaceicon", ""));
			// 中等头像URL
			user.setMiddleFaceIcon(jsonObject.optString("middlefaceicon", ""));
			user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));
			// 签名
			user.setBio(jsonObject.optString("signature", ""));
			// 性别
			user.setSex(jsonObject.optInt("sex", 0));
			// 是否已关注
			user.setVerified(jsonObject.optInt("following", 0) == 1);
			// 省份
			user.setProvince(jsonObject.optString("province", ""));
			// 城市
			user.setCity(jsonObject.optString("city", ""));

			result.items.add(user);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 上传资源
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_18(Context mContext, ApiResult apiResult) {
		// Returns one Summary per upload: id is resourceid, title the full resource url, url the
		// middle-size url and text the small-size url. serverApi_1001 and serverApi_1002 read
		// title as the uploaded file's address.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			Summary summary = new Summary();
			summary.id = jsonObject.optLong("resourceid", -1);
			summary.title = jsonObject.optString("resourceurl", "");
			summary.url = jsonObject.optString("middleresourceurl", "");
			summary.text = jsonObject.optString("smallresourceurl", "");

			result.items.add(summary);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 搜索用户
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_6(Context mContext, ApiResult apiResult) {
		// Each match becomes a bare User with following mapped to verified; unlike serverApi_7, no
		// Member wrapper is used.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray items = jsonObject.optJSONArray("list");

			if (items == null || items.length() == 0) {
				return result;
			}

			for (int i = 0; i < items.length(); i++) {
				JSONObject childJsonObject = items.optJSONObject(i);
				User user = new User(childJsonObject.optLong("uid"),
						childJsonObject.optString("nickname"),
						childJsonObject.optString("faceicon"));
				user.setSmallFaceIcon(childJsonObject.optString("smallfaceicon", ""));

				user.setBio(childJsonObject.optString("signature"));
				user.setVerified(childJsonObject.optInt("following", 0) == 1);
				result.items.add(user);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 动态列表，我关注的人，我关注的专题下发布的锁
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_15(Context mContext, ApiResult apiResult) {
		// Feed entries are parsed with parseFeed and added only if the list does not already hold
		// an equal Photo; what counts as equal is set by Photo.equals.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject responseJson = new JSONObject(jsonString);
			JSONArray jsonArray = responseJson.optJSONArray("list");
			if (jsonArray == null || jsonArray.length() == 0) {
				return result;
			}

			Photo feed;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);

				feed = parseFeed(jsonObject);
				if (!result.items.contains(feed)) {
					result.items.add(feed);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 短信验证码获取
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_36(Context mContext, ApiResult apiResult) {
		// Returns the code as its only string item; getString also turns a numeric value into
		// text.
		ApiResponse result = new ApiResponse();

		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonObject.isNull("validatecode")) {
				return result;
			}

			String resultCode = jsonObject.getString("validatecode");

			result.items.add(resultCode);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 用户完整资料
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_29(Context mContext, ApiResult apiResult) {
		// Full profile with contact details. sex defaults to 0 and signature to an empty string
		// when absent.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			User user = new User(
					jsonObject.optLong("userid", -1),
					jsonObject.optString("nickname", ""),
					jsonObject.optString("faceicon", ""));
			// Phone number, country code, mail and birthday are held in phoneNumber, phoneCountryCode, mail
			// and birthday, the same mapping parseUser uses.
			user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));
			// 手机号码
			user.setPhoneNumber(jsonObject.optString("phonenumber", ""));
			// 手机区号
			user.setPhoneCountryCode(jsonObject.optString("phonecountrycode", ""));
			// 签名
			user.setBio(jsonObject.optString("signature"));
			// 绑定的邮箱地址
			user.setMail(jsonObject.optString("mail", ""));
			// 生日
			user.setBirthday(jsonObject.optString("birthday", ""));
			// 性别
			user.setSex(jsonObject.optInt("sex"));
			// 省份
			user.setProvince(jsonObject.optString("province", ""));
			// 城市
			user.setCity(jsonObject.optString("city", ""));

			// 添加
			result.items.add(user);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 素材分类列表 TabInfo
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7024(Context mContext, ApiResult apiResult) {
		// Category tabs: statusCode takes RecordCount, and each List entry becomes a TabInfo with
		// IsNew driving showBadge and HasFav driving selected; an absent CataId gives id -1.
		// getJSONArray throws if List is not an array, which ends with no tabs.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonObject.isNull("List")) {
				return result;
			}

			int totalCount = jsonObject.optInt("RecordCount", 0);
			result.statusCode = totalCount;

			JSONArray jsonArray = jsonObject.getJSONArray("List");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject childJsonObject = jsonArray.getJSONObject(i);

				TabInfo tab = new TabInfo();
				tab.id = childJsonObject.optInt("CataId", -1);
				tab.name = childJsonObject.optString("CataName");
				tab.showBadge = childJsonObject.optInt("IsNew", 0) == 1;
				tab.selected = childJsonObject.optInt("HasFav", 0) == 1;
				result.items.add(tab);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 最新素材分类 TabInfo
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7031(Context mContext, ApiResult apiResult) {
		// Only child categories are kept; an entry whose ParentId is 0 or missing is skipped. For
		// example, entries with ParentId 0, 5 and 5 give two tabs. Unlike serverApi_7024, each tab
		// also takes an icon url and no count is recorded.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonObject.isNull("List")) {
				return result;
			}

			JSONArray jsonArray = jsonObject.optJSONArray("List");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject childJsonObject = jsonArray.getJSONObject(i);
				int parentId = childJsonObject.optInt("ParentId", 0);
				if (parentId == 0) {
					continue;
				}
				TabInfo tab = new TabInfo();
				tab.id = childJsonObject.optInt("CataId");
				tab.url = childJsonObject.optString("IconUrl", "");
				tab.name = childJsonObject.optString("CataName");
				tab.showBadge = childJsonObject.optInt("IsNew", 0) == 1;
				tab.selected = childJsonObject.optInt("HasFav", 0) == 1;

				result.items.add(tab);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 热门素材 Paster
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7029(Context mContext, ApiResult apiResult) {
		// Hot pasters from List. jsonToPaster returns null for entries without an icon or download
		// url, and those entries are dropped.
		ApiResponse result = new ApiResponse();
		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonObject.isNull("List")) {
				return result;
			}

			JSONArray jsonArray = jsonObject.optJSONArray("List");
			if (jsonArray == null) {
				return result;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject childJsonObject = jsonArray.getJSONObject(i);
				Paster paster = jsonToPaster(childJsonObject);
				if (paster != null) {
					result.items.add(paster);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 根据json得到paster
	 * 
	 * @param childJsonObject
	 * @return
	 */
	private Paster jsonToPaster(JSONObject childJsonObject) {
		// Returns null unless both IconUrl and DownloadUrl are non-empty, so every Paster it
		// returns has both urls; ItemId is read as a string.
		Paster paster = new Paster();

		String iconUrl = childJsonObject.optString("IconUrl", "");
		String downloadUrl = childJsonObject.optString("DownloadUrl", "");
		if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(downloadUrl)) {
			paster = null;
		} else {
			// 预览图
			paster.iconUrl = iconUrl;
			// 下载url
			paster.downloadUrl = downloadUrl;
			paster.name = childJsonObject.optString("ItemName", "");
			// 素材的id
			paster.id = childJsonObject.optString("ItemId");
			// 作者信息
			paster.author = childJsonObject.optString("Author", "");
			paster.isNew = childJsonObject.optInt("IsNew", 0) == 1;
		}

		return paster;
	}

	/**
	 * 91获取示例素材 IconUrl
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7023(Context mContext, ApiResult apiResult) {
		// Returns the example icon url as one string item, an empty string when IconUrl is absent.
		ApiResponse result = new ApiResponse();

		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			String s = jsonObject.optString("IconUrl", "");
			result.items.add(s);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 根据分类Id获取其中素材 paster
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7022(Context mContext, ApiResult apiResult) {
		// Pasters of one category come from DiyItemList, not List; statusCode holds RecordCount
		// even when the list is absent.
		ApiResponse result = new ApiResponse();

		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			result.statusCode = jsonObject.optInt("RecordCount", 0);

			if (jsonObject.isNull("DiyItemList")) {
				return result;
			}
			JSONArray jsonArray = jsonObject.optJSONArray("DiyItemList");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject childJsonObject = jsonArray.getJSONObject(i);
				Paster paster = jsonToPaster(childJsonObject);
				if (paster != null) {
					result.items.add(paster);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 判断素材是否已收藏 boolean
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7030(Context mContext, ApiResult apiResult) {
		// HasFav 1 gives true; any other value, or no value, gives false.
		ApiResponse result = new ApiResponse();

		String jsonString = apiResult.getResponseJson();

		if (TextUtils.isEmpty(jsonString) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			int b = jsonObject.optInt("HasFav", 0);
			if (b == 1) {
				result.items.add(new Boolean(true));
			} else {
				result.items.add(new Boolean(false));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 91素材收藏 boolean
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7026(Context mContext, ApiResult apiResult) {
		// Adds true on success only, so an empty item list signals failure.
		ApiResponse result = new ApiResponse();

		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		}

		return result;
	}

	/**
	 * 91素材收藏删除 boolean
	 * 
	 * @param mContext
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_7027(Context mContext, ApiResult apiResult) {
		// Same success-only pattern as serverApi_7026, for removing a favourite.
		ApiResponse result = new ApiResponse();

		if (apiResult.isSuccess()) {
			result.items.add(Boolean.valueOf(true));
		}

		return result;
	}

	// ===============================================================//
	private ApiResponse serverApi_9001(Context mCtx, int businessCode,
			HashMap paramsMap) {
		// Code 9001 is dispatched by loadData's first branch and runs the download logic of
		// serverApi_9000 unchanged.
		return serverApi_9000(mCtx, businessCode, paramsMap);
	}

	/**
	 * 下载文件
	 * 
	 * @param mCtx
	 * @param businessCode
	 * @param paramsMap
	 * @return
	 */
	private ApiResponse serverApi_9000(Context mCtx, int businessCode,
			HashMap paramsMap) {
		// Downloads downloadUrl to saveFile and returns the saved path as the only item, or no
		// item when the url is empty or FileDownloader returns an empty string. Without saveFile
		// the file goes into DOWNLOAD_DIR, named by the hash code of the encoded url; that hash
		// can be negative, which gives a name starting with a minus sign.
		ApiResponse result = new ApiResponse();
		String downloadUrl = (String) paramsMap.get("downloadUrl");
		if (!TextUtils.isEmpty(downloadUrl)) {
			// Encoding happens before the default name is derived, so the same raw url maps to the
			// same file name every time.
			downloadUrl = ApiClient.urlEncode(downloadUrl);
			String saveFile = (String) paramsMap.get("saveFile");
			if (TextUtils.isEmpty(saveFile)) {
				saveFile = PicPaths.DOWNLOAD_DIR + File.separator
						+ downloadUrl.hashCode();
			}
			if (!TextUtils.isEmpty(FileDownloader.downloadFile(downloadUrl, saveFile))) {
				result.items.add(saveFile);
			}
		}

		return result;
	}

	/**
	 * 上传发布作品
	 * 
	 * @param mCtx
	 * @param businessCode
	 * @param paramsMap
	 * @return
	 */
	private ApiResponse serverApi_1001(Context mCtx, int businessCode,
			HashMap paramsMap) {
		// Publishes a draft directory in four requests and then fetches the result. Order matters:
		// the original image goes first because its id and urls are written into the scene JSON.
		// That JSON is zipped with the other draft files and uploaded as the rule package, then
		// the thumbnail follows, then the work is created with both urls. Progress broadcasts go
		// 0, 25, 50, 75, 85, 90, 100, and any failure broadcasts state false at 0 and returns an
		// empty ApiResponse.
		ApiResponse result;
		HashMap httpParams = new HashMap();
		String localPath = (String) paramsMap.get("path");
		// Progress 0 with state true marks the start for listeners that key on this local path.
		sendPoStateBroadcast(localPath, true, 0);
		String resFile, data;

		// 上传源图给服务器生成小缩略图
		resFile = localPath + File.separator + "src_filter.a";
		httpParams.clear();
		// 用户id
		httpParams.put("uid", Constants.getUserIDStr());
		// 资源类型
		httpParams.put("restype", UPLOAD_RES_TYPE_ORIGINAL_JPEG);
		try {
			// 原图文件
			data = FileUtils.readFileToString(resFile);
			httpParams.put("data", data);
		} catch (OutOfMemoryError e) {
			// Reading a large file can exhaust memory; the error is caught so the upload ends with
			// a failure broadcast instead of crashing.
			e.printStackTrace();
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}
		// 资源文件类型
		httpParams.put("fileext", FILE_TYPE_JPG);
		// Nested loadData calls run on this same instance, so they share its failTime counter and
		// its login retry.
		result = loadData(mCtx,
				Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES, httpParams);

		if (result == null) {
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		} else if (result.items.size() == 0) {
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}
		// Summary from serverApi_18: the id, the full url in title, and optional middle and small
		// urls.
		Summary ssummary = (Summary) result.items.get(0);

		// 上传规则文件
		sendPoStateBroadcast(localPath, true, 25);
		// scene must be a JSON array whose first element holds a Main object; a parse failure or a
		// missing key ends the upload.
		String json = (String) paramsMap.get("scene");
		String scene;
		JSONArray packetscene;
		try {
			packetscene = new JSONArray(json);
			JSONObject main = packetscene.getJSONObject(0).getJSONObject("Main");

			// The uploaded image's id and urls are written into Main; midHref and minHref are
			// added only when the server returned those sizes.
			main.put("ID", ssummary.id);
			main.put("href", ssummary.title);
			if (!TextUtils.isEmpty(ssummary.url)) {
				main.put("midHref", ssummary.url);
			}
			if (!TextUtils.isEmpty(ssummary.text)) {
				main.put("minHref", ssummary.text);
			}

			// The stored file wraps the array as {"PacketScene": [...], "CompatibleMinVersion":
			// 4}.
			JSONObject object = new JSONObject();
			object.put("PacketScene", packetscene);
			object.put("CompatibleMinVersion", RESOURCE_PACKAGE_VERSION);

			scene = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}

		// scene.json is written into the draft directory before zipping, so it becomes one of the
		// package entries.
		resFile = localPath + File.separator + "scene.json";
		FileUtils.writeStringToFile(resFile, scene);
		// The zip is named after the uploaded image id; for example, id 123 gives
		// RULE_DIR/123.zip.
		resFile = String.format(PicPaths.RULE_DIR + File.separator
				+ "%s.zip", ssummary.id);
		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		BufferedInputStream bis = null;
		try {
			// 压缩zip压缩
			fos = new FileOutputStream(resFile);
			zos = new ZipOutputStream(fos);
			zos.setMethod(ZipOutputStream.DEFLATED);
			// All bytes go through this buffer over the zip stream, so it has to be flushed before
			// each next entry or bytes would land in the wrong entry.
			BufferedOutputStream bos = new BufferedOutputStream(zos);

			File src = new File(localPath);
			// listFiles returns only the top level of the draft directory.
			File[] srcFiles = src.listFiles();
			byte[] data1 = new byte[1024];
			for (int i = 0; i < srcFiles.length; i++) {
				// The two .a files are left out because they are uploaded separately as the
				// original image and the thumbnail.
				if ("src_filter.a".equals(srcFiles[i].getName()))
					continue;
				if ("src_thumbnail.a".equals(srcFiles[i].getName()))
					continue;
				bis = new BufferedInputStream(
						new FileInputStream(srcFiles[i]));

				ZipEntry ze = new ZipEntry(srcFiles[i].getName());
				zos.putNextEntry(ze);
				int count;
				while ((count = bis.read(data1, 0, data1.length)) != -1) {
					bos.write(data1, 0, count);
				}
				// Flushing moves the buffered tail into the current entry before the next
				// putNextEntry.
				bos.flush();
				bis.close();
			}

			// Closing bos closes the zip stream beneath it; the finally block also hands bis, zos
			// and fos to FileUtils.close.
			bos.close();
			zos.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		} catch (IOException e) {
			e.printStackTrace();
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		} finally {
			FileUtils.close(bis);
			FileUtils.close(zos);
			FileUtils.close(fos);
		}

		// A zip that does not exist at this point ends the upload as a failure.
		File file = new File(resFile);
		if (!file.exists()) {
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}
		httpParams.clear();
		// 用户id
		httpParams.put("uid", Constants.getUserIDStr());
		// 资源类型
		httpParams.put("restype", UPLOAD_RES_TYPE_PO_RULE_TEXT);
		try {
			// 规则压缩包
			data = FileUtils.readFileToString(resFile);
			httpParams.put("data", data);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}
		// 资源文件类型
		httpParams.put("fileext", FILE_TYPE_ZIP);
		result = loadData(mCtx,
				Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES, httpParams);

		if (result == null) {
			file.delete();
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		} else if (result.items.size() == 0) {
			file.delete();
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}
		// The local zip is deleted whether the package upload fails or succeeds, since only its
		// uploaded copy is used from here on.
		file.delete();
		// rulePackage.title is the package url that is later sent as resourceurl.
		Summary rulePackage = (Summary) result.items.get(0);

		// 上传缩略图给服务器
		sendPoStateBroadcast(localPath, true, 50);
		// 微缩图文件
		resFile = localPath + File.separator + "src_thumbnail.a";

		// Third upload: the thumbnail file, sent with the big-thumbnail resource type.
		httpParams.clear();
		// 用户id
		httpParams.put("uid", Constants.getUserIDStr());
		// 资源类型
		httpParams.put("restype", UPLOAD_RES_TYPE_THUMBNAIL_BIG);
		try {
			// 微缩图文件
			data = FileUtils.readFileToString(resFile);
			httpParams.put("data", data);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}
		// 资源文件类型
		httpParams.put("fileext", FILE_TYPE_JPG);
		result = loadData(mCtx,
				Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES, httpParams);

		if (result == null) {
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		} else if (result.items.size() == 0) {
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}
		// Its title becomes the previewurl of the new work.
		Summary ssummary2 = (Summary) result.items.get(0);

		// 发布作品
		sendPoStateBroadcast(localPath, true, 75);
		httpParams.clear();
		// Creating the work needs the package url, the version, the preview url and the image
		// size; topic, content, tags, active tags and coordinates are copied only when present.
		httpParams.put("createuserid", Constants.getUserIDStr());
		// 规则文件地址
		httpParams.put("resourceurl", rulePackage.title);
		httpParams.put("resourceversion", RESOURCE_PACKAGE_VERSION);
		httpParams.put("previewurl", ssummary2.title);
		// 尺寸Width-Height
		httpParams.put("size", BitmapUtils.getImageSize(localPath
				+ File.separator + "src_filter.a"));
		// limit is copied even when null; conversParams then leaves it out of the JSON.
		httpParams.put("limit", paramsMap.get("limit"));
		if (paramsMap.get("topicid") != null) {
			httpParams.put("topicid", paramsMap.get("topicid"));
		}
		if (paramsMap.get("content") != null) {
			httpParams.put("content", paramsMap.get("content"));
		}

		if (paramsMap.get("tags") != null) {
			httpParams.put("tags", paramsMap.get("tags"));
		}

		if (paramsMap.get("activetags") != null) {
			httpParams.put("activetags", paramsMap.get("activetags"));
		}
		if (paramsMap.get("longitude") != null) {
			httpParams.put("longitude", paramsMap.get("longitude"));
		}
		if (paramsMap.get("latitude") != null) {
			httpParams.put("latitude", paramsMap.get("latitude"));
		}
		result = loadData(mCtx,
				Constants.BUSINESS_CODE_TOPIC_PO, httpParams);
		if (result == null) {
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		} else if (result.items.size() == 0) {
			sendPoStateBroadcast(localPath, false, 0);
			return new ApiResponse();
		}
		sendPoStateBroadcast(localPath, true, 85);
		// serverApi_16 stored the id as a Long, and 0 means the reply had no poid.
		Long poid = (Long) result.items.get(0);
		// 复制目录到规则目录
		FileUtils.moveFile(localPath, PicPaths.RULE_DIR + File.separator + poid);
		// 删除草稿
		FileUtils.deleteFile(localPath);
		// After the draft files move to RULE_DIR/<poid> and the draft directory is deleted, the
		// local feed record stored under the same path is removed as well.
		LocalFeedDao.deleteLocalFeed(mCtx, localPath);

		// 返回作品实体
		httpParams.clear();
		// 当前用户id
		httpParams.put("myuid", Constants.getUserIDStr());
		// The detail request asks for up to 3 comments and 15 upvoters along with the new work.
		httpParams.put("poid", poid);
		// 获取评论数量
		httpParams.put("commentcount", 3);
		// 获取点赞数量
		httpParams.put("upvotecount", 15);
		sendPoStateBroadcast(localPath, true, 90);
		result = loadData(mCtx,
				Constants.BUSINESS_CODE_TOPIC_PO_DETAIL, httpParams);
		// A failed detail fetch still counts as a finished publish: an empty response is returned
		// and progress still reaches 100.
		if (result == null) {
			result = new ApiResponse();
		}
		if (result.items.size() > 0) {
			Photo photo = (Photo) result.items.get(0);
			// These fields serve as carriers here: shareUrl receives the old local path and
			// coverUrl the scene JSON string.
			photo.setShareUrl(localPath);
			photo.setCoverUrl(scene);
		}
		sendPoStateBroadcast(localPath, true, 100);
		httpParams.clear();
		return result;
	}

	/**
	 * 修改个人信息
	 * 
	 * @param mCtx
	 * @param businessCode
	 * @param paramsMap
	 * @return
	 */
	private ApiResponse serverApi_1002(Context mCtx, int businessCode,
			HashMap paramsMap) {
		// Updates the profile. When faceicon is set and does not start with http, it first uploads
		// the avatar, and the uploaded url then replaces faceicon. A failed upload returns result
		// code -1 with a message and skips the update. Otherwise the response is whatever loadData
		// returns for code 8005, which can be null.
		ApiResponse result;
		HashMap httpParams = new HashMap();
		String faceicon = (String) paramsMap.get("faceicon");
		result = new ApiResponse();
		// 本地头像需先上传
		if (faceicon != null && !faceicon.equals("") && !faceicon.startsWith("http")) {
			// The upload sends the userid param as uid, not the static USER_ID.
			httpParams.put("uid", paramsMap.get("userid"));
			httpParams.put("restype", UPLOAD_RES_TYPE_USER_HEADER);
			httpParams.put("data", faceicon);
			httpParams.put("fileext", FILE_TYPE_JPG);
			ApiResponse uploadResult = loadData(mCtx,
					Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES, httpParams);
			if (uploadResult == null) {
				result.setResultCode(-1);
				result.setMessage("上传头像失败");
				return result;
			} else if (uploadResult.items.size() == 0) {
				result.setResultCode(-1);
				result.setMessage("上传头像失败");
				return result;
			}
			Summary summary = (Summary) uploadResult.items.get(0);
			// The title of the upload Summary is the full-size resource url.
			faceicon = summary.title;
		}
		httpParams.clear();

		// Every profile field is copied whether set or not; null values are dropped when the map
		// becomes JSON.
		httpParams.put("userid", paramsMap.get("userid"));
		httpParams.put("nickname", paramsMap.get("nickname"));
		httpParams.put("faceicon", faceicon);
		// 签名
		httpParams.put("signature", paramsMap.get("signature"));
		httpParams.put("mail", paramsMap.get("mail"));
		// 生日
		httpParams.put("birthday", paramsMap.get("birthday"));
		httpParams.put("sex", (Integer) paramsMap.get("sex"));
		// 省份
		httpParams.put("province", paramsMap.get("province"));
		// 城市
		httpParams.put("city", paramsMap.get("city"));
        // Runs through the login helper path, so serverApi_8005 builds the reply.
        result = loadData(mCtx, Constants.BUSINESS_CODE_LOGINSDK_UPDATE_USER_INFO, httpParams);

		return result;
	}

	/**
	 * 获取素材分类及其素材
	 * 
	 * @param mCtx
	 * @param businessCode
	 * @param paramsMap
	 * @return
	 */
	private ApiResponse serverApi_1099(Context mCtx, int businessCode,
			HashMap paramsMap) {
		// Builds paster tabs, each TabInfo carrying its pasters. With ParentId -1 it returns, in
		// this order, a New tab with id -10000, the newest child categories and a Hot tab with id
		// -10001. Otherwise it returns the categories under ParentId, each filled with up to 200
		// pasters. Code 1099 lies in loadData's 1001–6999 range, so it is reached by name like the
		// other composite methods.
		ApiResponse result;
		HashMap httpParams = new HashMap();
		ApiResponse tabList = null;
		Object parentIdObj = paramsMap.get("ParentId");
		// A null ParentId takes the else branch, where the null value is dropped from the request
		// JSON.
		if (parentIdObj != null && (Integer) parentIdObj == -1) {
			result = new ApiResponse();
			TabInfo tabInfo;
			// 1. 获取新素材
			tabInfo = new TabInfo();
			tabInfo.name = mCtx.getString(R.string.new_in_feature);
			tabInfo.id = -10000;
			// The New tab asks for page 1 with 50 pasters, using IsNewCataId 0.
			httpParams.put("IsNewCataId", 0);
			httpParams.put("PageIndex", 1);
			httpParams.put("PageSize", 50);
			tabList = loadData(mCtx,
					Constants.BUSINESS_CODE_PASTER_LIST, httpParams);
			if (tabList != null) {
				// The New tab is added only when it has pasters, while category tabs and the Hot
				// tab are added whenever their response is non-null, even if it is empty.
				if (tabList.items.size() > 0) {
					tabInfo.pasters.clear();
					tabInfo.pasters.addAll(tabList.items);
					result.items.add(tabInfo);
				}
			}

			// 2.分类
			httpParams.clear();
			tabList = loadData(mCtx,
					Constants.BUSINESS_CODE_PASTER_NEWEST, httpParams);
			if (tabList != null) {
				// Items from serverApi_7031 are TabInfo objects, so the cast holds for the list
				// that parser builds.
				for (TabInfo info : (ArrayList<TabInfo>) tabList.items) {
					httpParams.clear();
					httpParams.put("PageIndex", 1);
					httpParams.put("PageSize", 200);
					httpParams.put("CataId", info.id);
					ApiResponse pasterList = loadData(mCtx,
							Constants.BUSINESS_CODE_PASTER_LIST, httpParams);
					if (pasterList != null) {
						info.pasters.clear();
						info.pasters.addAll(pasterList.items);
						result.items.add(info);
					}
				}
			}

			// 3.获取热门素材
			tabInfo = new TabInfo();
			tabInfo.name = mCtx.getString(R.string.hot_feature);
			tabInfo.id = -10001;
			httpParams.clear();
			// Amount 19 sets how many hot pasters are requested.
			httpParams.put("Amount", 19);
			tabList = loadData(mCtx,
					Constants.BUSINESS_CODE_PASTER_HOT, httpParams);
			if (tabList != null) {
				tabInfo.pasters.clear();
				tabInfo.pasters.addAll(tabList.items);
				result.items.add(tabInfo);
			}
		} else {
			// 1.获取分类
			httpParams.clear();
			httpParams.put("ParentId", paramsMap.get("ParentId"));
			tabList = loadData(mCtx,
					Constants.BUSINESS_CODE_PASTER_CATEGORY_LIST, httpParams);
			// A null category response returns an empty result at once; a category whose paster
			// request returns null is left out.
			if (tabList == null) {
				result = new ApiResponse();
				return result;
			}

			// 2.分类下素材
			result = new ApiResponse();
			for (TabInfo info : (ArrayList<TabInfo>) tabList.items) {
				httpParams.clear();
				httpParams.put("CataId", info.id);
				httpParams.put("PageIndex", 1);
				httpParams.put("PageSize", 200);
				ApiResponse pasterList = loadData(mCtx,
						Constants.BUSINESS_CODE_PASTER_LIST, httpParams);
				if (pasterList != null) {
					info.pasters.clear();
					info.pasters.addAll(pasterList.items);
					result.items.add(info);
				}
			}
		}

		return result;
	}

	/**
	 * 判断是否需要加密
	 * 
	 * @param businessCode
	 * @return
	 */
	public boolean needEncryption(int businessCode) {
		// Only BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY (7) is encrypted; for example, code 6 gives
		// false and code 7 gives true.
		boolean flag = false;

		if (businessCode == BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Builds one Photo from a work object. Several fields are reused as carriers: dynamictype to
	 * status, limit to viewCount, resourceurl to description, resourceversion to type. Comment
	 * count goes to commentCount with the comments added through addLiker, and upvote count goes to
	 * upvoteCount with the upvoters added through addEntry. Each nested block has its own catch, so a
	 * malformed block loses only itself.
	 */
	private Photo parseFeed(JSONObject childJsonObject) {
		Photo feed = new Photo();
		// dynamictype is read only when present and non-null; otherwise status keeps Photo's
		// default.
		if (!childJsonObject.isNull("dynamictype")) {
			feed.setStatus(childJsonObject.optInt("dynamictype"));
		}
		// 作品ID
		feed.setId(childJsonObject.optLong("poid", -1));
		// Without a creator id the work gets no owner. isfollow is read as a JSON boolean, unlike
		// the 1/0 following flags elsewhere.
		if (!childJsonObject.isNull("createuserid")) {
			// 作者
			User user = new User(
                    childJsonObject.optLong("createuserid", -1),
                    childJsonObject.optString("nickname", ""),
                    childJsonObject.optString("faceicon", ""));
			// 头像URL
			user.setSmallFaceIcon(childJsonObject.optString("smallfaceicon", ""));
			// 描述
			user.setBio(childJsonObject.optString("signature", ""));
			user.setVerified(childJsonObject.optBoolean("isfollow", false));
			feed.setOwner(user);
		}

		// A Subject is attached in every case, with id -1 and empty text when the work has no
		// topic fields.
		Subject subject = new Subject();
		// id
		subject.setId(childJsonObject.optLong("topicid", -1));
		// 专题标题
		subject.setTitle(childJsonObject.optString("topictitle", ""));
		// 专题描述
		subject.setName(childJsonObject.optString("topiccontent", ""));
		// 专题ICON
		subject.setUrl(childJsonObject.optString("topicicon", ""));
		feed.setAlbum(subject);
		// 添加作品的时间
		feed.setCreatedTime(childJsonObject.optLong("potimestamp", -1));
		// 作品标题
		feed.setTitle(childJsonObject.optString("pocontent", ""));
		// 大缩略图
		feed.setBigThumbUrl(childJsonObject.optString("bigthumburl", ""));
		// 中缩略图
		feed.setThumbUrl(childJsonObject.optString("middlethumburl", ""));
		// 小缩略图
		feed.setImageUrl(childJsonObject.optString("smallthumburl", ""));
		// 规则文件下载地址
		feed.setDescription(childJsonObject.optString("resourceurl", ""));
		//规则版本号
		feed.setType(childJsonObject.optInt("resourceversion", -1));
		//关于拍摄的地理位置坐标:经度
		feed.setLongitude(childJsonObject.optString("longitude", ""));
		//关于拍摄的地理位置坐标:纬度
		feed.setLatitude(childJsonObject.optString("latitude", ""));
		feed.setUpvoted(childJsonObject.optInt("upvote", 0) == 1);

		// size is the width and height joined by an uppercase X; for example, "640X480" gives
		// width 640 and height 480. Any other shape, such as a lowercase x, leaves both unset.
		if (!childJsonObject.isNull("size")) {
			String size = childJsonObject.optString("size");
			String[] sizeArray = size.split("X");
			if (sizeArray != null && sizeArray.length == 2) {
				feed.setWidth(Integer.parseInt(sizeArray[0]));
				feed.setHeight(Integer.parseInt(sizeArray[1]));
			}
		}

		feed.setViewCount(childJsonObject.optInt("limit", 0));
		feed.setCheckStatus(childJsonObject.optInt("checkstatus", 0));

		// commentandcount holds a total and a page of comments; the total is set even when the
		// list is missing or empty.
		if (!childJsonObject.isNull("commentandcount")) {
			JSONObject jsonObject1 = childJsonObject
					.optJSONObject("commentandcount");

			feed.setCommentCount(jsonObject1.optInt("count", 0));

			if (!jsonObject1.isNull("list")) {
				try {
					JSONArray commentArray = jsonObject1.optJSONArray("list");
					// Nothing is added for a null or empty list.
					if (commentArray == null || commentArray.length() <= 0) {
					} else {
						for (int j = 0; j < commentArray.length(); j++) {
							Relation comment = new Relation();

							JSONObject jsonObject2 = commentArray
									.optJSONObject(j);

							User user = new User(
									jsonObject2.optLong("commentuid", -1),
									jsonObject2.optString("nickname", ""),
									jsonObject2.optString("faceicon", ""));
							user.setSmallFaceIcon(jsonObject2.optString("smallfaceicon", ""));
							comment.setUser(user);

							comment.setCreatedTime(jsonObject2.optLong("commenttimestamp", 0));
							comment.setId(jsonObject2.optLong("commentid", -1));
							comment.setTitle(jsonObject2.optString("commentcontent", ""));

							// A reply target is attached only when touid is above 0. parentid then
							// goes into parentId.
							if (jsonObject2.optLong("touid", 0) > 0) {
								user = new User();
								user.setId(jsonObject2.optLong("touid", 0));
								user.setName(jsonObject2.optString("tounickname", ""));
								user.setFaceIcon(jsonObject2.optString("toufaceicon", ""));
								user.setSmallFaceIcon(jsonObject2.optString("tousmallfaceicon", ""));
								comment.setParentId(jsonObject2.optLong("parentid", 0));
								comment.setTarget(user);
							}
							// Each comment is stored through addLiker, in the order the server
							// sent them.
							feed.addLiker(comment);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (!childJsonObject.isNull("upvoteandcount")) {
			JSONObject jsonObject1 = childJsonObject
					.optJSONObject("upvoteandcount");
			feed.setUpvoteCount(jsonObject1.optInt("count", 0));

			if (!jsonObject1.isNull("list")) {
				JSONArray upvoteAndCountJsonArray;
				try {
					upvoteAndCountJsonArray = jsonObject1.optJSONArray("list");
					for (int j = 0; j < upvoteAndCountJsonArray.length(); j++) {
						JSONObject jsonObject2 = upvoteAndCountJsonArray
								.optJSONObject(j);

						// Each upvoter becomes a PhotoRef with the upvote timestamp as its id,
						// matching serverApi_24.
						PhotoRef ref = new PhotoRef();
						ref.setUser(new User(jsonObject2.optLong("upvoteuid",
                                -1), jsonObject2.optString("nickname", ""),
                                jsonObject2.optString("faceicon", "")));

						ref.getUser().setSmallFaceIcon(jsonObject2.optString("smallfaceicon", ""));
						ref.setId(jsonObject2.optLong("upvotetimestamp", 0));
						feed.addEntry(ref);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// lstcomment is a single latest comment object, stored as ownerRelation rather than added
		// to the comment list.
		if (!childJsonObject.isNull("lstcomment")) {
			JSONObject jsonObject1 = childJsonObject
					.optJSONObject("lstcomment");

			Relation comment = new Relation();
			comment.setId(jsonObject1.optLong("commentid", 0));
			comment.setTitle(jsonObject1.optString("commentcontent", ""));
			comment.setCreatedTime(jsonObject1.optLong("commenttimestamp", 0));
			comment.setUser(new User(
					jsonObject1.optLong("commentuid", 0),
					jsonObject1.optString("nickname", ""),
					jsonObject1.optString(
                            "faceicon",
                            "")));
			comment.getUser().setSmallFaceIcon(jsonObject1.optString("smallfaceicon", ""));
			feed.setOwnerRelation(comment);
		}

		// Plain tags are built by hand and stored unselected through addSelectedTag.
		if (!childJsonObject.isNull("tags")) {
			JSONArray tagsJsonArray;
			try {
				tagsJsonArray = childJsonObject.optJSONArray("tags");
				if (tagsJsonArray == null || tagsJsonArray.length() <= 0) {
				} else {
					for (int j = 0; j < tagsJsonArray.length(); j++) {
						JSONObject jsonObject1 = tagsJsonArray
								.optJSONObject(j);
						Tag tag = new Tag();
						tag.setSelected(false);
						tag.setId(jsonObject1.optLong("tagid", -1));
						tag.setName(jsonObject1.optString("tagname", ""));
						feed.addSelectedTag(tag);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!childJsonObject.isNull("activetags")) {
			JSONArray activeTagsJsonArray;
			try {
				activeTagsJsonArray = childJsonObject
						.optJSONArray("activetags");
				if (activeTagsJsonArray == null
						|| activeTagsJsonArray.length() <= 0) {
				} else {
					for (int j = 0; j < activeTagsJsonArray.length(); j++) {
						JSONObject jsonObject1 = activeTagsJsonArray
								.optJSONObject(j);
						// Active tags go through parseTag, are forced to selected and are stored
						// through addTag, so they stay apart from the plain tags.
						Tag tag = parseTag(jsonObject1);
						tag.setSelected(true);
						feed.addTag(tag);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return feed;
	}

	/** 解析封装tag */
	private Tag parseTag(JSONObject jsonObject) {
		// Sets only fields that are present and non-null, so absent ones keep Tag's defaults.
		// tagicon goes to iconUrl and tagcontent to description. limit 0 means checked, and any
		// tagtype other than 1 means selected. ponum goes to photoCount and usernum to userCount.
		// simlartags are parsed recursively into children. Null input gives null.
		if (jsonObject == null) {
			return null;
		}

		Tag tag = new Tag();
		if (!jsonObject.isNull("tagid")) {
			// tag对应的id
			tag.setId(jsonObject.optLong("tagid", -1));
		}
		if (!jsonObject.isNull("tagname")) {
			// tag名称
			tag.setName(jsonObject.optString("tagname", ""));
		}
		if (!jsonObject.isNull("tagicon")) {
			tag.setIconUrl(jsonObject.optString("tagicon", ""));
		}
		if (!jsonObject.isNull("tagcontent")) {
			tag.setDescription(jsonObject.optString("tagcontent", ""));
		}
		if (!jsonObject.isNull("limit")) {
			tag.setChecked(jsonObject.optInt("limit", 0) == 0);
		}
		if (!jsonObject.isNull("tagtype")) {
			tag.setSelected(jsonObject.optInt("tagtype", 1) != 1);
		}
		if (!jsonObject.isNull("ponum")) {
			// 作品数量
			tag.setPhotoCount(jsonObject.optInt("ponum", 0));
		}
		if (!jsonObject.isNull("usernum")) {
			// 参与人数
			tag.setUserCount(jsonObject.optInt("usernum", 0));
		}
		if (!jsonObject.isNull("simlartags")) {
			// 相关tag列表
			JSONArray simlartagsArray = jsonObject.optJSONArray("simlartags");
			if (simlartagsArray != null) {
				try {
					if (simlartagsArray.length() > 0) {
						for (int i = 0; i < simlartagsArray.length(); i++) {
							// Each similar tag is parsed by this same method, so nesting in the
							// JSON becomes nesting of children.
							tag.addChild(parseTag((JSONObject) simlartagsArray
									.get(i)));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return tag;
	}

	/**
	 * 转换登陆的user里面的josn
	 * 
	 * @param json
	 * @return
	 */
	public User parseUser(String json) {
		// Returns null for an empty string or malformed JSON. Otherwise it returns a User whose
		// optional contact fields are set only when present. verified is written from following
		// and then from status, so status wins when both exist; for example, following 1 with
		// status 0 ends as false.
		if (!TextUtils.isEmpty(json)) {
			User user;
			try {
				JSONObject jsonObject = new JSONObject(json);
				user = new User(
                        jsonObject.optLong("userid", -1),
                        jsonObject.optString("nickname", ""),
                        jsonObject.optString("faceicon", ""));
				user.setBio(jsonObject.optString("signature", ""));
				// 头像URL
				user.setSmallFaceIcon(jsonObject.optString("smallfaceicon", ""));
				user.setOriginalFaceIcon(jsonObject.optString("originalfaceicon", ""));
				// 性别
				user.setSex(jsonObject.optInt("sex", 0));
				// 是否已关注
				if (!jsonObject.isNull("following")) {
					user.setVerified(jsonObject.optInt("following", 0) == 1);
				}

				// 省份
				user.setProvince(jsonObject.optString("province", ""));
				// 城市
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

				// username fills the name only when the constructor's nickname left it empty.
				if (TextUtils.isEmpty(user.getName())
						&& !jsonObject.isNull("username")) {
					user.setName(jsonObject.optString("username", ""));
				}

				if (!jsonObject.isNull("status")) {
					user.setVerified(jsonObject.optInt("status", 0) == 1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return user;
		}
		return null;
	}

	// 这些都直接调用登陆SDK返回的json字符串(params参数不使用)：begin--------------------------------------
	/**
	 * 用户登录
	 * 
	 * @param context
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_8001(Context context, ApiResult apiResult) {
		// On success the static user id is refreshed from UserSession and the raw login JSON
		// becomes the only item; any failure submits an analytics event and returns no items.
		// loadData copies no result code on this path, so the response keeps whatever ApiResponse
		// starts with.
		ApiResponse result = new ApiResponse();
		String jsonResult = apiResult.getResponseJson();

		// A login counts as failed when the helper's code is not CODE_LOGIN_API_SUCCESS, the JSON
		// is empty, or isSuccess is false.
		if (apiResult.getResultCode() != CODE_LOGIN_API_SUCCESS
				|| TextUtils.isEmpty(jsonResult) || !apiResult.isSuccess()) {
			// 统计登陆失败
			HiAnalytics.submitEvent(context.getApplicationContext(),
					"102");

		} else {
			// 赋值id
			USER_ID = UserSession.getUserId(context);
			result.items.add(jsonResult);
		}
		return result;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_8002(Context context, ApiResult apiResult) {
		// The JSON is parsed once only to confirm it is valid before parseUser builds the User.
		// The failure conditions match serverApi_8001, but a failure here returns no item and
		// sends no event.
		ApiResponse result = new ApiResponse();
		String jsonResult = apiResult.getResponseJson();

		if (apiResult.getResultCode() != CODE_LOGIN_API_SUCCESS
				|| TextUtils.isEmpty(jsonResult) || !apiResult.isSuccess()) {
			return result;
		}

		try {
			new JSONObject(jsonResult);
			User user = parseUser(jsonResult);
			result.items.add(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 退出登陆 暂时无需返回信息
	 * 
	 * @param context
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_8003(Context context, ApiResult apiResult) {
		// loadData therefore returns null for logout.
		return null;
	}

	/**
	 * 上传设备id 暂时无需返回信息
	 * 
	 * @param context
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_8004(Context context, ApiResult apiResult) {
		// As with logout, loadData hands back null for this code.
		return null;
	}

	/**
	 * 修改资料
	 * 
	 * @param context
	 * @param apiResult
	 * @return
	 */
	private ApiResponse serverApi_8005(Context context, ApiResult apiResult) {
		// Unlike the other login parsers, this one copies the helper's code and message itself,
		// since loadData does not, and it returns the raw reply JSON even on failure.
		ApiResponse result = new ApiResponse();
		result.setResultCode(apiResult.getResultCode());
		result.setMessage(apiResult.getResultMessage());
		result.items.add(apiResult.getResponseJson());
		return result;
	}

	// end-----------------------------------------------

	public static boolean isVisitMode() {
		return MODE_VISITOR;
	}

	public static void setVisitMode(Context context, boolean mode) {
		// Turning visitor mode on clears the stored login; turning it off leaves the session
		// alone.
		MODE_VISITOR = mode;
		if (MODE_VISITOR) {
			UserSession.clearLogin(context);
		}
	}

	/**
	 * Stores the context used for broadcasts; the static user state is not touched.
	 */
	public Constants(Context ctx) {
		this.mCtx = ctx;
	}

	private void sendPoStateBroadcast(String localPath, boolean isUploading,
			int percent) {
		// Each broadcast carries the draft path, a 0–100 progress value and whether the upload is
		// still running; in serverApi_1001, false always comes with progress 0.
		Intent intent = new Intent("com.baidu.po_ACTION_UPLOAD_PO_STATE");
		intent.putExtra("extra_local_path", localPath);
		intent.putExtra("extra_progress", percent);
		intent.putExtra("extra_state", isUploading);
		mCtx.sendBroadcast(intent);
	}

	public static String getUserIDStr() {
		// Returns the stored string as is, which stays empty until a login or setUserID.
		return USER_ID;
	}

	public static void setUserID(String mUserId) {
		USER_ID = mUserId;
	}

	/**
	 * Parses the stored id; null, empty or whitespace gives 0, and so does any text that does not
	 * parse. For example, "42" gives 42, while " 42" passes the trim check but fails parseLong and
	 * gives 0.
	 */
	public static long getUserIDLong() {
		long userId = 0;

		if (USER_ID != null && !"".equals(USER_ID.trim())) {
			try {
				userId = Long.parseLong(USER_ID);
			} catch (NumberFormatException e) {
				userId = 0;
				e.printStackTrace();
			}
		}
		return userId;
	}

	private static ApiResult parseLoginReturnJson(String jsonData) {
		// Reads resultCode (default -1), resultMessage and responseJson from the helper's reply,
		// and an absent text key gives null. A null input, or malformed JSON, returns an ApiResult
		// holding whatever fields were set before the failure.
		ApiResult apiResult = new ApiResult();
		if (jsonData != null) {
			try {
				JSONObject jObj = new JSONObject(jsonData);
				// 结果码
				apiResult.setResultCode(jObj.optInt("resultCode", -1));

				// 错误信息
				apiResult.setResultMessage(jObj.optString("resultMessage", null));

				// 返回数据
				apiResult
						.setResponseJson(jObj.optString("responseJson", null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return apiResult;
	}
}
