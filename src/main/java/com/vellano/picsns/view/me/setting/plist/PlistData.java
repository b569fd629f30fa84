/*
 * Data node: setValue stores the string's bytes in the platform default charset and leaves the
 * text buffer untouched.
 */
package com.vellano.picsns.view.me.setting.plist;

import com.vellano.picsns.view.me.setting.parser.TextBuffer;

public final class PlistData
        extends PlistObject {
    protected byte[] bytes;
    protected TextBuffer text;

    public PlistData()
    {
        setType(PlistType.DATA);
        this.text = new TextBuffer();
    }

    public final void setValue(String value)
    {
        this.bytes = value.getBytes();
    }
}
