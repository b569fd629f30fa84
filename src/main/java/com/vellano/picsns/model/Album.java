/*
 * Holds one album's data: type, name, cover, photo count, owner, times, privacy, level,
 * description and a raw list of photos. Two Album objects are equal when their ids match, and
 * hashCode folds the same id, so albums work in hash-based collections and new Album(id) finds a
 * stored album. getTimeText turns the raw time into display text through TimeFormat.
 */
package com.vellano.picsns.model;

import com.vellano.picsns.util.TimeFormat;

import java.util.List;

public final class Album {

    private int type;
    private String name;
    private long id;
    private String coverUrl;
    private int photoCount;
    private long ownerId;

    private long time;
    private long updatedTime;
    private List photos;

    private int privacy;
    private int level;
    private String description;

    public Album() {

    }

    /**
     * Sets only the id, which is enough for equality checks against albums already held in a
     * collection.
     */
    public Album(long id) {
        this.id = id;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getOwnerId() {
        return ownerId;
    }

    public final void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final int getPhotoCount() {
        return photoCount;
    }

    public final void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public final void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public final List getPhotos() {
        return photos;
    }

    public final void setPhotos(List photos) {
        this.photos = photos;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final long getTime() {
        return time;
    }

    public final String getTimeText() {
        // Formatted on each call from time, so the text follows the latest setTime.
        return TimeFormat.formatTime(time);
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public final boolean equals(Object o) {
        // Only the id is compared; name, cover and the other fields are ignored.
        return (o instanceof Album) && id == ((Album) o).id;
    }

    @Override
    public final int hashCode() {
        // Same fold as Long.hashCode: id 0x100000001 gives 0x100000000, whose int cast is 0, so
        // distinct ids can share a hash.
        return (int) (id ^ (id >>> 32));
    }

}
