package com.garvalio.lehelper.util;

/**
 * This class implements Base64 string encoding/decoding.
 */
public final class Base64Utils {

    // The mask to strip away the unused bits in Bytes
    private static final int BYTE_MASK = 0x3;
    // The BASE_LENGTH is 128 Bytes
    private static final int BASE_LENGTH = 128;
    // Number of characters in the Base64 alphabet
    private static final int LOOKUP_LENGTH = 64;
    // Bits in one group of three input bytes
    private static final int BITS_PER_BLOCK = 24;
    /**
     * Multiplying the input length by this gives the bit count that sizes the output.
     */
    private static final int BITS_PER_BYTE = 8;
    // The mask for the low four bits of a byte
    private static final int SIGN_MASK = 0xF;
    // Bits left over when the input ends with two bytes
    private static final int TWO_BYTES = 16;
    /**
     * Each 24-bit block becomes four output characters.
     */
    private static final int CHARS_PER_GROUP = 4;
    // The sign bit of a byte
    private static final int BYTE_SIGN_BIT = -128;
    /**
     * The pad character is never put in map1, so map2 holds -1 for it and isBase64Char rejects it.
     */
    private static char PAD_CHAR = '=';

    // Mapping table from 6-bit nibbles to Base64 characters
    private static char[] map1 = new char[LOOKUP_LENGTH];

