/*
 * Adapter behind the search box dropdown, in two modes: mode 0 shows one row per `Paster` in
 * `pasters`, and mode 1 shows a single "no results" row. The activity's `onResult` fills
 * `pasters`, sets `mode` and calls `notifyDataSetChanged`. Each mode-0 row carries a
 * `PasterViewHolder` tag, and its thumb view carries the `Paster` that `SearchItemClickListener`
 * reads on a tap.
 */
package com.vellano.picsns.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;

import java.util.ArrayList;
import java.util.List;

public final class PasterListAdapter extends BaseAdapter implements Filterable {
    
    public PasterListAdapter(LayoutInflater inflater) {
        pasters = new ArrayList();
        mode = 0;
        this.inflater = inflater;
    }
    
    /**
     * Any mode other than 0 counts as one row, whatever the list holds.
     */
    public int getCount() {
        if (mode == 0) {
            return pasters.size();
        } else
            return 1;
    }
    
    /**
     * Mode 0 gives the paster's name and other modes give "", so the dropdown's item for the "no
     * results" row is an empty string.
     */
    public Object getItem(int position) {
        if (mode == 0) {
            return ((Paster) pasters.get(position)).name;
        } else
            return "";
    }
    
    /**
     * Every row has id 0; nothing here relies on stable ids.
     */
    public long getItemId(int position) {
        return 0L;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        // Mode 1 always inflates a fresh row with no tag and hides its thumbnail background, so it
        // never reuses `convertView`.
        if (mode == 1) {
            convertView = inflater.inflate(R.layout.paster_item, parent, false);
            convertView.findViewById(R.id.thumb_bg).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.name))
                    .setText("未找到搜索结果");
        } else {
            // `position` must be below `pasters.size()`, which `getCount` guarantees in mode 0.
            Paster paster = (Paster) this.pasters.get(position);
            // the "no results" row carries no holder and cannot be reused
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.paster_item, parent,
                        false);
                ImageView thumb = (ImageView) convertView
                        .findViewById(R.id.thumb);
                TextView title = (TextView) convertView.findViewById(R.id.name);
                PasterViewHolder holder = new PasterViewHolder();
                holder.thumb = thumb;
                holder.title = title;
                // The paster is stored on the thumb view so a click handler can recover it from
                // the row view alone.
                holder.thumb.setTag(paster);
                convertView.setTag(holder);
                ImageLoader.getInstance().displayImage(paster.thumbUrl, thumb);
                title.setText(paster.name);
            } else {
                PasterViewHolder holder = (PasterViewHolder) convertView
                        .getTag();
                // A recycled row is rebound to this position's paster, including the thumb tag, so
                // a later tap reads the right paster.
                ImageLoader.getInstance().displayImage(paster.thumbUrl, holder.thumb);
                holder.title.setText(paster.name);
                holder.thumb.setTag(paster);
            }
        }
        return convertView;
    }
    
    /**
     * A new filter is made on each call; it performs no local matching.
     */
    public Filter getFilter() {
        return new PasterFilter(this);
    }
    
    /**
     * Returns the live list, not a copy; the activity adds reply items to it directly.
     */
    public final List getPasters() {
        return pasters;
    }
    
    public final void clearPasters() {
        this.pasters.clear();
    }
    
    List pasters;
    public int mode;
    private LayoutInflater inflater;
}
