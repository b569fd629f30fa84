/*
 * A discover page that shows a waterfall grid of items from a DiscoverOtherAdapter. loadData
 * inflates the layout and sets up the refresh view only once. Results of type 43 or 14 fill the
 * adapter, and a page with fewer than 22 items changes the footer labels to an end message. A
 * "down" result resets the grid and replaces its items, except that a cached result arriving while
 * items are already shown only shows a toast. Like and removal events update the visible cards and
 * the adapter.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.view.discover.adapter.DiscoverOtherAdapter;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DiscoverOtherView extends DiscoverBasicView {

	@Override
	public final ListAdapter createAdapter() {
		return initEventObservers();
	}

	public DiscoverOtherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscoverOtherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverOtherView(Context context) {
		super(context);
	}

	private DiscoverOtherAdapter initEventObservers() {
		if (adapter == null) {
			adapter = new DiscoverOtherAdapter(getContext());
		}
		return (DiscoverOtherAdapter) adapter;
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public final void setTag(Tag tag) {
		super.setTag(tag);
	}

	@Override
	protected final void setupRefreshView(View view, boolean cached) {
		// initLayout runs before the scroll listener is attached; the listener pauses image
		// loading and reports scrolling to OtherScrollCallback.
		super.setupRefreshView(view, cached);

		((WaterfallFlowLayout) adapterView).getViewTreeObserver().addOnPreDrawListener(
				new OtherPreDrawListener(this, cached));

		((WaterfallFlowLayout) adapterView).initLayout();
		((WaterfallFlowLayout) adapterView).setScrollListener(new WaterfallScrollListener(ImageLoader.getInstance(),
				new OtherScrollCallback(this)));
	}

	OtherViewCallback callback;

	public final void setCallback(OtherViewCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void loadData(boolean cached) {
		// The loaded flag stops a second inflation of the layout into this view.
		if (!loaded) {
			final View view = LayoutInflater.from(getContext())
					.inflate(R.layout.view_discover_list_other, this, true);
			setupRefreshView(view, cached);
			loaded = true;
		}
	}

	@Override
	public final void onResult(BusinessResult response) {
		super.onResult(response);
		if (response.type == 43
				|| response.type == 14) {
			DiscoverOtherAdapter adapter = initEventObservers();
			ApiResponse listResponse = (ApiResponse) response.data;
			// A missing payload or item list calls onLoadFailed and skips dispatchPageReady.
			if ((listResponse == null) || (listResponse.items == null)) {
				if (pageListener != null)
					pageListener.onLoadFailed(this);
				return;
			}

			// No more data 部分
			if ((listResponse.items.size() < 22)) {
				PullToRefreshWaterfallFlowLayout pull = (PullToRefreshWaterfallFlowLayout) refreshView;
				if (pull != null) {
					final String endString = pull.getContext()
							.getString(R.string.label_list_view_end);
					final ILoadingLayout layout = pull.getLoadingLayoutProxy(false,
							true);
					layout.setPullLabel(endString);
					layout.setReleaseLabel(endString);
					layout.setRefreshingLabel(endString);
					layout.setLastUpdatedLabel("");
				}
				noMoreData = true;
			}

			// An empty page returns here, so dispatchPageReady isn't called for it.
			if (listResponse.items.size() == 0) {
				return;
			}

			if ("down".equals(response.requestId)) {
				// A cached "down" result arriving while items are already shown shows a toast and
				// keeps the current items.
				if (!isAdapterEmpty() && response.fromCache) {
					Toast.makeText(getContext(),
							getContext().getString(R.string.toast_no_more), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// The waterfall layout is reset along with the adapter clear, so the new page is
				// laid out from the start.
				if (adapterView != null)
					((WaterfallFlowLayout) adapterView).reset();
				adapter.clear();
			}

			// nextOffset grows by the page size; for example, 22 items at offset 44 give 66.
			nextOffset += listResponse.items.size();
			adapter.appendItems(listResponse.items);
			adapter.notifyDataSetChanged();
		}
		dispatchPageReady();
	}

	@Override
	protected final void onItemChanged(boolean like, Photo feed) {
		// Only visible children are checked; a card is marked when its feed id matches and is
		// above 0.
		if (feed == null || adapterView == null)
			return;
		final int index = ((WaterfallFlowLayout) adapterView).getChildCount();
		for (int i = 0; i < index; i++) {
			View child = ((WaterfallFlowLayout) adapterView).getChildAt(i);
			View tag = (View) child.getTag();
			if (tag instanceof DiscoverViewOtherTabCardView) {
				DiscoverViewOtherTabCardView card = (DiscoverViewOtherTabCardView) tag;
				Photo tabItem = card.getFeed();
				if ((tabItem != null) && (feed.getId() == tabItem.getId()) && (feed.getId() > 0l)) {
					card.setLiked(like);
				}
			}
		}
		super.onItemChanged(like, feed);
	}

	@Override
	protected final void onLongEvent(long feedId) {
		DiscoverOtherAdapter adapter = initEventObservers();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Removes the feed, then resets the grid before notifying, so the remaining items are laid
		// out again.
		adapter.removeFeed(feedId);
		if (adapterView != null)
			((WaterfallFlowLayout) adapterView).reset();
		adapter.notifyDataSetChanged();
		
		super.onLongEvent(feedId);
	}

	/**
	 * Builds the page and stores the Tag through the setTag override.
	 */
	public static DiscoverBasicView create(Context context, Tag tag) {
		DiscoverBasicView view = new DiscoverOtherView(context);
		view.setTag(tag);
		return view;
	}

	@Override
	public final void release() {
		// Releases the adapter before the base class releases the page.
		DiscoverOtherAdapter adapter = initEventObservers();
		if (adapter != null) {
			adapter.release();
		}
		super.release();
	}
}
