/*
 * Signs and verifies byte arrays with SHA256withRSA. The private key is given as Base64 PKCS#8
 * bytes and the public key as Base64 X.509 bytes. Each call parses its key and creates a new
 * Signature, so no state is kept between calls. Checked JCA exceptions are rethrown as unchecked
 * ones, with IllegalArgumentException for key problems.
 */
package com.brabemex.xjob.jwt;

import com.brabemex.xjob.jwt.codec.Codec;
import com.brabemex.xutils.Assert;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SHA256withRSASigner implements Signer {

	private static final String JCA_NAME = "SHA256withRSA";

	@Override
	public byte[] sign(byte[] data, String priKey) {
		return doSign(data, getPrivateKey(priKey));
	}

	@Override
	public boolean verify(byte[] data, byte[] signature, String pubKey) {
		return doVerify(data, signature, getPublicKey(pubKey));
	}

	/**
	 * The key arrives typed as Key and is cast back; getPrivateKey is its only source here and
	 * supplies a PrivateKey.
	 */
	private byte[] doSign(byte[] data, Key priKey) {
		PrivateKey privateKey = (PrivateKey) priKey;
		Signature sig = createSignatureInstance();
		try {
			sig.initSign(privateKey);
			sig.update(data);
			return sig.sign();
		} catch (InvalidKeyException e) {
			throw new IllegalArgumentException("invalid key");
		} catch (SignatureException e) {
			throw new RuntimeException("sign error");
		}
	}

	/**
	 * Returns false when the signature does not match. A malformed signature may instead raise
	 * SignatureException, which is rethrown as RuntimeException.
	 */
	private boolean doVerify(byte[] data, byte[] signature, Key pubKey) {
		PublicKey publicKey = (PublicKey) pubKey;
		Signature sig = createSignatureInstance();
		try {
			sig.initVerify(publicKey);
			sig.update(data);
			return sig.verify(signature);
		} catch (SignatureException e) {
			throw new RuntimeException("sign error", e);
		} catch (InvalidKeyException e) {
			throw new IllegalArgumentException("invalid key", e);
		}
	}

	private Signature createSignatureInstance() {
		try {
			return Signature.getInstance(JCA_NAME);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("SHA256withRSA init fail", e);
		}
	}

	/**
	 * A blank string fails the Assert before any parsing; surrounding whitespace is trimmed before
	 * Base64 decoding.
	 */
	private PublicKey getPublicKey(String base64Key) {
		Assert.hasText(base64Key, "invalid base64Key");
		String base64 = base64Key.trim();
		byte[] decode = Codec.BASE64.decode(base64);
		X509EncodedKeySpec spec = new X509EncodedKeySpec(decode);
		try {
			// The RSA KeyFactory reads the X.509 encoding; bytes of another key type or layout
			// raise InvalidKeySpecException, reported as an invalid key.
			return KeyFactory.getInstance("RSA").generatePublic(spec);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException("invalid algorithm", e);
		} catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException("invalid key", e);
		}
	}

	private PrivateKey getPrivateKey(String base64Key) {
		Assert.hasText(base64Key, "invalid key");
		String base64 = base64Key.trim();
		byte[] decode = Codec.BASE64.decode(base64);
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(decode);
		try {
			return KeyFactory.getInstance("RSA").generatePrivate(spec);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException("invalid algorithm", e);
		} catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException("invalid key", e);
		}
	}
}
