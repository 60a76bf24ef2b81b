/*
 * Shows a payment page by POSTing form data from the context map to a URL in a JavaScript-enabled
 * WebView. The map must hold tit, req, sign and url, and a missing key throws in onCreate. The
 * client keeps navigation inside the view and closes the screen shortly after one of the listed
 * callback URLs is reached.
 */
package com.quasaTec.activity.money;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Dralalia.tool.LoadingDialog;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class WebActivity extends P2pActivity {
	
	private class p2pWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Callback pages close this activity shortly after being reached
			if (url.equals("http://203.0.113.1:8081/member/bhawireless/swiftCallback?")
					|| url.equals("http://callback.example/")
					|| url.equals("https://member.yeepay.com/member/bhawireless/swiftCallback?")){
				
				// The 500 ms delay lets the callback page start before finish runs; returning
				// false lets the WebView load that URL itself.
				Handler h = new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						WebActivity.this.finish();
					}
				}, 500);
				return false;
			}

			// Other links load in this same view rather than leaving the app.
			view.loadUrl(url);

			return true;
			
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	
	Dialog dialog_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		dialog_ = LoadingDialog.createLoadingDialog(this,"正在加载中...");
		WebView web = (WebView)findViewById(R.id.web_view);
		Map<String,Object> map = getTool().getContextData();
		String tit = map.get("tit").toString();
		setTit(tit);
        // Values are URL-encoded so that an & or = inside req or sign cannot split the form body;
        // for example, a=b is sent as a%3Db.
        String postData = "req=" + URLEncoder.encode(map.get("req").toString()); 

		String sign = map.get("sign").toString(); 
		sign = URLEncoder.encode(sign);
		postData +="&sign=" + sign;
		String url = map.get("url").toString(); 
		
        web.setWebViewClient(new p2pWebViewClient());
        web.getSettings().setJavaScriptEnabled(true); 
        web.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
	}

 
}
