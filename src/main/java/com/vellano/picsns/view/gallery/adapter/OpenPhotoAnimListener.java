/*
 * Runs when the camera cell's fade-in ends. It starts PoPicActivity for a result with request code
 * 15, passing the gallery's tag when there is one, and suppresses the window transition. Half a
 * second later it schedules HideOverlayTask to hide the overlay again. If that request returns
 * RESULT_OK, PhotoGalleryActivity closes itself.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.SimpleAnimationListener;
import com.vellano.picsns.view.po.PoPicActivity;

final class OpenPhotoAnimListener extends SimpleAnimationListener {
	final CameraClickListener clickListener;

	OpenPhotoAnimListener(CameraClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Context context = clickListener.adapter.context;
		Tag tag = clickListener.adapter.tag;
		Intent intent = new Intent(context, PoPicActivity.class);
        if(tag != null)
            intent.putExtra("extra_tag", tag);
        // Relies on the adapter's context being the hosting activity.
        Activity activity = (Activity) context;
        if(activity != null) {
        	activity.startActivityForResult(intent, 15);
            activity.overridePendingTransition(0, 0);
        }
        clickListener.adapter.handler.postDelayed(new HideOverlayTask(this), 500L);
	}
}
