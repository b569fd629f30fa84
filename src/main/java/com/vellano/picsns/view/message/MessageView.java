package com.vellano.picsns.view.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.model.Album;
import com.vellano.picsns.util.CycleTimer;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.FeedViewListener;
import com.vellano.picsns.view.PoViewContainer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageView extends RelativeLayout implements BusinessCallback,
        FeedViewListener {
    private HeaderView header;
    private PullToRefreshListView pullListView = null;
    private ListView listView = null;
    private MessageAdapter adapter = null;
    private CycleTimer controller;

    long lastFetchTime = 0;
    private long requestTime = 0;
    boolean loading = false;
    protected boolean paused = false;

    private Runnable resetLoadingTask = new ResetLoadingTask(this);
    private Runnable reloadTask = new MessageRefreshRunnable(this);
    private Handler handler = new Handler();

    Context context;

    public MessageView(Context context) {
        super(context);
        this.context = context;
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void onPause() {
    }

    public final void refreshAdapter() {
        if (adapter != null && !loading) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDetach() {
        handler.removeCallbacks(resetLoadingTask);
        handler.removeCallbacks(reloadTask);
    }

    @Override
    public final void onShow(Object param) {
        if (controller != null) {
            controller.start();
        }
        setVisibility(View.VISIBLE);
        HiAnalytics.submitEvent(context, "4");
        if ((adapter == null || adapter.getCount() == 0)) {
            handler.postDelayed(reloadTask, 500);
        }
    }

    @Override
    public final void onHide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public final String getPageName() {
        return "message";
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public static void attachTo(Context ctx, PoViewContainer lo) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        View.inflate(ctx, 2130903149, lo);
        MessageView view = (MessageView) lo.findViewById(R.id.message_view);
        view.setLayoutParams(params);
        lo.addPage(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = (HeaderView) findViewById(R.id.header);
        header.setTitle(getResources().getString(2131230770));

        pullListView = (PullToRefreshListView) findViewById(R.id.message_listview);
        pullListView.setOnRefreshListener(new MessageRefreshListener(this));
        listView = pullListView.getRefreshableView();
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(new ColorDrawable(Color.parseColor("#f5f5fa")));
        listView.setDividerHeight(ScreenUtil.dp2px(context, 1.0F));
        adapter = new MessageAdapter(this, context);
        listView.setAdapter(adapter);
        loadAll();

    }

    @Override
    public final void onResume() {
        boolean connected = NetworkUtils.isNetworkAvailable(context);
        if (!loading && connected) {
            loadAll();
        } else {
            if (pullListView != null) {
                pullListView.onRefreshComplete();
            }
            if (!connected) {
                handler.post(new ShowToastRunnable(this));
            }
        }
    }

    private void loadAll() {
        // load like, comment and type 4 messages
        loadPage(60, "identity_other_than_sys_notice", 1 | 2 | 4);
        // load notice
        loadPage(30, "identity_sys_notice", 8 | 16);
    }

    @Override
    public final void onResult(BusinessResult result) {
        if (controller != null) {
            controller.stop();
        }
        this.pullListView.onRefreshComplete();
        handler.post(resetLoadingTask);
        if (result.type == Constants.BUSINESS_CODE_MESSAGE) {
            int apv = 0, acm = 0, afl = 0;

            adapter.addItem(new Album(-3L));
            adapter.addItem(new Album(-2L));
            adapter.addItem(new Album(-1L));

            if (result.data == null) {
                return;
            }
            ApiResponse resp = (ApiResponse) result.data;
            if (resp.items.size() == 0) {
                return;
            }

            while (resp.items.size() > 0) {
                Album album = (Album) resp.items.remove(0);
                int type = album.getType();
                if (type == 2 || type == 32) {
                    // 评论、AT数
                    if (album.getPhotoCount() == 0) {
                        acm++;
                    }
                    continue;
                } else if (type == 1) {
                    // 赞数
                    if (album.getPhotoCount() == 0) {
                        apv++;
                    }
                    continue;
                } else if (type == 4) {
                    if (album.getPhotoCount() == 0) {
                        afl++;
                    }
                    continue;
                }

                if (type == 8
                        || type == 16) {
                    adapter.addItem(album);
                }
            }
            MessageUnreadCounter.getInstance(context).setLikeCount(
                    MessageUnreadCounter.getInstance(context).getLikeCount()
                            + apv);
            MessageUnreadCounter.getInstance(context).setCommentCount(
                    MessageUnreadCounter.getInstance(context).getCommentCount()
                            + acm);
            MessageUnreadCounter.getInstance(context).setFocusCount(
                    MessageUnreadCounter.getInstance(context).getFocusCount()
                            + afl);

            adapter.notifyDataSetChanged();
        }
    }

    private void loadPage(int num, String direction, int type) {
        BusinessRequest request = BusinessRequest
                .create(Constants.BUSINESS_CODE_MESSAGE, this);
        request.params.put("myuid", UserSession.getUserId(context));
        request.params.put("type", type);
        request.params.put("restype", 7);
        request.params.put("shownumber", 5);
        request.params.put("idxbegin", 0);
        request.params.put("idxend", num);
        request.callback = this;
        request.requestId = direction;
        BusinessFacade.getInstance().submit(request);
        loading = true;
        requestTime = System.currentTimeMillis();
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onStart() {
        if (adapter == null || listView == null || adapter.getCount() <= 0
                || loading) {
            return;
        }

        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    @Override
    public final void setListener(ContainerListener host) {
        controller = CycleTimer.create(host);
    }

    @Override
    public final void dispatchEvent(int type, Object param) {
    }

    @Override
    public final void release() {
        onDetach();
    }
}
