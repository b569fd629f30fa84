/*
 * A pageable list screen that shows one feed chosen by the Tag it is built with and, for a null
 * tag or id -100, a header of up to four tag cards. The constructor builds the pull-to-refresh
 * list, submits the tag-card request on the header path, and calls loadFeed, which submits a paged
 * request with this object as callback. onResult receives the replies: feed replies replace or
 * extend the adapter by their "down" or "up" request id and advance pageIndex, while the tag reply
 * fills tagItems, adds the header and attaches the adapter. isScrollable marks a request in flight
 * from loadFeed until onResult, and isLoading is set once a page comes back short.
 */
package com.vellano.picsns.view.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.ViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class DiscoverViewContainer extends PageableRelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, BusinessCallback {

	private View contentView;
	private LayoutInflater inflater;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Built with the tag so it can render that feed; for a null tag or id -100 it is attached to
	 * the list only when the tag-card reply arrives.
	 */
	private DiscoverFeedAdapter feedAdapter;

	/**
	 * Tags from the tag-card reply in arrival order; index i backs card i in showTagImage and
	 * onClick, so only the first four ever appear.
	 */
	private ArrayList tagItems = new ArrayList();

	/**
	 * Inflated only on the header path; the four cards and titles below stay null for other tags.
	 */
	private View headerView;
	private LinearLayout firstCard;
	private LinearLayout secondCard;
	private LinearLayout thirdCard;
	private LinearLayout fourthCard;
	private TextView firstTitle;
	private TextView secondTitle;
	private TextView thirdTitle;
	private TextView fourthTitle;
	private Tag tagInfo;

	/**
	 * Static helpers for restarting paging from outside the class; with pageIndex at 0 the next
	 * loadFeed asks for items 0 through 21.
	 */
	static void resetPageIndex(DiscoverViewContainer container) {
		container.pageIndex = 0;
	}

	/**
	 * Clearing isLoading lifts the end-of-feed mark that onResult sets after a short page.
	 */
	static void resetLoading(DiscoverViewContainer container) {
		container.isLoading = false;
	}

	public DiscoverViewContainer(Context context,Tag tagInfo) {
		super(context);
		this.tagInfo = tagInfo;
		inflater = LayoutInflater.from(getContext());
		contentView = inflater.inflate(R.layout.layout_new_feed, null);

		feedAdapter = new DiscoverFeedAdapter(getContext(),this.tagInfo);
		refreshListView = (PullToRefreshListView) contentView
				.findViewById(R.id.bottom_refresh_list_view);
		// BOTH lets the list be pulled down to reload and pulled up to fetch the next page.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new ContainerRefreshListener(this));

		listView = refreshListView.getRefreshableView();
		// A tag-specific feed gets its adapter at once; the header path waits until onResult has
		// added the header before attaching it.
		if (this.tagInfo != null && this.tagInfo.getId() != -100) {
			listView.setAdapter(feedAdapter);
		}
		listView.setOnItemClickListener(this);
		// Pauses Universal Image Loader work during both scroll and fling so rows bind without
		// image decoding in the way.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

		if (this.tagInfo == null || this.tagInfo.getId() == -100) {
			if (headerView == null) {
				headerView = inflater.inflate(R.layout.tag_enter_view_new, null);
			}
			// Each card is a square a quarter of the screen width less 100; a 1080 wide screen
			// gives (1080 - 100) / 4 = 245 per side.
			int itemWidth = (ScreenUtil.getScreenWidth(getContext()) - 100) / 4;
			firstCard = (LinearLayout) headerView
					.findViewById(R.id.first_card_layout);
			firstCard.setOnClickListener(this);
			// Cards start invisible and turn visible one by one when showTagImage is called for
			// their index.
			firstCard.setVisibility(View.INVISIBLE);
			secondCard = (LinearLayout) headerView
					.findViewById(R.id.second_card_layout);
			secondCard.setOnClickListener(this);
			secondCard.setVisibility(View.INVISIBLE);
			thirdCard = (LinearLayout) headerView
					.findViewById(R.id.third_card_layout);
			thirdCard.setOnClickListener(this);
			thirdCard.setVisibility(View.INVISIBLE);
			fourthCard = (LinearLayout) headerView
					.findViewById(R.id.fourth_card_layout);
			fourthCard.setOnClickListener(this);
			fourthCard.setVisibility(View.INVISIBLE);
			
			LinearLayout.LayoutParams firstLP = (LinearLayout.LayoutParams) firstCard.getLayoutParams();
			firstLP.width = itemWidth;
			firstLP.height = itemWidth;
			LinearLayout.LayoutParams secondLP = (LinearLayout.LayoutParams) secondCard.getLayoutParams();
			secondLP.width = itemWidth;
			secondLP.height = itemWidth;
			LinearLayout.LayoutParams thirdLP = (LinearLayout.LayoutParams) thirdCard.getLayoutParams();
			thirdLP.width = itemWidth;
			thirdLP.height = itemWidth;
			LinearLayout.LayoutParams fourthLP = (LinearLayout.LayoutParams) fourthCard.getLayoutParams();
			fourthLP.width = itemWidth;
			fourthLP.height = itemWidth;

			firstTitle = (TextView) headerView.findViewById(R.id.first_title);
			secondTitle = (TextView) headerView.findViewById(R.id.second_title);
			thirdTitle = (TextView) headerView.findViewById(R.id.third_title);
			fourthTitle = (TextView) headerView.findViewById(R.id.fourth_title);

			// Asks for tags in index range 0 to 3, one per header card; the reply comes back to
			// onResult as BUSINESS_CODE_ACTIVE_TAGINFO_LIST.
			BusinessRequest br = BusinessRequest.create(
					Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST, this);
			br.params.put("ptype", "2");
			br.params.put("idxbegin", 0);
			br.params.put("idxend", 3);
			BusinessFacade.getInstance().submit(br);
		}

		// pageIndex is 0 here, so the first request covers items 0 through 21 and the "down" id
		// makes onResult clear the adapter first; a null tag submits no feed request at all.
		loadFeed(pageIndex, pageIndex + 21, "down");
	}

	Handler handler;

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Posts a ContainerRefreshCompleteRunnable on this view's message queue 500 ms later instead
	 * of running it now.
	 */
	static void postRefreshComplete(DiscoverViewContainer container, PullToRefreshBase refreshView) {
		container.postDelayed(new ContainerRefreshCompleteRunnable(container, refreshView), 500L);
	}

	public final View getContentView() {
		return contentView;
	}

	/**
	 * The listener is not stored, and the lifecycle hooks that follow are empty, so none of them
	 * changes any state.
	 */
	public final void setListener(ContainerListener listener) {
	}

	public final void onStart() {
	}

	public final void onStop() {
	}

	public final void onEnter() {
	}

	public final void onResume() {
	}

	public final void onPause() {
	}

	public final void onDetach() {
	}

	/**
	 * Drops the fetched tags and the adapter's items; pageIndex, isLoading and the header cards
	 * are left as they are.
	 */
	public final void reset() {
		tagItems.clear();
		if (feedAdapter != null) {
			feedAdapter.clearItems();
		}
	}

	/**
	 * extras is ignored; showing only flips visibility, and hide uses INVISIBLE, so the view keeps
	 * its layout space.
	 */
	public final void show(Object extras) {
		setVisibility(View.VISIBLE);
	}

	public final void hide() {
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Pushes a state change into the rows on screen and the adapter without refetching: 16 or 32
	 * carries a user id as a Long and sets the owner's verified flag and card like state to true
	 * for 16, false for 32; 64 carries a feed id as a Long to remove; 4 or 8 carries a Photo. Null
	 * info or no adapter ends the call, and other codes do nothing.
	 */
	public final void updateItemState(int what, Object info) {
		if (feedAdapter == null || info == null) {
			return;
		}
		switch (what) {
		case 16:
		case 32: {
			boolean followed = (what == 16);
			long uid = (Long) info;
			final ListView lv = listView;
			final int N = lv.getChildCount();
			// Only the id -100 layout is updated for this change; other tags skip the whole case.
			if (tagInfo != null && tagInfo.getId() == -100) {
				// Visible cards owned by the user are updated in place, then every adapter item
				// with that owner gets the same flag so rows bound later match.
				for (int i = 0; i < N; i++) {
					View view = lv.getChildAt(i);
					if (view instanceof FeedListViewItemCardView) {
						FeedListViewItemCardView cardView = (FeedListViewItemCardView) view;
						Photo photo = (Photo) cardView.getTag();
						if (photo != null && photo.getOwner() != null
								&& photo.getOwner().getId() == uid) {
							photo.getOwner().setVerified(followed);
							cardView.setLikeState(followed, true);
						}
					}
				}
				if (feedAdapter != null) {
					final int count = feedAdapter.getCount();
					for (int i = 0; i < count; ++i) {
						Photo photo = (Photo) feedAdapter.getItem(i);
						if (photo.getOwner() != null
								&& photo.getOwner().getId() == uid) {
							photo.getOwner().setVerified(followed);
						}
					}
				}
			}
			break;
		}
		case 64: {
			long feedId = (Long) info;
			// An empty adapter skips removal; otherwise the item with that id is dropped and the
			// list redrawn.
			if (feedAdapter.getCount() != 0) {
				feedAdapter.removeById(feedId);
				feedAdapter.notifyDataSetChanged();
			}
		}
			break;
		case 4:
		case 8: {
			Photo photo = (Photo) info;
			// 4 marks the photo upvoted and 8 clears it.
			boolean upvoted = (what == 4);
			final ListView lv = listView;
			final int childCount = lv.getChildCount();
			// Id -100 rows are single FeedListViewItemCardView cards; the loop stops at the first
			// card bound to the same positive photo id.
			if (tagInfo != null && tagInfo.getId() == -100) {
				for (int i = 0; i < childCount; i++) {
					View view = lv.getChildAt(i);
					if (view instanceof FeedListViewItemCardView) {
						FeedListViewItemCardView cardView = (FeedListViewItemCardView) view;
						Photo targetPhoto = (Photo) cardView.getTag();
						if (targetPhoto != null
								&& targetPhoto.getId() == photo.getId()
								&& photo.getId() > 0) {
							targetPhoto.setUpvoted(upvoted);
							cardView.updateLikeIcons(photo);
							cardView.setLikeCount(photo.getUpvoteCount());
							break;
						}
					}
				}
			} else {
				// Other tags lay rows out with a first_photo and a second_photo cell, each tagged
				// with its Photo; a matching Photo takes the new upvote flag and count, and the
				// cell's like icon and count text are redrawn.
				for (int i = 0; i < childCount; i++) {
					View view = lv.getChildAt(i);
					View firstPhotoView = view.findViewById(R.id.first_photo);
					if (firstPhotoView != null) {
						Photo targetPhoto = (Photo) firstPhotoView.getTag();
						if (targetPhoto != null) {
							if (targetPhoto.getId() == photo.getId()
									&& photo.getId() > 0) {
								targetPhoto.setUpvoted(upvoted);
								targetPhoto.setUpvoteCount(photo.getUpvoteCount());
								if (targetPhoto.isUpvoted()) {
									firstPhotoView
											.findViewById(R.id.photo_like_icon)
											.setBackgroundResource(
													R.drawable.list_card_icon_ratta_red);
								} else {
									firstPhotoView
											.findViewById(R.id.photo_like_icon)
											.setBackgroundResource(
													R.drawable.list_card_icon_ratta);
								}
								int upvoteCount = targetPhoto.getUpvoteCount();
								// Negative upvote counts are shown as 0.
								if (upvoteCount <= 0) {
									upvoteCount = 0;
								}
								TextView textView = (TextView) firstPhotoView
										.findViewById(R.id.feed_like_count);
								textView.setText(String.valueOf(upvoteCount));
								// A match in the first cell ends the search over rows; the second
								// cell is checked only when the first holds a different photo.
								break;
							}
							View second = view.findViewById(R.id.second_photo);
							if (second != null) {
								targetPhoto = (Photo) second.getTag();
								if (targetPhoto != null
										&& targetPhoto.getId() == photo.getId()
										&& photo.getId() > 0) {
									targetPhoto.setUpvoted(upvoted);
									targetPhoto.setUpvoteCount(photo.getUpvoteCount());
									if (targetPhoto.isUpvoted()) {
										second.findViewById(
												R.id.cover_photo_like_icon)
												.setBackgroundResource(
														R.drawable.list_card_icon_ratta_red);
									} else {
										second.findViewById(
												R.id.cover_photo_like_icon)
												.setBackgroundResource(
														R.drawable.list_card_icon_ratta);
									}
									int upvoteCount = targetPhoto.getUpvoteCount();
									if (upvoteCount <= 0) {
										upvoteCount = 0;
									}
									TextView textView = (TextView) second
											.findViewById(R.id.like_count);
									textView.setText(String.valueOf(upvoteCount));
								}
							}
						}
					}
				}
			}
		}
			break;
		}
	}

	public final String getTabName() {
		return "discover";
	}

	/**
	 * Every reply first stops the pull-to-refresh animation and clears isScrollable, so a new pull
	 * can submit again.
	 */
	@Override
	public final void onResult(BusinessResult result) {
		refreshListView.onRefreshComplete();
		isScrollable = false;
		// The three feed kinds are handled alike: fewer than 22 items sets isLoading and changes
		// the refresh labels through ViewHelper, "down" empties the adapter before adding, and
		// pageIndex grows by the count received. From pageIndex 22, a reply of 10 items leaves
		// pageIndex 32 and isLoading true.
		if (result.type == Constants.BUSINESS_CODE_COLLECTION_PO_LIST) {
			ApiResponse feedResponse = (ApiResponse) result.data;
			if (feedResponse != null) {
				if (feedResponse.items.size() < 22) {
					ViewHelper.setRefreshLabels(refreshListView);
					isLoading = true;
				}
				if ("down".equals(result.requestId)) {
					feedAdapter.clearItems();
				}
				pageIndex += feedResponse.items.size();
				feedAdapter.addItems(feedResponse.items);
				feedAdapter.notifyDataSetChanged();
			}
		} else if (result.type == Constants.BUSINESS_CODE_PO_LATEST_LIST) {
			ApiResponse feedResponse = (ApiResponse) result.data;
			if (feedResponse != null) {
				if (feedResponse.items.size() < 22) {
					ViewHelper.setRefreshLabels(refreshListView);
					isLoading = true;
				}
				if ("down".equals(result.requestId)) {
					feedAdapter.clearItems();
				}
				pageIndex += feedResponse.items.size();
				feedAdapter.addItems(feedResponse.items);
				feedAdapter.notifyDataSetChanged();
			}
		} else if (result.type == Constants.BUSINESS_CODE_TAG_PO_LIST) {
			ApiResponse feedResponse = (ApiResponse) result.data;
			if (feedResponse != null) {
				if (feedResponse.items.size() < 22) {
					ViewHelper.setRefreshLabels(refreshListView);
					isLoading = true;
				}
				if ("down".equals(result.requestId)) {
					feedAdapter.clearItems();
				}
				pageIndex += feedResponse.items.size();
				feedAdapter.addItems(feedResponse.items);
				feedAdapter.notifyDataSetChanged();
			}
		} else if (result.type == Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST) {
			ApiResponse tagResponse = (ApiResponse) result.data;
			if (tagResponse != null) {
				// Each tag's icon is loaded through ImageLoader with a BitmapLoadListener holding
				// index i, the same index showTagImage uses for card i.
				for (int i = 0; i < tagResponse.items.size(); i++) {
					Tag tag = (Tag) tagResponse.items.get(i);
					tagItems.add(tag);
					ImageLoader.getInstance().loadImage(tag.getIconUrl(),
							new BitmapLoadListener(this, i));
				}
				// The header is added only for a null tag or id -100 with at least one tag, and
				// always before setAdapter.
				if (tagItems.size() > 0 && (this.tagInfo == null
						|| this.tagInfo.getId() == -100)) {
					listView.addHeaderView(headerView, null, false);
				}
				// The adapter is attached whether or not the header was added, and the else branch
				// attaches it even when the reply has no data, so the feed can still show.
				listView.setAdapter(feedAdapter);
			} else {
				listView.setAdapter(feedAdapter);
			}
		}
	}

	/**
	 * Index 0 to 3 picks a card: its background becomes the bitmap, its title the tag name, and it
	 * turns visible; any other index does nothing. tagItems must already hold that index or get
	 * throws.
	 */
	public final void showTagImage(int index, Bitmap bitmap) {
		if (index == 0) {
			Tag tag = (Tag) tagItems.get(index);
			BitmapDrawable bg = new BitmapDrawable(getResources(), bitmap);
			firstCard.setBackgroundDrawable(bg);
			firstTitle.setText(tag.getName());
			firstCard.setVisibility(View.VISIBLE);
		} else if (index == 1) {
			Tag tag = (Tag) tagItems.get(index);
			BitmapDrawable bg = new BitmapDrawable(getResources(), bitmap);
			secondCard.setBackgroundDrawable(bg);
			secondTitle.setText(tag.getName());
			secondCard.setVisibility(View.VISIBLE);
		} else if (index == 2) {
			Tag tag = (Tag) tagItems.get(index);
			BitmapDrawable bg = new BitmapDrawable(getResources(), bitmap);
			thirdCard.setBackgroundDrawable(bg);
			thirdTitle.setText(tag.getName());
			thirdCard.setVisibility(View.VISIBLE);
		} else if (index == 3) {
			Tag tag = (Tag) tagItems.get(index);
			BitmapDrawable bg = new BitmapDrawable(getResources(), bitmap);
			fourthCard.setBackgroundDrawable(bg);
			fourthTitle.setText(tag.getName());
			fourthCard.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Taps on feed rows do nothing on this screen.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
	}

	/**
	 * Picks the request by tag id: -100 asks for the collection post list, -200 the latest post
	 * list, and any other non-null tag that tag's post list by tagid and tagname; a null tag
	 * submits nothing and leaves isScrollable unchanged. start and end go out as idxbegin and
	 * idxend, and requestId comes back in the result so onResult can tell "down" from "up".
	 */
	final void loadFeed(int start, int end, String requestId) {
		if (tagInfo != null && tagInfo.getId() == -100) {
			String message = "加载feed列表:" + start + "," + end + ",表示：" + requestId;
			BusinessRequest br = BusinessRequest.create(Constants.BUSINESS_CODE_COLLECTION_PO_LIST, this);
			br.params.put("myuid", Constants.getUserIDStr());
			br.params.put("type", 0);
			br.params.put("longitude", 231.25);
			br.params.put("latitude", 12.25);
			br.params.put("commentcount", 3);
			br.params.put("upvotecount", 10);
			br.params.put("idxbegin", start);
			br.params.put("idxend", end);
			br.params.put("followinfo", 1);
			br.params.put("sort", 7);
			br.params.put("maxtuversion", 4);
			br.callback = this;
			br.requestId = requestId;
			BusinessFacade.getInstance().submit(br);
			// Set after submitting to mark the request in flight until onResult clears it.
			isScrollable = true;
		}else if(tagInfo != null && tagInfo.getId() == -200) {
			String message = "加载feed列表:" + start + "," + end + ",表示：" + requestId;
			BusinessRequest br = BusinessRequest.create(
					Constants.BUSINESS_CODE_PO_LATEST_LIST, this);
			br.params.put("myuid", Constants.getUserIDStr());
			br.params.put("type", 0);
			br.params.put("longitude", 231.25);
			br.params.put("latitude", 12.25);
			br.params.put("commentcount", 3);
			br.params.put("upvotecount", 10);
			br.params.put("idxbegin", start);
			br.params.put("idxend", end);
			br.params.put("maxtuversion", 4);
			br.callback = this;
			br.requestId = requestId;
			BusinessFacade.getInstance().submit(br);
			isScrollable = true;
		} else {
			String message = "加载feed列表:" + start + "," + end + ",表示：" + requestId;
			if (tagInfo != null) {
				BusinessRequest br = BusinessRequest.create(
						Constants.BUSINESS_CODE_TAG_PO_LIST, this);
				br.params.put("myuid", Constants.getUserIDStr());
				br.params.put("searchtype", 2);
				br.params.put("tagid", tagInfo.getId());
				br.params.put("tagname", tagInfo.getName());
				br.params.put("commentcount", 3);
				br.params.put("upvotecount", 10);
				br.params.put("type", 0);
				br.params.put("idxbegin", start);
				br.params.put("idxend", end);
				br.params.put("sort", 6);
				br.params.put("maxtuversion", 4);
				br.callback = this;
				br.requestId = requestId;
				BusinessFacade.getInstance().submit(br);
				isScrollable = true;
			}
		}
	}

	/**
	 * Maps a tapped header card to its tag by position, with a size check so a card with no tag
	 * does nothing, then opens the tag detail screen and records an analytics event.
	 */
	@Override
	public void onClick(View v) {
		Tag tag = null;
		if (v.getId() == R.id.first_card_layout) {
			tag = tagItems.size() > 0 ? (Tag) tagItems.get(0) : null;
		} else if (v.getId() == R.id.second_card_layout) {
			tag = tagItems.size() > 1 ? (Tag) tagItems.get(1) : null;
		} else if (v.getId() == R.id.third_card_layout) {
			tag = tagItems.size() > 2 ? (Tag) tagItems.get(2) : null;
		} else if (v.getId() == R.id.fourth_card_layout) {
			tag = tagItems.size() > 3 ? (Tag) tagItems.get(3) : null;
		}
		if (tag != null) {
			NavigationUtils.openTagDetail(v.getContext(), tag);
			HiAnalytics.submitEvent(v.getContext(), "2005");
		}
	}

}
