package com.amazon.whisperlink.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.amazon.whisperlink.transport.TransportException;

/**
 * Implements encoding and signing helpers. Includes base64 en/de-coding and hmac.
 */
public class EncryptionUtil {

    public static Random random;
    private static final String TAG = "EncryptionUtil";

    @Deprecated
    private static final String NATIVE_PRNG_ALGORITHM = "NativePRNG";
    private static final String SHA1_PRNG_ALGORITHM = "SHA1PRNG";

    static {
        // Runs when the class is initialized, so random is set before any method can use it.
        initRandom();
    }

    /**
     * Tries NativePRNG, then SHA1PRNG, then the default SecureRandom, so random is never left
     * null.
     */
    private static void initRandom() {
        try {
            random = SecureRandom.getInstance(NATIVE_PRNG_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            WhisperLinkLog.warn(TAG, String.format("No random generator algorithm %s available, fall back to %s", NATIVE_PRNG_ALGORITHM, SHA1_PRNG_ALGORITHM));
            try {
                random = SecureRandom.getInstance(SHA1_PRNG_ALGORITHM);
            } catch (NoSuchAlgorithmException e2) {
                WhisperLinkLog.error(TAG, String.format("No default random generator algorithm %s, security may be compromised", SHA1_PRNG_ALGORITHM));
                random = new SecureRandom();
            }
        }
    }

    private static final String BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    /**
     * The table has 123 entries, one past 'z'. Characters below that which are not in the
     * alphabet, including '=', map to 0. Characters above 'z' index outside the table and throw
     * ArrayIndexOutOfBoundsException.
     */
    private static int BASE64_DECODE_TABLE[] = buildDecodeTable();

    private static int[] buildDecodeTable() {
        int[] arr = new int[123];
        for (int i = 0; i < 64; i++) {
            arr[BASE64_ALPHABET.charAt(i)] = i;
        }
        return arr;
    }

    /**
     * Builds a HMAC (Hash-based Message Authentication Code)
     *
     * @param dataArray byte array to sign
     * @param key bytes providing the secret key for signing
     * @param algorithmName JCE-compliant hmac algorithm, or null for default algorithm
     * @return base64 encoded hmac digest
     */
    public static String hmac(byte[] dataArray, byte[] key, String algorithmName)
            throws TransportException {
        if (algorithmName == null) {
            // A null algorithm name means HmacSHA256.
            algorithmName = "HmacSHA256";
        }
        SecretKeySpec keySpec = new SecretKeySpec(key, algorithmName);
        Mac mac;
        try {
            mac = Mac.getInstance(algorithmName);
        } catch (NoSuchAlgorithmException e) {
            throw new TransportException(e);
        }
        try {
            mac.init(keySpec);
        } catch (InvalidKeyException e) {
            throw new TransportException(e);
        }
        // doFinal returns the digest and resets the Mac.
        byte[] digest = mac.doFinal(dataArray);
        return base64Encode(digest);
    }

    /**
     * Hmac the given String array.
     *
     * @param dataArray array of strings to be hashed/signed. Null strings are skipped.
     * @param nonce nonce value for protection against replay.
     * @param key byte array containing the shared key
     * @param algorithmName the hmac algorithm name (HmacSHA256/SHA1/etc), a default value will be
     *            used if null is specified
     * @return base64 encoded digest
     * @see hmac(byte[],byte[],String)
     */
    public static String hmacWithNonce(String[] dataArray, long nonce, byte[] key,
            String algorithmName) throws TransportException {
        if (algorithmName == null) {
            algorithmName = "HmacSHA256";
        }
        byte[] nonceBytes = null;
        // A nonce of 0 adds no bytes, so it gives the same digest as a call with no nonce at all.
        if (nonce != 0) {
            // Big-endian order, so 0x0102030405060708 becomes the bytes 01 02 03 04 05 06 07 08.
            nonceBytes = new byte[] {
                    (byte) (nonce >>> 56),
                    (byte) (nonce >>> 48),
                    (byte) (nonce >>> 40),
                    (byte) (nonce >>> 32),
                    (byte) (nonce >>> 24),
                    (byte) (nonce >>> 16),
                    (byte) (nonce >>> 8),
                    (byte) (nonce)
            };

        }
        SecretKeySpec keySpec = new SecretKeySpec(key, algorithmName);
        Mac mac;
        try {
            mac = Mac.getInstance(algorithmName);
        } catch (NoSuchAlgorithmException e) {
            throw new TransportException(e);
        }
        try {
            mac.init(keySpec);
        } catch (InvalidKeyException e) {
            throw new TransportException(e);
        }
        if (nonce != 0) {
            // The nonce is fed to the Mac before any data string, and this order is part of the
            // signature.
            mac.update(nonceBytes);
        }
        // The strings are fed with no separator, so {"ab","c"} and {"a","bc"} give the same
        // digest. Null elements are skipped, and a null array throws NullPointerException.
        for (String str : dataArray) {
            if (str != null) {
                try {
                    mac.update(str.getBytes("UTF-8"));
                } catch (IllegalStateException e) {
                    throw new TransportException(e);
                } catch (UnsupportedEncodingException e) {
                    throw new TransportException(e);
                }
            }
        }
        byte[] digest = mac.doFinal();
        return base64Encode(digest);
    }

    /**
     * Simple hmac hiding the details of the algorithm, data array and machac initialization. See
     * hmacWithNonce(String[],long,byte[],String)
     *
     * @param dataArray list of data strings to hash
     * @param nonceLong an &quot;r&quot; value
     * @param systemIdKey key to sign with
     * @return base64 encoded digest
     */
    public static String hmac(String[] dataArray, long nonceLong, byte[] systemIdKey) throws TransportException {
        return hmacWithNonce(dataArray, nonceLong, systemIdKey, null);
    }

    /**
     * Simple hmac that hides details about the algorithm or key.
     *
     * @param data string to hash
     * @param nonceLong an &quot;r&quot; value
     * @return base64 encoded digest
     * @see hmac(String[],long,byte[])
     */
    @Deprecated
    public static String hash(String data, long nonceLong) throws TransportException {
        String dataArray[] = {data};
        return hash(dataArray, nonceLong);
    }

    /**
     * Create an hmac using the bytes of the nonce as key. See hmac(String[], long, byte[])
     *
     * @param dataArray list of data strings to hash
     * @param nonceLong an &quot;r&quot; value
     * @return base64 encoded digest
     */
    @Deprecated
    public static String hash(String[] dataArray, long nonceLong)
            throws TransportException {
        // Rejects a null or empty array, but null elements inside it are still allowed and are
        // skipped.
        if (dataArray == null || dataArray.length == 0) {
            throw new TransportException(new InvalidParameterException("Cannot hash null data"));
        }
        byte[] nonceBytes = new byte[] {
                (byte) (nonceLong >>> 56),
                (byte) (nonceLong >>> 48),
                (byte) (nonceLong >>> 40),
                (byte) (nonceLong >>> 32),
                (byte) (nonceLong >>> 24),
                (byte) (nonceLong >>> 16),
                (byte) (nonceLong >>> 8),
                (byte) (nonceLong)
        };
        // The nonce bytes are used as the key, and 0 is passed as the nonce so nothing is
        // prepended to the data.
        return hmacWithNonce(dataArray, 0, nonceBytes, null);
    }

    /**
     * Create an hmac or a random value if the hmac fails.
     *
     * @param data string to hmac
     * @return base64 encoded hmac
     */
    @Deprecated
    public static String hashOrRandom(String data) {
        String res = null;
        try {
            res = hash(data, 0);
        } catch (TransportException e) {
            // If hashing fails, the result is the base64 of a random long's decimal text, so it
            // cannot be reproduced.
            res = base64Encode(String.valueOf(random.nextLong()).getBytes());
        }
        return res;
    }

    /**
     * Takes a base64 encoded string and decodes it into a byte array.
     *
     * @param string base64 encoded string
     * @return decoded byte array
     * @throws TransportException if there was an error base64 decoding the string.
     */
    public static byte[] base64Decode(String string) throws TransportException {
        // At least one full 4-character group is needed.
        if (string == null || string.length() < 4) {
            throw new TransportException("Encoded String too short");
        }
        // Every 4 characters give 3 bytes, and each trailing '=' removes one: "QUJD" gives 3
        // bytes, "QUI=" gives 2 and "QQ==" gives 1.
        int predictedLength = (string.length() / 4) * 3;
        // diff is 2 for one '=' and 1 for "==".
        int diff = 0; // number of bytes decoded from the padded final group
        if (string.charAt(string.length() - 1) == '=') {
            diff = 2;
            predictedLength--;
            if (string.charAt(string.length() - 2) == '=') {
                diff = 1;
                predictedLength--;
            }
        }
        byte[] byteArray = new byte[predictedLength];
        int curIndex = 0;
        int outputIndex = 0;
        try {
            // Decodes only complete unpadded groups. With "QUJDRA==", predictedLength is 4 and
            // diff is 1, so one group fills bytes 0 to 2.
            while (outputIndex < byteArray.length - diff) {
                int octet = (BASE64_DECODE_TABLE[string.charAt(curIndex)] << 18)
                        + (BASE64_DECODE_TABLE[string.charAt(curIndex + 1)] << 12)
                        + (BASE64_DECODE_TABLE[string.charAt(curIndex + 2)] << 6)
                        + (BASE64_DECODE_TABLE[string.charAt(curIndex + 3)]);
                byteArray[outputIndex++] = (byte) ((octet >> 16) & 0xFF);
                byteArray[outputIndex++] = (byte) ((octet >> 8) & 0xFF);
                byteArray[outputIndex++] = (byte) (octet & 0xFF);
                curIndex += 4;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            WhisperLinkLog.error(TAG, "Illegal base64 character (something over 'z') found while decoding");
            throw new TransportException(
                    "Illegal encoding character in base64 string to decode");
        }
        if (diff != 0) {
            try {
                int octet = (BASE64_DECODE_TABLE[string.charAt(curIndex)] << 18)
                        + (BASE64_DECODE_TABLE[string.charAt(curIndex + 1)] << 12);
                if (diff == 2) {
                    octet += (BASE64_DECODE_TABLE[string.charAt(curIndex + 2)] << 6);
                }
                byteArray[outputIndex++] = (byte) ((octet >> 16) & 0xFF);
                // With "==" the output array is already full, so only one byte is written from the
                // last group.
                if (outputIndex < byteArray.length) {
                    byteArray[outputIndex++] = (byte) ((octet >> 8) & 0xFF);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                WhisperLinkLog.error(TAG, "Illegal base64 character (something over 'z') found while decoding");
                throw new TransportException(
                        "Illegal encoding character in base64 string to decode");
            }
        }
        return byteArray;
    }

    /**
     * Takes an arbitrary length byte array and returns a base64 encoded string representing the
     * data.
     */
    public static String base64Encode(byte[] data) {
        // find the number of empty bits at the end of the last group. If some
        // bits are missing then the base64 string will need one or two = signs
        int missingBlankBits = 0;
        // The number of input bytes left over after whole 3-byte groups (0, 1 or 2).
        int remainingBits = data.length % 3;
        if (remainingBits != 0) {
            missingBlankBits = 3 - remainingBits;
        }
        // calcluate size of base64 array needed. Nicely packed byte arrays will
        // take up 4/3 their current size, missing bits will end up taking up a
        // full group with the empty bits being left for the = signs
        int resultLength = (int) (Math.ceil(data.length / 3.0) * 4) - missingBlankBits;
        // Sized without padding: 4 bytes give ceil(4/3)*4 - 2 = 6 characters, and "==" is appended
        // later for a total of 8.
        byte[] result = new byte[resultLength];
        int i;
        int j = 0;
        // Stops while 1 to 3 bytes remain, and the single call after the loop encodes them. For
        // exactly 3 bytes the loop does not run at all.
        for (i = 0; i < data.length - 3; i += 3) {
            encodeGroup(data, i, 3, result, j);
            j += 4;
        }
        // encodeGroup writes no = padding; it is appended below
        encodeGroup(data, i, data.length - i, result, j);
        try {
            // The output is plain ASCII, so decoding it as UTF-8 leaves it unchanged.
            String resultString = new String(result, "UTF8");
            // Appends 0, 1 or 2 '=' characters, matching missingBlankBits.
            return resultString + "==".substring(0, missingBlankBits);
        } catch (UnsupportedEncodingException e) {
            WhisperLinkLog.error(TAG, e.toString());
            // null is returned only if the platform lacks UTF8.
            return null;
        }
    }

    /**
     * Encodes len (1 to 3) bytes of src from srcOff as len + 1 base64 characters into dst from
     * dstOff, without '=' padding.
     */
    private static void encodeGroup(byte[] src, int srcOff, int len, byte[] dst, int dstOff) {
        int bits = (src[srcOff] & 0xFF) << 16;
        if (len > 1) {
            bits |= (src[srcOff + 1] & 0xFF) << 8;
        }
        if (len > 2) {
            bits |= src[srcOff + 2] & 0xFF;
        }
        for (int k = 0; k <= len; k++) {
            dst[dstOff + k] = (byte) BASE64_ALPHABET.charAt((bits >> (18 - 6 * k)) & 0x3F);
        }
    }
}
