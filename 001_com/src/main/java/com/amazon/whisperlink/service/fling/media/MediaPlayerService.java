/*
 * Carries a media-player remote interface over Apache Thrift. One interface lists the player
 * operations, a client turns each call into a CALL message and blocks for its reply, and a
 * processor reads a message, calls a local implementation of the interface and writes a REPLY or
 * EXCEPTION back. Each operation has a pair of nested argument and result structs whose read and
 * write methods fix the field ids and wire types both sides must agree on. On the client, a call
 * writes and flushes the whole request, then reads one reply and checks its sequence id against
 * the counter it just raised. Results carry either a return value or a SimplePlayerException,
 * which the client rethrows; other server failures come back as TApplicationException.
 */
package com.amazon.whisperlink.service.fling.media;

import com.amazon.whisperlink.service.DeviceCallback;
import java.io.Serializable;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Has no fields or methods of its own; all behaviour lives in the nested interface, client,
 * processor and per-operation argument and result structs.
 */
public class MediaPlayerService {
    /**
     * Operations shared by the remote client and the local player. The processor dispatches each
     * incoming message name to one of these methods, and the client implements each one as a
     * blocking round trip. All but the two callback-registration methods may throw
     * SimplePlayerException, which travels back to the caller as a declared result field rather
     * than as a transport failure.
     */
    public interface MediaPlayerIface {
        double getVolume() throws SimplePlayerException, TException;

        void setVolume(double volume) throws SimplePlayerException, TException;

        boolean isMute() throws SimplePlayerException, TException;

        void setMute(boolean mute) throws SimplePlayerException, TException;

        long getPosition() throws SimplePlayerException, TException;

        long getDuration() throws SimplePlayerException, TException;

        SimplePlayerStatus getStatus() throws SimplePlayerException, TException;

        boolean isMimeTypeSupported(String mimeType) throws SimplePlayerException, TException;

        void pause() throws SimplePlayerException, TException;

        void play() throws SimplePlayerException, TException;

        // "stop" on the wire; the Java name leaves stop() to the service lifecycle of its host.
        void stopPlayback() throws SimplePlayerException, TException;

        /**
         * positionMilliseconds travels as a 64-bit field and seekMode as its 32-bit enum value;
         * how the mode changes the meaning of the position is left to the implementation.
         */
        void seek(SeekMode seekMode, long positionMilliseconds) throws SimplePlayerException, TException;

        /**
         * Both booleans always travel on the wire, while each of the three strings is sent only
         * when non-null, so a null passed here reaches the implementation as null.
         */
        void setMediaSource(String source, String metadataJson, boolean autoPlay, boolean playInBg, String info) throws SimplePlayerException, TException;

        void setPlayerStyle(String styleJson) throws SimplePlayerException, TException;

        /**
         * Declares no SimplePlayerException, so its result struct has no fields and the processor
         * puts no per-call handler around it.
         */
        void addStatusCallback(DeviceCallback cb) throws TException;

        void removeStatusCallback(DeviceCallback cb) throws TException;

        /**
         * freqMs is sent as a 64-bit value with no range check on either side of the wire; zero or
         * negative values reach the implementation unchanged.
         */
        void setPositionUpdateInterval(long freqMs) throws SimplePlayerException, TException;

        void sendCommand(String command) throws SimplePlayerException, TException;

        SimplePlayerMediaInfo getMediaInfo() throws SimplePlayerException, TException;
    }

    /**
     * Request payload for addStatusCallback: one optional struct field with id 1 holding a
     * DeviceCallback, whose own read and write methods do the nested encoding.
     */
    public static final class AddStatusCallbackArgs implements Serializable {
        /**
         * The id 1 and type STRUCT are what the peer matches on; read dispatches on the id, so
         * renumbering this field would break peers that still use 1.
         */
        private static final TField CB_FIELD_DESC = new TField("cb", TType.STRUCT, (short) 1);
        public DeviceCallback callback;

        public AddStatusCallbackArgs() {
        }

        public AddStatusCallbackArgs(DeviceCallback callback) {
            this.callback = callback;
        }

        /**
         * Reads fields until the STOP marker, so fields may arrive in any order; a missing field
         * leaves callback as it was, which is null for an instance made with the no-argument
         * constructor.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                // Any id other than 1 is skipped by its type, so a peer that sends extra fields is
                // still understood.
                switch (field.id) {
                    case (short) 1:
                        // A field with the right id but a different wire type is skipped rather
                        // than parsed, leaving callback unchanged.
                        if (field.type == TType.STRUCT) {
                            this.callback = new DeviceCallback();
                            this.callback.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            // With Thrift's binary and compact protocols writeStructBegin emits nothing, so the
            // struct name here does not travel; only field ids, types and values do.
            oprot.writeStructBegin(new TStruct("addStatusCallback_args"));
            // A null callback is omitted entirely, so the receiver reads a struct with no field 1
            // and its callback stays null.
            if (this.callback != null) {
                oprot.writeFieldBegin(CB_FIELD_DESC);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            // The STOP marker ends the struct; without it the reader's loop would go on consuming
            // the following bytes as more fields.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for addStatusCallback: it encodes only the STOP marker, and read skips
     * whatever fields arrive.
     */
    public static final class AddStatusCallbackResult implements Serializable {
        /**
         * Still walks the fields to STOP so a reply with extra fields is consumed completely and
         * the stream ends up after this struct.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes only the framing and STOP; the client treats any such reply with a matching
         * sequence id as success.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("addStatusCallback_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for getDuration; the call has no parameters, but the framing is still
     * written so the server's read loop finds its STOP marker.
     */
    public static final class GetDurationArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDuration_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for getDuration holding either the duration in success (field 0, I64) or a
     * SimplePlayerException in ue (field 1).
     */
    public static final class GetDurationResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.I64, (short) 0);
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        private static final int __SUCCESS_ISSET_ID = 0;
        public long success;
        /**
         * Records whether success was set, since a primitive long cannot be null and 0 is a valid
         * duration; slot 0 is the only entry.
         */
        private boolean[] __isset_bit_vector;
        public SimplePlayerException ue;

        public GetDurationResult() {
            this.__isset_bit_vector = new boolean[1];
        }

