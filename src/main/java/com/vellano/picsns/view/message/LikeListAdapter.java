/*
 * List adapter for like and comment entries. It keeps Album items that the activity fills through
 * addItems and clearItems, and getView binds each one into a row held by a LikeViewHolder. A row
 * shows the comma-joined user names as colored HTML, action and subtitle texts chosen by the album
 * type, the time, the first user's avatar, and the album description loaded as an image URL. The
 * avatar opens that user's profile through LikeUserClickListener, and the avatar's parent view
 * opens the feed detail through LikeItemClickListener.
 */
package com.vellano.picsns.view.message;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.model.Album;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.User;

import java.util.ArrayList;
import java.util.List;

final class LikeListAdapter extends MessageListAdapter{
    /**
     * Kept to reach the image options used in getView.
     */
    final LikeCommentFocusListActivity activity;
    private ArrayList items;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can use it for navigation.
     */
    Context context;
    
    public LikeListAdapter(LikeCommentFocusListActivity activity, Context context) {
        this.items = new ArrayList();
        this.imageLoader = ImageLoader.getInstance();
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        
    }

    @Override
    public final void addItems(List list){
        items.addAll(list);
    }
    
    @Override
    public final void clearItems(){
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
        // The id is just the position, so ids do not follow an item across reloads.
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        // Views are looked up once per inflated row. A recycled row reuses the holder stored in
        // its tag.
        if (convertView == null ) {
            convertView = inflater.inflate(2130903144, parent, false);
            LikeViewHolder viewHolder = new LikeViewHolder(this);
            viewHolder.titleText = (TextView)convertView.findViewById(R.id.message_feed_like_title);
            viewHolder.subText = (TextView)convertView.findViewById(R.id.message_feed_like_subtitle);
            viewHolder.actionText = (TextView)convertView.findViewById(R.id.message_feed_like_action_text);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.message_feed_like_time);
            viewHolder.headView = (UserHeadCircleView)convertView.findViewById(R.id.message_feed_like_userhead);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.message_feed_like_image_hot_layout);
            convertView.setTag(viewHolder);
        }

        LikeViewHolder holder = (LikeViewHolder) convertView.getTag();
        Album album = (Album) items.get(position);
        
        if (holder == null || album == null) {
            return convertView;
        }

        if (holder != null && album != null) {
            
            List<User> photos = album.getPhotos();
            String nameLink = "";
            
            
            // With no users, the action, title and time texts are set to empty.
            if (photos == null || photos.size() <= 0){
                
                holder.actionText.setText("");
                holder.titleText.setText("");
                holder.timeText.setText("");
                
            }else {
                // Names are joined with commas, so users A and B give "A,B". The result is then
                // wrapped in a font tag so Html.fromHtml colors it.
                for (int i = 0; i < photos.size(); i++) {
                    nameLink += photos.get(i).getName();
                    if (i != photos.size() - 1) {
                        nameLink += ",";
                    }
                }
                nameLink = "<font color=\"#64bdfb\">" + nameLink + "</font>";
                // Type 1 hides the subtitle and puts an icon on the action text. Type 2 shows the
                // album name as the action. Type 32 shows a fixed subtitle plus the album name.
                if (album.getType() == 1) {
                    holder.subText.setVisibility(View.INVISIBLE);
                    holder.actionText.setCompoundDrawablesWithIntrinsicBounds(2130837604,
                            0, 0, 0);
                    holder.titleText.setText(Html.fromHtml(nameLink));
                } else if (album.getType() == 2) {
                    holder.actionText.setText(album.getName());
                    holder.titleText.setText(Html.fromHtml(nameLink));
                    holder.subText.setVisibility(View.INVISIBLE);
                } else if (album.getType() == 32){
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subText.setText(2131230831);
                    holder.actionText.setText(album.getName());
                    holder.titleText.setText(Html.fromHtml(nameLink));
                }
                holder.timeText.setText(album.getTimeText());
            }
            
        }

        // Only the id is set, taken from the album's owner id, and it is what the feed detail is
        // opened with.
        Photo photo = new Photo();
        photo.setId(album.getOwnerId());
        // The album description is used as the image URL.
        String imageUrl = album.getDescription();
        List<User> photos = album.getPhotos();
        String avatarUrl = "";
        if (photos != null && photos.size() > 0) {
            // The first user supplies both the avatar and the profile target.
            User photoUser = photos.get(0);
            holder.headView.setOnClickListener(new LikeUserClickListener(this, photoUser));
            avatarUrl = photoUser.getSmallFaceIcon();
            holder.headView.loadHead(avatarUrl);
        }
        // The shared options reset the view before loading, so a recycled row does not keep
        // showing its previous image.
        imageLoader.displayImage(imageUrl, holder.imageView, activity.imageOptions);
        ((View)holder.headView.getParent()).setOnClickListener(new LikeItemClickListener(this, photo));
        return convertView;
    }
}
