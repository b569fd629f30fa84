/*
 * Backs a pull-to-refresh photo grid with a list of Summary records, showing each one as a
 * center-cropped image loaded through the shared ImageLoader. Callers append pages with addItems,
 * swap the whole list with replaceItems or empty it with clear, and each of these notifies the
 * grid. Cells are ImageViews, reused when the grid passes one back, sized from the grid's column
 * width at a 184:138 ratio.
 */
package com.vellano.picsns.view.po.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.model.Summary;
import com.vellano.picsns.util.GridUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public final class GridAdapter extends BaseAdapter {
    private Context context;
    private GridView gridView;
    /**
     * Must hold only Summary objects, since getItemAt casts each element.
     */
    private ArrayList items;

    public GridAdapter(Context context, PullToRefreshGridView pullToRefreshGridView) {
        this.context = context;
        this.items = new ArrayList();
        this.gridView = pullToRefreshGridView.getRefreshableView();
    }

    private Summary getItemAt(int position) {
        return (Summary) this.items.get(position);
    }

    public final void addItems(ArrayList arrayList) {
        this.items.addAll(arrayList);
        notifyDataSetChanged();
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass notifyDataSetChanged.
     */
    public final ArrayList getItems() {
        return items;
    }

    public final Object getItem(int position) {
        return getItemAt(position);
    }

    public final long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    /**
     * Clearing first means the grid is notified twice, once empty and once with the new items.
     */
    public final void replaceItems(ArrayList arrayList) {
        clear();
        addItems(arrayList);
    }

    public final android.view.View getView(int position, View view,
            ViewGroup viewGroup) {
        ImageView imageView = (ImageView) view;
        Summary item = getItemAt(position);
        if (imageView == null) {
            imageView = new ImageView(this.context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Size is fixed only when a cell is created; a reused view keeps the size it was given
            // then.
            int columnWidth = GridUtils.getColumnWidth(this.gridView, 0);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    columnWidth, columnWidth * 138 / 184);
            imageView.setLayoutParams(layoutParams);
        }

        // The title field is used as the image URI passed to the loader.
        String str = item.title;
        ImageLoader.getInstance().displayImage(str, imageView);
        return imageView;
    }
}
