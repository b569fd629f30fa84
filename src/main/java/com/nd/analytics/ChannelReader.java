/*
 * Finds the app's channel id. It prefers the text of the first chl element in the asset
 * NdChannelId.xml and falls back to the copy saved in the private file channel.ini. When the asset
 * gives a non-blank value that differs from the saved one, that value is written to channel.ini,
 * so a later run can still return it if the asset yields nothing.
 */
package com.nd.analytics;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ChannelReader
{

    public static String getChannel(Context context)
    {
        String s = readAssetChannel(context);
        String s1 = readSavedChannel(context);
        String s2 = s;
        // Example: the asset gives "" and channel.ini holds "abc", so "abc" is returned and
        // nothing is written. If neither file exists, the result is null.
        if(isBlank(s2))
            s2 = s1;
        // persist the asset channel when it differs from the saved copy
        if(!isBlank(s) && !s.equals(s1))
        {
            s = s.trim();
            FileOutputStream fileoutputstream = null;
            try
            {
                // Each save overwrites the file.
                fileoutputstream = context.openFileOutput("channel.ini", Context.MODE_PRIVATE);
                // getBytes uses the platform default charset, the same one readStream decodes
                // with.
                fileoutputstream.write(s.getBytes());
                fileoutputstream.flush();
                fileoutputstream.close();
            }
            catch(FileNotFoundException _ex) { }
            catch(IOException _ex) { }
            catch(Exception _ex) { }
            finally
            {
                // Write failures are swallowed, so the returned channel never depends on the save
                // succeeding.
                if(fileoutputstream != null)
                    try { fileoutputstream.close(); } catch(IOException _ex) { }
            }
        }
        return s2;
    }

    private static boolean isBlank(String s)
    {
        // Null, empty and whitespace-only strings all count as blank.
        return s == null || "".equals(s.trim());
    }

    /**
     * Returns the trimmed text of the first chl start tag, matched case-insensitively, or "" when
     * there is none or parsing fails. The stream is always closed here.
     */
    private static String parseChannelXml(InputStream inputstream)
    {
        String s = "";
        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(new BufferedReader(new InputStreamReader(inputstream)));
            // Only START_TAG events are checked; every other event just moves the parser on.
            for(int i = parser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = parser.next())
                switch(i)
                {
                case XmlPullParser.START_DOCUMENT:
                default:
                    break;

                case XmlPullParser.START_TAG:
                    // the first <chl> element holds the channel id
                    if("chl".equalsIgnoreCase(parser.getName()))
                    {
                        s = parser.nextText();
                        s = s.trim();
                        inputstream.close();
                        return s;
                    }
                    break;
                }
        }
        catch(XmlPullParserException xmlpullparserexception)
        {
            // A parse or read error leaves s as "".
            xmlpullparserexception.printStackTrace();
        }
        catch(IOException ioexception1)
        {
            ioexception1.printStackTrace();
        }
        finally
        {
            try { inputstream.close(); } catch(IOException _ex) { }
        }
        return s;
    }

    private static String readAssetChannel(Context context)
    {
        String s;
        try
        {
            AssetManager assetmanager = context.getAssets();
            s = parseChannelXml(assetmanager.open("NdChannelId.xml"));
        }
        catch(IOException _ex)
        {
            // A missing asset gives null, while an asset with no chl element gives "" from the
            // parser; isBlank treats both the same.
            s = null;
        }
        return s;
    }

    private static String readStream(InputStream inputstream)
    {
        String s;
        s = "";
        try
        {
            byte abyte0[] = new byte[256];
            // One read of at most 256 bytes, so longer content is cut off. An empty file makes
            // read return -1, the String constructor then throws, and "" is returned.
            int i = inputstream.read(abyte0);
            s = (new String(abyte0, 0, i)).trim();
            inputstream.close();
        }
        catch(Exception _ex) { }
        return s;
    }

    private static String readSavedChannel(Context context)
    {
        String s;
        try
        {
            InputStream inputstream = context.openFileInput("channel.ini");
            s = readStream(inputstream);
        }
        catch(FileNotFoundException _ex)
        {
            // A missing file gives null; any other read failure in readStream gives "".
            s = null;
        }
        return s;
    }
}
