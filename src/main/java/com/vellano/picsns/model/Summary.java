/*
 * Plain public-field holder for an id, title, text, url and count.
 */
package com.vellano.picsns.model;

public final class Summary {

    public long id;
    public String title;
    public String text;
    public String url;
    public int count;
}
