/*
 * Declares a member-less interface in the view package.
 */
package com.vellano.picsns.core.view;

public interface Marker {
}
