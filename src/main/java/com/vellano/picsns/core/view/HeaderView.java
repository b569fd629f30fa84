/*
 * A title bar built in code with three children: a left icon, right text that can carry an icon,
 * and a centered title that truncates. Each child starts INVISIBLE and is shown by its setter.
 * Clicks on the children go to one ItemClickListener with codes 1, 2 and 3. reset hides all three
 * and drops the listener.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.util.ScreenUtil;

public class HeaderView extends RelativeLayout implements View.OnClickListener {

    private ImageView leftIcon;
    private TextView rightText;
    private TextView titleView;
    private ItemClickListener clickListener;
    /**
     * Only the left icon and the right text get these fixed ids. The title has no id.
     */
    private final int leftId = 1230, rightId = 1231;
    /**
     * The stored context is used to create the children.
     */
    private Context context;

    public HeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The bar sizes itself to fill the width with a height of 45dp.
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                ScreenUtil.dp2px(getContext(), 45f)));
        // The 5dp unit gives both side children 15dp of horizontal padding and 5dp of vertical
        // padding.
        final int padding = ScreenUtil.dp2px(context, 5f);
        leftIcon = new ImageView(context);
        leftIcon.setId(leftId);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        leftIcon.setOnClickListener(this);
        RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        leftParam.leftMargin = 0;
        // -1 is the value of RelativeLayout.TRUE, which turns the rule on.
        leftParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        addView(leftIcon, leftParam);
        leftIcon.setPadding(padding * 3, padding, padding * 3, padding);
        leftIcon.setVisibility(View.INVISIBLE);

        rightText = new TextView(context);
        rightText.setId(rightId);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextColor(Color.WHITE);
        // setTextSize with no unit uses sp, so this matches the title's 18sp until setCompactMode
        // changes it.
        rightText.setTextSize(18);
        rightText.setOnClickListener(this);
        rightText.setPadding(padding * 3, padding, padding * 3, padding);
        RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        rightParam.rightMargin = 0;
        rightParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        addView(rightText, rightParam);
        rightText.setVisibility(View.INVISIBLE);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The title is kept at least 30dp from each edge and truncated with an ellipsis on one
        // line.
        int margin = ScreenUtil.dp2px(context, 30f);
        titleView.setPadding(0, padding, 0, padding);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParam.leftMargin = margin;
        titleParam.rightMargin = margin;
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(titleView, titleParam);

        titleView.setOnClickListener(this);
        titleView.setVisibility(View.INVISIBLE);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final void setLeftIcon(int drawable) {
        // A resource id of 0 is ignored, and the icon keeps its previous state.
        if (drawable != 0) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(drawable);
        }
    }

    public final void setRightIcon(int drawable) {
        if (drawable != 0) {
            rightText.setVisibility(View.VISIBLE);
            // The icon is drawn on the right of rightText, so it shares that view's click code 2.
            rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        }
    }

    public final void setRightText(String text) {
        // The text is shown even when it is null or empty.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    /**
     * Shows the left icon only if a drawable was set earlier, and shrinks the right text to 14sp.
     */
    public final void setCompactMode() {
        if (leftIcon.getDrawable() != null) {
            leftIcon.setVisibility(View.VISIBLE);
        }
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    @Override
    public void onClick(View view) {
        // Codes: 1 for the left icon, 2 for the right text, 3 for the title. Without a listener,
        // clicks are dropped.
        if (clickListener != null) {
            if (view == leftIcon) {
                clickListener.onItemClick2(view, 1);
            } else if (view == rightText) {
                clickListener.onItemClick2(view, 2);
            } else if (view == titleView) {
                clickListener.onItemClick2(view, 3);
            }
        }
    }

    /**
     * Back to the state after inflation: icon, right text and title hidden, no listener.
     */
    public final void reset() {
        // Drawables and texts are kept, so a later setCompactMode can show the old left icon
        // again.
        leftIcon.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        clickListener = null;
    }

    public final void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }
}
