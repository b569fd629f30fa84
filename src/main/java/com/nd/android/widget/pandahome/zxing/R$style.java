/*
 * Holds identifiers for the two application themes, AppBaseTheme and AppTheme.
 */
package com.nd.android.widget.pandahome.zxing;

public final class R$style {
    public static final int AppBaseTheme = 0x7f0a0000;
    public static final int AppTheme = 0x7f0a0001;
}
