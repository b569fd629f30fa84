/*
 * Loads one SVG into a grid cell's view on the adapter's handler thread. While the owning list
 * scrolls, it reposts itself 300 ms later. Otherwise it maps the URL to a file under
 * PicPaths.PASTER_DIR and parses the file if it exists. A missing or unparsable file is handed to
 * SvgDownloadTask, which posts a new load once the file is written.
 */
package com.vellano.picsns.shop.tabs;

import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;
import com.caverock.androidsvg.SVGParseException;

import java.io.File;
import java.io.FileInputStream;

final class SvgLoadTask implements Runnable {
	final PasterItemAdapter adapter;
	private final String path;
	private final View itemView;
	private final SVGImageView svgView;

	SvgLoadTask(PasterItemAdapter adapter, String path, View itemView, SVGImageView svgView) {
		this.adapter = adapter;
		this.path = path;
		this.itemView = itemView;
		this.svgView = svgView;
	}

	public final void run() {
        //如果页面不滚动
		if (adapter.owner == null || adapter.owner.scrollState == 0) {
            try {
            	
                // The name is the text after the last slash, so "a/b/star.svg" gives "star.svg". A
                // path without a slash or a dot gives null, which StringBuilder appends as "null".
                String svgName = path != null && -1 != path.lastIndexOf("/") && -1 != path.lastIndexOf(".")
                        ? path.substring(path.lastIndexOf("/") + 1) : null;
                String localPath = (new StringBuilder(String.valueOf(PicPaths.PASTER_DIR))).append("/").append(svgName).toString();
                File file = new File(localPath);
                if (file.exists()) {
                	// The background is set before parsing, so the cell shows it even if parsing
                	// fails.
                	itemView.setBackgroundResource(R.drawable.btn_click_paster_color);
                    try {
                        svgView.setSVG(SVG.getFromInputStream(new FileInputStream(file)));
                    } catch (SVGParseException pe) {
                        // Deleting the bad file first means the reload after a download parses the
                        // new copy instead.
                        file.delete();
                        // Fetched anew once a path for this adapter, so a server that keeps sending
                        // a bad file starts no endless loop of downloads.
                        if (adapter.redownloadedSvgs.add(path)) {
                            com.vellano.login.helper.ThreadPools.executeCached(new SvgDownloadTask(this, path, localPath, svgView, itemView));
                        }
                    }
                }
                //如果不存在则下载资源
                else{
	                com.vellano.login.helper.ThreadPools.executeCached(new SvgDownloadTask(this, path, localPath, svgView, itemView));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }else{
	        // Waits for scrolling to stop by checking again every 300 ms.
	        adapter.loadSvgDelayed(svgView, path, itemView, 300);
	        return;
	    }
	}
}
