/*
 * Dictionary node that holds string keys mapped to plist nodes in a TreeMap, so toString walks the
 * keys in sorted order. getMap returns the live map itself.
 */
package com.vellano.picsns.view.me.setting.plist;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public final class PlistDict
        extends PlistObject {
    protected Map map;

    public PlistDict()
    {
        setType(PlistType.DICT);
        this.map = new TreeMap();
    }

    public final void put(String key, PlistObject item)
    {
        this.map.put(key, item);
    }

    public final Map getMap()
    {
        return this.map;
    }

    /**
     * 按以"."分隔的键路径逐级查找，遇到第一个非字典的值即按 PlistArray 返回
     */
    public final PlistArray getByKeyPath(String keyPath)
    {
        // Each dot-separated key is looked up in the current map. For "a.b", if "a" holds a dict,
        // "b" is looked up inside it. The first non-dict value is cast to PlistArray and returned,
        // even when tokens remain, and a missing key returns null.
        StringTokenizer tokenizer = new StringTokenizer(keyPath, ".");
        if (tokenizer.hasMoreTokens()) {
            Map currentMap = this.map;
            while (tokenizer.hasMoreTokens()) {
                String key = tokenizer.nextToken();
                Object value = currentMap.get(key);
                if ((value instanceof PlistDict)) {
                    currentMap = ((PlistDict)value).getMap();
                } else {
                    return (PlistArray)value;
                }
            }
        }
        // Reached only when keyPath has no tokens or every token resolved to a dict. The whole
        // path is then looked up as one literal key in the top-level map.
        return (PlistArray)this.map.get(keyPath);
    }

    public final String toString()
    {
        StringBuilder buf = new StringBuilder();
        for (Iterator k = this.map.keySet().iterator(); k.hasNext(); ) {
            String key = (String)k.next();
            PlistObject value = (PlistObject)this.map.get(key);
            // Entries are joined with no separator, as "key=" plus the key plus the value's
            // toString.
            buf.append("key=").append(key).append(value.toString());
        }
        return buf.toString();
    }
}
