/*
 * Wraps one BouncyCastle J-PAKE participant and converts each round's payloads to and from Thrift
 * data objects, carrying every big integer as a decimal string. Subclasses must call the steps in
 * order: startBase, then create and validate round 1, then create and validate round 2, then
 * calculateKeyingMaterial, then create and validate round 3, then getKeyBase. The participant, pin
 * and keying material are instance fields shared by all these steps, and the library throws
 * IllegalStateException when a round method runs out of order. The session key is an HMAC-SHA256
 * of the keying material keyed by the pin, then base64-encoded.
 */
package com.amazon.whisperlink.service.jpake;

import javax.annotation.Nonnull;
import com.amazon.whisperlink.util.EncryptionUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.agreement.jpake.JPAKEParticipant;
import org.bouncycastle.crypto.agreement.jpake.JPAKEPrimeOrderGroup;
import org.bouncycastle.crypto.agreement.jpake.JPAKERound1Payload;
import org.bouncycastle.crypto.agreement.jpake.JPAKERound2Payload;
import org.bouncycastle.crypto.agreement.jpake.JPAKERound3Payload;
import org.bouncycastle.crypto.digests.SHA1Digest;

public class JPakeBase {
    private static final String TAG = "JPakeBase";

    /**
     * Built by startBase and holds all round state, so one instance runs one exchange at a time.
     */
    private JPAKEParticipant participant;
    private String pin;
    private String name;
    private Digest digest;
    private SecureRandom random;
    /**
     * Null until calculateKeyingMaterial runs; the round 3 methods and key derivation all read it.
     */
    private BigInteger keyingMaterial;

    /**
     * Both arguments must be non-null and non-empty. A second call throws "Already initialized"
     * unless reset has run in between, because pin and name are still set. It is synchronized with
     * reset, so the check and the assignment cannot interleave with a reset.
     */
    protected synchronized void startBase(@Nonnull final String pinArg, @Nonnull final String nameArg)
            throws JPakeException {
        WhisperLinkLog.debug(TAG, "startBase name: " + nameArg);
        // @Nonnull is not enforced at run time, so null is checked here as well.
        if (pinArg == null || nameArg == null || pinArg.isEmpty() || nameArg.isEmpty()) {
            throw new JPakeException("Bad parameters");
        }

        if (pin != null || name != null) {
            throw new JPakeException("Already initialized");
        } else {
            pin = pinArg;
            name = nameArg;
            digest = new SHA1Digest();
            random = new SecureRandom();

            // The library checks that the three constants form a valid group.
            JPAKEPrimeOrderGroup parameters = new JPAKEPrimeOrderGroup(new BigInteger(
                    JPakeConstants.jpake_p, 16), new BigInteger(JPakeConstants.jpake_q, 16),
                    new BigInteger(JPakeConstants.jpake_g, 16));

            // The name becomes the participant id carried in every payload. Round validation only
            // succeeds when both sides used the same pin.
            participant = new JPAKEParticipant(name, pin.toCharArray(), parameters, digest, random);
        }
    }

    /**
     * Calls through to the JPake lib and returns round1 payload for this device.
     */
    protected JPAKERound1Data getRound1Data() {
        WhisperLinkLog.debug(TAG, name + " - getRound1Data");
        JPAKERound1Payload payload = participant.createRound1PayloadToSend();
        JPAKERound1Data thriftData = new JPAKERound1Data();
        // toString gives base 10, so for example 255 is sent as "255". This matches the new
        // BigInteger(String) parsing done on receipt.
        thriftData.gx1 = payload.getGx1().toString();
        thriftData.gx2 = payload.getGx2().toString();
        thriftData.participantId = payload.getParticipantId();
        thriftData.zkpX1 = new ArrayList<String>();
        for (int i = 0; i < payload.getKnowledgeProofForX1().length; i++) {
            thriftData.zkpX1.add(payload.getKnowledgeProofForX1()[i].toString());
        }
        thriftData.zkpX2 = new ArrayList<String>();
        for (int i = 0; i < payload.getKnowledgeProofForX2().length; i++) {
            thriftData.zkpX2.add(payload.getKnowledgeProofForX2()[i].toString());
        }
        return thriftData;
    }

