/*
 * Builds a tabbed discover screen from a list of tags. init submits a tag-list request, and
 * onResult, called back with the answer, fills items with seven built-in tags and then any server
 * tags whose ids differ from theirs. For each tag it creates one DiscoverViewContainer for the
 * ViewPager and one title view in the horizontal tab strip. items, containers and tabHolders share
 * index positions, so tab i, page i and tag i belong together. selectTab moves the pager and can
 * also scroll the strip and animate the indicator images from the old tab to the new one.
 * setListener creates the CycleTimer, onShow starts it and onResult stops it.
 */
package com.vellano.picsns.view.discover;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.CycleTimer;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.FeedViewListener;
import com.vellano.picsns.view.PoViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoverView extends PageableRelativeLayout implements BusinessCallback, ItemClickListener, FeedViewListener {

	private HeaderView header;
	/**
	 * Set in onResult to one fifth of the screen width; selectTab multiplies it by a tab offset to
	 * get the strip's scroll position.
	 */
	int tabWidth;
	private HorizontalScrollView tabScroll;
	private LinearLayout tabContainer;
	private ViewPager pager;
	/**
	 * Null until setListener runs, so onShow and onResult check it before use.
	 */
	private CycleTimer presenter;

	/**
	 * Tags in tab order; index i here matches containers and tabHolders.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Holds the ids of the built-in tags only, with empty string values, so that server tags with
	 * the same id are skipped.
	 */
	private Map itemIds = new HashMap();
	private ArrayList tabHolders = new ArrayList();

	ArrayList containers = new ArrayList();

	private int scrollX = 0;

	/**
	 * One handler shared by every DiscoverViewContainer created in onResult.
	 */
	private Handler handler = new Handler();
	/**
	 * Index of the highlighted tab; it changes only in the non-smooth branch of selectTab.
	 */
	private int currentTab = 0;
	Context context;

	public DiscoverView(Context context) {
		super(context);
		this.context = context;
	}

	public DiscoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected final void init(Context context) {
		// The result comes back through onResult because this view is passed as the callback.
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST, this);
		request.params.put("ptype", "1");
		request.params.put("idxbegin", "0");
		request.params.put("idxend", "20");
		BusinessFacade.getInstance().submit(request);
	}

	public final void selectTab(int position, boolean smoothScroll) {
		try {
			// The smooth path only moves the pager; strip scroll, indicator images and currentTab
			// are left unchanged here.
			if (smoothScroll) {
				pager.setCurrentItem(position);
			} else {
				// keep the selected tab about three tabs from the left edge
				int xposition = position - 3;
				// Example: a 1080 px wide screen gives tabWidth 216, so position 5 gives xposition
				// 2 and scrollX 432, while positions 0 to 3 scroll to 0.
				if (xposition > 0) {
					scrollX = xposition * tabWidth;
				} else {
					scrollX = 0;
				}
				tabScroll.scrollTo(scrollX, 0);
				((DiscoverViewHolder) tabHolders.get(position)).firstImage.setVisibility(View.VISIBLE);
				// The first image grows from its top edge and the second from its bottom edge,
				// because the flag picks the vertical pivot.
				expand(((DiscoverViewHolder) tabHolders.get(position)).firstImage, true);
				((DiscoverViewHolder) tabHolders.get(position)).secondImage.setVisibility(View.VISIBLE);
				expand(((DiscoverViewHolder) tabHolders.get(position)).secondImage, false);

				((DiscoverViewHolder) tabHolders.get(position)).titleText.setTextColor(getResources().getColor(R.color.transparent4));

				((DiscoverViewHolder) tabHolders.get(currentTab)).firstImage.setVisibility(View.GONE);
				// currentTab still names the old tab here, so this restyling must come before
				// currentTab is reassigned below.
				collapse(((DiscoverViewHolder) tabHolders.get(currentTab)).firstImage, true);
				((DiscoverViewHolder) tabHolders.get(currentTab)).secondImage.setVisibility(View.GONE);
				collapse(((DiscoverViewHolder) tabHolders.get(currentTab)).secondImage, false);

				((DiscoverViewHolder) tabHolders.get(currentTab)).titleText.setTextColor(getResources().getColor(R.color.transparent5));

				currentTab = position;
				pager.setCurrentItem(position);
			}
		} catch (final Exception e) {
			// Any failure, such as a position outside tabHolders or a pager not yet built, is
			// printed and otherwise ignored.
			e.printStackTrace();
		}
	}

	/**
	 * Scales the view's height from full to zero over 400 ms, with the pivot at the right edge and
	 * at the top when fromtop is true, or at the bottom otherwise; scaleY holds that pivot, not a
	 * scale.
	 */
	private static void collapse(ImageView v, boolean fromtop) {
		AnimationSet animationSet = new AnimationSet(true);
		float scaleY = 1.0f;
		if (fromtop) {
			scaleY = 0.0f;
		} else {
			scaleY = 1.0f;
		}
		ScaleAnimation alphaAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, scaleY);
		alphaAnimation.setDuration(400);
		animationSet.addAnimation(alphaAnimation);
		v.startAnimation(animationSet);
	}

	/**
	 * Mirror of collapse: the height grows from zero to full over 400 ms around the same pivot
	 * choice.
	 */
	private static void expand(ImageView v, boolean fromtop) {
		AnimationSet animationSet = new AnimationSet(true);
		float scaleY = 1.0f;
		if (fromtop) {
			scaleY = 0.0f;
		} else {
			scaleY = 1.0f;
		}
		ScaleAnimation alphaAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, scaleY);
		alphaAnimation.setDuration(400);
		animationSet.addAnimation(alphaAnimation);
		v.startAnimation(animationSet);
	}

	@Override
	public final void onAttach() {
	}

	@Override
	public final void onDetach() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onResume() {

	}

	@Override
	public final void release() {

		try {
			if (tabHolders != null) {
				tabHolders.clear();
			}
			if (items != null) {
				items.clear();
			}
			if (containers != null) {
				// Each container is reset before the list is emptied, since after clear() they can
				// no longer be reached from here.
				for (int i = 0; i < containers.size(); i++) {
					((DiscoverViewContainer) containers.get(i)).reset();
				}

				containers.clear();
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onShow(Object object) {
		if (presenter != null) {
			presenter.start();
		}
		setVisibility(View.VISIBLE);
		// Records analytics event "1" each time the page is shown.
		HiAnalytics.submitEvent(context, "1");
	}

	@Override
	public final void onHide() {
		this.setVisibility(View.INVISIBLE);
	}

	@Override
	public final String getPageName() {
		return "discover";
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Inflates the discover layout into the given container, finds the view by id, makes it fill
	 * its parent and registers it as a page.
	 */
	public static void create(Context context, PoViewContainer viewContainer) {
		inflate(context, R.layout.view_discover, viewContainer);
		DiscoverView stickerTopicView = (DiscoverView) viewContainer.findViewById(R.id.discover_view);
		stickerTopicView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		viewContainer.addPage(stickerTopicView);
	}

	@Override
	public final void onItemClick2(View view, int id) {
		// Id 2 comes from the header, whose right icon is set to search; search opens only when
		// requireLogin returns true.
		if (id == 2) {
			if (NavigationUtils.requireLogin(view.getContext())) {
				NavigationUtils.openSearch(getContext());

				HiAnalytics.submitEvent(context, "2003");
			}

		}
	}

	@Override
	public final void onResult(BusinessResult data) {
		// The timer started in onShow is stopped as soon as any result arrives.
		if (presenter != null) {
			presenter.stop();
		}

		try {
			switch (data.type) {
				case Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST:
					items.clear();
					itemIds.clear();
					// Built-in tags are added first, so they take tab positions 0 to 6: ids -100
					// and -200, then 7 to 11.
					Tag tag = new Tag();
					tag.setId(-100);
					tag.setName(getContext().getResources().getString(R.string.discover_tag_stick));
					items.add(tag);
					itemIds.put(tag.getId(), "");

					tag = new Tag();
					tag.setId(-200);
					tag.setName(getContext().getResources().getString(R.string.discover_tag_new));
					items.add(tag);
					itemIds.put(tag.getId(), "");

					tag = new Tag();
					tag.setId(7);
					tag.setName(getContext().getResources().getString(R.string.discover_tag_girl));
					items.add(tag);
					itemIds.put(tag.getId(), "");

					tag = new Tag();
					tag.setId(8);
					tag.setName(getContext().getResources().getString(R.string.discover_tag_baby));
					items.add(tag);
					itemIds.put(tag.getId(), "");

					tag = new Tag();
					tag.setId(9);
					tag.setName(getContext().getResources().getString(R.string.discover_tag_fans));
					items.add(tag);
					itemIds.put(tag.getId(), "");

					tag = new Tag();
					tag.setId(10);
					tag.setName(getContext().getResources().getString(R.string.discover_tag_upper));
					items.add(tag);
					itemIds.put(tag.getId(), "");

					tag = new Tag();
					tag.setId(11);
					tag.setName(getContext().getResources().getString(R.string.discover_tag_show));
					items.add(tag);
					itemIds.put(tag.getId(), "");

					ApiResponse response = (ApiResponse) data.data;
					// A null or empty response leaves only the seven built-in tags.
					if (response != null && response.items.size() > 0) {
						ArrayList tags = response.items;

						for (int j = 0; j < tags.size(); j++) {

							Tag tagx = (Tag) tags.get(j);
							// Only built-in ids are in itemIds, so server tags repeating each
							// other are both kept: ids 7, 12, 12 add 12 twice.
							if (!itemIds.containsKey(tagx.getId())) {
								items.add(tagx);
							}
						}
					}
					try {
						header = (HeaderView) findViewById(R.id.header_view);
						header.setClickListener(this);
						header.setRightIcon(R.drawable.actionbar_btn_search);
						header.setTitle(this.getResources().getString(R.string.discover_title));

						// Tabs are sized against this for scrolling, so five tab widths span the
						// screen.
						tabWidth = ScreenUtil.getScreenWidth(getContext()) / 5;
						for (int i = 0; i < items.size(); i++) {
							tag = (Tag) items.get(i);
							DiscoverViewContainer container = new DiscoverViewContainer(getContext(), tag);
							container.setHandler(handler);
							// Containers are all created before the pager gets its adapter below.
							containers.add(container);
						}

						tabScroll = (HorizontalScrollView) findViewById(R.id.tab_scroll);
						tabContainer = (LinearLayout) findViewById(R.id.tab_container);
						pager = (ViewPager) findViewById(R.id.pager);
						DiscoverPagerAdapter adapter = new DiscoverPagerAdapter(this);
						pager.setAdapter(adapter);
						pager.clearAnimation();
						DiscoverPageChangeListener listener = new DiscoverPageChangeListener(this);
						pager.setOnPageChangeListener(listener);
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
						// A missing resource ends onResult here, so the tab strip below is never
						// built.
						return;
					}
					try {
						LayoutInflater inflater = LayoutInflater.from(getContext());

						for (int i = 0; i < items.size(); i++) {
							View view = inflater.inflate(R.layout.view_tab_title_disc, null);
							DiscoverViewHolder holder = new DiscoverViewHolder(this, view);
							holder.titleText.setText(((Tag) items.get(i)).getName());
							// Tab 0 starts highlighted with both images shown, which matches the
							// initial currentTab of 0.
							if (i == 0) {
								holder.firstImage.setVisibility(View.VISIBLE);
								holder.secondImage.setVisibility(View.VISIBLE);

								holder.titleText.setTextColor(getResources().getColor(R.color.transparent4));
							} else {
								holder.firstImage.setVisibility(View.GONE);
								holder.secondImage.setVisibility(View.GONE);
								holder.titleText.setTextColor(getResources().getColor(R.color.transparent5));
							}
							// Each click listener holds its tab index, which lines up with the
							// page index in the pager.
							holder.layout.setOnClickListener(new DiscoverTabClickListener(this, i));
							tabHolders.add(holder);
							tabContainer.addView(view);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}

					break;

				default:
					break;
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onStop() {

	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void setListener(ContainerListener containerListener) {
		// Creates the timer that onShow starts and onResult stops.
		presenter = CycleTimer.create(containerListener);
	}

	@Override
	public final void dispatchEvent(int type, Object data) {
		if (containers != null) {
			// Forwards the event to every non-null container so each page can update its items.
			for (DiscoverViewContainer containers2 : (ArrayList<DiscoverViewContainer>) containers) {
				if (containers2 != null) {
					containers2.updateItemState(type, data);
				}
			}
		}
	}
}
