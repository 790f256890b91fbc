/*
 * Carries a private and a public key as raw byte arrays in public fields, with no encoding or
 * checks of its own.
 */
package com.dalsabex.mobileutility;

public class RSAKeyPair {
	
public byte[] privateKey;
    
public byte[] publicKey;

}
