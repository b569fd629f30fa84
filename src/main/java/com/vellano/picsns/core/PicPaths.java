/*
 * Derives every storage path of the app from one root folder, poPic, under external storage, and
 * creates those folders on demand. ROOT_DIR is read once when the class loads, and every other
 * constant is built by string concatenation on it. For a storage directory S, EDITED_DIR is
 * S/poPic/pic/edited. The name helpers build file names from the current time in milliseconds.
 */
package com.vellano.picsns.core;

import android.os.Environment;

import java.io.File;

/**
 * 图片存放及处理路径常量表
 */
public final class PicPaths {

	/** 根目录 */
	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory()
			+ "/poPic";

	public static final String NOMEDIA_DIR = ROOT_DIR + "/.nomedia";

	/** 缓存目录 */
	public static final String CACHE_DIR = ROOT_DIR + "/.cache";

	/** 数据缓存 */
	public static final String DATA_DIR = ROOT_DIR + "/data";

	/** DATA_DIR/local_v2 */
	public static final String LOCAL_DB_DIR = DATA_DIR + "/local_v2";

	/** 图像处理规则存放路径 */
	public static final String RULE_DIR = DATA_DIR + "/rule_v2";

	/** 图片存放路径 */
	public static final String PIC_DIR = ROOT_DIR + "/pic";

	/** 保存图片存放路径 */
	public static final String SAVE_PIC_DIR = ROOT_DIR + "/savePic";

	/** 已编辑过的图片的存放文件夹 */
	public static final String EDITED_DIR = PIC_DIR + "/edited";

	/** 贴纸存放路径 */
	public static final String PASTER_DIR = ROOT_DIR + "/paster";

	/** 更新 */
	public static final String UPDATE_DIR = ROOT_DIR + "/update/";

	/** 下载目录 */
	public static final String DOWNLOAD_DIR = ROOT_DIR + "/download";

	/** ROOT_DIR/crash */
	public static final String CRASH_DIR = ROOT_DIR + "/crash";

	/**
	 * Each folder is made with mkdirs, which also creates missing parents, and existing folders
	 * are left untouched. Repeated calls only create what is missing, and the mkdirs results are
	 * not checked.
	 */
	public static void createDirectories() {
		File dir = new File(ROOT_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// NOMEDIA_DIR is created as a directory named .nomedia directly inside the root.
		File dir_nomedia = new File(NOMEDIA_DIR);
		if (!dir_nomedia.exists()) {
			dir_nomedia.mkdirs();
		}

		File dir_cache = new File(CACHE_DIR);
		if (!dir_cache.exists()) {
			dir_cache.mkdirs();
		}

		File dir_rule = new File(RULE_DIR);
		if (!dir_rule.exists()) {
			dir_rule.mkdirs();
		}

		File dir_pic = new File(PIC_DIR);
		if (!dir_pic.exists()) {
			dir_pic.mkdirs();
		}

		File dir_save_pic = new File(SAVE_PIC_DIR);
		if (!dir_save_pic.exists()) {
			dir_save_pic.mkdirs();
		}

		File dir_edited = new File(EDITED_DIR);
		if (!dir_edited.exists()) {
			dir_edited.mkdirs();
		}

		File dir_paster = new File(PASTER_DIR);
		if (!dir_paster.exists()) {
			dir_paster.mkdirs();
		}

		// UPDATE_DIR ends with a slash, unlike the other constants; File drops the trailing
		// separator, so the folder is the same.
		File dir_update = new File(UPDATE_DIR);
		if (!dir_update.exists()) {
			dir_update.mkdirs();
		}

		File dir_download = new File(DOWNLOAD_DIR);
		if (!dir_download.exists()) {
			dir_download.mkdirs();
		}

		File dir_crash = new File(CRASH_DIR);
		if (!dir_crash.exists()) {
			dir_crash.mkdirs();
		}

		File dir_localdb = new File(LOCAL_DB_DIR);
		if (!dir_localdb.exists()) {
			dir_localdb.mkdirs();
		}

	}

	/**
	 * 生成新的相册文件名
	 */
	public static String newPicFilePath() {
		// Two calls in the same millisecond return the same path; at time 123 ms the result is
		// PIC_DIR/123.jpg.
		String path = PIC_DIR + File.separator;
		path += System.currentTimeMillis() + ".jpg";
		return path;
	}

	/**
	 * 获取图片存放根目录
	 * 
	 * @return 图片存放根目录
	 */
	public static String getPicDir() {
		return PIC_DIR;
	}

	/**
	 * 生成新的相册文件名，不带路径
	 */
	public static String newPicFileName() {
		return System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 获取保存图片存放根目录
	 * 
	 * @return 图片存放根目录
	 */
	public static String getSavePicDir() {
		return SAVE_PIC_DIR;
	}

	/**
	 * 二维码图片的名称
	 */
	public static String newQrcodeFileName() {
		// Unlike newPicFilePath, the result carries no directory, only qrcode_ followed by the
		// millisecond time and .jpg.
		StringBuffer buffer = new StringBuffer("qrcode_");
		buffer.append(System.currentTimeMillis());
		buffer.append(".jpg");
		return buffer.toString();
	}

	/**
	 * 获取保存图片路径（带分隔符）
	 */
	public static String getSavePicDirWithSeparator() {
		return SAVE_PIC_DIR + File.separator;
	}
}