    static {
        // i ends at exactly 64: 0-25 are 'A'-'Z', 26-51 are 'a'-'z', 52-61 are the digits, 62 is
        // '+' and 63 is '/'.
        int i = 0;

        for (char c = 'A'; c <= 'Z'; c++) {
            map1[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            map1[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            map1[i++] = c;
        }
        map1[i++] = '+';
        map1[i++] = '/';
    }

    // Mapping table from Base64 characters to 6-bit nibbles
    private static byte[] map2 = new byte[BASE_LENGTH];

    static {
        // Static blocks run in textual order, so map1 is already filled when this block reads it.
        // Every slot starts at -1, which marks a character outside the alphabet.
        for (int j = 0; j < map2.length; j++) {
            map2[j] = -1;
        }
        for (int j2 = 0; j2 < map1.length; j2++) {
            // All alphabet characters are below 128, so they index map2 directly.
            map2[map1[j2]] = (byte) j2;
        }
    }

    /**
     * Return encode String Marked with @@
     **/
    public static String encodeMarked(byte[] text){
        // The "@@" prefix is what tells decodeMarked that the text is encoded.
        return "@@"+encode(text);
    }

    /**
     * decode String Marked with @@ else return origin
     **/
    public static String decodeMarked(String text){
        // Text without the prefix comes back unchanged. replace removes every "@@" in the text,
        // not only the leading one. The decoded bytes become a String in the platform default
        // charset.
        if(text.startsWith("@@")){
            return new String(decode(text.replace("@@","")));
        }else{
            return text;
        }
    }

    /**
     * Encodes a byte array into Base64 format. No blanks or line breaks are
     * inserted.
     *
     * @param in byte[] - an array containing the data bytes to be encoded
     * @return A String containing the Base64 encoded data
     */
    public static String encode(byte[] in) {
        if(in == null) {
            return null;
        }
        int bits = in.length * BITS_PER_BYTE;
        if (bits == 0) {
            return "";
        }
        // remainder is always 0, 8 or 16: whole blocks only, one trailing byte, or two trailing
        // bytes.
        int remainder = bits % BITS_PER_BLOCK;
        int divisor = bits / BITS_PER_BLOCK;
        // For example, 4 bytes give 32 bits, so divisor is 1 and remainder is 8. That makes 2
        // groups, or 8 characters.
        int size = (remainder != 0) ? (divisor + 1) : divisor;
        char result[] = new char[size * CHARS_PER_GROUP];
        int inPos = 0;
        int outPos = 0;
        for (int i = 0; i < divisor; i++) {
            byte val1 = in[inPos++];
            byte val2 = in[inPos++];
            byte val3 = in[inPos++];
            byte b1 = (byte) (val2 & SIGN_MASK);
            byte b2 = (byte) (val1 & BYTE_MASK);
            // Shifting a negative byte drags in its sign bits, and the XOR clears them. For
            // example, 0xFF gives 63 instead of -1, so the index stays inside map1.
            byte temp1 = ((val1 & BYTE_SIGN_BIT) == 0) ? (byte) (val1 >> 2)
                    : (byte) ((val1) >> 2 ^ 0xc0);
            byte temp2 = ((val2 & BYTE_SIGN_BIT) == 0) ? (byte) (val2 >> 4)
                    : (byte) ((val2) >> 4 ^ 0xf0);
            byte b4 = ((val3 & BYTE_SIGN_BIT) == 0) ? (byte) (val3 >> 6)
                    : (byte) ((val3) >> 6 ^ 0xfc);
            // "Man" (0x4D 0x61 0x6E) gives indices 19, 22, 5 and 46, which encode as "TWFu".
            result[outPos++] = map1[temp1];
            result[outPos++] = map1[temp2 | (b2 << 4)];
            result[outPos++] = map1[b4 | (b1 << 2)];
            result[outPos++] = map1[val3 & 0x3f];
        }
        // With one trailing byte, its 8 bits fill one character and 2 bits of the next, followed
        // by two pads.
        if (remainder == BITS_PER_BYTE) {
            byte b = in[inPos];
            byte b2 = (byte) (b & BYTE_MASK);
            byte temp1 = ((b & BYTE_SIGN_BIT) == 0) ? (byte) (b >> 2)
                    : (byte) ((b) >> 2 ^ 0xc0);
            result[outPos++] = map1[temp1];
            result[outPos++] = map1[b2 << 4];
            result[outPos++] = PAD_CHAR;
            result[outPos++] = PAD_CHAR;
        } else if (remainder == TWO_BYTES) {
            byte val1 = in[inPos++];
            byte val2 = in[inPos];
            byte b1 = (byte) (val2 & SIGN_MASK);
            byte b2 = (byte) (val1 & BYTE_MASK);
            byte temp1 = ((val1 & BYTE_SIGN_BIT) == 0) ? (byte) (val1 >> 2)
                    : (byte) ((val1) >> 2 ^ 0xc0);
            byte temp2 = ((val2 & BYTE_SIGN_BIT) == 0) ? (byte) (val2 >> 4)
                    : (byte) ((val2) >> 4 ^ 0xf0);
            result[outPos++] = map1[temp1];
            result[outPos++] = map1[temp2 | (b2 << 4)];
            result[outPos++] = map1[b1 << 2];
            result[outPos++] = PAD_CHAR;
        }
        return new String(result);
    }

    /**
     * Decodes a BASE64 encoded String. White space is ignored; any other
     * character outside the Base64 alphabet makes the input invalid.
     *
     * @param strIn String - A string containing Base64 encoded data.
     * @return A byte array containing decoded data, or null if the input is
     *         null or not valid Base64.
     */
    public static byte[] decode(String strIn) {
        if(strIn != null) {
            char[] in = strIn.toCharArray();

            // Check special case
            int len = removeWhitespace(in);

            // The length left after removing whitespace must be a multiple of 4.
            if ((len % CHARS_PER_GROUP) != 0) {
                return null;
            }
            if (len == 0) {
                return new byte[0];
            }
            int numberQuadruple = (len / CHARS_PER_GROUP);
            // This is sized for three bytes per group. It is replaced by a shorter copy when the
            // last group carries padding.
            byte decodedData[] = new byte[numberQuadruple * 3];

            int i = 0;
            int encodedIndex = 0;
            int dataIndex = 0;

            // all quadruples except the last one, which may hold padding
            for (i = 0; i < numberQuadruple - 1; i++) {
                // '=' fails isBase64Char, so padding inside any group before the last rejects the
                // input.
                char c1 = in[encodedIndex++];
                if (!isBase64Char(c1)) {
                    return null;
                }
                char c2 = in[encodedIndex++];
                if (!isBase64Char(c2)) {
                    return null;
                }
                char c3 = in[encodedIndex++];
                if (!isBase64Char(c3)) {
                    return null;
                }
                char c4 = in[encodedIndex++];
                if (!isBase64Char(c4)) {
                    return null;
                }
                byte b1 = map2[c1];
                byte b2 = map2[c2];
                byte b3 = map2[c3];
                byte b4 = map2[c4];
                // map2 values are 0-63. For example, "TW" gives 19<<2 | 22>>4 = 77 = 0x4D.
                decodedData[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
                decodedData[dataIndex++] = (byte) ((b2 & SIGN_MASK) << 4 | ((b3 >> 2) & 0xf));
                decodedData[dataIndex++] = (byte) (b3 << 6 | b4);
            }
            // After the loop, i is numberQuadruple - 1, so i * 3 equals the bytes already written
            // at dataIndex.
            char next1 = in[encodedIndex++];
            if (!isBase64Char(next1)) {
                return null;
            }
            char next2 = in[encodedIndex++];
            if (!isBase64Char(next2)) {
                return null;
            }
            byte next3 = map2[next1];
            byte next4 = map2[next2];

            char next5 = in[encodedIndex++];
            char next6 = in[encodedIndex++];
            if (isBase64Char(next5) && isBase64Char(next6)) {
                byte next7 = map2[next5];
                byte next8 = map2[next6];
                decodedData[dataIndex++] = (byte) (next3 << 2 | next4 >> 4);
                decodedData[dataIndex++] = (byte) ((next4 & SIGN_MASK) << 4 | ((next7 >> 2) & 0xf));
                decodedData[dataIndex++] = (byte) (next7 << 6 | next8);
                return decodedData;
            } else if ((isPadChar(next5) && isPadChar(next6))) {
                // "xx==" yields one byte, and the second character's low 4 bits must be zero. For
                // example, "TQ==" gives 19<<2 | 16>>4 = 0x4D, and 16 & 0xF is 0.
                if ((next4 & SIGN_MASK) == 0) {
                    byte[] decodedDataExcludePad = new byte[i * 3 + 1];
                    System.arraycopy(decodedData, 0, decodedDataExcludePad, 0, i * 3);
                    decodedDataExcludePad[dataIndex] = (byte) (next3 << 2 | next4 >> 4);
                    decodedData = decodedDataExcludePad;
                    return decodedData;
                } else {
                    return null;
                }
            } else {
                // "xxx=" yields two bytes, and the third character's low 2 bits must be zero. A
                // pad followed by a non-pad falls to the final else and returns null.
                if (!isPadChar(next5) && isPadChar(next6)) {
                    byte next7 = map2[next5];
                    if ((next7 & BYTE_MASK) == 0) {
                        byte[] decodedDataExcludePad = new byte[i * 3 + 2];
                        System.arraycopy(decodedData, 0, decodedDataExcludePad, 0, i * 3);
                        decodedDataExcludePad[dataIndex++] = (byte) (next3 << 2 | next4 >> 4);
                        decodedDataExcludePad[dataIndex] = (byte) ((next4 & SIGN_MASK) << 4 | ((next7 >> 2) & 0xf));
                        decodedData = decodedDataExcludePad;
                        return decodedData;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }else{
            return null;
        }
    }

    /**
     * Check if the given character is a white space character. The only
     * characters considered as white space in this implementation are space
     * (0x20), carriage return (0xD), linefeed (0xA), and tabulator (0x9). Other
     * white spaces are ignored
     *
     * @param char c
     * @return boolean - if character is a white space.
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Check if the given character is equal to the pad character.
     *
     * @param char c
     * @return boolean - if character is equal to the pad character
     */
    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * Check if a character is a valid character in the Base64 alphabet by
     * examining the value in map2.
     *
     * @param char c
     * @return boolean - is a valid character in the base64 alphabet (except for
     *         PAD_CHAR i.e. <code>isValidCharacter('=')</code> returns false)
     */
    private static boolean isBase64Char(char c) {
        // This keeps the lookup inside map2's 128 slots.
        if (c >= BASE_LENGTH) {
            return false;
        }
        return map2[c] != -1;
    }

    /**
     * As ignored characters are not kept track of, this just removes them. In
     * other words, compresses the input array if it contained whitespace as it
     * looped through.
     *
     * @param array char[]
     * @return int - effective size of the array.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        // puts characters that are not whitespace at the beginning of the array
        int twoBytes = 0;
        // The write index never passes the read index, so compacting into the same array loses no
        // unread char.
        for (char c : data) {
            if (!isWhitespace(c)) {
                data[twoBytes++] = c;
            }
        }
        return twoBytes;
    }
}
