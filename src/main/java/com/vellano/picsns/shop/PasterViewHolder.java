/*
 * Row holder set as a list row's tag so `PasterListAdapter.getView` can rebind a recycled row
 * without looking up its views again.
 */
package com.vellano.picsns.shop;

import android.widget.ImageView;
import android.widget.TextView;

final class PasterViewHolder {
    ImageView thumb;
    TextView title;
}
