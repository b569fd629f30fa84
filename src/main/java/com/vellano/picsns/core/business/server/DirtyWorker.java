/*
 * Maps numeric business codes to server calls and turns the JSON they return into app objects.
 * loadData is the single entry point. Codes 1001–6999 and 9000 upward go by reflection to a local
 * serverApi_<code>(Context,int,HashMap) that builds its work out of further loadData calls. Codes
 * 8001–8999 go to a login helper class loaded by name, whose JSON string is wrapped by
 * parseLoginReturnJson and handed to serverApi_<code>(Context,f). All other codes are sent through
 * b, and the returned f goes to serverApi_<code>(Context,f) for parsing. The user id and visitor
 * flag are static and shared by every instance, while failTime is counted per instance.
 */
package com.vellano.picsns.core.business.server;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vellano.picsns.b.g;
import com.vellano.picsns.b.h;
import com.vellano.picsns.b.i;
import com.vellano.picsns.b.j;
import com.vellano.picsns.b.k;
import com.vellano.picsns.b.l;
import com.vellano.picsns.c.m;
import com.vellano.picsns.core.a_2;
import com.vellano.picsns.core.c_2;
import com.vellano.picsns.shop.Paster;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirtyWorker {
		
		public static final String EXTRA_MSG_TYPE = "";
		
		public static final int BUDDY_PAGE_SIZE = 20;
		public static final int FOLLOW_PAGE_SIZE = 20;
		public static final int POPIC_PAGE_SIZE = 20;
		public static final int PRAISE_PAGE_SIZE = 20;
		public static final int FEED_PAGE_SIZE = 20;
		public static final int TOPIC_PAGE_SIZE = 20;
		
		public static final int USER_RELATIONSHIP_IDENTIFY_MAX_COUNTS = 50;
		
		/** 数据获取精度：列表 */
		public static final int DATA_ACCURACY_LIST = 0;
		/** 数据获取精度：只要总条数 */
		public static final int DATA_ACCURACY_JUST_TOTAL_COUNTS = 1;
		
		
		/** 好友对象：指用户的好友 */
		public static final int SEARCH_USER_TYPE_FOLLOW = 1;
		/** 非好友对象：指查from关系指定用户的好友，而后把这些好友中非指定用户直接关注的对象 */
		public static final int SEARCH_USER_TYPE_UNFOLLOW = 2;
		
		/** 一条Po的子元素：user */
		public static final int MESSAGE_TYPE_PRAISE = 1;
		/** 一条Po的子元素：user */
		public static final int MESSAGE_TYPE_COMMENT = 2;
		/** 一条Po的子元素：topic */
		public static final int MESSAGE_TYPE_FOCUS = 4;
		/** 系统通知 */
		public static final int MESSAGE_TYPE_GLOBAL_NOTICE = 8;
		/** 个人通知 */
		public static final int MESSAGE_TYPE_PERSON_NOTICE = 16;
		
		/** 用户消息 */
		public static final int MESSAGE_RESTYPE_USER = 2;
		/** Po消息 */
		public static final int MESSAGE_RESTYPE_PO = 1;
		/** 话题消息 */
		public static final int MESSAGE_RESTYPE_TOPIC = 4;
		
		public static final int REPORT_TYPE_FEED = 1;
		public static final int REPORT_TYPE_USER = 4;
		
		public static final int TOPIC_TYPE_FOLLOW = 1;
		public static final int TOPIC_TYPE_CREATE = 2;
		public static final int TOPIC_TYPE_RERECOMMENT_LIKELY = 4;
		public static final int TOPIC_TYPE_HOT = 8;
		
		public static final int FEED_TYPE_USER_PO = 1;
		
		/**
		 * Each upload type is a distinct power of two (0x01 to 0x20), so the values could be
		 * combined as bit flags. The batch uploads send one of them as the "restype" parameter.
		 */
		public static final int UPLOAD_RES_TYPE_ORIGINAL_JPEG = 0x00000001;
		public static final int UPLOAD_RES_TYPE_ORIGINAL_PNG = 0x00000002;
		public static final int UPLOAD_RES_TYPE_THUMBNAIL_BIG = 0x00000004;
		public static final int UPLOAD_RES_TYPE_TOPIC_ICON = 0x00000008;
		public static final int UPLOAD_RES_TYPE_USER_HEADER = 0x00000010;
		public static final int UPLOAD_RES_TYPE_PO_RULE_TEXT = 0x00000020;
		
		
		public static final int FEED_TYPE_USER_FOLLOWED = 2; 
		public static final int FEED_TYPE_TOPIC_FOLLOWED = 4;
		
		public static final int PO_LIST_ACCURACY_ALL = 0;  
		public static final int PO_LIST_ACCURACY_THUMBNAIL_ONLY = 1;
		
		
		
		/**
		 * 1001, 1002 and 1099 fall in the 1001–6999 band and 9000 in the 9000-and-up band, so
		 * loadData routes all four to a local serverApi_<code>(Context,int,HashMap) instead of to
		 * the network.
		 */
		public static final int BUSINESS_CODE_BATCH_PO = 1001;
		public static final int BUSINESS_CODE_BATCH_USER_INFO_COMPLETE = 1002;
		public static final int BUSINESS_CODE_DOWNLOAD_FILE = 9000;
		
		/**
		 * Codes of 1000 or below take the network branch of loadData, and the server's reply is
		 * parsed by serverApi_<code>(Context,f).
		 */
		public static final int BUSINESS_CODE_TOPIC_CAT = 1;
		public static final int BUSINESS_CODE_TOPIC_TOPIC_LIST = 2;
		public static final int BUSINESS_CODE_TOPIC_SEARCH_TOPIC = 3;
		public static final int BUSINESS_CODE_TOPIC_CREATE_TOPIC = 4;
		public static final int BUSINESS_CODE_SEARCH_USERS = 6;
		public static final int BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY = 7;
		public static final int BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST = 8;
		public static final int BUSINESS_CODE_TOPIC_FOLLOW_UN = 9;
		public static final int BUSINESS_CODE_TOPIC_TOPIC_PO_LIST = 13;
		public static final int BUSINESS_CODE_TOPIC_USER_PO_LIST = 12;
		public static final int BUSINESS_CODE_TOPIC_PO_DETAIL = 11;
		public static final int BUSINESS_CODE_TAG_PO_LIST = 14;
		public static final int BUSINESS_CODE_TOPIC_FEEDS_LIST = 15;
		public static final int BUSINESS_CODE_TOPIC_PO = 16;
		public static final int BUSINESS_CODE_TOPIC_INFO = 34;
		public static final int BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91 = 30;
		public static final int BUSINESS_CODE_SMS_VALIDATE_CODE = 36;
		public static final int BUSINESS_CODE_USER_BIND = 28;
		
		public static final int BUSINESS_CODE_PO_LATEST_LIST = 43;
		public static final int BUSINESS_CODE_ACTIVE_TAGINFO_LIST = 44;
		public static final int BUSINESS_CODE_ACTIVE_TAGINFO_DETAIL = 46;
		public static final int BUSINESS_CODE_TAGINFO_SEARCH_LIST = 45;
		public static final int BUSINESS_CODE_COLLECTION_PO_LIST = 47;
		
		/** 小饰品示例 */
		public static final int BUSINESS_CODE_PASTER_EXAMPLE = 7023;
		/** 小饰品分类树 */
		public static final int BUSINESS_CODE_PASTER_CATEGORY_LIST = 7024;
		/** 小饰品列表 */
		public static final int BUSINESS_CODE_PASTER_LIST = 7022;
		/** 小饰品收藏 */
		public static final int BUSINESS_CODE_PASTER_FAV = 7026;
		/** 取消小饰品收藏 */
		public static final int BUSINESS_CODE_PASTER_DELETE_FAV = 7027;
		/** 热门小饰品 */
		public static final int BUSINESS_CODE_PASTER_HOT = 7029;
		/** 某小饰品某用户是否已经收藏 */
		public static final int BUSINESS_CODE_PASTER_IS_FAVORITE = 7030;
		/** 最新小饰品专辑 */
		public static final int BUSINESS_CODE_PASTER_NEWEST = 7031;
		/** 分类包下载时，包含包列表的分类列表 */
		public static final int BUSINESS_CODE_BATCH_PASTER_LIST_4_CATEGORY = 1099;
		
		
		/**
		 * Code 18 is the upload step that serverApi_1001 repeats three times and serverApi_1002
		 * uses once; its reply is parsed by serverApi_18.
		 */
		public static final int BUSINESS_CODE_TOPIC_UPLOAD_RES = 18;
		public static final int BUSINESS_CODE_TOPIC_RES_REDIRECT = 19;
		public static final int BUSINESS_CODE_TOPIC_SEARCH_RESOURCE = 20;
		
		public static final int BUSINESS_CODE_POST_COMMENT = 22;
		public static final int BUSINESS_CODE_PO_COMMENT_LIST = 21;
		public static final int BUSINESS_CODE_DELETE_COMMENT = 23;
		public static final int BUSINESS_CODE_PO_LIKE_USER_LIST = 24;
		public static final int BUSINESS_CODE_PO_LIKE = 25;
		public static final int BUSINESS_CODE_REPORT = 26; 
		
		public static final int BUSINESS_CODE_DELETE_PO = 17;
		
		public static final int BUSINESS_CODE_MESSAGE = 27;
		
		public static final int LIKE_TYPE_LIKE = 1;
		public static final int LIKE_TYPE_UNLIKE = 2;
		
		public static final int FOLLOW_ACTION_FOLLOW = 1;
		public static final int FOLLOW_ACTION_UNFOLLOW = 2;
		
		public static final int FOLLOW_TYPE_FOLLOW = 1;
		public static final int FOLLOW_TYPE_FOLLOWED = 2;
		public static final int FOLLOW_TYPE_TOPIC = 1;
		public static final int FOLLOW_TYPE_USER = 2;
		
		/**
		 * Sent as "resourceversion" when a po is created, and written as CompatibleMinVersion into
		 * the scene JSON that is zipped and uploaded.
		 */
		public static final int RESOURCE_PACKAGE_VERSION = 3;
		
		public static final int PASTER_FAV_TYPE_PASTER_SINGLE = 2;
		public static final int PASTER_FAV_TYPE_PASTER_CATEGORY = 1;
		
		
		//logins
		public static final int CODE_LOGIN_API_SUCCESS = 0;
		/**
		 * These codes fall in the 8001–8999 band, so loadData calls the matching loginApi_<code>
		 * method of the login helper first and then passes its JSON to serverApi_<code>.
		 */
		public static final int BUSINESS_CODE_LOGINSDK_AUTO_LOGIN = 8001;
		public static final int BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO = 8002;
		public static final int BUSINESS_CODE_LOGINSDK_LOG_OUT = 8003;
		public static final int BUSINESS_CODE_LOGINSDK_UPLOAD_DEVICE_ID = 8004;
		public static final int BUSINESS_CODE_LOGINSDK_UPDATE_USER_INFO = 8005;
		
		/**
		 * loadData treats a reply code equal to 8 as a lost login. It retries once after d.a(ctx,
		 * true) and counts the failures in failTime.
		 */
		public static final int CODE_LOGIN_FAILURE = 8;
		
		/** 序列化存储的文件类型 */
		public static final String FILE_TYPE_TXT = "txt";
		/**
		 * Passed as the "fileext" parameter alongside the uploaded data in serverApi_1001 and
		 * serverApi_1002.
		 */
		public static final String FILE_TYPE_JPG = "jpg";
		public static final String FILE_TYPE_ZIP = "zip";
		public static final String FILE_TYPE_PNG = "png";
		
		/** 发布Po时的审核状态：未审核 */
		public static final int PO_CHECK_STATUS_OK = 0;
		/** 发布Po时的审核状态：待审核状态 */
		public static final int PO_CHECK_STATUS_TO_BE_CHECKED = 1;
		/** 发布Po时的审核状态：审核通过 */
		public static final int PO_CHECK_STATUS_PASS_CHECKED = 2;
		/** 发布Po时的审核状态：审核不通过 */
		public static final int PO_CHECK_STATUS_FAIL_CHECKED = 3;
		
		
		public static final int PO_PERMISSION_PUBLIC = 0;
		public static final int PO_PERMISSION_PRIVATE = 1;
	
	
	/**
	 * Static, so a change made through setVisitMode is seen by every DirtyWorker in the process.
	 */
	private static boolean MODE_VISITOR = false;
	/**
	 * Static and empty until serverApi_8001 or setUserID fills it. The batch uploads send it as
	 * "uid", "createuserid" or "myuid", so they rely on a prior login.
	 */
	private static String USER_ID = "";
	
	
	/**
	 * Used only by sendPoStateBroadcast; loadData and the parsers use the Context passed to them
	 * instead.
	 */
	private Context mCtx;
	public DirtyWorker(Context ctx){
		mCtx = ctx;
	}
	
	/** 加载数据的统一入口：不应该处理数据 */
	@SuppressWarnings("rawtypes")
	public e loadData(Context ctx ,int bizCode,HashMap params){
		// The map becomes a JSON string once, up front. The login and network branches send this
		// string, while the local batch handlers receive the raw map.
		String bizData = conversParams(params);
		// Routing example: 1001 is above 1000 and below 7000, so it goes to serverApi_1001, and
		// 9000 passes the second test. 7022 fails both tests and 8001–8999 are caught next, so
		// 7022 ends in the network branch.
		if(bizCode>1000 && bizCode<7000 || bizCode>=BUSINESS_CODE_DOWNLOAD_FILE){
			/** 自定义处理，主要是一些批处理 */
			String methodLocal = "serverApi_" + bizCode;
			try {
				// getDeclaredMethod also finds private methods, and setAccessible lets them be
				// invoked. The signature must be exactly (Context,int,HashMap). A missing handler
				// raises NoSuchMethodException, which is printed, and the call falls through to
				// the final return null.
				Method method = this.getClass().getDeclaredMethod(methodLocal, Context.class,int.class, HashMap.class);
				if(method!=null){
					method.setAccessible(true);
					// An exception thrown inside the handler arrives wrapped in
					// InvocationTargetException and is only printed, so the caller just gets null.
					e re = (e) method.invoke(this, ctx,bizCode,params);
					return re;
				}
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
		}else if(bizCode>8000 && bizCode<BUSINESS_CODE_DOWNLOAD_FILE){
			/** logins 的处理 */
			String loginSdkMethodLocal = "loginApi_" + bizCode;
			String loginSdkResult = null;
			try {
				// The login helper is looked up by class name at run time, and invoke is given a
				// null receiver, so loginApi_<code> must be static. If the class is absent, the
				// ClassNotFoundException is printed and null is returned.
				Method loginSdkMethod = Class.forName("com.vellano.login.helper.LoginServerApi").getDeclaredMethod(loginSdkMethodLocal, Context.class, String.class);
				if(loginSdkMethod!=null){
					loginSdkMethod.setAccessible(true);
					// If the helper returns null, parseLoginReturnJson still yields an f on which
					// no setter was called, so the serverApi_80xx handler always receives a
					// non-null argument.
					loginSdkResult = (String) loginSdkMethod.invoke(null, ctx, bizData);
				}
				String methodLocal = "serverApi_" + bizCode;
				// A second lookup finds the parser with the (Context,f) signature. That signature
				// differs from the batch handlers' (Context,int,HashMap), so the two kinds of
				// handler cannot be swapped between bands.
				Method method = this.getClass().getDeclaredMethod(methodLocal, Context.class,f.class);
				if(method!=null){
					method.setAccessible(true);
					e re = (e) method.invoke(this, ctx,parseLoginReturnJson(loginSdkResult));
					return re;
				}
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
		}else{
			e re = null;
			HashMap url_params = new HashMap();
			// Only code 7 encrypts (see needEncryption), and the flag is used twice below: once to
			// build the URL parameters and once to transform the body.
			boolean encryption = needEncryption(bizCode);
			// Codes from 7001 to 8000, the paster codes, use the b.a overload without the
			// encryption flag. Lower codes pass the flag along.
			if(bizCode>7000){
				b.a(url_params,ctx,bizData); 
			}else{
				b.a(url_params,ctx,bizData,encryption);
			}
			
			// The two transformations run in this fixed order, c.a.b first and c.a.a on its
			// result, and bizData is replaced before it is sent.
			if(encryption){
				String data = com.vellano.picsns.core.c.a.b(bizData);
				bizData = com.vellano.picsns.core.c.a.a(data);
			}
			// The request object is chosen by b.a(bizCode). Its result _re drives every later
			// decision: b() gives the code checked against CODE_LOGIN_FAILURE, and a() gates
			// parsing.
			f _re = new b(b.a(bizCode)).a(url_params, bizData, encryption);
			
			// Any code other than 8 resets the counter, so failTime only counts consecutive code-8
			// replies seen by this instance.
			final int code = _re.b();
			if(code != CODE_LOGIN_FAILURE) {
				failTime = 0;
			}
			// Trace: the first code 8 makes failTime 1, and a non-null d.a(ctx, true) reruns the
			// same request recursively. A second code 8 makes it 2 and returns null. The counter
			// stays at 2 until a non-8 reply, so a later code 8 reaches 3 and gives up at once
			// without trying d.a again.
			if(code == CODE_LOGIN_FAILURE) {
				failTime++;
				if(failTime >= 2) {
					return re;
				}
				
				// If d.a(ctx, true) yields null, the call gives up. Otherwise the whole loadData
				// is repeated with the original params, so bizData and the URL parameters are
				// rebuilt from scratch.
				if(com.vellano.login.helper.d.a(ctx, true) == null) {
					return re; 
				} else {
					return loadData(ctx, bizCode, params);
				}
			} else if(!_re.a()){
				return re;
			}else{
				try {
					String localMethod = "serverApi_" + bizCode;
					Method method;
					// The parser receives the raw f. If it returns a result, _re.b() and _re.c()
					// are copied onto it through its a overloads, so the caller sees them next to
					// the parsed data.
					method = this.getClass().getDeclaredMethod(localMethod, Context.class,f.class);
					if(method!=null){
						method.setAccessible(true);
						re = (e) method.invoke(this, ctx,_re);
						if(re!=null){
							re.a(_re.b());
							re.a(_re.c());
						}
					}
				} catch (InvocationTargetException e1) {
					e1.printStackTrace();
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				return re;
			}
		}
		// Reached only when a lookup or call in the first two branches failed; every such error
		// was printed above.
		return null;
	}

	
	/**
	 * Returns "" for a null or empty map. Keys are read as Strings, so a non-String key makes the
	 * loop throw ClassCastException. Empty keys are skipped, and a null value passed to
	 * JSONObject.put removes the key instead of storing it, so null params never reach the server.
	 */
	private String conversParams(HashMap params){
		String result = "";
		if(params!=null && params.size()!=0){
			JSONObject jsonObj = new JSONObject();
			Set<String> keys = params.keySet();
			for(String key:keys){
				if(!TextUtils.isEmpty(key)){
					try {
						jsonObj.put(key, params.get(key));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			result = jsonObj.toString();
		}
		return result;
	}
	
	/** 查询标签分类 */
	private e serverApi_1(Context ctx,f res){
		// Reads the "list" array into j objects carrying cateid, catename, cateicon and catememo.
		// A missing or empty list returns null, just like a parse error, so callers cannot tell
		// "no categories" apart from failure.
		String json = res.e();
		e result = null;
		if(!TextUtils.isEmpty(json)){
			result = new e();final String PARAM1="list";final String PARAM2="cateid";final String PARAM3="catename";final String PARAM4="cateicon";final String PARAM5="catememo";
			try {
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArr = jsonObj.optJSONArray(PARAM1);
				if(jsonArr!=null && jsonArr.length()!=0){
					result.a = new ArrayList<Object>();
					for(int i=0;i<jsonArr.length();i++){
						JSONObject topic_cat = (JSONObject) jsonArr.get(i);
						j cat = new j();
						cat.a(topic_cat.optLong(PARAM2));
						cat.a(topic_cat.optString(PARAM3));
						cat.b(topic_cat.optString(PARAM4));
						cat.c(topic_cat.optString(PARAM5));
						result.a.add(cat);
					}
				}else{
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * The reply is a single topic object rather than a list. following and alreadyexists become
	 * true only when equal to 1, and any other value or a missing key gives false.
	 */
	private e serverApi_4(Context ctx,f res){
		String json = res.e();
		e result = null;
		if(!TextUtils.isEmpty(json)){
			result = new e();
			result.a = new ArrayList<Object>();
			final String PARAM1="topicid";final String PARAM2="cateid";final String PARAM3="title";final String PARAM4="content";final String PARAM5="icon";final String PARAM6="createuserid";final String PARAM7="nickname";final String PARAM8="faceicon";final String PARAM9="following";final String PARAM10="alreadyexists";final String PARAM11="signature";
			try {
				JSONObject topicObj = new JSONObject(json);
				k tp = new k();
				tp.d(topicObj.optLong(PARAM2));
				tp.c(topicObj.optLong(PARAM1));
				tp.b(topicObj.optString(PARAM3));
				tp.a(topicObj.optString(PARAM4));
				tp.c(topicObj.optString(PARAM5));
				l creator = new l(topicObj.optLong(PARAM6), topicObj.optString(PARAM7), topicObj.optString(PARAM8));
				creator.k(topicObj.optString("smallfaceicon",""));
				creator.c(topicObj.optString(PARAM11));
				tp.a(creator);
				tp.a(topicObj.optInt(PARAM9)==1?true:false);
				tp.b(topicObj.optInt(PARAM10)==1?true:false);//1 alreadyexists
				result.a.add(tp);
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Groups topics by their "type" into one SparseArray, which is the only element of result.a.
	 * result.c holds the sum of the counts.
	 */
	private e serverApi_2(Context ctx,f res){
		String json = res.e();
		final String PARAM1="type";final String PARAM2="count";final String PARAM3="list";
		e result = null;
		if(!TextUtils.isEmpty(json)){
			result = new e();
			result.a = new ArrayList<Object>();
			try {
				JSONObject topicArrObj = new JSONObject(json);
				final String PARAM4="cateid";final String PARAM5="topicid";final String PARAM6="title";final String PARAM7="content";final String PARAM8="icon";final String PARAM9="following";final String PARAM10="createuserid";final String PARAM11="nickname";final String PARAM12="faceicon";final String PARAM13="signature";
				JSONArray tps = topicArrObj.optJSONArray("list");
				int current_count = tps.length();
				// The SparseArray is added to result.a before it is filled, so the caller receives
				// it even if parsing stops partway.
				SparseArray<ArrayList<k>> rg = new SparseArray<ArrayList<k>>();
				result.a.add(rg);
				int c = 0;
				for(int i=0; i< current_count; i++){
					JSONObject countTips = tps.getJSONObject(i);
					int count = countTips.optInt(PARAM2);
					// Example: entries {type 1, count 3, list of 3} and {type 8, count 0} give c =
					// 3 and only key 1. An entry with count > 0 but a null list adds to c yet
					// creates no key.
					if(count>0){
						c += count;
						int type = countTips.optInt(PARAM1);
						if (!countTips.isNull(PARAM3)){
							JSONArray _topicItems = countTips.optJSONArray(PARAM3);
							ArrayList<k> topicItems = new ArrayList<k>(_topicItems.length());
							for (int j = 0; j < _topicItems.length(); j++) {
								JSONObject topicObj = _topicItems.optJSONObject(j);
								k tp = new k();
								tp.d(topicObj.optLong(PARAM4));
								tp.c(topicObj.optLong(PARAM5));
								tp.b(topicObj.optString(PARAM6));
								tp.a(topicObj.optString(PARAM7));
								tp.c(topicObj.optString(PARAM8));
								tp.a(topicObj.optInt(PARAM9)==1?true:false);
								l creator = new l(topicObj.optLong(PARAM10), topicObj.optString(PARAM11),topicObj.optString(PARAM12));
								creator.k(topicObj.optString("smallfaceicon",""));
								creator.c(topicObj.optString(PARAM13));
								tp.a(creator);
								tp.a(type);
								topicItems.add(tp);
							}
							// A repeated type overwrites the earlier list for that key, while its
							// count has already been added to c.
							rg.put(type, topicItems);
						}
					}
				}
				// c is the sum of the server counts and can differ from the number of topics
				// actually parsed.
				result.c = c;
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Wraps the upload reply in one h with a = resourceid (-1 when missing) and b, c, d = the
	 * three resource URLs ("" when missing). serverApi_1001 reads all four and serverApi_1002
	 * reads b.
	 */
	private e serverApi_18(Context ctx,f res){
		String json = res.e();
		e result = null;
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject jsonObj = new JSONObject(json);
				final String PARAM1="resourceid";final String PARAM2="resourceurl";final String PARAM3="middleresourceurl";final String PARAM4="smallresourceurl";
				h rs = new h();
				rs.a = jsonObj.optLong(PARAM1,-1);
				rs.b = jsonObj.optString(PARAM2,"");
				rs.c = jsonObj.optString(PARAM3,"");
				rs.d = jsonObj.optString(PARAM4,"");
				result.a.add(rs);
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Stores poid as a boxed Long, which serverApi_1001 unboxes after creating a po. A missing
	 * poid yields 0 through optLong's default.
	 */
	private e serverApi_16(Context ctx,f res){
		String json = res.e();
		e result = null;
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject jsonObj = new JSONObject(json);
				final String PARAM1="poid";
				long p = jsonObj.optLong(PARAM1);
				result.a.add(p);
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Parses one po through parseFeed. serverApi_1001 then attaches the local path and scene
	 * string to the object returned here.
	 */
	private e serverApi_11(Context ctx,f res){
		String json = res.e();
		e result = null;
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject topicObj = new JSONObject(json);
				com.vellano.picsns.b.b tpPoDetail = parseFeed(topicObj);
				result.a.add(tpPoDetail);
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Each contact pairs an l user with following (1 means true) and the phone country code and
	 * number. A missing or empty list returns null.
	 */
	private e serverApi_7(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();final String PARAM1="list";
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray list = bus_res.optJSONArray(PARAM1);
				if(list!=null && list.length()!=0){
					final String PARAM2="uid";final String PARAM3="nickname";final String PARAM4="faceicon";final String PARAM5="following";final String PARAM6="phonecountrycode";final String PARAM7="phonenumber";final String PARAM8="signature";
					for(int i=0;i<list.length();i++){
						JSONObject contactJs = list.optJSONObject(i);
						g contact = new g();
						l user = new l(contactJs.optLong(PARAM2), contactJs.optString(PARAM3),contactJs.optString(PARAM4));
						user.k(contactJs.optString("smallfaceicon", ""));
						user.c(contactJs.optString(PARAM8));
						contact.a(user);
						contact.a(contactJs.optInt(PARAM5)==1?true:false);
						contact.b(contactJs.optString(PARAM6));
						contact.a(contactJs.optString(PARAM7));
						result.a.add(contact);
					}
				}else{
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Reached only after loadData has seen a() as true, so through loadData this always stores
	 * true. The same holds for codes 25, 17, 26, 22 and 23 below.
	 */
	private e serverApi_9(Context ctx,f res){
		e result = new e();
		if(res.a()){
			result.a.add(true);
		}else{
			result.a.add(false);
		}
		return result;
	}
	
	/**
	 * The container sb is added to result.a before parsing, and it receives the total count before
	 * the contact list.
	 */
	private e serverApi_8(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();final String PARAM1="count";final String PARAM2="list";final String PARAM3="uid";final String PARAM4="nickname";final String PARAM5="faceicon";final String PARAM6="following";
			com.vellano.picsns.b.c sb = new com.vellano.picsns.b.c();
			result.a.add(sb);
			try {
				JSONObject follow = new JSONObject(json);
				sb.a(follow.optInt(PARAM1));
				if(!follow.isNull(PARAM2)){
					
					JSONArray list = follow.optJSONArray(PARAM2);
					if(list!=null && list.length()!=0){
						for(int i=0;i<list.length();i++){
							JSONObject o = list.optJSONObject(i);
							g contact = new g();
							l user = new l(o.optLong(PARAM3), o.optString(PARAM4), o.optString(PARAM5));
							user.k(o.optString("smallfaceicon", ""));
							user.c(o.optString("signature"));
							contact.a(user);
							contact.a(o.optInt(PARAM6)==1?true:false);
							sb.a(contact);
						}
					}
				}
			} catch (JSONException e) {
				// Unlike most parsers here, a parse error does not null the result, so the caller
				// gets sb with whatever was filled before the error.
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Builds feeds through parseFeed and skips any item for which result.a.contains is true. That
	 * test depends on how com.vellano.picsns.b.b defines equals.
	 */
	private e serverApi_15(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();final String list="list";
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray listJs = bus_res.optJSONArray(list);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject feedJs = listJs.optJSONObject(i);
						com.vellano.picsns.b.b feed = parseFeed(feedJs);
						if(!result.a.contains(feed))
							result.a.add(feed);
					}
				}else if(listJs==null){
					// Only a missing or non-array "list" gives null. An empty array leaves a
					// non-null result with no items.
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/* 小图列表数据解析 */
	private e serverApi_12(Context ctx,f res){
		// Small-picture list: the total count goes to result.c, and each item is parsed by
		// parseFeed.
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();final String list="list";final String count="count";
			try {
				JSONObject bus_res = new JSONObject(json);
				// The count is read before the list, so a reply whose list is null still returns
				// the total with no items.
				result.c = bus_res.optInt(count,0);
				if(bus_res.isNull(list)){
					return result;
				}
				JSONArray listJs = bus_res.optJSONArray(list);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject feedJs = listJs.optJSONObject(i);
						com.vellano.picsns.b.b feed = parseFeed(feedJs);
						result.a.add(feed);
					}
				}else if(listJs==null){
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Same as serverApi_12 without the count. A missing list gives null, while an empty one gives
	 * an empty result.
	 */
	private e serverApi_13(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();final String list="list";
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray listJs = bus_res.optJSONArray(list);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject feedJs = listJs.optJSONObject(i);
						com.vellano.picsns.b.b feed = parseFeed(feedJs);
						result.a.add(feed);
					}
				}else if(listJs==null){
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * Builds the full profile l: id -1 and "" names by default, then phone, country code,
	 * signature, mail, birthday, province and city. All of these default to "" when absent.
	 */
	private e serverApi_29(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
				JSONObject userJs;
				final String PARAM1="userid";final String PARAM2="nickname";final String PARAM3="faceicon";final String PARAM4="phonenumber";final String PARAM5="phonecountrycode";final String PARAM6="signature";final String PARAM7="";
				try {
					userJs = new JSONObject(json);
					l user = new l(userJs.optLong(PARAM1, -1), userJs.optString(PARAM2, ""), userJs.optString(PARAM3, ""));
					user.k(userJs.optString("smallfaceicon", ""));
					user.d(userJs.optString(PARAM4, ""));
					user.e(userJs.optString(PARAM5, ""));
					user.c(userJs.optString(PARAM6));
					user.f(userJs.optString("mail", ""));
					user.g(userJs.optString("birthday", ""));
					user.a(userJs.optInt(PARAM7));
					user.i(userJs.optString("province", ""));
					user.j(userJs.optString("city", ""));
					result.a.add(user);
				} catch (JSONException e) {
					e.printStackTrace();
					result = null;
				}
				
		}
		return result;
	}
	
	/**
	 * Profile with original, middle and small face icons and the following flag, where 1 means
	 * true and a missing value means false.
	 */
	private e serverApi_30(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
				JSONObject userJs;
				final String PARAM1="userid";final String PARAM2="nickname";final String PARAM3="faceicon";final String PARAM4="following";final String PARAM5="signature";final String PARAM6="";
				try {
					userJs = new JSONObject(json);
					l user = new l(userJs.optLong(PARAM1, -1), userJs.optString(PARAM2, ""), userJs.optString(PARAM3, ""));
					user.l(userJs.optString("originalfaceicon", ""));
					user.m(userJs.optString("middlefaceicon", ""));
					user.k(userJs.optString("smallfaceicon", ""));
					user.c(userJs.optString(PARAM5, ""));
					user.a(userJs.optInt(PARAM6, 0));
					user.a(userJs.optInt(PARAM4, 0) == 1?true:false);
					user.i(userJs.optString("province", ""));
					user.j(userJs.optString("city", ""));
					result.a.add(user);
				} catch (JSONException e) {
					e.printStackTrace();
					result = null;
				}
				
		}
		return result;
	}
	
	/**
	 * Topic search results, one k per entry with its creator as an l. following is true only when
	 * equal to 1.
	 */
	private e serverApi_3(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			try {
				result = new e();
				JSONObject js = new JSONObject(json);
				final String PARAM1="topicid";final String PARAM2="cateid";final String PARAM3="title";final String PARAM4="content";final String PARAM5="icon";final String PARAM6="following";final String PARAM7="createuserid";final String PARAM8="nickname";final String PARAM9="faceicon";final String PARAM10="signature";
				final String list="list";
				JSONArray listJs = js.optJSONArray(list);
				for(int i=0;i<listJs.length();i++){
					JSONObject topicObj = listJs.optJSONObject(i);
					k tp = new k();
					tp.d(topicObj.optLong(PARAM2));
					tp.c(topicObj.optLong(PARAM1));
					tp.b(topicObj.optString(PARAM3));
					tp.a(topicObj.optString(PARAM4));
					tp.c(topicObj.optString(PARAM5));
					tp.a(topicObj.optInt(PARAM6)==1?true:false);
					l creator = new l(topicObj.optLong(PARAM7), topicObj.optString(PARAM8),topicObj.optString(PARAM9));
					creator.k(topicObj.optString("smallfaceicon",""));
					creator.c(topicObj.optString(PARAM10));
					tp.a(creator);
					result.a.add(tp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Each like becomes a com.vellano.picsns.b.d that holds the upvote timestamp and an l built
	 * from upvoteuid, nickname and faceicon.
	 */
	private e serverApi_24(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			try {
				result = new e();
				JSONObject js = new JSONObject(json);
				final String PARAM1="upvotetimestamp";final String PARAM2="upvoteuid";final String PARAM4="nickname";final String PARAM5="faceicon";
				final String list="list";
				JSONArray listJs = js.optJSONArray(list);
				for(int i=0;i<listJs.length();i++){
					JSONObject upvote = listJs.optJSONObject(i);
					l user = new l(upvote.optLong(PARAM2), upvote.optString(PARAM4),upvote.optString(PARAM5));
					user.k(upvote.optString("smallfaceicon",""));
					com.vellano.picsns.b.d upvoteDetail = new com.vellano.picsns.b.d();
					upvoteDetail.a(upvote.optLong(PARAM1));
					upvoteDetail.a(user);
					result.a.add(upvoteDetail);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Same pattern as serverApi_9; through loadData it always stores true.
	 */
	private e serverApi_25(Context ctx,f res){
		e result = new e();
		if(res.a()){
			result.a.add(true);
		}else{
			result.a.add(false);
		}
		return result;
	}
	
	private e serverApi_17(Context ctx,f res){
		e result = new e();
		if(res.a()){
			result.a.add(true);
		}else{
			result.a.add(false);
		}
		return result;
	}
	
	private e serverApi_26(Context ctx, f res) {
		e result = new e();
		if(res.a()){
			result.a.add(true);
		}else{
			result.a.add(false);
		}
		return result;
	}

	/**
	 * Search hits become l users with signature and following. An empty or missing list leaves an
	 * empty, non-null result.
	 */
	private e serverApi_6(Context ctx, f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();final String list="list";
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray listJs = bus_res.optJSONArray(list);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject feedJs = listJs.optJSONObject(i);
						final String PARAM1="uid";final String PARAM2="nickname";final String PARAM3="faceicon";final String PARAM4="following";final String PARAM5="signature";
						l user = new l(feedJs.optLong(PARAM1), feedJs.optString(PARAM2),feedJs.optString(PARAM3));
						user.k(feedJs.optString("smallfaceicon",""));
						user.c(feedJs.optString(PARAM5));
						user.a(feedJs.optInt(PARAM4) == 1?true:false);
						result.a.add(user);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	private e serverApi_22(Context ctx, f res) {
		e result = new e();
		if(res.a()){
			result.a.add(true);
		}else{
			result.a.add(false);
		}
		return result;
	}

	/**
	 * Each resource becomes an h with e = resourcetype, b = resourceurl and a = resourceid. An
	 * empty or missing list returns null.
	 */
	private e serverApi_20(Context ctx,f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject topicArrObj = new JSONObject(json);
				final String PARAM1="list";final String PARAM2="resourceurl";final String PARAM3="resourcetype";final String PARAM4="resourceid";
				JSONArray tps = topicArrObj.optJSONArray(PARAM1);
				if(tps!=null && tps.length()!=0){
					for(int i=0;i<tps.length();i++){
						JSONObject resJs = tps.optJSONObject(i);
						h res_obj = new h();
						res_obj.e = resJs.optInt(PARAM3);
						res_obj.b = resJs.optString(PARAM2);
						res_obj.a = resJs.optLong(PARAM4);
						result.a.add(res_obj);
					}
				}else{
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**获取数据：评论列表页 */
	private e serverApi_21(Context ctx,f res){
		// Comment page: the total goes to result.c, and each com.vellano.picsns.b.a carries its
		// id, content, timestamp and author. An empty list keeps the count.
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();final String list="list";final String count="count";
			try {
				JSONObject bus_res = new JSONObject(json);
				result.c = bus_res.optInt(count,0);
				JSONArray listJs = bus_res.optJSONArray(list);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject commentJs = listJs.optJSONObject(i);
						final String PARAM1="commentuid";final String PARAM2="nickname";final String PARAM3="faceicon";final String PARAM4="commentid";final String PARAM5="commentcontent";final String PARAM6="commenttimestamp";final String PARAM7="smallfaceicon";
						com.vellano.picsns.b.a comment = new com.vellano.picsns.b.a();
						comment.b(commentJs.optLong(PARAM4));
						comment.a(commentJs.optString(PARAM5));
						comment.a(commentJs.optLong(PARAM6));
						l user = new l(commentJs.optLong(PARAM1),commentJs.optString(PARAM2), commentJs.optString(PARAM3));
						user.k(commentJs.optString(PARAM7,""));
						comment.a(user);
						result.a.add(comment);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Same pattern as serverApi_9; through loadData it always stores true.
	 */
	private e serverApi_23(Context ctx, f res){
		e result = new e();
		if(res.a()){
			result.a.add(true);
		}else{
			result.a.add(false);
		}
		return result;
	}
	
	/**
	 * Unlike the other parsers, the reply is a top-level JSON array of messages, not an object
	 * with "list".
	 */
	private e serverApi_27(Context ctx, f res) {
		String json = res.e();
		e result = null;
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				// A JSONException from this array or from a getJSONObject call is only printed.
				// The result keeps the messages parsed so far and is not set to null.
				JSONArray jsonArray = new JSONArray(json);
				
				for(int index = 0; index < jsonArray.length(); index++){
					JSONObject js= jsonArray.getJSONObject(index);
					
					com.vellano.picsns.b.e item = new com.vellano.picsns.b.e();
					item.b(js.optLong("messageid", 0));
					item.c(js.optLong("messagetimestamp", 0));
					item.a(js.optInt("messagetype", -1));
					item.a(js.optString("messagecontent", ""));
					item.a(js.optLong("relatedresourceid", -1));
					item.b(js.optString("resourceicon", ""));
					item.c(js.optString("smallresourceicon", ""));
					item.b(js.optInt("readstatus", -1));
					item.d(js.optInt("relatedresourcetype", -1));
					
					final String PARAM1="count";
					final int count = js.optInt(PARAM1, -1);
					item.c(count);
					// Related users are read only when count > 0 and "list" is present. Errors
					// here are caught separately, so one bad nested list still keeps its message.
					// Users get an empty face icon.
					if((!js.isNull("list")) && count > 0) {
						try{
						JSONArray jsonArray1 = js.optJSONArray("list");
						if(jsonArray1.length() > 0) {
							ArrayList<l> users = new ArrayList<l>();
							
							for(int index1 = 0; index1 < jsonArray1.length(); index1++){
								JSONObject js1 = jsonArray1.optJSONObject(index1);
								if(js1 == null) {
									continue;
								}
								users.add(new l(js1.optLong("userid", -1), js1.optString("nickname", ""), ""));
								
							}
							item.a(users);
						}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					// Every message is added, with or without related users.
					result.a.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Tag po list built through parseFeed. An empty or missing list returns null.
	 */
	private e serverApi_14(Context ctx,f res){
		e result = null;
		final String PARAM1="list";
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray listJs = bus_res.optJSONArray(PARAM1);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject feedJs = listJs.optJSONObject(i);
						com.vellano.picsns.b.b feed = parseFeed(feedJs);
						result.a.add(feed);
					}
				}else{
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Latest po list with the same rules as serverApi_14: an empty or missing list returns null.
	 */
	private e serverApi_43(Context ctx,f res){
		e result = null;
		final String PARAM1="list";
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray listJs = bus_res.optJSONArray(PARAM1);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject feedJs = listJs.optJSONObject(i);
						com.vellano.picsns.b.b feed = parseFeed(feedJs);
						result.a.add(feed);
					}
				}else{
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Each tag is parsed by parseTag and then forced to a(true), overriding whatever tagtype set.
	 * An empty list returns null.
	 */
	private e serverApi_44(Context ctx, f res){
		e result = null;
		final String PARAM1 = "list";
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray listJs = bus_res.optJSONArray(PARAM1);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject tagObj = listJs.optJSONObject(i);
						i tag = parseTag(tagObj);
						tag.a(true);
						result.a.add(tag);
					}
				}else{
					result = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * Unlike serverApi_44, tags keep the flag parseTag gave them, and an empty list leaves an
	 * empty, non-null result.
	 */
	private e serverApi_45(Context ctx, f res){
		e result = null;
		final String PARAM1 = "list";
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray listJs = bus_res.optJSONArray(PARAM1);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject tagObj = listJs.optJSONObject(i);
						i tag = parseTag(tagObj);
						result.a.add(tag);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * The tag is parsed only when "tagid" is present and not null; otherwise the result is
	 * non-null and empty.
	 */
	private e serverApi_46(Context ctx, f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject jsonObj = new JSONObject(json);
				if(!jsonObj.isNull("tagid")) {
					i tag = parseTag(jsonObj);
					result.a.add(tag);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * Collection list. An empty or missing list gives an empty, non-null result, unlike
	 * serverApi_43.
	 */
	private e serverApi_47(Context ctx, f res){
		e result = null;
		final String PARAM1 = "list";
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject bus_res = new JSONObject(json);
				JSONArray listJs = bus_res.optJSONArray(PARAM1);
				if(listJs!=null && listJs.length()!=0){
					for(int i=0;i<listJs.length();i++){
						JSONObject feedJs = listJs.optJSONObject(i);
						com.vellano.picsns.b.b feed = parseFeed(feedJs);
						result.a.add(feed);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Adds the validatecode string only when the key is present and not null, so a reply without
	 * it yields an empty result.
	 */
	private e serverApi_36(Context ctx, f res){
		e result = null;
		String json = res.e();
		if(!TextUtils.isEmpty(json)){
			result = new e();
			try {
				JSONObject jsonObj = new JSONObject(json);
				final String PARAM1="validatecode";
				if(!jsonObj.isNull(PARAM1)){
					result.a.add(jsonObj.getString(PARAM1));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * The reply is not read; reached only after loadData's a() check, so it always stores true.
	 */
	private e serverApi_31(Context ctx, f res){
		String json = res.e();
		e result = new e();
		result.a.add(true);
		return result;
	}
	
	/**
	 * Builds a placeholder l(-1, "", ""), then sets uid through c(long) and secretkey through h.
	 * result is created only after the JSON parses, so a parse error returns null.
	 */
	private e serverApi_28(Context ctx, f res){
		String json = res.e();
		e result = null;
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject userObj = new JSONObject(json);
				final String PARAM1="uid";final String PARAM2="secretkey";
				result = new e();
				l user = new l(-1L, "", "");
				user.c(userObj.optLong(PARAM1,-1));
				user.h(userObj.optString(PARAM2,""));
				result.a.add(user);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * One topic with defaults of -1 for ids and "" for text. Here a parse error leaves the empty
	 * result instead of null.
	 */
	private e serverApi_34(Context ctx, f res){
		String json = res.e();
		e result = null;
		if(!TextUtils.isEmpty(json)){
			result = new e();
			final String PARAM1="topicid";final String PARAM2="cateid";final String PARAM3="title";final String PARAM4="content";final String PARAM5="icon";final String PARAM6="createuserid";final String PARAM7="nickname";final String PARAM8="faceicon";final String PARAM9="following";final String PARAM10="signature";
			try {
				JSONObject jsonObj = new JSONObject(json);
				k topicItem = new k();
				topicItem.c(jsonObj.optLong(PARAM1,-1L));
				topicItem.d(jsonObj.optLong(PARAM2,-1L));
				topicItem.b(jsonObj.optString(PARAM3,""));
				topicItem.a(jsonObj.optString(PARAM4,""));
				topicItem.c(jsonObj.optString(PARAM5,""));
				l creator = new l(jsonObj.optLong(PARAM6,-1),jsonObj.optString(PARAM7,""),jsonObj.optString(PARAM8,""));
				creator.k(jsonObj.optString("smallfaceicon",""));
				creator.c(jsonObj.optString(PARAM10,""));
				topicItem.a(creator);
				topicItem.a(jsonObj.optInt(PARAM9,0)==1?true:false);
				result.a.add(topicItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Stores the IconUrl string, or "" when absent.
	 */
	private e serverApi_7023(Context ctx, f res) {
		String json = res.e();
		e result = null;
		if (!TextUtils.isEmpty(json)) {
			result = new e();
			try {
				JSONObject js = new JSONObject(json);

				final String PARAM1 = "IconUrl";
				String url=js.optString(PARAM1, "");
				result.a.add(url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * RecordCount goes to result.c. Items that jsonToPaster rejects are skipped, so the item count
	 * can be lower than RecordCount.
	 */
	private e serverApi_7022(Context ctx, f res) {
		e result = null;
		String json = res.e();
		if (!TextUtils.isEmpty(json)) {
			result = new e();
			final String PARAM1 = "RecordCount";
			final String PARAM2 = "DiyItemList";
			
			try {
				JSONObject js = new JSONObject(json);
				// If a list element is not an object, getJSONObject throws. The error is only
				// printed, and the pasters added before it are kept.
				result.c = js.optInt(PARAM1, 0);
				if (!js.isNull(PARAM2)) {
					JSONArray listJs = js.optJSONArray(PARAM2);
					for (int i = 0; i < listJs.length(); i++) {
						JSONObject o = listJs.getJSONObject(i);
						Paster p = jsonToPaster(o);
						if (p != null) {
							result.a.add(p);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Newest albums become com.vellano.picsns.shop.tabs.b entries with id, icon, name and the
	 * IsNew flag.
	 */
	private e serverApi_7031(Context ctx, f res) {
		String json = res.e();
		e result = null;
		if (!TextUtils.isEmpty(json)) {
			result = new e();
			final String PARAM1 = "List";
			final String PARAM2 = "CataId";
			final String PARAM3 = "IconUrl";
			final String PARAM4 = "CataName";
			final String PARAM5 = "IsNew";
			final String PARAM6 = "ParentId";
			try {
				JSONObject js = new JSONObject(json);
				if (!js.isNull(PARAM1)) {
					JSONArray listJs = js.optJSONArray(PARAM1);
					for (int i = 0; i < listJs.length(); i++) {
						JSONObject o = listJs.getJSONObject(i);
						// Entries whose ParentId is 0 or missing are skipped, so only entries with
						// a nonzero ParentId are returned.
						if(o.optInt(PARAM6, 0)==0){
							continue;
						}
						com.vellano.picsns.shop.tabs.b newst = new com.vellano.picsns.shop.tabs.b();
						newst.a = o.optInt(PARAM2);
						newst.c = o.optString(PARAM3, "");
						newst.b = o.optString(PARAM4);
						newst.e = o.optInt(PARAM5, 0) == 1;
						newst.f = o.optInt("", 0)==1;
						result.a.add(newst);
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * Hot pasters. A null or missing List leaves the result empty but non-null.
	 */
	private e serverApi_7029(Context ctx, f res) {
		String json = res.e();
		e result = null;
		if (!TextUtils.isEmpty(json)) {
			result = new e();
			final String PARAM1 = "List";
			try {
				JSONObject js = new JSONObject(json);
				if (!js.isNull(PARAM1)) {
					JSONArray listJs = js.optJSONArray(PARAM1);
					if(listJs!=null){
						for (int i = 0; i < listJs.length(); i++) {
							JSONObject o = listJs.getJSONObject(i);
							Paster p = jsonToPaster(o);
							if (p != null) {
								result.a.add(p);
							}
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Builds a Paster only when both IconUrl and DownloadUrl are non-empty; otherwise it returns
	 * null, and the callers drop the entry.
	 */
	private Paster jsonToPaster(JSONObject o){
		final String PARAM1 = "IconUrl";
		final String PARAM2 = "DownloadUrl";
		final String PARAM3 = "ItemName";
		final String PARAM4 = "ItemId";
		final String PARAM5 = "Author";
		final String PARAM6 = "IsNew";
		Paster p = new Paster();
		String iconUrl = o.optString(PARAM1, "");
		String downUrl = o.optString(PARAM2, "");
		if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(downUrl)) {
			p.c = iconUrl;
			p.d = downUrl;
			p.b = o.optString(PARAM3, "");
			p.a = o.optString(PARAM4);
			p.e = o.optString(PARAM5, "");
			p.f = o.optInt(PARAM6, 0) == 1?true:false;
			return p;
		}
		return null;
	}															
	
	/**
	 * Category tree entries with id (-1 when missing), name and IsNew. The RecordCount is read
	 * only when List is present.
	 */
	private e serverApi_7024(Context ctx, f res) {
		String json = res.e();
		e result = null;
		if (!TextUtils.isEmpty(json)) {
			result = new e();
			final String PARAM1 = "List";
			final String PARAM2 = "CataId";
			final String PARAM3 = "CataName";
			final String PARAM5 = "IsNew";
			final String PARAM6 = "RecordCount";
			try {
				JSONObject js = new JSONObject(json);
				if (!js.isNull(PARAM1)) {
					result.c = js.optInt(PARAM6, 0);
					JSONArray listJs = js.getJSONArray(PARAM1);
					for (int i = 0; i < listJs.length(); i++) {
						JSONObject o = listJs.getJSONObject(i);
						com.vellano.picsns.shop.tabs.b cat = new com.vellano.picsns.shop.tabs.b();
						cat.a = o.optInt(PARAM2, -1);
						cat.b = o.optString(PARAM3);
						cat.e = o.optInt(PARAM5, 0) == 1;
						cat.f = o.optInt("", 0)==1;
						result.a.add(cat);
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}
	
	private e serverApi_7030(Context ctx, f res){
		String json = res.e();
		e result = null;
		if (!TextUtils.isEmpty(json)) {
			result = new e();
			final String PARAM1 = "";
			try {
				JSONObject js = new JSONObject(json);
				int state = js.optInt(PARAM1, 0);
				result.a.add(state==1?new Boolean(true):new Boolean(false));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * The reply is not read. The code is above 7000, so it is reached only after loadData's a()
	 * check, and it always stores true; 7027 below works the same way.
	 */
	private e serverApi_7026(Context ctx, f res){
		String json = res.e();
		e result = new e();
		result.a.add(true);
		return result;
	}
	
	private e serverApi_7027(Context ctx, f res){
		String json = res.e();
		e result = new e();
		result.a.add(true);
		return result;
	}
	
	
	/** 下载文件并保存在指定路径 */
	private e serverApi_9000(Context ctx,int bizCode,HashMap params){
		// Downloads downloadUrl to saveFile and returns the local file name in result.a. A missing
		// URL, or an empty path from the download, gives null.
		String local_file = null;
		e result = null;
		String file_url = (String) params.get("downloadUrl");
		if(TextUtils.isEmpty(file_url)){
			return null;
		}
		// The URL is first passed through b.a, and the result is what gets downloaded and hashed
		// for the default name.
		String remote_file = b.a(file_url);
		local_file = (String) params.get("saveFile");
		if(TextUtils.isEmpty(local_file)){
			// With no saveFile, the name is the decimal hashCode of the remote string, which can
			// be negative (for example "-1234"). Two different URLs with the same hash share a
			// file.
			local_file = a_2.l + File.separator + String.valueOf(remote_file.hashCode());
		}
		String path = com.vellano.picsns.core.d.a_2.b(remote_file,local_file);
		if(TextUtils.isEmpty(path)){
			return null;
		}else{
			result = new e();
			// The caller receives the chosen local_file string rather than the path returned by
			// the download.
			result.a.add(local_file);
		}
		return result;
	}
	
	
	/** 主要是为了批量上传 po */
	@SuppressWarnings("rawtypes")
	private e serverApi_1001(Context ctx,int bizCode,HashMap params){
		// Publishes a po in stages, each a nested loadData call: the JPEG upload, then the zipped
		// scene folder, then the thumbnail, then po creation, then the detail fetch. Every failure
		// broadcasts false with progress 0 and stops. The one map is cleared and refilled for each
		// stage.
		HashMap pre_request_params = new HashMap();
		
		String s_create = (String) params.get("path");
		// The progress broadcasts run 0, 25, 50, 75, 85, 90 and 100. Each one carries the local
		// folder path, so a listener can tell uploads apart.
		sendPoStateBroadcast(s_create, true, 0);
		String s_case = (String) params.get("scene");
		
		pre_request_params.clear();
		pre_request_params.put("uid", getUserIDStr());
		
		/** upload resource type -- PICTURE */
		pre_request_params.put("restype", UPLOAD_RES_TYPE_ORIGINAL_JPEG);
		// The filtered picture src_filter.a is read whole into "data", and an OutOfMemoryError
		// from m.a is caught so a large file aborts only this upload.
		try {
			String src_filter_picture = s_create + File.separator + "src_filter.a";
			pre_request_params.put("data", m.a(src_filter_picture));
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			sendPoStateBroadcast(s_create, false, 0);
			return null;
		}
		pre_request_params.put("fileext", FILE_TYPE_JPG);
		// Code 18 is below 1000, so this goes through the network branch and serverApi_18, and
		// returns an e with one h on success.
		e req_res = (loadData(ctx, BUSINESS_CODE_TOPIC_UPLOAD_RES, pre_request_params));
		e result = null;
		if(req_res==null){
			sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
			return null;
		}
		e picture = (e) req_res;
		if(picture.a.size()!=0){
			h response = (h) picture.a.get(0);
			
			// After this point response.a, the uploaded resource id, also names the zip file
			// below.
			sendPoStateBroadcast(s_create, true, 25);
			
			String bs = (String) params.get("scene");

			JSONObject scene_config = null;
			try {
				// The "scene" param must be a JSON array whose first element has a "Main" object.
				// The uploaded URL is written into it as href, and midHref and minHref are added
				// only when the upload returned non-empty values.
				JSONArray cfm_scences = new JSONArray(bs);
				JSONObject cm = cfm_scences.getJSONObject(0);
				final String PARAM1="Main";final String PARAM2="";final String PARAM3="href";final String PARAM4="midHref";final String PARAM5="minHref";
				JSONObject main_mgs_cfgs = cm.getJSONObject(PARAM1);
				main_mgs_cfgs.put(PARAM2, response.a);
				main_mgs_cfgs.put(PARAM3, response.b);
				if(!TextUtils.isEmpty(response.c)){
					main_mgs_cfgs.put(PARAM4, response.c);
				}
				if(!TextUtils.isEmpty(response.d)){
					main_mgs_cfgs.put(PARAM5, response.d);
				}
				 scene_config = new JSONObject();
				final String PARAM7="PacketScene";final String PARAM8="CompatibleMinVersion";
				// The patched array is wrapped as {PacketScene, CompatibleMinVersion: 3}. That
				// wrapper string replaces s_case and is later stored on the created po.
				scene_config.put(PARAM7, cfm_scences);
				scene_config.put(PARAM8, DirtyWorker.RESOURCE_PACKAGE_VERSION);
				s_case = scene_config.toString();
			} catch (JSONException e2) {
				e2.printStackTrace();
				sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
				return null;
			}
			
			// scene.json is written into the same folder before zipping, so the archive includes
			// it.
			String scf_path = s_create + File.separator + "scene.json";
			try {
				File scene_file = new File(scf_path);
				if(!scene_file.getParentFile().exists()){
					scene_file.getParentFile().mkdirs();
				}
				if(!scene_file.exists()){
					scene_file.createNewFile();
					scene_file = new File(scf_path);
				}
				String s = s_case;/**场景json串*/
				FileWriter fw = new FileWriter(scene_file, false);			
				if ((s != null) && (!"".equals(s))) {
					fw.write(s);
					fw.flush();
				}
				fw.close();
			} catch (Exception e0) {
				// Write errors are only printed and the upload goes on, so the zip may then lack
				// or hold an older scene.json.
				e0.printStackTrace();
			}
			
			/** 压缩处理 */
			//create new zip file
			String new_zip = String.format(a_2.f + File.separator + "%s.zip", response.a);
			// The zip is named <resource id>.zip in folder a_2.f, for example 12345.zip. It holds
			// every file of the po folder except src_filter.a and src_thumbnail.a, which are
			// uploaded separately.
			try {
				FileOutputStream fout = new FileOutputStream(new_zip);
				ZipOutputStream zout = new ZipOutputStream(fout);
				zout.setMethod(ZipOutputStream.DEFLATED);
				BufferedOutputStream bo = new BufferedOutputStream(zout);
				File sd = new File(s_create);
				File[] filelist = sd.listFiles();
				byte[] buffer = new byte[1024];
				// A subdirectory inside the folder makes FileInputStream throw
				// FileNotFoundException, which aborts the whole publish through the catch below.
				for (File f : filelist) {
					String name = f.getName();
					if("src_filter.a".equals(name))
						continue;
					if("src_thumbnail.a".equals(name))
						continue;
					BufferedInputStream bInputStream = new BufferedInputStream(new FileInputStream(f));
					ZipEntry ze = new ZipEntry(f.getName());
					zout.putNextEntry(ze);
					int len = bInputStream.read(buffer);
					while (len != -1) {
						bo.write(buffer, 0, len);
						len = bInputStream.read(buffer);
					}
					// bo buffers on top of zout, so it must be flushed before the next
					// putNextEntry; otherwise the buffered bytes of one file would land in the
					// next entry.
					bo.flush();
					bInputStream.close();
				}
				bo.close();
				zout.close();
				fout.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
				return null;
			} catch (IOException e1) {
				e1.printStackTrace();
				sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
				return null;
			}
			File _zip = new File(new_zip);

			/** upload resource type -- ZIP FILE */
			if(!_zip.exists()) {
				// A missing zip broadcasts failure and falls through to return result, which is
				// still null.
				sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
			}else{		
				pre_request_params.clear();
				pre_request_params.put("uid", getUserIDStr());
				/** upload resource type -- ZIP FILE */
				pre_request_params.put("restype", UPLOAD_RES_TYPE_PO_RULE_TEXT);
				try {
					pre_request_params.put("data", m.a(new_zip));
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
					return null;
				}
				pre_request_params.put("fileext", FILE_TYPE_ZIP);
				// The zip is deleted on every path from here on, whether or not the upload
				// succeeded.
				e zip_req_res = (loadData(ctx, BUSINESS_CODE_TOPIC_UPLOAD_RES, pre_request_params));
					if(zip_req_res==null){
						_zip.delete();
						sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
						return result;
					}
					e zip_re = (e) zip_req_res;
					if(zip_re.a.size()==0){
						_zip.delete();
						sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
						return result;
					}
					_zip.delete();
					h scene_response = (h) zip_re.a.get(0);
					
					sendPoStateBroadcast(s_create,true,50);
					
					/** upload resource type -- THUMBNAIL */
					pre_request_params.clear();
					// The thumbnail src_thumbnail.a is uploaded as the big-thumbnail type, and its
					// returned URL becomes "previewurl".
					pre_request_params.put("uid", getUserIDStr());
					pre_request_params.put("restype", UPLOAD_RES_TYPE_THUMBNAIL_BIG);
					try {
						pre_request_params.put("data", m.a(s_create + File.separator + "src_thumbnail.a"));
					} catch (OutOfMemoryError e1) {
						e1.printStackTrace();
						sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
						return null;
					}
					pre_request_params.put("fileext", FILE_TYPE_JPG);
					e generated_scene_req_res = (loadData(ctx, BUSINESS_CODE_TOPIC_UPLOAD_RES, pre_request_params));
					if(generated_scene_req_res == null){
						sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
						return result;
					}
					e generated_scene = (e) generated_scene_req_res;
					if(generated_scene.a.size()==0){
						sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
						return result;
					}
					h generated_scene_response = (h) generated_scene.a.get(0);
					
					sendPoStateBroadcast(s_create,true,75);
					
					/** create po */
					pre_request_params.clear();
					// The po is created from the scene zip URL, the thumbnail URL, the resource
					// version and the size computed from src_filter.a.
					pre_request_params.put("createuserid", getUserIDStr());
					pre_request_params.put("resourceurl",scene_response.b);//the scene resource
					pre_request_params.put("resourceversion",RESOURCE_PACKAGE_VERSION);
					pre_request_params.put("previewurl", generated_scene_response.b);
					pre_request_params.put("size",com.vellano.picsns.c.d.c(s_create + File.separator + "src_filter.a"));
					// "limit" is copied even when null, but conversParams drops null values, so
					// the effect matches the guarded copies below.
					pre_request_params.put("limit",params.get("limit"));
					
					if(params.get("topicid") != null)
						pre_request_params.put("topicid",params.get("topicid"));
					
					if(params.get("content") != null)
						pre_request_params.put("content",params.get("content"));
					
					if(params.get("tags") != null)
						pre_request_params.put("tags",params.get("tags"));
					
					if(params.get("activetags") != null)
						pre_request_params.put("activetags",params.get("activetags"));
					
					if(params.get("longitude") != null)
						pre_request_params.put("longitude",params.get("longitude"));
					if(params.get("latitude") != null)
						pre_request_params.put("latitude",params.get("latitude"));
					
					// Code 16 is parsed by serverApi_16, so a.get(0) holds the new poid as a Long.
					e cr_po_req_res = (loadData(ctx, BUSINESS_CODE_TOPIC_PO, pre_request_params));
					if(cr_po_req_res == null){
						sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
						return result;
					}
					e cr_po_re = (e) cr_po_req_res;
					if(cr_po_re.a.size()==0){
						sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
						return result;
					}
					
					sendPoStateBroadcast(s_create,true,85);
					
					long po = (Long) cr_po_re.a.get(0);
					
					// The folder is copied to a_2.f/<poid> before m.a deletes the original.
					// Reversing the order would lose the local files.
					m.c(s_create, a_2.f + File.separator+po);
					/** copy local picture to cache folder and make the folder named in the format of poid **/
					if (!TextUtils.isEmpty(s_create)) {
						File del = new File(s_create);
						m.a(del);
					}
					// c_2.a receives the old folder path, which has just been removed from disk.
					c_2.a(ctx, s_create);
					pre_request_params.clear();
					pre_request_params.put("myuid", getUserIDStr());
					pre_request_params.put("poid",po);
					pre_request_params.put("commentcount",3);
					pre_request_params.put("upvotecount",15);
					
					sendPoStateBroadcast(s_create,true,90);
					
					// Fetches the new po with 3 comments and 15 upvotes. The local path and the
					// wrapped scene string are then attached to the parsed feed.
					result = (e) loadData(ctx,BUSINESS_CODE_TOPIC_PO_DETAIL, pre_request_params);
					if(result != null && result.a.size()>0){
						((com.vellano.picsns.b.b) result.a.get(0)).g(s_create);
						((com.vellano.picsns.b.b) result.a.get(0)).h(s_case);
					}
					
					// The 100% broadcast is sent even when the detail fetch returned null, and in
					// that case the method returns null.
					sendPoStateBroadcast(s_create, true, 100);
					
					pre_request_params.clear();
			}
		}else{
			sendPoStateBroadcast(s_create, false, DirtyWorker.DATA_ACCURACY_LIST);
		}
		return result;
	}
	
	/** 补全用户信息：本地头像先上传，再更新资料 */
	@SuppressWarnings("rawtypes")
	private e serverApi_1002(Context ctx,int bizCode,HashMap params){
		// Completes a profile. A local face icon is uploaded first, then everything is sent
		// through the login update code 8005.
		HashMap pre_request_params = new HashMap();
		String faceicon = (String) params.get("faceicon");
		e result = new e();
		// Only a non-empty value that does not begin with "http" is uploaded, and the string
		// itself is sent as "data". A value beginning with "http" is passed on unchanged.
		if(faceicon != null && !faceicon.equals("") && !faceicon.startsWith("http")){
			pre_request_params.put("uid", params.get("userid"));
			pre_request_params.put("restype", UPLOAD_RES_TYPE_USER_HEADER);
			pre_request_params.put("data", faceicon);
			pre_request_params.put("fileext", FILE_TYPE_JPG);
			// On upload failure the result gets code -1 and a fixed message, and the profile
			// update is skipped.
			e face_req_res = loadData(ctx, BUSINESS_CODE_TOPIC_UPLOAD_RES, pre_request_params);
			if(face_req_res == null){
				result.a(-1);
				result.a("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
				return result;
			}
			e face_re = (e) face_req_res;
			if(face_re.a.size() == 0){
				result.a(-1);
				result.a("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
				return result;
			}
			// The uploaded resource URL from h.b replaces the local value, so the profile stores
			// the server copy.
			faceicon = ((h) face_re.a.get(0)).b;
		}
		pre_request_params.clear();
		// Missing fields come through as null, and conversParams drops them from the JSON sent to
		// the login helper.
		pre_request_params.put("userid", params.get("userid"));
		pre_request_params.put("nickname", params.get("nickname"));
		pre_request_params.put("faceicon", faceicon);
		pre_request_params.put("signature", params.get("signature"));
		pre_request_params.put("mail", params.get("mail"));
		pre_request_params.put("birthday", params.get("birthday"));
		pre_request_params.put("", (Integer) params.get(""));
		pre_request_params.put("province", params.get("province"));
		pre_request_params.put("city", params.get("city"));
		// The returned value is whatever serverApi_8005 built, or null if the login call failed.
		result = loadData(ctx, BUSINESS_CODE_LOGINSDK_UPDATE_USER_INFO, pre_request_params);
		return result;
	}
	
	/** 分类包下载时，取分类并填充各分类的小饰品列表 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private e serverApi_1099(Context ctx,int bizCode,HashMap params){
		// Builds the paster tabs for one category level. A ParentId of -1 means the top level, and
		// any other value, or none, lists the child categories.
		HashMap pre_request_params = new HashMap();
		Object parentId = params.get("ParentId");
		e result = new e();
		// ParentId is cast to Integer, so a non-null value of another type throws
		// ClassCastException.
		if(parentId != null && ((Integer) parentId).intValue() == -1){
			com.vellano.picsns.shop.tabs.b recommend = new com.vellano.picsns.shop.tabs.b();
			recommend.b = ctx.getString(2131099743);
			recommend.a = -10000;
			pre_request_params.put("IsNewCataId", 0);
			pre_request_params.put("PageIndex", 1);
			pre_request_params.put("PageSize", 50);
			// The first tab uses the fixed id -10000 and holds up to 50 pasters from page 1 with
			// IsNewCataId 0. It is added only if that list is non-empty.
			e recommend_res = loadData(ctx, BUSINESS_CODE_PASTER_LIST, pre_request_params);
			if(recommend_res != null){
				e recommend_re = (e) recommend_res;
				if(recommend_re.a.size() > 0){
					recommend.d.clear();
					recommend.d.addAll(recommend_re.a);
					result.a.add(recommend);
				}
			}
			pre_request_params.clear();
			// Each newest album is then filled with up to 200 pasters, one request per album. An
			// album is kept even when its list is empty, but dropped if its request returns null.
			e newest_res = loadData(ctx, BUSINESS_CODE_PASTER_NEWEST, pre_request_params);
			if(newest_res != null){
				for(com.vellano.picsns.shop.tabs.b cat : (ArrayList<com.vellano.picsns.shop.tabs.b>) ((e) newest_res).a){
					pre_request_params.clear();
					pre_request_params.put("PageIndex", 1);
					pre_request_params.put("PageSize", 200);
					pre_request_params.put("CataId", cat.a);
					e list_res = loadData(ctx, BUSINESS_CODE_PASTER_LIST, pre_request_params);
					if(list_res != null){
						e list_re = (e) list_res;
						cat.d.clear();
						cat.d.addAll(list_re.a);
						result.a.add(cat);
					}
				}
			}
			// The last tab uses the fixed id -10001 and holds 19 hot pasters, added whenever the
			// request returns non-null, so the order is recommended, then albums, then hot.
			com.vellano.picsns.shop.tabs.b hot = new com.vellano.picsns.shop.tabs.b();
			hot.b = ctx.getString(2131099744);
			hot.a = -10001;
			pre_request_params.clear();
			pre_request_params.put("Amount", 19);
			e hot_res = loadData(ctx, BUSINESS_CODE_PASTER_HOT, pre_request_params);
			if(hot_res != null){
				e hot_re = (e) hot_res;
				hot.d.clear();
				hot.d.addAll(hot_re.a);
				result.a.add(hot);
			}
		}else{
			pre_request_params.clear();
			pre_request_params.put("ParentId", params.get("ParentId"));
			// Each child category is filled with up to 200 pasters from page 1, one nested request
			// per category.
			e cat_res = loadData(ctx, BUSINESS_CODE_PASTER_CATEGORY_LIST, pre_request_params);
			if(cat_res != null){
				for(com.vellano.picsns.shop.tabs.b cat : (ArrayList<com.vellano.picsns.shop.tabs.b>) ((e) cat_res).a){
					pre_request_params.clear();
					pre_request_params.put("CataId", cat.a);
					pre_request_params.put("PageIndex", 1);
					pre_request_params.put("PageSize", 200);
					e list_res = loadData(ctx, BUSINESS_CODE_PASTER_LIST, pre_request_params);
					if(list_res != null){
						e list_re = (e) list_res;
						cat.d.clear();
						cat.d.addAll(list_re.a);
						result.a.add(cat);
					}
				}
				// If the category request fails, the empty result is still returned below, never
				// null.
				return result;
			}
		}
		return result;
	}
	
	public boolean validate(e res){
		if(res==null || res.a.size()!=0){
		}
		return false;
	}
	
	
	/**
	 * Builds one po from a feed object. The creator is set only when createuserid is present,
	 * while a topic object is always set, defaulting to -1 and "".
	 */
	private com.vellano.picsns.b.b parseFeed(JSONObject feedJs){
		final String PARAM0="dynamictype";final String PARAM1="potimestamp";final String PARAM2="pocontent";final String PARAM3="poid";
		final String PARAM4="createuserid";final String PARAM5="nickname";final String PARAM6="faceicon";final String PARAM7="isfollow";final String PARAM8="topictitle";final String PARAM9="topiccontent";final String PARAM10="resourceurl";final String PARAM11="resourceversion";final String PARAM12="commentandcount";final String PARAM13="commenttimestamp";final String PARAM14="commentuid";final String PARAM15="commentid";final String PARAM16="commentcontent";final String PARAM17="upvoteandcount";final String PARAM18="upvoteuid";final String PARAM19="upvotetimestamp";final String PARAM20="topicid";final String PARAM21="size";final String PARAM22="limit";final String PARAM23="longitude";final String PARAM24="latitude";final String PARAM25="upvote";final String PARAM26="topicicon";final String PARAM27="checkstatus";final String PARAM28="smallfaceicon";
		final String PARAM29="tags", PARAM30="activetags";
		com.vellano.picsns.b.b tpPoDetail = new com.vellano.picsns.b.b();
		if(!feedJs.isNull(PARAM0)){
			tpPoDetail.a(feedJs.optInt(PARAM0));
		}
		tpPoDetail.a(feedJs.optLong(PARAM3, -1));
		// isfollow is read with optBoolean rather than the int == 1 test used elsewhere, so it
		// expects a JSON boolean or a "true"/"false" string.
		if(!feedJs.isNull(PARAM4)){
			l creator = new l(feedJs.optLong(PARAM4, -1),feedJs.optString(PARAM5, ""), feedJs.optString(PARAM6, ""));
			creator.k(feedJs.optString(PARAM28, ""));
			creator.c(feedJs.optString("signature", ""));
			creator.a(feedJs.optBoolean(PARAM7, false));
			tpPoDetail.a(creator);
		}
		k tp = new k();
		tp.c(feedJs.optLong(PARAM20, -1));
		tp.b(feedJs.optString(PARAM8, ""));
		tp.a(feedJs.optString(PARAM9, ""));
		tp.c(feedJs.optString(PARAM26, ""));
		tpPoDetail.a(tp);
		tpPoDetail.b(feedJs.optLong(PARAM1, -1));
		tpPoDetail.a(feedJs.optString(PARAM2, ""));
		
		tpPoDetail.e(feedJs.optString("bigthumburl",""));
		tpPoDetail.i(feedJs.optString("middlethumburl",""));
		tpPoDetail.f(feedJs.optString("smallthumburl",""));
		
		
		tpPoDetail.b(feedJs.optString(PARAM10, ""));
		tpPoDetail.b(feedJs.optInt(PARAM11,-1));
		tpPoDetail.c(feedJs.optString(PARAM23, ""));
		tpPoDetail.d(feedJs.optString(PARAM24, ""));
		// upvote is true only when equal to 1, and a missing value gives false.
		tpPoDetail.a(feedJs.optInt(PARAM25, 0) == 1);
		if(!feedJs.isNull(PARAM21)){
			String[] sizes = feedJs.optString(PARAM21).split("");
			if(sizes.length == 2) {
				tpPoDetail.e(Integer.parseInt(sizes[0]));
				tpPoDetail.f(Integer.parseInt(sizes[1]));
			}
		}
		
		tpPoDetail.g(feedJs.optInt(PARAM22, 0));
		tpPoDetail.i(feedJs.optInt(PARAM27, DirtyWorker.PO_CHECK_STATUS_OK));
		
		// commentandcount supplies the total and the first comments. Errors inside its list are
		// caught so the rest of the feed still parses.
		if(!feedJs.isNull(PARAM12)){
			JSONObject commentJSON = feedJs.optJSONObject(PARAM12);
			final String PARAM31 = "list";
			final String PARAM32 = "count";
			
			tpPoDetail.c(commentJSON.optInt(PARAM32, 0));
			if(!commentJSON.isNull(PARAM31)){
				try {
					JSONArray clist = commentJSON.optJSONArray(PARAM31);
					if(clist!=null && clist.length()>0){
						for(int i=0;i<clist.length();i++){
							com.vellano.picsns.b.a comment = new com.vellano.picsns.b.a();
							JSONObject cobj = clist.optJSONObject(i);
							l user = new l(cobj.optLong(PARAM14, -1), cobj.optString(PARAM5, ""), cobj.optString(PARAM6, ""));
							user.k(cobj.optString(PARAM28, ""));
							comment.a(user);
							comment.a(cobj.optLong(PARAM13, 0));
							comment.b(cobj.optLong(PARAM15, -1));
							comment.a(cobj.optString(PARAM16, ""));
							tpPoDetail.a(comment);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// upvoteandcount supplies the total and the liker list, with the face icon set through
		// upvote.a() after the user is attached.
		if(!feedJs.isNull(PARAM17)){
			JSONObject upvoteJSON = feedJs.optJSONObject(PARAM17);
			final String PARAM31 = "list";
			final String PARAM32 = "count";
			
			tpPoDetail.d(upvoteJSON.optInt(PARAM32, 0));
			if(!upvoteJSON.isNull(PARAM31)){
				try {
					JSONArray ulist = upvoteJSON.optJSONArray(PARAM31);
					if(ulist!=null && ulist.length()>0){
						for(int i=0;i<ulist.length();i++){
							JSONObject uobj = ulist.optJSONObject(i);
							com.vellano.picsns.b.d upvote = new com.vellano.picsns.b.d();
							l u =new l(uobj.optLong(PARAM18, -1), uobj.optString(PARAM5, ""), uobj.optString(PARAM6, ""));
							upvote.a(u);
							upvote.a().k(uobj.optString(PARAM28, ""));
							upvote.a(uobj.optLong(PARAM19, 0));
							tpPoDetail.a(upvote);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// lstcomment is a single comment stored through c(ac). Here missing ids default to 0,
		// whereas the comment list above uses -1.
		if(!feedJs.isNull("lstcomment")){
			JSONObject jcomment = feedJs.optJSONObject("lstcomment");
			com.vellano.picsns.b.a ac = new com.vellano.picsns.b.a();
			ac.b(jcomment.optLong(PARAM15,0));
			ac.a(jcomment.optString(PARAM16,""));
			ac.a(jcomment.optLong(PARAM13,0));
			l user = new l(jcomment.optLong(PARAM14,0), jcomment.optString(PARAM5,""), jcomment.optString(PARAM6,""));
			user.k(jcomment.optString(PARAM28,""));
			ac.a(user);
			tpPoDetail.c(ac);
		}
		
		// Plain tags are built directly with a(false) and added through b(tag), which keeps them
		// apart from the active tags below, added through a(tag).
		if(!feedJs.isNull(PARAM29)){
			try {
				JSONArray uobj = feedJs.optJSONArray(PARAM29);
				if(uobj!=null && uobj.length()>0){
					for(int i=0;i<uobj.length();i++){
						JSONObject ulist = uobj.optJSONObject(i);
						i tag = new i();
						tag.a(false);
						tag.a(ulist.optLong("tagid", -1));
						tag.a(ulist.optString("tagname", ""));
						tpPoDetail.b(tag);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Active tags go through parseTag and are then forced to a(true), whatever tagtype said.
		if(!feedJs.isNull(PARAM30)){
			try {
				JSONArray uobj = feedJs.optJSONArray(PARAM30);
				if(uobj!=null && uobj.length()>0){
					for(int i=0;i<uobj.length();i++){
						JSONObject o = uobj.optJSONObject(i);
						i tag = parseTag(o);
						tag.a(true);
						tpPoDetail.a(tag);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return tpPoDetail;
	}

	/**
	 * Null input returns null, and each missing or null field leaves the i default in place.
	 */
	private i parseTag(JSONObject o) {
		if(o == null) {
			return null;
		}
		i tag = new i();
		if(!o.isNull("tagid")) {
			tag.a(o.optLong("tagid", -1));
		}
		if(!o.isNull("tagname")) {
			tag.a(o.optString("tagname", ""));
		}
		if(!o.isNull("tagicon")) {
			tag.b(o.optString("tagicon", ""));
		}
		if(!o.isNull("tagcontent")) {
			tag.c(o.optString("tagcontent", ""));
		}
		// limit 0 sets b(true), and any other number sets false.
		if(!o.isNull("limit")) {
			tag.b(o.optInt("limit", 0)==0);
		}
		// tagtype 1 gives a(false), and any other value gives true; a missing tagtype leaves the
		// field untouched.
		if(!o.isNull("tagtype")) {
			tag.a(o.optInt("tagtype", 1)==1?false:true);
		}
		if(!o.isNull("ponum")) {
			tag.a(o.optInt("ponum", 0));
		}
		if(!o.isNull("usernum")) {
			tag.b(o.optInt("usernum", 0));
		}
		// Similar tags are parsed recursively, one level per nested simlartags array. An element
		// that is not an object throws ClassCastException, which this catch does not handle.
		if(!o.isNull("simlartags")) {
			JSONArray ar =  o.optJSONArray("simlartags");
			if(ar!=null && ar.length()>0){
				try {
					for(int i = 0; i< ar.length(); i++){
						tag.a(parseTag((JSONObject) ar.get(i)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return tag;
	}
	
	/**
	 * Returns null for empty input or invalid JSON. Optional fields such as phone, mail and
	 * birthday are set only when present, so the setters keep their defaults otherwise.
	 */
	public l parseUser(String jsonString){
		l parsedUser = null;
		if(!TextUtils.isEmpty(jsonString)){
			try {
				JSONObject json = new JSONObject(jsonString);
				l returnUser = new l(json.optLong("userid",-1), json.optString("nickname",""), json.optString("faceicon",""));
				returnUser.c(json.optString("signature",""));
				returnUser.k(json.optString("smallfaceicon",""));
				returnUser.l(json.optString("originalfaceicon",""));
				returnUser.a(json.optInt("", 0));
				
				if(!json.isNull("following"))
					returnUser.a(json.optInt("following", 0) == 1?true:false);
				
				returnUser.i(json.optString("province",""));
				returnUser.j(json.optString("city",""));
				
				
				if(!json.isNull("phonecountrycode"))
					returnUser.e(json.optString("phonecountrycode",""));
				if(!json.isNull("phonenumber"))
					returnUser.d(json.optString("phonenumber",""));
				if(!json.isNull("mail"))
					returnUser.f(json.optString("mail",""));
				if(!json.isNull("birthday"))
					returnUser.g(json.optString("birthday",""));
				// username is applied only when returnUser.i() is still empty after the fields
				// above.
				if(TextUtils.isEmpty(returnUser.i()) && !json.isNull("username")) {
					returnUser.a(json.optString("username", ""));
				}
				// A status of 1 gives a(true); any other present value gives false.
				if(!json.isNull("status")) {
					returnUser.a(json.optInt("status", 0) == 1);
				}
				
				parsedUser = returnUser;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return parsedUser;
	}
	
	/**
	 * Only code 7 needs the encrypted path; every other code is sent unencrypted.
	 */
	public boolean needEncryption(int bizCode){
		boolean sendParamsBase64Ed = false;
		switch (bizCode) {
		case DirtyWorker.BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY:
			sendParamsBase64Ed = true;
			break;
		}
		return sendParamsBase64Ed;
	}
	
	/**
	 * Success requires reply code 0 and a non-empty body. On success the static USER_ID is
	 * refreshed from com.vellano.picsns.a.a.c, and the raw JSON is the result.
	 */
	private e serverApi_8001(Context ctx, f response) {
		e result = null;
		String jsonString = response.e();
		if(response.b() == CODE_LOGIN_API_SUCCESS && !TextUtils.isEmpty(jsonString)) {
			// The id comes from the stored account data, not from this reply.
			USER_ID = com.vellano.picsns.a.a.c(ctx);
			
			result = new e();
			result.a.add(jsonString);
		}else{
			com.vellano.picsns.core.analystics.a.a(ctx.getApplicationContext(), "");
		}
		return result;
	}
	
	/**
	 * Returns the current user as an l parsed by parseUser, or null on a non-zero code, an empty
	 * body or invalid JSON.
	 */
	private e serverApi_8002(Context ctx, f response) {
		e result = null;
		String jsonString = response.e();
		if(response.b() == CODE_LOGIN_API_SUCCESS && !TextUtils.isEmpty(jsonString)) {
			result = new e();
			try {
				// The object is parsed only so that invalid JSON throws here and returns null.
				// parseUser would otherwise swallow the error and put a null user into the result.
				JSONObject data = new JSONObject(jsonString);
				l u = parseUser(jsonString);	
				result.a.add(u);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return result;
	}

	/**
	 * Returns null, so loadData returns null for this code even though the login helper call
	 * already ran; 8004 behaves the same way.
	 */
	private e serverApi_8003(Context ctx, f response) {
		return null;
	}

	private e serverApi_8004(Context ctx, f response) {
		return null;
	}
	
	/**
	 * Copies the code, the second value and the raw body into a new e without checking success.
	 * serverApi_1002 hands this result straight back to its caller.
	 */
	private e serverApi_8005(Context ctx, f res){
	    e re = new e();
	    re.a(res.b());
	    re.a(res.c());
	    re.a.add(res.e());
	    return re;
    }
	
	public static boolean isVisitMode() {
		return MODE_VISITOR;
	}

	/**
	 * Setting true also calls com.vellano.picsns.a.a.e(ctx); setting false only clears the flag.
	 */
	public static void setVisitMode(Context ctx, boolean visitor) {
		MODE_VISITOR = visitor;
		if(MODE_VISITOR) {
			com.vellano.picsns.a.a.e(ctx);
		}
	}
	
	/** 发送Po上传进度广播 */
	private void sendPoStateBroadcast(String path, boolean state, int data_accuracy_list) {
		// Uses mCtx rather than a caller's Context, so the progress broadcast goes out through the
		// context this worker was built with.
		Intent i  = new Intent("com.baidu.po_ACTION_UPLOAD_PO_STATE");
		i.putExtra("extra_local_path", path);
		i.putExtra("extra_progress", data_accuracy_list);
		i.putExtra("extra_state", state);
		mCtx.sendBroadcast(i);
	}

	/**
	 * Returns "" before login rather than null, unless setUserID was given null.
	 */
	public static String getUserIDStr() {
		return USER_ID;
	}

	public static void setUserID(String uid) {
		USER_ID = uid;
	}

	/**
	 * A null, empty or blank id gives 0, and a non-numeric one gives 0 with a printed trace. For
	 * example "42" gives 42, but " 42" passes the blank test and then fails Long.parseLong, so it
	 * also gives 0.
	 */
	public static long getUserIDLong() {
		long uid = 0L;
		if(USER_ID != null && !"".equals(USER_ID.trim())) {
			try {
				uid = Long.parseLong(USER_ID);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		return uid;
	}
	
	/** 解析登录接口返回的json字符串，并转换为f格式 */
	private static f parseLoginReturnJson(String loginInterfaceReturnJson){
		// Never returns null. Null input leaves a fresh f untouched, and missing keys give code -1
		// and null strings.
		f res = new f();
		if(loginInterfaceReturnJson!=null){
			try {
	            JSONObject json = new JSONObject(loginInterfaceReturnJson);
	            res.a(json.optInt("resultCode", -1));
	            res.a(json.optString("resultMessage", null));
	            res.b(json.optString("responseJson", null));
            } catch (Exception e) {
	            e.printStackTrace();
            }
			
		}
		// If the JSON is invalid, the exception is only printed and the partly set f is still
		// returned.
		return res;//not null
	}
	/**
	 * Counts consecutive code-8 replies for this instance only. It persists across loadData calls,
	 * including the recursive retry, and a new DirtyWorker starts at 0.
	 */
	private int failTime = 0;
	
}
