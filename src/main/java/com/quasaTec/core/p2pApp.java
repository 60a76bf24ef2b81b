/*
 * Stores itself in a static on creation, so getApp returns null until onCreate has run, and
 * initialises bcl1. It holds one User whose info map also serves as the login flag.
 */
package com.quasaTec.core;

import android.app.Application;
import android.view.ViewConfiguration;

import com.Dralalia.core.bcl1;

import java.util.Map;

public class p2pApp extends Application {
	static p2pApp app_;
	User user_ = new User();

	public static p2pApp getApp() {
		return app_;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app_ = this;
		bcl1.init(this);
	}

	public User getCurrentUser() {
		return user_;
	}

	public boolean isMenuKey() {
		return ViewConfiguration.get(this).hasPermanentMenuKey();
	}

	public String getIndexUrl() {
		// Paths such as "user/login" are appended straight to this base, so it needs a trailing
		// '/'.
		return System.getProperty("p2p.index_url", "http://127.0.0.1:8080/");
	}

	public static class User {
		Map<String, Object> info_;
		Map<String, Object> home_info_;

		public boolean isLogin() {
			return info_ != null;
		}

		public void Logout() {
			info_ = null;
			home_info_ = null;
		}

		public Map<String, Object> getInfo() {
			return info_;
		}

		public void setInfo(Map<String, Object> m) {
			info_ = m;
		}

		public Map<String, Object> getHomeInfo() {
			return home_info_;
		}

		public void setHomeInfo(Map<String, Object> m) {
			home_info_ = m;
		}
	}
}
