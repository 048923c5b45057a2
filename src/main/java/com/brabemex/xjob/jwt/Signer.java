/*
 * Contract for signing bytes and checking a signature with a string key.
 */
package com.brabemex.xjob.jwt;

public interface Signer {
	byte[] sign(byte[] data, String key);
	boolean verify(byte[] data, byte[] signature, String key);
}
