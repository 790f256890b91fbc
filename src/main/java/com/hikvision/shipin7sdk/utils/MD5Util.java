/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, treating null as an
 * empty string; md5Crypto simply calls getMD5String.
 */
package com.hikvision.shipin7sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，小写十六进制
 */
public class MD5Util {

	public static String getMD5String(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask gives a value from 0 to 255, so byte -1 prints as ff, and %02x pads 10
				// to 0a, keeping two characters per byte.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String md5Crypto(String s) {
		return getMD5String(s);
	}
}
