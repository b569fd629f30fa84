/*
 * Queues picture download requests and reports each outcome by broadcast. onStartCommand turns an
 * intent with a non-empty "url" extra into a DownloadTask, adds it to a first-in first-out queue
 * and sends message 1 to the handler. The save helpers write the picture from task.sourcePath,
 * either watermarked into picDir or JPEG-compressed to task.localPath, and sendResult broadcasts
 * the result and sends message 2. The queue is shared by these paths and guarded by the service's
 * monitor.
 */
package com.vellano.picsns.core.view.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.util.image.ImageCompressor;

import java.util.Vector;

/**
 * 任务排队下载图片的服务。
 */
public class DoDownloadPictureService extends Service
{
	Context appContext;
	String picDir;
	String cacheDir;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = this;
		picDir = PicPaths.getSavePicDir();
		cacheDir = FileUtils.getCacheDir(appContext);
	}

	boolean busy = false;
	
	/**
	 * Null tasks are dropped, so an intent without a url adds nothing; the queue is created on
	 * first use.
	 */
	private synchronized void enqueue(DownloadTask task)
	{
		if (null != task)
		{
			if (null == pendingTasks)
			{
				pendingTasks = new Vector<DownloadTask>(3); //缓存下载任务 
				pendingTasks.trimToSize();
			}
		    pendingTasks.add(task);
		}
	}
	
	private Vector pendingTasks;

	/**
	 * Takes from the front so tasks come out oldest first; returns null when the queue was never
	 * created or is empty.
	 */
	final synchronized DownloadTask dequeue()
	{
		DownloadTask item = null;
		if (null != pendingTasks && pendingTasks.size() != 0)
		{
			item = (DownloadTask) pendingTasks.remove(0);
		}
		return item;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent == null)
		{
			// A null intent queues nothing and does not wake the handler.
			return 0;
		}
		
		DownloadTask task = null;	
		if (!TextUtils.isEmpty(intent.getStringExtra("url")))
		{
			task = new DownloadTask(this);
			task.shareType = intent.getIntExtra("extra_share_type",-1);
			task.url = intent.getStringExtra("url");
			task.targetUrl = intent.getStringExtra("extra_target_url");
			task.title = intent.getStringExtra("extra_title");
			task.desc = intent.getStringExtra("extra_desc");
			task.watermark = intent.getBooleanExtra("watermark", false);
			// watermarkText stays null unless the watermark extra is true.
			if (task.watermark) task.watermarkText = intent.getStringExtra("watermark_text");
			
			task.picOrWeb = intent.getBooleanExtra("extra_pic_or_web", true);
		}
		
		enqueue(task);
		// Message 1 is sent even when no task was queued.
		handler.sendEmptyMessage(1);

		return 0;
	}

	Handler handler = new DownloadHandler(this);
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	boolean saveWatermarkedPicture(DownloadTask task)
	{
		Bitmap source = BitmapFactory.decodeFile(task.sourcePath);
		Bitmap mark = BitmapFactory.decodeResource(getResources(), 2130837838);
		Bitmap result = BitmapUtils.addWatermark(source, mark, task.watermarkText, appContext);
		// The outcome is taken before recycling, so all three bitmaps are released whether or not
		// the save worked.
		boolean saved = FileUtils.saveBitmap(result, picDir, task.fileName) != null;
		BitmapUtils.recycleIfValid(source);
		BitmapUtils.recycleIfValid(mark);
		BitmapUtils.recycleIfValid(result);
		return saved;
	}

	boolean savePicture(DownloadTask task)
	{
		boolean saved = ImageCompressor.compress(task.sourcePath, task.localPath, Bitmap.CompressFormat.JPEG);
		if (saved)
		{
			FileUtils.notifyGallery(appContext, picDir, task.fileName);
		}
		return saved;
	}

	void sendResult(boolean success, DownloadTask task)
	{
		Intent intent = new Intent("com.baidu.po_DOWNLOAD_PICTURE_AND_SHARE");
		// 网页分享时下载失败也按成功处理
		intent.putExtra("extra_result", !success && !task.picOrWeb ? true : success);
		intent.putExtra("extra_local_path", task.localPath);
		intent.putExtra("extra_share_type", task.shareType);
		intent.putExtra("extra_target_url", task.targetUrl);
		intent.putExtra("extra_pic_or_web", task.picOrWeb);
		intent.putExtra("extra_title", task.title);
		intent.putExtra("extra_desc", task.desc);
		sendBroadcast(intent);
		// Message 2 is sent after every broadcast.
		handler.sendEmptyMessage(2);
	}
}
