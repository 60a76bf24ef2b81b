/*
 * Shows HTML passed by the caller under the content key in a WebView, titled by the tit key. It
 * loads a local index.html, then runs a script that, once the page loads, puts the content into
 * the element with id c.
 */
package com.quasaTec.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class WebInfoActivity extends P2pActivity {

	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		// This default title is replaced by the tit value set below.
		setTit("企业详情");
		
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/index.html");
		
		String context = getTool().getContextData().get("content").toString();
		String tit = getTool().getContextData().get("tit").toString();
		setTit(tit);
		// escape the content so it stays inside the single-quoted JS string
		context = context.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		webView.loadUrl("javascript:window.onload = function() {"
				+ "document.getElementById(\"c\"). innerHTML = '" + context
				+ "'; }");
	}
}
