/*
 * Shows the home feed in a pull-to-refresh list. Once inflated, it submits a paged feed request
 * through BusinessFacade, and onResult merges the returned photos with locally stored feeds into
 * FeedListAdapter, advancing pageIndex by the number received. The requestId "down" marks a reload
 * from the top, which clears the adapter before refilling it. The package-level static helpers let
 * other classes reset pageIndex or isLoading, report a load error or start a load without reaching
 * the private members. Container events are applied either to the adapter or directly to the
 * visible card rows.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.LocalFeedDao;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Relation;
import com.vellano.picsns.util.CycleTimer;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.FeedViewListener;
import com.vellano.picsns.view.PoViewContainer;
import com.vellano.picsns.view.ViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 首页feed流展示
 */
public class FeedView extends PageableRelativeLayout implements BusinessCallback, FeedViewListener {

    /**
     * Kept from the constructor and used for strings, inflating the empty view, the local feed
     * query and analytics.
     */
    Context context;

    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    /**
     * Bound to the thread that constructs the view; loadFeeds sends it a message with what = 2
     * after each submit.
     */
    private Handler handler = new Handler();
    /**
     * A single request object is reused for every feed load, so each loadFeeds call overwrites its
     * params and requestId before submitting again.
     */
    private BusinessRequest request;
    FeedListAdapter adapter;
    TextView emptyText;
    int imageSize; //空视图图标的宽高像素
    /**
     * Built only by setListener and null until then, which is why onShow and onResult check it
     * before calling start or stop.
     */
    private CycleTimer presenter;

    /**
     * Moves paging back to the start; onResult only ever adds to pageIndex, so this is the only
     * way shown to rewind it.
     */
    static void resetPageIndex(FeedView view) {
        view.pageIndex = 0;
    }

    /**
     * Clears the flag that onResult sets to true when a page comes back with fewer than 22 items.
     */
    static void resetLoading(FeedView view) {
        view.isLoading = false;
    }

