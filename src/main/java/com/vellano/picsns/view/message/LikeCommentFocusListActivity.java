/*
 * Shows a pull-to-refresh list of message entries for one message type read from the launching
 * intent, and pages them from the server through BusinessFacade. onCreate maps the type, picks a
 * title and one of two adapters, then requests the first window. PullRefreshListener later calls
 * loadData with a window from offset to offset plus 21, tagged "down" to reload from zero or "up"
 * to append. onResult filters and expands the returned entries, adds them to the adapter and
 * advances offset. The loading flag is set on submit and cleared by a delayed task on the
 * main-thread handler, and PullRefreshListener checks it to drop overlapping pulls.
 */
package com.vellano.picsns.view.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vellano.picsns.R;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.model.Album;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own BusinessCallback, so replies arrive in onResult. It is also the header's
 * ItemClickListener, so header clicks arrive in onItemClick2.
 */
public class LikeCommentFocusListActivity extends HiActivity implements
        BusinessCallback, ItemClickListener {

    private MessageListAdapter adapter;
    private HeaderView header;
    /**
     * Static so LikeListAdapter can hand it to ImageLoader. It is rebuilt on each onCreate with
     * one placeholder for loading, failure and an empty URI, memory caching on and disk caching
     * off.
     */
    static DisplayImageOptions imageOptions;

    private Context context;
    private View emptyView;
    private TextView emptyText;
    /**
     * Sent to the server as "type" and used as a bit mask against each entry's type. It stays -1
     * until onCreate reads the intent extra.
     */
    private int msgType = -1;
    PullToRefreshListView pullListView = null;
    private ListView listView = null;

    /**
     * True from a submitted request until RefreshCompleteTask or RefreshTimeoutTask clears it. It
     * is package-visible so those tasks and PullRefreshListener can reach it.
     */
    boolean loading = false;
    /**
     * Number of entries added to the adapter, counted after splitting, since the last pull-down
     * reset. It is the start index of the next "up" page.
     */
    int offset = 0;

    /**
     * Sent as the request id and echoed back in the result. onResult clears the adapter only for
     * "down", so "down" replaces the list and "up" appends to it.
     */
    private final String upDirection = "up";
    private final String downDirection = "down";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
                .showImageOnFail(2130837952)
                .showImageOnLoading(2130837952)
                .showImageForEmptyUri(2130837952).resetViewBeforeLoading(true).build();

        msgType = getIntent().getIntExtra("msgtype", -1);
        // Types 2 and 32 are merged into 34 (2 | 32), so the title, adapter, request and filter
        // all use the combined value. For example, an intent with 32 requests type 34.
        if (msgType == 2 || msgType == 32) {
            msgType = 34;
        }
        setContentView(2130903070);
        // Empty-state icon edge in pixels is half the first value from ScreenUtil.getScreenWH,
        // capped at 320. For a value of 1080 that is min(320, 540) = 320.
        emptyIconSize = Math.min(320, ScreenUtil.getScreenWH(this)[0] / 2);

        header = (HeaderView) findViewById(R.id.header);
        // Types 1, 34, 4 and 16 each get their own title string, and any other value falls back to
        // a default string.
        String title = 1 == msgType ? getResources().getString(
                2131230775) : 34 == msgType ? getResources()
                .getString(2131230773) : 4 == msgType ? getResources()
                .getString(2131230779) : 16 == msgType ? getResources().getString(2131230750) :
                getResources()
                .getString(2131230770);
        header.setTitle(title);
        header.setLeftIcon(2130837569);
        header.setClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.message_listview);
        // BOTH enables pull-down and pull-up, which PullRefreshListener maps to reload and append.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = View.inflate(this, 2130903051, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        pullListView.setEmptyView(emptyView);
        pullListView.setOnRefreshListener(new PullRefreshListener(this));

        listView = pullListView.getRefreshableView();

        // Types 1 and 34 use LikeListAdapter, 4 and 16 use NoticeListAdapter, and any other type
        // also gets LikeListAdapter.
        if (1 == msgType || 34 == msgType){
            adapter = new LikeListAdapter(this, context);
        }else if (4 == msgType || 16 == msgType) {
            adapter = new NoticeListAdapter(this, context);
        }else {
            adapter = new LikeListAdapter(this, context);
        }
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.parseColor("#f5f5fa")));
        listView.setDividerHeight(ScreenUtil.dp2px(context, 1.0F));

        // Created once and reused, because loadData writes its params, callback and requestId on
        // each call. It must exist before the first loadData below.
        request = BusinessRequest.create(Constants.BUSINESS_CODE_MESSAGE, this);
        // The first page asks for indices 0 to 21 with "down", so the adapter is cleared before
        // the items are added.
        loadData(offset, offset + 21, downDirection);

    }

    @Override
    public final void onItemClick2(View v, int viewId) {
        // Only view id 1 is handled, and it closes the screen.
        if (viewId == 1) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Applied after super.finish, so every close, including the one from the header, gets this
        // transition.
        ActivityTransitions.applyTransition(this, 3);
    }

    private BusinessRequest request = null;

    private Handler handler = new Handler();
    private int emptyIconSize;

    /**
     * With no network it shows the offline text and icon, empties the adapter and, 500 ms later,
     * ends the pull animation through RefreshTimeoutTask without contacting the server. loading is
     * not set on this path.
     */
    public final void loadData(int idxBegin, int idxEnd, String direction) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            emptyText.setText(2131230976);
            Drawable icon = getResources().getDrawable(2130837596);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set
            // explicitly to the computed size.
            icon.setBounds(0, 0, emptyIconSize, emptyIconSize);
            emptyText.setCompoundDrawables(null, icon, null, null);
            if (adapter != null) {
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            }
            handler.postDelayed(new RefreshTimeoutTask(this), 500);
            return;
        }
        // Parameters overwrite those left on the shared request. For example, an "up" pull with
        // offset 21 asks for idxbegin 21 and idxend 42.
        request.params.put("myuid", UserSession.getUserId(context));
        request.params.put("type", msgType);
        request.params.put("restype", 7);
        request.params.put("shownumber", 5);
        request.params.put("idxbegin", idxBegin);
        request.params.put("idxend", idxEnd);
        request.callback = this;
        request.requestId = direction;
        BusinessFacade.getInstance().submit(request);
        // Set after submitting, and cleared only once RefreshCompleteTask runs after a reply.
        loading = true;
    }

    @Override
    public final void onResult(BusinessResult result) {
        // Posted before any checks, so the indicator ends and loading clears 350 ms later for
        // every result, including empty ones.
        handler.postDelayed(new RefreshCompleteTask(this), 350);
        if (result.type == Constants.BUSINESS_CODE_MESSAGE) {
            ApiResponse resp = (ApiResponse) result.data;
            // Missing or empty data returns before any clearing, so even a "down" reload keeps the
            // current rows and only refreshes the empty view.
            if (result.data == null || resp.items.size() == 0) {
                updateEmptyView();
                return;
            }

            // Unread counters are zeroed only when a non-empty page arrives. The bit test matches
            // 34 and any other type with bit 2 set.
            if (1 == msgType) {
                MessageUnreadCounter.getInstance(context).setLikeCount(0);
            } else if ((msgType & 2) == 2) {
                MessageUnreadCounter.getInstance(context).setCommentCount(0);
            } else if (4 == msgType) {
                MessageUnreadCounter.getInstance(context).setFocusCount(0);
            }

            // Only "down" clears, and it does so before the new items are added.
            if (downDirection.equals(result.requestId)) {
                adapter.clearItems();
            }

            List<Album> albums = new ArrayList<Album>();

            for (Album al : (ArrayList<Album>) resp.items) {
                Album album = null;
                // An entry passes only if all its type bits lie within msgType. With 34, types 2,
                // 32 and 34 pass and type 1 does not. A type of 0 always passes.
                if ((al.getType() & msgType) == al.getType()) {
                    if (1 == msgType) {
                        // one entry per user who liked
                        List<User> photos = al.getPhotos();
                        // For likes, an entry with several users becomes one copy per user, each
                        // sharing the cover, description, owner, time and name, so 3 users give 3
                        // rows. Entries with null photos, no users or one user pass through
                        // unchanged.
                        if (photos != null && photos.size() > 1) {
                            for (int i = 0; i < photos.size(); i++) {
                                album = new Album();
                                album.setType(msgType);
                                album.setCoverUrl(al.getCoverUrl());
                                album.setDescription(al.getDescription());
                                album.setOwnerId(al.getOwnerId());
                                album.setTime(al.getTime());
                                album.setName(al.getName());

                                List<User> us = new ArrayList<User>();
                                us.add(photos.get(i));
                                album.setPhotos(us);
                                albums.add(album);

                            }
                        } else {
                            albums.add(al);
                        }
                    } else {
                        albums.add(al);
                    }

                }

            }
            // Advances by the count after splitting, so a page holding one 3-user like entry moves
            // offset by 3.
            offset += albums.size();
            adapter.addItems(albums);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        // The empty view changes only when the adapter has no rows. Types 34, 4 and 1 get their
        // own text and icon. Any other type keeps the current text and has its top icon cleared,
        // since icon stays null.
        if (adapter == null || adapter.getCount() <= 0) {
            Drawable icon = null;
            if (msgType == 34) {
                emptyText.setText(2131230987);
                icon = getResources().getDrawable(2130837597);
            } else if (msgType == 4) {
                emptyText.setText(2131230980);
                icon = getResources().getDrawable(2130837595);
            } else if (msgType == 1) {//赞
                emptyText.setText(2131230986);
                icon = getResources().getDrawable(2130837599);
            }

            if (icon != null) {
                icon.setBounds(0, 0, emptyIconSize, emptyIconSize);
            }
            emptyText.setCompoundDrawables(null, icon, null, null);
        }
    }

}
