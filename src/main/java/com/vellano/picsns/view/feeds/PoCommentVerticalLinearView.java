/*
 * Renders a list of Relation comments as vertical rows and keeps the comments list and the child
 * views in the same order, so list index i matches child i. Mode 1 builds styled TextViews with
 * clickable user-name spans; mode 2, set by useItemView, inflates CommentItemView rows. Duplicate
 * comments and additions past maxCount are ignored. A row click passes its tagged Relation to the
 * FeedSelectCallback.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Relation;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.feeds.view.CommentItemView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * feed列表中用来显示评论的控件
 *
 */
public class PoCommentVerticalLinearView extends LinearLayout implements View.OnClickListener {
    /**
     * Runs in step with the child views; removeComment and removeLastComment rely on list
     * positions matching child positions.
     */
    private ArrayList comments;
    /**
     * The default cap is high; setMaxCount can lower it, and once comments reaches it, addComment
     * ignores new comments.
     */
    private int maxCount = 100000;
    /**
     * 1 builds text rows and 2 builds item views; rows already added are not rebuilt, so
     * useItemView must be called before adding comments.
     */
    private int mode = 1;
    private int textColor = Color.parseColor("#7d7d80");
    private int padding; //行间距离
    private FeedSelectCallback listener;

    public PoCommentVerticalLinearView(Context context) {
        super(context);
        init();
    }

    public PoCommentVerticalLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        comments = new ArrayList();
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, ScreenUtil.dp2px(getContext(), 10f), 0); //右边距
        padding = ScreenUtil.dp2px(getContext(), 2.5f); //行间距
    }

    /**
     * 单独接口，内容相关
     */
    public final void addComment(int index, Relation comment) {
        // Duplicates are found with contains, so they depend on Relation's equals.
        if (comments.contains(comment)) {
            return;
        } else if (comments.size() >= maxCount) {
            return;
        }
        // Clamps the index to the range 0 to size. For example, Integer.MAX_VALUE from addComments
        // becomes comments.size(), which appends.
        if (index < 0) {
            index = 0;
        } else if (index > comments.size()) {
            index = comments.size();
        }
        comments.add(index, comment);

        // renderring
        View view = null;
        if (mode == 1) {
            TextView row = new TextView(getContext());
            row.setTextColor(textColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setLineSpacing(0, 1.1f);
            row.setPadding(0, padding, 0, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);

            SpannableString content = null;
            if (comment.getTarget() != null) {
                //xxx 回复xxx:
                content = new SpannableString(comment.getUser().getName() + getContext().getString(R.string.comment_reply_edit_text_hint, comment.getTarget().getName(), comment.getTitle()));

                // With user "Ann" and target "Bo", from is 5 and fromTo is 7. The span lines up
                // with the target name only if the reply string places exactly two characters
                // before it.
                int from = comment.getUser().getName().length() + 2;//被回复的用户名前还有两个字符
                int fromTo = from + comment.getTarget().getName().length();
                content.setSpan(new FeedUserClickableSpan(getContext(), comment.getTarget().getId()), from, fromTo/*[from,to)*/, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                //xxx:
                content = new SpannableString(comment.getUser().getName() + ":" + comment.getTitle());
            }
            // In both branches the author's name, from index 0 to its length, becomes a clickable
            // span.
            content.setSpan(new FeedUserClickableSpan(getContext(), comment.getUser().getId()), 0, comment.getUser().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            row.setText(content);
            row.setTag(comment);
            // Without a LinkMovementMethod, the ClickableSpans on the names would not receive
            // taps.
            row.setMovementMethod(LinkMovementMethod.getInstance()); //让用户名链接可以点击
            row.setOnClickListener(this);
            view = row;

        } else if (mode == 2) {
            CommentItemView row = (CommentItemView) View.inflate(getContext(), R.layout.feed_comment_item, null);
            row.bindComment(comment.getUser());
            row.bindTime(comment.getCreatedTime());
            row.bindReply(comment.getTarget(), comment.getTitle());
            row.setTag(comment);
            row.setOnClickListener(this);
            row.setBackgroundResource(R.drawable.btn_white_coner_2_selector);
            view = row;
        }
        // Insertion at the same index as in comments keeps the list and the children aligned.
        addView(view, index);
    }

    public final void addComments(ArrayList comments) {
        for (int i = 0; i < comments.size(); i++) {
            addComment(Integer.MAX_VALUE, (Relation) comments.get(i));
        }
    }

    public final void addTopComments(ArrayList comments) {
        for (int i = 0; i < comments.size(); i++) {
            addComment(Integer.MAX_VALUE, (Relation) comments.get(i));
            // Stops after the second call (i = 1), even if one of the first two was skipped as a
            // duplicate or over maxCount. So five comments give at most two rows.
            if (i + 1 >= 2) {
                break; //最多显示两个
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tags are cleared and the list emptied, but the rows stay; after this the list is empty
        // while the children remain.
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).setTag(null);
        }
        comments.clear();
    }

    /**
     * 测量时不限制高度，让所有评论完整展开
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final void removeComment(long cid) {
        if (comments == null || comments.size() == 0) {
            return;
        }
        Iterator ir = comments.iterator();
        // i tracks the iterator position, which equals the child index while list and children are
        // aligned; only the first matching id is removed.
        for (int i = 0; ir.hasNext(); i++) {
            Relation node = (Relation) ir.next();
            if (node.getId() == cid) {
                //同一个对象只需要从集合和view中remove就行
                ir.remove();
                this.removeViewAt(i);
                break;
            }
        }
    }

    public final void removeLastComment() {
        // Removes only when the list and child counts agree, so this method never pushes them out
        // of step.
        if (comments.size() == 0 || this.getChildCount() == 0 || comments.size() != this.getChildCount()) {
            return;
        }
        this.comments.remove(this.comments.size() - 1);
        this.removeViewAt(this.getChildCount() - 1);
    }

    public final void clearComments() {
        this.comments.clear();
        this.removeAllViews();
    }

    public final int getCommentCount() {
        return this.comments.size();
    }

    public final void useItemView() {
        mode = 2;
    }

    @Override
    public void onClick(View v) {
        // Rows whose tag was cleared on detach are ignored, as are clicks when no listener is set.
        Relation tagRelation = (Relation) v.getTag();
        if (tagRelation != null && listener != null) {
            listener.onSelected(tagRelation);
        }
    }

    public final void setListener(FeedSelectCallback listener) {
        this.listener = listener;
    }
}
