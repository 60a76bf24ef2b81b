/*
 * Loads the url from the context data into a JavaScript-enabled WebView. A loading dialog is shown
 * while each page loads and cancelled when that page finishes.
 */
package com.quasaTec.activity.user;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Dralalia.tool.LoadingDialog;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class WebGpsActivity extends P2pActivity {

	/**
	 * Created in onCreate before the WebView client is set, so the client callbacks below find it
	 * in place.
	 */
	Dialog dialog_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		
		setTit("GPS");	
		
		dialog_=LoadingDialog.createLoadingDialog(this, "正在加载中...");

		WebView web=(WebView)findViewById(R.id.web_view);
		
		String url=getTool().getContextData().get("url").toString();
		
		web.setWebViewClient(new p2pWebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		
		web.loadUrl(url);
	}
	private class p2pWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dialog_.cancel();
		}
		@Override
		public void onPageStarted(WebView view, String url,	Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// onPageStarted and onPageFinished show and cancel this one dialog, so each new page
			// load, including followed links, shows it again.
			dialog_.show();
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //设置不用系统浏览器打开,直接显示在当前Webview
			view.loadUrl(url);
			// Returning true tells the WebView that this load was already handled by the loadUrl
			// call above.
			return true;
		}
	}
}
