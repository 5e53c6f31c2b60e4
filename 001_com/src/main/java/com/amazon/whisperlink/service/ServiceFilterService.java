/*
 * Defines a remote service with three operations, each taking a string-to-string filter map and a
 * DeviceCallback: add a filter, remove a filter, and refresh, which answers with a boolean. The
 * Client writes each call as a CALL message on its output protocol, flushes, then blocks reading
 * the reply on its input protocol and checks the reply's sequence id against its own counter. The
 * Processor does the reverse: it reads the message name, decodes the matching args struct, invokes
 * an Iface implementation and writes a REPLY carrying the request's sequence id. The Args and
 * Result classes hold the wire encoding, with filter as field 1, callback as field 2, and
 * refresh's boolean as field 0.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TTransport;

public class ServiceFilterService {
    /**
     * Contract shared by both ends: Client implements it by sending each call over the wire, and
     * Processor dispatches incoming calls to a server-side instance of it.
     */
    public interface Iface {
        void addServiceFilter(Map<String, String> map, DeviceCallback deviceCallback) throws TException;

        void removeServiceFilter(Map<String, String> map, DeviceCallback deviceCallback) throws TException;

        boolean refresh(Map<String, String> map, DeviceCallback deviceCallback) throws TException;
    }

    /**
     * Blocking client: each call writes its request, flushes, and waits for the reply before
     * returning, so the seqId counter pairs each request with its reply.
     */
    public static class Client extends TServiceClient implements Iface {
        protected TProtocol iprot;
        protected TProtocol oprot;
        /**
         * Incremented before each request and compared with the reply's seqid; it starts at 0, so
         * the first call sends 1.
         */
        protected int seqId;

        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // Single-protocol form: the same protocol object is used both to write requests
                // and to read replies.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * Keeps its own references to both protocols as well as passing them to the superclass,
         * because the call methods read and write through these fields directly.
         */
        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            this.iprot = iprot;
            this.oprot = oprot;
        }

        @Override
        public TProtocol getInputProtocol() {
            return this.iprot;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.oprot;
        }

        @Override
        public void addServiceFilter(Map<String, String> filter, DeviceCallback callback) throws TException {
            // Bumped before writing so the outgoing message and the later check use the same
            // number; after two calls, the third request carries seqid 3 and a reply with any
            // other id is rejected.
            this.seqId++;
            this.oprot.writeMessageBegin(new TMessage("addServiceFilter", TMessageType.CALL, this.seqId));
            new AddServiceFilterArgs(filter, callback).write(this.oprot);
            this.oprot.writeMessageEnd();
            // Without the flush the request could stay in a buffered transport while the read
            // below waits for a reply.
            this.oprot.getTransport().flush();
            TMessage msg = this.iprot.readMessageBegin();
            // An EXCEPTION reply's payload is read before the message
            // is closed, which keeps the stream aligned for the next call.
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.iprot);
                this.iprot.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "addServiceFilter failed: out of sequence response");
            } else {
                // The result struct has no fields, so reading it only consumes whatever the server
                // sent up to the stop marker; success is signalled by returning normally.
                new AddServiceFilterResult().read(this.iprot);
                this.iprot.readMessageEnd();
            }
        }

        @Override
        public void removeServiceFilter(Map<String, String> filter, DeviceCallback callback) throws TException {
            this.seqId++;
            this.oprot.writeMessageBegin(new TMessage("removeServiceFilter", TMessageType.CALL, this.seqId));
            new RemoveServiceFilterArgs(filter, callback).write(this.oprot);
            this.oprot.writeMessageEnd();
            this.oprot.getTransport().flush();
            TMessage msg = this.iprot.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.iprot);
                this.iprot.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "removeServiceFilter failed: out of sequence response");
            } else {
                new RemoveServiceFilterResult().read(this.iprot);
                this.iprot.readMessageEnd();
            }
        }

        @Override
        public boolean refresh(Map<String, String> filter, DeviceCallback callback) throws TException {
            this.seqId++;
            this.oprot.writeMessageBegin(new TMessage("refresh", TMessageType.CALL, this.seqId));
            new RefreshArgs(filter, callback).write(this.oprot);
            this.oprot.writeMessageEnd();
            this.oprot.getTransport().flush();
            TMessage msg = this.iprot.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.iprot);
                this.iprot.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "refresh failed: out of sequence response");
            } else {
                RefreshResult result = new RefreshResult();
                result.read(this.iprot);
                this.iprot.readMessageEnd();
                // successSet records whether field 0 was actually read, since success alone
                // defaults to false and cannot tell a false answer from no answer.
                if (result.successSet[0]) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "refresh failed: unknown result");
            }
        }
    }

    /**
     * Server-side dispatcher bound to one Iface; each process call handles one incoming message
     * and writes at most one response.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes processMessage read the message header itself.
            return processMessage(iprot, oprot, null);
        }

        /**
         * Accepts a header already read by the caller, or null to read it here. Returns true after
         * a reply or unknown-method exception is sent and false after a protocol error is
         * reported; any other TException, including one thrown by the Iface implementation, leaves
         * the method with no response written.
         */
        public boolean processMessage(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // Captured up front so the reply echoes the caller's id, which the Client compares
            // against its own counter.
            int seqId = msg.seqid;
            try {
                TTransport transport;
                if (msg.name.equals("addServiceFilter")) {
                    AddServiceFilterArgs args = new AddServiceFilterArgs();
                    args.read(iprot);
                    // The request is fully consumed, message end included, before the handler runs
                    // and the reply starts.
                    iprot.readMessageEnd();
                    AddServiceFilterResult result = new AddServiceFilterResult();
                    this.iface.addServiceFilter(args.filter, args.callback);
                    oprot.writeMessageBegin(new TMessage("addServiceFilter", TMessageType.REPLY, seqId));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("removeServiceFilter")) {
                    RemoveServiceFilterArgs args = new RemoveServiceFilterArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RemoveServiceFilterResult result = new RemoveServiceFilterResult();
                    this.iface.removeServiceFilter(args.filter, args.callback);
                    oprot.writeMessageBegin(new TMessage("removeServiceFilter", TMessageType.REPLY, seqId));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("refresh")) {
                    RefreshArgs args = new RefreshArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RefreshResult result = new RefreshResult();
                    // successSet is marked after the handler returns so that write emits field 0;
                    // without it the reply would be an empty struct and the client would raise
                    // MISSING_RESULT.
                    result.success = this.iface.refresh(args.filter, args.callback);
                    result.successSet[0] = true;
                    oprot.writeMessageBegin(new TMessage("refresh", TMessageType.REPLY, seqId));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else {
                    // Unknown method: skip its arguments and answer with an exception message
                    TProtocolUtil.skip(iprot, TType.STRUCT);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
                    // The exception message reuses the unknown name and the request's seqid so the
                    // client still matches it to its call.
                    oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                }
                // A single flush serves every branch, after the whole response has been written.
                transport.flush();
                return true;
            } catch (TProtocolException e) {
                // On a malformed request the message is closed out and a PROTOCOL_ERROR exception
                // carrying the parser's text is sent under the original name and seqid; returning
                // false tells the caller the exchange failed.
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqId));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Wire form of addServiceFilter's arguments. Both fields are optional on the wire: a null
     * field is left out on write and stays null on read when absent.
     */
    public static final class AddServiceFilterArgs implements Serializable {
        private static final TField callbackField = new TField("callback", TType.STRUCT, (short) 2);
        private static final TField filterField = new TField("filter", TType.MAP, (short) 1);
        public DeviceCallback callback;
        public Map<String, String> filter;

        public AddServiceFilterArgs() {
        }

        public AddServiceFilterArgs(Map<String, String> filter, DeviceCallback callback) {
            this.filter = filter;
            this.callback = callback;
        }

        /**
         * Loops over fields until STOP. A field is decoded only when both its id and type match;
         * any other id, or a known id with an unexpected type, is skipped. For example, field 2
         * arriving as a string is skipped and callback stays null.
         */
        public void read(TProtocol iprot) throws TException {
            int i;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte b = field.type;
                if (b != TType.STOP) {
                    i = field.id;
                    if (i != 1) {
                        if (i != 2 || b != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, b);
                        } else {
                            this.callback = new DeviceCallback();
                            this.callback.read(iprot);
                        }
                    } else if (b == TType.MAP) {
                        TMap map = iprot.readMapBegin();
                        // Initial capacity is twice the entry count, so 5 entries give capacity
                        // 10, which holds them under the default load factor without resizing.
                        this.filter = new HashMap(map.size * 2);
                        for (i = 0; i < map.size; i++) {
                            // Entries alternate key then value on the wire, so the key is read
                            // first; a repeated key keeps the last value read.
                            String key = iprot.readString();
                            this.filter.put(key, iprot.readString());
                        }
                        iprot.readMapEnd();
                    } else {
                        TProtocolUtil.skip(iprot, b);
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        /**
         * Fields are written in id order and closed by a stop marker, which is what ends the read
         * loop on the other side.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("addServiceFilter_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(filterField);
                // The header declares string keys, string values and the entry count, which the
                // reader uses as its loop bound, so the count must equal the entries written
                // below.
                oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.filter.size()));
                for (Map.Entry<String, String> entry : this.filter.entrySet()) {
                    oprot.writeString(entry.getKey());
                    oprot.writeString(entry.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if (this.callback != null) {
                oprot.writeFieldBegin(callbackField);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply struct: write emits only a stop marker, and read skips any fields it finds.
     */
    public static final class AddServiceFilterResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("addServiceFilter_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout and rules as AddServiceFilterArgs; only the struct name written differs.
     */
    public static final class RefreshArgs implements Serializable {
        private static final TField callbackField = new TField("callback", TType.STRUCT, (short) 2);
        private static final TField filterField = new TField("filter", TType.MAP, (short) 1);
        public DeviceCallback callback;
        public Map<String, String> filter;

        public RefreshArgs() {
        }

        public RefreshArgs(Map<String, String> filter, DeviceCallback callback) {
            this.filter = filter;
            this.callback = callback;
        }

        /**
         * Decoding matches AddServiceFilterArgs.read: ids 1 and 2 with their expected types are
         * decoded and everything else is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            int i;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte b = field.type;
                if (b != TType.STOP) {
                    i = field.id;
                    if (i != 1) {
                        if (i != 2 || b != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, b);
                        } else {
                            this.callback = new DeviceCallback();
                            this.callback.read(iprot);
                        }
                    } else if (b == TType.MAP) {
                        TMap map = iprot.readMapBegin();
                        this.filter = new HashMap(map.size * 2);
                        for (i = 0; i < map.size; i++) {
                            String key = iprot.readString();
                            this.filter.put(key, iprot.readString());
                        }
                        iprot.readMapEnd();
                    } else {
                        TProtocolUtil.skip(iprot, b);
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("refresh_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(filterField);
                oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.filter.size()));
                for (Map.Entry<String, String> entry : this.filter.entrySet()) {
                    oprot.writeString(entry.getKey());
                    oprot.writeString(entry.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if (this.callback != null) {
                oprot.writeFieldBegin(callbackField);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Holds refresh's boolean as field 0 together with a one-slot flag telling whether it was set
     * or read.
     */
    public static final class RefreshResult implements Serializable {
        private static final TField successField = new TField("success", TType.BOOL, (short) 0);
        private static final int successFieldId = 0;
        public boolean success;
        private boolean[] successSet = new boolean[1];

        public RefreshResult() {
        }

        /**
         * Marks the value as set, so write will emit field 0 even when success is false.
         */
        public RefreshResult(boolean success) {
            this.success = success;
            this.successSet[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte b = field.type;
                if (b == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                // Field 0 with a type other than BOOL is skipped, leaving successSet false, which
                // the Client turns into MISSING_RESULT.
                if (field.id != 0 || b != TType.BOOL) {
                    TProtocolUtil.skip(iprot, b);
                } else {
                    this.success = iprot.readBool();
                    this.successSet[0] = true;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("refresh_result"));
            // An unset result is written as an empty struct with only the stop marker.
            if (this.successSet[0]) {
                oprot.writeFieldBegin(successField);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout and rules as AddServiceFilterArgs; only the struct name written differs.
     */
    public static final class RemoveServiceFilterArgs implements Serializable {
        private static final TField callbackField = new TField("callback", TType.STRUCT, (short) 2);
        private static final TField filterField = new TField("filter", TType.MAP, (short) 1);
        public DeviceCallback callback;
        public Map<String, String> filter;

        public RemoveServiceFilterArgs() {
        }

        public RemoveServiceFilterArgs(Map<String, String> filter, DeviceCallback callback) {
            this.filter = filter;
            this.callback = callback;
        }

        /**
         * Decoding matches AddServiceFilterArgs.read: ids 1 and 2 with their expected types are
         * decoded, others are skipped.
         */
        public void read(TProtocol iprot) throws TException {
            int i;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte b = field.type;
                if (b != TType.STOP) {
                    i = field.id;
                    if (i != 1) {
                        if (i != 2 || b != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, b);
                        } else {
                            this.callback = new DeviceCallback();
                            this.callback.read(iprot);
                        }
                    } else if (b == TType.MAP) {
                        TMap map = iprot.readMapBegin();
                        this.filter = new HashMap(map.size * 2);
                        for (i = 0; i < map.size; i++) {
                            String key = iprot.readString();
                            this.filter.put(key, iprot.readString());
                        }
                        iprot.readMapEnd();
                    } else {
                        TProtocolUtil.skip(iprot, b);
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("removeServiceFilter_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(filterField);
                oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.filter.size()));
                for (Map.Entry<String, String> entry : this.filter.entrySet()) {
                    oprot.writeString(entry.getKey());
                    oprot.writeString(entry.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if (this.callback != null) {
                oprot.writeFieldBegin(callbackField);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply struct for removeServiceFilter, handled like AddServiceFilterResult: nothing is
     * written but the stop marker, and any fields read are discarded.
     */
    public static final class RemoveServiceFilterResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte b = iprot.readFieldBegin().type;
                if (b == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, b);
                    iprot.readFieldEnd();
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("removeServiceFilter_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
