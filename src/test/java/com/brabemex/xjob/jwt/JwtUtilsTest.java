package com.brabemex.xjob.jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class JwtUtilsTest {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private static final String BODY = "{\"methodFlag\":\"TEST\",\"classFullPath\":\"demoJob\"}";

	/**
	 * Fresh keys each run: a random 32-byte HS256 key and a 2048-bit RSA pair, all passed as
	 * Base64 text, RSA keys in their getEncoded forms.
	 */
	static Stream<JwtConfigVo> configs() throws Exception {
		byte[] hsKey = new byte[32];
		new SecureRandom().nextBytes(hsKey);
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keyPair = generator.generateKeyPair();
		return Stream.of(
				JwtConfigVo.newBuilder().alg(SignatureAlgorithm.HS256)
						.hsKey(Base64.getEncoder().encodeToString(hsKey))
						.headParameterList(Collections.singletonList(new KeyValueVo<>("typ", "JWT")))
						.build(),
				JwtConfigVo.newBuilder().alg(SignatureAlgorithm.RS256)
						.rsaPrivateKey(Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()))
						.rsaPublicKey(Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()))
						.headParameterList(Collections.singletonList(new KeyValueVo<>("typ", "JWT")))
						.build());
	}

	@ParameterizedTest
	@MethodSource("configs")
	void signedRequestIsDecodedToTheSamePayload(JwtConfigVo config) throws Exception {
		JwtEntity signed = JwtUtils.client.signRequest(config, BODY);

		// The signed entity travels as JSON, as the servlet receives it.
		JwtEntity decoded = JwtUtils.server.decodeRequest(MAPPER.writeValueAsString(signed), config);

		assertEquals(BODY, decoded.getPayload());
		assertEquals("JWT", MAPPER.readTree(decoded.getHeader()).get("typ").asText());
		// The header carries alg as the enum name, e.g. HS256, plus every headParameterList entry.
		assertEquals(config.getAlg().name(), MAPPER.readTree(decoded.getHeader()).get("alg").asText());
	}

	@ParameterizedTest
	@MethodSource("configs")
	void changedPayloadOrSignatureIsRefused(JwtConfigVo config) {
		// A valid signature of a different payload, so the check must tie each signature to its
		// own payload.
		JwtEntity other = JwtUtils.client.signRequest(config, BODY.replace("demoJob", "otherJob"));

		JwtEntity changedPayload = JwtUtils.client.signRequest(config, BODY);
		changedPayload.setPayload(other.getPayload());
		JwtEntity changedSignature = JwtUtils.client.signRequest(config, BODY);
		changedSignature.setSignature(other.getSignature());

		for (JwtEntity changed : new JwtEntity[]{changedPayload, changedSignature}) {
			RuntimeException e = assertThrows(RuntimeException.class,
					() -> JwtUtils.server.decodeRequest(MAPPER.writeValueAsString(changed), config));
			assertEquals("sign verify failed", e.getMessage());
		}
	}

}
