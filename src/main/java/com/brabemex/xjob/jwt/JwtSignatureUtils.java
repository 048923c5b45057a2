/*
 * Turns a plain JWT header and payload into Base64url parts plus a signature, and reverses that
 * after checking the signature. The signed bytes are the encoded header, a dot, and the encoded
 * payload, taken as UTF-8. sign and verifyAndDecode build this string the same way, so they agree.
 * decode does no check at all.
 */
package com.brabemex.xjob.jwt;

import com.brabemex.xjob.jwt.codec.Codec;
import com.brabemex.xutils.Constants;
import com.brabemex.xutils.StringUtils;

import java.nio.charset.Charset;

public class JwtSignatureUtils implements Constants {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static JwtEntity sign(String key, SignatureAlgorithm alg, JwtEntity src) {
		JwtEntity dst = new JwtEntity();
		dst.setHeader(Codec.BASE64URL.encode(src.getHeader()));
		dst.setPayload(Codec.BASE64URL.encode(src.getPayload()));

		// The signature covers the encoded text, not the original JSON, so verifyAndDecode can
		// check a token without re-encoding it.
		dst.setSignature(Codec.BASE64URL.encode(
				SignerFactory.createSigner(alg).sign((dst.getHeader() + "." + dst.getPayload()).getBytes(UTF8), key)));

		return dst;
	}

	public static JwtEntity verifyAndDecode(String key, SignatureAlgorithm alg, JwtEntity src) {
		// A blank header or signature fails the same way as a bad signature; an empty payload is
		// allowed.
		if (StringUtils.isBlank(src.getHeader()) || StringUtils.isBlank(src.getSignature())) {
			throw new RuntimeException("sign verify failed");
		}

		byte[] data = (src.getHeader() + "." + src.getPayload()).getBytes(UTF8);
		byte[] signData = Codec.BASE64URL.decode(src.getSignature());
		boolean verifyResult = SignerFactory.createSigner(alg).verify(data, signData, key);

		if (!verifyResult) {
			throw new RuntimeException("sign verify failed");
		}

		JwtEntity dst = new JwtEntity();
		// Parts are decoded only after verification passes, and the returned entity carries no
		// signature.
		dst.setHeader(Codec.BASE64URL.decodeToString(src.getHeader()));
		dst.setPayload(Codec.BASE64URL.decodeToString(src.getPayload()));
		return dst;
	}

	public static JwtEntity decode(JwtEntity src) {
		// With no header or no signature, only the payload is decoded and the header stays unset.
		if (StringUtils.isBlank(src.getHeader()) || StringUtils.isBlank(src.getSignature())) {
			JwtEntity dst = new JwtEntity();
			dst.setPayload(Codec.BASE64URL.decodeToString(src.getPayload()));
			return dst;
		}

		JwtEntity dst = new JwtEntity();
		dst.setHeader(Codec.BASE64URL.decodeToString(src.getHeader()));
		dst.setPayload(Codec.BASE64URL.decodeToString(src.getPayload()));
		return dst;
	}

}