    /**
     * Validates the round1 payload received from the peer device.
     */
    protected void validateRound1(JPAKERound1Data thriftData) throws JPakeException {
        WhisperLinkLog.debug(TAG, name + " - validateRound1");
        // Any parse failure also lands in this catch and is rethrown as a JPakeException keeping
        // the original message. For example, a non-numeric string gives NumberFormatException and
        // a null list gives NullPointerException.
        try {
            JPAKERound1Payload payload = getRound1Payload(thriftData);
            participant.validateRound1PayloadReceived(payload);
        } catch (Exception e) {
            WhisperLinkLog.debug(TAG, "validateRound1 EXCEPTION: ", e);
            throw new JPakeException("validateRound1 EXCEPTION: " + e.getMessage());
        }
    }

    /**
     * Does the inverse of getRound1Data without checking any values; validateRound1PayloadReceived
     * does the checking.
     */
    private JPAKERound1Payload getRound1Payload(JPAKERound1Data thriftData) {
        WhisperLinkLog.debug(TAG, name + " - getRound1Payload");
        BigInteger[] zkpX1 = new BigInteger[thriftData.zkpX1.size()];
        for (int i = 0; i < thriftData.zkpX1.size(); i++) {
            zkpX1[i] = new BigInteger(thriftData.zkpX1.get(i));
        }
        BigInteger[] zkpX2 = new BigInteger[thriftData.zkpX2.size()];
        for (int i = 0; i < thriftData.zkpX2.size(); i++) {
            zkpX2[i] = new BigInteger(thriftData.zkpX2.get(i));
        }
        JPAKERound1Payload payload = new JPAKERound1Payload(thriftData.participantId, new BigInteger(
                thriftData.gx1), new BigInteger(thriftData.gx2), zkpX1, zkpX2);
        return payload;
    }

    /**
     * Calls through to the JPake lib and returns round2 payload for this device.
     */
    protected JPAKERound2Data getRound2Data() {
        WhisperLinkLog.debug(TAG, name + " - getRound2Data");
        // The library builds round 2 from the peer's round 1 data, so validateRound1 must have
        // succeeded first.
        JPAKERound2Payload round2Payload = participant.createRound2PayloadToSend();
        JPAKERound2Data thriftData = new JPAKERound2Data();
        thriftData.a = round2Payload.getA().toString();
        thriftData.participantId = round2Payload.getParticipantId();
        thriftData.zkpX2s = new ArrayList<String>();
        for (int i = 0; i < round2Payload.getKnowledgeProofForX2s().length; i++) {
            thriftData.zkpX2s.add(round2Payload.getKnowledgeProofForX2s()[i].toString());
        }
        return thriftData;
    }

    /**
     * Validates the round2 payload received from the peer device.
     */
    protected void validateRound2(JPAKERound2Data thriftData) throws JPakeException {
        WhisperLinkLog.debug(TAG, name + " - validateRound2");
        try {
            JPAKERound2Payload payload = getRound2Payload(thriftData);
            participant.validateRound2PayloadReceived(payload);
        } catch (Exception e) {
            WhisperLinkLog.debug(TAG, "validateRound2 EXCEPTION: ", e);
            throw new JPakeException("validateRound2 EXCEPTION: " + e.getMessage());
        }
    }

    /**
     * Uses the same decimal-string parsing as getRound1Payload, here for A and its proof.
     */
    private JPAKERound2Payload getRound2Payload(JPAKERound2Data thriftData) {
        WhisperLinkLog.debug(TAG, name + " - getRound2Payload");
        BigInteger[] biAry = new BigInteger[thriftData.zkpX2s.size()];
        for (int i = 0; i < thriftData.zkpX2s.size(); i++) {
            biAry[i] = new BigInteger(thriftData.zkpX2s.get(i));
        }
        JPAKERound2Payload payload = new JPAKERound2Payload(thriftData.participantId, new BigInteger(
                thriftData.a), biAry);
        return payload;
    }

