package com.quasaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.Dralalia.data.SerializableMap;
import com.quasaTec.activity.MainActivity;
import com.quasaTec.activity.user.LoginActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import p2pstub.P2pServer;

/** Starts the stand-in server for each test and points the app at it; helpers act as the user would. */
@Config(shadows = ServerTestBase.PostingWebView.class)
public abstract class ServerTestBase {
	/** Robolectric's WebView with the body the app posts kept, as the page would receive it. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		String posted;

		@Implementation
		protected void postUrl(String url, byte[] postData) throws Exception {
			posted = new String(postData, "UTF-8");
		}
	}

	protected static String posted(Activity web) {
		return ((PostingWebView) Shadow.extract(web.findViewById(R.id.web_view))).posted;
	}

	protected P2pServer server;
	protected ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void startServer() {
		server = new P2pServer(0, new PrintStream(log, true));
		server.start();
		System.setProperty("p2p.index_url", "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, 10 ms of its clock a step, until the condition holds (server answers arrive on it). */
	protected static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			idle(10);
			if (done.call())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(Activity act, int id, String s) {
		((EditText) act.findViewById(id)).setText(s);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent with(Class<? extends Activity> cls, Map<String, Object> map) {
		SerializableMap m = new SerializableMap();
		m.setMap(map);
		return new Intent(p2pApp.getApp(), cls).putExtra("SerializableMap", m);
	}

	@SuppressWarnings("unchecked")
	protected static Map<String, Object> dataOf(Intent intent) {
		return ((SerializableMap) intent.getSerializableExtra("SerializableMap")).getMap();
	}

	protected static String started(Activity act) {
		Intent next = shadowOf(act).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The last SMS code the stand-in sent to this phone. */
	protected String smsCode(String phone) {
		Matcher m = Pattern.compile("SMS " + phone + " (\\d+)").matcher(log.toString());
		String code = null;
		while (m.find())
			code = m.group(1);
		return code;
	}

	/** Registers through the app's own calls (the SMS code read from the stand-in's log). */
	protected void register(final String phone, final String pass) throws Exception {
		final boolean[] done = { false };
		ApiResult.oneApiResult next = new ApiResult.oneApiResult() {
			@Override
			public void onSuccess(Map<String, Object> content) {
				done[0] = true;
			}
		};
		WebApi.getInstance(p2pApp.getApp()).sms_send_registered(phone, next);
		until(() -> done[0]);
		done[0] = false;
		WebApi.getInstance(p2pApp.getApp()).user_reg(phone, pass, pass, "", smsCode(phone), next);
		until(() -> done[0]);
	}

	/** Signs in on the login screen, as a user does: phone, Next, password, login; account/home loads. */
	protected void signIn(String phone, String pass) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_phone, phone);
		login.findViewById(R.id.but_next).performClick();
		until(() -> login.findViewById(R.id.layout_pass).getVisibility() == View.VISIBLE);
		type(login, R.id.edit_login_pass, pass);
		login.findViewById(R.id.but_login).performClick();
		until(() -> login.isFinishing());
		assertTrue(p2pApp.getApp().getCurrentUser().isLogin());
	}

	protected void signUpAndIn(String phone) throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		register(phone, "secret1");
		signIn(phone, "secret1");
	}

	/**
	 * Acts as the gateway page in the WebView: posts the form WebActivity was opened with, as the
	 * WebView does, and hands the callback address the gateway redirects to back to the WebView.
	 */
	protected void payOnGateway(final Activity web, String extraForm) throws Exception {
		Map<String, Object> form = dataOf(web.getIntent());
		String body = posted(web);
		String location = post(form.get("url").toString(), body);
		if (extraForm != null)
			location = post(form.get("url").toString().replace("gateway", "gateway/bank"), body + extraForm);
		assertEquals("http://callback.example/", location);
		WebView view = (WebView) web.findViewById(R.id.web_view);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, location);
		until(() -> web.isFinishing());
	}

	static String post(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		c.getResponseCode();
		return c.getHeaderField("Location");
	}

	protected static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
