/*
 * Base for the discover feed pages. It binds a Tag, builds one BusinessRequest whose kind and sort
 * depend on the tag id, and submits feed requests over a 21-wide index window through
 * BusinessFacade; the results come back to onResult. onPullDown restarts from index 0 and onPullUp
 * continues from startIndex, while the requesting flag blocks a second request until onResult
 * clears it. Five EventObserver instances join the shared EventBus at construction and stay there
 * until release, and business events reach the overridable hooks only while the adapter holds
 * items. Subclasses supply the adapter and the data loading.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.EventBus;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.business.EventObserver;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.util.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class DiscoverBasicView extends PageableRelativeLayout implements BusinessCallback, EventListener {
    protected Tag tag;

    private EventObserver event4Observer;
    private EventObserver event8Observer;
    private EventObserver event16Observer;
    private EventObserver event32Observer;
    private EventObserver event64Observer;

    protected boolean loaded;
    protected ListAdapter adapter;
    protected PullToRefreshBase refreshView;
    protected AdapterView adapterView;
    private View emptyView;

    protected BusinessRequest request;
    /**
     * One-shot flag. requestFeed copies it into the request and then resets it to false, so only
     * the next request after bindTag asks for replacement.
     */
    protected boolean replaceData;
    protected Handler handler;

    protected PageListener pageListener;
    protected RefreshListener refreshListener;
    /**
     * dispatchPageReady needs both flags true, plus a page listener. onResult sets responded.
     */
    protected boolean resumed;
    protected boolean responded;

    /**
     * Sent as the sort parameter. bindTag sets 7 or 6, and the -200 branch keeps the earlier
     * value, which is 0 on a fresh view.
     */
    protected int sortType;
    /**
     * Sent as isnolybest only for ordinary tags, so setNolyBest must be called before requestFeed
     * builds the request.
     */
    private boolean nolyBest = false;

    public DiscoverBasicView(Context context) {
        super(context);
        initEventObservers();
    }

    public DiscoverBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEventObservers();
    }

    public DiscoverBasicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEventObservers();
    }

    /**
     * Every constructor calls this, so each instance starts unloaded and without a response and is
     * on the EventBus. release unregisters the same five observers.
     */
    private void initEventObservers() {
        this.resumed = false;
        this.loaded = false;
        this.handler = new Handler();
        this.responded = false;
        this.event4Observer = new EventObserver(4, this);
        this.event8Observer = new EventObserver(8, this);
        this.event16Observer = new EventObserver(16, this);
        this.event32Observer = new EventObserver(32, this);
        this.event64Observer = new EventObserver(64, this);
        EventBus.getInstance().register(this.event4Observer);
        EventBus.getInstance().register(this.event8Observer);
        EventBus.getInstance().register(this.event16Observer);
        EventBus.getInstance().register(this.event32Observer);
        EventBus.getInstance().register(this.event64Observer);
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    /**
     * This overloads View.setTag(Object) rather than overriding it, and it always reloads with
     * replacement.
     */
    public void setTag(Tag tagInfo) {
        bindTag(tagInfo, true);
    }

    /**
     * Replaces the request object for the new tag and at once asks for the window starting at
     * startIndex, labelled down. tagInfo must not be null, because its id is read immediately.
     * Example: an ordinary tag with startIndex 0 gets request kind 14 and sortType 6, and asks for
     * indexes 0 to 21.
     */
    public final void bindTag(final Tag tagInfo, boolean reloadData) {
        this.tag = tagInfo;
        long tagId = this.tag.getId();
        if (tagId == -100) {
            this.request = BusinessRequest.create(47, this);
            this.sortType = 7;
        } else if (tagId == -200) {
            this.request = BusinessRequest.create(43, this);
        } else {
            this.request = BusinessRequest.create(14, this);
            this.sortType = 6;
        }

        this.replaceData = reloadData;
        this.requestFeed(this.startIndex, this.startIndex + 21, "down");
    }

    /**
     * Finds the pull-to-refresh widget, allows pulling from both ends and installs the adapter
     * from createAdapter on its inner AdapterView. An empty view stored earlier by setEmptyView2
     * can only be attached once refreshView exists, so it is applied here.
     */
    protected void setupRefreshView(View parent, boolean hasEmptyView) {
        this.refreshView = (PullToRefreshBase) parent.findViewById(2131100100);
        this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        this.refreshView.setOnRefreshListener(new PullRefreshListener(this));
        this.adapterView = (AdapterView) this.refreshView.getRefreshableView();
        this.adapterView.setAdapter(createAdapter());

        this.refreshAdapter();

        if (emptyView != null) {
            this.setEmptyView2(emptyView);
        }
    }

    public abstract ListAdapter createAdapter();

    /**
     * Fills the shared request's params and submits it. With a null tag nothing is sent and
     * requesting keeps its value. The same params map is written on every call, so each call
     * overwrites the values from the previous one.
     */
    protected void requestFeed(int begin, int end, String from) {
        if (tag != null) {
            String message = "加载Feed列表-> begin: " + begin + ", end: " + end + ", 标识：" + from;

            request.params.put("myuid", LoginUtils.getUserId(getContext()));
            request.params.put("type", 0);
            request.params.put("commentcount", 3);
            request.params.put("upvotecount", 10);
            request.params.put("idxbegin", begin);
            request.params.put("idxend", end);
            request.params.put("maxtuversion", Constants.RESOURCE_PACKAGE_VERSION);

            // The parameters depend on the tag id. -200 sends only a location, -100 adds sort and
            // followinfo, and every other tag is searched by id and name, with searchtype 2 for
            // custom tags and 1 otherwise.
            long tagId = tag.getId();
            if (tagId == -200) {
                request.params.put("longitude", 231.25);
                request.params.put("latitude", 12.25);
            } else if (tagId == -100) {
                request.params.put("longitude", 231.25);
                request.params.put("latitude", 12.25);
                request.params.put("sort", sortType);
                request.params.put("followinfo", 1);
            } else {
                request.params.put("searchtype", tag.isCustom() ? 2 : 1);
                request.params.put("tagid", tag.getId());
                request.params.put("tagname", tag.getName());
                request.params.put("sort", sortType);
                request.params.put("isnolybest", nolyBest ? 1 : 0);
            }

            request.callback = this;
            request.requestId = from;
            request.notifyOnResult = true;

            request.replaceData = replaceData;
            // Without network, a request that would append is turned into a replacing one.
            if (!replaceData) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    request.replaceData = true;
                }
            }
            // Consumed here, so later pages append unless bindTag sets the flag again.
            replaceData = false;

            // onResult clears this flag. onPullDown and onPullUp refuse to start another request
            // while it is set.
            requesting = true;
            BusinessFacade.getInstance().submit(request);
        }
    }

    /**
     * Records that a response has arrived, which dispatchPageReady needs, stops the pull indicator
     * and clears requesting so the next pull can submit.
     */
    @Override
    public void onResult(BusinessResult response) {
        this.responded = true;
        if (this.refreshView != null) {
            this.refreshView.onRefreshComplete();
        }
        requesting = false;
    }

    /**
     * The refresh listener is told first, even when no request follows. During a request the
     * gesture is only ended after a delay; otherwise paging restarts at index 0 with endReached
     * cleared, asking for 0 to 21.
     */
    protected final void onPullDown(PullToRefreshBase refreshView) {
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }

        if (requesting) {
            this.finishRefreshDelayed(refreshView);
        } else {
            this.startIndex = 0;
            this.endReached = false;
            this.requestFeed(startIndex, startIndex + 21, "down");
        }
    }

    /**
     * Blocked while a request is running and once endReached is set. Otherwise it asks for the
     * window at startIndex, so startIndex 42 gives 42 to 63, with requestId up.
     */
    protected final void onPullUp(PullToRefreshBase refreshView) {
        if (this.refreshListener != null) {
            RefreshListener listener = this.refreshListener;
        }

        if (requesting || endReached) {
            this.finishRefreshDelayed(refreshView);
        } else {
            this.requestFeed(this.startIndex, this.startIndex + 21, "up");
        }
    }

    /**
     * Posts FinishRefreshTask on the view's handler 500 ms later. With a null widget nothing is
     * posted.
     */
    private void finishRefreshDelayed(final PullToRefreshBase refreshView) {
        if (refreshView != null) {
            Handler refreshHandler = this.handler;
            FinishRefreshTask task = new FinishRefreshTask(this, refreshView);
            refreshHandler.postDelayed(task, 500);
        }
    }

    public final View getEmptyView() {
        return this.emptyView;
    }

    /**
     * Keeps the view even before refreshView exists, so setupRefreshView can attach it later. List
     * and waterfall widgets attach it through different calls, and any other widget type only
     * keeps the reference.
     */
    public final void setEmptyView2(View view) {
        this.emptyView = view;
        if (this.refreshView != null) {
            if (this.refreshView instanceof PullToRefreshListView) {
                ((PullToRefreshListView) this.refreshView).setEmptyView(view);
            } else if (this.refreshView instanceof PullToRefreshWaterfallFlowLayout) {
                ((PullToRefreshWaterfallFlowLayout) this.refreshView).attachEmptyView(view);
            }
        }
    }

    /**
     * Only ListView and WaterfallFlowLayout accept headers. With any other or a null adapterView
     * the header is dropped.
     */
    public final void addHeaderView2(View header) {
        if (this.adapterView instanceof ListView) {
            ((ListView) this.adapterView).addHeaderView(header);
        } else if (this.adapterView instanceof WaterfallFlowLayout) {
            ((WaterfallFlowLayout) this.adapterView).addHeaderView(header);
        }
    }

    /**
     * A list jumps to position 0 only when it has items. After release adapterView is null and
     * neither branch runs.
     */
    public final void scrollToTop() {
        if (adapterView instanceof ListView) {
            if (adapter != null && adapterView != null && adapter.getCount() > 0) {
                adapterView.setSelection(0);
            }
        } else if (adapterView instanceof WaterfallFlowLayout) {
            ((WaterfallFlowLayout) adapterView).scrollToTop();
        }
    }

    /**
     * Must run when the view is discarded, or the EventBus keeps all five observers. It drops the
     * widget references and disables the current request, so restartRefresh, which needs
     * refreshView, must not be called afterwards.
     */
    public void release() {
        EventBus.getInstance().unregister(this.event4Observer);
        EventBus.getInstance().unregister(this.event8Observer);
        EventBus.getInstance().unregister(this.event16Observer);
        EventBus.getInstance().unregister(this.event32Observer);
        EventBus.getInstance().unregister(this.event64Observer);
        if (this.emptyView != null) {
            this.emptyView = null;
        }

        if (this.refreshView != null) {
            this.refreshView = null;
        }

        if (this.adapterView != null) {
            this.adapterView = null;
        }

        if (this.request != null) {
            this.request.enabled = false;
        }
    }

    /**
     * Requires adapter to be non-null.
     */
    public final boolean isAdapterEmpty() {
        return this.adapter.isEmpty();
    }

    /**
     * Only BaseAdapter instances can be notified. Other ListAdapter types are left as they are.
     */
    public final void refreshAdapter() {
        if (this.adapter != null && this.adapter instanceof BaseAdapter) {
            ((BaseAdapter) this.adapter).notifyDataSetChanged();
        }
    }

    public abstract void loadData(boolean replace);

    /**
     * Posts a PostRefreshTask carrying the replace flag on the view's handler after 200 ms.
     */
    public final void postRefresh(boolean replace) {
        Handler refreshHandler = this.handler;
        PostRefreshTask task = new PostRefreshTask(this, replace);
        refreshHandler.postDelayed(task, 200);
    }

    /**
     * Requires setupRefreshView to have run. It sets the pull mode to start and clears requesting
     * before deferring through postRefresh.
     */
    public final void restartRefresh(boolean replace) {
        this.refreshView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.requesting = false;
        this.postRefresh(replace);
    }

    /**
     * Fires only when a listener is set, the page is resumed and a response has arrived. In any
     * other case the call is dropped, not queued.
     */
    protected final void dispatchPageReady() {
        if (this.pageListener != null && this.resumed && this.responded) {
            this.pageListener.onPageReady();
        }
    }

    protected void onLongEvent(long value) {

    }

    @Override
    public final void onBusinessEvent(int eventType, Object data) {
        // Events that arrive while the adapter is null or empty are dropped, so the hooks only see
        // changes to a populated list. Types 4 and 16 pass added as true, and 8 and 32 pass false.
        if (this.adapter != null && this.adapter.getCount() > 0) {
            switch (eventType) {
                case 4:
                    this.onItemChanged(true, (Photo) data);
                    break;
                case 8:
                    this.onItemChanged(false, (Photo) data);
                    break;
                case 16:
                    // Types 16, 32 and 64 expect a Long payload, and 4 and 8 expect a Photo.
                    // Any other payload type throws ClassCastException.
                    this.onIdChanged(true, ((Long) data).longValue());
                    break;
                case 32:
                    this.onIdChanged(false, ((Long) data).longValue());
                    break;
                case 64:
                    this.onLongEvent(((Long) data).longValue());
            }
        }

    }

    protected void onIdChanged(boolean added, long id) {
    }

    protected void onItemChanged(boolean added, Photo item) {
    }

    /**
     * Tag id -100 gets DiscoverFeaturedView and every other id gets DiscoverOtherView. tagInfo
     * must not be null.
     */
    public static DiscoverBasicView createFor(Context context, Tag tagInfo) {
        return tagInfo.getId() == -100 ? DiscoverFeaturedView.create(context, tagInfo) : DiscoverOtherView.create(context, tagInfo);
    }

    public final void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public final void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public final void setNolyBest(boolean noly) {
        this.nolyBest = noly;
    }

    public final boolean isRequesting() {
        return requesting;
    }

    public final PullToRefreshBase getRefreshView() {
        return refreshView;
    }
}
