/*
 * Pairs a User with a nickname, an avatar URL and a selected flag that callers toggle.
 */
package com.vellano.picsns.model;

/**
 * 成员
 *
 */
public final class Member {
    private User user;
    private String nickname;
    private String avatarUrl;
    private boolean selected;

    public final User getUser() {
        return user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean value) {
        selected = value;
    }

    @Override
    public final boolean equals(Object o) {
        // A match needs o to be a User that equals the wrapped user under User.equals, that is,
        // the same nonzero id; a null wrapped user or any other type of o gives false.
        if ((o instanceof User) && user != null) {
            return user.equals(o);
        } else {
            return false;
        }
    }
}
