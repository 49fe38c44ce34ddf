package com.belvalin.hs.healthcloud.common.util;

import java.io.IOException;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding, no line breaks), as the RSA key and ciphertext use it.
 */
public class Base64 {

    public static class Base64Encoder {
        public String encode(byte[] bytes) {
            return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        }
    }

    public static class Base64Decoder {
        public byte[] decode(String text) throws IOException {
            try {
                return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new IOException(e);
            }
        }
    }
}
