package com.elrilor.view.crypto;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * A simple DES/DESede decryptor for Base64 encoded strings.
 * 
 */
public class DesDecryptor {

	
	private KeySpec keySpec;
	private SecretKeyFactory keyFactory;
	private String algorithm;
	
	/**
	 * Constructor.
	 * @param algorithm the algorithm that will be used for decryption.
	 * @param key the key
	 * @throws DecryptException
	 */
	public DesDecryptor(String algorithm, String key) throws DecryptException {
		if (key == null)
			throw new IllegalArgumentException("encryption key was null");
		if (key.trim().length() < 24)
			throw new IllegalArgumentException(
					"encryption key was less than 24 characters");
		this.algorithm = algorithm;

		try {
			byte[] keyAsBytes;
			keyAsBytes = key.getBytes("UTF8");

			if ("DESede".equals(algorithm))
				this.keySpec = new DESedeKeySpec(keyAsBytes);
			else if ("DES".equals(algorithm))
				this.keySpec = new DESKeySpec(keyAsBytes);
			else
				throw new IllegalArgumentException(
						"encryption scheme not supported: " + algorithm);

			this.keyFactory = SecretKeyFactory.getInstance(algorithm);
		} catch (InvalidKeyException e) {
			throw new DecryptException(e);
		} catch (UnsupportedEncodingException e) {
			throw new DecryptException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new DecryptException(e);
		}
	}

	/**
	 * Gets a String representation of a sequence of bytes.
	 * @param buffer the byte sequence
	 * @return the string
	 */
	private static String bytesToString(byte[] buffer) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buffer.length; i++)
			sb.append((char) buffer[i]);
		return sb.toString();
	}

	/**
	 * Decrypt a Base64 encoded String.
	 * @param str the encrypted String
	 * @return the decrypted string
	 * 
	 * @throws DecryptException
	 */
	public String decrypt(String str) throws DecryptException {
		if ((str == null) || (str.length() <= 0))
			throw new IllegalArgumentException(
					"encrypt string was null or empty");
		try {

			byte[] strBytes = Base64.decode(str.getBytes());

			SecretKey key = this.keyFactory.generateSecret(this.keySpec);
			Cipher cipher = Cipher.getInstance(this.algorithm);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] plainText = cipher.doFinal(strBytes);
			return bytesToString(plainText);
		} catch (Exception e) {
			throw new DecryptException(e);
		}
	}
	
}
