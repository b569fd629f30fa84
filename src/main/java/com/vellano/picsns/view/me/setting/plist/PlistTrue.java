/*
 * Boolean true node; it carries only the TRUE type tag.
 */
package com.vellano.picsns.view.me.setting.plist;

public final class PlistTrue
        extends PlistObject {
    public PlistTrue()
    {
        setType(PlistType.TRUE);
    }
}
