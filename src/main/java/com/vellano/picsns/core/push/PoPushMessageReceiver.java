/*
 * Receives callbacks from the push service and links them to the rest of the app. A successful
 * bind stores the channel id in PushChannel and tries to report it to the server; a successful
 * unbind clears it. When a notification arrives, a NEW_MSG_ARRIVED broadcast with
 * extra_show_red_point true is sent. When a notification is clicked, the same broadcast goes out
 * with false, and then the JSON custom content is read to choose which screen to open. The tag
 * callbacks and the pass-through message callback have empty bodies.
 */
package com.vellano.picsns.core.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.view.message.LikeCommentFocusListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = PoPushMessageReceiver.class
            .getSimpleName();

    /**
     * 绑定请求的结果回调。绑定成功时保存并上报channel id。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        // Any exception from storing or reporting the channel is caught and printed, so a failed
        // report never escapes the receiver callback.
        try {
            if (errorCode == 0) {
                // The id is stored before reportChannel runs because reportChannel reads it from
                // PushChannel's static field and sends nothing while it is null.
                PushChannel.setChannelId(channelId);
                PushChannel.reportChannel(context);
            } else {
                Log.e(TAG, "推送绑定失败  errorCode = " + errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收透传消息的函数。
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {

    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {

        // This broadcast is sent before the custom content is parsed, so the red point is turned
        // off even when the JSON is empty or malformed.
        Intent increase_red_point_intent = new Intent(
                "com.baidu.po_NEW_MSG_ARRIVED");
        increase_red_point_intent.putExtra(
                "extra_show_red_point", false);
        context.sendBroadcast(increase_red_point_intent);

        try {
            // A null or empty custom string opens nothing. A string that is not JSON throws
            // JSONException, which the inner catch handles, so nothing opens in that case either.
            if (!TextUtils.isEmpty(customContentString)) {
                try {
                    JSONObject jsonObject = new JSONObject(
                            customContentString);
                    // The message type decides the screen. For example, {"msgtype":8} opens
                    // PoMainActivity, {"msgtype":3} opens LikeCommentFocusListActivity, and {}
                    // with no msgtype opens nothing.
                    if (!jsonObject.isNull("msgtype")) {
                        int msgType = jsonObject.getInt("msgtype");
                        Intent intent;
                        if (8 == msgType) {
                            intent = new Intent(context,
                                    PoMainActivity.class);

                        } else {

                            intent = new Intent(context,
                                    LikeCommentFocusListActivity.class);
                        }
                        // The target activity gets the same msgtype value back under the same key.
                        intent.putExtra("msgtype", msgType);
                        // The context here belongs to a broadcast receiver, not an activity, and
                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
            String description, String customContentString) {
        Intent increase_red_point_intent = new Intent(
                "com.baidu.po_NEW_MSG_ARRIVED");
        increase_red_point_intent
                .putExtra("extra_show_red_point", true);
        context.sendBroadcast(increase_red_point_intent);
    }

    /**
     * setTags() 的回调函数。
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List successTags, List failTags, String requestId) {

    }

    /**
     * delTags() 的回调函数。
     */
    @Override
    public void onDelTags(Context context, int errorCode,
            List successTags, List failTags, String requestId) {

    }

    /**
     * listTags() 的回调函数。
     */
    @Override
    public void onListTags(Context context, int errorCode, List tags,
            String requestId) {

    }

    /**
     * 解绑定的回调函数。解绑成功时清除保存的channel id。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码，0表示成功
     * @param requestId
     *            请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // When unbind fails, the stored id is kept and only the error is logged.
        if (errorCode == 0) {
            PushChannel.clearChannelId();
        } else {
            Log.e(TAG, "推送解绑失败  errorCode = " + errorCode);
        }
    }

}
