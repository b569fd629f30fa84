/*
 * Supplies the views for the horizontal strip of the edit panel, one per EditItem. The list is
 * shared with PoEditView, which clears and refills it and then calls notifyDataSetChanged. Each
 * row shows the item's name, an icon taken from a file path or a drawable resource, and a selected
 * or unselected background. The item is stored as the view's tag so click handling can read it
 * back.
 */
package com.vellano.picsns.view.po.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.PoHorizontalAdapter;
import com.vellano.picsns.util.BitmapUtils;

import java.util.ArrayList;

final class ItemAdapter extends PoHorizontalAdapter {
	final PoEditView activityRef;
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * List position to highlight; -1 highlights none.
	 */
	private int selected = -1;
	
	public ItemAdapter(PoEditView view, ArrayList list) {
		activityRef = view;
		items = list;
		inflater = LayoutInflater.from(view.getContext());
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	/**
	 * Compared against list positions in getView, so it takes effect the next time the rows are
	 * rebuilt.
	 */
	public final void setSelected(int type) {
		selected = type;
	}
	
	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		EditItem item = (EditItem) items.get(index);
        // Only newly inflated rows get the fixed item width from resources; recycled rows keep the
        // width set when they were first created.
        if (null == convertView) {
        	convertView = inflater.inflate(R.layout.effect_item, null);
        	int width = activityRef.getContext().getResources().getDimensionPixelSize(R.dimen.utm_image_item_width);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.textview);
        // INVISIBLE rather than GONE keeps the label's space, so rows without a name take the same
        // room as rows with one.
        if (TextUtils.isEmpty(item.name)) {
        	nameView.setVisibility(View.INVISIBLE);
        }
        else {
        	nameView.setVisibility(View.VISIBLE);
        	nameView.setText(item.name);
        }
        
        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
        // A file icon takes precedence over iconRes. The bitmap goes through decodeSampled with 80
        // and 80 as size arguments and is drawn with a 20 pixel corner radius and no margin.
        if (!TextUtils.isEmpty(item.iconPath)) {	        	
	    	activityRef.getContext();
	    	Bitmap bitmap = BitmapUtils.decodeSampled(80, 80, item.iconPath);		
	    	if (bitmap != null) {
				iconView.setImageDrawable(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(bitmap, 20, 0));
			}
        }
        else if (item.iconRes != 0)
            iconView.setImageResource(item.iconRes);
        
        // The highlighted row is also registered with the scroll view as its selected view.
        if (index == selected) {            
            iconView.setBackgroundResource(R.drawable.filter_selected);
            activityRef.scrollView.setSelectedView(convertView);
        }
        else {
            iconView.setBackgroundResource(R.drawable.filter_unselected);
        }
        // PoEditView.onViewPairChanged reads this tag back to find the item to apply.
        convertView.setTag(item);

        return convertView;
    }
}
