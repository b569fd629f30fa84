/*
 * Lists paster groups (TabInfo) in a ListView, one row per group, each row holding a title, an
 * icon, a badge and a four-column GridView of that group's pasters. On every getView call, whether
 * the row is new or recycled, a fresh PasterItemAdapter is filled with the group's pasters and put
 * in collapsed or full mode by PasterTopView.setGridMode. That adapter then serves as both the
 * grid's adapter and its click listener. Callers fill the list returned by getItems and then call
 * notifyDataSetChanged.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vellano.picsns.R;
import com.vellano.picsns.shop.PoPasterActivity;

import java.util.ArrayList;
import java.util.List;

public class PasterGroupAdapter extends BaseAdapter  implements android.view.View.OnClickListener {
    public static final String TAG = PasterGroupAdapter.class.getSimpleName();
    /**
     * Holds TabInfo objects, and getView casts each entry to TabInfo.
     */
    private List items = new ArrayList();
    private Handler handler = new Handler();
    private LayoutInflater inflater;
    DisplayImageOptions imageOptions;
    Context context;
    private PoPasterActivity activity;
    
    public PasterGroupAdapter(Context context, PoPasterActivity activity, LayoutInflater flater, DisplayImageOptions imageOptions) {
    	this.inflater = flater;
    	this.imageOptions = imageOptions;
    	this.context = context;
    	this.activity = activity;
    }
    
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabInfo info = (TabInfo)items.get(position);
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.paster_item_view, parent, false);
			PasterGroupViewHolder holder = new PasterGroupViewHolder();
			holder.gridView = (GridView) convertView.findViewById(R.id.gridview_paster_item);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.head_icon);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge);
			//图标
			if(info.selected)
				holder.icon.setImageResource(R.drawable.fragment_up);
			else
				holder.icon.setImageResource(R.drawable.fragment_down);
			// Ids -10000 and -10001 hide both icon and badge, while other ids show the badge, but
			// the showBadge check below decides the badge in the end; in both branches the icon
			// ends up invisible.
			if(info.id == -10000 || info.id == -10001){
				holder.icon.setVisibility(View.INVISIBLE);
				holder.badge.setVisibility(View.INVISIBLE);
			}else{
				holder.icon.setVisibility(View.INVISIBLE);
				holder.badge.setVisibility(View.VISIBLE);
			}
			
			//右上角红点
			if(info.showBadge)
				holder.badge.setVisibility(View.VISIBLE);
			else
				holder.badge.setVisibility(View.INVISIBLE);
			// The holder is stored on the row so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
			
			holder.title.setText(info.name);
			holder.gridView.setNumColumns(4);
			holder.gridView.setGravity(Gravity.CENTER);
			holder.gridView.setHorizontalSpacing(10);
			// Because a new item adapter is built on every bind, a group's expand or collapse
			// state is reset whenever its row is rebound. For example, nine pasters put it back
			// into mode 1 with eight cells.
			PasterItemAdapter pasterItemAdapter = new PasterItemAdapter(inflater, imageOptions, activity);
	        pasterItemAdapter.getItems().addAll(info.pasters);
	        PasterTopView.setGridMode(pasterItemAdapter, info.pasters.size());
	        holder.gridView.setAdapter(pasterItemAdapter);
	        holder.gridView.setOnItemClickListener(pasterItemAdapter);
	        holder.icon.setOnClickListener(this);
	        // The group is stored on the icon so a click handler can reach it from the view.
	        holder.icon.setTag(info);
			
			
		}else {
			// A recycled row reuses its holder, and every field below is reset because the row may
			// have shown another group.
			PasterGroupViewHolder holder = (PasterGroupViewHolder)convertView.getTag();
			holder.title.setText(info.name);
			//图标
			if(info.selected)
				holder.icon.setImageResource(R.drawable.fragment_up);
			else
				holder.icon.setImageResource(R.drawable.fragment_down);
			holder.gridView.setNumColumns(4);
			holder.gridView.setGravity(Gravity.CENTER);
			holder.gridView.setHorizontalSpacing(10);
			PasterItemAdapter pasterItemAdapter = new PasterItemAdapter(inflater, imageOptions, activity);
	        pasterItemAdapter.getItems().addAll(info.pasters);
	        PasterTopView.setGridMode(pasterItemAdapter, info.pasters.size());
	        holder.gridView.setAdapter(pasterItemAdapter);
	        holder.gridView.setOnItemClickListener(pasterItemAdapter);
	        // Only the tag is refreshed here, since the click listener was already set when the
	        // row was inflated.
	        holder.icon.setTag(info);
	        
			if(info.id == -10000 || info.id == -10001){
				holder.icon.setVisibility(View.INVISIBLE);
				holder.badge.setVisibility(View.INVISIBLE);
			}else{
				holder.icon.setVisibility(View.INVISIBLE);
				holder.badge.setVisibility(View.VISIBLE);
			}
	        //右上角红点
			if(info.showBadge)
				holder.badge.setVisibility(View.VISIBLE);
			else
				holder.badge.setVisibility(View.INVISIBLE);
			
		}
		
		
		return convertView;
	}

	/**
	 * Returns the live list, not a copy; changes show only after notifyDataSetChanged.
	 */
	public final List getItems() {
		return items;
	}

	@Override
	public void onClick(View iView) {
	}

}
