/*
 * Models a tag with an id, name, icon, description, selected and checked flags, photo and user
 * counts, and a list of child tags. Its identity is its name: getIdentifier returns the name and
 * equals compares names only, so list lookups such as contains or remove treat two tags with the
 * same name as one whatever their ids. Photo sets the selected flag while parsing tags from JSON.
 */
package com.vellano.picsns.model;

import android.text.TextUtils;

import com.vellano.picsns.util.Identifiable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Tag implements Identifiable, Serializable {
    private long id;
    private String name;
    // 是否为选中状态
    private boolean selected = false;
    private String iconUrl;
    private String description;
    private boolean checked;
    /**
     * 作品数量
     */
    private int photoCount;
    private int userCount;
    /**
     * Raw list of child Tag objects; addChild appends without checking for duplicates.
     */
    private List children = new ArrayList();

    public Tag() {

    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Photo.addTagsFromJson sets this to its isSelected argument.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final int getPhotoCount() {
        return photoCount;
    }

    public final void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public final int getUserCount() {
        return userCount;
    }

    public final void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public final void addChild(Tag tag) {
        children.add(tag);
    }

    @Override
    public final String getIdentifier() {
        // The identifier is the name, not the id, and it is the same value equals compares; it is
        // null for a tag whose name was never set.
        return name;
    }

    /**
     * Both names must be non-empty to compare. Two unnamed tags are never equal, and an unnamed
     * tag is not equal even to itself. Id, iconUrl and selection are ignored.
     */
    @Override
    public final boolean equals(Object o) {
        if (! (o instanceof Tag)) {
            return false;
        } else {
            Tag tag = (Tag)o;
            return (!TextUtils.isEmpty(tag.name) && !TextUtils.isEmpty(this.name)) ?
                this.name.equals(tag.name) : false;
        }
    }
}
