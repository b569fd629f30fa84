/*
 * A clickable tile that shows one Tag's icon and name, or a fixed image and title when its type is
 * 5. setItem stores the tag and the type and redraws the tile. onClick uses the same pair to
 * choose between opening the tag detail and opening PoActListActivity.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.image.ImageDisplayOptions;
import com.vellano.picsns.util.ClickGuard;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.view.discover.PoActListActivity;

public class DiscoverFeaturedActiveImageView extends RelativeLayout implements View.OnClickListener {

    private Tag item;
    private ImageView iconView;
    private TextView titleView;
    private int type;

    public DiscoverFeaturedActiveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    public DiscoverFeaturedActiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public DiscoverFeaturedActiveImageView(Context context) {
        super(context);
        this.initViews();
    }

    /**
     * Inflates the tile layout into this view and runs setItem with fields not yet set, a null
     * item and type 0. A new tile therefore shows the placeholder icon and an empty title.
     */
    private void initViews() {
        RelativeLayout mInflate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(2130903127, this);
        this.titleView = (TextView) mInflate.findViewById(2131100103);
        this.iconView = (ImageView) mInflate.findViewById(2131100102);
        this.setOnClickListener(this);
        this.setItem(item, type);
    }

    /**
     * Type 5 ignores both arguments. For other types a null URL shows a placeholder resource
     * instead of loading an image, and an empty or null title clears the text.
     */
    private void bindContent(String title, String imgUrl) {
        if (this.iconView != null) {
            if (type == 5) {
                this.iconView.setImageResource(2130837730);
            } else {
                if (imgUrl != null) {
                    ImageLoader.getInstance().displayImage(imgUrl, this.iconView, ImageDisplayOptions.createDefault());
                } else {
                    this.iconView.setImageResource(2130838126);
                }
            }
        }

        if (titleView != null) {
            if (type == 5) {
                titleView.setText("更多话题");
            } else {
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText("");
                }
            }
        }
    }

    /**
     * The image URL is resolved from the type as well as from the tag's icon URL.
     */
    public final void setItem(Tag item, int type) {
        this.item = item;
        this.type = type;

        if (item != null) {
            this.bindContent(item.getName(), ImageUrlUtils.resolveUrl(type, item.getIconUrl()));
        } else {
            this.bindContent(null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeat clicks are ignored, and so are clicks while NavigationUtils.requireLogin is
        // false.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (!NavigationUtils.requireLogin(getContext())) {
            return;
        }

        // Type 5 opens the list even without an item. Other types need an item, and they also
        // submit analytics event 2005.
        if (type == 5) {
            // go POActList activity
            Intent intent = new Intent(getContext(), PoActListActivity.class);
            getContext().startActivity(intent);
        } else if (item != null) {
            NavigationUtils.openTagDetail(view.getContext(), item);
            HiAnalytics.submitEvent(view.getContext(), "2005");
        }
    }
}
