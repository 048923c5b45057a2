/*
 * Returns a new Signer on each call: RS256 gives the RSA signer and HS256 the HMAC signer. A null
 * alg throws NullPointerException.
 */
package com.brabemex.xjob.jwt;

public class SignerFactory {
	public static Signer createSigner(SignatureAlgorithm alg) {
		switch (alg) {
		case RS256:
			return new SHA256withRSASigner();
		case HS256:
			return new HMacSha256Signer();
		default:
			throw new IllegalArgumentException("不支持的加密算法！");
		}
	}
}
