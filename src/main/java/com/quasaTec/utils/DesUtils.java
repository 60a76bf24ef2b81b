/*
 * Decrypts Base64 text with DES into a UTF-8 string in a single static call.
 */
package com.quasaTec.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {
	// DES/ECB/PKCS5Padding under the first 8 bytes of key; null when it cannot
	public static String decrypt(String data, String key) {
		try {
			// Arrays.copyOf pads a key shorter than 8 bytes with zero bytes.
			byte[] raw = Arrays.copyOf(key.getBytes("UTF-8"), 8);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "DES"));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
