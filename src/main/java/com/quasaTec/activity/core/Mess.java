/*
 * Shows a short toast through the application context from p2pApp.
 */
package com.quasaTec.activity.core;

import android.widget.Toast;

import com.quasaTec.core.p2pApp;

public class Mess {
	public static void show(String mess) {
		Toast.makeText(p2pApp.getApp(), mess, Toast.LENGTH_SHORT).show();
	}
}
