/*
 * Computes MD5 digests of strings and files and renders them as lowercase hexadecimal, two
 * characters per byte, through byte2hex. The string variants return the input unchanged if
 * digesting fails. The file variant streams the file in chunks and returns an empty string on any
 * failure.
 */
package com.Dralalia.tool;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public static final String ALGORITHM = "MD5";

	public static String byte2hex(byte[] bytes)
	{
		String hash = "";
		String stmp;
		for (int i = 0, j = bytes.length; i < j; i++)
		{
			// Masking with 0xFF maps a negative byte into 0..255, so byte -1 gives "ff", and byte
			// 10 gives "a", which the branch below pads to "0a".
			stmp = java.lang.Integer.toHexString(bytes[i] & 0xFF);
			if (stmp.length() == 1)
				hash += ("0" + stmp);
			else
				hash += stmp;
		}
		return hash.toLowerCase();

	}

	public static String md5(String word)
	{
		String re_md5 = word;
		try
		{
			MessageDigest md = MessageDigest.getInstance(ALGORITHM);
			// getBytes() uses the platform default charset, so the same text can hash differently
			// across platforms; the two-argument overload fixes the charset.
			byte[] bytes = md.digest(word.getBytes());
			re_md5 = byte2hex(bytes).toLowerCase();
		} catch (NoSuchAlgorithmException e)
		{
		}
		return re_md5;
	}

	public static String md5(String word, String encoding)
	{
		String re_md5 = word;
		try
		{
			MessageDigest md = MessageDigest.getInstance(ALGORITHM);
			byte[] bytes = md.digest(word.getBytes(encoding));
			re_md5 = byte2hex(bytes).toLowerCase();
		} catch (Exception e)
		{
		}
		return re_md5;
	}

	public static String md5file(String path)
	{
		byte[] buffer = new byte[8096];
		BufferedInputStream bis = null;
		String result = "";
		try
		{
			bis = new BufferedInputStream(new FileInputStream(path), 8096);
			MessageDigest md = MessageDigest.getInstance(ALGORITHM);
			int len;
			while ((len = bis.read(buffer)) != -1)
			{
				md.update(buffer, 0, len);
			}
			byte[] bytes = md.digest();
			result = byte2hex(bytes).toLowerCase();
		} catch (Exception ex)
		{
			result = "";
		} finally
		{
			try
			{
				if (bis != null)
				{
					bis.close();
				}
			} catch (IOException e)
			{
				result = "";
			}
		}
		return result;

	}
}
