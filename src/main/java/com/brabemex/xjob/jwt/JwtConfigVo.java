/*
 * Holds the settings the JWT helpers read: the algorithm, extra header entries, and the Base64
 * keys. For RS256, JwtUtils signs with the private key and verifies with the public key; under
 * HS256 it uses the same hsKey for both. Fields stay null until set. The nested builder fills one
 * instance through the setters and returns it.
 */
package com.brabemex.xjob.jwt;

import java.util.List;

public class JwtConfigVo {

	private SignatureAlgorithm alg;
	/**
	 * Each pair is copied into the JWT header after alg, so a pair whose key is alg replaces that
	 * entry.
	 */
	private List<KeyValueVo<String, String>> headParameterList;
	private String rsaPrivateKey;
	private String rsaPublicKey;
	private String hsKey;

	public JwtConfigVo() {
		super();
	}

	public JwtConfigVo(SignatureAlgorithm alg, String rsaPrivateKey, String rsaPublicKey, String hsKey) {
		super();
		this.alg = alg;
		this.rsaPrivateKey = rsaPrivateKey;
		this.rsaPublicKey = rsaPublicKey;
		this.hsKey = hsKey;
	}

	public SignatureAlgorithm getAlg() {
		return alg;
	}

	public void setAlg(SignatureAlgorithm alg) {
		this.alg = alg;
	}

	public List<KeyValueVo<String, String>> getHeadParameterList() {
		return headParameterList;
	}

	public void setHeadParameterList(List<KeyValueVo<String, String>> headParameterList) {
		this.headParameterList = headParameterList;
	}

	public String getRsaPrivateKey() {
		return rsaPrivateKey;
	}

	public void setRsaPrivateKey(String rsaPrivateKey) {
		this.rsaPrivateKey = rsaPrivateKey;
	}

	public String getRsaPublicKey() {
		return rsaPublicKey;
	}

	public void setRsaPublicKey(String rsaPublicKey) {
		this.rsaPublicKey = rsaPublicKey;
	}

	public String getHsKey() {
		return hsKey;
	}

	public void setHsKey(String hsKey) {
		this.hsKey = hsKey;
	}

	public static JwtConfigVo.Builder newBuilder() {
		return new JwtConfigVo.Builder();
	}

	public static class Builder {

		/**
		 * build() returns this same instance, so setters called after build still change the
		 * object already handed out, and calling build twice gives the same object.
		 */
		private final JwtConfigVo mJwtConfigVo;

		public Builder() {
			mJwtConfigVo = new JwtConfigVo();
		}

		public JwtConfigVo.Builder alg(SignatureAlgorithm alg) {
			mJwtConfigVo.setAlg(alg);
			return this;
		}

		public JwtConfigVo.Builder headParameterList(List<KeyValueVo<String, String>> headParameterList) {
			mJwtConfigVo.setHeadParameterList(headParameterList);
			return this;
		}

		public JwtConfigVo.Builder rsaPrivateKey(String rsaPrivateKey) {
			mJwtConfigVo.setRsaPrivateKey(rsaPrivateKey);
			return this;
		}

		public JwtConfigVo.Builder rsaPublicKey(String rsaPublicKey) {
			mJwtConfigVo.setRsaPublicKey(rsaPublicKey);
			return this;
		}

		public JwtConfigVo.Builder hsKey(String hsKey) {
			mJwtConfigVo.setHsKey(hsKey);
			return this;
		}

		public JwtConfigVo build() {
			return mJwtConfigVo;
		}

	}

}
