/*
 * Carries a set of remote calls over Apache Thrift protocols in both directions. Client turns each
 * Iface call into a CALL message and blocks for the REPLY, while Processor reads a message, picks
 * the handler method by its name and writes the reply. Every call has a pair of nested structs: an
 * Args class whose fields take ids from 1, and a Result class that holds any return value under id
 * 0. Readers match fields only by id and type, so both ends must agree on these numbers. Client
 * counts calls in sequenceId and rejects a reply whose id differs, and Processor echoes the id it
 * received.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TTransport;

/**
 * Holds no state of its own; it only groups the interface, the two endpoints and the per-call
 * structs, all as static nested types.
 */
public class WhisperLinkService {
    /**
     * Shared contract for both ends: Client implements it by messaging a remote Processor, and the
     * handler given to Processor implements it with real work. Thirteen of the twenty-six methods
     * return a value, and Client never hands back null for any of them. The other thirteen still
     * block until an empty reply arrives, so a void call returning means the server finished the
     * handler.
     */
    public interface Iface {
        /**
         * Sent as description under field 1 and internalTransportsSupported under field 2. A null
         * list is not sent at all, so the handler then sees null and not an empty list.
         */
        Description registerService(Description description, List<String> internalTransportsSupported) throws TException;

        /**
         * The only argument goes under field 1; a null description is omitted and arrives at the
         * handler as null.
         */
        void deregisterService(Description description) throws TException;

        /**
         * cbIdPrefix and internalTransport are omitted when null, but accessLevel, version and
         * security are always written. The handler therefore cannot tell a 0 the caller chose from
         * one a request left out.
         */
        DeviceCallback registerCallback(String cbIdPrefix, String internalTransport, int accessLevel, short version, int security) throws TException;

        /**
         * The callback struct travels under field 1 of its Args struct and nothing comes back.
         */
        void deregisterCallback(DeviceCallback cb) throws TException;

        /**
         * Takes no arguments; the request body is an empty struct holding only the stop marker.
         */
        List<Description> getLocalRegisteredServices() throws TException;

        /**
         * sd goes under field 1 and explorerIds under field 2. An empty list is sent as a list of
         * size 0, while a null list is left out and arrives as null.
         */
        void search(Description sd, List<String> explorerIds) throws TException;

        /**
         * Same first two fields as search, plus accountOnly under field 3, which is always
         * written; a request without it reaches the handler as false.
         */
        void searchAll(Description sd, List<String> explorerIds, boolean accountOnly) throws TException;

        /**
         * explorerIds is the sole field, under id 1.
         */
        void cancelSearch(List<String> explorerIds) throws TException;

        /**
         * listener travels under field 1; the add and remove calls use separate structs with the
         * same layout.
         */
        void addRegistrarListener(DeviceCallback listener) throws TException;

        void removeRegistrarListener(DeviceCallback listener) throws TException;

        /**
         * filter goes under field 1. The returned list is rebuilt on the client as a new ArrayList
         * in the order the server wrote it.
         */
        List<Device> getKnownDevices(DescriptionFilter filter) throws TException;

        /**
         * devices is written as a list of structs under field 1, each element through its own
         * write method.
         */
        void verifyConnectivity(List<Device> devices) throws TException;

        /**
         * Same argument layout as getKnownDevices, but the reply list holds Description elements
         * instead of Device.
         */
        List<Description> getFilteredServices(DescriptionFilter filter) throws TException;

        /**
         * No arguments; the reply is a list of DeviceServices under field 0.
         */
        List<DeviceServices> getAllServices() throws TException;

        List<Description> getServicesByDevice(Device device) throws TException;

        /**
         * uuid is a string under field 1, left out of the request when null.
         */
        Device getDevice(String uuid) throws TException;

        /**
         * Shares its reply shape with getAllServices: a DeviceServices list under field 0.
         */
        List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException;

        /**
         * getConnectionInfo and getConnectionInfo2 have identical argument and result layouts.
         * Only the message name, and so the handler method the server chooses, differs.
         */
        ConnectionInfo getConnectionInfo(String uuid) throws TException;

        ConnectionInfo getConnectionInfo2(String uuid) throws TException;

        /**
         * Neither the request nor the reply carries any field.
         */
        void clearDiscoveredCache() throws TException;

        /**
         * The reply is a list of strings under field 0.
         */
        List<String> getAvailableExplorers() throws TException;

        /**
         * isDiscoverable (field 1) and timeout (field 2) are always written; explorerIds (field 3)
         * is written only when non-null.
         */
        void setDiscoverable(boolean isDiscoverable, int timeout, List<String> explorerIds) throws TException;

        /**
         * dataExporter goes under field 1 and supportedServices, a string list, under field 2.
         */
        void registerDataExporter(Description dataExporter, List<String> supportedServices) throws TException;

        void deregisterDataExporter(Description dataExporter) throws TException;

        /**
         * id is a string under field 1.
         */
        void whisperlinkConsumerInit(String id) throws TException;

        /**
         * sid goes under field 1 and the string result comes back under field 0.
         */
        String getAppId(String sid) throws TException;
    }

    /**
     * Blocking stub: each method raises sequenceId, writes one CALL message through
     * outputProtocol, flushes, then reads exactly one message back from inputProtocol. The reply
     * is read inside the same method call and checked only against the current counter, so calls
     * on one Client must finish one at a time.
     */
    public static class Client extends TServiceClient implements Iface {
        /**
         * Reply side. With the one-argument ClientFactory method it is the same object as
         * outputProtocol, so both directions share one transport.
         */
        protected TProtocol inputProtocol;
        protected TProtocol outputProtocol;
        /**
         * Starts at 0 and is raised by one before every call, so the first call goes out with id 1
         * and the fifth with id 5. After Integer.MAX_VALUE the addition wraps to
         * Integer.MIN_VALUE. The check still matches, because the id sent and the id stored are
         * the same value.
         */
        protected int sequenceId;

        /**
         * Lets code that only knows TServiceClientFactory create Clients without calling the
         * constructor itself.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // Uses the one protocol both for writing requests and for reading replies.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * Also passes both protocols up to TServiceClient. Nothing else is set here, so sequenceId
         * begins at 0.
         */
        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            this.inputProtocol = iprot;
            this.outputProtocol = oprot;
        }

        /**
         * Returns the protocol kept in this class, which is the same one every call method reads
         * replies from.
         */
        @Override
        public TProtocol getInputProtocol() {
            return this.inputProtocol;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.outputProtocol;
        }

