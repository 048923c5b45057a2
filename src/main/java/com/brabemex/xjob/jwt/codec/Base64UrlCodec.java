/*
 * Has the same contract as the standard Base64 codec, but encodes with the URL-safe alphabet
 * through Commons Codec.
 */
package com.brabemex.xjob.jwt.codec;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import org.apache.commons.codec.binary.Base64;

public class Base64UrlCodec extends AbstractTextCodec {

    @Override
    public String encode(byte[] data) {
        Preconditions.checkArgument(data != null);
        // Output uses '-' and '_' in place of '+' and '/' and leaves out '=' padding.
        byte[] encodeByte = Base64.encodeBase64URLSafe(data);
        return new String(encodeByte, UTF8);
    }

    @Override
    public byte[] decode(String encoded) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(encoded));
        byte[] encodeByte = encoded.getBytes(UTF8);
        // The Commons Codec decoder accepts both the URL-safe and the standard alphabet.
        return Base64.decodeBase64(encodeByte);
    }
}
