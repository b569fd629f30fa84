/*
 * Holds a list of Member items and a separate count; the count is set directly, not taken from the
 * list size, and addItem checks Member.equals before appending.
 */
package com.vellano.picsns.model;

import java.util.ArrayList;

public final class PhotoGroup {
    private ArrayList items = new ArrayList();
    private int count;

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final void addItem(Member user) {
        if (! items.contains(user)) {
            items.add(user);
        }
    }
}
