package com.baidu.po;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
