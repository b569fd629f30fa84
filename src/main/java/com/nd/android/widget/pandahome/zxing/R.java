package com.nd.android.widget.pandahome.zxing;

public final class R {
}
