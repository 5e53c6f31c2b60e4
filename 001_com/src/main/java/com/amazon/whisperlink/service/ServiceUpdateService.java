/*
 * Client and Processor speak the same wire format. The client writes its arguments through
 * writeArgs; the processor reads the same field ids back, calls the matching Iface method and
 * writes the bool reply the client expects. Each call is a full round trip: the client flushes the
 * request, then blocks reading the reply on its input protocol. Both sides skip fields they do not
 * know, so an extra field still leaves a call working.
 */
package com.amazon.whisperlink.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Thrift service of endpoint discovery callbacks: the services that match a filter have changed,
 * or a refresh of a filter is complete. The filter travels as a map of strings (field 1), the
 * services as a list of ServiceEndpointData (field 2); each call answers a bool (field 0).
 */
public class ServiceUpdateService {
    private static final TField FILTER_FIELD_DESC = new TField("filter", TType.MAP, (short) 1);
    private static final TField ENDPOINTS_FIELD_DESC = new TField("serviceEndpointList", TType.LIST, (short) 2);
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.BOOL, (short) 0);

    public interface Iface {
        boolean servicesUpdate(Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList) throws TException;

        boolean refreshComplete(Map<String, String> filter) throws TException;
    }

    /** Writes the argument struct of a call; serviceEndpointList is written when not null. */
    private static void writeArgs(TProtocol oprot, String name, Map<String, String> filter,
            List<ServiceEndpointData> serviceEndpointList) throws TException {
        // The argument struct is named after the method, e.g. "servicesUpdate_args".
        oprot.writeStructBegin(new TStruct(name + "_args"));
        if (filter != null) {
            oprot.writeFieldBegin(FILTER_FIELD_DESC);
            // Entries are written key then value, in the map's iteration order.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, filter.size()));
            for (Map.Entry<String, String> entry : filter.entrySet()) {
                oprot.writeString(entry.getKey());
                oprot.writeString(entry.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        // refreshComplete passes null here, so its calls carry only the filter.
        if (serviceEndpointList != null) {
            oprot.writeFieldBegin(ENDPOINTS_FIELD_DESC);
            oprot.writeListBegin(new TList(TType.STRUCT, serviceEndpointList.size()));
            for (ServiceEndpointData endpoint : serviceEndpointList) {
                endpoint.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public static class Client extends TServiceClient implements Iface {
        public Client(TProtocol prot) {
            // The one protocol serves both reading and writing.
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public boolean servicesUpdate(Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList)
                throws TException {
            return call("servicesUpdate", filter, serviceEndpointList);
        }

        @Override
        public boolean refreshComplete(Map<String, String> filter) throws TException {
            return call("refreshComplete", filter, null);
        }

        private boolean call(String name, Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList)
                throws TException {
            // seqid_ is the counter inherited from TServiceClient. Incrementing it before the
            // write gives each call a new id, which the reply must echo.
            oprot_.writeMessageBegin(new TMessage(name, TMessageType.CALL, ++seqid_));
            writeArgs(oprot_, name, filter, serviceEndpointList);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
            TMessage msg = iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                        name + " failed: out of sequence response");
            }
            // A boxed Boolean tells a missing result (null) apart from a false reply; false is
            // still returned normally.
            Boolean success = null;
            iprot_.readStructBegin();
            for (TField field = iprot_.readFieldBegin(); field.type != TType.STOP; field = iprot_.readFieldBegin()) {
                if (field.id == 0 && field.type == TType.BOOL) {
                    success = iprot_.readBool();
                } else {
                    TProtocolUtil.skip(iprot_, field.type);
                }
                iprot_.readFieldEnd();
            }
            iprot_.readStructEnd();
            iprot_.readMessageEnd();
            // A reply without field 0 throws MISSING_RESULT instead of returning a default.
            if (success == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, name + " failed: unknown result");
            }
            return success;
        }

        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }
    }

    /**
     * Keeps no state between calls besides iface; each request is read, handled and answered
     * within one process invocation.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private final I iface;

        public Processor(I iface) {
            this.iface = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            // Only two method names are served; any other name gets an error reply instead of a
            // call into iface.
            boolean update = msg.name.equals("servicesUpdate");
            if (!update && !msg.name.equals("refreshComplete")) {
                // The unknown call's arguments are skipped as one struct, so the input stays
                // aligned for the next message. The error reply reuses the request's seqid so the
                // caller can match it, and the method then returns true, as for a handled call.
                TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                new TApplicationException(TApplicationException.UNKNOWN_METHOD,
                        "Invalid method name: '" + msg.name + "'").write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return true;
            }
            // An argument missing from the request stays null and is handed to iface as null.
            Map<String, String> filter = null;
            List<ServiceEndpointData> serviceEndpointList = null;
            iprot.readStructBegin();
            for (TField field = iprot.readFieldBegin(); field.type != TType.STOP; field = iprot.readFieldBegin()) {
                if (field.id == 1 && field.type == TType.MAP) {
                    TMap map = iprot.readMapBegin();
                    // Capacity is twice the entry count, leaving room under HashMap's default load
                    // factor; a repeated key keeps the last value read.
                    filter = new HashMap<String, String>(2 * map.size);
                    for (int i = 0; i < map.size; i++) {
                        filter.put(iprot.readString(), iprot.readString());
                    }
                    iprot.readMapEnd();
                } else if (field.id == 2 && field.type == TType.LIST) {
                    TList list = iprot.readListBegin();
                    serviceEndpointList = new ArrayList<ServiceEndpointData>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        ServiceEndpointData endpoint = new ServiceEndpointData();
                        endpoint.read(iprot);
                        serviceEndpointList.add(endpoint);
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            iprot.readMessageEnd();
            // A TException from iface leaves process before any reply is written and propagates to
            // the caller of process.
            boolean success = update ? this.iface.servicesUpdate(filter, serviceEndpointList)
                    : this.iface.refreshComplete(filter);
            oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
            oprot.writeStructBegin(new TStruct(msg.name + "_result"));
            // The result is always written as field 0, the one field the client looks for.
            oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
            oprot.writeBool(success);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return true;
        }
    }
}