        /**
         * Marks success as set even when ue is also given, so write then emits only success and
         * the exception does not go on the wire.
         */
        public GetDurationResult(long success, SimplePlayerException ue) {
            this.__isset_bit_vector = new boolean[1];
            this.success = success;
            this.__isset_bit_vector[0] = true;
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    // Field 0 carries the return value; setting the flag here is what later lets
                    // the client return success instead of raising MISSING_RESULT.
                    case (short) 0:
                        if (field.type == TType.I64) {
                            this.success = iprot.readI64();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDuration_result"));
            // Emits at most one field, with success taking precedence. For example, after the
            // processor stores 0 from getDuration the flag is set and the reply carries 0; after
            // an exception the flag is still false and ue is written instead.
            if (this.__isset_bit_vector[0]) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeI64(this.success);
                oprot.writeFieldEnd();
            } else if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for getMediaInfo; like the other parameterless requests it carries
     * only the struct framing and STOP.
     */
    public static final class GetMediaInfoArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getMediaInfo_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for getMediaInfo; success is an object, so null itself marks it absent and no isset
     * flags are kept.
     */
    public static final class GetMediaInfoResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;
        public SimplePlayerMediaInfo success;

        public GetMediaInfoResult() {
        }

        public GetMediaInfoResult(SimplePlayerMediaInfo success, SimplePlayerException ue) {
            this.success = success;
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type == TType.STRUCT) {
                            this.success = new SimplePlayerMediaInfo();
                            this.success.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getMediaInfo_result"));
            // A null success with a null ue yields an empty struct; the processor produces that
            // when the implementation returns null without throwing.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            } else if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for getPosition; its read still loops to the STOP marker and skips any
     * fields a peer adds.
     */
    public static final class GetPositionArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getPosition_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for getPosition, laid out like the duration reply: an I64 success at id 0 guarded by
     * an isset flag, and the exception at id 1.
     */
    public static final class GetPositionResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.I64, (short) 0);
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        private static final int __SUCCESS_ISSET_ID = 0;
        public long success;
        private boolean[] __isset_bit_vector;
        public SimplePlayerException ue;

        public GetPositionResult() {
            this.__isset_bit_vector = new boolean[1];
        }

        public GetPositionResult(long success, SimplePlayerException ue) {
            this.__isset_bit_vector = new boolean[1];
            this.success = success;
            this.__isset_bit_vector[0] = true;
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type == TType.I64) {
                            this.success = iprot.readI64();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getPosition_result"));
            // A position of 0 is still sent because the flag, not the value, decides; only a reply
            // where the call threw leaves the flag false.
            if (this.__isset_bit_vector[0]) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeI64(this.success);
                oprot.writeFieldEnd();
            } else if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for getStatus.
     */
    public static final class GetStatusArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getStatus_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for getStatus carrying a SimplePlayerStatus struct at id 0; like the other object
     * results it relies on null rather than a flag.
     */
    public static final class GetStatusResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;
        public SimplePlayerStatus success;

        public GetStatusResult() {
        }

        public GetStatusResult(SimplePlayerStatus success, SimplePlayerException ue) {
            this.success = success;
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case (short) 0:
                        // The nested struct decodes itself from the same protocol and stops at its
                        // own STOP marker, after which this loop reads the next field of the outer
                        // struct.
                        if (field.type == TType.STRUCT) {
                            this.success = new SimplePlayerStatus();
                            this.success.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getStatus_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            } else if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for getVolume.
     */
    public static final class GetVolumeArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getVolume_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for getVolume; the value is a DOUBLE at id 0 and, being primitive, needs the isset
     * flag to tell 0.0 apart from an absent value.
     */
    public static final class GetVolumeResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.DOUBLE, (short) 0);
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        private static final int __SUCCESS_ISSET_ID = 0;
        public double success;
        public SimplePlayerException ue;
        private boolean[] __isset_bit_vector;

        public GetVolumeResult() {
            this.__isset_bit_vector = new boolean[1];
        }

        public GetVolumeResult(double success, SimplePlayerException ue) {
            this.__isset_bit_vector = new boolean[1];
            this.success = success;
            this.__isset_bit_vector[0] = true;
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case (short) 0:
                        // Only a DOUBLE-typed field 0 is accepted; a field 0 of another type is
                        // skipped, the flag stays false, and the client then sees MISSING_RESULT
                        // unless ue is present.
                        if (field.type == TType.DOUBLE) {
                            this.success = iprot.readDouble();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getVolume_result"));
            // Same precedence as the other value results: a set flag sends the volume, otherwise
            // ue if present, otherwise an empty struct.
            if (this.__isset_bit_vector[0]) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeDouble(this.success);
                oprot.writeFieldEnd();
            } else if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request for isMimeTypeSupported with the queried type as an optional STRING field 1.
     */
    public static final class IsMimeTypeSupportedArgs implements Serializable {
        private static final TField MIME_TYPE_FIELD_DESC = new TField("mimeType", TType.STRING, (short) 1);
        public String mimeType;

        public IsMimeTypeSupportedArgs() {
        }

        public IsMimeTypeSupportedArgs(String mimeType) {
            this.mimeType = mimeType;
        }

        /**
         * Returns from inside the loop at STOP after closing the struct, which has the same effect
         * as breaking out and closing it afterwards as some readers here do.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRING) {
                            this.mimeType = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("isMimeTypeSupported_args"));
            // A null mimeType is omitted, so the server's implementation is called with null.
            if (this.mimeType != null) {
                oprot.writeFieldBegin(MIME_TYPE_FIELD_DESC);
                oprot.writeString(this.mimeType);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for isMimeTypeSupported; false is a meaningful answer, so the isset flag rather than
     * the boolean records whether field 0 was present.
     */
    public static final class IsMimeTypeSupportedResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.BOOL, (short) 0);
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        private static final int __SUCCESS_ISSET_ID = 0;
        public SimplePlayerException ue;
        private boolean[] __isset_bit_vector;
        public boolean success;

        public IsMimeTypeSupportedResult() {
            this.__isset_bit_vector = new boolean[1];
        }

        public IsMimeTypeSupportedResult(boolean success, SimplePlayerException ue) {
            this.__isset_bit_vector = new boolean[1];
            this.success = success;
            this.__isset_bit_vector[0] = true;
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case (short) 0:
                        // Accepts field 0 only as BOOL and marks it set, so an explicit false is
                        // kept distinct from a missing answer.
                        if (field.type == TType.BOOL) {
                            this.success = iprot.readBool();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("isMimeTypeSupported_result"));
            // For example, a server answer of false with the flag set writes field 0 as false, and
            // the client returns false rather than throwing MISSING_RESULT.
            if (this.__isset_bit_vector[0]) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
            } else if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for isMute.
     */
    public static final class IsMuteArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("isMute_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for isMute, shaped like the isMimeTypeSupported reply: a flagged BOOL at id 0 or the
     * exception at id 1.
     */
    public static final class IsMuteResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.BOOL, (short) 0);
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        private static final int __SUCCESS_ISSET_ID = 0;
        public SimplePlayerException ue;
        private boolean[] __isset_bit_vector;
        public boolean success;

        public IsMuteResult() {
            this.__isset_bit_vector = new boolean[1];
        }

        public IsMuteResult(boolean success, SimplePlayerException ue) {
            this.__isset_bit_vector = new boolean[1];
            this.success = success;
            this.__isset_bit_vector[0] = true;
            this.ue = ue;
        }

        /**
         * Leaves success false and the flag clear when field 0 is absent, which is how the client
         * tells an unmuted answer from no answer.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type == TType.BOOL) {
                            this.success = iprot.readBool();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("isMute_result"));
            // Writes the mute state whenever the flag is set, including false, and falls back to
            // ue only when it is not.
            if (this.__isset_bit_vector[0]) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
            } else if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Blocking caller side of the interface: each method writes one CALL message on oprot_,
     * flushes, then reads exactly one reply from iprot_. Calls share the two protocols and the
     * sequence counter without any locking, so one instance carries one call at a time.
     */
    public static class MediaPlayerClient extends TServiceClient implements MediaPlayerIface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Last sequence id sent; each call pre-increments it, so a new client sends 1 first and
         * accepts only a reply stamped 1. Being an int, it wraps to negative values after
         * Integer.MAX_VALUE calls, which still compares correctly because the server echoes
         * whatever it received.
         */
        protected int seqid_;

        /**
         * Lets Thrift code that works with TServiceClientFactory build this client from one
         * protocol or from a separate input and output pair.
         */
        public static class MediaPlayerClientFactory implements TServiceClientFactory<MediaPlayerClient> {
            @Override
            public MediaPlayerClient getClient(TProtocol prot) {
                // The single-protocol form reads replies and writes requests on the same protocol,
                // for a transport that carries both directions.
                return new MediaPlayerClient(prot, prot);
            }

            @Override
            public MediaPlayerClient getClient(TProtocol iprot, TProtocol oprot) {
                return new MediaPlayerClient(iprot, oprot);
            }
        }

        /**
         * Hands both protocols to TServiceClient and also keeps its own references, which every
         * call and both getters below use.
         */
        public MediaPlayerClient(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        /**
         * The getters return the protocols stored at construction; the client never replaces them.
         */
        @Override
        public TProtocol getInputProtocol() {
            return this.iprot_;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.oprot_;
        }

        /**
         * The whole request is written before anything is read, since
         * the reply depends on the server having the complete arguments.
         */
        @Override
        public double getVolume() throws SimplePlayerException, TException {
            // Pre-increments the counter so this request and the reply check below use the same
            // number; CALL marks a request that expects a reply.
            this.oprot_.writeMessageBegin(new TMessage("getVolume", TMessageType.CALL, ++this.seqid_));
            new GetVolumeArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Pushes the buffered request out; with a buffered or framed transport the server
            // would not see it otherwise, and the read below would wait.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // An EXCEPTION message means the server failed outside the declared exception, such as
            // an unknown method, a protocol error or an internal error; its body is a
            // TApplicationException, handled at the end.
            if (msg.type != TMessageType.EXCEPTION) {
                // Rejects a reply whose sequence id differs from the one just sent; for example
                // after three calls seqid_ is 3 and a reply stamped 2 raises BAD_SEQUENCE_ID.
                if (msg.seqid == this.seqid_) {
                    GetVolumeResult result = new GetVolumeResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // Checked before ue, so a reply carrying both fields yields the value; because
                    // the flag decides, a volume of 0.0 is still returned normally.
                    if (result.__isset_bit_vector[0]) {
                        return result.success;
                    }
                    // The server's SimplePlayerException is rethrown to the caller as decoded from
                    // field 1.
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    // Neither field was present: the server sent an empty result, reported as
                    // MISSING_RESULT.
                    throw new TApplicationException(TApplicationException.MISSING_RESULT, "getVolume failed: unknown result");
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getVolume failed: out of sequence response");
            }
            // Decodes the server's TApplicationException, closes the message, then throws it, so
            // the input protocol is positioned after this reply.
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Same round trip as getVolume, but a void result has no success field: an empty reply
         * means success and only a present ue is thrown.
         */
        @Override
        public void setVolume(double volume) throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("setVolume", TMessageType.CALL, ++this.seqid_));
            new SetVolumeArgs(volume).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    SetVolumeResult result = new SetVolumeResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // No MISSING_RESULT branch is needed here, since an empty result is exactly
                    // what success looks like for a void call.
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "setVolume failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Round trip for isMute; the reply's isset flag decides between returning the boolean,
         * rethrowing ue, or raising MISSING_RESULT.
         */
        @Override
        public boolean isMute() throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("isMute", TMessageType.CALL, ++this.seqid_));
            new IsMuteArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    IsMuteResult result = new IsMuteResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // The flag, not the value, decides, so a false answer is returned as false and
                    // does not fall through to the error branches.
                    if (result.__isset_bit_vector[0]) {
                        return result.success;
                    }
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    throw new TApplicationException(TApplicationException.MISSING_RESULT, "isMute failed: unknown result");
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "isMute failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Sends the mute flag as a BOOL field that SetMuteArgs always writes; the reply only
         * signals failure, through ue.
         */
        @Override
        public void setMute(boolean mute) throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("setMute", TMessageType.CALL, ++this.seqid_));
            new SetMuteArgs(mute).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    SetMuteResult result = new SetMuteResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "setMute failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Returns the position exactly as the server's I64 field holds it; neither side converts
         * units or clamps the value.
         */
        @Override
        public long getPosition() throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("getPosition", TMessageType.CALL, ++this.seqid_));
            new GetPositionArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    GetPositionResult result = new GetPositionResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.__isset_bit_vector[0]) {
                        return result.success;
                    }
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    throw new TApplicationException(TApplicationException.MISSING_RESULT, "getPosition failed: unknown result");
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getPosition failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Same flow as getPosition with the getDuration message name and result struct; the
         * duration's meaning is left to the implementation.
         */
        @Override
        public long getDuration() throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("getDuration", TMessageType.CALL, ++this.seqid_));
            new GetDurationArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    GetDurationResult result = new GetDurationResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.__isset_bit_vector[0]) {
                        return result.success;
                    }
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDuration failed: unknown result");
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDuration failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Object result: the null check on success takes the place of the isset flag, so a server
         * whose implementation returned null without throwing produces MISSING_RESULT here.
         */
        @Override
        public SimplePlayerStatus getStatus() throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("getStatus", TMessageType.CALL, ++this.seqid_));
            new GetStatusArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    GetStatusResult result = new GetStatusResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // A non-null status is returned even if ue was also sent, mirroring the
                    // precedence the result's write uses.
                    if (result.success != null) {
                        return result.success;
                    }
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    throw new TApplicationException(TApplicationException.MISSING_RESULT, "getStatus failed: unknown result");
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getStatus failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * mimeType may be null, in which case field 1 is omitted and the server's implementation
         * receives null.
         */
        @Override
        public boolean isMimeTypeSupported(String mimeType) throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("isMimeTypeSupported", TMessageType.CALL, ++this.seqid_));
            new IsMimeTypeSupportedArgs(mimeType).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    IsMimeTypeSupportedResult result = new IsMimeTypeSupportedResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.__isset_bit_vector[0]) {
                        return result.success;
                    }
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    throw new TApplicationException(TApplicationException.MISSING_RESULT, "isMimeTypeSupported failed: unknown result");
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "isMimeTypeSupported failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Parameterless void call: an empty argument struct goes out and only a present ue in the
         * reply turns into an exception.
         */
        @Override
        public void pause() throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("pause", TMessageType.CALL, ++this.seqid_));
            new PauseArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    PauseResult result = new PauseResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "pause failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Same round trip as pause under the message name play.
         */
        @Override
        public void play() throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("play", TMessageType.CALL, ++this.seqid_));
            new PlayArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    PlayResult result = new PlayResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "play failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Uses the wire name stop in the message header and in the error text, so the processor's
         * dispatch and any errors read stop rather than stopPlayback.
         */
        @Override
        public void stopPlayback() throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("stop", TMessageType.CALL, ++this.seqid_));
            new StopArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    StopResult result = new StopResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "stop failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * A null seekMode omits field 1, while positionMilliseconds is always written, so the
         * server always receives a position.
         */
        @Override
        public void seek(SeekMode seekMode, long positionMilliseconds) throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("seek", TMessageType.CALL, ++this.seqid_));
            new SeekArgs(seekMode, positionMilliseconds).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    SeekResult result = new SeekResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "seek failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * The five values are packed into one SetMediaSourceArgs in parameter order; the server
         * unpacks them in the same order before calling its implementation.
         */
        @Override
        public void setMediaSource(String source, String metadataJson, boolean autoPlay, boolean playInBg, String info) throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("setMediaSource", TMessageType.CALL, ++this.seqid_));
            new SetMediaSourceArgs(source, metadataJson, autoPlay, playInBg, info).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    SetMediaSourceResult result = new SetMediaSourceResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "setMediaSource failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * styleJson travels as an optional STRING and is not parsed on this side; a null leaves
         * field 1 out.
         */
        @Override
        public void setPlayerStyle(String styleJson) throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("setPlayerStyle", TMessageType.CALL, ++this.seqid_));
            new SetPlayerStyleArgs(styleJson).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    SetPlayerStyleResult result = new SetPlayerStyleResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "setPlayerStyle failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Declares only TException: the reply struct has no ue field, so after a matching sequence
         * id the call simply returns, and failures arrive only as TApplicationException or
         * transport errors.
         */
        @Override
        public void addStatusCallback(DeviceCallback cb) throws TException {
            this.oprot_.writeMessageBegin(new TMessage("addStatusCallback", TMessageType.CALL, ++this.seqid_));
            new AddStatusCallbackArgs(cb).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    // The decoded result is discarded because it holds nothing; reading it still
                    // consumes the reply body up to its STOP marker before the message is closed.
                    new AddStatusCallbackResult().read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "addStatusCallback failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Mirror of addStatusCallback under the name removeStatusCallback, with the same empty
         * reply and no declared player exception.
         */
        @Override
        public void removeStatusCallback(DeviceCallback cb) throws TException {
            this.oprot_.writeMessageBegin(new TMessage("removeStatusCallback", TMessageType.CALL, ++this.seqid_));
            new RemoveStatusCallbackArgs(cb).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    // As for addStatusCallback, the empty result is read only to consume the reply
                    // body.
                    new RemoveStatusCallbackResult().read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "removeStatusCallback failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Sends freqMs as a 64-bit field that is always written; the server answers with an empty
         * result or ue.
         */
        @Override
        public void setPositionUpdateInterval(long freqMs) throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("setPositionUpdateInterval", TMessageType.CALL, ++this.seqid_));
            new SetPositionUpdateIntervalArgs(freqMs).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    SetPositionUpdateIntervalResult result = new SetPositionUpdateIntervalResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "setPositionUpdateInterval failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * command travels as an optional STRING; this side does not interpret its content.
         */
        @Override
        public void sendCommand(String command) throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("sendCommand", TMessageType.CALL, ++this.seqid_));
            new SendCommandArgs(command).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    SendCommandResult result = new SendCommandResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    return;
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "sendCommand failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }

        /**
         * Same shape as getStatus: a non-null success struct is returned, otherwise ue is thrown
         * or MISSING_RESULT is raised.
         */
        @Override
        public SimplePlayerMediaInfo getMediaInfo() throws SimplePlayerException, TException {
            this.oprot_.writeMessageBegin(new TMessage("getMediaInfo", TMessageType.CALL, ++this.seqid_));
            new GetMediaInfoArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type != TMessageType.EXCEPTION) {
                if (msg.seqid == this.seqid_) {
                    GetMediaInfoResult result = new GetMediaInfoResult();
                    result.read(this.iprot_);
                    this.iprot_.readMessageEnd();
                    // The null check stands in for an isset flag, as for every struct-valued
                    // result here.
                    if (result.success != null) {
                        return result.success;
                    }
                    if (result.ue != null) {
                        throw result.ue;
                    }
                    throw new TApplicationException(TApplicationException.MISSING_RESULT, "getMediaInfo failed: unknown result");
                }
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getMediaInfo failed: out of sequence response");
            }
            TApplicationException x = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw x;
        }
    }

    /**
     * Server side: decodes one message per process call, dispatches on its name to iface_, and
     * writes the reply with the same name and sequence id.
     */
    public static class MediaPlayerProcessor<I extends MediaPlayerIface> implements TProcessor {
        /**
         * The implementation every call is forwarded to; it is set once in the constructor and not
         * reassigned here.
         */
        private MediaPlayerIface iface_;

        public MediaPlayerProcessor(MediaPlayerIface iface) {
            this.iface_ = iface;
        }

        /**
         * Handles exactly one request: read the header, read the arguments, close the message,
         * call the implementation, then write and flush one reply. Returns true after a normal
         * reply or an unknown-method exception, and false after an internal-error or
         * protocol-error reply.
         */
        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            // Saved before dispatch so every reply, including the protocol-error reply in the
            // catch, echoes the caller's sequence id and passes the client's check.
            int seqid = msg.seqid;
            // Only TProtocolException is caught here; other exceptions from reading or writing the
            // messages leave process without a reply being written.
            try {
                // Dispatch is a chain of exact, case-sensitive name comparisons; each branch must
                // use the same name the client writes in its CALL header.
                if (msg.name.equals("getVolume")) {
                    // Arguments are read and the message closed before the implementation runs, so
                    // the input stream is already at the next message even if the call fails.
                    new GetVolumeArgs().read(iprot);
                    iprot.readMessageEnd();
                    // A fresh result per request, so no value or exception from an earlier call
                    // can leak into this reply.
                    GetVolumeResult result = new GetVolumeResult();
                    try {
                        // The flag is set only after the call returns, so on any exception it
                        // stays false and the reply carries ue or is replaced by an internal
                        // error.
                        result.success = this.iface_.getVolume();
                        result.__isset_bit_vector[0] = true;
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing getVolume");
                        oprot.writeMessageBegin(new TMessage("getVolume", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        // Reports the internal error to the caller of process after the error
                        // reply has been flushed.
                        return false;
                    }
                    // A REPLY with the saved sequence id; the result's write chooses between
                    // success and ue.
                    oprot.writeMessageBegin(new TMessage("getVolume", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("setVolume")) {
                    // Differs from the getVolume branch only in reading a volume argument and
                    // having no value to return.
                    SetVolumeArgs args = new SetVolumeArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SetVolumeResult result = new SetVolumeResult();
                    try {
                        // args.volume is 0.0 when the request lacked field 1, since read leaves
                        // the default and this branch does not consult the flag.
                        this.iface_.setVolume(args.volume);
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing setVolume");
                        oprot.writeMessageBegin(new TMessage("setVolume", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("setVolume", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("isMute")) {
                    // Same pattern as getVolume with a boolean result and its isset flag.
                    new IsMuteArgs().read(iprot);
                    iprot.readMessageEnd();
                    IsMuteResult result = new IsMuteResult();
                    try {
                        result.success = this.iface_.isMute();
                        result.__isset_bit_vector[0] = true;
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing isMute");
                        oprot.writeMessageBegin(new TMessage("isMute", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("isMute", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("setMute")) {
                    SetMuteArgs args = new SetMuteArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SetMuteResult result = new SetMuteResult();
                    try {
                        // As with volume, a request without field 1 calls setMute(false).
                        this.iface_.setMute(args.mute);
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing setMute");
                        oprot.writeMessageBegin(new TMessage("setMute", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("setMute", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getPosition")) {
                    // Same pattern as getVolume, returning the I64 position.
                    new GetPositionArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetPositionResult result = new GetPositionResult();
                    try {
                        result.success = this.iface_.getPosition();
                        result.__isset_bit_vector[0] = true;
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing getPosition");
                        oprot.writeMessageBegin(new TMessage("getPosition", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("getPosition", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getDuration")) {
                    // Same pattern as getPosition for the duration.
                    new GetDurationArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetDurationResult result = new GetDurationResult();
                    try {
                        result.success = this.iface_.getDuration();
                        result.__isset_bit_vector[0] = true;
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing getDuration");
                        oprot.writeMessageBegin(new TMessage("getDuration", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("getDuration", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getStatus")) {
                    new GetStatusArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetStatusResult result = new GetStatusResult();
                    try {
                        // Status is an object, so no flag is set; a null return produces a reply
                        // with neither field, which the client reports as MISSING_RESULT.
                        result.success = this.iface_.getStatus();
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing getStatus");
                        oprot.writeMessageBegin(new TMessage("getStatus", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("getStatus", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("isMimeTypeSupported")) {
                    IsMimeTypeSupportedArgs args = new IsMimeTypeSupportedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    IsMimeTypeSupportedResult result = new IsMimeTypeSupportedResult();
                    try {
                        // args.mimeType may be null if the client omitted field 1.
                        result.success = this.iface_.isMimeTypeSupported(args.mimeType);
                        result.__isset_bit_vector[0] = true;
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing isMimeTypeSupported");
                        oprot.writeMessageBegin(new TMessage("isMimeTypeSupported", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("isMimeTypeSupported", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("pause")) {
                    // Parameterless void call; the reply is an empty result unless the
                    // implementation throws SimplePlayerException.
                    new PauseArgs().read(iprot);
                    iprot.readMessageEnd();
                    PauseResult result = new PauseResult();
                    try {
                        this.iface_.pause();
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing pause");
                        oprot.writeMessageBegin(new TMessage("pause", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("pause", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("play")) {
                    // Same as the pause branch under the name play.
                    new PlayArgs().read(iprot);
                    iprot.readMessageEnd();
                    PlayResult result = new PlayResult();
                    try {
                        this.iface_.play();
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing play");
                        oprot.writeMessageBegin(new TMessage("play", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("play", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("stop")) {
                    new StopArgs().read(iprot);
                    iprot.readMessageEnd();
                    StopResult result = new StopResult();
                    try {
                        // The wire name stop is served by the interface's stopPlayback method.
                        this.iface_.stopPlayback();
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing stop");
                        oprot.writeMessageBegin(new TMessage("stop", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("stop", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("seek")) {
                    SeekArgs args = new SeekArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SeekResult result = new SeekResult();
                    try {
                        // seekMode is whatever SeekMode.findByValue gave for the received number,
                        // or null if field 1 was absent; positionMilliseconds is 0 if field 2 was
                        // absent.
                        this.iface_.seek(args.seekMode, args.positionMilliseconds);
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing seek");
                        oprot.writeMessageBegin(new TMessage("seek", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("seek", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("setMediaSource")) {
                    SetMediaSourceArgs args = new SetMediaSourceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SetMediaSourceResult result = new SetMediaSourceResult();
                    try {
                        // The five fields are passed in the interface's parameter order; absent
                        // strings arrive as null and absent booleans as false.
                        this.iface_.setMediaSource(args.source, args.metadataJson, args.autoPlay, args.playInBg, args.info);
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing setMediaSource");
                        oprot.writeMessageBegin(new TMessage("setMediaSource", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("setMediaSource", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("setPlayerStyle")) {
                    SetPlayerStyleArgs args = new SetPlayerStyleArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SetPlayerStyleResult result = new SetPlayerStyleResult();
                    try {
                        // args.styleJson is null when the request omitted field 1.
                        this.iface_.setPlayerStyle(args.styleJson);
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing setPlayerStyle");
                        oprot.writeMessageBegin(new TMessage("setPlayerStyle", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("setPlayerStyle", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("addStatusCallback")) {
                    AddStatusCallbackArgs args = new AddStatusCallbackArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    AddStatusCallbackResult result = new AddStatusCallbackResult();
                    // No per-call try block surrounds this call, matching an interface method that
                    // declares only TException; an exception it throws is not turned into a reply
                    // here, except a TProtocolException, which reaches the catch below.
                    this.iface_.addStatusCallback(args.callback);
                    oprot.writeMessageBegin(new TMessage("addStatusCallback", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("removeStatusCallback")) {
                    RemoveStatusCallbackArgs args = new RemoveStatusCallbackArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RemoveStatusCallbackResult result = new RemoveStatusCallbackResult();
                    // Same handling as addStatusCallback: no per-call handler, and an empty result
                    // on return.
                    this.iface_.removeStatusCallback(args.callback);
                    oprot.writeMessageBegin(new TMessage("removeStatusCallback", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("setPositionUpdateInterval")) {
                    SetPositionUpdateIntervalArgs args = new SetPositionUpdateIntervalArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SetPositionUpdateIntervalResult result = new SetPositionUpdateIntervalResult();
                    try {
                        // args.freqMs is 0 when the request lacked field 1, and it is passed on
                        // without a range check.
                        this.iface_.setPositionUpdateInterval(args.freqMs);
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing setPositionUpdateInterval");
                        oprot.writeMessageBegin(new TMessage("setPositionUpdateInterval", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("setPositionUpdateInterval", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("sendCommand")) {
                    SendCommandArgs args = new SendCommandArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SendCommandResult result = new SendCommandResult();
                    try {
                        // args.command is passed through unparsed, null if field 1 was absent.
                        this.iface_.sendCommand(args.command);
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing sendCommand");
                        oprot.writeMessageBegin(new TMessage("sendCommand", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("sendCommand", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getMediaInfo")) {
                    new GetMediaInfoArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetMediaInfoResult result = new GetMediaInfoResult();
                    try {
                        // Like getStatus, a null return without an exception produces an empty
                        // reply that the client reports as MISSING_RESULT.
                        result.success = this.iface_.getMediaInfo();
                    } catch (SimplePlayerException e) {
                        result.ue = e;
                    } catch (Throwable th) {
                        TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing getMediaInfo");
                        oprot.writeMessageBegin(new TMessage("getMediaInfo", TMessageType.EXCEPTION, seqid));
                        x.write(oprot);
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                        return false;
                    }
                    oprot.writeMessageBegin(new TMessage("getMediaInfo", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // Unknown method: skip its arguments and answer with an application exception.
                    TProtocolUtil.skip(iprot, TType.STRUCT);
                    // Closes the request before replying so the stream is aligned for the next
                    // message.
                    iprot.readMessageEnd();
                    // UNKNOWN_METHOD carries the offending name in its text; for example a call
                    // named volume yields Invalid method name: 'volume'.
                    TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
                    // Echoes the request's name and sequence id so the client's sequence check
                    // passes and it reads the exception body.
                    oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                // Normal replies and the unknown-method exception both count as handled.
                return true;
            } catch (TProtocolException e) {
                // Closes the request message before writing the error reply, as the other branches
                // do before answering.
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // A protocol error is reported to the caller of process as not handled, after its
                // error reply has been flushed.
                return false;
            }
        }
    }

    /**
     * Empty argument struct for pause.
     */
    public static final class PauseArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("pause_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for pause: a void result, so only the optional exception at id 1; an empty struct
     * means success.
     */
    public static final class PauseResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public PauseResult() {
        }

        public PauseResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        /**
         * Leaves ue null unless a STRUCT field 1 arrives, which is the client's signal that pause
         * succeeded.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("pause_result"));
            // Writes ue only when present, otherwise just STOP.
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct for play.
     */
    public static final class PlayArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("play_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for play with the same layout as PauseResult: an optional exception at id 1.
     */
    public static final class PlayResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public PlayResult() {
        }

        public PlayResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("play_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout as AddStatusCallbackArgs: a DeviceCallback at id 1 named cb.
     */
    public static final class RemoveStatusCallbackArgs implements Serializable {
        private static final TField CB_FIELD_DESC = new TField("cb", TType.STRUCT, (short) 1);
        public DeviceCallback callback;

        public RemoveStatusCallbackArgs() {
        }

        public RemoveStatusCallbackArgs(DeviceCallback callback) {
            this.callback = callback;
        }

        /**
         * Reads the callback only from a STRUCT field 1, skipping anything else, and leaves it
         * null if none arrives.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.callback = new DeviceCallback();
                            this.callback.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("removeStatusCallback_args"));
            // A null callback omits field 1, so the server's implementation receives null.
            if (this.callback != null) {
                oprot.writeFieldBegin(CB_FIELD_DESC);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for removeStatusCallback, consumed to its STOP marker and otherwise
     * ignored.
     */
    public static final class RemoveStatusCallbackResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("removeStatusCallback_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request for sendCommand with the command as an optional STRING field 1.
     */
    public static final class SendCommandArgs implements Serializable {
        private static final TField COMMAND_FIELD_DESC = new TField("command", TType.STRING, (short) 1);
        public String command;

        public SendCommandArgs() {
        }

        public SendCommandArgs(String command) {
            this.command = command;
        }

        /**
         * A STRING field 1 sets command; any other field is skipped by type, so extra fields from
         * a peer do no harm.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRING) {
                            this.command = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("sendCommand_args"));
            // A null command omits field 1, so the server's implementation receives null.
            if (this.command != null) {
                oprot.writeFieldBegin(COMMAND_FIELD_DESC);
                oprot.writeString(this.command);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for sendCommand: void, with only the optional exception at id 1.
     */
    public static final class SendCommandResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public SendCommandResult() {
        }

        public SendCommandResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("sendCommand_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request for seek: the mode as an I32 at id 1 and the position as an I64 at id 2.
     */
    public static final class SeekArgs implements Serializable {
        private static final TField SEEK_MODE_FIELD_DESC = new TField("seekMode", TType.I32, (short) 1);
        private static final TField POSITION_MILLISECONDS_FIELD_DESC = new TField("positionMilliseconds", TType.I64, (short) 2);
        private static final int __POSITIONMILLISECONDS_ISSET_ID = 0;
        public long positionMilliseconds;
        public SeekMode seekMode;
        /**
         * Slot 0 records that positionMilliseconds was set, since 0 is a valid position; the
         * processor reads the value without consulting it.
         */
        private boolean[] __isset_bit_vector;

        public SeekArgs() {
            this.__isset_bit_vector = new boolean[1];
        }

        public SeekArgs(SeekMode seekMode, long positionMilliseconds) {
            this.__isset_bit_vector = new boolean[1];
            this.seekMode = seekMode;
            this.positionMilliseconds = positionMilliseconds;
            this.__isset_bit_vector[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case (short) 1:
                        // A field 1 of another type is skipped, leaving seekMode null.
                        if (field.type != TType.I32) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The received int is mapped through SeekMode.findByValue; what that
                        // returns for a number it does not know is decided by SeekMode.
                        this.seekMode = SeekMode.findByValue(iprot.readI32());
                        break;
                    case (short) 2:
                        // Only an I64 field 2 sets the position and its flag; another type is
                        // skipped and the position stays 0.
                        if (field.type == TType.I64) {
                            this.positionMilliseconds = iprot.readI64();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("seek_args"));
            // A null mode is left out, and the reader then keeps seekMode null.
            if (this.seekMode != null) {
                oprot.writeFieldBegin(SEEK_MODE_FIELD_DESC);
                oprot.writeI32(this.seekMode.getValue());
                oprot.writeFieldEnd();
            }
            // The position is written unconditionally, so a SeekArgs made with the no-argument
            // constructor sends 0.
            oprot.writeFieldBegin(POSITION_MILLISECONDS_FIELD_DESC);
            oprot.writeI64(this.positionMilliseconds);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for seek: void, with only the optional exception at id 1.
     */
    public static final class SeekResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public SeekResult() {
        }

        public SeekResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("seek_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request for setMediaSource: source, metadataJson and info are optional STRING fields 1, 2
     * and 5, and autoPlay and playInBg are BOOL fields 3 and 4.
     */
    public static final class SetMediaSourceArgs implements Serializable {
        /**
         * The constants are declared alphabetically, but the wire ids 1 to 5 follow the parameter
         * order and are what both sides match on.
         */
        private static final TField AUTO_PLAY_FIELD_DESC = new TField("autoPlay", TType.BOOL, (short) 3);
        private static final TField INFO_FIELD_DESC = new TField("info", TType.STRING, (short) 5);
        private static final TField METADATA_JSON_FIELD_DESC = new TField("metadataJson", TType.STRING, (short) 2);
        private static final TField PLAY_IN_BG_FIELD_DESC = new TField("playInBg", TType.BOOL, (short) 4);
        private static final TField SOURCE_FIELD_DESC = new TField("source", TType.STRING, (short) 1);
        /**
         * Flag slots: 0 for autoPlay and 1 for playInBg; the array is sized 2 to match.
         */
        private static final int __AUTOPLAY_ISSET_ID = 0;
        private static final int __PLAYINBG_ISSET_ID = 1;
        public boolean autoPlay;
        public String info;
        public String metadataJson;
        public boolean playInBg;
        public String source;
        private boolean[] __isset_bit_vector;

        public SetMediaSourceArgs() {
            this.__isset_bit_vector = new boolean[2];
        }

        /**
         * Marks both booleans as set even when false, since write always sends them.
         */
        public SetMediaSourceArgs(String source, String metadataJson, boolean autoPlay, boolean playInBg, String info) {
            this.__isset_bit_vector = new boolean[2];
            this.source = source;
            this.metadataJson = metadataJson;
            this.autoPlay = autoPlay;
            this.__isset_bit_vector[0] = true;
            this.playInBg = playInBg;
            this.__isset_bit_vector[1] = true;
            this.info = info;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                // Each id is matched together with its expected type, so a peer sending only
                // source leaves metadataJson and info null and both booleans false.
                switch (field.id) {
                    case (short) 1:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.source = iprot.readString();
                        break;
                    case (short) 2:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.metadataJson = iprot.readString();
                        break;
                    case (short) 3:
                        // A BOOL field 3 sets autoPlay and flag 0; field 4 below does the same for
                        // playInBg and flag 1.
                        if (field.type == TType.BOOL) {
                            this.autoPlay = iprot.readBool();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 4:
                        if (field.type == TType.BOOL) {
                            this.playInBg = iprot.readBool();
                            this.__isset_bit_vector[1] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case (short) 5:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.info = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setMediaSource_args"));
            // Fields are written in id order 1 to 5, with each string written only when non-null.
            if (this.source != null) {
                oprot.writeFieldBegin(SOURCE_FIELD_DESC);
                oprot.writeString(this.source);
                oprot.writeFieldEnd();
            }
            if (this.metadataJson != null) {
                oprot.writeFieldBegin(METADATA_JSON_FIELD_DESC);
                oprot.writeString(this.metadataJson);
                oprot.writeFieldEnd();
            }
            // autoPlay and playInBg are written regardless of their flags, so a false value is
            // always explicit on the wire.
            oprot.writeFieldBegin(AUTO_PLAY_FIELD_DESC);
            oprot.writeBool(this.autoPlay);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(PLAY_IN_BG_FIELD_DESC);
            oprot.writeBool(this.playInBg);
            oprot.writeFieldEnd();
            if (this.info != null) {
                oprot.writeFieldBegin(INFO_FIELD_DESC);
                oprot.writeString(this.info);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for setMediaSource: void, with only the optional exception at id 1.
     */
    public static final class SetMediaSourceResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public SetMediaSourceResult() {
        }

        public SetMediaSourceResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setMediaSource_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request for setMute: the requested state as a BOOL at id 1, with an isset flag in slot 0.
     */
    public static final class SetMuteArgs implements Serializable {
        private static final TField MUTE_FIELD_DESC = new TField("mute", TType.BOOL, (short) 1);
        private static final int __MUTE_ISSET_ID = 0;
        private boolean[] __isset_bit_vector;
        public boolean mute;

        public SetMuteArgs() {
            this.__isset_bit_vector = new boolean[1];
        }

        public SetMuteArgs(boolean mute) {
            this.__isset_bit_vector = new boolean[1];
            this.mute = mute;
            this.__isset_bit_vector[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.BOOL) {
                            this.mute = iprot.readBool();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setMute_args"));
            // mute is always written, so an instance made with the no-argument constructor sends
            // false.
            oprot.writeFieldBegin(MUTE_FIELD_DESC);
            oprot.writeBool(this.mute);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for setMute: void, with only the optional exception at id 1.
     */
    public static final class SetMuteResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public SetMuteResult() {
        }

        public SetMuteResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setMute_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request for setPlayerStyle with the style text as an optional STRING field 1.
     */
    public static final class SetPlayerStyleArgs implements Serializable {
        private static final TField STYLE_JSON_FIELD_DESC = new TField("styleJson", TType.STRING, (short) 1);
        public String styleJson;

        public SetPlayerStyleArgs() {
        }

        public SetPlayerStyleArgs(String styleJson) {
            this.styleJson = styleJson;
        }

        /**
         * Sets styleJson only from a STRING field 1; otherwise it stays null and the
         * implementation receives null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRING) {
                            this.styleJson = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setPlayerStyle_args"));
            if (this.styleJson != null) {
                oprot.writeFieldBegin(STYLE_JSON_FIELD_DESC);
                oprot.writeString(this.styleJson);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for setPlayerStyle: void, with only the optional exception at id 1.
     */
    public static final class SetPlayerStyleResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public SetPlayerStyleResult() {
        }

        public SetPlayerStyleResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setPlayerStyle_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request for setPositionUpdateInterval: the interval as an I64 at id 1, with an isset flag in
     * slot 0.
     */
    public static final class SetPositionUpdateIntervalArgs implements Serializable {
        private static final TField FREQ_MS_FIELD_DESC = new TField("freqMs", TType.I64, (short) 1);
        private static final int __FREQMS_ISSET_ID = 0;
        private boolean[] __isset_bit_vector;
        public long freqMs;

        public SetPositionUpdateIntervalArgs() {
            this.__isset_bit_vector = new boolean[1];
        }

        public SetPositionUpdateIntervalArgs(long freqMs) {
            this.__isset_bit_vector = new boolean[1];
            this.freqMs = freqMs;
            this.__isset_bit_vector[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.I64) {
                            this.freqMs = iprot.readI64();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setPositionUpdateInterval_args"));
            // freqMs is always written, 0 for an instance made with the no-argument constructor.
            oprot.writeFieldBegin(FREQ_MS_FIELD_DESC);
            oprot.writeI64(this.freqMs);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for setPositionUpdateInterval: void, with only the optional exception at id 1.
     */
    public static final class SetPositionUpdateIntervalResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public SetPositionUpdateIntervalResult() {
        }

        public SetPositionUpdateIntervalResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setPositionUpdateInterval_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request for setVolume: the level as a DOUBLE at id 1, with an isset flag in slot 0.
     */
    public static final class SetVolumeArgs implements Serializable {
        private static final TField VOLUME_FIELD_DESC = new TField("volume", TType.DOUBLE, (short) 1);
        private static final int __VOLUME_ISSET_ID = 0;
        private boolean[] __isset_bit_vector;
        public double volume;

        public SetVolumeArgs() {
            this.__isset_bit_vector = new boolean[1];
        }

        public SetVolumeArgs(double volume) {
            this.__isset_bit_vector = new boolean[1];
            this.volume = volume;
            this.__isset_bit_vector[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.DOUBLE) {
                            this.volume = iprot.readDouble();
                            this.__isset_bit_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setVolume_args"));
            // volume is always written, 0.0 for an instance made with the no-argument constructor;
            // no range is enforced here.
            oprot.writeFieldBegin(VOLUME_FIELD_DESC);
            oprot.writeDouble(this.volume);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for setVolume: void, with only the optional exception at id 1.
     */
    public static final class SetVolumeResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public SetVolumeResult() {
        }

        public SetVolumeResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setVolume_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty argument struct sent under the message name stop.
     */
    public static final class StopArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("stop_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for stop: void, with only the optional exception at id 1, which the client rethrows
     * from stopPlayback.
     */
    public static final class StopResult implements Serializable {
        private static final TField EXCEPTION_FIELD_DESC = new TField("ue", TType.STRUCT, (short) 1);
        public SimplePlayerException ue;

        public StopResult() {
        }

        public StopResult(SimplePlayerException ue) {
            this.ue = ue;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type == TType.STRUCT) {
                            this.ue = new SimplePlayerException();
                            this.ue.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes ue only when present; an empty struct is what the client reads as a successful
         * stop.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("stop_result"));
            if (this.ue != null) {
                oprot.writeFieldBegin(EXCEPTION_FIELD_DESC);
                this.ue.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
