/*
 * Abstract base that gives User and Subject createdAt and updatedAt longs, with plain getters and
 * setters and no other logic.
 */
package com.vellano.picsns.model;

public abstract class Timestamped {
    private long createdAt;
    private long updatedAt;

    public final long getCreatedAt() {
        return createdAt;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final long getUpdatedAt() {
        return updatedAt;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