        /**
         * Shows the round trip that every call method below repeats. The steps are: bump the
         * counter, write the request and flush, read the reply header, then take one of three
         * exits (a server exception, a wrong id, or a decoded result).
         */
        @Override
        public Description registerService(Description description, List<String> internalTransportsSupported) throws TException {
            // The id is bumped and stored before anything is written, so a call that fails
            // mid-write still uses up its id and the next call gets a fresh one.
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            // The name must equal the string the Processor compares against; any other name draws
            // an UNKNOWN_METHOD exception reply.
            this.outputProtocol.writeMessageBegin(new TMessage("registerService", TMessageType.CALL, seqid));
            // A new Args struct is built per call around the caller's own objects and written out
            // at once; no copy of the arguments is kept after this line.
            new RegisterServiceArgs(description, internalTransportsSupported).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            // Hands the buffered request bytes to the transport before the method blocks waiting
            // for the reply.
            this.outputProtocol.getTransport().flush();
            // Blocks until a reply header arrives; a transport failure here surfaces to the caller
            // as a TException.
            TMessage msg = this.inputProtocol.readMessageBegin();
            // EXCEPTION is tested before the sequence id, so a server-side
            // application error is always thrown to the caller, even if its id would not match.
            if (msg.type == TMessageType.EXCEPTION) {
                // Decodes the server's error type and message from the body before the message is
                // closed and the error rethrown.
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                // On this path the reply body is not read, so the input
                // is left partway through that message.
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "registerService failed: out of sequence response");
            } else {
                // success stays null unless the reply carries a struct under field 0.
                RegisterServiceResult result = new RegisterServiceResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                // A handler that returned null produces this on the
                // client, because a null success field is never written.
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "registerService failed: unknown result");
            }
        }

        /**
         * A void call: after the checks shared with registerService it only has to consume the
         * reply.
         */
        @Override
        public void deregisterService(Description description) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("deregisterService", TMessageType.CALL, seqid));
            new DeregisterServiceArgs(description).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "deregisterService failed: out of sequence response");
            } else {
                // Nothing is returned, yet the empty result struct is still read, so the input
                // stops after this reply's end marker and the next reply starts cleanly.
                new DeregisterServiceResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Packs all five parameters into one request, so the server receives them together.
         */
        @Override
        public DeviceCallback registerCallback(String cbIdPrefix, String internalTransport, int accessLevel, short version, int security) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("registerCallback", TMessageType.CALL, seqid));
            // The three numeric parameters are always written; the two strings only when non-null.
            new RegisterCallbackArgs(cbIdPrefix, internalTransport, accessLevel, version, security).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "registerCallback failed: out of sequence response");
            } else {
                // A reply whose field 0 is not a struct is skipped by the reader, so it also ends
                // in the MISSING_RESULT exception below.
                RegisterCallbackResult result = new RegisterCallbackResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "registerCallback failed: unknown result");
            }
        }

        /**
         * Like deregisterService, but the single argument is a DeviceCallback.
         */
        @Override
        public void deregisterCallback(DeviceCallback cb) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("deregisterCallback", TMessageType.CALL, seqid));
            new DeregisterCallbackArgs(cb).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "deregisterCallback failed: out of sequence response");
            } else {
                new DeregisterCallbackResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Takes no parameters; only the message name tells the server what to do.
         */
        @Override
        public List<Description> getLocalRegisteredServices() throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getLocalRegisteredServices", TMessageType.CALL, seqid));
            // The request still carries an empty struct, because the server reads one args struct
            // for every message.
            new GetLocalRegisteredServicesArgs().write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getLocalRegisteredServices failed: out of sequence response");
            } else {
                // An empty list from the server comes back as an empty ArrayList, which is not
                // null and so is returned normally.
                GetLocalRegisteredServicesResult result = new GetLocalRegisteredServicesResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getLocalRegisteredServices failed: unknown result");
            }
        }

        /**
         * Fire-and-wait call: returns once the server acknowledges with an empty reply.
         */
        @Override
        public void search(com.amazon.whisperlink.service.Description sd, List<String> explorerIds) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("search", TMessageType.CALL, seqid));
            // sd and explorerIds are written as fields 1 and 2, each only when non-null.
            new SearchArgs(sd, explorerIds).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "search failed: out of sequence response");
            } else {
                // The result has no fields of its own; any fields the server did send are read and
                // discarded.
                new SearchResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Differs from search only by the extra boolean and the message name.
         */
        @Override
        public void searchAll(com.amazon.whisperlink.service.Description sd, List<String> explorerIds, boolean accountOnly) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("searchAll", TMessageType.CALL, seqid));
            // accountOnly is written even when false, so the server always receives a value for
            // field 3.
            new SearchAllArgs(sd, explorerIds, accountOnly).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "searchAll failed: out of sequence response");
            } else {
                new SearchAllResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Sends only the list of explorer ids and waits for the empty reply.
         */
        @Override
        public void cancelSearch(List<String> explorerIds) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("cancelSearch", TMessageType.CALL, seqid));
            new CancelSearchArgs(explorerIds).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "cancelSearch failed: out of sequence response");
            } else {
                new CancelSearchResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * The listener struct is written in full into the request.
         */
        @Override
        public void addRegistrarListener(DeviceCallback listener) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("addRegistrarListener", TMessageType.CALL, seqid));
            new AddRegistrarListenerArgs(listener).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "addRegistrarListener failed: out of sequence response");
            } else {
                new AddRegistrarListenerResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Same layout as addRegistrarListener; only the message name differs, so the server routes
         * it to removeRegistrarListener.
         */
        @Override
        public void removeRegistrarListener(DeviceCallback listener) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("removeRegistrarListener", TMessageType.CALL, seqid));
            new RemoveRegistrarListenerArgs(listener).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "removeRegistrarListener failed: out of sequence response");
            } else {
                new RemoveRegistrarListenerResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Returns a list of Device values selected on the server side by the filter.
         */
        @Override
        public List<Device> getKnownDevices(DescriptionFilter filter) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getKnownDevices", TMessageType.CALL, seqid));
            new GetKnownDevicesArgs(filter).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getKnownDevices failed: out of sequence response");
            } else {
                // The list is rebuilt element by element from the reply, in the order the server
                // wrote it.
                GetKnownDevicesResult result = new GetKnownDevicesResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getKnownDevices failed: unknown result");
            }
        }

        /**
         * Sends a list of devices and returns once the server has handled them.
         */
        @Override
        public void verifyConnectivity(List<Device> devices) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("verifyConnectivity", TMessageType.CALL, seqid));
            new VerifyConnectivityArgs(devices).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "verifyConnectivity failed: out of sequence response");
            } else {
                new VerifyConnectivityResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Same request shape as getKnownDevices; the reply list holds Description elements.
         */
        @Override
        public List<Description> getFilteredServices(DescriptionFilter filter) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getFilteredServices", TMessageType.CALL, seqid));
            new GetFilteredServicesArgs(filter).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getFilteredServices failed: out of sequence response");
            } else {
                GetFilteredServicesResult result = new GetFilteredServicesResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getFilteredServices failed: unknown result");
            }
        }

        /**
         * No arguments; returns the server's DeviceServices list.
         */
        @Override
        public List<DeviceServices> getAllServices() throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getAllServices", TMessageType.CALL, seqid));
            new GetAllServicesArgs().write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getAllServices failed: out of sequence response");
            } else {
                GetAllServicesResult result = new GetAllServicesResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getAllServices failed: unknown result");
            }
        }

        /**
         * Sends one Device and returns the Description list the server gives back for it.
         */
        @Override
        public List<Description> getServicesByDevice(Device device) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getServicesByDevice", TMessageType.CALL, seqid));
            new GetServicesByDeviceArgs(device).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getServicesByDevice failed: out of sequence response");
            } else {
                GetServicesByDeviceResult result = new GetServicesByDeviceResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getServicesByDevice failed: unknown result");
            }
        }

        /**
         * Looks up a single Device by the string passed in.
         */
        @Override
        public Device getDevice(String uuid) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getDevice", TMessageType.CALL, seqid));
            new GetDeviceArgs(uuid).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDevice failed: out of sequence response");
            } else {
                // A reply without a Device struct under field 0, including one where the server
                // returned null, ends in MISSING_RESULT.
                GetDeviceResult result = new GetDeviceResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDevice failed: unknown result");
            }
        }

        /**
         * No arguments; the reply shape matches getAllServices.
         */
        @Override
        public List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getDevicesAndAllExplorerRoutes", TMessageType.CALL, seqid));
            new GetDevicesAndAllExplorerRoutesArgs().write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDevicesAndAllExplorerRoutes failed: out of sequence response");
            } else {
                GetDevicesAndAllExplorerRoutesResult result = new GetDevicesAndAllExplorerRoutesResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDevicesAndAllExplorerRoutes failed: unknown result");
            }
        }

        /**
         * Differs from getConnectionInfo2 only in the message name; the server routes each name to
         * its own handler method.
         */
        @Override
        public ConnectionInfo getConnectionInfo(String uuid) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getConnectionInfo", TMessageType.CALL, seqid));
            new GetConnectionInfoArgs(uuid).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getConnectionInfo failed: out of sequence response");
            } else {
                GetConnectionInfoResult result = new GetConnectionInfoResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getConnectionInfo failed: unknown result");
            }
        }

        /**
         * Same wire layout as getConnectionInfo under a different name.
         */
        @Override
        public ConnectionInfo getConnectionInfo2(String uuid) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getConnectionInfo2", TMessageType.CALL, seqid));
            new GetConnectionInfo2Args(uuid).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getConnectionInfo2 failed: out of sequence response");
            } else {
                GetConnectionInfo2Result result = new GetConnectionInfo2Result();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getConnectionInfo2 failed: unknown result");
            }
        }

        /**
         * Neither request nor reply carries data; the call only waits for the server to finish.
         */
        @Override
        public void clearDiscoveredCache() throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("clearDiscoveredCache", TMessageType.CALL, seqid));
            new ClearDiscoveredCacheArgs().write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "clearDiscoveredCache failed: out of sequence response");
            } else {
                new ClearDiscoveredCacheResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Returns the list of strings from field 0 of the reply.
         */
        @Override
        public List<String> getAvailableExplorers() throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getAvailableExplorers", TMessageType.CALL, seqid));
            new GetAvailableExplorersArgs().write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getAvailableExplorers failed: out of sequence response");
            } else {
                GetAvailableExplorersResult result = new GetAvailableExplorersResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getAvailableExplorers failed: unknown result");
            }
        }

        /**
         * The two primitives are always written, so the server never lacks them when this Client
         * sends the request.
         */
        @Override
        public void setDiscoverable(boolean isDiscoverable, int timeout, List<String> explorerIds) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("setDiscoverable", TMessageType.CALL, seqid));
            new SetDiscoverableArgs(isDiscoverable, timeout, explorerIds).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "setDiscoverable failed: out of sequence response");
            } else {
                new SetDiscoverableResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Sends a Description and a string list, then waits for the empty reply.
         */
        @Override
        public void registerDataExporter(Description dataExporter, List<String> supportedServices) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("registerDataExporter", TMessageType.CALL, seqid));
            new RegisterDataExporterArgs(dataExporter, supportedServices).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "registerDataExporter failed: out of sequence response");
            } else {
                new RegisterDataExporterResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Sends one Description under field 1 and waits for the empty reply.
         */
        @Override
        public void deregisterDataExporter(Description dataExporter) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("deregisterDataExporter", TMessageType.CALL, seqid));
            new DeregisterDataExporterArgs(dataExporter).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "deregisterDataExporter failed: out of sequence response");
            } else {
                new DeregisterDataExporterResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Sends one string under field 1 and waits for the empty reply.
         */
        @Override
        public void whisperlinkConsumerInit(String id) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("whisperlinkConsumerInit", TMessageType.CALL, seqid));
            new WhisperlinkConsumerInitArgs(id).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "whisperlinkConsumerInit failed: out of sequence response");
            } else {
                new WhisperlinkConsumerInitResult().read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
            }
        }

        /**
         * Returns the string the server puts in field 0. Only the presence of that field is
         * checked here, not its content.
         */
        @Override
        public String getAppId(String sid) throws TException {
            int seqid = this.sequenceId + 1;
            this.sequenceId = seqid;
            this.outputProtocol.writeMessageBegin(new TMessage("getAppId", TMessageType.CALL, seqid));
            new GetAppIdArgs(sid).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getAppId failed: out of sequence response");
            } else {
                GetAppIdResult result = new GetAppIdResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "getAppId failed: unknown result");
            }
        }
    }

    /**
     * Wraps one Iface handler and answers one message per processMessage call. The steps are: read
     * the header and arguments, call the handler, write a REPLY with the same name and sequence
     * id, then flush once.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        /**
         * Receives every decoded call; it is set once in the constructor and never replaced.
         */
        private Iface handler;

        public Processor(Iface handler) {
            this.handler = handler;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return processMessage(iprot, oprot, null);
        }

        /**
         * Returns true after writing either a normal reply or an UNKNOWN_METHOD exception, and
         * false after answering a TProtocolException with a PROTOCOL_ERROR. Any other exception
         * propagates to the caller. If it comes from the handler, no reply has yet been written
         * for the message.
         */
        public boolean processMessage(TProtocol iprot, TProtocol oprot, TMessage message) throws TException {
            // A non-null message means the caller already read this header from iprot. Reading it
            // again would consume part of the arguments instead.
            if (message == null) {
                message = iprot.readMessageBegin();
            }
            TMessage msg = message;
            // Kept so every reply, normal or error, carries the id the client sent; the client
            // compares it with its own counter.
            int seqid = msg.seqid;
            try {
                // Each branch stores the output transport here, so a single flush after the chain
                // covers every outcome.
                TTransport t;
                // Names are matched with exact, case-sensitive equals in a fixed chain. Each of
                // the twenty-six names appears once, and anything else falls through to the final
                // else.
                if (msg.name.equals("registerService")) {
                    RegisterServiceArgs args = new RegisterServiceArgs();
                    // The args reader consumes fields until the stop marker, so fields the struct
                    // does not know are skipped rather than failing the call.
                    args.read(iprot);
                    // The request is fully consumed before the handler runs, so the handler never
                    // works on a half-read input.
                    iprot.readMessageEnd();
                    RegisterServiceResult result = new RegisterServiceResult();
                    // If the handler throws here, nothing has been written to oprot for this
                    // message yet.
                    result.success = this.handler.registerService(args.description, args.internalTransportsSupported);
                    // The method name is written back unchanged alongside the
                    // original seqid.
                    oprot.writeMessageBegin(new TMessage("registerService", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("deregisterService")) {
                    DeregisterServiceArgs args = new DeregisterServiceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    DeregisterServiceResult result = new DeregisterServiceResult();
                    // Void handlers get an empty result struct written back, which is what lets
                    // the waiting client return.
                    this.handler.deregisterService(args.description);
                    oprot.writeMessageBegin(new TMessage("deregisterService", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("registerCallback")) {
                    RegisterCallbackArgs args = new RegisterCallbackArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RegisterCallbackResult result = new RegisterCallbackResult();
                    // Arguments are passed in Iface order: prefix, transport, access level,
                    // version, security. Numbers the request left out arrive as 0.
                    result.success = this.handler.registerCallback(args.cbIdPrefix, args.internalTransport, args.accessLevel, args.version, args.security);
                    oprot.writeMessageBegin(new TMessage("registerCallback", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("deregisterCallback")) {
                    DeregisterCallbackArgs args = new DeregisterCallbackArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    DeregisterCallbackResult result = new DeregisterCallbackResult();
                    this.handler.deregisterCallback(args.cb);
                    oprot.writeMessageBegin(new TMessage("deregisterCallback", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getLocalRegisteredServices")) {
                    // No arguments are kept, but the struct is still read, so the stop marker and
                    // any stray fields leave the input.
                    new GetLocalRegisteredServicesArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetLocalRegisteredServicesResult result = new GetLocalRegisteredServicesResult();
                    result.success = this.handler.getLocalRegisteredServices();
                    oprot.writeMessageBegin(new TMessage("getLocalRegisteredServices", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("search")) {
                    SearchArgs args = new SearchArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SearchResult result = new SearchResult();
                    // sd or explorerIds reach the handler as null when the request left those
                    // fields out.
                    this.handler.search(args.sd, args.explorerIds);
                    oprot.writeMessageBegin(new TMessage("search", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("searchAll")) {
                    SearchAllArgs args = new SearchAllArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SearchAllResult result = new SearchAllResult();
                    // accountOnly reaches the handler as false if the request lacked field 3 or
                    // sent it with a non-boolean type.
                    this.handler.searchAll(args.sd, args.explorerIds, args.accountOnly);
                    oprot.writeMessageBegin(new TMessage("searchAll", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("cancelSearch")) {
                    CancelSearchArgs args = new CancelSearchArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    CancelSearchResult result = new CancelSearchResult();
                    this.handler.cancelSearch(args.explorerIds);
                    oprot.writeMessageBegin(new TMessage("cancelSearch", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("addRegistrarListener")) {
                    AddRegistrarListenerArgs args = new AddRegistrarListenerArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    AddRegistrarListenerResult result = new AddRegistrarListenerResult();
                    this.handler.addRegistrarListener(args.listener);
                    oprot.writeMessageBegin(new TMessage("addRegistrarListener", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("removeRegistrarListener")) {
                    RemoveRegistrarListenerArgs args = new RemoveRegistrarListenerArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RemoveRegistrarListenerResult result = new RemoveRegistrarListenerResult();
                    this.handler.removeRegistrarListener(args.listener);
                    oprot.writeMessageBegin(new TMessage("removeRegistrarListener", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getKnownDevices")) {
                    GetKnownDevicesArgs args = new GetKnownDevicesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetKnownDevicesResult result = new GetKnownDevicesResult();
                    // A null filter is passed straight to the handler when the request had no
                    // struct under field 1.
                    result.success = this.handler.getKnownDevices(args.filter);
                    oprot.writeMessageBegin(new TMessage("getKnownDevices", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("verifyConnectivity")) {
                    VerifyConnectivityArgs args = new VerifyConnectivityArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    VerifyConnectivityResult result = new VerifyConnectivityResult();
                    // An absent devices field reaches the handler as null; an empty list arrives
                    // as an empty ArrayList.
                    this.handler.verifyConnectivity(args.devices);
                    oprot.writeMessageBegin(new TMessage("verifyConnectivity", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getFilteredServices")) {
                    GetFilteredServicesArgs args = new GetFilteredServicesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetFilteredServicesResult result = new GetFilteredServicesResult();
                    result.success = this.handler.getFilteredServices(args.filter);
                    oprot.writeMessageBegin(new TMessage("getFilteredServices", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getAllServices")) {
                    new GetAllServicesArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetAllServicesResult result = new GetAllServicesResult();
                    result.success = this.handler.getAllServices();
                    oprot.writeMessageBegin(new TMessage("getAllServices", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getServicesByDevice")) {
                    GetServicesByDeviceArgs args = new GetServicesByDeviceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetServicesByDeviceResult result = new GetServicesByDeviceResult();
                    result.success = this.handler.getServicesByDevice(args.device);
                    oprot.writeMessageBegin(new TMessage("getServicesByDevice", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getDevice")) {
                    GetDeviceArgs args = new GetDeviceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetDeviceResult result = new GetDeviceResult();
                    // uuid is null here if the request had no string under field 1.
                    result.success = this.handler.getDevice(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getDevice", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getDevicesAndAllExplorerRoutes")) {
                    new GetDevicesAndAllExplorerRoutesArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetDevicesAndAllExplorerRoutesResult result = new GetDevicesAndAllExplorerRoutesResult();
                    result.success = this.handler.getDevicesAndAllExplorerRoutes();
                    oprot.writeMessageBegin(new TMessage("getDevicesAndAllExplorerRoutes", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getConnectionInfo")) {
                    GetConnectionInfoArgs args = new GetConnectionInfoArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetConnectionInfoResult result = new GetConnectionInfoResult();
                    // Same decoding as getDevice; only the handler method and the reply type
                    // differ.
                    result.success = this.handler.getConnectionInfo(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getConnectionInfo", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getConnectionInfo2")) {
                    GetConnectionInfo2Args args = new GetConnectionInfo2Args();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetConnectionInfo2Result result = new GetConnectionInfo2Result();
                    result.success = this.handler.getConnectionInfo2(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getConnectionInfo2", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("clearDiscoveredCache")) {
                    new ClearDiscoveredCacheArgs().read(iprot);
                    iprot.readMessageEnd();
                    ClearDiscoveredCacheResult result = new ClearDiscoveredCacheResult();
                    this.handler.clearDiscoveredCache();
                    oprot.writeMessageBegin(new TMessage("clearDiscoveredCache", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getAvailableExplorers")) {
                    new GetAvailableExplorersArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetAvailableExplorersResult result = new GetAvailableExplorersResult();
                    result.success = this.handler.getAvailableExplorers();
                    oprot.writeMessageBegin(new TMessage("getAvailableExplorers", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("setDiscoverable")) {
                    SetDiscoverableArgs args = new SetDiscoverableArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    SetDiscoverableResult result = new SetDiscoverableResult();
                    // timeout is 0 and isDiscoverable is false when those fields were missing from
                    // the request.
                    this.handler.setDiscoverable(args.isDiscoverable, args.timeout, args.explorerIds);
                    oprot.writeMessageBegin(new TMessage("setDiscoverable", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("registerDataExporter")) {
                    RegisterDataExporterArgs args = new RegisterDataExporterArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RegisterDataExporterResult result = new RegisterDataExporterResult();
                    // Either argument may be null if the request left its field out.
                    this.handler.registerDataExporter(args.dataExporter, args.supportedServices);
                    oprot.writeMessageBegin(new TMessage("registerDataExporter", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("deregisterDataExporter")) {
                    DeregisterDataExporterArgs args = new DeregisterDataExporterArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    DeregisterDataExporterResult result = new DeregisterDataExporterResult();
                    this.handler.deregisterDataExporter(args.dataExporter);
                    oprot.writeMessageBegin(new TMessage("deregisterDataExporter", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("whisperlinkConsumerInit")) {
                    WhisperlinkConsumerInitArgs args = new WhisperlinkConsumerInitArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    WhisperlinkConsumerInitResult result = new WhisperlinkConsumerInitResult();
                    this.handler.whisperlinkConsumerInit(args.id);
                    oprot.writeMessageBegin(new TMessage("whisperlinkConsumerInit", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else if (msg.name.equals("getAppId")) {
                    GetAppIdArgs args = new GetAppIdArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetAppIdResult result = new GetAppIdResult();
                    // A null return from the handler is stored as is; the Result writer then
                    // leaves field 0 out.
                    result.success = this.handler.getAppId(args.sid);
                    oprot.writeMessageBegin(new TMessage("getAppId", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                } else {
                    // Unknown method: skip its arguments and answer with an exception message
                    TProtocolUtil.skip(iprot, TType.STRUCT);
                    // Closing the request keeps the input aligned for the next message even though
                    // its body was discarded.
                    iprot.readMessageEnd();
                    // The offending name is included in the message text
                    // for the caller.
                    TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
                    // The reply reuses the unknown name and the request's id, typed EXCEPTION
                    // instead of REPLY.
                    oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    t = oprot.getTransport();
                }
                // One flush sends whichever reply the chain produced.
                t.flush();
                // true reports that this message was answered, either normally or with
                // UNKNOWN_METHOD.
                return true;
            } catch (TProtocolException e) {
                // Malformed arguments are answered with a protocol error
                iprot.readMessageEnd();
                // Any TProtocolException raised inside the try block
                // lands here, including one thrown by the handler.
                TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
                // The error reply still carries the original name and the id the client sent.
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // false reports that the message was answered only with a protocol error.
                return false;
            }
        }
    }

    /**
     * Request body of addRegistrarListener: one optional struct field, listener, under id 1.
     * Client fills it through the one-argument constructor, while Processor uses the empty
     * constructor and then read.
     */
    public static final class AddRegistrarListenerArgs implements Serializable {
        /**
         * Used only when writing. The reader matches the literal id 1 and STRUCT type in its
         * switch, so this descriptor and that case must change together.
         */
        private static final TField LISTENER_FIELD_DESC = new TField("listener", TType.STRUCT, (short) 1);
        public DeviceCallback listener;

        /**
         * Leaves listener null until read fills it.
         */
        public AddRegistrarListenerArgs() {
        }

        public AddRegistrarListenerArgs(DeviceCallback listener) {
            this.listener = listener;
        }

        /**
         * Loops over fields until the stop marker, decoding or skipping each one. Since
         * readFieldEnd follows every field, the input is left just past this struct's end.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // The stop marker ends the struct and is the only way out of the loop.
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                // Only the id and the type decide what happens; the field name on the wire is not
                // looked at.
                switch (field.id) {
                    case 1:
                        // Anything else under id 1 is skipped, and listener
                        // stays null.
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A second field with id 1 replaces the listener decoded from the first
                        // one.
                        this.listener = new DeviceCallback();
                        this.listener.read(iprot);
                        break;
                    // Unknown ids are skipped whole, including any nested structs and lists they
                    // hold.
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Runs after decoded and skipped fields alike, keeping begin and end calls paired.
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes listener only when non-null, then the stop marker. A null listener yields an
         * empty struct, which the reader turns back into a null listener.
         */
        public void write(TProtocol oprot) throws TException {
            // The struct name is handed to the protocol, but no reader in this class checks it.
            oprot.writeStructBegin(new TStruct("addRegistrarListener_args"));
            if (this.listener != null) {
                oprot.writeFieldBegin(LISTENER_FIELD_DESC);
                this.listener.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of addRegistrarListener. Write emits only a stop marker, and read skips every
     * field before the stop marker, because the call returns nothing.
     */
    public static final class AddRegistrarListenerResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                // Any field, whatever its id, is discarded, since this reply carries no value.
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        /**
         * The written struct is empty: struct begin, stop marker, struct end.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("addRegistrarListener_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of cancelSearch: explorerIds as a string list under id 1.
     */
    public static final class CancelSearchArgs implements Serializable {
        private static final TField EXPLORER_IDS_FIELD_DESC = new TField("explorerIds", TType.LIST, (short) 1);
        public List<String> explorerIds;

        public CancelSearchArgs() {
        }

        public CancelSearchArgs(List<String> explorerIds) {
            this.explorerIds = explorerIds;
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
                    case 1:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The list header gives the element count, and exactly that many strings
                        // are read; a header of 3 leads to three readString calls.
                        TList _list17 = iprot.readListBegin();
                        // The count doubles as the initial capacity of the new ArrayList, which
                        // replaces any list read earlier.
                        this.explorerIds = new ArrayList(_list17.size);
                        for (int _i18 = 0; _i18 < _list17.size; _i18++) {
                            this.explorerIds.add(iprot.readString());
                        }
                        // Closing the list before readFieldEnd keeps the nested begin and end
                        // calls in order.
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null list is left out entirely. An empty one is written as a list header of size 0 and
         * read back as an empty ArrayList.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSearch_args"));
            if (this.explorerIds != null) {
                oprot.writeFieldBegin(EXPLORER_IDS_FIELD_DESC);
                // The header takes the size at this moment; the loop then writes one string per
                // element, and the reader trusts that count.
                oprot.writeListBegin(new TList(TType.STRING, this.explorerIds.size()));
                for (String _iter19 : this.explorerIds) {
                    oprot.writeString(_iter19);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for cancelSearch; Client reads it only to consume the reply body.
     */
    public static final class CancelSearchResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSearch_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty request body for clearDiscoveredCache; the message name alone selects the call.
     */
    public static final class ClearDiscoveredCacheArgs implements Serializable {
        /**
         * Reading still walks the struct to its stop marker, so fields sent anyway are skipped and
         * the input stays aligned.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("clearDiscoveredCache_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for clearDiscoveredCache; read discards any fields and write emits only the stop
     * marker.
     */
    public static final class ClearDiscoveredCacheResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("clearDiscoveredCache_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of deregisterCallback: cb as a struct under id 1.
     */
    public static final class DeregisterCallbackArgs implements Serializable {
        private static final TField CB_FIELD_DESC = new TField("cb", TType.STRUCT, (short) 1);
        public DeviceCallback cb;

        public DeregisterCallbackArgs() {
        }

        public DeregisterCallbackArgs(DeviceCallback cb) {
            this.cb = cb;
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
                    case 1:
                        // A value of another type under id 1 is skipped, and cb keeps whatever it
                        // held before, null for a fresh instance.
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh DeviceCallback is made and fills itself from the stream; reading
                        // continues inside that nested struct until its own end.
                        this.cb = new DeviceCallback();
                        this.cb.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * cb is omitted when null, giving an empty struct on the wire.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterCallback_args"));
            if (this.cb != null) {
                oprot.writeFieldBegin(CB_FIELD_DESC);
                this.cb.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for deregisterCallback.
     */
    public static final class DeregisterCallbackResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterCallback_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of deregisterDataExporter: a Description under id 1. It has the same layout as
     * DeregisterServiceArgs but a different struct name and field name.
     */
    public static final class DeregisterDataExporterArgs implements Serializable {
        private static final TField DATA_EXPORTER_FIELD_DESC = new TField("dataExporter", TType.STRUCT, (short) 1);
        public Description dataExporter;

        public DeregisterDataExporterArgs() {
        }

        public DeregisterDataExporterArgs(Description dataExporter) {
            this.dataExporter = dataExporter;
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
                    case 1:
                        // A non-struct value under id 1 is skipped, and dataExporter stays null.
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.dataExporter = new Description();
                        this.dataExporter.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null dataExporter produces a struct with only the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterDataExporter_args"));
            if (this.dataExporter != null) {
                oprot.writeFieldBegin(DATA_EXPORTER_FIELD_DESC);
                this.dataExporter.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for deregisterDataExporter.
     */
    public static final class DeregisterDataExporterResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterDataExporter_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of deregisterService: description as a struct under id 1.
     */
    public static final class DeregisterServiceArgs implements Serializable {
        private static final TField DESCRIPTION_FIELD_DESC = new TField("description", TType.STRUCT, (short) 1);
        public Description description;

        public DeregisterServiceArgs() {
        }

        public DeregisterServiceArgs(Description description) {
            this.description = description;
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The nested Description reads itself to its own stop marker before this
                        // loop reads the next field header.
                        this.description = new Description();
                        this.description.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes description under id 1 only when non-null, then the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterService_args"));
            if (this.description != null) {
                oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
                this.description.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for deregisterService.
     */
    public static final class DeregisterServiceResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterService_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty request body for getAllServices.
     */
    public static final class GetAllServicesArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAllServices_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getAllServices: success, a list of DeviceServices under id 0.
     */
    public static final class GetAllServicesResult implements Serializable {
        /**
         * Id 0 is the return slot used by every Result class in this file that carries a value.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
        public List<DeviceServices> success;

        public GetAllServicesResult() {
        }

        /**
         * Lets a reply be built with its value in hand. Processor instead uses the empty
         * constructor and sets success after the handler returns.
         */
        public GetAllServicesResult(List<DeviceServices> success) {
            this.success = success;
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
                    // Field 0 of type LIST is decoded; a field 0 of any other type is skipped,
                    // leaving success null.
                    case 0:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TList _list8 = iprot.readListBegin();
                        this.success = new ArrayList(_list8.size);
                        for (int _i9 = 0; _i9 < _list8.size; _i9++) {
                            // Each element is a new DeviceServices that reads itself; its read
                            // ending is what positions the stream at the next element.
                            DeviceServices _elem10 = new DeviceServices();
                            _elem10.read(iprot);
                            this.success.add(_elem10);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAllServices_result"));
            // A null list writes nothing for field 0, so the client gets MISSING_RESULT. An empty
            // list is written as size 0 and returned to the caller.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                // The list header records element type STRUCT and the element count.
                oprot.writeListBegin(new TList(TType.STRUCT, this.success.size()));
                for (DeviceServices _iter11 : this.success) {
                    _iter11.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty request body for getAvailableExplorers.
     */
    public static final class GetAvailableExplorersArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAvailableExplorers_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getAvailableExplorers: a string list under id 0.
     */
    public static final class GetAvailableExplorersResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
        public List<String> success;

        public GetAvailableExplorersResult() {
        }

        public GetAvailableExplorersResult(List<String> success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Reads as many strings as the header announces; with a header of 2, two
                        // strings are read and the list holds two entries.
                        TList _list9 = iprot.readListBegin();
                        this.success = new ArrayList(_list9.size);
                        for (int _i10 = 0; _i10 < _list9.size; _i10++) {
                            this.success.add(iprot.readString());
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAvailableExplorers_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                // Element type STRING goes into the header so the reader can read or skip the
                // elements.
                oprot.writeListBegin(new TList(TType.STRING, this.success.size()));
                for (String _iter12 : this.success) {
                    oprot.writeString(_iter12);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of getAppId: sid as a string under id 1.
     */
    public static final class GetAppIdArgs implements Serializable {
        private static final TField SID_FIELD_DESC = new TField("sid", TType.STRING, (short) 1);
        public String sid;

        public GetAppIdArgs() {
        }

        public GetAppIdArgs(String sid) {
            this.sid = sid;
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
                    case 1:
                        // A non-string value under id 1 is skipped, so sid stays null.
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.sid = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * sid is written only when non-null; otherwise the struct holds just the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAppId_args"));
            if (this.sid != null) {
                oprot.writeFieldBegin(SID_FIELD_DESC);
                oprot.writeString(this.sid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getAppId: a string result under id 0.
     */
    public static final class GetAppIdResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRING, (short) 0);
        public String success;

        public GetAppIdResult() {
        }

        public GetAppIdResult(String success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The string read here is what Client returns to the caller.
                        this.success = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null success writes no field 0, which the client turns into MISSING_RESULT.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAppId_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeString(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of getConnectionInfo2: uuid as a string under id 1. It has the same layout as
     * GetConnectionInfoArgs and GetDeviceArgs.
     */
    public static final class GetConnectionInfo2Args implements Serializable {
        private static final TField UUID_FIELD_DESC = new TField("uuid", TType.STRING, (short) 1);
        public String uuid;

        public GetConnectionInfo2Args() {
        }

        public GetConnectionInfo2Args(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Only id 1 with type STRING fills uuid; every other field is skipped.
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
                    case 1:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.uuid = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getConnectionInfo2_args"));
            if (this.uuid != null) {
                oprot.writeFieldBegin(UUID_FIELD_DESC);
                oprot.writeString(this.uuid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getConnectionInfo2: a ConnectionInfo struct under id 0.
     */
    public static final class GetConnectionInfo2Result implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        public ConnectionInfo success;

        public GetConnectionInfo2Result() {
        }

        public GetConnectionInfo2Result(ConnectionInfo success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh ConnectionInfo reads itself; a second field 0 would replace it.
                        this.success = new ConnectionInfo();
                        this.success.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null success writes no field, which the client reports as MISSING_RESULT.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getConnectionInfo2_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of getConnectionInfo: uuid as a string under id 1.
     */
    public static final class GetConnectionInfoArgs implements Serializable {
        private static final TField UUID_FIELD_DESC = new TField("uuid", TType.STRING, (short) 1);
        public String uuid;

        public GetConnectionInfoArgs() {
        }

        public GetConnectionInfoArgs(String uuid) {
            this.uuid = uuid;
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
                    case 1:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.uuid = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * uuid is omitted when null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getConnectionInfo_args"));
            if (this.uuid != null) {
                oprot.writeFieldBegin(UUID_FIELD_DESC);
                oprot.writeString(this.uuid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getConnectionInfo: a ConnectionInfo struct under id 0.
     */
    public static final class GetConnectionInfoResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        public ConnectionInfo success;

        public GetConnectionInfoResult() {
        }

        public GetConnectionInfoResult(ConnectionInfo success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Decoded only when field 0 has type STRUCT; otherwise success stays null.
                        this.success = new ConnectionInfo();
                        this.success.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getConnectionInfo_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of getDevice: uuid as a string under id 1.
     */
    public static final class GetDeviceArgs implements Serializable {
        private static final TField UUID_FIELD_DESC = new TField("uuid", TType.STRING, (short) 1);
        public String uuid;

        public GetDeviceArgs() {
        }

        public GetDeviceArgs(String uuid) {
            this.uuid = uuid;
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
                    case 1:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.uuid = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * uuid is omitted when null, leaving an empty struct on the wire.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDevice_args"));
            if (this.uuid != null) {
                oprot.writeFieldBegin(UUID_FIELD_DESC);
                oprot.writeString(this.uuid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getDevice: a Device struct under id 0.
     */
    public static final class GetDeviceResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        public Device success;

        public GetDeviceResult() {
        }

        public GetDeviceResult(Device success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh Device fills itself from the nested struct on the stream.
                        this.success = new Device();
                        this.success.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null success writes only the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDevice_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty request body for getDevicesAndAllExplorerRoutes.
     */
    public static final class GetDevicesAndAllExplorerRoutesArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDevicesAndAllExplorerRoutes_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getDevicesAndAllExplorerRoutes: a DeviceServices list under id 0, the same
     * layout as GetAllServicesResult.
     */
    public static final class GetDevicesAndAllExplorerRoutesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
        public List<DeviceServices> success;

        public GetDevicesAndAllExplorerRoutesResult() {
        }

        public GetDevicesAndAllExplorerRoutesResult(List<DeviceServices> success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The element count from the header bounds the loop and sizes the new
                        // list.
                        TList _list3 = iprot.readListBegin();
                        this.success = new ArrayList(_list3.size);
                        for (int _i4 = 0; _i4 < _list3.size; _i4++) {
                            DeviceServices _elem5 = new DeviceServices();
                            _elem5.read(iprot);
                            this.success.add(_elem5);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDevicesAndAllExplorerRoutes_result"));
            // A null list leaves out field 0, while an empty list is still written with size 0.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRUCT, this.success.size()));
                for (DeviceServices _iter6 : this.success) {
                    _iter6.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of getFilteredServices: a DescriptionFilter struct under id 1.
     */
    public static final class GetFilteredServicesArgs implements Serializable {
        private static final TField FILTER_FIELD_DESC = new TField("filter", TType.STRUCT, (short) 1);
        public DescriptionFilter filter;

        public GetFilteredServicesArgs() {
        }

        public GetFilteredServicesArgs(DescriptionFilter filter) {
            this.filter = filter;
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh filter reads itself; if id 1 is absent, filter stays null and is
                        // passed to the handler as null.
                        this.filter = new DescriptionFilter();
                        this.filter.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * filter is written only when non-null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getFilteredServices_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                this.filter.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getFilteredServices: a list of Description structs under id 0.
     */
    public static final class GetFilteredServicesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
        public List<Description> success;

        public GetFilteredServicesResult() {
        }

        public GetFilteredServicesResult(List<Description> success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Each of the announced elements is read as a new Description and added in
                        // wire order.
                        TList _list6 = iprot.readListBegin();
                        this.success = new ArrayList(_list6.size);
                        for (int _i7 = 0; _i7 < _list6.size; _i7++) {
                            Description _elem8 = new Description();
                            _elem8.read(iprot);
                            this.success.add(_elem8);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes the list header with type STRUCT and the count, then each Description in list
         * order.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getFilteredServices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRUCT, this.success.size()));
                for (Description _iter9 : this.success) {
                    _iter9.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of getKnownDevices: a DescriptionFilter under id 1, the same layout as
     * GetFilteredServicesArgs.
     */
    public static final class GetKnownDevicesArgs implements Serializable {
        private static final TField FILTER_FIELD_DESC = new TField("filter", TType.STRUCT, (short) 1);
        public DescriptionFilter filter;

        public GetKnownDevicesArgs() {
        }

        public GetKnownDevicesArgs(DescriptionFilter filter) {
            this.filter = filter;
        }

        /**
         * Fields other than a struct under id 1 are skipped.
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.filter = new DescriptionFilter();
                        this.filter.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null filter writes an empty struct.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getKnownDevices_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                this.filter.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getKnownDevices: a list of Device structs under id 0.
     */
    public static final class GetKnownDevicesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
        public List<Device> success;

        public GetKnownDevicesResult() {
        }

        public GetKnownDevicesResult(List<Device> success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The announced count drives the loop; a header of 0 gives an empty,
                        // non-null list.
                        TList _list0 = iprot.readListBegin();
                        this.success = new ArrayList(_list0.size);
                        for (int _i1 = 0; _i1 < _list0.size; _i1++) {
                            Device _elem2 = new Device();
                            _elem2.read(iprot);
                            this.success.add(_elem2);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * The element order of success is kept on the wire and rebuilt in the same order by the
         * reader.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getKnownDevices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRUCT, this.success.size()));
                for (Device _iter3 : this.success) {
                    _iter3.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty request body for getLocalRegisteredServices.
     */
    public static final class GetLocalRegisteredServicesArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getLocalRegisteredServices_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getLocalRegisteredServices: a Description list under id 0.
     */
    public static final class GetLocalRegisteredServicesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
        public List<Description> success;

        public GetLocalRegisteredServicesResult() {
        }

        public GetLocalRegisteredServicesResult(List<Description> success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Reads the header, then that many Description structs, then the list end.
                        TList _list1 = iprot.readListBegin();
                        this.success = new ArrayList(_list1.size);
                        for (int _i2 = 0; _i2 < _list1.size; _i2++) {
                            Description _elem3 = new Description();
                            _elem3.read(iprot);
                            this.success.add(_elem3);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null list writes no field 0, so the client raises MISSING_RESULT rather than returning
         * null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getLocalRegisteredServices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRUCT, this.success.size()));
                for (Description _iter4 : this.success) {
                    _iter4.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of getServicesByDevice: a Device struct under id 1.
     */
    public static final class GetServicesByDeviceArgs implements Serializable {
        private static final TField DEVICE_FIELD_DESC = new TField("device", TType.STRUCT, (short) 1);
        public Device device;

        public GetServicesByDeviceArgs() {
        }

        public GetServicesByDeviceArgs(Device device) {
            this.device = device;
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh Device reads itself; a repeated id 1 replaces it.
                        this.device = new Device();
                        this.device.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * device is omitted when null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getServicesByDevice_args"));
            if (this.device != null) {
                oprot.writeFieldBegin(DEVICE_FIELD_DESC);
                this.device.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of getServicesByDevice: a Description list under id 0.
     */
    public static final class GetServicesByDeviceResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
        public List<Description> success;

        public GetServicesByDeviceResult() {
        }

        public GetServicesByDeviceResult(List<Description> success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Exactly the announced number of Description elements are read before the
                        // list is closed.
                        TList _list4 = iprot.readListBegin();
                        this.success = new ArrayList(_list4.size);
                        for (int _i5 = 0; _i5 < _list4.size; _i5++) {
                            Description _elem6 = new Description();
                            _elem6.read(iprot);
                            this.success.add(_elem6);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * The list is written only when non-null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getServicesByDevice_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRUCT, this.success.size()));
                for (Description _iter7 : this.success) {
                    _iter7.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of registerCallback: two optional strings under ids 1 and 2, and three numbers
     * under ids 3 (i32), 4 (i16) and 5 (i32). issetBitfield records which numbers were given, by
     * the constructor or by read.
     */
    public static final class RegisterCallbackArgs implements Serializable {
        /**
         * Bit positions 0, 1 and 2 stand for accessLevel, version and security, following field
         * ids 3, 4 and 5.
         */
        private static final int __ACCESSLEVEL_ISSET_ID = 0;
        private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", TType.I32, (short) 3);
        private static final TField CB_ID_PREFIX_FIELD_DESC = new TField("cbIdPrefix", TType.STRING, (short) 1);
        private static final TField INTERNAL_TRANSPORT_FIELD_DESC = new TField("internalTransport", TType.STRING, (short) 2);
        private static final TField SECURITY_FIELD_DESC = new TField("security", TType.I32, (short) 5);
        /**
         * Bit 2 is security, though this constant is declared among the field descriptors rather
         * than next to the other two.
         */
        private static final int __SECURITY_ISSET_ID = 2;
        private static final TField VERSION_FIELD_DESC = new TField("version", TType.I16, (short) 4);
        private static final int __VERSION_ISSET_ID = 1;
        public int accessLevel;
        public String cbIdPrefix;
        public String internalTransport;
        /**
         * A set bit means the number came from the caller or the wire rather than from the Java
         * default of 0.
         */
        private BitSet issetBitfield;
        public int security;
        public short version;

        /**
         * Starts with all three bits clear and all three numbers at 0.
         */
        public RegisterCallbackArgs() {
            this.issetBitfield = new BitSet(3);
        }

        /**
         * All three bits are set, because every number is supplied here, even when its value is 0.
         */
        public RegisterCallbackArgs(String cbIdPrefix, String internalTransport, int accessLevel, short version, int security) {
            this.issetBitfield = new BitSet(3);
            this.cbIdPrefix = cbIdPrefix;
            this.internalTransport = internalTransport;
            this.accessLevel = accessLevel;
            this.issetBitfield.set(__ACCESSLEVEL_ISSET_ID, true);
            this.version = version;
            this.issetBitfield.set(__VERSION_ISSET_ID, true);
            this.security = security;
            this.issetBitfield.set(__SECURITY_ISSET_ID, true);
        }

        /**
         * A request missing ids 3, 4 or 5 leaves that number at 0 and its bit clear. For example,
         * a message with only ids 1 and 3 gives version 0 and security 0.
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
                    // The string ids have no bit; cbIdPrefix and internalTransport count as absent
                    // when null.
                    case 1:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.cbIdPrefix = iprot.readString();
                        break;
                    case 2:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.internalTransport = iprot.readString();
                        break;
                    case 3:
                        if (field.type != TType.I32) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The bit is set only after a value of the right type was actually read.
                        this.accessLevel = iprot.readI32();
                        this.issetBitfield.set(__ACCESSLEVEL_ISSET_ID, true);
                        break;
                    // version is a 16-bit value. An i32 sent under id 4 does not match and is
                    // skipped, leaving version unchanged.
                    case 4:
                        if (field.type != TType.I16) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.version = iprot.readI16();
                        this.issetBitfield.set(__VERSION_ISSET_ID, true);
                        break;
                    case 5:
                        if (field.type != TType.I32) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.security = iprot.readI32();
                        this.issetBitfield.set(__SECURITY_ISSET_ID, true);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Fields go out in id order 1 to 5, whatever the order of the descriptor constants above.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerCallback_args"));
            if (this.cbIdPrefix != null) {
                oprot.writeFieldBegin(CB_ID_PREFIX_FIELD_DESC);
                oprot.writeString(this.cbIdPrefix);
                oprot.writeFieldEnd();
            }
            if (this.internalTransport != null) {
                oprot.writeFieldBegin(INTERNAL_TRANSPORT_FIELD_DESC);
                oprot.writeString(this.internalTransport);
                oprot.writeFieldEnd();
            }
            // The numbers are written without looking at their bits, so a default 0 goes out the
            // same way as a chosen 0.
            oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
            oprot.writeI32(this.accessLevel);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(VERSION_FIELD_DESC);
            oprot.writeI16(this.version);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(SECURITY_FIELD_DESC);
            oprot.writeI32(this.security);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of registerCallback: a DeviceCallback struct under id 0.
     */
    public static final class RegisterCallbackResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        public DeviceCallback success;

        public RegisterCallbackResult() {
        }

        public RegisterCallbackResult(DeviceCallback success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh DeviceCallback fills itself from the nested struct; that object
                        // is what Client returns.
                        this.success = new DeviceCallback();
                        this.success.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null success leaves out field 0 and produces MISSING_RESULT on the client.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerCallback_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of registerDataExporter: a dataExporter struct under id 1 and a
     * supportedServices string list under id 2. Either may be absent.
     */
    public static final class RegisterDataExporterArgs implements Serializable {
        /**
         * The ids 1 and 2 here must match the cases in read below.
         */
        private static final TField DATA_EXPORTER_FIELD_DESC = new TField("dataExporter", TType.STRUCT, (short) 1);
        private static final TField SUPPORTED_SERVICES_FIELD_DESC = new TField("supportedServices", TType.LIST, (short) 2);
        public Description dataExporter;
        public List<String> supportedServices;

        public RegisterDataExporterArgs() {
        }

        public RegisterDataExporterArgs(Description dataExporter, List<String> supportedServices) {
            this.dataExporter = dataExporter;
            this.supportedServices = supportedServices;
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.dataExporter = new Description();
                        this.dataExporter.read(iprot);
                        break;
                    // Each id checks its own expected type, so a list sent under id 1 or a struct
                    // under id 2 is skipped.
                    case 2:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The header count bounds the loop that fills supportedServices with
                        // strings.
                        TList _list13 = iprot.readListBegin();
                        this.supportedServices = new ArrayList(_list13.size);
                        for (int _i14 = 0; _i14 < _list13.size; _i14++) {
                            this.supportedServices.add(iprot.readString());
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Each field is written only when non-null, in id order, then the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerDataExporter_args"));
            if (this.dataExporter != null) {
                oprot.writeFieldBegin(DATA_EXPORTER_FIELD_DESC);
                this.dataExporter.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.supportedServices != null) {
                oprot.writeFieldBegin(SUPPORTED_SERVICES_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRING, this.supportedServices.size()));
                for (String _iter15 : this.supportedServices) {
                    oprot.writeString(_iter15);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for registerDataExporter.
     */
    public static final class RegisterDataExporterResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerDataExporter_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of registerService: a description struct under id 1 and an
     * internalTransportsSupported string list under id 2.
     */
    public static final class RegisterServiceArgs implements Serializable {
        private static final TField DESCRIPTION_FIELD_DESC = new TField("description", TType.STRUCT, (short) 1);
        private static final TField INTERNAL_TRANSPORTS_SUPPORTED_FIELD_DESC = new TField("internalTransportsSupported", TType.LIST, (short) 2);
        public Description description;
        public List<String> internalTransportsSupported;

        public RegisterServiceArgs() {
        }

        public RegisterServiceArgs(Description description, List<String> internalTransportsSupported) {
            this.description = description;
            this.internalTransportsSupported = internalTransportsSupported;
        }

        /**
         * Fields may arrive in any order; the switch handles each by id, and the last occurrence
         * of an id wins.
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.description = new Description();
                        this.description.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Reads the header, then exactly that many strings into a fresh list.
                        TList _list24 = iprot.readListBegin();
                        this.internalTransportsSupported = new ArrayList(_list24.size);
                        for (int _i25 = 0; _i25 < _list24.size; _i25++) {
                            this.internalTransportsSupported.add(iprot.readString());
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerService_args"));
            if (this.description != null) {
                oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
                this.description.write(oprot);
                oprot.writeFieldEnd();
            }
            // A null list is left out, while an empty list is sent as a list of size 0.
            if (this.internalTransportsSupported != null) {
                oprot.writeFieldBegin(INTERNAL_TRANSPORTS_SUPPORTED_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRING, this.internalTransportsSupported.size()));
                for (String _iter26 : this.internalTransportsSupported) {
                    oprot.writeString(_iter26);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of registerService: a Description struct under id 0.
     */
    public static final class RegisterServiceResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        public Description success;

        public RegisterServiceResult() {
        }

        public RegisterServiceResult(Description success) {
            this.success = success;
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
                    case 0:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh Description fills itself from the nested struct; a non-struct
                        // field 0 would be skipped, leaving success null.
                        this.success = new Description();
                        this.success.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null success writes only the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerService_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of removeRegistrarListener: listener under id 1, the same layout as
     * AddRegistrarListenerArgs.
     */
    public static final class RemoveRegistrarListenerArgs implements Serializable {
        private static final TField LISTENER_FIELD_DESC = new TField("listener", TType.STRUCT, (short) 1);
        public DeviceCallback listener;

        public RemoveRegistrarListenerArgs() {
        }

        public RemoveRegistrarListenerArgs(DeviceCallback listener) {
            this.listener = listener;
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh DeviceCallback reads itself from the nested struct.
                        this.listener = new DeviceCallback();
                        this.listener.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * listener is omitted when null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("removeRegistrarListener_args"));
            if (this.listener != null) {
                oprot.writeFieldBegin(LISTENER_FIELD_DESC);
                this.listener.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for removeRegistrarListener.
     */
    public static final class RemoveRegistrarListenerResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("removeRegistrarListener_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of searchAll: sd under id 1, explorerIds under id 2 and accountOnly under id 3.
     * A single bit records whether accountOnly was given.
     */
    public static final class SearchAllArgs implements Serializable {
        /**
         * Bit 0 is the only bit in use and belongs to accountOnly.
         */
        private static final int __ACCOUNTONLY_ISSET_ID = 0;
        private static final TField ACCOUNT_ONLY_FIELD_DESC = new TField("accountOnly", TType.BOOL, (short) 3);
        private static final TField EXPLORER_IDS_FIELD_DESC = new TField("explorerIds", TType.LIST, (short) 2);
        private static final TField SD_FIELD_DESC = new TField("sd", TType.STRUCT, (short) 1);
        public boolean accountOnly;
        /**
         * A set bit means accountOnly came from the constructor or the wire; a clear bit leaves it
         * at the Java default false.
         */
        private BitSet issetBitfield;
        public List<String> explorerIds;
        public Description sd;

        /**
         * Starts with the bit clear and accountOnly false.
         */
        public SearchAllArgs() {
            this.issetBitfield = new BitSet(1);
        }

        /**
         * The bit is set because the boolean is always supplied here.
         */
        public SearchAllArgs(Description sd, List<String> explorerIds, boolean accountOnly) {
            this.issetBitfield = new BitSet(1);
            this.sd = sd;
            this.explorerIds = explorerIds;
            this.accountOnly = accountOnly;
            this.issetBitfield.set(__ACCOUNTONLY_ISSET_ID, true);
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.sd = new Description();
                        this.sd.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TList _list20 = iprot.readListBegin();
                        this.explorerIds = new ArrayList(_list20.size);
                        for (int _i21 = 0; _i21 < _list20.size; _i21++) {
                            this.explorerIds.add(iprot.readString());
                        }
                        iprot.readListEnd();
                        break;
                    // Only a BOOL under id 3 fills accountOnly and sets its bit; any other type is
                    // skipped.
                    case 3:
                        if (field.type != TType.BOOL) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.accountOnly = iprot.readBool();
                        this.issetBitfield.set(__ACCOUNTONLY_ISSET_ID, true);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * sd and explorerIds are written only when non-null; accountOnly is always written after
         * them.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("searchAll_args"));
            if (this.sd != null) {
                oprot.writeFieldBegin(SD_FIELD_DESC);
                this.sd.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.explorerIds != null) {
                oprot.writeFieldBegin(EXPLORER_IDS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRING, this.explorerIds.size()));
                for (String _iter22 : this.explorerIds) {
                    oprot.writeString(_iter22);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // Written regardless of the bit, so a false value is sent explicitly.
            oprot.writeFieldBegin(ACCOUNT_ONLY_FIELD_DESC);
            oprot.writeBool(this.accountOnly);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for searchAll.
     */
    public static final class SearchAllResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("searchAll_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of search: sd under id 1 and explorerIds under id 2, the same first two fields
     * as SearchAllArgs.
     */
    public static final class SearchArgs implements Serializable {
        private static final TField EXPLORER_IDS_FIELD_DESC = new TField("explorerIds", TType.LIST, (short) 2);
        /**
         * Declared after the explorerIds descriptor, but write emits this field first because its
         * id is 1.
         */
        private static final TField SD_FIELD_DESC = new TField("sd", TType.STRUCT, (short) 1);
        public List<String> explorerIds;
        public Description sd;

        public SearchArgs() {
        }

        public SearchArgs(Description sd, List<String> explorerIds) {
            this.sd = sd;
            this.explorerIds = explorerIds;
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
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.sd = new Description();
                        this.sd.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The list header count bounds the loop; a count of 0 gives an empty,
                        // non-null list.
                        TList _list16 = iprot.readListBegin();
                        this.explorerIds = new ArrayList(_list16.size);
                        for (int _i17 = 0; _i17 < _list16.size; _i17++) {
                            this.explorerIds.add(iprot.readString());
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes sd then explorerIds, each only when non-null, then the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("search_args"));
            if (this.sd != null) {
                oprot.writeFieldBegin(SD_FIELD_DESC);
                this.sd.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.explorerIds != null) {
                oprot.writeFieldBegin(EXPLORER_IDS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRING, this.explorerIds.size()));
                for (String _iter18 : this.explorerIds) {
                    oprot.writeString(_iter18);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for search.
     */
    public static final class SearchResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("search_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of setDiscoverable: isDiscoverable under id 1, timeout under id 2 and
     * explorerIds under id 3. Two bits track the two primitives.
     */
    public static final class SetDiscoverableArgs implements Serializable {
        /**
         * Bit 0 belongs to isDiscoverable and bit 1 to timeout.
         */
        private static final int __ISDISCOVERABLE_ISSET_ID = 0;
        private static final int __TIMEOUT_ISSET_ID = 1;
        private static final TField EXPLORER_IDS_FIELD_DESC = new TField("explorerIds", TType.LIST, (short) 3);
        private static final TField IS_DISCOVERABLE_FIELD_DESC = new TField("isDiscoverable", TType.BOOL, (short) 1);
        private static final TField TIMEOUT_FIELD_DESC = new TField("timeout", TType.I32, (short) 2);
        public List<String> explorerIds;
        /**
         * A set bit means the value came from the constructor or the wire rather than the Java
         * default of false or 0.
         */
        private BitSet issetBitfield;
        public boolean isDiscoverable;
        public int timeout;

        /**
         * Both bits start clear, with isDiscoverable false and timeout 0.
         */
        public SetDiscoverableArgs() {
            this.issetBitfield = new BitSet(2);
        }

        /**
         * Both bits are set because both primitives are supplied.
         */
        public SetDiscoverableArgs(boolean isDiscoverable, int timeout, List<String> explorerIds) {
            this.issetBitfield = new BitSet(2);
            this.isDiscoverable = isDiscoverable;
            this.issetBitfield.set(__ISDISCOVERABLE_ISSET_ID, true);
            this.timeout = timeout;
            this.issetBitfield.set(__TIMEOUT_ISSET_ID, true);
            // explorerIds has no bit; as a reference it counts as absent only when null.
            this.explorerIds = explorerIds;
        }

        /**
         * A request missing id 2 leaves timeout at 0 with its bit clear; a BOOL sent under id 2 is
         * skipped the same way.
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
                    case 1:
                        if (field.type != TType.BOOL) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.isDiscoverable = iprot.readBool();
                        this.issetBitfield.set(__ISDISCOVERABLE_ISSET_ID, true);
                        break;
                    case 2:
                        if (field.type != TType.I32) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The bit is set only after a 32-bit value was read under id 2.
                        this.timeout = iprot.readI32();
                        this.issetBitfield.set(__TIMEOUT_ISSET_ID, true);
                        break;
                    case 3:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Reads as many strings as the header announces into a fresh list.
                        TList _list28 = iprot.readListBegin();
                        this.explorerIds = new ArrayList(_list28.size);
                        for (int _i29 = 0; _i29 < _list28.size; _i29++) {
                            this.explorerIds.add(iprot.readString());
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * The two primitives are always written first, in id order; explorerIds follows only when
         * non-null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setDiscoverable_args"));
            oprot.writeFieldBegin(IS_DISCOVERABLE_FIELD_DESC);
            oprot.writeBool(this.isDiscoverable);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(TIMEOUT_FIELD_DESC);
            oprot.writeI32(this.timeout);
            oprot.writeFieldEnd();
            if (this.explorerIds != null) {
                oprot.writeFieldBegin(EXPLORER_IDS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.STRING, this.explorerIds.size()));
                for (String _iter30 : this.explorerIds) {
                    oprot.writeString(_iter30);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for setDiscoverable.
     */
    public static final class SetDiscoverableResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setDiscoverable_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of verifyConnectivity: a list of Device structs under id 1.
     */
    public static final class VerifyConnectivityArgs implements Serializable {
        private static final TField DEVICES_FIELD_DESC = new TField("devices", TType.LIST, (short) 1);
        public List<Device> devices;

        public VerifyConnectivityArgs() {
        }

        public VerifyConnectivityArgs(List<Device> devices) {
            this.devices = devices;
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
                    case 1:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The header gives the number of Device structs to read, and the list is
                        // sized to it.
                        TList _list5 = iprot.readListBegin();
                        this.devices = new ArrayList(_list5.size);
                        for (int _i6 = 0; _i6 < _list5.size; _i6++) {
                            // Each Device reads itself fully before the next element starts.
                            Device _elem7 = new Device();
                            _elem7.read(iprot);
                            this.devices.add(_elem7);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null devices list is left out; the handler then receives null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("verifyConnectivity_args"));
            if (this.devices != null) {
                oprot.writeFieldBegin(DEVICES_FIELD_DESC);
                // The header records type STRUCT and the element count taken before the loop.
                oprot.writeListBegin(new TList(TType.STRUCT, this.devices.size()));
                for (Device _iter8 : this.devices) {
                    _iter8.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for verifyConnectivity.
     */
    public static final class VerifyConnectivityResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("verifyConnectivity_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of whisperlinkConsumerInit: id as a string under id 1.
     */
    public static final class WhisperlinkConsumerInitArgs implements Serializable {
        private static final TField ID_FIELD_DESC = new TField("id", TType.STRING, (short) 1);
        public String id;

        public WhisperlinkConsumerInitArgs() {
        }

        public WhisperlinkConsumerInitArgs(String id) {
            this.id = id;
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
                    case 1:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Only a STRING under id 1 fills this field; anything else is skipped and
                        // id stays null.
                        this.id = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * id is written only when non-null, then the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("whisperlinkConsumerInit_args"));
            if (this.id != null) {
                oprot.writeFieldBegin(ID_FIELD_DESC);
                oprot.writeString(this.id);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply for whisperlinkConsumerInit.
     */
    public static final class WhisperlinkConsumerInitResult implements Serializable {
        /**
         * Any fields before the stop marker are read and dropped, since the call returns nothing.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes only the struct frame and the stop marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("whisperlinkConsumerInit_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
