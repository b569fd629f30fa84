/*
 * Two-column grid adapter for a tag's photos. It keeps its own Photo list and appends new items
 * that are not already present. Each cell is a square ImageView whose side comes from the screen
 * width and the grid's padding, with the image loaded through Universal Image Loader and the cell
 * tagged with its Photo.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 标签作品GridView适配器
 * 
 */
final class TagPoGridAdapter extends BaseAdapter
{
    private Context context;

    private GridView gridView;

    private int screenWidth;

    private ArrayList items = new ArrayList();

	final TagPoListActivity activity;

	TagPoGridAdapter(TagPoListActivity activity, GridView gridView, Context context) {
		super();
		this.activity = activity;
		this.gridView = gridView;
		// The screen width is read once here and reused for every cell this adapter creates.
		this.screenWidth = ScreenUtil.getScreenWH(activity.getApplicationContext())[0];
		this.context = context;
	}

    @Override
    public int getCount()
    {

        return items.size();
    }

    @Override
    public Object getItem(int position)
    {

        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    void addItems(ArrayList<Photo> items)
    {
        for (Photo item : items)
        {
            // List.contains checks duplicates with Photo's equals and scans the whole list for
            // each new item.
            if (!this.items.contains(item))
            {

                this.items.add(item);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView view = (ImageView) convertView;
        Photo po = (Photo) this.items.get(position);
        // Scale type and size are set only when a cell is created; recycled cells keep the ones
        // they already have.
        if (view == null)
        {
            view = new ImageView(this.context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Example: a screen width of 1080, grid padding of 20 on each side and list padding of
            // 10 give (1080 - 20 - 20 - 10) / 2 = 515 pixels per side; integer division drops an
            // odd pixel.
            int width = (this.screenWidth - this.gridView.getPaddingLeft() - this.gridView.getPaddingRight() - 1 * this.gridView
                    .getListPaddingLeft()) / 2;
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
            view.setLayoutParams(param);
        }
		ImageLoader.getInstance().displayImage(po.getImageUrl(), view);

        String imageUrl = po.getImageUrl();

        String message = "缩略图地址:" + imageUrl;

        // The tag is replaced on each bind, so it always holds the Photo at this cell's current
        // position.
        view.setTag(po);
        return view;

    }

    public void clear()
    {

        this.items.clear();
    }
}
