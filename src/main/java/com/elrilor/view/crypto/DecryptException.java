package com.elrilor.view.crypto;

/**
 * Wrapper Exception class.  Used to wrap multiple possible exceptions that
 * can occur during decryption.
 * 
 */
public class DecryptException extends Exception {

	public DecryptException(Throwable throwable) {
		super(throwable);
	}
	
}
