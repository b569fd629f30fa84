/*
 * Builds signed GET URLs for the feedback service and submits feedback over HTTP. The constructor
 * reads the device id, phone version and software version once, and buildUrl reuses them for every
 * URL. submitFeedback builds a URL on resourceUrl, reads the XML reply and reports success only
 * when the first "code" element's text is "0". Any exception leads to false. isNetworkAvailable is
 * a static check that callers run before loading.
 */
package com.vellano.picsns.view.me.setting.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.util.Md5Utils;
import com.vellano.picsns.util.NetworkUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class FeedbackUtil {
    /**
     * Base address for submitFeedback; buildUrl adds the query string to it.
     */
    public static String resourceUrl = "http://support.example/GetResourceData.aspx";
    /**
     * Base address of the feedback list page; FeedbackReplyActivity appends a lan query before
     * calling buildUrl.
     */
    public static String listUrl = "http://support.example/FeedBackList.aspx";

    /** 上下文 */
    private Context context;
    /**
     * Sent as the imei parameter, included in the sign and used as the fallback contact.
     */
    private String imei;
    /** 手机型号版本 */
    private String phoneVersion;
    /** 软件版本 */
    private String softVersion;

    public FeedbackUtil(Context context) {
        this.context = context;
        this.imei = LoginUtils.getDeviceId2(this.context);
        this.phoneVersion = NetworkUtils.getPhoneVersion();
        this.softVersion = LoginUtils.getVersionName(this.context);
    }

    public final boolean submitFeedback(String content, String contact) {
        boolean success = false;
        try {
            String str = contact;
            /* 没有传入联系方式，用IMEI作为联系方式 */
            if ((contact == null) || ("".equals(contact))) {
                str = this.imei;
            }
            String url = buildUrl(str, content, resourceUrl);
            Log.d("FeedBackUtil", "url=" + url);
            URL mURL = new URL(com.vellano.picsns.util.ServerUrls.resolve(url));
            URLConnection urlCon = mURL.openConnection();
            // Only the connect phase is bounded, at 2000 ms.
            urlCon.setConnectTimeout(2000);
            InputStream is = urlCon.getInputStream();
            Document document = null;
            if (is != null) {
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // Entity references stay as nodes in the tree instead of being replaced by
                    // their text.
                    dbf.setExpandEntityReferences(false);
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    document = builder.parse(new InputSource(is));
                } finally {
                    is.close();
                }
            }
            // A null document, a missing code element or an empty one makes getXmlValue return
            // null, so the result is false. A reply such as <code>0</code> returns true.
            if ("0".equals(getXmlValue(document, "code"))){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }


    /** 在给定地址后拼接反馈参数构建URL */
    public final String buildUrl(String contact, String content, String baseUrl) {
        // Each appendParam call starts with "?" if the buffer has none yet and with "&" otherwise,
        // so a base that already has a query is extended, not restarted.
        StringBuffer strBuf = new StringBuffer(baseUrl);
        String imei = this.imei;
        String phoneVersion = this.phoneVersion;
        String softVersion = this.softVersion;
        /* 重写URL路径：路径和参数之间用?隔开，参数之间用&隔开 */
        String itemcode = "5015";
        appendParam(strBuf, "itemcode", new String[]{itemcode});
        // Contact and content are added only when they are non-blank after trimming, and they are
        // URL-encoded. Software version and imei are appended without encoding.
        if ((contact != null) && (contact.trim().length() > 0)) {
            appendParam(strBuf, "usercontact", new String[]{URLEncoder.encode(contact)});
        }
        if ((content != null) && (content.trim().length() > 0)) {
            appendParam(strBuf, "bugcontent", new String[]{URLEncoder.encode(content)});
        }
        appendParam(strBuf, "phoneversion", new String[]{URLEncoder.encode(phoneVersion)});
        appendParam(strBuf, "softversion", new String[]{softVersion});
        // imsi is always sent with an empty value, which gives "imsi=".
        appendParam(strBuf, "imsi", new String[]{""});
        appendParam(strBuf, "imei", new String[]{imei});
        appendParam(strBuf, "pt", new String[]{"0"});
        /* 计算验证码sign=[md5(itemcode/空/imei/空/手机型号版本/软件版本)]的小写形式 */
        String str = Md5Utils.md5Hex(itemcode
                + "/" + ""
                + "/"
                + imei
                + "/" + "" // 空
                + "/"
                + phoneVersion
                + "/" + softVersion).toLowerCase();
        // The sign covers itemcode, imei, the raw (unencoded) phone version and the software
        // version, with empty slots between them. Contact and content are not part of it. The sign
        // is skipped if the base URL already contains a sign parameter.
        appendParam(strBuf, "sign", new String[]{str});
        return strBuf.toString();
    }

    /**
     * appendParam
     * @param buffer buf
     * @param name name
     * @param as valueArray
     */
    private static void appendParam(StringBuffer buffer, String name, String[] as){
        try {
            // The check runs once, before the loop. A name already present as "?name=" or "&name="
            // keeps its existing value, while each value in the array is appended, so several
            // values produce repeated name=value pairs.
            if (buffer.indexOf("?" + name + "=") == -1 &&
                    buffer.indexOf("&" + name + "=") == -1) {
                for (String value : as ) {
                    if (buffer.indexOf("?") == -1) {
                        buffer.append("?");
                    } else {
                        buffer.append("&");
                    }

                    buffer.append(name);
                    buffer.append("=");
                    buffer.append(value);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the node value of the first child of the first matching element, so for
     * <code>0</code> it returns "0". It returns null when there is no match, when the element is
     * empty, or when the document is null (the exception is caught).
     */
    private static String getXmlValue(Document document, String tagName) {
        try {
            NodeList nodeList = document.getElementsByTagName(tagName);
            if (nodeList.getLength() > 0) {
                Node node = nodeList.item(0).getFirstChild();
                if (node != null) {
                    return node.getNodeValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
        return info != null && info.isConnected();
    }
}
