package com.Dralalia.core;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class bcl1 {
	static Context context_;
	static FileModule file_module_ = new FileModule();

	// Called from the Application's onCreate.
	public static void init(Context context) {
		context_ = context.getApplicationContext();
	}

	public static FileModule getFileModule() {
		return file_module_;
	}

	public static class FileModule {
		// A new path in the cache dir, without extension; the file is not created.
		public String getTempFile() {
			return new File(context_.getCacheDir(), UUID.randomUUID().toString()).getPath();
		}
	}
}
