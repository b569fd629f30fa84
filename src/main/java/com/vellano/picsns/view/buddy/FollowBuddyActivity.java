/*
 * Shows a pull-to-refresh, paged list for the user given by the FOLLOW_OTHER_ID extra, with
 * FOLLOW_TYPE picking the content: types 1 and 2 use a FollowerAdapter and type 3 a
 * CommentAdapter. loadData asks the active adapter for items from offset to offset plus pageSize.
 * The adapter reports back through onLoadComplete, which advances offset, sets noMoreData, ends
 * the pull and fills in the empty view. FollowRefreshListener drives later loads, gated by
 * refreshing and noMoreData. Event types 16 and 32 are registered in onCreate and unregistered in
 * onDestroy, and onEvent relabels the affected visible row.
 */
package com.vellano.picsns.view.buddy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.business.ListenerEntry;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.model.Member;
import com.vellano.picsns.model.User;
import com.vellano.picsns.view.buddy.adapter.CommentAdapter;
import com.vellano.picsns.view.buddy.adapter.FollowerAdapter;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * EventListener receives the registry events, ItemClickListener receives the header's clicks, and
 * FollowLoadListener receives the adapters' page results.
 */
public class FollowBuddyActivity extends HiActivity implements EventListener,
        ItemClickListener, FollowLoadListener {

    private HeaderView header;

    /**
     * Id of the user whose list is shown. It is -1 when the extra is missing, which stops loadData
     * from loading anything.
     */
    private long otherId;

    /**
     * Items per request: 20 for types 1 to 3, otherwise left at 0.
     */
    private int pageSize;

    /**
     * Index of the next item to request. FollowRefreshListener resets it to 0 on pull-down, and
     * onLoadComplete adds each page's count.
     */
    int offset;

    PullToRefreshListView listView;

    private View emptyView;

    private TextView emptyText;

    /**
     * Types 1 and 2 load follow lists, type 3 loads invitations, and -1 means the extra was
     * absent.
     */
    private int followType;

    /**
     * Only the adapter matching followType is created; the other stays null. loadData and
     * onLoadComplete use that null to tell which adapter is active.
     */
    private FollowerAdapter followAdapter;

    private CommentAdapter inviteAdapter;

    /**
     * Kept so that onDestroy can unregister the same entries that onCreate registered.
     */
    private ListenerEntry followEventListener;

    private ListenerEntry cancelEventListener;

    /**
     * While this is true, FollowRefreshListener dismisses pulls instead of loading. onLoadComplete
     * and FollowRefreshDoneRunnable clear it.
     */
    boolean refreshing;

    /**
     * Set when a page comes back short. It blocks pull-up loads until a pull-down clears it.
     */
    boolean noMoreData;

    /**
     * Pixel size of the empty-view icon: half the screen width, capped at 320. A width of 1080
     * gives 320, and a width of 480 gives 240.
     */
    private int avatarSize;

    /**
     * Created with the activity; it posts the delayed refresh-complete runnables.
     */
    Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_listview);
        avatarSize = Math.min(320, ScreenUtil.getScreenWH(this)[0] / 2);
        listView = (PullToRefreshListView) this.findViewById(R.id.other_follow_listview);
        // BOTH lets the list be pulled down to reload and pulled up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = View.inflate(this, R.layout.empty_view, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
        listView.setEmptyView(emptyView);
        listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(
                R.color.gray_line)));
        listView.getRefreshableView().setDividerHeight(ScreenUtil.dp2px(this, 1));
        refreshing = false;
        offset = 0;
        noMoreData = false;
        listView.setOnRefreshListener(new FollowRefreshListener(this));
        Intent intent = getIntent();
        // Missing extras fall back to -1, which loadData treats as nothing to load.
        followType = intent.getIntExtra("FOLLOW_TYPE", -1);
        otherId = intent.getLongExtra("FOLLOW_OTHER_ID", -1);
        if (followType == 3) {
            pageSize = 20;
            inviteAdapter = new CommentAdapter(this);
            listView.setAdapter(inviteAdapter);
            inviteAdapter.setLoadListener(this);
        } else if (followType == 2||followType==1) {
            pageSize = 20;
            followAdapter = new FollowerAdapter(this);
            listView.setAdapter(followAdapter);
            followAdapter.setLoadListener(this);
        }
        loadData(listView);
        header = (HeaderView) this.findViewById(R.id.other_follow_header);
        header.setClickListener(this);
        header.setLeftIcon(R.drawable.arrow_back);
        User user = NavigationUtils.getAppSession(this);
        String no;
        // The session user's id decides which pronoun goes into the title format: the literal for
        // oneself when the list is one's own, and TA otherwise.
        if (otherId == user.getId()) {
            no = "我";
        } else {
            no = "TA";
        }
        if (followType == 1) {
            String text = String.format(getResources().getString(R.string.follow_header_sub), no);
            header.setTitle(text);
        } else if (followType == 2) {
            String text = String.format(getResources().getString(R.string.follow_header_add), no);
            header.setTitle(text);
        } else if (followType == 3) {
            String text = getResources().getString(R.string.follow_header_invite_my);
            header.setTitle(text);
        }
        // Both entries route to onEvent. Type 16 marks a user as followed, and 32 marks them as
        // not followed.
        followEventListener = new ListenerEntry(16, this);
        cancelEventListener = new ListenerEntry(32, this);
        ListenerRegistry.getInstance().register(followEventListener);
        ListenerRegistry.getInstance().register(cancelEventListener);
    }

    /**
     * Loads one page through the active adapter. The adapter later calls onLoadComplete with the
     * same refreshable so that the pull can be ended.
     */
    final void loadData(PullToRefreshBase refreshable) {
        // When offline, the screen shows the network message and icon and empties the active
        // adapter. It ends the pull 500 ms later through FollowRefreshDoneRunnable, which also
        // clears refreshing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            emptyText.setText(R.string.network_not_available);
            Drawable drawable = getResources().getDrawable(R.drawable.network_denied_icon);
            drawable.setBounds(0, 0, avatarSize, avatarSize);
            emptyText.setCompoundDrawables(null, drawable, null, null);
            if (inviteAdapter != null) {
                inviteAdapter.clear();
                inviteAdapter.notifyDataSetChanged();
            } else if (followAdapter != null) {
                followAdapter.clear();
                followAdapter.notifyDataSetChanged();
            }
            handler.postDelayed(new FollowRefreshDoneRunnable(this), 500);
            return;
        }
        // Without both extras, no adapter call is made.
        if (followType == -1 || otherId == -1) {
            return;
        }
        final int start = offset;
        // For example, offset 20 with pageSize 20 requests items 20 to 40.
        final int end = offset + pageSize;
        if (followType == 3) {
            inviteAdapter.loadComments(otherId, start, end, refreshable);
        } else if (followType == 2||followType==1) {
            followAdapter.loadPage(otherId, followType, start, end, refreshable);
        }
    }

    @Override
    public final void onItemClick2(View ui, int func) {
        // func 1 closes the screen; other values are ignored.
        if (func == 1) {
            this.finish();
        }
    }
    
    @Override
    public void finish() {
    	super.finish();
    	// Transition 3 is applied right after super.finish().
    	ActivityTransitions.applyTransition(this, 3);
    }

    @Override
    public final void onLoadComplete(int loadCount, PullToRefreshBase refreshable) {
        refreshing = false;
        // offset moves past whatever was loaded, so the next pull-up continues from there.
        offset += loadCount;
        if (refreshable != null) {
            refreshable.onRefreshComplete();
        }
        Drawable drawable = null;
        // A page counts as the last when it holds at most pageSize items. With pageSize 20, a
        // count of 20 or fewer sets noMoreData.
        if (loadCount < pageSize + 1) {
            noMoreData = true;
        }
        // The empty view gets a type-specific message and icon only when the active adapter is
        // empty. A type outside 1 to 3 leaves drawable null, which removes the top icon.
        if ((followAdapter != null && followAdapter.getCount() == 0)
                || (inviteAdapter != null && inviteAdapter.getCount() == 0)) {
            if (followType == 1) {
                emptyText.setText(R.string.no_followed);
                drawable = getResources().getDrawable(R.drawable.unfollow);
            } else if (followType == 2) {
                emptyText.setText(R.string.no_follow);
                drawable = getResources().getDrawable(R.drawable.nofollow);
            } else if (followType == 3) {
                emptyText.setText(R.string.no_invite);
                drawable = getResources().getDrawable(R.drawable.uninvite);
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, avatarSize, avatarSize);
            }
            emptyText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the registry from delivering events to this activity once it is
        // destroyed.
        ListenerRegistry.getInstance().unregister(followEventListener);
        ListenerRegistry.getInstance().unregister(cancelEventListener);
        super.onDestroy();
    }

    @Override
    public final void onEvent(int type, Object data) {
        if (listView != null) {
            // data carries the affected user's id as a Long.
            final long userId = (Long) data;
            boolean f = false;
            // Only type 16 sets the followed state; any other type clears it.
            if (type == 16) {
                f = true;
            }
            // Only follow lists (types 1 and 2) react to events; invitation lists ignore them.
            if (followType == 2
                    || followType == 1) {
                ListView listView2 = listView.getRefreshableView();
                // Only attached children are scanned, which means the rows currently on screen.
                int size = listView2.getChildCount();
                for (int ix = 0; ix < size; ix++) {
                    View view = listView2.getChildAt(ix);
                    if (view instanceof BuddyCommonListViewItem) {
                        BuddyCommonListViewItem listViewItem = (BuddyCommonListViewItem) view;
                        Member member = (Member) view.getTag();
                        // The first row whose tagged Member has this user id gets its flag and
                        // label updated, and the scan stops there.
                        if (member != null && member.getUser() != null && member.getUser().getId() == userId) {
                            member.setSelected(f);
                            String noneFollowing = getResources().getString(R.string.invite_title);
                            String isFollowing = getResources().getString(R.string.diy_titile_is_following);
                            listViewItem.setNameText(f ? isFollowing : noneFollowing, getResources()
                                    .getDrawable(R.drawable.buddy_comment_invite));
                            return;
                        }
                    }
                }
            }
        }
    }
}
