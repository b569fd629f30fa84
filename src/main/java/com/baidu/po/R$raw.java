/*
 * Holds int ids for two raw resources, type byte 0x05.
 */
package com.baidu.po;

public final class R$raw {
    public static final int beep=0x7f050000;
    
    public static final int filter_tone_cuver = 0x7f050001;
}
