/*
 * Holds the identifier of a single raw resource named beep.
 */
package com.nd.android.widget.pandahome.zxing;

public final class R$raw {

    public static final int beep = 0x7f050000;
}
