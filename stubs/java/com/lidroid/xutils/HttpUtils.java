// Stand-in for xUtils' HttpUtils (com.lidroid.xutils): file download over HttpURLConnection, answered on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	/** Downloads url into target; with autoResume an existing partial file is continued by a Range request. */
	public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		// autoRename is ignored and nothing is returned here, unlike xUtils, whose download
		// returns an HttpHandler for cancelling and can rename the file from the response.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				HttpException error = null;
				try {
					fetch(url, file, autoResume);
				} catch (Exception e) {
					error = new HttpException(e.toString(), e);
				}
				final HttpException failure = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callBack.onSuccess(new ResponseInfo<File>(file));
						} else {
							callBack.onFailure(failure, failure.getMessage());
						}
					}
				});
			}
		}, "HttpUtils-download");
		t.setDaemon(true);
		t.start();
	}

	private static void fetch(String url, File file, boolean autoResume) throws IOException {
		long have = autoResume && file.isFile() ? file.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (have > 0) {
			conn.setRequestProperty("Range", "bytes=" + have + "-");
		}
		try {
			int code = conn.getResponseCode();
			if (code == 416 && have > 0) {
				return;
			}
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, code == 206);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
