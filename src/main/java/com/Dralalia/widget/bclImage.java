/*
 * ImageView that downloads a URL on a shared cached thread pool, decodes it to a bitmap and sets
 * it on the main thread. Calls are not ordered: after two loadUrl calls, whichever download
 * finishes last is the image shown.
 */
package com.Dralalia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class bclImage extends ImageView {
	static final ExecutorService executor_ = Executors.newCachedThreadPool();
	static final Handler handler_ = new Handler(Looper.getMainLooper());

	public bclImage(Context context) {
		super(context);
	}

	public bclImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Any failure leaves the current image in place.
	public void loadUrl(final String url) {
		executor_.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// An HTTP error status of 400 or more makes getInputStream throw, and the
					// empty catch below drops it.
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					InputStream in = conn.getInputStream();
					final Bitmap bitmap;
					try {
						// The stream and the connection are closed even if decoding throws.
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
						conn.disconnect();
					}
					if (bitmap == null) {
						return;
					}
					handler_.post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		});
	}
}