    /**
     * Calls through to the JPake lib to calculate the keyingMaterial for this device.
     */
    protected void calculateKeyingMaterial() {
        WhisperLinkLog.debug(TAG, name + " - calculateKeyingMaterial");
        // Must follow validateRound2 and precede getRound3Data and validateRound3, which pass this
        // value to the library.
        keyingMaterial = participant.calculateKeyingMaterial();
    }

    private String deriveSessionKey(BigInteger keyingMatterial) throws JPakeException {
        // Fails here with a clear message if the key is requested before calculateKeyingMaterial.
        if (keyingMatterial == null) {
            throw new JPakeException("keyingMaterial not calculated yet.");
        }
        return hmacSha256(keyingMatterial, pin);
    }

    private String hmacSha256(BigInteger text, String password) throws JPakeException {
        String algo = "HmacSHA256";
        // The HMAC key is the pin's bytes in the platform default charset. The message is the
        // keying material's big-endian two's-complement bytes. Both devices must produce identical
        // bytes to agree on the key.
        SecretKeySpec signingKey = new SecretKeySpec(password.getBytes(), algo);
        Mac result = null;
        try {
            result = Mac.getInstance(algo);
            result.init(signingKey);
            result.update(text.toByteArray());

            byte[] key = result.doFinal();
            return EncryptionUtil.base64Encode(key);
        } catch (Exception e) {
            throw new JPakeException(e.getMessage());
        }
    }

    /**
     * Validates the round3 payload received from the peer device.
     */
    protected void validateRound3(JPAKERound3Data thriftData) throws JPakeException {
        WhisperLinkLog.debug(TAG, name + " - validateRound3");
        try {
            JPAKERound3Payload payload = getRound3Payload(thriftData);
            // The library recomputes the expected MAC tag from keyingMaterial and compares it with
            // the peer's. A mismatch, for example from different pins, surfaces here as a
            // JPakeException.
            participant.validateRound3PayloadReceived(payload, keyingMaterial);
        } catch (Exception e) {
            WhisperLinkLog.debug(TAG, "validateRound3 EXCEPTION: ", e);
            throw new JPakeException("validateRound3 EXCEPTION: " + e.getMessage());
        }
    }

    private JPAKERound3Payload getRound3Payload(JPAKERound3Data thriftData) {
        WhisperLinkLog.debug(TAG, name + " - getRound3Payload");
        JPAKERound3Payload thriftPayload = new JPAKERound3Payload(thriftData.participantId,
                new BigInteger(thriftData.macTag));
        return thriftPayload;
    }

    /**
     * Calls through to the JPake lib and returns round3 payload for this device.
     */
    protected JPAKERound3Data getRound3Data() {
        WhisperLinkLog.debug(TAG, name + " - getRound3Data");
        // Needs keyingMaterial, so calculateKeyingMaterial must have run.
        JPAKERound3Payload round3Payload = participant.createRound3PayloadToSend(keyingMaterial);
        JPAKERound3Data thriftRound3Payload = new JPAKERound3Data();
        thriftRound3Payload.macTag = round3Payload.getMacTag().toString();
        thriftRound3Payload.participantId = round3Payload.getParticipantId();
        return thriftRound3Payload;
    }

    /**
     * Gets the session key
     * @return The jpake session key
     * @throws JPakeException
     */
    protected String getKeyBase() throws JPakeException {
        WhisperLinkLog.debug(TAG, name + " - getKey");
        return deriveSessionKey(keyingMaterial);
    }

    /**
     * Masking with 0xff maps a negative byte to 0–255 before formatting. For example, byte -1
     * becomes 255 and prints as "ff", and byte 10 prints as "0a". An empty array gives "".
     */
    public static String byteArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder();
        for (byte b : a) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Clearing pin and name lets startBase run again; the next startBase replaces participant,
     * digest and random.
     */
    protected synchronized void reset() {
        name = null;
        pin = null;
    }

}
