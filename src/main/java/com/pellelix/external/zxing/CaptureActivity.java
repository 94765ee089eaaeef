package com.pellelix.external.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pellelix.R;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.ui.user.RegisterActivity;
import com.pellelix.framework.system.Constants;

/**
 * 扫一扫: the camera preview under the viewfinder; preview frames are decoded until one holds a QR
 * code, whose text is the area code that registration starts with.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private ViewfinderView mViewfinderView;
	private SurfaceHolder mHolder;
	private boolean mHasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		CameraManager.init(getApplication());
		mViewfinderView = (ViewfinderView) findViewById(R.id.vv_capture_viewfinder);
		mHolder = ((SurfaceView) findViewById(R.id.sv_capture_preview)).getHolder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mHasSurface) {
			startScan();
		} else {
			mHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		CameraManager.get().closeDriver();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mViewfinderView.releaseBitmap();
		super.onDestroy();
	}

	private void startScan() {
		try {
			CameraManager.get().openDriver(mHolder);
		} catch (Exception e) {
			ToastManager.showMessage(R.string.message_call_camera_failed);
			finish();
			return;
		}
		mViewfinderView.drawViewfinder();
		CameraManager.get().requestPreviewFrame(this);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = CameraManager.get().getPreviewSize();
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			for (ResultPoint point : result.getResultPoints()) {
				mViewfinderView.addPossibleResultPoint(point);
			}
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra(Constants.ParameterName.BAR_CODE, result.getText());
			startActivity(intent);
			finish();
		} catch (Exception e) {
			// no code in this frame: look at the next one
			CameraManager.get().requestPreviewFrame(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mHasSurface) {
			mHasSurface = true;
			startScan();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}
}
