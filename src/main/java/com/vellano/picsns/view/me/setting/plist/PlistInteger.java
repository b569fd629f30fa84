/*
 * Integer node: setValue trims the text and parses it as base-10, throwing NumberFormatException
 * on bad or out-of-range text.
 */
package com.vellano.picsns.view.me.setting.plist;

public final class PlistInteger
        extends PlistObject {
    protected Integer value;

    public PlistInteger() {
        setType(PlistType.INTEGER);
    }

    public final void setValue(String value) {
        this.value = new Integer(Integer.parseInt(value.trim()));
    }
}
