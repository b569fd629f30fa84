/*
 * Serializable link from a photo entry to a user, with its own id; it keeps Object's identity
 * equals, which Photo's entry methods use when checking for duplicates.
 */
package com.vellano.picsns.model;

import java.io.Serializable;

public final class PhotoRef implements Serializable {
    private long id;
    private User user;

    public PhotoRef() {
    }

    public PhotoRef(User user) {
        this.user = user;
    }

    public final User getUser() {
        return user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
