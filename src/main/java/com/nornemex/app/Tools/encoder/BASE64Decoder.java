/*
 * Decodes Base64 text by shifting each character's 6-bit value into an accumulator and writing out
 * one byte each time 8 or more bits are held.
 */
package com.nornemex.app.Tools.encoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64 (RFC 2045 alphabet) decoder used by UrlBusiness.getFromBASE64. Characters outside the
 * alphabet (line breaks, spaces) are skipped; decoding stops at the first '='.
 */
public class BASE64Decoder {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public byte[] decodeBuffer(String s) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Padding ends the input; any leftover bits, always fewer than 8, are dropped.
            if (c == '=') {
                break;
            }
            int value = ALPHABET.indexOf(c);
            if (value < 0) {
                if (Character.isWhitespace(c)) {
                    continue;
                }
                // Any other character outside the alphabet fails the whole decode.
                throw new IOException("not base64: '" + c + "'");
            }
            // Example: "TQ" gives the values 19 and 16. After 12 bits, the byte (buffer >> 4) &
            // 0xff = 0x4D is written and 4 bits stay.
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
