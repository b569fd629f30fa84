/*
 * String node that accumulates text: append2 adds each chunk to the TextBuffer's buffer, and
 * getValue reads the text back through getText as a String.
 */
package com.vellano.picsns.view.me.setting.plist;

import com.vellano.picsns.view.me.setting.parser.TextBuffer;

public final class PlistString
        extends PlistObject {
    protected TextBuffer text;

    public PlistString()
    {
        setType(PlistType.STRING);
        this.text = new TextBuffer();
    }

    public final String getValue()
    {
        return this.text.getText().toString();
    }

    public final void append2(String s)
    {
        this.text.getBuffer().append(s);
    }
}
