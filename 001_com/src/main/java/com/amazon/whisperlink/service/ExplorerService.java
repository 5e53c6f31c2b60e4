/*
 * Defines the RPC surface for querying and exchanging device and service information, plus the
 * Apache Thrift plumbing that carries those calls over a pair of protocols. A Client turns each
 * Iface call into a CALL message made of an argument struct, flushes it, then blocks and decodes
 * the matching REPLY or EXCEPTION. A Processor reads the message header on the other side, picks
 * the argument struct by method name, calls the local Iface implementation and writes the result
 * struct back under the same sequence id. Each argument or result struct has its own read and
 * write, with field ids that both sides must agree on: arguments start at id 1 and a return value
 * travels as field 0.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.ArrayList;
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

/**
 * Namespace type only: it holds no state and is never instantiated here, and every member it
 * groups is a nested type.
 */
public class ExplorerService {

  /**
   * Contract shared by Client, which implements it by remote calls, and by whatever local
   * implementation is handed to Processor. For methods that return a value, a null return on the
   * server side leaves field 0 out of the reply, and the Client then throws MISSING_RESULT instead
   * of returning null.
   */
  public interface Iface {
    Device getFullDeviceInfo() throws TException;

    /**
     * The listener goes over the wire as a struct and the flag as a bool; on the server side the
     * flag is false if the caller's message lacked it.
     */
    void registerUserListener(DeviceCallback listener, boolean returnUserInfo) throws TException;

    void deregisterUserListener(DeviceCallback listener) throws TException;

    UserInfo getCurrentUserInfo(boolean returnUserinfo) throws TException;

    Description getLocalService(String localSid) throws TException;

    DeviceServices getDeviceServices() throws TException;

    DeviceServices exchangeDeviceServices(DeviceServices devServices, String explorerId) throws TException;

    DeviceServices getDeviceServicesBySid(String devId) throws TException;

    /**
     * On the server side the list is a new ArrayList decoded from the wire; it is null when the
     * caller sent no list and empty when it sent a zero-length one.
     */
    void remoteServicesFound(Device remoteDevice, List<Description> services, String explorerId) throws TException;

    void remoteServicesLost(Device remoteDevice, List<Description> desc, String explorerId) throws TException;

    DeviceCallback getDataExporterFor(String dataProvider) throws TException;

  }

  /**
   * Server-side dispatcher: one process call handles exactly one message, reading the whole
   * request before calling the implementation and writing exactly one reply or exception message.
   */
  public static class Processor<I extends Iface> implements TProcessor {
    /**
     * Implementation that every branch of process calls; it is set once in the constructor and
     * never replaced.
     */
    private Iface iface;

    public Processor(Iface iface) {
      this.iface = iface;
    }

    @Override
    public boolean process(TProtocol iprot, TProtocol oprot)
        throws TException {
      // Passing null makes the three-argument overload read the message header itself.
      return process(iprot, oprot, null);
    }


