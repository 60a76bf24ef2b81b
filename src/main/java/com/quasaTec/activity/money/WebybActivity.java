/*
 * Loads a page by POSTing the context map's URL-encoded req value to its url in a
 * JavaScript-enabled WebView, keeping all navigation inside the view. A loading dialog shows while
 * each page loads and is cancelled when it finishes.
 */
package com.quasaTec.activity.money;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Dralalia.tool.LoadingDialog;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class WebybActivity extends P2pActivity {
	
	private class p2pWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Runs for every page start, redirects included, and is paired with the cancel in
			// onPageFinished.
			dialog_.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dialog_.cancel();
		}
	}
	
	Dialog dialog_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		// Created before the client is set, since the client's callbacks use it from the first
		// load.
		dialog_ = LoadingDialog.createLoadingDialog(this,"正在加载中...");
		WebView web = (WebView)findViewById(R.id.web_view);
		Map<String,Object> map = getTool().getContextData();
        // Only req is sent, with no sign; the map must hold req and url, or these lines throw.
        String postData = "req=" + URLEncoder.encode(map.get("req").toString()); 
		String url = map.get("url").toString(); 
		
        web.setWebViewClient(new p2pWebViewClient());
        web.getSettings().setJavaScriptEnabled(true); 
        web.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
	}

 
}
