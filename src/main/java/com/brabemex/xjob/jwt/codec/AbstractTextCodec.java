/*
 * Gives any Codec string forms of its byte methods: text becomes UTF-8 bytes before encoding, and
 * decoded bytes are read back as UTF-8.
 */
package com.brabemex.xjob.jwt.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class AbstractTextCodec implements Codec {

    protected static final Charset UTF8 = StandardCharsets.UTF_8;

    @Override
    public String encode(String text) {
        return encode(text.getBytes(UTF8));
    }

    @Override
    public String decodeToString(String encoded) {
        return new String(decode(encoded), UTF8);
    }
}
