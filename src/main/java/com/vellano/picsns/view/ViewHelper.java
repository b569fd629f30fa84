/*
 * Static helpers for feed and dialog views: sizing and filling a feed card from a Photo, labelling
 * a pull-to-refresh list, and building progress and confirm dialogs.
 */
package com.vellano.picsns.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.core.view.CustomDialog;
import com.vellano.picsns.core.view.DialogBuilder;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.model.Photo;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class ViewHelper {
	public static void bindFeedItem(FeedListViewItemCardView cardView,
			Photo photo, int mode) {
		View content = cardView.findViewById(R.id.po_content);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content
				.getLayoutParams();
		int sw = ScreenUtil.getScreenWidth(content.getContext());
		// Default height keeps a 1.2 width-to-height ratio: a screen 1080 px wide gives 900 px.
		int defH = Math.round(sw / 1.2f);
		if (photo.getWidth() > 0 && photo.getHeight() > 0) {
			// When the photo's size is known, the height follows its aspect ratio: 800x600 on a
			// 1080 px screen gives 810 px.
			defH = Math.round(1.0f * photo.getHeight() / photo.getWidth() * sw);
		}
		// Existing params, which must be FrameLayout params, are reused; new ones are created only
		// when none are set.
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(sw, defH);
		} else {
			lp.width = sw;
			lp.height = defH;
		}
		content.setLayoutParams(lp);

		cardView.setTag(photo);

		cardView.setViewMode(mode);
		cardView.resetView();

		if (photo.getOwner() != null) {
			cardView.setAvatarUrl(photo.getOwner().getFaceIcon());
			cardView.setNickname(photo.getOwner().getName());
		}

		cardView.loadPreview(photo);
		cardView.setTopTag(photo.getTitle());

		// Mode 2 shows the liker users with the comment count; other modes pass the likers list to
		// setComments.
		if (mode == 2) {
			ArrayList likes = photo.getLikers();
			cardView.setLikeUsers(likes, photo.getCommentCount());
		} else {
			ArrayList comments = photo.getLikers();
			photo.getCommentCount();
			cardView.setComments(comments, false);
		}

		// setLikes is skipped when the photo has no entries.
		if (photo.getEntries().size() > 0) {
			cardView.setLikes(photo.getEntries(), photo.getUpvoteCount());
		}

		cardView.setTags(photo.getTags());
		cardView.bindData();

		cardView.setLikeCount(photo.getUpvoteCount());
		
	}

	public static void setRefreshLabels(PullToRefreshListView view) {
		Context context = view.getContext();
		String pullLabel = context.getString(2131230787);

		// In the pull-to-refresh library these flags select only the end loading layout, leaving
		// the start layout's labels unchanged.
		ILoadingLayout layout = view.getLoadingLayoutProxy(false, true);
		layout.setPullLabel(pullLabel);
		// The same text is shown while pulling, when ready to release, and while refreshing.
		layout.setReleaseLabel(pullLabel);
		layout.setRefreshingLabel(pullLabel);
		layout.setLastUpdatedLabel("");
	}

	public static ProgressDialog createProgressDialog(Context context,
			String loadingMessage, boolean cancalable) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(loadingMessage);
		pd.setCancelable(cancalable);
		return pd;
	}

	public static void dismissSafely(Dialog dialog) {
		// Does nothing for null or for a dialog that is not showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static CustomDialog createConfirmDialog(Context context,
			CharSequence title, CharSequence content,
			DialogInterface.OnClickListener positiveClickListener,
			DialogInterface.OnClickListener negativeClickListener) {
		CharSequence positiveContent = context
				.getText(2131230790);
		CharSequence negativeContent = context
				.getText(2131230747);

		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(title).setMessage(content).clearContentView()
				.setPositiveButton(positiveContent, positiveClickListener);
		// A negative button is always added; without a listener, a NoOpClickListener takes its
		// place.
		if (negativeClickListener != null) {
			builder.setNegativeButton(negativeContent, negativeClickListener);
		} else {
			builder.setNegativeButton(negativeContent,
					new NoOpClickListener());
		}
		return builder.create();
	}

}