    /**
     * Accepts a header that a caller has already read from iprot, so a front-end that peeks at the
     * method name can still hand the rest of the message here; the body must still be unread.
     */
    public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {

      // With no header supplied, it is read here; after this, iprot is positioned at the argument
      // struct.
      if (msg == null) {
        msg = iprot.readMessageBegin();
      }

      TMessage currentMessage = msg;
      // The request's sequence id is echoed in every reply, which is what lets Client match the
      // reply to its call.
      int seqid = currentMessage.seqid;

      try {
        // Each branch follows the same order: decode the argument struct, finish the input
        // message, call the implementation, then write a REPLY with the result struct and flush.
        // The input message is ended before the call, so a slow or failing implementation leaves
        // no half-read request behind.
        if (currentMessage.name.equals("getFullDeviceInfo")) {
          GetFullDeviceInfoArgs args = new GetFullDeviceInfoArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          GetFullDeviceInfoResult result = new GetFullDeviceInfoResult();
          // A null Device from the implementation is stored as is; result.write then omits field 0
          // and the Client reports MISSING_RESULT.
          result.success = iface.getFullDeviceInfo();
          oprot.writeMessageBegin(new TMessage("getFullDeviceInfo", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          // Flushing pushes the reply to the transport at once; buffered transports would
          // otherwise hold it back and the client would wait.
          oprot.getTransport().flush();

        } else if (msg.name.equals("registerUserListener")) {
          RegisterUserListenerArgs args = new RegisterUserListenerArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          RegisterUserListenerResult result = new RegisterUserListenerResult();
          // Void method: the result struct has no fields but is still written, so the caller gets
          // a REPLY carrying the same seqid to unblock on.
          iface.registerUserListener(args.listener, args.returnUserInfo);
          oprot.writeMessageBegin(new TMessage("registerUserListener", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else if (msg.name.equals("deregisterUserListener")) {
          DeregisterUserListenerArgs args = new DeregisterUserListenerArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          DeregisterUserListenerResult result = new DeregisterUserListenerResult();
          // If the caller sent no listener field, args.listener is null and null is what the
          // implementation receives.
          iface.deregisterUserListener(args.listener);
          oprot.writeMessageBegin(new TMessage("deregisterUserListener", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();


        } else if (currentMessage.name.equals("getCurrentUserInfo")) {
          GetCurrentUserInfoArgs args = new GetCurrentUserInfoArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          GetCurrentUserInfoResult result = new GetCurrentUserInfoResult();
          // A missing or mistyped bool field leaves args.returnUserinfo at its default false.
          result.success = iface.getCurrentUserInfo(args.returnUserinfo);
          oprot.writeMessageBegin(new TMessage("getCurrentUserInfo", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else if (currentMessage.name.equals("getLocalService")) {
          GetLocalServiceArgs args = new GetLocalServiceArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          GetLocalServiceResult result = new GetLocalServiceResult();
          // The wire field is named sid; the Iface parameter calls it localSid but the value is
          // passed through unchanged.
          result.success = iface.getLocalService(args.sid);
          oprot.writeMessageBegin(new TMessage("getLocalService", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else if (currentMessage.name.equals("getDeviceServices")) {
          GetDeviceServicesArgs args = new GetDeviceServicesArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          GetDeviceServicesResult result = new GetDeviceServicesResult();
          result.success = iface.getDeviceServices();
          oprot.writeMessageBegin(new TMessage("getDeviceServices", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else if (currentMessage.name.equals("exchangeDeviceServices")) {
          ExchangeDeviceServicesArgs args = new ExchangeDeviceServicesArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          ExchangeDeviceServicesResult result = new ExchangeDeviceServicesResult();
          // Both arguments may be null when the caller left those fields out, since the writer
          // omits null fields.
          result.success = iface.exchangeDeviceServices(args.deviceServices, args.explorerId);
          oprot.writeMessageBegin(new TMessage("exchangeDeviceServices", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else if (currentMessage.name.equals("getDeviceServicesBySid")) {
          GetDeviceServicesBySidArgs args = new GetDeviceServicesBySidArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          GetDeviceServicesBySidResult result = new GetDeviceServicesBySidResult();
          // The value travels in field 1 of the args struct, the same layout GetLocalServiceArgs
          // uses.
          result.success = iface.getDeviceServicesBySid(args.sid);
          oprot.writeMessageBegin(new TMessage("getDeviceServicesBySid", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else if (currentMessage.name.equals("remoteServicesFound")) {
          RemoteServicesFoundArgs args = new RemoteServicesFoundArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          RemoteServicesFoundResult result = new RemoteServicesFoundResult();
          // The list here is the ArrayList built by RemoteServicesFoundArgs.read, or null if field
          // 2 was absent.
          iface.remoteServicesFound(args.remoteDevice, args.serviceDescriptions, args.explorerId);
          oprot.writeMessageBegin(new TMessage("remoteServicesFound", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else if (currentMessage.name.equals("remoteServicesLost")) {
          RemoteServicesLostArgs args = new RemoteServicesLostArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          RemoteServicesLostResult result = new RemoteServicesLostResult();
          // Same argument layout and decoding as remoteServicesFound, only with a different
          // message name.
          iface.remoteServicesLost(args.remoteDevice, args.serviceDescriptions, args.explorerId);
          oprot.writeMessageBegin(new TMessage("remoteServicesLost", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else if (currentMessage.name.equals("getDataExporterFor")) {
          GetDataExporterForArgs args = new GetDataExporterForArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          GetDataExporterForResult result = new GetDataExporterForResult();
          // The returned DeviceCallback is written back as a struct in field 0 of the reply.
          result.success = iface.getDataExporterFor(args.dataProvider);
          oprot.writeMessageBegin(new TMessage("getDataExporterFor", TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();

        } else {
          // For a method name that matches no branch, the whole argument struct is skipped so the
          // input stream stays aligned for the next message.
          TProtocolUtil.skip(iprot, TType.STRUCT);
          iprot.readMessageEnd();
          // The unknown name goes back to the caller as an EXCEPTION message with UNKNOWN_METHOD,
          // which Client decodes and rethrows.
          TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD,
              "Invalid method name: '" + currentMessage.name + "'");
          oprot.writeMessageBegin(new TMessage(currentMessage.name, TMessageType.EXCEPTION, currentMessage.seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
        }
        // True means a reply or exception message was written and the connection can carry on with
        // the next message.
        return true;
      } catch (TProtocolException e) {
        // Ends the input message before answering, the same order the normal path uses.
        iprot.readMessageEnd();
        TApplicationException applicationException =
            new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
        // The sequence id is still the request's, so the caller's EXCEPTION branch sees it as the
        // answer to its own call.
        oprot.writeMessageBegin(new TMessage(currentMessage.name, TMessageType.EXCEPTION, seqid));
        applicationException.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      }
      // Reached only after a protocol error reply, telling the server loop that this message
      // failed.
      return false;
    }
  }

  /**
   * Caller-side stub: each method sends one CALL, flushes, then blocks reading the reply from the
   * input protocol. Nothing here synchronizes access, so each call assumes it has both protocols
   * to itself from its request until its reply is read.
   */
  public static class Client extends TServiceClient implements Iface {

    /**
     * Kept in this subclass and returned by the overridden getters, so every call here reads and
     * writes through these two references.
     */
    protected TProtocol inputProtocol;
    protected TProtocol outputProtocol;
    /**
     * Per-client counter: it starts at 0, each call pre-increments it, so the first call sends 1,
     * the second 2, and so on; the reply must carry the same number.
     */
    protected int seqid;

    public Client(TProtocol iprot, TProtocol oprot) {
      // The same protocols are also handed to the TServiceClient base class.
      super(iprot, oprot);
      this.inputProtocol = iprot;
      this.outputProtocol = oprot;
    }

    @Override
    public TProtocol getInputProtocol() {
      return this.inputProtocol;
    }

    @Override
    public TProtocol getOutputProtocol() {
      return this.outputProtocol;
    }

    @Override
    public Device getFullDeviceInfo() throws TException {
      // The pre-increment both stamps this call and leaves the value in seqid for the comparison
      // once the reply arrives.
      outputProtocol.writeMessageBegin(new TMessage("getFullDeviceInfo", TMessageType.CALL, ++seqid));
      GetFullDeviceInfoArgs args = new GetFullDeviceInfoArgs();
      // Sends an empty struct, because the method takes no arguments; the Processor still reads
      // and skips it.
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      // Blocks until the server answers; the header decides which of three outcomes follows.
      TMessage msg = inputProtocol.readMessageBegin();
      // An EXCEPTION message, such as UNKNOWN_METHOD or PROTOCOL_ERROR from the Processor, is
      // decoded and rethrown before the sequence id is looked at.
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      // Example: if this is the client's third call, seqid is 3 and a REPLY stamped 3 is decoded;
      // any other number falls through to BAD_SEQUENCE_ID.
      if (msg.seqid == seqid) {
        GetFullDeviceInfoResult result = new GetFullDeviceInfoResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        // A reply with no field 0 means the server's implementation returned null, which this
        // method reports as MISSING_RESULT instead of returning null.
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "getFullDeviceInfo failed: unknown result");
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getFullDeviceInfo failed: out of sequence response");
    }

    @Override
    public void registerUserListener(DeviceCallback listener, boolean returnUserInfo) throws TException {
      // Void calls use the same exchange, but the reply is decoded only to consume its struct; no
      // value is checked.
      outputProtocol.writeMessageBegin(new TMessage("registerUserListener", TMessageType.CALL, ++seqid));
      RegisterUserListenerArgs args = new RegisterUserListenerArgs(listener, returnUserInfo);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        RegisterUserListenerResult result = new RegisterUserListenerResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        // Any fields in the reply were skipped by RegisterUserListenerResult.read, so returning is
        // all that is left.
        return;
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "registerUserListener failed: out of sequence response");
    }

    @Override
    public void deregisterUserListener(DeviceCallback listener) throws TException {
      outputProtocol.writeMessageBegin(new TMessage("deregisterUserListener", TMessageType.CALL, ++seqid));
      // A null listener is allowed here; the args writer then omits field 1.
      DeregisterUserListenerArgs args = new DeregisterUserListenerArgs(listener);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        DeregisterUserListenerResult result = new DeregisterUserListenerResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        return;
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "deregisterUserListener failed: out of sequence response");
    }

    @Override
    public UserInfo getCurrentUserInfo(boolean returnUserinfo) throws TException {

      outputProtocol.writeMessageBegin(new TMessage("getCurrentUserInfo", TMessageType.CALL, ++seqid));
      // The flag is always sent, so the server sees the caller's value and not a default.
      GetCurrentUserInfoArgs args = new GetCurrentUserInfoArgs(returnUserinfo);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        GetCurrentUserInfoResult result = new GetCurrentUserInfoResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "getCurrentUserInfo failed: unknown result");
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getCurrentUserInfo failed: out of sequence response");
    }

    @Override
    public Description getLocalService(String sid) throws TException {
      outputProtocol.writeMessageBegin(new TMessage("getLocalService", TMessageType.CALL, ++seqid));
      // A null sid is omitted from the message, and the server's args.sid then stays null.
      GetLocalServiceArgs args = new GetLocalServiceArgs(sid);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        GetLocalServiceResult result = new GetLocalServiceResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "getLocalService failed: unknown result");
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getLocalService failed: out of sequence response");
    }

    @Override
    public DeviceServices getDeviceServices() throws TException {
      // Same request and reply cycle as getFullDeviceInfo, with an empty argument struct.
      outputProtocol.writeMessageBegin(new TMessage("getDeviceServices", TMessageType.CALL, ++seqid));
      GetDeviceServicesArgs args = new GetDeviceServicesArgs();
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        GetDeviceServicesResult result = new GetDeviceServicesResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDeviceServices failed: unknown result");
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDeviceServices failed: out of sequence response");

    }

    @Override
    public DeviceServices exchangeDeviceServices(DeviceServices devServices, String explorerId) throws TException {
      outputProtocol.writeMessageBegin(new TMessage("exchangeDeviceServices", TMessageType.CALL, ++seqid));
      // Sends this side's services and an explorer id; the server's own DeviceServices comes back
      // in field 0.
      ExchangeDeviceServicesArgs args = new ExchangeDeviceServicesArgs(devServices, explorerId);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        ExchangeDeviceServicesResult result = new ExchangeDeviceServicesResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "exchangeDeviceServices failed: unknown result");
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "exchangeDeviceServices failed: out of sequence response");
    }


    @Override
    public DeviceServices getDeviceServicesBySid(String devId) throws TException {
      outputProtocol.writeMessageBegin(new TMessage("getDeviceServicesBySid", TMessageType.CALL, ++seqid));
      // The devId parameter is stored in the args struct's sid field, which is wire field 1.
      GetDeviceServicesBySidArgs args = new GetDeviceServicesBySidArgs(devId);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        GetDeviceServicesBySidResult result = new GetDeviceServicesBySidResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDeviceServicesBySid failed: unknown result");
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDeviceServicesBySid failed: out of sequence response");
    }

    @Override
    public void remoteServicesFound(Device remoteDevice, List<Description> services, String explorerId) throws TException {
      outputProtocol.writeMessageBegin(new TMessage("remoteServicesFound", TMessageType.CALL, ++seqid));
      // The list reference is kept as is and only iterated when written, so changes to it before
      // write would show up in the message.
      RemoteServicesFoundArgs args = new RemoteServicesFoundArgs(remoteDevice, services, explorerId);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        RemoteServicesFoundResult result = new RemoteServicesFoundResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        return;
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "remoteServicesFound failed: out of sequence response");
    }

    @Override
    public void remoteServicesLost(Device remoteDevice, List<Description> desc, String explorerId) throws TException {
      outputProtocol.writeMessageBegin(new TMessage("remoteServicesLost", TMessageType.CALL, ++seqid));
      // The desc parameter fills serviceDescriptions, which is wire field 2.
      RemoteServicesLostArgs args = new RemoteServicesLostArgs(remoteDevice, desc, explorerId);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        RemoteServicesLostResult result = new RemoteServicesLostResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        return;
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "remoteServicesLost failed: out of sequence response");
    }

    @Override
    public DeviceCallback getDataExporterFor(String dataProvider) throws TException {
      outputProtocol.writeMessageBegin(new TMessage("getDataExporterFor", TMessageType.CALL, ++seqid));
      // A null dataProvider leaves field 1 out of the request.
      GetDataExporterForArgs args = new GetDataExporterForArgs(dataProvider);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
      TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid == seqid) {
        GetDataExporterForResult result = new GetDataExporterForResult();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDataExporterFor failed: unknown result");
      }
      throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDataExporterFor failed: out of sequence response");
    }

    /**
     * Builds Clients for Thrift code that works through TServiceClientFactory.
     */
    public static class ClientFactory implements TServiceClientFactory<Client> {

      @Override
      public Client getClient(TProtocol prot) {
        // The single-protocol form uses one protocol both to send calls and to read replies.
        return new Client(prot, prot);
      }

      @Override
      public Client getClient(TProtocol iprot, TProtocol oprot) {
        return new Client(iprot, oprot);
      }
    }

  }

  /**
   * Argument struct for a call with no parameters: write emits only a stop marker and read skips
   * whatever fields arrive.
   */
  public final static class GetFullDeviceInfoArgs implements Serializable {

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          default:
            // Unknown fields are skipped by type, so a sender with extra fields still decodes
            // cleanly.
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getFullDeviceInfo_args");
      oprot.writeStructBegin(struct);
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Carries the getFullDeviceInfo return value in field 0; null means no value was sent or
   * received.
   */
  public final static class GetFullDeviceInfoResult implements Serializable {
    public Device success;
    /**
     * Field id 0 is the reserved slot for a return value, so argument ids start at 1.
     */
    private final static TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);

    public GetFullDeviceInfoResult() {
    }

    public GetFullDeviceInfoResult(Device success) {
      this.success = success;
    }

    /**
     * Reads fields until STOP, in any order; only field 0 with STRUCT type fills success, and any
     * other id or type is skipped.
     */
    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 0:
            // A field 0 of the wrong type is skipped instead of decoded, leaving success null and
            // the Client reporting MISSING_RESULT.
            if (field.type == TType.STRUCT) {
              this.success = new Device();
              success.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getFullDeviceInfo_result");
      oprot.writeStructBegin(struct);
      // Omitting a null success is how 'no result' is signalled to the Client's null check.
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of registerUserListener: a listener struct as field 1 and a bool as field 2.
   */
  public final static class RegisterUserListenerArgs implements Serializable {
    public DeviceCallback listener;
    public boolean returnUserInfo;
    private final static TField LISTENER_FIELD_DESC = new TField("listener", TType.STRUCT, (short) 1);
    /**
     * Bool field id 2, the same id the read switch checks.
     */
    private final static TField RETURN_USER_INFO_FIELD_DESC = new TField("returnUserInfo", TType.BOOL, (short) 2);
    // Index of returnUserInfo in issetBitfield.
    private static final int RETURN_USER_INFO_FIELD_ID = 0;
    /**
     * One flag per primitive field, marking whether returnUserInfo came from a constructor or from
     * the wire and not from Java's default false.
     */
    private boolean[] issetBitfield = new boolean[1];

    public RegisterUserListenerArgs() {
    }

    public RegisterUserListenerArgs(DeviceCallback listener, boolean returnUserInfo) {
      this.listener = listener;
      this.returnUserInfo = returnUserInfo;
      // The two-argument constructor counts the bool as set even when it is false.
      this.issetBitfield[0] = true;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 1:
            if (field.type == TType.STRUCT) {
              this.listener = new DeviceCallback();
              // A new DeviceCallback is created for each listener field that arrives, replacing
              // any earlier value.
              listener.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 2:
            if (field.type == TType.BOOL) {
              this.returnUserInfo = iprot.readBool();
              // Marks the bool as read, so false from the wire can be told apart from a missing
              // field.
              this.issetBitfield[0] = true;
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("registerUserListener_args");
      oprot.writeStructBegin(struct);
      // A null listener is left out, so the reader keeps listener null.
      if (this.listener != null) {
        oprot.writeFieldBegin(LISTENER_FIELD_DESC);
        listener.write(oprot);
        oprot.writeFieldEnd();
      }
      // The bool is written every time, whether or not the set flag is on, so the receiver always
      // gets field 2.
      oprot.writeFieldBegin(RETURN_USER_INFO_FIELD_DESC);
      oprot.writeBool(this.returnUserInfo);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Empty reply struct for a void method; read and write still frame it so the message stays well
   * formed.
   */
  public final static class RegisterUserListenerResult implements Serializable {

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("registerUserListener_result");
      oprot.writeStructBegin(struct);
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of deregisterUserListener: only the listener struct, as field 1.
   */
  public final static class DeregisterUserListenerArgs implements Serializable {
    public DeviceCallback listener;
    private final static TField LISTENER_FIELD_DESC = new TField("listener", TType.STRUCT, (short) 1);

    public DeregisterUserListenerArgs() {
    }

    public DeregisterUserListenerArgs(DeviceCallback listener) {
      this.listener = listener;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 1:
            // The type check keeps a wrongly typed field 1 from being parsed as a struct; it is
            // skipped instead.
            if (field.type == TType.STRUCT) {
              this.listener = new DeviceCallback();
              listener.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("deregisterUserListener_args");
      oprot.writeStructBegin(struct);
      if (this.listener != null) {
        oprot.writeFieldBegin(LISTENER_FIELD_DESC);
        listener.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Empty reply struct for deregisterUserListener, handled like RegisterUserListenerResult.
   */
  public final static class DeregisterUserListenerResult implements Serializable {

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("deregisterUserListener_result");
      oprot.writeStructBegin(struct);
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of getCurrentUserInfo: one bool as field 1.
   */
  public final static class GetCurrentUserInfoArgs implements Serializable {
    public boolean returnUserinfo;
    private final static TField RETURN_USERINFO_FIELD_DESC = new TField("returnUserinfo", TType.BOOL, (short) 1);
    // Index of returnUserinfo in issetBitfield.
    private static final int RETURN_USERINFO_FIELD_ID = 0;
    private boolean[] issetBitfield = new boolean[1];

    public GetCurrentUserInfoArgs() {
    }

    public GetCurrentUserInfoArgs(boolean returnUserinfo) {
      this.returnUserinfo = returnUserinfo;
      this.issetBitfield[0] = true;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 1:
            if (field.type == TType.BOOL) {
              this.returnUserinfo = iprot.readBool();
              // Sets the flag only when field 1 arrives as a BOOL; otherwise returnUserinfo stays
              // false and the flag stays off.
              this.issetBitfield[0] = true;
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getCurrentUserInfo_args");
      oprot.writeStructBegin(struct);
      // Written unconditionally, the same way RegisterUserListenerArgs writes its bool.
      oprot.writeFieldBegin(RETURN_USERINFO_FIELD_DESC);
      oprot.writeBool(this.returnUserinfo);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Carries the UserInfo return value as field 0, with the same null-means-absent rule as the
   * other result structs.
   */
  public final static class GetCurrentUserInfoResult implements Serializable {
    public UserInfo success;
    private final static TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);

    public GetCurrentUserInfoResult() {
    }

    public GetCurrentUserInfoResult(UserInfo success) {
      this.success = success;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 0:
            if (field.type == TType.STRUCT) {
              // A new UserInfo is built and filled from the stream only when field 0 is a struct.
              this.success = new UserInfo();
              success.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getCurrentUserInfo_result");
      oprot.writeStructBegin(struct);
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of getLocalService: one string as field 1.
   */
  public final static class GetLocalServiceArgs implements Serializable {
    public String sid;
    private final static TField SID_FIELD_DESC = new TField("sid", TType.STRING, (short) 1);

    public GetLocalServiceArgs() {
    }

    public GetLocalServiceArgs(String sid) {
      this.sid = sid;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 1:
            if (field.type == TType.STRING) {
              // Each field 1 string that arrives overwrites sid; a non-string field 1 is skipped
              // and sid keeps its value.
              this.sid = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getLocalService_args");
      oprot.writeStructBegin(struct);
      // With a null sid the struct goes out holding only the stop marker.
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
   * Carries the Description returned by getLocalService in field 0.
   */
  public final static class GetLocalServiceResult implements Serializable {
    public Description success;
    private final static TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);

    public GetLocalServiceResult() {
    }

    public GetLocalServiceResult(Description success) {
      this.success = success;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 0:
            if (field.type == TType.STRUCT) {
              // The Description decodes itself from the stream; this loop resumes at the next
              // field header afterwards.
              this.success = new Description();
              success.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getLocalService_result");
      oprot.writeStructBegin(struct);
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Empty argument struct for getDeviceServices, built the same way as GetFullDeviceInfoArgs.
   */
  public final static class GetDeviceServicesArgs implements Serializable {

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getDeviceServices_args");
      oprot.writeStructBegin(struct);
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Carries the DeviceServices returned by getDeviceServices in field 0.
   */
  public final static class GetDeviceServicesResult implements Serializable {
    public DeviceServices success;
    private final static TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);

    public GetDeviceServicesResult() {
    }

    public GetDeviceServicesResult(DeviceServices success) {
      this.success = success;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 0:
            if (field.type == TType.STRUCT) {
              this.success = new DeviceServices();
              success.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getDeviceServices_result");
      oprot.writeStructBegin(struct);
      // A null success leaves an empty struct, which makes the Client throw MISSING_RESULT for
      // this call.
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of exchangeDeviceServices: a DeviceServices struct as field 1 and an explorer id
   * string as field 2.
   */
  public final static class ExchangeDeviceServicesArgs implements Serializable {
    public DeviceServices deviceServices;
    public String explorerId;
    private final static TField DEVICE_SERVICES_FIELD_DESC = new TField("deviceServices", TType.STRUCT, (short) 1);
    private final static TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", TType.STRING, (short) 2);

    public ExchangeDeviceServicesArgs() {
    }

    public ExchangeDeviceServicesArgs(DeviceServices deviceServices, String explorerId) {
      this.deviceServices = deviceServices;
      this.explorerId = explorerId;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 1:
            // Only a STRUCT typed field 1 is decoded; the check keeps a mismatched sender from
            // derailing the stream.
            if (field.type == TType.STRUCT) {
              this.deviceServices = new DeviceServices();
              deviceServices.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 2:
            if (field.type == TType.STRING) {
              this.explorerId = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("exchangeDeviceServices_args");
      oprot.writeStructBegin(struct);
      // Each field is written only when non-null, so either or both may be missing on the
      // receiving side.
      if (this.deviceServices != null) {
        oprot.writeFieldBegin(DEVICE_SERVICES_FIELD_DESC);
        deviceServices.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.explorerId != null) {
        oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
        oprot.writeString(this.explorerId);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Carries the DeviceServices returned by exchangeDeviceServices in field 0.
   */
  public final static class ExchangeDeviceServicesResult implements Serializable {
    public DeviceServices success;
    private final static TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);

    public ExchangeDeviceServicesResult() {
    }

    public ExchangeDeviceServicesResult(DeviceServices success) {
      this.success = success;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 0:
            if (field.type == TType.STRUCT) {
              this.success = new DeviceServices();
              success.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("exchangeDeviceServices_result");
      oprot.writeStructBegin(struct);
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Arguments of getDeviceServicesBySid: a single string in field 1, named sid on the wire.
   */
  public final static class GetDeviceServicesBySidArgs implements Serializable {
    public String sid;
    private final static TField SID_FIELD_DESC = new TField("sid", TType.STRING, (short) 1);

    public GetDeviceServicesBySidArgs() {
    }

    /**
     * The devId value is stored as sid, so both names refer to the same field 1 string.
     */
    public GetDeviceServicesBySidArgs(String devId) {
      this.sid = devId;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 1:
            if (field.type == TType.STRING) {
              this.sid = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getDeviceServicesBySid_args");
      oprot.writeStructBegin(struct);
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
   * Carries the DeviceServices returned by getDeviceServicesBySid in field 0.
   */
  public final static class GetDeviceServicesBySidResult implements Serializable {
    public DeviceServices success;
    private final static TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);

    public GetDeviceServicesBySidResult() {
    }

    public GetDeviceServicesBySidResult(DeviceServices success) {
      this.success = success;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 0:
            if (field.type == TType.STRUCT) {
              this.success = new DeviceServices();
              success.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getDeviceServicesBySid_result");
      oprot.writeStructBegin(struct);
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of remoteServicesFound: a Device in field 1, a list of Description structs in field
   * 2 and an explorer id string in field 3.
   */
  public final static class RemoteServicesFoundArgs implements Serializable {
    public Device remoteDevice;
    public List<Description> serviceDescriptions;
    public String explorerId;
    private final static TField REMOTE_DEVICE_FIELD_DESC = new TField("remoteDevice", TType.STRUCT, (short) 1);
    /**
     * Declared as a LIST field; the element type, STRUCT, is written in the list header itself.
     */
    private final static TField SERVICE_DESCRIPTIONS_FIELD_DESC = new TField("serviceDescriptions", TType.LIST, (short) 2);
    private final static TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", TType.STRING, (short) 3);

    public RemoteServicesFoundArgs() {
    }

    public RemoteServicesFoundArgs(Device remoteDevice, List<Description> desc, String explorerId) {
      this.remoteDevice = remoteDevice;
      this.serviceDescriptions = desc;
      this.explorerId = explorerId;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 1:
            if (field.type == TType.STRUCT) {
              this.remoteDevice = new Device();
              remoteDevice.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 2:
            // An absent field 2 leaves serviceDescriptions null, while a list of size 0 gives an
            // empty ArrayList.
            if (field.type == TType.LIST) {


              {
                // The list header gives the element count, which both sizes the ArrayList and
                // bounds the loop.
                TList _list0 = iprot.readListBegin();
                this.serviceDescriptions = new ArrayList<Description>(_list0.size);

                // Example: a header with size 3 decodes three Description structs one after
                // another, each added in wire order.
                for (int _i1 = 0; _i1 < _list0.size; _i1++) {
                  Description _elem2;
                  _elem2 = new Description();
                  _elem2.read(iprot);
                  this.serviceDescriptions.add(_elem2);
                }
                // Ends the list before the field, matching the order the writer used.
                iprot.readListEnd();
              }


            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 3:
            if (field.type == TType.STRING) {
              this.explorerId = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    /**
     * Field order on the wire is 1, 2, 3, but the reader accepts them in any order since it
     * switches on field id.
     */
    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("remoteServicesFound_args");
      oprot.writeStructBegin(struct);
      if (this.remoteDevice != null) {
        oprot.writeFieldBegin(REMOTE_DEVICE_FIELD_DESC);
        remoteDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.serviceDescriptions != null) {
        oprot.writeFieldBegin(SERVICE_DESCRIPTIONS_FIELD_DESC);


        {
          // The element count comes from size() at write time; three descriptions give a header of
          // STRUCT type and size 3, followed by three structs.
          oprot.writeListBegin(new TList(TType.STRUCT, this.serviceDescriptions.size()));

          for (Description _item1 : this.serviceDescriptions) {
            _item1.write(oprot);
          }
          oprot.writeListEnd();
        }

        oprot.writeFieldEnd();
      }
      if (this.explorerId != null) {
        oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
        oprot.writeString(this.explorerId);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Empty reply struct for remoteServicesFound; the Client decodes it only to reach the end of the
   * message.
   */
  public final static class RemoteServicesFoundResult implements Serializable {

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("remoteServicesFound_result");
      oprot.writeStructBegin(struct);
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of remoteServicesLost, with the same three fields, ids and types as
   * RemoteServicesFoundArgs.
   */
  public final static class RemoteServicesLostArgs implements Serializable {
    public Device remoteDevice;
    public List<Description> serviceDescriptions;
    public String explorerId;
    private final static TField REMOTE_DEVICE_FIELD_DESC = new TField("remoteDevice", TType.STRUCT, (short) 1);
    private final static TField SERVICE_DESCRIPTIONS_FIELD_DESC = new TField("serviceDescriptions", TType.LIST, (short) 2);
    private final static TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", TType.STRING, (short) 3);

    public RemoteServicesLostArgs() {
    }

    public RemoteServicesLostArgs(Device remoteDevice, List<Description> desc, String explorerId) {
      this.remoteDevice = remoteDevice;
      this.serviceDescriptions = desc;
      this.explorerId = explorerId;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          // Case bodies are wrapped in blocks, which changes only the scope of local names and not
          // decoding.
          case 1: {
            if (field.type == TType.STRUCT) {
              this.remoteDevice = new Device();
              remoteDevice.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          }

          case 2: {
            if (field.type == TType.LIST) {


              {
                // Same list decoding as in remoteServicesFound: the header count sizes the
                // ArrayList and drives the loop.
                TList _list3 = iprot.readListBegin();
                this.serviceDescriptions = new ArrayList<Description>(_list3.size);

                for (int _i4 = 0; _i4 < _list3.size; _i4++) {
                  Description _elem5;
                  _elem5 = new Description();
                  _elem5.read(iprot);
                  this.serviceDescriptions.add(_elem5);
                }
                iprot.readListEnd();
              }


            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          }

          case 3:
            if (field.type == TType.STRING) {
              this.explorerId = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;

          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    /**
     * Writes only non-null fields, framing the description list with a STRUCT element header and
     * its current size.
     */
    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("remoteServicesLost_args");
      oprot.writeStructBegin(struct);
      if (this.remoteDevice != null) {
        oprot.writeFieldBegin(REMOTE_DEVICE_FIELD_DESC);
        remoteDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.serviceDescriptions != null) {
        oprot.writeFieldBegin(SERVICE_DESCRIPTIONS_FIELD_DESC);


        {
          // A list with zero elements still writes its header with size 0, and the reader then
          // builds an empty list.
          oprot.writeListBegin(new TList(TType.STRUCT, this.serviceDescriptions.size()));

          for (Description _item6 : this.serviceDescriptions) {
            _item6.write(oprot);
          }
          oprot.writeListEnd();
        }


        oprot.writeFieldEnd();
      }
      if (this.explorerId != null) {
        oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
        oprot.writeString(this.explorerId);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Empty reply struct for remoteServicesLost.
   */
  public final static class RemoteServicesLostResult implements Serializable {

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("remoteServicesLost_result");
      oprot.writeStructBegin(struct);
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of getDataExporterFor: one string in field 1.
   */
  public final static class GetDataExporterForArgs implements Serializable {
    public String dataProvider;
    private final static TField DATA_PROVIDER_FIELD_DESC = new TField("dataProvider", TType.STRING, (short) 1);

    public GetDataExporterForArgs() {
    }

    public GetDataExporterForArgs(String dataProvider) {
      this.dataProvider = dataProvider;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 1:
            if (field.type == TType.STRING) {
              // A non-string field 1 is skipped, leaving dataProvider null for the implementation.
              this.dataProvider = iprot.readString();
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getDataExporterFor_args");
      oprot.writeStructBegin(struct);
      if (this.dataProvider != null) {
        oprot.writeFieldBegin(DATA_PROVIDER_FIELD_DESC);
        oprot.writeString(this.dataProvider);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Carries the DeviceCallback returned by getDataExporterFor in field 0.
   */
  public final static class GetDataExporterForResult implements Serializable {
    public DeviceCallback success;
    private final static TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);

    public GetDataExporterForResult() {
    }

    public GetDataExporterForResult(DeviceCallback success) {
      this.success = success;
    }

    public void read(TProtocol iprot) throws TException {
      TField field;
      iprot.readStructBegin();
      while (true) {
        field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        short id = field.id;
        switch (id) {
          case 0:
            if (field.type == TType.STRUCT) {
              // A fresh DeviceCallback receives the decoded fields; this is the object the Client
              // returns to its caller.
              this.success = new DeviceCallback();
              success.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      TStruct struct = new TStruct("getDataExporterFor_result");
      oprot.writeStructBegin(struct);
      // When no callback was produced, field 0 is left out and the Client throws MISSING_RESULT.
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
