package com.pellelix.external.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 摄像头管理: opens the back camera into a preview surface, hands single preview frames to a callback,
 * and gives the square of the screen that the viewfinder frames.
 */
public final class CameraManager {
	private static CameraManager sCameraManager;
	private final Context mContext;
	private Camera mCamera;
	private Rect mFramingRect;

	private CameraManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static void init(Context context) {
		if (sCameraManager == null) {
			sCameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return sCameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (mCamera == null) {
			mCamera = Camera.open();
			if (mCamera == null) {
				throw new IOException("no camera");
			}
		}
		mCamera.setPreviewDisplay(holder);
		mCamera.startPreview();
	}

	public void closeDriver() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** Asks for the next preview frame; it arrives once at the callback. */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (mCamera != null) {
			mCamera.setOneShotPreviewCallback(callback);
		}
	}

	public Camera.Size getPreviewSize() {
		return mCamera.getParameters().getPreviewSize();
	}

	/** A centred square of five eighths of the screen's shorter side. */
	public Rect getFramingRect() {
		if (mFramingRect == null) {
			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
			int left = (metrics.widthPixels - side) / 2;
			int top = (metrics.heightPixels - side) / 2;
			mFramingRect = new Rect(left, top, left + side, top + side);
		}
		return mFramingRect;
	}
}
