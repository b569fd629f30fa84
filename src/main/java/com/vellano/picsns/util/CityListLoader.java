/*
 * Reads the ChineseCity.plist asset into a map from each province name to its list of city names,
 * with all province names, in plist order, stored under PROVINCE_LIST_KEY.
 */
package com.vellano.picsns.util;

import android.content.Context;

import com.vellano.picsns.view.me.setting.plist.PlistBuilder;
import com.vellano.picsns.view.me.setting.plist.PlistParser;
import com.vellano.picsns.view.me.setting.plist.PlistArray;
import com.vellano.picsns.view.me.setting.plist.PlistDict;
import com.vellano.picsns.view.me.setting.plist.PlistString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CityListLoader {
	
	public static Map loadCityMap(Context context) {
		Map cityMap = new HashMap();
		PlistParser parser = new PlistParser();
		parser.setBuilder(new PlistBuilder());
		List provinceList = new ArrayList();
		try {
			parser.parse(context.getAssets().open("ChineseCity.plist"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PlistArray provinces = (PlistArray)((PlistBuilder)parser.getBuilder()).getRoot().getArray();
		for(int i = 0; i < provinces.size(); i++) {
			PlistDict dict = (PlistDict)provinces.getItem(i);
			Set titleSet = dict.getMap().keySet();
			Iterator iterator = titleSet.iterator();
			// Each root array item is a dict whose first key, as its key set iterates, names the
			// province and maps to an array of city strings.
			String provinceName = (String)iterator.next();
			provinceList.add(provinceName);
			PlistArray cities = dict.getByKeyPath(provinceName);
			List cityList = new ArrayList();
			for(int j = 0; j < cities.size(); j++) {
				String cityName = ((PlistString)cities.getItem(j)).getValue();
				cityList.add(cityName);
			}
			cityMap.put(provinceName, cityList);
		}
		// Province list and city lists share one map, so callers must know which key yields which
		// list.
		cityMap.put("PROVINCE_LIST_KEY", provinceList);
		return cityMap;
	}
}
