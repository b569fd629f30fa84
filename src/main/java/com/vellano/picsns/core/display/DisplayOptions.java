/*
 * Supplies preset DisplayImageOptions for the image loader, each built lazily on its first request
 * and then reused from a static field. The default and fade-in presets cache in memory and on
 * disk. The exact, int-sample, exact-ARGB and circle presets cache only on disk, and the no-cache
 * preset does neither. The presets also differ in scaling, bitmap config and displayer, and the
 * circle preset renders avatars through CircleBitmapDisplayer.
 */
package com.vellano.picsns.core.display;

import android.graphics.Bitmap;

import com.vellano.picsns.R;
import com.vellano.picsns.util.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * @todo 配置.
 * 
 */
public final class DisplayOptions {
	private static DisplayImageOptions defaultOptions;
	private static DisplayImageOptions fadeInOptions;
	private static DisplayImageOptions exactOptions;
	private static DisplayImageOptions circleOptions;
	private static DisplayImageOptions intSampleOptions;
	private static DisplayImageOptions noCacheOptions;
	private static DisplayImageOptions exactArgbOptions;

	public static DisplayImageOptions getDefaultOptions() {
		if (defaultOptions == null) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
					.cacheOnDisk(true).showImageOnLoading(R.drawable.picture_loading)
					.showImageForEmptyUri(R.drawable.picture_loading)
					.showImageOnFail(R.drawable.picture_loading)
					.displayer(new FadeInBitmapDisplayer(400));

			// The RGB_565 check runs only when this preset is first built, so the bitmap config
			// chosen then stays for as long as the static field holds the instance.
			if (NetworkUtils.shouldUseRgb565()) {
				builder.bitmapConfig(Bitmap.Config.RGB_565);
			}
			defaultOptions = builder.build();
		}
		return defaultOptions;
	}

	public static DisplayImageOptions getNoCacheOptions() {
		if (noCacheOptions == null) {
			// With no scaling and no caching, each load decodes the full-size image again, with
			// EXIF orientation applied.
			noCacheOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE)
					.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();
		}
		return noCacheOptions;
	}

	public static DisplayImageOptions getFadeInOptions() {
		if (fadeInOptions == null) {
			// Same settings as the default preset except that the fade lasts 450 ms instead of 400
			// ms.
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
					.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.showImageOnLoading(R.drawable.picture_loading)
					.showImageForEmptyUri(R.drawable.picture_loading)
					.showImageOnFail(R.drawable.picture_loading)
					.displayer(new FadeInBitmapDisplayer(450)).cacheOnDisk(true);

			if (NetworkUtils.shouldUseRgb565()) {
				builder.bitmapConfig(Bitmap.Config.RGB_565);
			}
			fadeInOptions = builder.build();
		}
		return fadeInOptions;
	}

	public static DisplayImageOptions getExactOptions() {
		if (exactOptions == null) {
			// Decodes to the exact target size and keeps results only in the disk cache, not in
			// the memory cache.
			exactOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisk(true)
					.showImageOnLoading(R.drawable.picture_loading)
					.showImageForEmptyUri(R.drawable.picture_loading)
					.showImageOnFail(R.drawable.picture_loading)
					.displayer(new FadeInBitmapDisplayer(400))
					.imageScaleType(ImageScaleType.EXACTLY).build();
		}
		return exactOptions;
	}

	public static DisplayImageOptions getIntSampleOptions() {
		if (intSampleOptions == null) {
			// Uses integer subsampling with full ARGB_8888 colour and EXIF rotation, and has no
			// fade-in displayer.
			intSampleOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
					.showImageOnLoading(R.drawable.picture_loading)
					.showImageForEmptyUri(R.drawable.picture_loading)
					.showImageOnFail(R.drawable.picture_loading)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return intSampleOptions;
	}

	public static DisplayImageOptions getExactArgbOptions() {
		if (exactArgbOptions == null) {
			// Like the int-sample preset, but scaled exactly to the target size.
			exactArgbOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
					.showImageOnLoading(R.drawable.picture_loading)
					.showImageForEmptyUri(R.drawable.picture_loading)
					.showImageOnFail(R.drawable.picture_loading)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return exactArgbOptions;
	}

	public static DisplayImageOptions getCircleOptions() {
		if (circleOptions == null) {
			// The avatar placeholder covers loading, empty and failed URIs, and
			// resetViewBeforeLoading clears the view first so a reused view does not keep showing
			// the previous image.
			circleOptions = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.background_avatar).showImageOnLoading(R.drawable.background_avatar)
					.showImageForEmptyUri(R.drawable.background_avatar).cacheOnDisk(true)
					.cacheInMemory(false).displayer(new CircleBitmapDisplayer()).resetViewBeforeLoading()
					.imageScaleType(ImageScaleType.EXACTLY).build();
		}
		return circleOptions;
	}
}
