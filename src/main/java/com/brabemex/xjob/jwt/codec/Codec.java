package com.brabemex.xjob.jwt.codec;

public interface Codec {

    Codec BASE64 = new Base64Codec();

    /**
     * Output may contain '-' or '_', which BASE64 cannot decode.
     */
    Codec BASE64URL = new Base64UrlCodec();

    // text to encoded text
    String encode(String text);

    // byte[] to text
    String encode(byte[] data);

    // text to byte[]
    byte[] decode(String encoded);

    // text to text
    String decodeToString(String encoded);


}
