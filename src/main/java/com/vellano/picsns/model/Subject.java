/*
 * Serializable named item with an id, owner, url, title, count, enabled and featured flags, a sort
 * sequence and a small list of string tags; creation and update times come from Timestamped. Photo
 * keeps one as its album. Only the tag list has logic: addTag stores each string once.
 */
package com.vellano.picsns.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Subject extends Timestamped implements Serializable {
    /** 编号 */
    private long id;
    /** 所有者 */
    private User owner;
    private String name;
    private String url;
    private boolean enabled;
    /**
     * The initial capacity of 3 only sizes the backing array; the list still grows past three
     * tags.
     */
    private ArrayList tags = new ArrayList(3);
    private long sequence;          // 排序顺序
    private boolean featured;
    /** 标题 */
    private String title;
    private int count;

    public Subject() {
    }

    public final void setOwner(User owner) {
        this.owner = owner;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public final ArrayList getTags() {
        return tags;
    }

    public final void addTag(String tag) {
        // Uses a String.equals check, so "sky" added twice is stored once, while "Sky" and "sky"
        // are both kept.
        if (! tags.contains(tag)) {
            tags.add(tag);
        }
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
