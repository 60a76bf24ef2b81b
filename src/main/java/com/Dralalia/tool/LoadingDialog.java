/*
 * Builds a non-cancelable dialog from the loading_dialog layout, with msg as its tip text. Only
 * the dialog_view container becomes the content, at wrap-content size. The caller shows and
 * dismisses the dialog.
 */
package com.Dralalia.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Dralalia.R;

public class LoadingDialog {
	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		TextView tip = (TextView) v.findViewById(R.id.tipTextView);
		tip.setText(msg);

		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}
}
