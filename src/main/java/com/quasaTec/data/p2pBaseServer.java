/*
 * Reads des_key from the user's info; before login that info is null and the call throws.
 */
package com.quasaTec.data;

import com.quasaTec.core.p2pApp;

public class p2pBaseServer {
	public static String getDesKey() {
		return p2pApp.getApp().getCurrentUser().getInfo().get("des_key").toString();
	}
}
