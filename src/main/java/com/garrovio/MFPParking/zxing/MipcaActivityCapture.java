/*
 * Scans a QR code from the live camera preview and returns its text to the calling activity. The
 * camera opens only when the activity is resumed and the preview surface exists. hasSurface links
 * the two paths: onResume opens the camera at once if the surface is already there, and otherwise
 * surfaceCreated opens it. Each preview frame goes to decode; the first frame that yields text
 * closes the camera, sets RESULT_OK with that text and finishes. onPause closes the camera so it
 * is released whenever the activity leaves the foreground.
 */
package com.garrovio.MFPParking.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixralor.app.R;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 扫一扫：读取相机预览帧并解码二维码，结果以 extras 的 "result" 返回
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private BaseTitle titleUi;
	private SurfaceView surfaceView;
	private Camera camera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to choose between
	 * opening now and waiting for the callback.
	 */
	private boolean hasSurface = false;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	public void setICEContentView(Activity activity) {
		titleUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_capture);
		super.setICEContentView(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleUi.setInitialization();
		titleUi.getTxtTitle().setText("扫一扫");
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	public void onResume() {
		super.onResume();
		SurfaceHolder holder = surfaceView.getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	public void onPause() {
		closeCamera();
		super.onPause();
	}

	private void openCamera(SurfaceHolder holder) {
		// Stops a second call from opening the camera twice, for example when surfaceCreated
		// follows an open already done by onResume.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// Releases whatever was partly set up and leaves camera null, so a later resume can
			// try again.
			closeCamera();
			Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before the camera is released so that no further frames
			// reach onPreviewFrame.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 解码一帧预览图像(NV21，亮度在前)，成功则返回结果并关闭界面
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text == null) {
			return;
		}
		// Closing first stops further frames, so only one result is set before finish.
		closeCamera();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		Intent resultIntent = new Intent();
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	private String decode(byte[] data, int width, int height) {
		// The crop is the whole frame with no horizontal flip; only the leading luminance plane of
		// the NV21 data is read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			// A ReaderException means this frame held no readable code; returning null makes
			// onPreviewFrame wait for the next frame.
			return null;
		} finally {
			// The reader is reset after every attempt, success or failure, so no state carries
			// over from one frame to the next.
			reader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
