/*
 * Renders one photo feed card. The Photo is bound through the view's tag, and every handler reads
 * it back from there. A caller inflates the card, sets the tag and calls setViewMode, then calls
 * bindData and the setters. Modes 1, 2 and 3 change which parts are shown and how many comments
 * fit. Clicks go through onClick, which first requires login. Like and follow actions change the
 * model and the views right away, dispatch a ListenerRegistry event and submit a request whose
 * reply onResult ignores. While the card is attached to a window, it listens for upload-state
 * broadcasts.
 */
package com.vellano.picsns.core.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.PoApplication;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.PhotoRef;
import com.vellano.picsns.model.Relation;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.User;
import com.vellano.picsns.core.ImageLoader;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.TimeFormat;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.feeds.FeedSelectCallback;
import com.vellano.picsns.view.feeds.PoCommentVerticalLinearView;

import java.util.ArrayList;

public class FeedListViewItemCardView extends RelativeLayout implements
        View.OnClickListener, View.OnTouchListener, BusinessCallback {
    /**
     * likeAnim plays on heartImage, for the follow button and for setLikeState with animation. Its
     * listener is set in onFinishInflate.
     */
    private Animation likeAnim = null;

    /**
     * toggleLike plays likeInAnim and likeCancelAnim on likeIcon. commentAnim and hideAnim are
     * only reset there, never started in this class.
     */
    private Animation likeInAnim = null;
    private Animation likeCancelAnim = null;
    private Animation commentAnim = null;
    private Animation hideAnim = null;

    private UserHeadCircleView userHead;
    TextView likeButton;
    private TextView likeCountText;
    private TextView nicknameText;
    private PoCommentVerticalLinearView commentListView;
    private TextView moreCommentsText;
    private PoLikeHorizontalUserHeadView likeUsersView;
    ImageView heartImage;
    PoPreviewView previewView;
    private View actionFooter;
    private TextView likeCountTextRight;
    private TextView timeText;
    private View commentButton;
    private View shareButton;
    private View reportButton;
    private View deleteView;
    private TextView titleText;
    private View flagView;
    private ImageView likeIcon;
    private ImageView commentIcon;
    private TextView tagsText;
    /**
     * The dialog is built on the first share click and reused for every later share.
     */
    private ImageActionMenu shareDialog;
    // 1: simple mode, 2: game mode, 3: profile mode
    int viewMode = 1;
    /**
     * Field initializers run after the RelativeLayout constructor, so getContext() already returns
     * the context here. onTouch feeds every touch on previewView to this detector.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new FeedCardGestureListener(this));
    /**
     * The receiver is registered only between onAttachedToWindow and onDetachedFromWindow.
     */
    private BroadcastReceiver uploadReceiver = new UploadStateReceiver(this);

    public FeedListViewItemCardView(Context context) {
        super(context);
    }

    public FeedListViewItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Every view lookup happens here, so each setter below works only after inflation. An id
        // missing from the layout would leave its field null.
        super.onFinishInflate();
        likeAnim = AnimationUtils.loadAnimation(getContext(),
                2130968589);
        likeAnim.setAnimationListener(new FlipAnimationListener(this));
        likeInAnim = AnimationUtils.loadAnimation(getContext(),
                2130968591);
        likeCancelAnim = AnimationUtils.loadAnimation(getContext(),
                2130968597);
        commentAnim = AnimationUtils.loadAnimation(getContext(),
                2130968590);
        hideAnim = AnimationUtils.loadAnimation(getContext(),
                2130968596);
        previewView = (PoPreviewView) findViewById(R.id.po_preview);
        userHead = (UserHeadCircleView) findViewById(R.id.user_head);
        titleText = (TextView) findViewById(R.id.po_title_text);
        timeText = (TextView) findViewById(R.id.po_time_text);
        nicknameText = (TextView) findViewById(R.id.po_nickname_text);
        likeCountText = (TextView) findViewById(R.id.po_like_count_text);
        likeButton = (TextView) findViewById(R.id.like_button);
        likeUsersView = (PoLikeHorizontalUserHeadView) findViewById(R.id.head_list);
        commentListView = (PoCommentVerticalLinearView) findViewById(R.id.comment_list);
        moreCommentsText = (TextView) findViewById(R.id.more_comment_text);
        commentButton = findViewById(R.id.comment_button);
        likeCountTextRight = (TextView) findViewById(R.id.like_count_text_right);
        shareButton = findViewById(R.id.share_button);
        reportButton = findViewById(R.id.report_button);
        actionFooter = findViewById(R.id.action_footer);
        deleteView = findViewById(R.id.feed_card_delete);
        flagView = findViewById(R.id.gallery_po_flag);
        tagsText = (TextView) findViewById(R.id.po_tags);
        tagsText.setMovementMethod(LinkMovementMethod.getInstance());

        commentButton.setOnClickListener(this);
        likeCountTextRight.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeUsersView.setOnClickListener(this);
        moreCommentsText.setOnClickListener(this);
        userHead.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        likeCountText.setOnClickListener(this);
        previewView.setOnTouchListener(this);
        // The comment list gets a listener only when the hosting context implements
        // FeedSelectCallback.
        if (getContext() instanceof FeedSelectCallback) {
            commentListView.setListener((FeedSelectCallback) getContext());
        }
        previewView.setClickable(true);
        previewView.setCard(this);
        likeIcon = (ImageView) findViewById(R.id.like_icon);
        commentIcon = (ImageView) findViewById(R.id.comment_icon);
        heartImage = (ImageView) findViewById(R.id.like_animation_image);
        // The heart overlay stays hidden until likeAnim plays on it.
        heartImage.setVisibility(View.INVISIBLE);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click does nothing unless requireLogin returns true and the tag holds a Photo.
        if (NavigationUtils.requireLogin(getContext())) {
            final Photo po = (Photo) getTag();
            if (po == null) {
                return;
            }
            // a po with id -100 has not been uploaded yet
            if (view == deleteView) {
                // Both branches need the network. For an uploaded photo the delete view only shows
                // a toast and hides itself. For the id -100 case it resends the photo, but only
                // when the host is PoMainActivity.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.makeText(getContext(),
                            getContext().getString(2131230815))
                            .show();
                    return;
                }
                if (po.getId() != -100L) {
                    ToastUtils.makeText(getContext(),
                            getContext().getString(2131230816)).show();
                    deleteView.setVisibility(View.GONE);
                } else if (getContext() instanceof PoMainActivity) {
                    PoMainActivity.sendPo(po, (PoMainActivity) getContext());
                }
                return;
            }
            // Every button except the delete view is refused with a toast until the photo has been
            // uploaded.
            if (po.getId() == -100L) {
                ToastUtils.makeText(getContext(),
                        getContext().getString(2131230828)).show();
                return;
            }
            if (view == commentButton) {
                // Inside PoMainActivity, the activity opens comment input for this photo id.
                // Anywhere else, the soft keyboard is only toggled for this window.
                Context context = view.getContext();
                if (context instanceof PoMainActivity) {
                    PoMainActivity main = ((PoMainActivity) context);
                    main.showCommentInput(((Photo) getTag()).getId());
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(getWindowToken(), 0, 0);
                }

                if (2 == viewMode) {
                    HiAnalytics.submitEvent(getContext(), "3103");
                }
                return;
            }
            if (view == likeCountTextRight || view == likeCountText) {
                toggleLike();
                return;
            }
            if (view == shareButton) {
                if (shareDialog == null) {
                    // The cast requires the card to live in an Activity context.
                    Activity context = (Activity) getContext();
                    shareDialog = new ImageActionMenu(context);
                }
                shareDialog.setImageInfo((Photo) getTag());
                shareDialog.show();
                // The dialog is set to finish on delete by default. Mode 2 then switches this off
                // and logs an analytics event.
                shareDialog.setFinishOnDelete(true);
                if (2 == viewMode) {
                    shareDialog.setFinishOnDelete(false);
                    HiAnalytics.submitEvent(getContext(), "3105");
                }
                return;
            }

            if (view == reportButton) {

                HiAnalytics.submitEvent(getContext(), "3104");
                return;
            }
            if (view == likeButton) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.makeText(getContext(),
                            getContext().getString(2131230780))
                            .show();
                    return;
                }
                // This button follows or unfollows the photo owner and uses the owner's verified
                // flag as the current state. The flag is read before it is flipped below. For
                // example, a verified owner sends action 2 and event 32, and an unverified owner
                // sends action 1 and event 16.
                heartImage.startAnimation(likeAnim);
                final User user = ((Photo) getTag()).getOwner();
                int event;
                final BusinessRequest request = BusinessRequest.create(
                        Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
                request.params.put("uid", Constants.getUserIDStr());
                request.params.put("objectid", user.getId());
                if (user.isVerified()) {
                    event = 32;
                    request.params.put("action", 2);
                } else {
                    event = 16;
                    request.params.put("action", 1);
                }

                request.params.put("objecttype", 2);
                BusinessFacade.getInstance().submit(request);
                // The text and background set here are the ones setLikeState uses for the flipped
                // value, so a later bindData shows the same look.
                TextView button = likeButton;
                if (user.isVerified()) {
                    button.setText(getContext().getString(2131230779));
                    button.setBackgroundResource(2130837821);
                    button.setTextColor(getContext().getResources().getColor(
                            2131296279));
                } else {
                    button.setText(getContext().getString(2131230778));
                    button.setBackgroundResource(2130837822);
                    button.setTextColor(2131296278);
                    button.setTextColor(getContext().getResources().getColor(
                            2131296278));
                    if (2 == viewMode) {
                        HiAnalytics.submitEvent(getContext(), "2006");
                    }
                }
                // The flip comes after the request and the button update, so both used the old
                // value. Then the event is dispatched with the owner id as its payload.
                user.setVerified(!user.isVerified());
                postEvent(event, user.getId());
                return;
            }
            if (view == moreCommentsText) {
                // The true argument is passed straight to openFeedDetail.
                NavigationUtils.openFeedDetail(getContext(), (Photo) getTag(),
                        true);
                return;
            }
            if (view == likeUsersView) {
                if (2 == viewMode) {
                    HiAnalytics.submitEvent(getContext(), "3100");
                }
                return;
            }
            if (view == userHead) {
                NavigationUtils.openUserProfile(getContext(),
                        ((Photo) getTag()).getOwner().getId());
                return;
            }
        }
    }

    /**
     * Updates the model and the views before the server replies, and the reply is never checked.
     * Like state is read from the photo's entries, not from isUpvoted. Then the count, the entry
     * list, the heads, the icon animation and the drawables are updated. The event is dispatched
     * before the request is submitted.
     */
    final void toggleLike() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.makeText(getContext(),
                    getContext().getString(2131230780)).show();
            return;
        }
        int event;
        final Photo po = (Photo) getTag();
        // The session user may be null. In that case the head removal below is skipped.
        final User user = ((PoApplication) getContext()
                .getApplicationContext()).getSession();
        final BusinessRequest request = BusinessRequest.create(
                Constants.BUSINESS_CODE_PO_LIKE, this);
        request.params.put("poid", po.getId());
        request.params.put("uid", Constants.getUserIDStr());

        // Liked means the user's id is among the entries. Unliking sends action 2 and, for
        // example, drops upvoteCount from 5 to 4; liking sends action 1 and raises 5 to 6.
        if (po.containsEntry(Constants.getUserIDLong())) {
            request.params.put("action", 2);
            po.removeEntryById(Constants.getUserIDLong());
            po.setUpvoteCount(po.getUpvoteCount() - 1);
            // Mode 1 never shows like heads, so removal applies only to the other modes. When the
            // last head is removed, the strip is hidden.
            if (user != null && viewMode != 1) {
                likeUsersView.removeHead(user);
                if (likeUsersView.getHeadCount() == 0) {
                    likeUsersView.setVisibility(View.GONE);
                }
            }
            event = 8;
        } else {
            request.params.put("action", 1);
            // The session user is added at the front of the entries. addLikeUser shows the head
            // only outside mode 1.
            PhotoRef list = new PhotoRef(user);
            po.addEntryFirst(list);
            po.setUpvoteCount(po.getUpvoteCount() + 1);
            addLikeUser(list);
            event = 4;
        }
        // All four animations are reset so that a quick second toggle starts its animation from
        // the first frame.
        likeInAnim.reset();
        likeCancelAnim.reset();
        commentAnim.reset();
        hideAnim.reset();
        // isUpvoted is read before the flip below to choose between the cancel and the in
        // animation. After the flip it holds the new state, which picks the drawables.
        if (po.isUpvoted()) {
            likeIcon.setBackgroundResource(2130837605);
            likeIcon.startAnimation(likeCancelAnim);
        } else {
            likeIcon.setBackgroundResource(2130837604);
            likeIcon.startAnimation(likeInAnim);
        }
        po.setUpvoted(!po.isUpvoted());
        // Only texts that are visible get updated. likeCountText gets both the new count and an
        // icon, while likeCountTextRight gets only an icon.
        if (likeCountText.getVisibility() == View.VISIBLE) {
            likeCountText.setText(String.valueOf(po.getUpvoteCount()));
            if (po.isUpvoted()) {
                likeCountText.setCompoundDrawablesWithIntrinsicBounds(
                        2130837604, 0, 0, 0);
            } else {
                likeCountText.setCompoundDrawablesWithIntrinsicBounds(
                        2130837606, 0, 0, 0);

            }
        }
        if (likeCountTextRight.getVisibility() == View.VISIBLE) {
            if (po.isUpvoted()) {
                likeCountTextRight.setCompoundDrawablesWithIntrinsicBounds(
                        2130837604, 0, 0, 0);
            } else {
                likeCountTextRight.setCompoundDrawablesWithIntrinsicBounds(
                        2130837607, 0, 0, 0);
            }
        }
        // Event 8 means unlike and event 4 means like. Both carry the Photo as payload.
        postEvent(event, po);
        BusinessFacade.getInstance().submit(request);
    }

    /**
     * Passes the event code and payload to the ListenerRegistry singleton. The payload is a Photo
     * for like events and an owner id for follow events.
     */
    private static void postEvent(int event, Object params) {
        final ListenerRegistry registry = ListenerRegistry.getInstance();
        registry.dispatch(event, params);
    }

    public final void setAvatarUrl(String url) {
        userHead.loadHead(url);
    }

    /**
     * A null or empty list hides the comment list. With back true the old comments are cleared
     * first; with false the new ones are appended.
     */
    public final void setComments(ArrayList comments, boolean back) {
        if (comments == null || comments.size() == 0) {
            commentListView.setVisibility(View.GONE);
            return;
        }
        if (back) {
            commentListView.clearComments();
        }
        commentListView.setVisibility(View.VISIBLE);
        commentListView.addComments(comments);
    }

    /**
     * Despite its name, this method controls the comment list and the more-comments text. For
     * example, likes 0 hides both. Likes 2 shows the list without the more text. Likes 5 shows
     * both, with 5 formatted into the text.
     */
    public final void setLikeUsers(ArrayList list, int likes) {
        if (likes <= 0) {
            commentListView.setVisibility(View.GONE);
            moreCommentsText.setVisibility(View.GONE);
        } else {
            commentListView.setVisibility(View.VISIBLE);
            if (likes > 2) {
                moreCommentsText.setVisibility(View.VISIBLE);
                moreCommentsText.setText(String.format(getResources()
                        .getString(2131230774), likes));
            } else {
                moreCommentsText.setVisibility(View.GONE);
            }
            commentListView.addTopComments(list);
        }
    }

    /**
     * Keeps at most two comments shown and puts the newest at the top. With 1 shown, the new one
     * is inserted and the count becomes 2. With 2 shown, the last one is dropped first, and the
     * more text is shown. With more than 2, or a null comment, nothing changes.
     */
    public final void addComment(Relation comment) {
        if (comment == null
                || commentListView.getCommentCount() > 2) {
            return;
        }
        commentListView.setVisibility(View.VISIBLE);
        if (commentListView.getCommentCount() == 2) {
            commentListView.removeLastComment();
            commentListView.addComment(0, comment);
            // The count shown comes from the bound photo's getCommentCount, so the tag must be set.
            moreCommentsText.setText(String.format(getResources().getString(
                    2131230774), ((Photo) getTag()).getCommentCount()));

            moreCommentsText.setVisibility(View.VISIBLE);
        } else {
            commentListView.addComment(0, comment);
        }
    }

    public final void resetView() {
        // Clears only the lists, heads and avatar for reuse. Texts, the tag and viewMode are left
        // unchanged.
        previewView.clearItems();
        likeUsersView.clearHeads();
        commentListView.clearComments();
        commentListView.setVisibility(View.GONE);
        likeUsersView.setVisibility(View.GONE);
        userHead.setImageBitmap(null);
    }

    public final void setTopTag(String tag) {

        // A null or empty tag hides the title. Any other value shows it.
        if (TextUtils.isEmpty(tag)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(tag);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    private void addLikeUser(PhotoRef list) {
        // A null reference or mode 1 adds no head.
        if (list != null && viewMode != 1) {
            likeUsersView.setVisibility(View.VISIBLE);
            likeUsersView.addHead(list.getUser());
        }
    }

    /**
     * Walks the list from its last element to its first, so heads are added in reverse order.
     * users must not be null. count is passed to the head strip as its extra count.
     */
    public final void setLikes(ArrayList users, int count) {
        int i = users.size();
        while (i > 0) {
            addLikeUser((PhotoRef) users.get(--i));
        }
        likeUsersView.setExtraCount(count);
    }

    public final void setLikeCount(int count) {
        likeCountText.setText(String.valueOf(count));
    }

    public final void loadPreview(Photo po) {
        // The shared ImageLoader draws the photo into previewView.
        ImageLoader.getInstance().display(po, previewView);
    }

    /**
     * Does nothing until a Photo has been set as the tag. Call setViewMode first, because the
     * switch below reads viewMode.
     */
    public final void bindData() {
        final Photo po = (Photo) getTag();
        if (po == null) {
            return;
        }
        // The flag view is visible only when the view count is exactly 1. It uses INVISIBLE rather
        // than GONE, so the layout keeps its space.
        if (po.getViewCount() == 1) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.INVISIBLE);
        }

        final User owner = po.getOwner();
        timeText.setText(TimeFormat.formatTime(po.getCreatedTime()));
        if (owner != null) {
            // The follow button shows the owner's current state without playing the heart
            // animation.
            setLikeState(owner.isVerified(), false);
        }
        // Ids of 0 or below, including -100 for a photo not yet uploaded, show the delete view.
        if (po.getId() > 0) {
            hideDeleteView();
        } else {
            showDeleteView();
        }
        updateLikeIcons(po);
        switch (viewMode) {
            // Mode 1 hides the social parts of the card, including the footer and the time.
            case 1:
                commentListView.setVisibility(View.GONE);
                likeUsersView.setVisibility(View.GONE);
                reportButton.setVisibility(View.GONE);
                actionFooter.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                break;

            case 2:
            // Cases 2 and 3 have no break, so they continue into default, which hides the same two
            // views again. Mode 3 also hides the comment button.
            case 3:
                likeButton.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                if (viewMode == 3) {
                    commentButton.setVisibility(View.GONE);
                }

            default:
                likeButton.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
        }
        // The touch listener is attached again on each bind. Then the head strip receives the
        // photo id.
        previewView.setOnTouchListener(this);
        likeUsersView.setUserId(po.getId());

    }

    /**
     * Chooses the same drawables as toggleLike does after its flip, so a bind and a toggle leave
     * the same icons.
     */
    public final void updateLikeIcons(Photo po) {
        if (po.isUpvoted()) {
            likeCountText.setCompoundDrawablesWithIntrinsicBounds(
                    2130837604, 0, 0, 0);
        } else {
            likeCountText.setCompoundDrawablesWithIntrinsicBounds(
                    2130837606, 0, 0, 0);
        }
        if (po.isUpvoted()) {
            likeCountTextRight.setCompoundDrawablesWithIntrinsicBounds(
                    2130837604, 0, 0, 0);
        } else {
            likeCountTextRight.setCompoundDrawablesWithIntrinsicBounds(
                    2130837607, 0, 0, 0);
        }
    }

    /**
     * true shows one text and background and false shows the other. When animation is true, the
     * heart plays likeAnim first.
     */
    public final void setLikeState(boolean verified, boolean animation) {
        if (animation) {
            heartImage.startAnimation(likeAnim);
        }
        if (verified) {
            likeButton.setText(getContext().getString(2131230778));
            likeButton.setBackgroundResource(2130837822);
            likeButton.setTextColor(getContext().getResources().getColor(
                    2131296278));
        } else {
            likeButton.setText(getContext().getString(2131230779));
            likeButton.setBackgroundResource(2130837821);
            likeButton.setTextColor(getContext().getResources().getColor(
                    2131296291));
        }
    }

    public final void setNickname(String name) {
        nicknameText.setText(name);
    }

    /**
     * Replies to the like and follow requests reach this empty method, so a failed request leaves
     * the local change in place.
     */
    @Override
    public final void onResult(BusinessResult result) {
    }

    /**
     * Reports no focusable children, so a containing list still treats taps on the card as item
     * clicks.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }

    /**
     * Returns true for every event, so previewView never receives the touches itself. The gesture
     * listener handles them.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Mode 1 allows 0 comments and mode 2 allows 2. Mode 3 switches the list to item views. Any
     * other value changes nothing in the list but is still stored.
     */
    public final void setViewMode(int mode) {
        viewMode = mode;
        if (viewMode == 1) {
            commentListView.setMaxCount(0);
        } else if (viewMode == 2) {
            commentListView
                    .setMaxCount(2);
        }
        if (viewMode == 3) {
            commentListView.useItemView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final IntentFilter filter = new IntentFilter("com.baidu.po_ACTION_UPLOAD_PO_STATE");

        getContext().registerReceiver(uploadReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(uploadReceiver);
    }

    /**
     * Clicks whichever like-count text is visible, trying likeCountText first. The click then goes
     * through onClick, with its login check, to toggleLike. If neither text is visible, nothing
     * happens.
     */
    public final void triggerClick() {
        if (likeCountText.getVisibility() == View.VISIBLE) {
            likeCountText.performClick();
        } else if (likeCountTextRight.getVisibility() == View.VISIBLE) {
            likeCountTextRight.performClick();
        }
    }

    /**
     * Removes the comment with this id from the list.
     */
    public final void setLikeCommentId(long id) {
        commentListView.removeComment(id);
    }

    /**
     * setVisibility is called only when the state actually changes. hideDeleteView below does the
     * same.
     */
    public final void showDeleteView() {
        if (deleteView.getVisibility() != View.VISIBLE) {
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideDeleteView() {
        if (deleteView.getVisibility() != View.GONE) {
            deleteView.setVisibility(View.GONE);
        }
    }

    /**
     * tags must not be null, and an empty list hides the text. For example, tags "cat" and "dog"
     * build "#cat#   #dog#" with spans at 0 to 5 and 8 to 13. The spaces between them stay plain,
     * and each span is clickable through the LinkMovementMethod.
     */
    public final void setTags(ArrayList tags) {
        if (tags.size() == 0) {
            tagsText.setVisibility(View.GONE);
            return;
        }
        tagsText.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Tag tag : (ArrayList<Tag>) tags) {
            String value = tag.getName();
            if (builder.length() > 0) {
                builder.append("   ");
            }
            final int START = builder.length();
            builder.append("#").append(value).append("#");
            builder.setSpan(new UserNameSpan(getContext(), tag), START,
                    builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tagsText.setText(builder);
    }
}
