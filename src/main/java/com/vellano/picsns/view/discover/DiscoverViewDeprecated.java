/*
 * Builds a tabbed category page from one server request. loadData submits command 44 asking for
 * indexes 0 to 20. onResponse rebuilds the category list as seven fixed entries followed by any
 * server entries whose ids are not among them. For each entry it creates a DiscoverViewContainer
 * for the ViewPager and inflates a tab into the horizontal strip, in the same order, so tab index
 * i is also the pager index used by TabClickListener and selectTab. The refresher from
 * setViewCallback is started by show and stopped by onResponse. Old containers are destroyed both
 * by onPageDestroy and by each new command-44 response.
 */
package com.vellano.picsns.view.discover;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.b.DiscoverItem;
import com.vellano.picsns.c.Refresher;
import com.vellano.picsns.c.NetworkUtils;
import com.vellano.picsns.c.ScreenUtils;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessEvent;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.Loadable;
import com.vellano.picsns.core.business.RequestManager;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.core.view.Refreshable;
import com.vellano.picsns.view.PageView;
import com.vellano.picsns.view.ViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发现界面
 */
@Deprecated
public class DiscoverViewDeprecated extends PageableRelativeLayout implements
		Loadable, Refreshable, PageView
{
	/**
	 * Width of one tab slot, a fifth of the screen width. It is set only in onResponse and is 0
	 * before the first response, so selectTab then scrolls to 0.
	 */
	int tabWidth;

	@Override
	public final void onPagePause()
	{
	}

	@Override
	public final void onPageDestroy()
	{
		// Any exception here, such as one from a container's onPageDestroy, is printed and
		// swallowed, which leaves the remaining containers and the list uncleared.
		try
		{
			if (tabHolders != null)
			{
				tabHolders.clear();
			}
			if (items != null)
			{
				items.clear();
			}
			if (containers != null)
			{
				for (int i = 0; i < containers.size(); i++)
				{
					((DiscoverViewContainer) containers.get(i)).onPageDestroy();
				}
				containers.clear();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	Context context;
	@SuppressWarnings("rawtypes")
	private ArrayList items = new ArrayList();
	@SuppressWarnings("rawtypes")
	private Map knownIds = new HashMap();
	private HeaderView headerView;
	private ArrayList tabHolders = new ArrayList();
	private ViewPager pager;
	private LinearLayout tabLayout;
	private HorizontalScrollView tabScroller;
	ArrayList containers = new ArrayList();
	private int scrollPos = 0;
	private Handler handler = new Handler();
	/**
	 * Index of the highlighted tab. It is reset to 0 whenever the tabs are rebuilt, matching the
	 * first tab being drawn as selected.
	 */
	private int selectedIndex = 0;
	/**
	 * Null until setViewCallback runs, and show and onResponse skip it while null.
	 */
	private Refresher refresher;

	/**
	 * With smooth true, only the pager moves and none of the tab state here changes. Otherwise the
	 * strip is scrolled, the indicators and colours swap from selectedIndex to index, and the
	 * pager follows.
	 */
	public final void selectTab(int index, boolean smooth)
	{
		try
		{
			if (smooth)
			{
				pager.setCurrentItem(index);
			}
			else
			{
				// Keeps three tabs to the left of the target where possible. For example, index 5
				// with tabWidth 216 (a 1080 px screen) scrolls to 2*216 = 432, so tabs 2 to 6 are
				// visible with the target fourth; any index up to 3 scrolls to 0.
				if (index - 3 > 0)
				{
					scrollPos = (index - 3) * tabWidth;
				}
				else
				{
					scrollPos = 0;
				}
				tabScroller.scrollTo(scrollPos, 0);
				((TabHolder) tabHolders.get(index)).indicatorTop
						.setVisibility(View.VISIBLE);
				startShowAnimation(((TabHolder) tabHolders.get(index)).indicatorTop, true);
				((TabHolder) tabHolders.get(index)).indicatorBottom
						.setVisibility(View.VISIBLE);
				startShowAnimation(((TabHolder) tabHolders.get(index)).indicatorBottom, false);
				((TabHolder) tabHolders.get(index)).title.setTextColor(this
						.getResources().getColor(2131099683));
				((TabHolder) tabHolders.get(selectedIndex)).indicatorTop
						.setVisibility(View.GONE);
				startHideAnimation(((TabHolder) tabHolders.get(selectedIndex)).indicatorTop,
						true);
				((TabHolder) tabHolders.get(selectedIndex)).indicatorBottom
						.setVisibility(View.GONE);
				startHideAnimation(((TabHolder) tabHolders.get(selectedIndex)).indicatorBottom,
						false);
				((TabHolder) tabHolders.get(selectedIndex)).title.setTextColor(this
						.getResources().getColor(2131099684));
				selectedIndex = index;
				pager.setCurrentItem(index);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Collapses the image vertically from full height to zero over 400 ms. Pivot type 2 is
	 * RELATIVE_TO_PARENT, and the y pivot is the top edge when the flag is true and the bottom
	 * edge otherwise.
	 */
	private static void startHideAnimation(ImageView imageView, boolean nextIteratorScrollFrom)
	{
		AnimationSet animationSet = new AnimationSet(true);
		float f = 0;
		if (!nextIteratorScrollFrom)
		{
			f = 1;
		}
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0, 2, 1, 2,
				f);
		scaleAnimation.setDuration(400);
		animationSet.addAnimation(scaleAnimation);
		imageView.startAnimation(animationSet);
	}

	/**
	 * Mirror of startHideAnimation: grows the height from zero to full over 400 ms, pivoting
	 * relative to the view itself (type 1), from the top edge when the flag is true and from the
	 * bottom otherwise.
	 */
	private static void startShowAnimation(ImageView imageView, boolean nextIteratorScrollFrom)
	{
		AnimationSet animationSet = new AnimationSet(true);
		float f = 0;
		if (!nextIteratorScrollFrom)
		{
			f = 1;
		}
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1, 1, 1, 1,
				f);
		scaleAnimation.setDuration(400);
		animationSet.addAnimation(scaleAnimation);
		imageView.startAnimation(animationSet);
	}

	public DiscoverViewDeprecated(Context context)
	{
		super(context);
		this.context = context;
	}

	public DiscoverViewDeprecated(Context context, AttributeSet view)
	{
		super(context, view);
		this.context = context;
	}

	/**
	 * This view is passed as the listener, so the reply comes back through onResponse, which
	 * ignores anything whose command is not 44. Every parameter is a string except maxtuversion.
	 */
	@Override
	protected final void loadData(Context context)
	{
		BusinessRequest r = BusinessRequest.create(44, this);
		r.params.put("ptype", "1");
		r.params.put("idxbegin", "0");
		r.params.put("idxend", "20");
		r.params.put("maxtuversion", 4);
		RequestManager.getInstance().submit(r);
	}

	@Override
	public final void onPageCreate()
	{

	}

	@Override
	public final void onPageStart()
	{
	}

	@Override
	public final void onPageResume()
	{

	}

	@Override
	public final void onPageRestart()
	{

	}

	@Override
	public final void onPageStop()
	{

	}

	@Override
	public final void hide()
	{
		this.setVisibility(View.INVISIBLE);

	}

	@Override
	public final void show(Object data)
	{
		// Starts the refresher with an argument of 100, then makes the page visible and submits
		// analytics event "1".
		if (refresher != null)
		{
			refresher.start(100L);
		}
		this.setVisibility(View.VISIBLE);
		// 提交一个页面访问数据
		HiAnalytics.submitEvent(context, "1");
	}

	@Override
	public final void onPageLowMemory()
	{

	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	@Override
	public final void onHeaderClick(View v, int id)
	{
		// Only header id 2 reacts, and only when the network is unavailable: it shows the network
		// error and logs event "2003". Other clicks do nothing.
		if (id == 2
				&& NetworkUtils.isNetworkUnavailable(v.getContext()))
		{
			NetworkUtils.showNetworkError(getContext());
			HiAnalytics.submitEvent(context, "2003");
		}
	}

	/**
	 * 网络请求返回接口
	 */
	@Override
	public final void onResponse(BusinessEvent event)
	{
		// The refresher stops on every response, including ones for other commands that return
		// just below.
		if (refresher != null)
		{
			refresher.stop();
		}
		try
		{
			// 先判断是不是本业务的请求
			if (event.command != 44)
			{
				return;
			}
			// Both collections are cleared before rebuilding, so repeated responses replace the
			// tabs instead of appending to them.
			items.clear();
			knownIds.clear();
			// 先加入固定的分类
			DiscoverItem hot = new DiscoverItem();
			hot.setId(-100L);
			hot.setName(this.getContext().getResources()
					.getString(2131230901));
			items.add(hot);
			knownIds.put(-100L, "");
			DiscoverItem shiXiu = new DiscoverItem();
			shiXiu.setId(-200L);
			shiXiu.setName(this.getContext().getResources()
					.getString(2131230902));
			items.add(shiXiu);
			knownIds.put(-200L, "");
			DiscoverItem sex = new DiscoverItem();
			sex.setId(7L);
			sex.setName(this.getContext().getResources()
					.getString(2131230903));
			items.add(sex);
			knownIds.put(7L, "");
			DiscoverItem game = new DiscoverItem();
			game.setId(8L);
			game.setName(this.getContext().getResources()
					.getString(2131230904));
			items.add(game);
			knownIds.put(8L, "");
			DiscoverItem anime = new DiscoverItem();
			anime.setId(9L);
			anime.setName(this.getContext().getResources()
					.getString(2131230905));
			items.add(anime);
			knownIds.put(9L, "");
			DiscoverItem ent = new DiscoverItem();
			ent.setId(10L);
			ent.setName(this.getContext().getResources()
					.getString(2131230906));
			items.add(ent);
			knownIds.put(10L, "");
			DiscoverItem daily = new DiscoverItem();
			daily.setId(11L);
			daily.setName(this.getContext().getResources()
					.getString(2131230907));
			items.add(daily);
			knownIds.put(11L, "");
			ApiResponse response = (ApiResponse) event.data;
			// A null or empty response leaves only the seven fixed tabs. For example, server ids
			// 8, 12, 12 give 9 tabs, because 8 matches a fixed id and both 12s are kept.
			if (response != null && response.items.size() > 0)
			{
				ArrayList array = response.items;
				int count = array.size();
				DiscoverItem tempItem = null;
				for (int i = 0; i < count; i++)
				{
					tempItem = (DiscoverItem) array.get(i);
					if (!knownIds.containsKey(tempItem.getId()))
					{
						items.add(tempItem);
					}
				}
			}
			// 设置数据
			headerView = (HeaderView) this.findViewById(R.id.header);
			headerView.setListener(this);
			headerView.setRightImage(2130837629);
			headerView.setTitle(this.getResources().getString(
					2131230770));
			// Five tab slots span the screen width.
			tabWidth = ScreenUtils.getScreenWidth(getContext()) / 5;
			// Previous containers are destroyed before new ones replace them, one per item.
			for (int i = 0; i < containers.size(); i++)
			{
				((DiscoverViewContainer) containers.get(i)).onPageDestroy();
			}
			containers.clear();
			DiscoverViewContainer tempItemContainer = null;
			for (int i = 0; i < items.size(); i++)
			{
				DiscoverItem tempItem = (DiscoverItem) items.get(i);
				tempItemContainer = new DiscoverViewContainer(getContext(),
						tempItem);
				tempItemContainer.setHandler(handler);
				containers.add(tempItemContainer);
			}
			tabScroller = (HorizontalScrollView) findViewById(R.id.tab_scroll);
			tabLayout = (LinearLayout) findViewById(R.id.tab_container);
			pager = (ViewPager) findViewById(R.id.view_pager);
			pager.setAdapter(new DiscoverPagerAdapter(this));
			pager.clearAnimation();
			pager.setOnPageChangeListener(new PageChangeListener(this));
		}
		catch (Resources.NotFoundException e1)
		{
			e1.printStackTrace();
			return;
		}
		try
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			TabHolder tabHolder = null;
			tabHolders.clear();
			// The old tab views are removed so the strip holds exactly one view per item.
			tabLayout.removeAllViews();
			selectedIndex = 0;
			for (int i = 0; i < items.size(); i++)
			{
				View convertView = inflater.inflate(
						2130903141, null);
				tabHolder = new TabHolder(this, convertView);
				tabHolder.title.setText(((DiscoverItem) items.get(i)).getName());
				if (i == 0)
				{
					tabHolder.indicatorTop.setVisibility(View.VISIBLE);
					tabHolder.indicatorBottom.setVisibility(View.VISIBLE);
					tabHolder.title.setTextColor(this.getResources().getColor(
							2131099683));
				}
				else
				{
					tabHolder.indicatorTop.setVisibility(View.GONE);
					tabHolder.indicatorBottom.setVisibility(View.GONE);
					tabHolder.title.setTextColor(this.getResources().getColor(
							2131099684));
				}
				// 绑定listener
				tabHolder.root.setOnClickListener(new TabClickListener(this, i));
				tabHolders.add(tabHolder);
				tabLayout.addView(convertView);
			}

		}
		catch (Resources.NotFoundException e1)
		{
			e1.printStackTrace();
		}
	}

	@Override
	public final String getPageTag()
	{
		return "discover";
	}

	@Override
	public final void setViewCallback(ViewCallback callback)
	{
		// A new refresher replaces any earlier one for each callback set.
		refresher = Refresher.create(callback);
	}

	@Override
	public final void onStatusChanged(int pageId, Object status)
	{
		// The status change is forwarded to every non-null container page.
		if (containers != null)
		{
			for (DiscoverViewContainer container : (ArrayList<DiscoverViewContainer>) containers)
			{
				if (container != null)
				{
					container.onStatusChanged(pageId, status);
				}
			}
		}
	}
}
