/*
 * Turns a linear layout into a tap target that starts the camera through CameraCommand and keeps
 * the returned bitmap. getTempFile writes that bitmap out as a JPEG file on demand. Setup is
 * skipped in the layout editor, and also when UiUtil.check yields no BaseActivity. In either case
 * the view gets no click handler.
 */
package com.Dralalia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.Dralalia.activity.BaseActivity;
import com.Dralalia.core.bcl1;
import com.Dralalia.tool.UiUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class bclCameraLinearLayout extends LinearLayout implements
		CameraCommand.ICameraResult {
	BaseActivity act_;
	CameraCommand comm_;
	Bitmap photo_;

	public bclCameraLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (this.isInEditMode() == false) {
			act_ = UiUtil.check(context);
			if (act_ == null)
				return;

			comm_ = new CameraCommand();
			comm_.setCameraResult(this);
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					comm_.StartCamera(act_);
				}
			});
		}
	}

	@Override
	public void onCameraResult(Bitmap photo) {
		// Replaces any earlier photo, so only the latest result is kept.
		photo_ = photo;
	}

	/**
	 * Returns null until a camera result arrives, or when the photo cannot be written. Each call
	 * writes the current photo to a new ".jpg" path.
	 */
	public File getTempFile() {
		if (photo_ == null) {
			return null;
		}
		// The path comes from the file module's temp-file name with ".jpg" appended.
		String temp_path = bcl1.getFileModule().getTempFile();
		temp_path += ".jpg";
		if (!drawableTofile(photo_, temp_path))
			return null;
		return new File(temp_path);
	}

	public static boolean drawableTofile(Bitmap bitmap, String path) {
		File file = new File(path);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// Quality 100, the highest JPEG setting. Write errors are printed and give false.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		// The image is compressed completely in memory first, then written to the file in a single
		// call.
		byte[] bitmapdata = bos.toByteArray();
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bitmapdata);
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
