/*
 * One paster group: its id, name, display flags and the pasters shown in its grid.
 */
package com.vellano.picsns.shop.tabs;

import java.util.ArrayList;
import java.util.List;

public final class TabInfo {
    public int id;
    public String name;
    public String url;
    public boolean selected;
    public boolean showBadge;
    public boolean enabled = false;
    /**
     * Holds Paster objects, which PasterItemAdapter casts each entry to.
     */
    public List pasters = new ArrayList();
}
