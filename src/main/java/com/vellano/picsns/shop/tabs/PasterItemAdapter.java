/*
 * Feeds one group's pasters to a GridView in one of three modes. Mode 0 shows every paster. Mode 1
 * shows seven pasters plus an expand cell at position 7. Mode 2 shows all pasters plus a collapse
 * cell at the end. SVG icons are loaded by an SvgLoadTask posted on this adapter's Handler, which
 * reads the file from disk or has SvgDownloadTask fetch it and post a new load; other icons go
 * through ImageLoader. Each cell's image view carries a Paster tag, which onItemClick reads to
 * switch modes or open the popup.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.PoPasterActivity;
import com.vellano.picsns.util.ScreenUtil;
import com.caverock.androidsvg.SVGImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 贴纸分组适配器
 */
public final class PasterItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Holds 0, 1 or 2 as described above; it is set through setMode before the grid binds and by
     * onItemClick afterwards.
     */
    private int mode = 0;
    PoPasterActivity activity;
    DisplayImageOptions imageOptions;
    private List items;
    /**
     * Handler() binds to the Looper of the constructing thread, so delayed SVG loads run on that
     * thread.
     */
    private Handler handler;
    LayoutInflater inflater;
    /**
     * SvgLoadTask reads this to delay loads while the list scrolls; when it is null, loads run
     * without waiting.
     */
    PasterTopView owner;
    /** SVG paths downloaded again after a parse error; touched on the handler's thread only. */
    final Set<String> redownloadedSvgs = new HashSet<String>();
    
    public PasterItemAdapter(LayoutInflater flater, DisplayImageOptions imageOptions, PoPasterActivity activity) {
        items = new ArrayList();
        handler = new Handler();
        this.inflater = flater;
        this.imageOptions = imageOptions;
        this.activity = activity;
    }

    public final int getCount() {
        // For example, ten pasters give 10 cells in mode 0, 8 in mode 1 and 11 in mode 2, and any
        // unknown mode falls back to the list size.
        switch (mode) {
        case 0:
            return items.size();

        case 1:
            // setGridMode picks mode 1 only for more than seven pasters, so positions 0 to 6 then
            // map to real items.
            return 8;

        case 2:
            return items.size() + 1;
        }
        return items.size();
    }

    public final Object getItem(int position) {
        // Throws IndexOutOfBoundsException at the mode 2 collapse position, which has no backing
        // item.
        return items.get(position);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    /**
     * The expand and collapse cells are inflated fresh each time; their tagged Paster carries
     * cellType 1 or 2 for onItemClick.
     */
    public final View getView(int position, View view, ViewGroup parent) {
    	View convertView = null;
        // In mode 1, position 7 is the expand cell instead of the eighth paster.
        if (mode == 1 && position == 7) {
            Paster paster;
            PasterItemViewHolder viewHolder;
            
            // A bare Paster with cellType 1 stands for the expand action, with no real item behind
            // it.
            paster = new Paster();
            viewHolder = new PasterItemViewHolder(this);
            paster.cellType = 1;
            convertView = inflater.inflate(R.layout.personal_imageset_grid_item, parent, false);
            ImageView pasterImage = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.image = pasterImage;
            viewHolder.badge = (ImageView) convertView.findViewById(R.id.badge);
            viewHolder.badge.setVisibility(View.INVISIBLE);
            pasterImage.setImageResource(R.drawable.apasterpb_up);
            pasterImage.setTag(paster);
            convertView.setTag(viewHolder);
            return convertView;
        }
        // In mode 2, the position one past the last paster becomes the collapse cell.
        if (mode == 2 && position == items.size()) {
        	  PasterItemViewHolder viewHolder = new PasterItemViewHolder(this);
        	  Paster paster = new Paster();
            paster.cellType = 2;
            convertView = inflater.inflate(R.layout.personal_imageset_grid_item, parent, false);
            ImageView imgLock = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.image = imgLock;
            viewHolder.badge = (ImageView) convertView.findViewById(R.id.badge);
            imgLock.setImageResource(R.drawable.apaster_down);
            viewHolder.badge.setVisibility(View.INVISIBLE);
            imgLock.setTag(paster);
            convertView.setTag(viewHolder);
            return convertView;
        } 
        
        	Paster info;
            PasterItemViewHolder viewHolder;
        	  String path;
            info = (Paster) items.get(position);
            path = info.iconUrl;
            // SVG paths get an SVGImageView added to the cell, 70 dp square, loaded 50 ms later;
            // other paths go to ImageLoader.getInstance().
            if (view == null) {
                convertView = inflater.inflate(R.layout.personal_imageset_grid_item, parent, false);
                viewHolder = new PasterItemViewHolder(this);
                ImageView imageView;
                if (path.contains(".svg")) {
                    Context context = parent.getContext();
                    convertView.setBackgroundResource(R.drawable.btn_paster);
                    // The stock image view is hidden, and the holder points at the added SVG view
                    // instead.
                    convertView.findViewById(R.id.image).setVisibility(View.GONE);
                    imageView = new SVGImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    loadSvgDelayed((SVGImageView) imageView, path, convertView, 50);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 70F), 
                                                                                           ScreenUtil.dp2px(context, 70F));
                    ((ViewGroup)convertView).addView(imageView, layoutParams);
                } else {
                    imageView = (ImageView) convertView.findViewById(R.id.image);
                    ImageLoader.getInstance().displayImage(path, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView), imageOptions);
                }
                viewHolder.image = imageView;
                viewHolder.badge = (ImageView) convertView.findViewById(R.id.badge);
                // The Paster is tagged on the image rather than the cell, because that is where
                // onItemClick looks for it.
                viewHolder.image.setTag(info);
                convertView.setTag(viewHolder);
                // On inflate the badge shows only when info.isNew holds and info.id is not in
                // activity.seenIds.
                if (info.isNew && 
                        !activity.seenIds.contains(info.id)) {
                    viewHolder.badge.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.badge.setVisibility(View.INVISIBLE);
                }
            } else {
            	// A recycled cell may have shown the other kind of icon, so both branches below
            	// swap the image view as needed.
            	viewHolder = (PasterItemViewHolder)view.getTag();
                // On recycled views the badge uses the same isNew and seenIds check as on inflate.
                if (info.isNew && 
                        !activity.seenIds.contains(info.id)) {
                    viewHolder.badge.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.badge.setVisibility(View.INVISIBLE);
                }
                if (path.contains(".svg")) {
                    view.findViewById(R.id.image).setVisibility(View.GONE);
                    view.setBackgroundResource(R.drawable.btn_paster);
                    SVGImageView image;
                    // Reuses an SVG view added on an earlier bind, otherwise adds a new one and
                    // points the holder at it.
                    if (viewHolder.image instanceof SVGImageView) {
                        image = (SVGImageView) viewHolder.image;
                    } else {
                        image = new SVGImageView(parent.getContext());
                        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ((ViewGroup) view).addView(image, new LinearLayout.LayoutParams(ScreenUtil.dp2px(parent.getContext(), 70F),
                                                                                        ScreenUtil.dp2px(parent.getContext(), 70F)));
                        viewHolder.image = image;
                    }
                    loadSvgDelayed(image, path, view, 50);
                    image.setTag(info);
                } else {
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    // When switching back from SVG, the added view is removed and the stock image
                    // is shown again.
                    if (viewHolder.image instanceof SVGImageView) {
                        ((ViewGroup) view).removeView(viewHolder.image);
                        image.setVisibility(View.VISIBLE);
                        viewHolder.image = image;
                    }
                    ImageLoader.getInstance().displayImage(path, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(image), imageOptions);
                    image.setTag(info);
                }
                viewHolder.image.setTag(info);
                return view;
            }
        
        // Reached only when a new cell was inflated, because recycled cells return earlier.
        return convertView;
    }
    
	/**
     *加载svg图片
     */
    final void loadSvgDelayed(SVGImageView svgView, String path, View infoView, int delay)
    {
        // Both SvgLoadTask, while scrolling, and SvgDownloadTask, after a download, call back here
        // to schedule another load.
        handler.postDelayed(new SvgLoadTask(this, path, infoView, svgView), delay);
    }

    public final List getItems() {
        return items;
    }

    public final void onItemClick(AdapterView adapterview, View v, int arg2, long id) {
    	// Clicking hides the cell's badge; cellType 1 expands to mode 2, cellType 2 collapses to
    	// mode 1, any other value opens the paster popup.
    	PasterItemViewHolder viewHolder = (PasterItemViewHolder)v.getTag();
        // The image tag is set in getView for every cell type, including the expand and collapse
        // cells.
        Paster paster = (Paster) viewHolder.image.getTag();
        //右上角三角隐藏
        v.findViewById(R.id.badge).setVisibility(View.INVISIBLE);
        switch (paster.cellType) {
        case 0:
        	activity.showPasterPopup(paster);
            break;

        case 1:
            mode = 2;
            // notifyDataSetChanged makes the grid call getCount again, so mode 2 shows every
            // paster plus the collapse cell.
            notifyDataSetChanged();
            break;

        case 2:
            mode = 1;
            notifyDataSetChanged();
            break;
            
        default:
	        activity.showPasterPopup(paster);
	        break;
        }
    }

    /**
     * Does not notify; PasterGroupAdapter calls it before the adapter is set on the grid.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

   
}
