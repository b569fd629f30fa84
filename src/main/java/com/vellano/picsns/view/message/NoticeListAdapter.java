/*
 * List adapter for notice entries of types 4 and 16. It keeps Album items that the activity fills
 * through addItems and clearItems and that NoticeItemClickListener reads by position. getView
 * binds each item into a NoticeViewHolder row. Type 4 shows the joined user names as colored HTML,
 * a fixed content string, and the cover URL as the avatar over a placeholder. Type 16 shows the
 * album name with a fixed icon. Every row gets a listener that opens the first user's profile.
 */
package com.vellano.picsns.view.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.model.Album;
import com.vellano.picsns.model.User;

import java.util.ArrayList;
import java.util.List;

final class NoticeListAdapter extends MessageListAdapter {
    final LikeCommentFocusListActivity activity;
    private LayoutInflater inflater;
    Context context;
    private ImageLoader imageLoader;
    /**
     * Package-visible because NoticeItemClickListener reads it by position.
     */
    ArrayList items;

    public NoticeListAdapter(LikeCommentFocusListActivity activity, Context context) {
        this.items = new ArrayList();
        this.imageLoader = ImageLoader.getInstance();
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public final void addItems(List list) {
        items.addAll(list);
    }

    @Override
    public final void clearItems() {
        items.clear();
    }

    // ListView接口的实现
    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            // Views are looked up once per inflated row. A recycled row reuses the holder stored
            // in its tag.
            convertView = inflater.inflate(2130903147, parent, false);
            NoticeViewHolder viewHolder = new NoticeViewHolder(this);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.notice_nameText);

            viewHolder.contentText = (TextView) convertView
                    .findViewById(R.id.notice_content);
            viewHolder.dateText = (TextView) convertView
                    .findViewById(R.id.notice_dateText);

            viewHolder.headView = (UserHeadCircleView) convertView
                    .findViewById(R.id.notice_userHead);
            convertView.setTag(viewHolder);
        }

        NoticeViewHolder holder = (NoticeViewHolder) convertView
                .getTag();
        // Set before the null guard and rebuilt on each bind, so the listener always carries this
        // row's current position.
        convertView.setOnClickListener(new NoticeItemClickListener(this, position));
        Album album = (Album) items.get(position);

        if (holder == null || album == null) {
            return convertView;
        }

        if (holder != null && album != null) {
            // The date is set for every type first. Type 4 with no users clears it again below.
            holder.dateText.setText(album.getTimeText());
            if (album.getType() == 4) {
                List<User> photos = album.getPhotos();
                String nameLink = "";
                if (photos == null || photos.size() <= 0){
                    
                    holder.contentText.setText("");
                    holder.nameText.setText("");
                    holder.dateText.setText("");
                    
                }else {
                    // Names are joined with commas, so users A, B and C give "A,B,C". The result
                    // is wrapped in a font tag that Html.fromHtml colors.
                    for (int i = 0; i < photos.size(); i++) {
                        nameLink += photos.get(i).getName();
                        if (i != photos.size() - 1) {
                            nameLink += ",";
                        }
                    }
                    nameLink = "<font color=\"#64bdfb\">" + nameLink + "</font>";
                    holder.contentText.setText((context
                            .getString(2131230753)));
                    holder.nameText.setText(Html.fromHtml(nameLink));
                    
                }

            } else if (album.getType() == 16) {

                // The name is cleared so a recycled type 4 row does not keep its names.
                holder.nameText.setText("");
                holder.contentText.setText(album.getName());
            }

        }

        String avatarUrl = album.getCoverUrl();
        // The placeholder is set first, so a row with an empty cover URL shows it rather than a
        // face left over from a recycled row.
        if (album.getType() == 4) {
            holder.headView.setImageDrawable(context.getResources().getDrawable(
                    2130837829));
            if (!TextUtils.isEmpty(avatarUrl)) {
                holder.headView.loadHead(avatarUrl);
            }
        } else if (album.getType() == 16) {
            holder.headView.setImageDrawable(context.getResources().getDrawable(
                    2130837655));
        }

        return convertView;
    }
}
