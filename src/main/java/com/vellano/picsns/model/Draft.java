/*
 * Serializable holder for a draft's id, title, description and tags string, set one at a time
 * through setters; the class exposes no getters.
 */
package com.vellano.picsns.model;

import java.io.Serializable;

public final class Draft implements Serializable {
    private long id;
    private String title;
    private String description;
    private String tags;

    public final void setId(long id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }
}
