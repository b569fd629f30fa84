/*
 * Shows one comment row with the commenter's avatar, name, reply text and time. The annotated
 * child views are injected by xUtils in onFinishInflate, so the bind methods work only on a view
 * inflated from a layout. bindComment also stores the user whose id the avatar click opens.
 */
package com.vellano.picsns.view.feeds.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.TimeFormat;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CommentItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * These four fields are null until ViewUtils.inject runs in onFinishInflate.
     */
    @ViewInject(R.id.avatar)
    private UserHeadCircleView avatarView;

    @ViewInject(R.id.time)
    private TextView timeView;

    @ViewInject(R.id.name)
    private TextView nameView;

    @ViewInject(R.id.content)
    private TextView contentView;

    /**
     * The user from the last bindComment call; it stays null until then, and onClick does nothing
     * in that case.
     */
    private User comment;

    public CommentItemView(Context context) {
        super(context);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come before the listener is set, because avatarView is null until inject
        // fills it.
        ViewUtils.inject(this);
        avatarView.setOnClickListener(this);
    }

    public final void bindComment(User comment) {
        this.comment = comment;
        nameView.setText(comment.getName());
        // The avatar is loaded from the small face icon when that is non-empty, otherwise from the face icon.
        avatarView.loadHead(TextUtils.isEmpty(comment.getSmallFaceIcon()) ? comment.getFaceIcon() : comment.getSmallFaceIcon());
    }

    /**
     * Empty or null content returns at once and leaves the previous text in contentView.
     */
    public final void bindReply(User to, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (to != null && !TextUtils.isEmpty(to.getName())) {
            String who = to.getName();
            String text = getContext().getString(R.string.format_comment_reply_prefix, who, content);
            SpannableString sp = new SpannableString(text);
            // The color span runs from index 2 to 2 plus the name length, so the format string
            // must put the name right after two leading characters; for the name "Ann" the span
            // covers indices 2 to 5.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#64bdfb")), 2, who.length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(sp);
        } else {
            contentView.setText(content);
        }
    }

    public final void bindTime(long secondsTime) {
        // The value is passed straight to TimeFormat.format.
        timeView.setText(TimeFormat.format(secondsTime));
    }

    @Override
    public void onClick(View v) {
        if (comment != null) {
            NavigationUtils.openUserProfile(getContext(), comment.getId());
        }
    }
}
