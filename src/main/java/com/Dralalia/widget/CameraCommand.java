/*
 * Starts the system camera and hands the bitmap from the result's "data" extra to an
 * ICameraResult. StartCamera registers this object with the activity before it launches the
 * camera, so the activity's result is delivered back here. The three lifecycle callbacks do
 * nothing.
 */
package com.Dralalia.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.Dralalia.activity.BaseActivity;

public class CameraCommand implements BaseActivity.IBaseActEvent {
	// BaseActivity hands every result to every listener, so this code must differ from the app's.
	static final int REQUEST_CODE = 3021;

	ICameraResult result_;

	public interface ICameraResult {
		void onCameraResult(Bitmap photo);
	}

	public void setCameraResult(ICameraResult result) {
		result_ = result;
	}

	public void StartCamera(BaseActivity act) {
		act.setActivityResult(this);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		act.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The activity passes its results for other requests here too, so they are dropped, along
		// with results that carry no intent or extras.
		if (requestCode != REQUEST_CODE || data == null || data.getExtras() == null) {
			return;
		}
		Object photo = data.getExtras().get("data");
		if (photo instanceof Bitmap && result_ != null) {
			result_.onCameraResult((Bitmap) photo);
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}
}
