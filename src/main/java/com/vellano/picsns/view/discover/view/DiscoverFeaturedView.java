/*
 * A discover page that shows a ListView of featured items from a DiscoverFeaturedAdapter. loadData
 * inflates the list layout and sets up the refresh view only once. Results of type 47 either
 * replace or extend the adapter, and nextOffset grows by each page size. A page with fewer than 22
 * items marks the end of the feed. Like, verified-owner and removal events update the matching
 * on-screen rows and the adapter data before the base class handles them. The adapter is created
 * on first use through initEventObservers and kept in the inherited adapter field.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.PhotoRef;
import com.vellano.picsns.model.User;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.view.DialogFactory;
import com.vellano.picsns.view.discover.adapter.DiscoverFeaturedAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class DiscoverFeaturedView extends DiscoverBasicView {

	@Override
	public final ListAdapter createAdapter() {
		// Returns the same lazily created adapter that the rest of the class works on.
		return initEventObservers();
	}

	private Context context;

	/**
	 * Private; reached only through create.
	 */
	private DiscoverFeaturedView(Context context){
		super(context);
		this.context = context;
	}

	public DiscoverFeaturedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DiscoverFeaturedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Creates the adapter on the first call and casts the inherited field, so every caller shares
	 * one instance.
	 */
	private DiscoverFeaturedAdapter initEventObservers() {
		if (adapter == null) {
			adapter = new DiscoverFeaturedAdapter(getContext());
		}
		return (DiscoverFeaturedAdapter) adapter;
	}

	@Override
	public final void loadData(boolean cached) {
		// The loaded flag stops a second inflation of the list layout into this view.
		if (!loaded) {
			loaded = true;
			View view;
			view = LayoutInflater.from(getContext()).inflate(R.layout.view_discover_list_featured, this, true);
			setupRefreshView(view, cached);
		}
	}

	@Override
	protected final void requestFeed(final int offset, final int limit, final String direction) {
		// Passes the inherited replaceData flag to the adapter before the base class sends the
		// request.
		initEventObservers().setReplaceData(replaceData);
		super.requestFeed(offset, limit, direction);
	}

	@Override
	public final void onResult(BusinessResult response) {
		// The base class sees the result first. A null type-47 payload ends with onLoadFailed and
		// skips dispatchPageReady, while every other path reaches it.
		super.onResult(response);
		if ((response.type == 47)) {
			DiscoverFeaturedAdapter adapter = initEventObservers();
			final ApiResponse list = ((ApiResponse) response.data);
			if (list == null) {
				if (pageListener != null) {
					pageListener.onLoadFailed(this);
				}
				return;
			}

			//No more data 处理
			if (list.items.size() < 22) {
				// A page with fewer than 22 items is taken as the last one; for example, 10 items
				// are still appended, but noMoreData becomes true.
				DialogFactory.showNoMoreData((PullToRefreshListView) refreshView);
				noMoreData = true;
			}
			if (list.items.size() == 0) {
				// A "down" request that returns nothing empties the list.
				if ("down".equals(response.requestId)) {
					adapter.clear();
					adapter.notifyDataSetChanged();
				}
				dispatchPageReady();
				return;
			}

			// A "down" result replaces the current items, and any other result is appended.
			if ("down".equals(response.requestId)) {
				adapter.clear();
			}

			// set next cursor
			nextOffset += list.items.size();
			// append to adapter
			adapter.appendItems(list.items);
			// Refreshes the list after the page is appended and nextOffset has grown by its size.
			adapter.notifyDataSetChanged();
		}
		
		dispatchPageReady();
	}

	@Override
	protected final void setupRefreshView(View view, boolean cached) {
		// Adds a pre-draw listener that receives the cached flag, and pauses image loading while
		// the list scrolls or flings.
		super.setupRefreshView(view, cached);
		((ListView) adapterView).getViewTreeObserver().addOnPreDrawListener(new FeaturedPreDrawListener(this, cached));
		((ListView) adapterView).setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
	}

	@Override
	public final void release() {
		// Releases the adapter before the base class releases the page.
		DiscoverFeaturedAdapter adapter = initEventObservers();
		if (adapter != null) {
			adapter.release();
		}
		super.release();

	}

	@Override
	protected final void onItemChanged(boolean like, Photo feed) {
		if ((feed == null) || (adapterView == null)) {
			return;
		}
		// Only the rows currently attached to the list are checked, and the loop reads each row's
		// tag.
		final int index = ((ListView) adapterView).getChildCount();
		for (int i = 0; i < index; i++) {
			View child = ((ListView) adapterView).getChildAt(i);
			View tag = (View) child.getTag();
			// A two-card row checks both slots, and a card is marked only when its id matches and
			// is above 0.
			if (tag instanceof DiscoverFeaturedCardItem) {
				DiscoverFeaturedCardItem card = (DiscoverFeaturedCardItem) tag;
				DiscoverViewFeaturedTabCardView tab = card.getCardView(0);
				Photo tabItem = tab.getFeed();
				if ((tabItem != null) && (feed.getId() == tabItem.getId()) && tabItem.getId() > 0l) {
					tab.setLiked(like);
				}
				tab = card.getCardView(1);
				tabItem = tab.getFeed();
				if ((tabItem != null) && (feed.getId() == tabItem.getId()) && tabItem.getId() > 0l) {
					tab.setLiked(like);
				}
			}
			if (tag instanceof FeedListViewItemCardView) {
				FeedListViewItemCardView cardView = (FeedListViewItemCardView) tag;
				Photo tabItem = (Photo)cardView.getTag();
				// Liking adds the session user's entry and raises the count by one, unless the
				// user has already liked it; for example, 5 becomes 6. Unliking reverses both
				// steps. The loop stops at the first matching feed card.
				if((tabItem != null) && (feed != null) && (tabItem.getId() == feed.getId()) && (feed.getId() > 0l)){
					if (like) {
						if (!tabItem.isLikedBy(Constants.getUserIDLong())) {
							User photo = ((PoApplication) getContext().getApplicationContext()).getSession();
							tabItem.addEntry(new PhotoRef(photo));
							tabItem.setLikeCount(tabItem.getUpvoteCount() + 1);
						}
					} else {
						if (tabItem.isLikedBy(Constants.getUserIDLong())) {
							tabItem.removeLike(Constants.getUserIDLong());
							tabItem.setLikeCount(tabItem.getUpvoteCount() - 1);
						}
					}
					tabItem.setUpvoted(like);
					cardView.bindLikeState(feed);
					cardView.setLikeCount(feed.getUpvoteCount());
					break;
				}
			}
		}
		
		super.onItemChanged(like, feed);
	}

	@Override
	protected final void onIdChanged(boolean like, long userId) {
		// Sets the owner's verified flag to the like value, both on visible feed cards and on
		// every feed in the adapter.
		final int childcount = ((ListView) adapterView).getChildCount();
		for (int i = 0; i < childcount; i++) {
			View child = ((ListView) adapterView).getChildAt(i);
			Object tag = child.getTag();
			if (tag instanceof FeedListViewItemCardView) {
				FeedListViewItemCardView cardView = (FeedListViewItemCardView) tag;
				Photo feed = (Photo) cardView.getTag();
				if (feed != null && feed.getOwner() != null && feed.getOwner().getId() == userId) {
					feed.getOwner().setVerified(like);
					cardView.setFollowed(like, true);
				}
			}
		}
		final DiscoverFeaturedAdapter adapter = initEventObservers();
		int count = adapter.getFeedCount();
		// Walks the adapter's feeds, so rows that aren't on screen are updated too.
		for (int i = 0; i < count; i++) {
			Photo item = (Photo)adapter.getItem(i);
			if(item != null && item.getOwner() != null && item.getOwner().getId() == userId){
				item.getOwner().setVerified(like);
			}
		}
		
		super.onIdChanged(like, userId);
	}

	@Override
	protected final void onLongEvent(long feedId) {
		DiscoverFeaturedAdapter adapter = initEventObservers();
		// Nothing to remove from an empty adapter, and in that case the base class is not notified
		// either.
		if (adapter == null || adapter.getCount() == 0 ) {
			return;
		}
		adapter.removeFeed(feedId);
		adapter.notifyDataSetChanged();
		
		super.onLongEvent(feedId);
	}
	
	/**
	 * Builds the page with the private constructor and stores the Tag through setTag.
	 */
	public static DiscoverBasicView create(Context context, Tag tag){
		DiscoverBasicView view = new DiscoverFeaturedView(context);
		view.setTag(tag);
		return view;
	}
}
