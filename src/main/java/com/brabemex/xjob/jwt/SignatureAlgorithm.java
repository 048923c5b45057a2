/*
 * Lists the two algorithms that SignerFactory can build a Signer for.
 */
package com.brabemex.xjob.jwt;

public enum SignatureAlgorithm {
	HS256,
	RS256;
}
