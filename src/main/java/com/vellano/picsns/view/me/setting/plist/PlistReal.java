/*
 * Real node: setValue trims the text and parses it as a Float, throwing NumberFormatException when
 * invalid.
 */
package com.vellano.picsns.view.me.setting.plist;

public final class PlistReal
        extends PlistObject
{
    protected Float value;

    public PlistReal()
    {
        setType(PlistType.REAL);
    }

    public final void setValue(String text)
    {
        this.value = new Float(text.trim());
    }
}
