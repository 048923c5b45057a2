/*
 * Wraps request and response bodies as signed JWTs and reads them back, choosing the key from a
 * JwtConfigVo according to its algorithm. The nested server and client classes only forward to
 * signStringWithJwt and decodeJwtString, so both sides run the same code. Signing builds a JSON
 * header from alg plus any configured pairs and hands it to JwtSignatureUtils. Decoding parses a
 * JSON object holding header, payload and signature fields and verifies it.
 */
package com.brabemex.xjob.jwt;

import com.brabemex.xutils.JsonUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class JwtUtils {

	public static class server {
		public static JwtEntity decodeRequest(String bodyString, JwtConfigVo jwtConfigVo) throws IOException {
			return decodeJwtString(bodyString, jwtConfigVo);
		}

		public static JwtEntity signResponse(String body, JwtConfigVo jwtConfigVo) {
			return signStringWithJwt(jwtConfigVo, body);
		}

	}

	public static class client {
		public static JwtEntity signRequest(JwtConfigVo jwtConfigVo, String bodyString) {
			return signStringWithJwt(jwtConfigVo, bodyString);
		}

		public static JwtEntity decodeResponse(JwtConfigVo jwtConfigVo, String bodyString) throws IOException {
			return decodeJwtString(bodyString, jwtConfigVo);
		}
	}

	public static JwtEntity signStringWithJwt(JwtConfigVo jwtConfigVo, String bodyString) {

		// getAlg() must be set: a null algorithm throws NullPointerException here, not the
		// unknown-algorithm error. RS256 signs with the private key, HS256 with the shared hsKey.
		if (jwtConfigVo.getAlg().equals(SignatureAlgorithm.RS256)) {
			return handleJwtSign(bodyString, jwtConfigVo, jwtConfigVo.getRsaPrivateKey(),
					SignatureAlgorithm.RS256);
		} else if (jwtConfigVo.getAlg().equals(SignatureAlgorithm.HS256)) {
			return handleJwtSign(bodyString, jwtConfigVo, jwtConfigVo.getHsKey(),
					SignatureAlgorithm.HS256);
		} else {
			throw new RuntimeException(String.format("未知的加密算法:%s", jwtConfigVo.getAlg()));
		}
	}

	private static JwtEntity handleJwtSign(String bodyString, JwtConfigVo jwtConfigVo, String key,
										   SignatureAlgorithm signatureAlgorithm) {

		JwtEntity jwsEntity = new JwtEntity();

		// The header is a HashMap, so key order in the JSON follows hashing, not insertion order.
		// Verification is unaffected because it works on the encoded text as received.
		Map<String, String> headerMap = new HashMap<>(16);

		headerMap.put("alg", jwtConfigVo.getAlg().toString());

		Optional.ofNullable(jwtConfigVo.getHeadParameterList()).ifPresent(list ->
			list.forEach(keyValueVo -> {
				headerMap.put(keyValueVo.getKey(), keyValueVo.getValue());
			})
		);

		jwsEntity.setHeader(JsonUtils.toJSONString(headerMap));
		jwsEntity.setPayload(bodyString);

		return JwtSignatureUtils.sign(key, signatureAlgorithm, jwsEntity);
	}

	public static JwtEntity decodeJwtString(String bodyString, JwtConfigVo jwtConfigVo) throws IOException {

		// Expects a JSON object such as {"header":"...","payload":"...","signature":"..."} holding
		// the three Base64url parts; malformed JSON throws IOException.
		JsonNode jsonObject = JsonUtils.getMapper().readTree(bodyString);

		if (jwtConfigVo.getAlg().equals(SignatureAlgorithm.RS256)) {
			return handleJwtVerifyAndDecode(jsonObject, jwtConfigVo.getRsaPublicKey(), SignatureAlgorithm.RS256);
		} else if (jwtConfigVo.getAlg().equals(SignatureAlgorithm.HS256)) {
			return handleJwtVerifyAndDecode(jsonObject, jwtConfigVo.getHsKey(), SignatureAlgorithm.HS256);
		} else {
			throw new RuntimeException(String.format("未知的加密算法:%s", jwtConfigVo.getAlg()));
		}
	}

	private static JwtEntity handleJwtVerifyAndDecode(JsonNode jsonObject, String key,
													  SignatureAlgorithm signatureAlgorithm) throws IOException {
		JwtEntity jwsEntity = new JwtEntity();

		// A missing field becomes an empty string, so a missing header or signature is later
		// rejected as a failed verification.
		jwsEntity.setHeader(jsonObject.at("/header").asText(""));
		jwsEntity.setPayload(jsonObject.at("/payload").asText(""));
		jwsEntity.setSignature(jsonObject.at("/signature").asText(""));
		return JwtSignatureUtils.verifyAndDecode(key, signatureAlgorithm, jwsEntity);
	}

}
