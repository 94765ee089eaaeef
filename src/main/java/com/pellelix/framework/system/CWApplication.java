/*
 * Sets up process-wide state when the app starts: cache directories, screen size, the shared
 * request queue, the image cache, and the ControlService, which it both starts and binds. onCreate
 * stores the static instance, so getInstance returns null before that. A static stack tracks
 * activities through push and remove calls. controlService is filled and cleared only by the
 * ServiceConnection callbacks, so it can be null between a bind and its connection.
 */
package com.pellelix.framework.system;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.pellelix.client.service.ControlService;
import com.pellelix.client.service.IControlService;
import com.pellelix.framework.net.volley.ImageCacheManager;
import com.pellelix.framework.net.volley.RequestManager;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.LogUtil;

import java.io.File;
import java.util.Stack;

public class CWApplication extends Application {
	private static final String TAG = "CWApplication";
	private ServiceConnection mServiceConnection;
	private Intent mServiceIntent;
	private WindowManager windowManager;
	private int width;
	private int height;
	private int statusBarHeight = 0;
	private IControlService controlService;
	private RequestQueue requestQueue;
	/**
	 * 1024 * 1024 * 10 is 10,485,760 bytes of disk image cache.
	 */
	private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
	private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	private static int DISK_IMAGECACHE_QUALITY = 100;

	private static CWApplication instance;
	/**
	 * Static and shared across the process; activities stay referenced until removed.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();

	public static CWApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(TAG, "CWApplication is create");
		// Assigned before the rest of setup, so code called later in onCreate can use getInstance.
		instance = this;

		// 初始化文件目录
		File dirRoot = new File(FileUtil.FILE_ROOT);
		// mkdir creates only the last path level and returns false rather than throwing on
		// failure.
		if (!dirRoot.exists() && !dirRoot.isDirectory()) {
			dirRoot.mkdir();
		}

		File imgDir = new File(FileUtil.DATA_CACHE_ROOT);
		if (!imgDir.exists() && !imgDir.isDirectory()) {
			imgDir.mkdir();
		}

		// 获取屏幕像素和系统服务
		try {
			DisplayMetrics dm = new DisplayMetrics();
			windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
			// If this fails, width and height stay 0.
			windowManager.getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;
			height = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 初始化请求队列
		RequestManager.init(this);
		// The queue is read only after RequestManager.init(this), which is required first.
		requestQueue = RequestManager.getRequestQueue();

		// 初始化图片缓存空间
		createImageCache();

		// 启动服务
		startService(new Intent(this, ControlService.class));
		// Binding comes after the explicit start, so the service was started, not just bound.
		startService();
	}

	// 初始化图片缓存空间
	private void createImageCache() {
		// The cache is set up as the MEMORY type, using the package code path.
		ImageCacheManager.getInstance().init(this, this.getPackageCodePath(), DISK_IMAGECACHE_SIZE, DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY,
				ImageCacheManager.CacheType.MEMORY);
	}

	// 绑定控制服务
	public void startService() {
		// The earlier bind is given up first, so only the newest connection stays bound.
		if (mServiceConnection != null) {
			unbindService(mServiceConnection);
		}
		mServiceIntent = new Intent(this, ControlService.class);
		mServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				LogUtil.i(TAG, "ServiceConnection->onServiceDisconnected");
				setControlService(null);
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				LogUtil.i(TAG, "ServiceConnection->onServiceConnected");
				setControlService(IControlService.Stub.asInterface(service));
			}
		};
		// Binding is asynchronous; controlService stays null until onServiceConnected runs.
		bindService(mServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
	}

	// 压栈
	public void pushActivity(Activity activity) {
		activityStack.push(activity);
		// Logs the whole stack, from bottom to top, on every push.
		for (int i = 0; i < activityStack.size(); i++) {
			LogUtil.i(TAG, activityStack.get(i).toString());
		}
	}

	// 获得堆栈中当前的Activity
	public Activity currentActivity() {
		// Throws NoSuchElementException when the stack is empty.
		return activityStack.lastElement();
	}

	// 出栈
	public void removeActivity() {
		// Throws EmptyStackException when the stack is empty.
		activityStack.pop();
	}

	// 出栈
	public void removeActivity(Activity activity) {
		try {
			if (activity != null) {
				// Removes only the first matching entry; a null activity is ignored.
				activityStack.remove(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public IControlService getControlService() {
		// This starts a new bind in place of the earlier one, but the null value is still returned
		// on this call. Callers must handle null.
		if (controlService == null) {
			LogUtil.w(TAG, "controlService is null!");
			startService();
		}
		return controlService;
	}

	/**
	 * Called from the ServiceConnection callbacks with the bound interface, or with null on
	 * disconnect.
	 */
	public void setControlService(IControlService controlService) {
		this.controlService = controlService;
	}

	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	public void setStatusBarHeight(int statusBarHeight) {
		this.statusBarHeight = statusBarHeight;
	}

}
