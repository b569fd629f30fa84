/*
 * Screen for one tag: it reads the tag from the intent, shows a header with its icon, name and
 * counts, and pages through the tag's posts in a pull-to-refresh list. onCreate submits a tag
 * detail request and the first feed page, and both replies arrive in onResult, which fills the
 * header from the detail or adds the feed items to the adapter. pageIndex counts the items loaded
 * so far and sets where the next page starts, and isLoading is set once a short page marks the end
 * of the list. A CycleTimer started on the first onResume is stopped by any result.
 */
package com.vellano.picsns.view.discover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.CycleTimer;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 话题，标签摄影分类
 */
public class DiscoverTagDetailActivity extends PageableActivity implements View.OnClickListener,
                                                                           BusinessCallback {
    private PullToRefreshListView pullRefreshList;
    private ListView             listView;
    private TextView emptyView;
    private UserHeadCircleView avatarView;
    private TextView titleText;
    private TextView postCountText;
    private TextView followerCountText;
    private TextView descText;

    PageLoadingView loadingView;
    private Tag tag;
    Context context;
    private HeaderView header;
    private DiscoverFeedAdapter adapter;
    private boolean firstLoad = true;
    private CycleTimer dataLoader;

    /**
     * Created with the activity on the main thread, so delayed refresh tasks run there.
     */
    Handler handler = new Handler();
    /**
     * 列表头部的标签信息
     */
    private View headerView;

    /**
     * 重置分页位置
     */
    static void resetPageIndex(DiscoverTagDetailActivity activity) {
        // Makes the next page start again at item 0.
        activity.pageIndex = 0;
    }

    /**
     * 重置加载状态
     */
    static void resetLoadingState(DiscoverTagDetailActivity activity) {
        // Clears the flag that onResult sets when a page comes back short.
        activity.isLoading = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.discover_tag_detail_layout);
        context = this;

        //获取标签
        try {
            // Any failure reading the extra, including an Error, is printed and leaves tag null,
            // so the screen closes below.
            tag = (Tag) getIntent().getSerializableExtra("extra_tag");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        if (tag == null) {
            finish();
        } else {
            header = (HeaderView) findViewById(R.id.top_view);
            header.setLeftIcon(R.drawable.btn_back);
            header.setTitle(tag.getName());
            header.setClickListener(new DiscoverTagDetailFinishListener(this));
            if (headerView == null) {
                headerView = LayoutInflater.from(this).inflate(R.layout.discover_tag_tag_header_layout, null);
            }
            avatarView = (UserHeadCircleView) headerView.findViewById(R.id.head);
            avatarView.loadHead(tag.getIconUrl());
            titleText = (TextView) headerView.findViewById(R.id.name);
            titleText.setText(tag.getName()+"");
            postCountText = (TextView) headerView.findViewById(R.id.post_count);
            followerCountText = (TextView) headerView.findViewById(R.id.follow_count);
            descText = (TextView) headerView.findViewById(R.id.desc);
            // Shows the tag's description until request 46 returns and replaces it.
            descText.setText(tag.getDescription()+"");
            emptyView = (TextView) findViewById(R.id.empty_view);
            adapter = new DiscoverFeedAdapter(context, tag);
            pullRefreshList = (PullToRefreshListView) findViewById(R.id.tag_detail_refresh_list);
            pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
            pullRefreshList.setOnRefreshListener(new DiscoverTagDetailRefreshListener(this));//刷新回掉
            listView = pullRefreshList.getRefreshableView();
            // The info header is added only for a selected tag; the same flag picks searchtype 2
            // rather than 1 in loadFeed.
            if (tag.isSelected()) {
                listView.addHeaderView(headerView);
            }
            listView.setAdapter(adapter);
            // Image loading pauses during flings but not during slow scrolls.
            listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
            if (tag != null) {
                long tagId = tag.getId();
                // The tag detail reply refreshes the description and counts shown in the header.
                BusinessRequest tagRequest = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_DETAIL, this);
                tagRequest.params.put("tagid", tagId);
                tagRequest.callback = this;

                BusinessFacade.getInstance().submit(tagRequest);
                isScrollable = true;
            }

            // First page: pageIndex is 0 here, so this asks for idxbegin 0 to idxend 21, and
            // "down" makes onResult clear the adapter before adding the items.
            loadFeed(pageIndex, pageIndex + 21, "down");
            listView.setEmptyView(emptyView);
            loadingView = (PageLoadingView) findViewById(R.id.page_loading_view);
            findViewById(R.id.photograph).setOnClickListener(this);
            // Created last; onResume starts it once and onResult stops it.
            dataLoader = CycleTimer.create(new DiscoverTagDetailCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // firstLoad keeps later resumes from restarting the timer.
        if (firstLoad) {
            firstLoad = false;
            dataLoader.start();
        }
    }

    /**
     * 延迟500毫秒执行刷新任务
     */
    static void postRefreshDelayed(DiscoverTagDetailActivity activity, PullToRefreshBase refreshView) {
        // The runnable gets the activity and the refresh view, and it runs half a second after the
        // call on the handler's thread.
        activity.handler.postDelayed(new TagDetailRefreshRunnable(activity, refreshView), 500L);
    }

    /**
     * 分页加载分类下的列表
     *
     * @param start   开始加载index
     * @param end     结束加载index
     * @param scrollOrRefresh 更新还是刷新
     */
    final void loadFeed(int start, int end, String scrollOrRefresh) {
        String message = "加载feed列表:" + start + "," + end + ",表示：" + scrollOrRefresh;

        // This activity is the callback for both requests. requestId carries scrollOrRefresh back,
        // so onResult can tell "down", which replaces the list, from any other value, which
        // appends.
        BusinessRequest feedRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TAG_PO_LIST, this);
        feedRequest.params.put("myuid", Constants.getUserIDStr());
        feedRequest.params.put("searchtype", tag.isSelected() ? 2 : 1);
        feedRequest.params.put("tagid", tag.getId());
        feedRequest.params.put("tagname", tag.getName());
        feedRequest.params.put("commentcount", 3);
        feedRequest.params.put("upvotecount", 10);
        feedRequest.params.put("type", 0);
        feedRequest.params.put("idxbegin", start);
        feedRequest.params.put("idxend", end);
        feedRequest.params.put("sort", 6);//标签下帖子排序
        feedRequest.params.put("maxtuversion", 4);
        feedRequest.callback = this;
        feedRequest.requestId = scrollOrRefresh;
        BusinessFacade.getInstance().submit(feedRequest);
        isScrollable = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photograph) {
            // The gallery opens only when requireLogin returns true.
            if (NavigationUtils.requireLogin(this)) {
                NavigationUtils.openPhotoGallery(this, tag);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's items and the empty view's drawable before the activity is torn
        // down.
        if (adapter != null) {
            adapter.clearAll();
        }
        if (emptyView != null) {
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        super.onDestroy();
    }

    @Override
    public final void onResult(BusinessResult result) {
        // Any reply, feed or detail, ends the pull animation, clears isScrollable and stops the
        // timer.
        pullRefreshList.onRefreshComplete();
        isScrollable = false;
        dataLoader.stop();

        if (result.type == Constants.BUSINESS_CODE_TAG_PO_LIST) {
            ApiResponse response = (ApiResponse) result.data;
            if (response == null) {
                showEmptyView();
            } else {
                // A page with fewer than 22 items is taken as the last. For example, if pageIndex
                // is 44 and 10 items arrive, the end labels and isLoading are set, and pageIndex
                // becomes 54.
                if (response.items.size() < 22) {
                    ViewHelper.setRefreshLabels(pullRefreshList);
                    isLoading = true;
                }
                if ("down".equals(result.requestId)) {//刷新
                    adapter.clearItems();//清空列表
                }
                // pageIndex grows by the count received; only resetPageIndex sets it back.
                pageIndex += response.items.size();

                // An empty page shows the empty view only if the adapter is also empty, so items
                // already loaded stay on screen.
                if (response.items.size() == 0) {
                    showEmptyView();
                } else {
                    adapter.addItems(response.items);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (result.type == Constants.BUSINESS_CODE_ACTIVE_TAGINFO_DETAIL) {
            ApiResponse apiResponse = (ApiResponse) result.data;
            // A missing or empty reply leaves the header as it is.
            if (apiResponse != null && apiResponse.items.size() != 0) {
                // Only the first item is used. Per the notes below, photoCount holds the post count
                // and userCount the follower count.
                Tag tag = (Tag) apiResponse.items.get(0);
                if (tag != null) {
                    this.tag.setDescription(tag.getDescription());
                    this.tag.setPhotoCount(tag.getPhotoCount());//贴子数
                    this.tag.setUserCount(tag.getUserCount());//关注数

                    postCountText.setText(new StringBuilder().append(this.tag.getPhotoCount()).toString());
                    followerCountText.setText(new StringBuilder().append(this.tag.getUserCount()).toString());
                    // An empty description hides the text instead of leaving it blank.
                    if (TextUtils.isEmpty(this.tag.getDescription())) {
                        descText.setVisibility(View.GONE);
                    } else {
                        descText.setText(this.tag.getDescription());
                    }
                    // The photograph button is shown only for a tag that is not checked; nothing
                    // here hides it again.
                    if (!this.tag.isChecked()) {
                        findViewById(R.id.photograph).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 显示空
     */
    private void showEmptyView() {
        // Does nothing while the list has items; otherwise the message and icon depend on whether
        // the network is available.
        if (adapter.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkAvailable(context)) {
                emptyView.setText(R.string.empty_blank_status);
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_status_empty_status, 0, 0);
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setText(R.string.no_network_toast);
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_status_no_network, 0, 0);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
