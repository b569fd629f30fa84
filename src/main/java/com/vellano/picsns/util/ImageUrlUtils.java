package com.vellano.picsns.util;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.model.Photo;

/**
 * Picks the picture size for the screen: a Photo holds the big, middle and small thumb in
 * bigThumbUrl, thumbUrl and imageUrl; a scene's Main holds href, midHref and minHref.
 */
public final class ImageUrlUtils {

	public static String getImageUrlKey(Context context) {
		int width = ScreenUtil.getScreenWidth(context);
		return width >= 720 ? "href" : width >= 480 ? "midHref" : "minHref";
	}

	public static String getPoImageUrl(Context context, Photo photo) {
		String url = ScreenUtil.getScreenWidth(context) >= 720 ? photo.getBigThumbUrl() : photo.getThumbUrl();
		return TextUtils.isEmpty(url) ? photo.getBigThumbUrl() : url;
	}

	public static String getFeedImageUrl(Context context, Photo photo) {
		return getPoImageUrl(context, photo);
	}

	public static String getThumbUrl(Context context, Photo photo) {
		String url = ScreenUtil.getScreenWidth(context) >= 720 ? photo.getThumbUrl() : photo.getImageUrl();
		return TextUtils.isEmpty(url) ? photo.getBigThumbUrl() : url;
	}
}
