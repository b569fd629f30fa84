package com.vellano.picsns;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.model.User;

/**
 * The application: starts the business engine, the image loader and the picture directories, and
 * holds the one shared session user.
 */
public class PoApplication extends Application {
	private final User session = new User();

	@Override
	public void onCreate() {
		super.onCreate();
		HiAnalytics.init(this);
		BusinessFacade.getInstance().init(this);
		BusinessFacade.getInstance().start();
		if (!ImageLoader.getInstance().isInited()) {
			// Pictures loaded without options land in the disk cache, where FileUtils.getCachePath finds them to share.
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheOnDisk(true).build()).build());
		}
		PicPaths.createDirectories();
	}

	public User getSession() {
		return session;
	}
}