    /**
     * use for xml view inclusion
     */
    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * use for hand coding
     */
    public FeedView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The adapter and request must exist before onFinishInflate attaches the adapter and issues
     * the first load.
     */
    @Override
    protected final void init(Context context) {
        int screenW = ScreenUtil.getScreenWH(context)[0];
        // Half the screen width, capped at 320 pixels: a 1080-pixel-wide screen gives 320, and a
        // 480-pixel one gives 240.
        imageSize = Math.min(320, screenW / 2);
        adapter = new FeedListAdapter(getContext());
        // Passing this as the callback routes feed-list results to onResult.
        request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FEEDS_LIST, this);
    }

    /**
     * 加载失败：已有数据时弹出提示，否则在空视图中显示
     */
    static void showLoadError(FeedView view) {
        // With rows already on screen, only a toast appears and the list is kept; otherwise the
        // error text goes into the empty view.
        if (view.adapter != null && view.adapter.getCount() > 0) {
            ToastUtils.makeText(view.context, view.context.getString(2131230976)).show();
        } else {
            view.emptyText.setText(view.context.getString(2131230976) + "\n下拉刷新");
            Drawable topIcon = view.getResources().getDrawable(2130837596);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set first
            // to an imageSize square.
            topIcon.setBounds(0, 0, view.imageSize, view.imageSize);
            view.emptyText.setCompoundDrawables(null, topIcon, null, null);
        }
    }

    /**
     * Acts only while the adapter has no rows, so callers can call it whatever the result was,
     * without hiding loaded content.
     */
    private void showEmptyState() {
        if (adapter == null || adapter.getCount() <= 0) {
            emptyText.setText(context.getString(R.string.empty_view) + "\n下拉刷新");

            Drawable topIcon = getResources().getDrawable(R.drawable.ic_empty_sad);
            topIcon.setBounds(0, 0, imageSize, imageSize);
            emptyText.setCompoundDrawables(null, topIcon, null, null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        HeaderView header = (HeaderView) findViewById(R.id.headerView);
        header.setRightIcon(R.drawable.ic_po);
        header.setTitle(getContext().getString(R.string.tab_main));
        header.setClickListener(new FeedViewShareListener(this));

        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshList);
        // Lets both the pull-down and the pull-up gesture reach the refresh listener.
        pullToRefreshList.setMode(Mode.BOTH);
        // Inflated without a parent; setEmptyView hands it to the pull-to-refresh list, which
        // shows it while the adapter is empty.
        View emptyView = View.inflate(context, R.layout.empty_view, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty);
        pullToRefreshList.setEmptyView(emptyView);

        pullToRefreshList.setOnRefreshListener(new FeedViewRefreshListener(this));

        listView = pullToRefreshList.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The flags false and true pause image loading only while the list is flinging, not during
        // ordinary scrolling.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));

        // The first load asks for the window pageIndex to pageIndex + 21 (0 to 21 on a fresh view)
        // and is tagged "down", so onResult treats it as a reload.
        loadFeeds(pageIndex, pageIndex + 21, "down");
    }

    static void loadPage(FeedView view, int begin, int end, String name) {
        view.loadFeeds(begin, end, name);
    }

    /**
     * Fills the shared request and submits it; the answer comes back through onResult, which tells
     * reloads from appends by comparing requestId with "down".
     */
    private void loadFeeds(int begin, int end, String name) {
        String logText = "加载feed列表:" + begin + "," + end + ",表示：" + name;

        request.params.put("myuid", Constants.getUserIDStr());
        request.params.put("type", 7);
        request.params.put("longitude", 231.25);
        request.params.put("latitude", 12.25);
        request.params.put("commentcount", 3);
        request.params.put("upvotecount", 15);
        // The window of items asked for comes from the caller; the other params are sent with the
        // same fixed values on every load.
        request.params.put("idxbegin", begin);
        request.params.put("idxend", end);
        request.params.put("maxtuversion", 4);

        // Set again on every load because the same request object is reused.
        request.callback = this;
        request.requestId = name;
        BusinessFacade.getInstance().submit(request);

        isScrollable = true;//加载时候的加载提示可以正常出现
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    @Override
    public final void onResult(BusinessResult businessResult) {
        if (presenter != null) {
            presenter.stop(); //停止cycle
        }
        // The refresh indicator is ended for every result, before its type is checked, so a result
        // of another type still stops the spinner.
        pullToRefreshList.onRefreshComplete();
        isScrollable = false;//不要出现滚到底部的footer
        if (businessResult.type == Constants.BUSINESS_CODE_TOPIC_FEEDS_LIST) {
            ApiResponse items = (ApiResponse) businessResult.data;
            // Local feeds are read on every feed result and used in both branches below.
            ArrayList<Photo> localFeeds = LocalFeedDao.queryLocalFeeds(context);
            // With no server items, local feeds are appended only on a "down" load, and the
            // adapter is not cleared first; showEmptyState then acts only if there are still no
            // rows.
            if (items == null || items.items.size() == 0) {
                if (localFeeds == null || localFeeds.size() == 0) {
                    showEmptyState();
                } else {
                    if ("down".equals(businessResult.requestId)) {
                        adapter.addItems(localFeeds);
                        adapter.notifyDataSetChanged();
                    }
                    showEmptyState();
                }
            } else {
                // A page shorter than 22 items changes the refresh labels and sets isLoading,
                // which stays true until resetLoading clears it. For example, 10 returned items
                // set it.
                if (items.items.size() < 22) {
                    ViewHelper.setRefreshLabels(pullToRefreshList);
                    isLoading = true;
                }
                // A "down" reload empties the adapter and puts local feeds first, so the server
                // items appended below follow them.
                if ("down".equals(businessResult.requestId)) {
                    adapter.clear();
                    if (localFeeds != null) {
                        adapter.addItems(localFeeds);
                    }
                }
                // pageIndex grows by the server item count only, not by local feeds. For example,
                // a first page of 22 leaves it at 22, and a following page of 5 at 27.
                pageIndex += items.items.size();
                adapter.addItems(items.items);
                adapter.notifyDataSetChanged();
            }
        }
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
    public final void onStop() {

    }

    @Override
    public final void onShow(Object debug) {
        if (presenter != null) {
            presenter.start(); //开始cycle
        }
        // The CycleTimer above is started each time the page is shown, and onResult stops it when
        // a result arrives.
        setVisibility(View.VISIBLE);
        HiAnalytics.submitEvent(context, "2");

        // A Photo passed in is put at the top only when the list already has rows; with an empty
        // list it is dropped.
        if (debug instanceof Photo && adapter != null && listView != null && adapter.getCount() != 0) {
            //新数据加到最前面后直接置顶
            adapter.prependItem((Photo) debug);
            adapter.notifyDataSetChanged();
            scrollToTop();
        }
    }

    @Override
    public final void onHide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public final String getPageName() {
        return "po_list";
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onStart() {
        scrollToTop();
    }

    public final void scrollToTop() {
        // Jumps to the first row only when the adapter has at least two rows and the list's scaleY
        // is not 0; otherwise it does nothing.
        if (adapter != null && listView != null && adapter.getCount() > 0 && adapter.getCount() > 1 && listView.getScaleY() != 0) {
            listView.setSelection(0);
        }
    }

    /**
     * 用正式数据更新列表中id为-100的临时数据
     */
    public final void updateFeedItem(Photo feed) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        //找到非正式数据
        int count = adapter.getCount();
        Photo tmp = null;
        // Looks for the first item with id -100 whose share URL equals feed's; feed's share URL is
        // the receiver of equals, so it must not be null. tmp is reset on each mismatch, so it is
        // null after the loop when nothing matched.
        for (int i = 0; i < count; i++) {
            tmp = (Photo) adapter.getItem(i);
            if (tmp.getId() == -100 && feed.getShareUrl().equals(tmp.getShareUrl())) {
                break;
            } else {
                tmp = null;
            }
        }
        //复用已经存在的
        if (tmp != null) {
            // Cached tags are emptied so that tags derived from the temporary data do not outlive
            // the update.
            if (tmp.getCachedTags() != null) {
                tmp.getCachedTags().clear();
            }
            // Fields are copied onto the existing object, so the adapter keeps the same instance
            // at the same position; no notifyDataSetChanged is called here.
            tmp.setId(feed.getId());
            tmp.setDescription(feed.getDescription());
            tmp.setCreatedTime(feed.getCreatedTime());
            tmp.setCommentCount(feed.getCommentCount());
            tmp.setUpvoted(feed.isUpvoted());
            tmp.setUpvoteCount(feed.getUpvoteCount());
            tmp.setHeight(feed.getHeight());
            tmp.setWidth(feed.getWidth());
            tmp.setType(feed.getType());
            tmp.setCoverUrl(feed.getCoverUrl());
            tmp.setBigThumbUrl(feed.getBigThumbUrl());
            tmp.setImageUrl(feed.getImageUrl());
            // The feed's likers are added to those already on the item rather than replacing them.
            tmp.addAllLikers(feed.getLikers());
            tmp.setOwner(feed.getOwner());
        }
    }

    @Override
    public final void setListener(ContainerListener listener) {
        // Wraps the container listener in a CycleTimer; onShow starts it and onResult stops it.
        presenter = CycleTimer.create(listener);
    }

    /**
     * 把列表前面id不大于0的未转正数据交给PoMainActivity重新发送
     */
    public final void notifyMainActivity() {
        // Items are resent from the top until the first one with id > 0. For ids [-100, -100, 57,
        // -100], the first two are sent and the last is never reached. getContext() must be a
        // PoMainActivity or the cast fails.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Photo photo = (Photo) adapter.getItem(i);
            if (photo.getId() > 0) {
                break;
            }
            PoMainActivity.sendPo(photo, (PoMainActivity) getContext());
        }
    }

    @Override
    public final void dispatchEvent(int eventId, Object data) {
        // Every event is ignored while there is no adapter or when data is null.
        if (adapter == null || data == null) {
            return;
        }
        switch (eventId) {
            case 1:
            case 2: {
                // The Relation's updated time is used as the target photo id and its title as the
                // comment text; the comment is shown locally without being posted.
                Relation relation = (Relation) data;
                addCommentToItem(relation.getUpdatedTime(), relation.getTitle(), false);
                break;
            }
            case 64: {
                // data must be a Long photo id here; the row is removed only when the adapter has
                // rows.
                long id = (Long) data;
                if (adapter.getCount() != 0) {
                    adapter.removeItemById(id);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 16:
            case 32: {
                // data is a Long user id; event 16 sets the owner's verified flag and the card's
                // like state to true, event 32 sets both to false.
                boolean isClickLike = eventId == 16;
                long userId = (Long) data;
                // Only rows currently attached to the ListView are visited, so photos scrolled off
                // screen are not updated by this branch.
                int count = listView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = listView.getChildAt(i);
                    if (!(v instanceof FeedListViewItemCardView)) {
                        continue;
                    }
                    FeedListViewItemCardView card = (FeedListViewItemCardView) v;
                    Photo photo = (Photo) card.getTag();
                    if (photo != null && photo.getOwner() != null && photo.getOwner().getId() == userId) {
                        photo.getOwner().setVerified(isClickLike);
                        card.setLikeState(isClickLike, true);
                    }
                }
                break;
            }
            case 4:
            case 8: {
                Photo item = (Photo) data;
                // data is a Photo; event 4 wants the current user among the photo's entries, event
                // 8 wants them absent.
                boolean isLikeEvent = eventId == 4;
                int count = listView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = listView.getChildAt(i);
                    if (!(v instanceof FeedListViewItemCardView)) {
                        continue;
                    }
                    FeedListViewItemCardView card = (FeedListViewItemCardView) v;
                    Photo photo = (Photo) card.getTag();
                    if (photo != null
                            && photo.getId() == item.getId()
                            && item.getId() > 0) {

                        // The card is clicked only when its state differs from the event. For
                        // example, event 4 with the current user not yet in the entries triggers
                        // the click, and the search stops at the first matching card either way.
                        boolean isLikeState = isLikeEvent && photo.containsEntry(Constants.getUserIDLong());
                        boolean isDislikeState = !isLikeEvent && !photo.containsEntry(Constants.getUserIDLong());

                        if (isLikeState || isDislikeState) {
                            //状态已一致，不再触发点击
                            break;
                        }
                        card.triggerClick();
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 把评论添加到对应po的卡片上，postUpdateRequest为true时同时提交到服务器
     */
    public final void addCommentToItem(long id, String comment, boolean postUpdateRequest) {
        // Does nothing unless a user is logged in.
        if (!NavigationUtils.isLoggedIn(getContext())) {
            return;
        }
        // Only visible rows are searched, and only the first row with a matching id is changed; if
        // none is visible, no comment request is sent either.
        int count = listView.getChildCount();
        Photo photo;
        for (int i = 0; i < count; i++) {
            View v = listView.getChildAt(i);
            if (!(v instanceof FeedListViewItemCardView)) {
                continue;
            }
            FeedListViewItemCardView row = (FeedListViewItemCardView) v;
            photo = (Photo) row.getTag();
            // Every visible FeedListViewItemCardView row is expected to carry a non-null Photo
            // tag.
            if (photo.getId() == id) {
                if (postUpdateRequest) {
                    BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_POST_COMMENT, this);
                    request.callback = this;
                    request.params.put("poid", id);
                    request.params.put("uid", Constants.getUserIDStr());
                    request.params.put("content", comment);
                    BusinessFacade.getInstance().submit(request);
                }

                //本地先行显示这条评论
                Relation relation = new Relation();
                // The current time stands in as the comment's id and creation time until server
                // data replaces it.
                relation.setId(System.currentTimeMillis());
                relation.setTitle(comment);
                relation.setCreatedTime(System.currentTimeMillis());
                // The application context must be a PoApplication; its session user becomes the
                // comment's author.
                relation.setUser(((PoApplication) getContext().getApplicationContext()).getSession());
                // The photo data is kept in step with the row: the relation goes first in its
                // likers and the comment count rises by one.
                photo.addLikerFirst(relation);
                photo.setCommentCount(photo.getCommentCount() + 1);
                row.addComment(relation);
                return;
            }
        }
    }

    /**
     * 把feed页面加入容器
     */
    public static void attachTo(Context context, PoViewContainer viewContainer) {
        View.inflate(context, R.layout.v_feed_list, viewContainer);
        // The layout must contain a FeedView with id feed_view, since it is looked up and cast
        // after inflation into the container.
        FeedView page = (FeedView) viewContainer.findViewById(R.id.feed_view);
        // Both -1 values are MATCH_PARENT, so the page fills the container.
        page.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        viewContainer.addPage(page);
    }
}
