/*
 * Empty interface with no methods; ViewPager only holds a field of this type.
 */
package com.vellano.picsns.view.fragment;

public abstract interface OnPageSwitchListener
{
}
