/*
 * Holds the push channel id in one static field shared by the whole process. The push receiver
 * sets it after a successful bind and clears it after a successful unbind. reportChannel uploads
 * it under "channelid" only when the id is non-null, the user is logged in and the network is
 * available. Because the id stays stored, callers can call reportChannel again later.
 */
package com.vellano.picsns.core.push;

import android.content.Context;

import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;

public final class PushChannel {
    private static String channelId = null;

    public static void setChannelId(String id) {
        channelId = id;
    }

    /**
     * If any of the three conditions fails, the call returns without doing anything and without
     * retrying. The request is created with a null callback, so no reply is handled here.
     */
    public static void reportChannel(Context context) {
        if (channelId != null && NavigationUtils.isLoggedIn(context)
                && NetworkUtils.isNetworkAvailable(context)) {
            final BusinessRequest request = BusinessRequest.create(
                    Constants.BUSINESS_CODE_LOGINSDK_UPLOAD_DEVICE_ID, null);
            request.params.put("channelid", channelId);
            BusinessFacade.getInstance().submit(request);
        }
    }

    public static void clearChannelId() {
        channelId = null;
    }
}
