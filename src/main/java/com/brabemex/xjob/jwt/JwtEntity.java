/*
 * Mutable holder for a JWT's header, payload and signature; the tests post it as the JSON body and
 * swap its signature to force a failed check.
 */
package com.brabemex.xjob.jwt;

public class JwtEntity {

	private String header;
	private String payload;
	private String signature;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

}
