/*
 * Sends one business request for a numbered business code and turns the JSON reply into model
 * objects. doWork may encrypt the request body, then posts it with headers from the ProtocolPo
 * that initProtocol prepares. On result code 8 it renews the session and reruns the request once.
 * invokeTargetMethod then picks, by reflection, the private parser named serverApi_ followed by
 * the business code. Parsers share parseFeed, parseTag and parseRankUser, and each fills the items
 * of an ApiResponse, which stays empty when the call failed or the body was blank (serverApi_14
 * can also return null).
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vellano.picsns.core.business.server.ApiClient;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.ApiResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.core.business.server.protocol.ProtocolPo;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoWorker extends AbstractWorker {

    /**
     * Counts the result-code-8 replies seen by this worker. Only doWork touches this private
     * field, and it only increments it, so the count runs across every doWork call on the same
     * instance.
     */
    private int mRetryCount = 0;

    /**
     * Package-private constructor that leaves the business code to whatever AbstractWorker sets up
     * from the context alone.
     */
    PoWorker(Context context) {
        super(context);
    }

    /**
     * Public constructor; businessCode picks the endpoint in getUrl, the encryption choice in
     * needEncrypt and the serverApi_ parser that invokeTargetMethod calls.
     */
    public PoWorker(Context context, int businessCode) {
        super(context, businessCode);
    }

    /**
     * Posts the request JSON and parses the reply. mProtocol is read here without a null check, so
     * initProtocol must have run before this is reached. args is used only to rerun the request
     * after a session renewal.
     */
    @Override
    protected ApiResponse doWork(HashMap args, String json) {
        String data = null;
        // With mEncrypt set, the JSON is encrypted by CryptoUtil and the resulting bytes are sent
        // as hex text; otherwise the JSON goes out as is. The same flag is passed to post so the
        // client knows which form it is sending.
        if (mEncrypt) {
            byte[] encrypted = CryptoUtil.encrypt(json);
            data = CryptoUtil.bytesToHex(encrypted);
        } else {
            data = json;
        }
        // A new client per call, aimed at the URL that getUrl chooses for the current business
        // code.
        ApiClient client = new ApiClient(getUrl());
        ApiResult result = client.post(mProtocol.getHeaders(), data, mEncrypt);
        // Result code 8: renew the login and run the request again, at most once
        if (result.getResultCode() == 8) {
            // Trace: the first code-8 reply raises the count to 1, and since 1 < 2 a successful
            // session fetch reruns the request. A second code-8 reply raises it to 2, so no rerun
            // happens and the code-8 result is parsed. A failed fetch (null) also falls through to
            // parsing.
            mRetryCount++;
            if (mRetryCount < 2 && com.vellano.login.helper.ApiClient.fetchSession(mContext, true) != null) {
                return run(args);
            }
        }
        // Reached for every result that is not rerun, including the failed ones; each parser
        // checks isSuccess itself.
        return invokeTargetMethod(result);
    }

    // Dispatches to the serverApi_<businessCode> parser by reflection
    private ApiResponse invokeTargetMethod(ApiResult result) {
        ApiResponse response = null;
        try {
            // For example, business code 43 resolves to serverApi_43. A code with no matching
            // method yields no parser.
            String function = "serverApi_" + mBusinessCode;
            // getDeclaredMethod looks only at methods declared by the runtime class and throws
            // NoSuchMethodException instead of returning null. A subclass of PoWorker would
            // therefore not find these private parsers.
            Method method = this.getClass().getDeclaredMethod(function, ApiResult.class);
            if (method != null) {
                // Lifts the access check on the private parser before the reflective call.
                method.setAccessible(true);
                // An exception thrown inside the parser arrives here wrapped in
                // InvocationTargetException, and the method then returns null.
                response = (ApiResponse) method.invoke(this, result);
                if (response != null) {
                    // The server's result code and message are copied onto the response only when
                    // the parser returned one, so a null from serverApi_14 reaches the caller
                    // without them.
                    response.setResultCode(result.getResultCode());
                    response.setMessage(result.getResultMessage());
                }
            }
        } catch (NoSuchMethodException e) {
            // Each reflection failure is only printed, and the caller receives null.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds the endpoint from the business code plus 1000. For example, code 43 ends the path in
     * 1043. The upload business code uses the upload host and every other code uses the API host.
     */
    @Override
    public String getUrl() {
        String url = null;
        switch (mBusinessCode) {
            case Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES:
                url = "https://upload.picture-service.example/action/businessaction/" + (mBusinessCode + 1000);
                break;
            default:
                url = "https://api.picture-service.example/action/businessaction/" + (mBusinessCode + 1000);
                break;
        }
        return url;
    }

    /**
     * Creates the ProtocolPo once, with the encryption flag in force at that moment, and reuses it
     * on later calls. The headers are re-initialised from params on every call and later read by
     * doWork.
     */
    @Override
    protected void initProtocol(String params) throws PoProtocolException {
        if (mProtocol == null) {
            mProtocol = new ProtocolPo(mEncrypt);
        }
        mProtocol.initHeader(mContext, params);
    }

    /**
     * Only BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY asks for an encrypted body; all other codes send
     * plain JSON.
     */
    @Override
    protected boolean needEncrypt() {
        switch (mBusinessCode) {
            case Constants.BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY:
                return true;
        }
        return false;
    }

    /**
     * Reads a feed list: {list:[po]} becomes one Photo per element, built by parseFeed, in server
     * order.
     */
    private ApiResponse serverApi_43(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        // A blank body skips parsing, so items stay empty whatever the result code.
        if (!TextUtils.isEmpty(json)) {
            // The do/while(false) block lets each break jump straight to the return, leaving
            // whatever was added so far.
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    // A missing or empty list both yield an empty items list rather than an error.
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        // optJSONObject returns null for an element that is not an object, and
                        // that value is handed to parseFeed as is.
                        node = array.optJSONObject(i);
                        Photo photo = parseFeed(node);
                        results.items.add(photo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a tag list like serverApi_45, but marks every tag selected afterwards, overriding the
     * tagtype-based value that parseTag set.
     */
    private ApiResponse serverApi_44(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        Tag tag = parseTag(node);
                        // parseTag returns null only for a null node, so this call assumes every
                        // list element is a JSON object.
                        tag.setSelected(true);
                        results.items.add(tag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads {list:[tag]} into Tags via parseTag, keeping whatever selected state parseTag derived
     * from tagtype.
     */
    private ApiResponse serverApi_45(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        Tag tag = parseTag(node);
                        results.items.add(tag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a single tag whose fields sit at the top level of the reply rather than inside a list.
     */
    private ApiResponse serverApi_46(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);

                    JSONObject node = null;
                    // The reply counts as a tag only when tagid is present and not JSON null;
                    // otherwise items stay empty.
                    if (!parent.isNull("tagid")) {
                        node = parent;
                    }
                    if (node == null) {
                        break;
                    }
                    Tag tag = parseTag(node);
                    results.items.add(tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Same feed-list reading as serverApi_43: one Photo per element of list.
     */
    private ApiResponse serverApi_47(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        Photo photo = parseFeed(node);
                        results.items.add(photo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Yields one String, the validatecode value, when the reply carries a non-null one; otherwise
     * items stay empty.
     */
    private ApiResponse serverApi_36(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    // getString is guarded by the isNull check, so it throws JSONException only
                    // for a non-string value it cannot coerce.
                    if (!parent.isNull("validatecode")) {
                        results.items.add(parent.getString("validatecode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads no body at all: a successful result adds one true, and a failed one leaves items
     * empty, unlike the parsers that add false.
     */
    private ApiResponse serverApi_31(ApiResult result) {
        ApiResponse results = new ApiResponse();
        do {
            if (!result.isSuccess()) {
                break;
            }
            results.items.add(true);
        } while (false);

        return results;
    }

    /**
     * Yields one User holding only the uid and the secret key from the reply.
     */
    private ApiResponse serverApi_28(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    User user = new User(-1, "", "");
                    // uid defaults to -1 when absent, matching the -1 the User was constructed
                    // with. The secretkey value is kept in the secretKey field.
                    user.setId(parent.optLong("uid", -1));
                    user.setSecretKey(parent.optString("secretkey", ""));
                    results.items.add(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads one full profile into a User, defaulting the id to -1 and the text fields to empty
     * strings.
     */
    private ApiResponse serverApi_29(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    User user = new User(parent.optLong("userid", -1), parent.optString("nickname", ""), parent.optString("faceicon", ""));
                    user.setSmallFaceIcon(parent.optString("smallfaceicon", ""));
                    user.setPhoneNumber(parent.optString("phonenumber", ""));
                    user.setPhoneCountryCode(parent.optString("phonecountrycode", ""));
                    // optString without a default also yields an empty string for a missing
                    // signature, and optInt yields 0 for a missing sex.
                    user.setBio(parent.optString("signature"));
                    user.setMail(parent.optString("mail", ""));
                    user.setBirthday(parent.optString("birthday", ""));
                    user.setSex(parent.optInt("sex"));
                    user.setProvince(parent.optString("province", ""));
                    user.setCity(parent.optString("city", ""));
                    results.items.add(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads another user's profile with all three face-icon sizes. The following flag is stored as
     * the user's verified state.
     */
    private ApiResponse serverApi_30(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    User user = new User(parent.optLong("userid", -1), parent.optString("nickname", ""), parent.optString("faceicon", ""));
                    user.setOriginalFaceIcon(parent.optString("originalfaceicon", ""));
                    user.setMiddleFaceIcon(parent.optString("middlefaceicon", ""));
                    user.setSmallFaceIcon(parent.optString("smallfaceicon", ""));
                    user.setBio(parent.optString("signature", ""));
                    user.setSex(parent.optInt("sex", 0));
                    // following equal to 1 sets verified; any other value or a missing key clears
                    // it.
                    user.setVerified(parent.optInt("following", 0) == 1);
                    user.setProvince(parent.optString("province", ""));
                    user.setCity(parent.optString("city", ""));
                    results.items.add(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads {list:[topic]} into Subjects, each with its creator as owner. Unlike most list
     * parsers, it tolerates a missing list.
     */
    private ApiResponse serverApi_3(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");

                    JSONObject node = null;
                    // A missing list gives n = 0, so the loop is skipped and items stay empty.
                    int n = array == null ? 0 : array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        Subject subject = new Subject();
                        // cateid is stored as the subject's sequence, content as its name and icon
                        // as its url; following of 1 enables the subject.
                        subject.setSequence(node.optLong("cateid"));
                        subject.setId(node.optLong("topicid"));
                        subject.setTitle(node.optString("title"));
                        subject.setName(node.optString("content"));
                        subject.setUrl(node.optString("icon"));
                        subject.setEnabled(node.optInt("following") == 1);
                        // The creator's fields sit on the same node as the topic's fields, so one
                        // node yields both objects.
                        User user = new User(node.optLong("createuserid"), node.optString("nickname"), node.optString("faceicon"));
                        user.setSmallFaceIcon(node.optString("smallfaceicon", ""));
                        user.setBio(node.optString("signature"));
                        subject.setOwner(user);
                        results.items.add(subject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads the upvoters of a post: each entry becomes a PhotoRef wrapping the upvoting User.
     */
    private ApiResponse serverApi_24(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");

                    JSONObject node = null;
                    int n = array == null ? 0 : array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);

                        User user = new User(node.optLong("upvoteuid"), node.optString("nickname"), node.optString("faceicon"));
                        user.setSmallFaceIcon(node.optString("smallfaceicon", ""));
                        PhotoRef entry = new PhotoRef();
                        // The PhotoRef id holds the upvote timestamp, not an upvote id, the same
                        // as the upvote lists inside parseFeed.
                        entry.setId(node.optLong("upvotetimestamp"));
                        entry.setUser(user);
                        results.items.add(entry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Adds exactly one Boolean, true only for a successful result; the body is not read.
     */
    private ApiResponse serverApi_25(ApiResult result) {
        ApiResponse results = new ApiResponse();
        do {
            if (result.isSuccess()) {
                results.items.add(true);
            } else {
                results.items.add(false);
            }
        } while (false);
        return results;
    }

    /**
     * Adds exactly one Boolean mirroring isSuccess, with no body parsing.
     */
    private ApiResponse serverApi_17(ApiResult result) {
        ApiResponse results = new ApiResponse();
        if (result.isSuccess()) {
            results.items.add(true);
        } else {
            results.items.add(false);
        }

        return results;
    }

    /**
     * Adds exactly one Boolean, true only for a successful result.
     */
    private ApiResponse serverApi_26(ApiResult result) {
        ApiResponse results = new ApiResponse();
        do {
            if (result.isSuccess()) {
                results.items.add(true);
            } else {
                results.items.add(false);
            }
        } while (false);
        return results;
    }

    /**
     * Reads {list:[user]} into Users with id, nickname, face icons and signature.
     */
    private ApiResponse serverApi_6(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        User user = new User(node.optLong("uid"), node.optString("nickname"), node.optString("faceicon"));
                        user.setSmallFaceIcon(node.optString("smallfaceicon", ""));
                        user.setBio(node.optString("signature"));
                        // following of 1 marks the user verified, with 0 as the default when the
                        // key is missing.
                        user.setVerified(node.optInt("following", 0) == 1);
                        results.items.add(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Adds exactly one Boolean, true only for a successful result.
     */
    private ApiResponse serverApi_22(ApiResult result) {
        ApiResponse results = new ApiResponse();
        do {
            if (result.isSuccess()) {
                results.items.add(true);
            } else {
                results.items.add(false);
            }
        } while (false);
        return results;
    }

    /**
     * Reads {list:[resource]} into Summary objects.
     */
    private ApiResponse serverApi_20(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);

                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        Summary summary = new Summary();
                        // The fields are reused for other meanings: count holds resourcetype,
                        // title holds resourceurl and id holds resourceid.
                        summary.count = node.optInt("resourcetype");
                        summary.title = node.optString("resourceurl");
                        summary.id = node.optLong("resourceid");
                        results.items.add(summary);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads one uploaded resource into a Summary: id from resourceid (-1 if missing), then the
     * three URL sizes in title, url and text.
     */
    private ApiResponse serverApi_18(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    Summary summary = new Summary();
                    summary.id = parent.optLong("resourceid", -1);
                    summary.title = parent.optString("resourceurl", "");
                    summary.url = parent.optString("middleresourceurl", "");
                    summary.text = parent.optString("smallresourceurl", "");
                    results.items.add(summary);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a feed list like serverApi_43, but returns null instead of an empty response when the
     * list is missing or empty.
     */
    private ApiResponse serverApi_14(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        // Setting results to null before the break makes the method return null,
                        // so invokeTargetMethod copies no result code or message and the caller
                        // gets null.
                        results = null;
                        break;
                    }
                    if (array.length() == 0) {
                        results = null;
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);

                        Photo photo = parseFeed(node);
                        results.items.add(photo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a comment page: statusCode takes the total count, and each list element becomes a
     * Relation with its author and, for replies, its target.
     */
    private ApiResponse serverApi_21(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    // The count is stored before the list checks, so a reply with a count but an
                    // empty list still reports the total.
                    results.statusCode = parent.optInt("count", 0);

                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);

                        // The Relation id is the comment id, its title is the comment text and its
                        // created time is the comment timestamp.
                        Relation relation = new Relation();
                        relation.setId(node.optLong("commentid"));
                        relation.setTitle(node.optString("commentcontent"));
                        relation.setCreatedTime(node.optLong("commenttimestamp"));

                        User user = new User(node.optLong("commentuid"), node.optString("nickname"), node.optString("faceicon"));
                        user.setSmallFaceIcon(node.optString("smallfaceicon", ""));

                        relation.setUser(user);
                        User target = null;
                        // A touid above 0 marks a reply to another user. A missing touid gives -1,
                        // and 0 also gives no target.
                        if (node.optLong("touid", -1) > 0) {
                            target = new User();
                            target.setId(node.optLong("touid", -1));
                            target.setFaceIcon(node.optString("toufaceicon", ""));
                            target.setSmallFaceIcon(node.optString("tousmallfaceicon", ""));
                            target.setName(node.optString("tounickname", ""));
                            relation.setTarget(target);
                        }

                        results.items.add(relation);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Adds exactly one Boolean, true only for a successful result.
     */
    private ApiResponse serverApi_23(ApiResult result) {
        ApiResponse results = new ApiResponse();
        do {
            if (result.isSuccess()) {
                results.items.add(true);
            } else {
                results.items.add(false);
            }
        } while (false);
        return results;
    }

    /**
     * Reads the message list into Album objects. Here the body is a bare JSON array, not an object
     * with a list.
     */
    private ApiResponse serverApi_27(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    // A body that is not a JSON array throws here, and the outer catch leaves
                    // items empty.
                    JSONArray array = new JSONArray(json);
                    JSONObject object = null;
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws on a non-object element, which ends the loop at
                        // that point; albums read before it stay in items.
                        object = array.getJSONObject(i);
                        Album album = new Album();
                        // Fields are stored by position rather than meaning. For example,
                        // readstatus goes to photoCount, relatedresourcetype to level and
                        // fromsourceid to updatedTime.
                        album.setId(object.optLong("messageid", 0));
                        album.setTime(object.optLong("messagetimestamp", 0));
                        album.setType(object.optInt("messagetype", -1));
                        album.setName(object.optString("messagecontent", ""));
                        album.setOwnerId(object.optLong("relatedresourceid", -1));
                        album.setCoverUrl(object.optString("resourceicon", ""));
                        album.setDescription(object.optString("smallresourceicon", ""));
                        album.setUpdatedTime(object.optLong("fromsourceid", 0));
                        album.setPhotoCount(object.optInt("readstatus", -1));
                        album.setLevel(object.optInt("relatedresourcetype", -1));
                        // count is stored as the album's privacy value and also gates reading the
                        // attached users below.
                        int count = object.optInt("count", -1);
                        album.setPrivacy(count);
                        // Users are read only when list is present and count is above 0. For
                        // example, count 0 with a non-empty list stores no users.
                        if (!object.isNull("list") && count > 0) {
                            try {
                                JSONArray list = object.optJSONArray("list");
                                if (list.length() > 0) {
                                    List<User> users = new ArrayList<User>();
                                    for (int j = 0; j < list.length(); j++) {
                                        JSONObject node = list.optJSONObject(j);
                                        if (node != null) {
                                            User user = new User(node.optLong("userid", -1), node.optString("nickname", ""), node.optString("faceicon", ""));
                                            user.setSmallFaceIcon(node.optString("smallfaceicon", ""));
                                            users.add(user);
                                        }
                                    }
                                    album.setPhotos(users);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        results.items.add(album);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a feed list like serverApi_43 into Photos via parseFeed.
     */
    private ApiResponse serverApi_13(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        Photo photo = parseFeed(node);
                        results.items.add(photo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a counted feed list: statusCode takes count, then each list element becomes a Photo.
     */
    private ApiResponse serverApi_12(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    // Stored before any list check, so the count survives an empty or null list.
                    results.statusCode = parent.optInt("count", 0);
                    // An explicit JSON null for list ends parsing here; optJSONArray below would
                    // also return null for it.
                    if (parent.isNull("list")) {
                        break;
                    }
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        Photo photo = parseFeed(node);
                        results.items.add(photo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a feed list like serverApi_43 into Photos via parseFeed.
     */
    private ApiResponse serverApi_15(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);

                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    Photo photo = null;
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);

                        photo = parseFeed(node);
                        results.items.add(photo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads one topic's detail into a Subject with its creator as owner.
     */
    private ApiResponse serverApi_4(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                // Replaces items with a fresh list before adding, so only this subject is
                // returned.
                results.items = new ArrayList<Object>();
                try {
                    JSONObject parent = new JSONObject(json);

                    Subject subject = new Subject();
                    subject.setSequence(parent.optLong("cateid"));
                    subject.setId(parent.optLong("topicid"));
                    subject.setTitle(parent.optString("title"));
                    subject.setName(parent.optString("content"));
                    subject.setUrl(parent.optString("icon"));
                    User user = new User(parent.optLong("createuserid"), parent.optString("nickname"), parent.optString("faceicon"));
                    user.setSmallFaceIcon(parent.optString("smallfaceicon", ""));
                    user.setBio(parent.optString("signature"));
                    subject.setOwner(user);
                    subject.setEnabled(parent.optInt("following", 0) == 1);
                    // alreadyexists of 1 marks the subject featured; following of 1 enables it.
                    subject.setFeatured(parent.optInt("alreadyexists", 0) == 1);
                    results.items.add(subject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads topics grouped by type: items holds a single SparseArray that maps each type to its
     * Subjects, and statusCode takes the sum of the group counts.
     */
    private ApiResponse serverApi_2(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                results.items = new ArrayList<Object>();
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    // subjects grouped by their type
                    SparseArray<List<Subject>> groups = new SparseArray<List<Subject>>();
                    // The map is added before parsing, so it is returned even if parsing fails
                    // part way, holding the groups read so far.
                    results.items.add(groups);
                    int total = 0;
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject group = array.getJSONObject(i);
                        // Groups with a count of 0 or less are skipped entirely, neither counted
                        // nor stored.
                        int count = group.optInt("count");
                        if (count <= 0) {
                            continue;
                        }
                        // The count is added before the list check, so a group with a positive
                        // count but a null list still adds to the total. Example: counts 3 (type
                        // 1), 0 (type 2) and 2 (type 5, list null) give total 5 and a map holding
                        // only type 1.
                        total += count;
                        int type = group.optInt("type");
                        if (group.isNull("list")) {
                            continue;
                        }
                        JSONArray children = group.optJSONArray("list");
                        List<Subject> subjects = new ArrayList<Subject>(children.length());
                        for (int j = 0; j < children.length(); j++) {
                            JSONObject node = children.optJSONObject(j);
                            Subject subject = new Subject();
                            subject.setSequence(node.optLong("cateid"));
                            subject.setId(node.optLong("topicid"));
                            subject.setTitle(node.optString("title"));
                            subject.setName(node.optString("content"));
                            subject.setUrl(node.optString("icon"));
                            subject.setEnabled(node.optInt("following") == 1);
                            User user = new User(node.optLong("createuserid"), node.optString("nickname"), node.optString("faceicon"));
                            user.setSmallFaceIcon(node.optString("smallfaceicon", ""));
                            user.setBio(node.optString("signature"));
                            subject.setOwner(user);
                            // Each subject's count field holds its group's type.
                            subject.setCount(type);
                            subjects.add(subject);
                        }
                        // A repeated type replaces the list stored earlier for that type.
                        groups.put(type, subjects);
                    }
                    // Set only after all groups are read; a JSONException part way leaves
                    // statusCode unset here.
                    results.statusCode = total;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a counted member list into one PhotoGroup that holds a Member for each user.
     */
    private ApiResponse serverApi_8(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                // The group is added before the JSON is parsed, so a successful reply always
                // yields it, even with no list or a parse failure.
                PhotoGroup group = new PhotoGroup();
                results.items.add(group);
                try {
                    JSONObject parent = new JSONObject(json);
                    // count comes from the reply as given, not from the number of members read.
                    group.setCount(parent.optInt("count"));
                    if (parent.isNull("list")) {
                        break;
                    }
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        User user = new User(node.optLong("uid"), node.optString("nickname"), node.optString("faceicon"));
                        user.setSmallFaceIcon(node.optString("smallfaceicon", ""));
                        user.setBio(node.optString("signature"));
                        Member member = new Member();
                        member.setUser(user);
                        // following of 1 marks the member selected.
                        member.setSelected(node.optInt("following", 0) == 1);
                        group.addItem(member);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads {list:[user]} into Member objects, each wrapping a User plus extra fields taken from
     * the same node.
     */
    private ApiResponse serverApi_7(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    JSONObject node = null;
                    int n = array.length();
                    for (int i = 0; i < n; i++) {
                        node = array.optJSONObject(i);
                        Member member = new Member();
                        User user = new User(node.optLong("uid"), node.optString("nickname"), node.optString("faceicon"));
                        user.setSmallFaceIcon(node.optString("smallfaceicon", ""));
                        user.setBio(node.optString("signature"));
                        member.setUser(user);
                        member.setSelected(node.optInt("following") == 1);
                        // avatarUrl is filled from phonecountrycode and nickname from phonenumber,
                        // as the code maps them.
                        member.setAvatarUrl(node.optString("phonecountrycode"));
                        member.setNickname(node.optString("phonenumber"));
                        results.items.add(member);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads a single po whose fields sit at the top level into one Photo via parseFeed.
     */
    private ApiResponse serverApi_11(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    Photo photo = parseFeed(parent);
                    results.items.add(photo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Yields one Long, the poid of the reply, or 0 when the key is missing.
     */
    private ApiResponse serverApi_16(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    Long poid = parent.optLong("poid", 0);
                    results.items.add(poid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Adds exactly one Boolean, true only for a successful result.
     */
    private ApiResponse serverApi_9(ApiResult result) {
        ApiResponse results = new ApiResponse();
        do {
            if (result.isSuccess()) {
                results.items.add(true);
            } else {
                results.items.add(false);
            }
        } while (false);
        return results;
    }

    /**
     * A post's activity tag put on or taken off (TagEditActivity): as 9, one Boolean, true only
     * for a successful result.
     */
    private ApiResponse serverApi_58(ApiResult result) {
        ApiResponse results = new ApiResponse();
        results.items.add(Boolean.valueOf(result.isSuccess()));
        return results;
    }

    /**
     * Reads the category list into Draft objects: cateid as id, catename as title, cateicon as
     * description and catememo as tags.
     */
    private ApiResponse serverApi_1(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    JSONArray array = parent.optJSONArray("list");
                    if (array == null) {
                        break;
                    }
                    if (array.length() == 0) {
                        break;
                    }
                    // Replaces items with a fresh list only once the list is known to be
                    // non-empty.
                    results.items = new ArrayList<Object>();
                    JSONObject node = null;
                    for (int i = 0; i < array.length(); i++) {
                        // The cast throws ClassCastException for a non-object element, which the
                        // JSONException catch below does not handle.
                        node = (JSONObject) array.get(i);
                        Draft draft = new Draft();
                        draft.setId(node.optLong("cateid"));
                        draft.setTitle(node.optString("catename"));
                        draft.setDescription(node.optString("cateicon"));
                        draft.setTags(node.optString("catememo"));
                        results.items.add(draft);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * Reads one topic into a Subject like serverApi_4, but with -1 and empty-string defaults and
     * without the featured flag.
     */
    private ApiResponse serverApi_34(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json)) {
            do {
                if (!result.isSuccess()) {
                    break;
                }
                try {
                    JSONObject parent = new JSONObject(json);
                    Subject subject = new Subject();
                    subject.setId(parent.optLong("topicid", -1));
                    subject.setSequence(parent.optLong("cateid", -1));
                    subject.setTitle(parent.optString("title", ""));
                    subject.setName(parent.optString("content", ""));
                    subject.setUrl(parent.optString("icon", ""));
                    User user = new User(parent.optLong("createuserid", -1), parent.optString("nickname", ""), parent.optString("faceicon", ""));
                    user.setSmallFaceIcon(parent.optString("smallfaceicon", ""));
                    user.setBio(parent.optString("signature", ""));
                    subject.setOwner(user);
                    subject.setEnabled(parent.optInt("following", 0) == 1);
                    results.items.add(subject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
        }
        return results;
    }

    /**
     * A tag's ranking: {list:[ranked user]}, best first, each user with the count it is ranked by.
     */
    private ApiResponse serverApi_53(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json) && result.isSuccess()) {
            try {
                JSONArray array = new JSONObject(json).optJSONArray("list");
                for (int i = 0; array != null && i < array.length(); i++) {
                    results.items.add(parseRankUser(array.optJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    /**
     * The head of a tag's ranking: {list:[first user, second user], po:{the first user's top po}},
     * read into items as first user, its po, second user; nothing when the tag has fewer than two
     * ranked users.
     */
    private ApiResponse serverApi_54(ApiResult result) {
        ApiResponse results = new ApiResponse();
        String json = result.getResponseJson();
        if (!TextUtils.isEmpty(json) && result.isSuccess()) {
            try {
                JSONObject parent = new JSONObject(json);
                JSONArray array = parent.optJSONArray("list");
                JSONObject po = parent.optJSONObject("po");
                // A missing po object also yields nothing, even when at least two users are
                // listed.
                if (array != null && array.length() >= 2 && po != null) {
                    results.items.add(parseRankUser(array.optJSONObject(0)));
                    results.items.add(parseFeed(po));
                    results.items.add(parseRankUser(array.optJSONObject(1)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    /**
     * A ranked user: the user-in-list fields of serverApi_6 and its count.
     */
    private User parseRankUser(JSONObject node) {
        User user = new User(node.optLong("uid"), node.optString("nickname"), node.optString("faceicon"));
        user.setSmallFaceIcon(node.optString("smallfaceicon", ""));
        user.setBio(node.optString("signature"));
        user.setVerified(node.optInt("following", 0) == 1);
        // The count each user is ranked by, 0 when missing.
        user.setCount(node.optInt("count", 0));
        return user;
    }

    /**
     * Builds one Photo from a po node, including its topic, sizes, latest comments, upvoters, last
     * comment and tags. It is shared by every feed parser and by serverApi_54.
     */
    private Photo parseFeed(JSONObject node) {
        Photo photo = new Photo();
        // The status is set only when dynamictype is present, so the Photo keeps its own default
        // otherwise.
        if (!node.isNull("dynamictype")) {
            photo.setStatus(node.optInt("dynamictype"));
        }
        photo.setId(node.optLong("poid", -1));
        // The owner is attached only when createuserid is present and not null. isfollow is read
        // as a boolean into verified.
        if (!node.isNull("createuserid")) {
            User owner = new User(node.optLong("createuserid", -1), node.optString("nickname", ""), node.optString("faceicon", ""));
            owner.setSmallFaceIcon(node.optString("smallfaceicon", ""));
            owner.setBio(node.optString("signature", ""));
            owner.setVerified(node.optBoolean("isfollow", false));
            photo.setOwner(owner);
        }

        // A Subject is always attached, even when the node has no topic fields; its id is then -1
        // and its texts empty.
        Subject group = new Subject();
        group.setId(node.optLong("topicid", -1));
        group.setTitle(node.optString("topictitle", ""));
        group.setName(node.optString("topiccontent", ""));
        group.setUrl(node.optString("topicicon", ""));
        photo.setAlbum(group);
        photo.setCreatedTime(node.optLong("potimestamp", -1));
        photo.setTitle(node.optString("pocontent", ""));
        // The three thumb sizes go to bigThumbUrl, thumbUrl and imageUrl. resourceurl is stored as
        // the description and resourceversion as the type.
        photo.setBigThumbUrl(node.optString("bigthumburl", ""));
        photo.setThumbUrl(node.optString("middlethumburl", ""));
        photo.setImageUrl(node.optString("smallthumburl", ""));
        photo.setDescription(node.optString("resourceurl", ""));
        photo.setType(node.optInt("resourceversion", -1));
        photo.setLongitude(node.optString("longitude", ""));
        photo.setLatitude(node.optString("latitude", ""));
        photo.setUpvoted(node.optInt("upvote", 0) == 1);
        String dimen = null;
        // size is width and height joined by an uppercase X. For example, "640X480" gives width
        // 640 and height 480. A lowercase "640x480" splits into one part, so the size stays unset.
        if (!node.isNull("size")) {
            dimen = node.optString("size");
            String[] dimens = dimen.split("X");
            if (dimens.length == 2) {
                photo.setWidth(Integer.parseInt(dimens[0]));
                photo.setHeight(Integer.parseInt(dimens[1]));
            }
        }
        // limit is stored as the view count and checkstatus as the check status, each 0 when
        // missing.
        photo.setViewCount(node.optInt("limit", 0));
        photo.setCheckStatus(node.optInt("checkstatus", 0));
        // The comment total goes to commentCount, and each comment is added through addLiker.
        if (!node.isNull("commentandcount")) {
            // The JSON-null check above passes for a non-object value too, and optJSONObject then
            // returns null.
            JSONObject group1 = node.optJSONObject("commentandcount");
            photo.setCommentCount(group1.optInt("count", 0));
            if (!group1.isNull("list")) {
                try {
                    JSONArray array = group1.optJSONArray("list");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            Relation located = new Relation();
                            JSONObject child = array.optJSONObject(i);
                            User from = new User(child.optLong("commentuid", -1), child.optString("nickname", ""), child.optString("faceicon", ""));
                            from.setSmallFaceIcon(child.optString("smallfaceicon", ""));
                            located.setUser(from);
                            located.setCreatedTime(child.optLong("commenttimestamp", 0));
                            located.setId(child.optLong("commentid", -1));
                            located.setTitle(child.optString("commentcontent", ""));
                            User to = null;
                            // Only replies with touid above 0 get a target. Their parentid goes
                            // into updatedTime.
                            if (child.optLong("touid", 0) > 0) {
                                to = new User();
                                to.setId(child.optLong("touid", 0));
                                to.setName(child.optString("tounickname", ""));
                                to.setFaceIcon(child.optString("toufaceicon", ""));
                                to.setSmallFaceIcon(child.optString("tousmallfaceicon", ""));
                                located.setUpdatedTime(child.optLong("parentid", 0));
                                located.setTarget(to);
                            }

                            photo.addLiker(located);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!node.isNull("upvoteandcount")) {
            // The upvote total goes to upvoteCount. Each upvote becomes a PhotoRef whose id holds
            // the upvote timestamp, the same as in serverApi_24.
            JSONObject group2 = node.optJSONObject("upvoteandcount");
            photo.setUpvoteCount(group2.optInt("count", 0));
            if (!group2.isNull("list")) {
                try {
                    JSONArray array = group2.optJSONArray("list");
                    // Each upvoter is appended with addEntry in server order, with 0 as the
                    // timestamp default.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject child = array.optJSONObject(i);
                            PhotoRef entry = new PhotoRef();
                            entry.setUser(new User(child.optLong("upvoteuid", -1), child.optString("nickname", ""), child.optString("faceicon", "")));
                            entry.getUser().setSmallFaceIcon(child.optString("smallfaceicon", ""));
                            entry.setId(child.optLong("upvotetimestamp", 0));
                            photo.addEntry(entry);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The single lstcomment object becomes the photo's owner relation, with 0 defaults for its
        // ids and timestamp.
        if (!node.isNull("lstcomment")) {
            JSONObject relation0 = node.optJSONObject("lstcomment");
            Relation relation = new Relation();
            relation.setId(relation0.optLong("commentid", 0));
            relation.setTitle(relation0.optString("commentcontent", ""));
            relation.setCreatedTime(relation0.optLong("commenttimestamp", 0));
            relation.setUser(new User(relation0.optLong("commentuid", 0), relation0.optString("nickname", ""), relation0.optString("faceicon", "")));
            relation.getUser().setSmallFaceIcon(relation0.optString("smallfaceicon", ""));
            photo.setOwnerRelation(relation);
        }
        // Plain tags keep only id and name and are marked not selected before addSelectedTag
        // stores them.
        if (!node.isNull("tags")) {
            try {
                JSONArray array = node.optJSONArray("tags");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject child = array.optJSONObject(i);
                        Tag tag = new Tag();
                        // Set explicitly because the tag goes through addSelectedTag even though
                        // it is not marked selected.
                        tag.setSelected(false);
                        tag.setId(child.optLong("tagid", -1));
                        tag.setName(child.optString("tagname", ""));
                        photo.addSelectedTag(tag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Activity tags are fully parsed by parseTag and forced to selected, then stored with
        // addTag, apart from the plain tags.
        if (!node.isNull("activetags")) {
            try {
                JSONArray array = node.optJSONArray("activetags");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject child = array.optJSONObject(i);
                        Tag tag = parseTag(child);
                        tag.setSelected(true);
                        photo.addTag(tag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photo;
    }

    /**
     * Reads one tag node, setting each field only when its key is present and not null, so absent
     * keys keep Tag's own defaults. Returns null for a null node.
     */
    private Tag parseTag(JSONObject node) {
        Tag tag = null;
        do {
            // The null return lets callers that pass optJSONObject results get null instead of an
            // exception.
            if (node == null) {
                tag = null;
                break;
            }
            tag = new Tag();
            if (!node.isNull("tagid")) {
                tag.setId(node.optLong("tagid", -1));
            }
            if (!node.isNull("tagname")) {
                tag.setName(node.optString("tagname", ""));
            }
            if (!node.isNull("tagicon")) {
                tag.setIconUrl(node.optString("tagicon", ""));
            }
            if (!node.isNull("tagcontent")) {
                tag.setDescription(node.optString("tagcontent", ""));
            }
            if (!node.isNull("limit")) {
                // limit of 1 sets checked; any other present value clears it.
                tag.setChecked(node.optInt("limit", 0) == 1);
            }
            if (!node.isNull("tagtype")) {
                // tagtype 2 marks the tag selected, and any other present value clears it. With
                // tagtype absent, selected keeps Tag's default.
                tag.setSelected(node.optInt("tagtype", 1) == 2);
            }
            if (!node.isNull("ponum")) {
                tag.setPhotoCount(node.optInt("ponum", 0));
            }
            if (!node.isNull("usernum")) {
                tag.setUserCount(node.optInt("usernum", 0));
            }
            // simlartags, spelled as the server sends it, holds related tags. Each one is parsed
            // recursively and added as a child, so children can have children.
            if (!node.isNull("simlartags")) {
                JSONArray children = node.optJSONArray("simlartags");
                if (children != null) {
                    try {
                        if (children.length() > 0) {
                            for (int i = 0; i < children.length(); i++) {
                                // A non-object element throws ClassCastException, which the
                                // JSONException catch here does not handle.
                                JSONObject child = (JSONObject) children.get(i);
                                Tag childTag = parseTag(child);
                                tag.addChild(childTag);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (false);
        return tag;
    }


}
