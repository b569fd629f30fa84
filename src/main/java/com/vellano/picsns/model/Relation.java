/*
 * Serializable record of a relation from an owner user to a target user, with a title, a parent id
 * and creation and update times. Equality is by id alone, and Photo uses that to keep repeated
 * relations out of its liker list.
 */
package com.vellano.picsns.model;

import java.io.Serializable;

public final class Relation implements Serializable {
    private long id;
    private String title;
    private long createdTime;
    private long updatedTime;
    private long parentId;
    /**
     * 该关系的所有者
     */
    private User user;

    /**
     * 该关系的目标
     */
    private User target;

    public Relation() {
    }

    public Relation(long id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    public final void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public final User getUser() {
        return user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getUpdatedTime() {
        return updatedTime;
    }

    public final void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public final User getTarget() {
        return target;
    }

    public final void setTarget(User target) {
        this.target = target;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ids are compared; unlike User.equals, two relations that both have id 0 count as
        // equal.
        return (o instanceof Relation) && id == ((Relation)o).id;
    }

    public final void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
