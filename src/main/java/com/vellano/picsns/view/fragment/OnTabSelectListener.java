/*
 * Empty interface with no methods; ViewPagerTab91 only holds a field of this type.
 */
package com.vellano.picsns.view.fragment;

public abstract interface OnTabSelectListener
{
}
