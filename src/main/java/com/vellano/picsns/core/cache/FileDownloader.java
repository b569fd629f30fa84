/*
 * Downloads a URL into a local file and returns the local path, or null on failure. If the file
 * already exists with a nonzero length, no connection is made at all. The response is read through
 * a gzip decoder when the server reports gzip encoding. On any exception the partly written file
 * is deleted, and both streams are closed in the finally block.
 */
package com.vellano.picsns.core.cache;

import com.vellano.picsns.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/**
 * 文件下载器
 * <p>
 * 文件下载后保存在指定的路径下面
 */
public final class FileDownloader {

	/**
	 * 下载文件并保存在指定路径的文件中
	 * 
	 * @param urlString
	 *            资源URL，必须为String URL
	 * @param localFile
	 *            本地保存文件路径
	 * @return 保存资源文件的路径，下载失败时返回null；调用者可能仍然需要处理结果文件的内容
	 */
	public static String downloadFile(String urlString, String localFile) {
		OutputStream outputStream = null;
		InputStream inputStream = null;
		File file = null;
		try {
			file = new File(localFile);
			// An existing file with at least one byte counts as already downloaded; a 0-byte file
			// is fetched again.
			if (file.exists() && file.length() > 0) {
				return localFile;
			}
			URL url = new URL(urlString);
			URLConnection con = url.openConnection();
			// 设置链接超时时间
			con.setConnectTimeout(8000);
			con.setReadTimeout(8000);
			con.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
			inputStream = con.getInputStream();
			if (!file.exists() || file.length() == 0) {
				// 使用GZIP解读结果
				if (con.getContentEncoding() != null && con.getContentEncoding().equalsIgnoreCase("gzip")) {
					// Replaces the raw stream with a decoding one, so the saved file holds the
					// decompressed bytes.
					inputStream = new GZIPInputStream(con.getInputStream());
				}
				int count = -1;
				byte buffer[] = new byte[2048];
				outputStream = new FileOutputStream(file);
				while ((count = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, count);
				}
			}
			return localFile;
		} catch (Exception e) {
			// 处理异常
			e.printStackTrace();
			// Deleting the partial file keeps it from passing the length check above on the next
			// call.
			if (file != null && file.exists()) {
				// 删除文件
				FileUtils.deleteFile(file.getAbsolutePath());
			}
			return null;
		} finally {
			// 释放流
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
