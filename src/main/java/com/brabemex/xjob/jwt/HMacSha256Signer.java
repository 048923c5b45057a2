/*
 * Computes and checks HMAC-SHA256 tags over byte arrays, with the key given as a Base64 string.
 * Both sign and verify build a fresh Mac from that key, so no state is shared between calls.
 */
package com.brabemex.xjob.jwt;

import com.brabemex.xjob.jwt.codec.Codec;
import com.brabemex.xutils.StringUtils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMacSha256Signer implements Signer {

	private static final String JCA_NAME = "HmacSHA256";

	@Override
	public byte[] sign(byte[] data, String key) {
		Mac mac = getMacInstance(getKey(key));
		return mac.doFinal(data);
	}

	@Override
	public boolean verify(byte[] data, byte[] signature, String key) {
		Mac mac = getMacInstance(getKey(key));
		// Recomputes the tag and compares it with MessageDigest.isEqual, whose timing does not
		// depend on where the arrays first differ; a signature of another length yields false.
		return MessageDigest.isEqual(mac.doFinal(data), signature);
	}

	private Mac getMacInstance(Key key) {
		try {
			return doGetMacInstance(key);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("HmacSHA256 init fail", e);
		} catch (InvalidKeyException e) {
			throw new IllegalArgumentException("invalid key", e);
		}
	}

	private Mac doGetMacInstance(Key key) throws NoSuchAlgorithmException, InvalidKeyException {
		Mac mac = Mac.getInstance(JCA_NAME);
		mac.init(key);
		return mac;
	}

	/**
	 * Blank keys are refused before decoding; the Base64 text is decoded to raw bytes and used
	 * directly as the HMAC key.
	 */
	private Key getKey(String signKey) {
		if (StringUtils.isBlank(signKey)) {
			throw new IllegalArgumentException("invalid key");
		}

		byte[] decode = Codec.BASE64.decode(signKey);
		return new SecretKeySpec(decode, JCA_NAME);
	}

}
