/*
 * Boolean false node; it carries only the FALSE type tag.
 */
package com.vellano.picsns.view.me.setting.plist;

public final class PlistFalse
        extends PlistObject
{
    public PlistFalse()
    {
        setType(PlistType.FALSE);
    }
}
