/*
 * Date node that parses text either with a UTC "yyyy-MM-dd'T'HH:mm:ss" pattern or with Date.parse,
 * chosen by whether the text starts with an integer before a dash.
 */
package com.vellano.picsns.view.me.setting.plist;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.TimeZone;

public final class PlistDate
        extends PlistObject {
    protected Date date;
    private SimpleDateFormat format;

    public PlistDate()
    {
        setType(PlistType.DATE);
        this.format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        this.format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public final void setValue(String value)
    {
        boolean isEmpty = true;
        if ((value != null) && (value.length() > 0)) {
            isEmpty = false;
        }

        // Null or empty text clears the date.
        if (isEmpty){
            this.date = null;
        } else {
            Scanner scanner = new Scanner(value);
            scanner.useDelimiter("-");
            // Text whose first dash-separated token is an integer goes through the UTC pattern;
            // anything else goes to Date.parse.
            if (scanner.hasNextInt()) {
                try {
                    this.date = this.format.parse(value);
                }
                catch (ParseException e) {
                    Log.e("Date", "#setValue - error parsing val=" + value,
                            e);
                }
            }
            else {
                // Date.parse throws IllegalArgumentException on text it cannot read, and that is
                // not caught here.
                this.date = new Date(Date.parse(value.trim()));
            }
        }
    }
}
