/*
 * Feeds a Spinner with group names cut to their first two characters, using the same TabInfo list
 * the group list shows. getView and getDropDownView both go through buildView, which inflates a
 * row or reuses one and fills it as a TextView. Backgrounds are set only on rows requested through
 * getDropDownView.
 */
package com.vellano.picsns.shop.tabs;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellano.picsns.R;

import java.util.ArrayList;
import java.util.List;

public final class PasterSpinnerAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;

    public PasterSpinnerAdapter(LayoutInflater inflater) {
        this.items = new ArrayList();
        this.inflater = inflater;
    }

    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent, R.layout.pasertspinner_drop_item, false);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        // Returns a String, not the TabInfo: a null or empty name gives an empty string, "Animals"
        // gives "An", and a one-character name is returned whole.
        String str = "";
        if (!TextUtils.isEmpty(((TabInfo)items.get(position)).name)) {
            if(((TabInfo)items.get(position)).name.length() >= 2)
            	str = ((TabInfo)items.get(position)).name.substring(0, 2);
            else
            	str = ((TabInfo)items.get(position)).name;
        }
        return str;
    }

    public final long getItemId(int position) {
        // The position doubles as the id.
        return (long)position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent, R.layout.pasterdrop_item, true);
    }

    private View buildView(int position, View convertView, ViewGroup parent, int layoutResource, boolean dropDownView) {
        View view = convertView == null ? inflater.inflate(layoutResource, parent, false) : convertView;
        if (!dropDownView) {
            // The last row gets its own background and every other row gets the list background;
            // with five groups, only position 4 differs.
            if (position == items.size() - 1) {
                view.setBackgroundResource(R.drawable.popaster_dropdown_item);
            } else {
                view.setBackgroundResource(R.drawable.comb_list_bg);
            }
        }
        // If the layout root is not a TextView, the ClassCastException is logged and rethrown as
        // an IllegalStateException.
        try {
            TextView textview = (TextView) view;
            textview.setText((String) getItem(position));
            return view;
        } catch (ClassCastException e) {
            Log.e("MiBaoAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("MiBaoAdapter requires the resource ID to be a TextView", e);
        }
    }

    /**
     * Returns the live list; PasterTopView clears it, refills it and then notifies.
     */
    public final List getItems() {
        return this.items;
    }
}
