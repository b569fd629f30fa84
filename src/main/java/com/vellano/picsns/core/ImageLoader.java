package com.vellano.picsns.core;

import android.os.Handler;
import android.os.Looper;

import com.vellano.picsns.core.view.PoPreviewView;
import com.vellano.picsns.model.Photo;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 首页专用图片加载类
 * <p>
 * <b>注意：</b>
 * </p>
 * <ul>
 * <li>此类的实例化必须在主线程内，否则抛出异常</li>
 * </ul>
 */
public class ImageLoader {

	/** 建立单例 */
	private static ImageLoader instance;

	/** 工作线程池的队列类型，先入先出 */
	public static final QueueProcessingType queueType = QueueProcessingType.FIFO;

	/** 进行图片滤镜处理的工作线程池 */
	private Executor executor;

	/** 将任务加入消息队列的Handler */
	private Handler handler;

	/** Feed对象的Id到视图Id的映射 */
	private final Map loadedViews = Collections
			.synchronizedMap(new HashMap());

	/**
	 * 每个Feed独立拥有的锁对象
	 */
	private final Map locks = new HashMap();

	/**
	 * Keyed by the boxed id in a HashMap, so an entry stays for as long as the loader lives.
	 * Every call for the same id returns the same lock.
	 */
	private ReentrantLock getLock(long id) {
		ReentrantLock lock = (ReentrantLock) locks.get(id);
		if (lock == null) {
			lock = new ReentrantLock();
			locks.put(id, lock);
		}
		return lock;
	}

	/** 获取实例 */
	public static ImageLoader getInstance() {
		// Lazy init under the class lock. The first call must be on the main thread, since the
		// constructor throws elsewhere.
		synchronized (ImageLoader.class) {
			if (instance == null)
				instance = new ImageLoader();
		}
		return instance;
	}

	private ImageLoader() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("instance me in main thread");
		}
		handler = new Handler();
		// Pool size 3, with queued tasks taken in FIFO order.
		executor = DefaultConfigurationFactory.createExecutor(3, 3, queueType);
	}

	// ==============
	// LoadedViews
	// ==============

	public final void removeView(Photo feed) {
		loadedViews.remove(feed.getId());
	}

	public final int getViewId(Photo feed) {
		// Unboxing throws NullPointerException when the feed has no entry, for example after
		// removeView.
		return (Integer) loadedViews.get(feed.getId());
	}

	/**
	 * 获取<code>PoPreviewView</code>滤镜预览图片
	 * 
	 * @param feed
	 *            用于获取参数的图片模型对象
	 * @param view
	 *            用于显示图片的View
	 */
	public final void display(Photo feed,
			PoPreviewView view) {
		// The mapping is recorded first. On the cached path it is removed at once, since no task
		// is queued.
		loadedViews.put(feed.getId(), view.getId());

		if (feed.getCachedTags() != null && feed.getCachedTags().size() > 0) {
			ScenePreviewTask.populateView(feed.getCachedTags(),
					feed, view);
			removeView(feed);
		} else {

			ScenePreviewTask task = null;
			// Local feeds (id -100) use LocalFeedDao and all others use ScenePreviewTask. Both get
			// the lock for the feed's id.
			if (feed.getId() == -100) {
				task = new LocalFeedDao(handler, feed,
						view, getLock(feed.getId()));
			} else {
				task = new ScenePreviewTask(handler, feed,
						view, getLock(feed.getId()));
			}

			executor.execute(task);
		}

	}

}
