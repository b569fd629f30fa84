/*
 * Base of the plist node classes, holding only the PlistType tag that each subclass constructor
 * sets.
 */
package com.vellano.picsns.view.me.setting.plist;

import java.io.Serializable;

public class PlistObject
        implements Serializable, Cloneable
{
    private PlistType type;
    
    public final PlistType getType()
    {
        return this.type;
    }

    public final void setType(PlistType type)
    {
        this.type = type;
    }
}
