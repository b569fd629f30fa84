/*
 * Builds the sticker strip's list: a first entry that opens the shop, followed by stored sticker
 * files from the sticker directory, newest first. Empty files and SVG files met during the scan
 * are deleted instead of being listed.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;

import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 默认贴纸加载器
 */
public final class PasterLoader {
	public static ArrayList loadPasters(Context context) {
		ArrayList pasters = new ArrayList();
		PasterItem stickerItem = new PasterItem();
		stickerItem.name = context.getResources().getString(R.string.pic_sticker_default_title);
		// opens the sticker shop
		stickerItem.action = 1;
		stickerItem.iconRes = R.drawable.btn_add_sticker;
		pasters.add(stickerItem);

        // If the directory is missing or the listing comes back null or empty, the result holds
        // only the shop entry.
        final File pasterDir = new File(PicPaths.PASTER_DIR);
        if (pasterDir.exists()) {
            File[] files = pasterDir.listFiles();
            if (files != null && files.length != 0) {
                // Sorts by last modified date, newest first
                ArrayList<File> orderedFiles = new ArrayList<File>(files.length);
                orderedFiles.trimToSize();

                Collections.addAll(orderedFiles, files);

                Collections.sort(orderedFiles, new FileModifiedComparator());

                // Creates descriptors
                int counter = 1;
                for (File file : orderedFiles) {
                    // At most eight stored stickers are listed, so the result holds up to nine
                    // entries. Once the cap is reached the loop stops, and older files, including
                    // empty ones, are left untouched.
                    if (counter > 8) {
                        break;
                    }
                    // Deleted files do not advance the counter, so the scan goes on to the next
                    // file.
                    if (file.length() == 0 || file.getName().endsWith(".svg")) {
                        file.delete();
                    }
                    else {
                        PasterItem item = new PasterItem();
                        item.action = 3;
                        item.iconPath = file.getAbsolutePath();                        			
                        pasters.add(item);
                        counter++;
                    }
                }
                orderedFiles.clear();
            }
        }
		
		return pasters;
	}
}
