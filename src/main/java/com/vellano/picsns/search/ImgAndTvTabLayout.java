/*
 * Tab item that inflates an icon and a label into itself and switches both between normal and
 * selected looks. Callers configure it with chained setters after inflation, then call select or
 * deselect. The colors and icon resources stay 0 until their setters run.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

public class ImgAndTvTabLayout extends LinearLayout {

    private TextView  label;

    private ImageView icon;

    private int       normalTextColor   = 0;

    private int       selectedTextColor = 0;

    private int       normalIcon        = 0;

    private int       selectedIcon      = 0;

    public ImgAndTvTabLayout(Context context) {
        super(context);
    }

    public ImgAndTvTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgAndTvTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Attaching to this layout puts the children inside the tab. icon and label stay null
        // until this runs, so setLabel, select and deselect must come after inflation.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_item_2, this, true);
        icon = (ImageView) root.findViewById(R.id.icon);
        label = (TextView) root.findViewById(R.id.label);
    }

    /**
     * Only stores the resources. They are applied on the next select or deselect call, and
     * returning this allows chaining.
     */
    public final ImgAndTvTabLayout setIconResources(int normal, int selected) {
        normalIcon = normal;
        selectedIcon = selected;

        return this;
    }

    /**
     * Like setIconResources, the colors take effect only on the next select or deselect.
     */
    public final ImgAndTvTabLayout setTextColors(int normal, int selected) {
        normalTextColor = normal;
        selectedTextColor = selected;

        return this;
    }

    public final ImgAndTvTabLayout setLabel(String text) {
        label.setText(text);

        return this;
    }

    public final void select() {
        label.setTextColor(selectedTextColor);
        icon.setImageResource(selectedIcon);
    }

    public final void deselect() {
        label.setTextColor(normalTextColor);
        icon.setImageResource(normalIcon);
    }
}
