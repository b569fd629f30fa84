/*
 * Models one photo with its owner, text, size, image URLs, counters and location, plus several
 * lists: entries (PhotoRef per user), likers (Relation), tags, selectedTags and a transient
 * cachedTags. Equality and hashCode use only the id. Tags move to and from JSON: addTagsFromJson
 * parses an array of objects with a "name" key into one of the two tag lists, and buildTagsString
 * and buildTagsJsonArray write either list back, skipping empty names. The liker and entry adders
 * skip items already present by each class's own equals, while the tag adders append without
 * checks.
 */
package com.vellano.picsns.model;

import android.text.TextUtils;

import com.vellano.picsns.util.TimeFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Photo implements Serializable {

    private long id;

    /** 照片的所有者 */
    private User owner;
    private long createdTime;
    private String dateText;
    private String title;
    private int type;
    private String description;

    private ArrayList entries = new ArrayList();

    private ArrayList tags = new ArrayList();
    private ArrayList selectedTags = new ArrayList();

    /**
     * Java serialization does not write transient fields, and field initializers don't run on
     * deserialization, so this is null afterwards; hence the null checks in the cachedTags
     * methods.
     */
    private transient ArrayList cachedTags = new ArrayList();

    private Subject album;
    private String category;
    private int width;
    private int height;
    /** 大图地址 */
    private String imageUrl;

    /** 缩略图地址 */
    private String thumbUrl;

    private ArrayList likers = new ArrayList();
    private Relation ownerRelation;
    private String bigThumbUrl;
    private String shareUrl;
    private String coverUrl;

    /** 当前用户是否已点赞 */
    private boolean upvoted;
    private int status;
    private String longitude;
    private String latitude;
    private int commentCount;
    private int upvoteCount;
    private int checkStatus;
    private int viewCount;
    /** 排名 */
    private int rank;

    public final void setStatus(int status) {
        this.status = status;
    }

    public final ArrayList getEntries() {
        return entries;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public Photo() {

    }

    public Photo(long id) {
        this.id = id;
    }

    public final void setCreatedTime(long time) {
        createdTime = time;
        // dateText is set only here, so it stays in step with createdTime as long as createdTime
        // changes through this setter.
        dateText = TimeFormat.formatDate(time);
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String desc) {
        description = desc;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    public final String getDescription() {
        return description;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final int getCommentCount() {
        return commentCount;
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public final int getUpvoteCount() {
        return upvoteCount;
    }

    public final void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public final ArrayList getLikers() {
        return likers;
    }

    public final void addAllLikers(ArrayList likers) {
        // Unchecked cast of a raw list; each item goes through addLiker, so relations with an id
        // already present are skipped and the order is kept.
        for (Relation relation : (ArrayList<Relation>)likers) {
            addLiker(relation);
        }
    }

    public final void addLiker(Relation relation) {
        // contains uses Relation.equals, which compares ids: a relation with id 12 is refused when
        // one with id 12 is already present, even if its other fields differ.
        if (! likers.contains(relation)) {
            likers.add(relation);
        }
    }

    public final void addLikerFirst(Relation user) {
        if (!likers.contains(user)) {
            // Same id-based duplicate check as addLiker, but the new relation goes to index 0 so
            // it is listed first.
            likers.add(0, user);
        }
    }

    public final void addEntry(PhotoRef ref) {
        // PhotoRef does not override equals, so this refuses only the very same object; two refs
        // for the same user are both kept.
        if (!entries.contains(ref)) {
            entries.add(ref);
        }
    }

    public final void addEntryFirst(PhotoRef ref) {

        // With an empty list, appending and inserting at 0 give the same result, so this branch
        // defers to addEntry.
        if (entries.size() <= 0) {
            addEntry(ref);
        } else {
            if (!entries.contains(ref)) {
                entries.add(0, ref);
            }
        }
    }

    public final void removeEntryById(long id) {
        PhotoRef removeItem = null;
        // Finds only the first ref whose user id matches; removal happens after the loop, by
        // identity, since PhotoRef keeps Object.equals.
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            PhotoRef ref = (PhotoRef) iter.next();
            if (ref.getUser().getId() == id) {
                removeItem = ref;
                break;
            }
        }

        if (removeItem != null) {
            entries.remove(removeItem);
        }
    }

    public final void addTag(Tag tag) {
        // No duplicate check, unlike addLiker and addEntry; the same tag can be added twice.
        tags.add(tag);
    }

    public final ArrayList getTags() {
        return tags;
    }

    public final void addSelectedTag(Tag tag) {
        selectedTags.add(tag);
    }

    public final User getOwner() {
        return owner;
    }

    public final void setOwner(User owner) {
        this.owner = owner;
    }

    public final String getBigThumbUrl() {
        return bigThumbUrl;
    }

    public final void setBigThumbUrl(String bigThumbUrl) {
        this.bigThumbUrl = bigThumbUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final boolean isUpvoted() {
        return upvoted;
    }

    public final void setUpvoted(boolean upvoted) {
        this.upvoted = upvoted;
    }

    public final Subject getAlbum() {
        return album;
    }

    public final void setAlbum(Subject album) {
        this.album = album;
    }

    /**
     * Linear scan by user id; unlike addEntry's check, it matches different PhotoRef objects that
     * carry the same user.
     */
    public final boolean containsEntry(long userId) {
        if (entries != null) {
            for (PhotoRef ref : (ArrayList<PhotoRef>)entries) {
                if (ref.getUser().getId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ids are compared, so a Photo(id) built from an id alone matches the fully loaded
        // photo in lists and sets.
        return (o instanceof Photo) && (((Photo)o).id == id);
    }

    @Override
    public final int hashCode() {
        // Same fold as Long.hashCode: the high and low 32 bits of id are XORed, then cast to int.
        return (int) (id ^ (id >>> 32));
    }

    public final void clearCachedTags() {
        // Null only after deserialization, because the field is transient.
        if (cachedTags != null) {
            cachedTags.clear();
        }
    }

    public final void addCachedTags(ArrayList tags) {
        // Rebuilds the transient list when deserialization left it null, before appending.
        if (cachedTags == null) {
            cachedTags = new ArrayList();
        }
        cachedTags.addAll(tags);
    }

    public final ArrayList getCachedTags() {
        // May return null for a deserialized photo on which addCachedTags has not been called.
        return cachedTags;
    }

    public final void setOwnerRelation(Relation relation) {
        ownerRelation = relation;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final int getViewCount() {
        return viewCount;
    }

    public final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String buildTagsString(boolean buildAllTags) {
        // Uses the selected tags by default; buildAllTags switches to the full tags list.
        ArrayList list = selectedTags;

        if (buildAllTags) {
            list = tags;
        }

        if (list == null || list.size() == 0) {
            return "";
        } else {
            // ["a","b","c"]
            StringBuffer sb = new StringBuffer("");
            for (Tag tag : (ArrayList<Tag>)list) {

                if (! TextUtils.isEmpty(tag.getName())) {
                    // The first non-empty name opens the bracket and later ones get a leading
                    // comma, so tags "a", "", "b" give ["a","b"].
                    if (sb.toString().contains("[")) {
                        sb.append(",\"").append(tag.getName()).append("\"");
                    } else {
                        sb.append("[\"").append(tag.getName()).append("\"" );
                    }
                }
            }

            // The bracket is closed only when something was written, so when every name is empty
            // the result is "" and not "]".
            if (sb.length() > 0) {
                sb.append("]");
            }

            return sb.toString();
        }
    }

    public final String buildTagsJsonArray(boolean buildAllTags) {
        ArrayList list = selectedTags;

        if (buildAllTags) {
            list = tags;
        }

        // An empty or null list gives "" rather than "[]", the same as buildTagsString.
        if (list == null || list.size() == 0) {
            return "";
        }

        JSONArray ja = null;

        try {
            ja = new JSONArray();

            for(Tag tag : (ArrayList<Tag>)list) {
                // Each non-empty name becomes an object such as {"name":"a"}; empty names are
                // dropped, so a list of only unnamed tags also returns "".
                if (! TextUtils.isEmpty(tag.getName())) {
                    JSONObject jo = new JSONObject();
                    jo.put("name", tag.getName());
                    ja.put(jo);
                }
            }

            if (ja.length() == 0) {
                return "";
            } else {
                return ja.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return "";
    }

    public final void addTagsFromJson(String json, boolean isSelected) {

        // Null or empty input leaves both lists untouched.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        ArrayList list = selectedTags;

        // 选中的标签放入 tags
        if (isSelected) {
            list = tags;
        }

        try {
            // The only call here that throws JSONException, so when the text doesn't parse,
            // nothing is added.
            JSONArray ja = new JSONArray(json);

            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);

                Tag tag = new Tag();
                tag.setSelected(isSelected);
                // A missing "name" key yields "", which the build methods later skip.
                tag.setName(jo.optString("name", ""));
                list.add(tag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }
}
