/*
 * Represents one mDNS service name of the form sid:uuid:hash:sequence, with static methods to
 * split such a name into its parts and to join parts back into one. Each record also carries a
 * completion flag and a RecordState. The field accessors synchronize on the record, except the
 * state accessors.
 */
package com.amazon.whisperlink.core.android.explorers;

import com.amazon.whisperlink.core.android.explorers.util.MdnsTxtUtil;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

public class MdnsRecord {
    private static final String TAG = "AndroidMdnsRecord";
    private static final int STATE_COMPLETED = 0;
    private static final int STATE_NEED_RESOLVE = 1;
    private static final int STATE_NEED_CONNECT = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_UNKNOWN = 4;
    public static final String SEPARATOR = ":";
    private String sid;
    private String uuid;
    private String hash;
    private int sequence;
    private String avahiServiceName;
    private boolean completed;
    private MdnsRecord.RecordState state;

    /**
     * Every record starts in RecordState.COMPLETED with completed false, whether it was parsed or
     * built from a sid alone.
     */
    private MdnsRecord(String sid, String uuid, String hash, int sequence, String avahiServiceName) {
        this.state = RecordState.COMPLETED;
        this.sid = sid;
        this.uuid = uuid;
        this.hash = hash;
        this.sequence = sequence;
        this.avahiServiceName = avahiServiceName;
    }

    /**
     * Only the sid is set. uuid, hash and the service name are null and sequence is -1.
     */
    public MdnsRecord(String sid) {
        this(sid, null, null, -1, null);
    }

    /**
     * An empty name throws, while a malformed name returns null. "a:b:c:7" gives sid a, uuid b,
     * hash c and sequence 7, and the record keeps the full string as its name. "a::c:7" returns
     * null because uuid is empty. "a:b:c:" splits into only three parts, since split drops
     * trailing empty strings, and also returns null.
     */
    public static MdnsRecord parse(String avahiServiceName) {
        if (StringUtils.isNullOrEmpty(avahiServiceName)) {
            throw new IllegalArgumentException("Invalid avahi service name=" + avahiServiceName);
        } else {
            // Expected form: sid:uuid:hash:sequence
            String[] elements = avahiServiceName.split(":");
            if (elements != null && elements.length == 4) {
                String versionStr = elements[3];
                int version = -1;

                try {
                    version = Integer.parseInt(versionStr);
                } catch (NumberFormatException e) {
                    WhisperLinkLog.error("AndroidMdnsRecord", "Fail to parse version str=" + versionStr);
                }

                String sid = elements[0];
                String uuid = elements[1];
                String hash = elements[2];
                if (!StringUtils.isNullOrEmpty(sid) && !StringUtils.isNullOrEmpty(uuid) && !StringUtils.isNullOrEmpty(hash) && MdnsTxtUtil.isValidSequence(version)) {
                    return new MdnsRecord(sid, uuid, hash, version, avahiServiceName);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Joins the parts in the order parse expects, so compile("a","b","c",7) yields "a:b:c:7".
     * Invalid input returns null instead of throwing. A part that contains ":" gives a string with
     * more than four parts, which parse would reject.
     */
    public static String compile(String sid, String uuid, String hash, int sequence) {
        if (StringUtils.isNullOrEmpty(sid) || StringUtils.isNullOrEmpty(hash) || StringUtils.isNullOrEmpty(uuid) || !MdnsTxtUtil.isValidSequence(sequence)) {
            WhisperLinkLog.debug("AndroidMdnsRecord", "Fail to compile avahi service name using:" + sid + "," + uuid + "," + hash + "," + sequence);
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        StringBuffer result = buffer.append(sid).append(":").append(uuid).append(":").append(hash).append(":").append(sequence);
        return result.toString();
    }

    public synchronized String getUuid() {
        return this.uuid;
    }

    public synchronized void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public synchronized boolean isCompleted() {
        return this.completed;
    }

    public synchronized void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public synchronized String getSid() {
        return this.sid;
    }

    public synchronized void setSid(String sid) {
        this.sid = sid;
    }

    public synchronized String getHash() {
        return this.hash;
    }

    public synchronized void setHash(String hash) {
        this.hash = hash;
    }

    public synchronized int getSequence() {
        return this.sequence;
    }

    public synchronized void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public synchronized String getAvahiServiceName() {
        return this.avahiServiceName;
    }

    public synchronized void setAvahiServiceName(String avahiServiceName) {
        this.avahiServiceName = avahiServiceName;
    }

    public synchronized boolean isSequenceZero() {
        return this.sequence == 0;
    }

    public RecordState getState() {
        return this.state;
    }

    public void setState(RecordState state) {
        this.state = state;
    }

    @Override
    public synchronized String toString() {
        return "avahi service name=" + this.avahiServiceName + " sid=" + this.sid + " uuid=" + this.uuid + " hash=" + this.hash + " sequence=" + this.sequence + " completed=" + this.completed;
    }

    /**
     * These states are separate from the unused-by-enum integer STATE_ constants above.
     */
    public enum RecordState {
        COMPLETED,
        NEED_RESOLVE,
        NEED_CONNECT
    }
}
