/*
 * Implements the activity provider service over Apache Thrift. A Client writes calls onto an
 * output protocol and reads replies from an input protocol. A Processor reads each call on the
 * server side, dispatches it to an Iface implementation, and writes back a reply with the same
 * sequence id. Each method has its own args and result structs that carry its wire fields.
 * getCurrentActivities is sent without the client waiting for a reply, and the processor writes
 * none for it. Every struct reads fields by id until a STOP field and skips unknown ids or
 * mismatched types.
 */
package com.amazon.whisperlink.service.activity;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;

import java.io.Serializable;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Holds no state of its own; it only groups the client, processor, interface and wire structs of
 * this service.
 */
public class ActivityProvider
{
  /**
   * Blocking client. Each method writes one request and, except getCurrentActivities, reads
   * exactly one reply before returning. Calls on one instance must not overlap, because every
   * reply is matched against the single seqid_ counter.
   */
  public static class Client extends TServiceClient implements ActivityProvider.Iface {
    protected TProtocol iprot_;
    protected TProtocol oprot_;
    /**
     * Sequence id of the most recent request. It starts at 0 and is incremented before each send,
     * so the first call uses 1; replies are compared against it.
     */
    protected int seqid_;

    /**
     * Keeps its own references to both protocols as well as passing them to TServiceClient,
     * because the call methods use iprot_ and oprot_ directly.
     */
    public Client(TProtocol iprot, TProtocol oprot)
    {
      super(iprot, oprot);
      this.iprot_ = iprot;
      this.oprot_ = oprot;
    }

    public TProtocol getInputProtocol()
    {
      return this.iprot_;
    }

    public TProtocol getOutputProtocol()
    {
      return this.oprot_;
    }

    /**
     * Writes and flushes the request, then returns without reading anything back. Server errors or
     * sequence mismatches for this call therefore never surface here.
     */
    public void getCurrentActivities(DeviceCallback callback)
      throws TException
    {
      TProtocol protocol = this.oprot_;
      String name = "getCurrentActivities";
      // Message type 1 is Thrift's CALL, used here even though no REPLY is awaited.
      byte type = (byte)1;
      // Increments the shared counter just as ++seqid_ does in the other methods, so the ids of
      // later calls keep advancing in step.
      int seqid = 1 + this.seqid_;
      this.seqid_ = seqid;
      TMessage message = new TMessage(name, type, seqid);
      protocol.writeMessageBegin(message);
      getCurrentActivities_args args = new getCurrentActivities_args(callback);
      args.write(this.oprot_);
      this.oprot_.writeMessageEnd();
      // The flush pushes the buffered request to the peer; without it the bytes could stay in the
      // transport buffer.
      this.oprot_.getTransport().flush();
    }

    /**
     * Full round trip: write a CALL, flush, then block on the next message from iprot_. The
     * outcome is either the decoded subscription or a thrown TApplicationException.
     */
    public ActivityProviderSubscription subscribeToChanges(DeviceCallback subscriber)
      throws TException
    {
      this.oprot_.writeMessageBegin(new TMessage("subscribeToChanges", (byte)1, ++this.seqid_));
      subscribeToChanges_args args = new subscribeToChanges_args(subscriber);
      args.write(this.oprot_);
      this.oprot_.writeMessageEnd();
      this.oprot_.getTransport().flush();
      TMessage message = this.iprot_.readMessageBegin();
      // Type 3 is EXCEPTION: the server's TApplicationException is decoded from the body and
      // rethrown to the caller.
      if (message.type == 3)
      {
        TApplicationException exception = TApplicationException.read(this.iprot_);
        // The message end is consumed before throwing, so the input protocol is left at the start
        // of the next message.
        this.iprot_.readMessageEnd();
        throw exception;
      }
      // Example: after two earlier calls seqid_ is 3 here. A reply stamped 2 answers an older
      // request and is rejected with code 4 (BAD_SEQUENCE_ID).
      if (message.seqid != this.seqid_)
        throw new TApplicationException(4, "subscribeToChanges failed: out of sequence response");
      subscribeToChanges_result result = new subscribeToChanges_result();
      result.read(this.iprot_);
      this.iprot_.readMessageEnd();
      // success stays null when the reply lacked field 0 or sent it with another type. That case
      // becomes code 5 (MISSING_RESULT) rather than a null return.
      if (result.success != null)
        return result.success;
      throw new TApplicationException(5, "subscribeToChanges failed: unknown result");
    }

    /**
     * Same round trip and error handling as subscribeToChanges, keyed by a subscription id string.
     * The returned subscription is whatever the server put in field 0.
     */
    public ActivityProviderSubscription renewSubscription(String subscriptionId)
      throws TException
    {
      this.oprot_.writeMessageBegin(new TMessage("renewSubscription", (byte)1, ++this.seqid_));
      renewSubscription_args args = new renewSubscription_args(subscriptionId);
      args.write(this.oprot_);
      this.oprot_.writeMessageEnd();
      this.oprot_.getTransport().flush();
      TMessage message = this.iprot_.readMessageBegin();
      if (message.type == 3)
      {
        TApplicationException exception = TApplicationException.read(this.iprot_);
        this.iprot_.readMessageEnd();
        throw exception;
      }
      if (message.seqid != this.seqid_)
        throw new TApplicationException(4, "renewSubscription failed: out of sequence response");
      renewSubscription_result result = new renewSubscription_result();
      result.read(this.iprot_);
      this.iprot_.readMessageEnd();
      if (result.success != null)
        return result.success;
      throw new TApplicationException(5, "renewSubscription failed: unknown result");
    }

    /**
     * Void round trip. It still waits for the REPLY, so server exceptions and sequence mismatches
     * are reported, but there is no success field to check.
     */
    public void cancelSubscription(String subscriptionId)
      throws TException
    {
      this.oprot_.writeMessageBegin(new TMessage("cancelSubscription", (byte)1, ++this.seqid_));
      cancelSubscription_args args = new cancelSubscription_args(subscriptionId);
      args.write(this.oprot_);
      this.oprot_.writeMessageEnd();
      this.oprot_.getTransport().flush();
      TMessage message = this.iprot_.readMessageBegin();
      if (message.type == 3)
      {
        TApplicationException exception = TApplicationException.read(this.iprot_);
        this.iprot_.readMessageEnd();
        throw exception;
      }
      if (message.seqid != this.seqid_)
        throw new TApplicationException(4, "cancelSubscription failed: out of sequence response");
      // Reading the empty result still consumes any fields the server sent, which keeps the input
      // stream aligned for the next call.
      cancelSubscription_result result = new cancelSubscription_result();
      result.read(this.iprot_);
      this.iprot_.readMessageEnd();
    }

    /**
     * Any null argument is left out of the request by the args writer. The reply's field 0 is an
     * i32 that is decoded into an ActivityResultCode.
     */
    public ActivityResultCode changeActivityAccessLevel(Device requester, BasicActivityKey key, ActivityPermission newAccessLevel)
      throws TException
    {
      this.oprot_.writeMessageBegin(new TMessage("changeActivityAccessLevel", (byte)1, ++this.seqid_));
      changeActivityAccessLevel_args args = new changeActivityAccessLevel_args(requester, key, newAccessLevel);
      args.write(this.oprot_);
      this.oprot_.writeMessageEnd();
      this.oprot_.getTransport().flush();
      TMessage message = this.iprot_.readMessageBegin();
      if (message.type == 3)
      {
        TApplicationException exception = TApplicationException.read(this.iprot_);
        this.iprot_.readMessageEnd();
        throw exception;
      }
      if (message.seqid != this.seqid_)
        throw new TApplicationException(4, "changeActivityAccessLevel failed: out of sequence response");
      changeActivityAccessLevel_result result = new changeActivityAccessLevel_result();
      result.read(this.iprot_);
      this.iprot_.readMessageEnd();
      if (result.success != null)
        return result.success;
      throw new TApplicationException(5, "changeActivityAccessLevel failed: unknown result");
    }

    /**
     * Builds clients for Thrift code that takes a factory. The single-protocol overload uses the
     * same protocol for both reading and writing.
     */
    public static class Factory
      implements TServiceClientFactory<ActivityProvider.Client>
    {
      public ActivityProvider.Client getClient(TProtocol prot)
      {
        return new ActivityProvider.Client(prot, prot);
      }

      public ActivityProvider.Client getClient(TProtocol iprot, TProtocol oprot)
      {
        return new ActivityProvider.Client(iprot, oprot);
      }
    }
  }

  /**
   * Server side. Each process call handles one message, dispatches it by name to iface_, and
   * writes any reply under the request's seqid.
   */
  public static class Processor<I extends ActivityProvider.Iface> 
    implements TProcessor
  {
    private ActivityProvider.Iface iface_;

    public Processor(ActivityProvider.Iface iface)
    {
      this.iface_ = iface;
    }

    public boolean process(TProtocol iprot, TProtocol oprot)
      throws TException
    {
      // Passing null makes the three-argument overload read the message header itself.
      return process(iprot, oprot, null);
    }

    /**
     * A non-null msg means the caller has already read the header, so only the body remains on
     * iprot.
     */
    public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg)
      throws TException
    {
      if (msg == null)
        msg = iprot.readMessageBegin();
      // Captured before the try so the error reply in the catch block can echo the request's id.
      int seqid = msg.seqid;
      try
      {
        if (msg.name.equals("getCurrentActivities"))
        {
          getCurrentActivities_args args = new getCurrentActivities_args();
          args.read(iprot);
          iprot.readMessageEnd();
          // No result struct or reply is written for this method, which matches the client never
          // reading one.
          this.iface_.getCurrentActivities(args.callback);
        }
        else if (msg.name.equals("subscribeToChanges"))
        {
          subscribeToChanges_args args = new subscribeToChanges_args();
          args.read(iprot);
          iprot.readMessageEnd();
          subscribeToChanges_result result = new subscribeToChanges_result();
          result.success = this.iface_.subscribeToChanges(args.subscriber);
          // Type 2 is REPLY. Echoing the request's seqid is what lets the client's sequence check
          // pass.
          oprot.writeMessageBegin(new TMessage("subscribeToChanges", (byte)2, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
        }
        else if (msg.name.equals("renewSubscription"))
        {
          renewSubscription_args args = new renewSubscription_args();
          args.read(iprot);
          iprot.readMessageEnd();
          renewSubscription_result result = new renewSubscription_result();
          result.success = this.iface_.renewSubscription(args.subscriptionId);
          oprot.writeMessageBegin(new TMessage("renewSubscription", (byte)2, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
        }
        else if (msg.name.equals("cancelSubscription"))
        {
          cancelSubscription_args args = new cancelSubscription_args();
          args.read(iprot);
          iprot.readMessageEnd();
          cancelSubscription_result result = new cancelSubscription_result();
          // The call has no return value. The reply carries an empty cancelSubscription_result
          // once the call returns normally, which unblocks the waiting client.
          this.iface_.cancelSubscription(args.subscriptionId);
          oprot.writeMessageBegin(new TMessage("cancelSubscription", (byte)2, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
        }
        else if (msg.name.equals("changeActivityAccessLevel"))
        {
          changeActivityAccessLevel_args args = new changeActivityAccessLevel_args();
          args.read(iprot);
          iprot.readMessageEnd();
          changeActivityAccessLevel_result result = new changeActivityAccessLevel_result();
          result.success = this.iface_.changeActivityAccessLevel(args.requester, args.key, args.newAccessLevel);
          oprot.writeMessageBegin(new TMessage("changeActivityAccessLevel", (byte)2, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
        }
        else
        {
          // Unknown name: the body is skipped as a struct (type 12) so the stream stays aligned.
          // An EXCEPTION with code 1 (UNKNOWN_METHOD) is then sent back under the request's name
          // and seqid.
          TProtocolUtil.skip(iprot, (byte)12);
          iprot.readMessageEnd();
          TApplicationException exception = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
          oprot.writeMessageBegin(new TMessage(msg.name, (byte)3, msg.seqid));
          exception.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
        }
        // true means a message was consumed and answered as needed, including the unknown-method
        // case.
        return true;
      }
      catch (TProtocolException protocolException)
      {
        // Malformed input: replies with code 7 (PROTOCOL_ERROR) carrying the parse message, then
        // returns false. Only TProtocolException is caught; other exceptions from iface_ or the
        // transport propagate with no reply written.
        iprot.readMessageEnd();
        TApplicationException exception = new TApplicationException(7, protocolException.getMessage());
        oprot.writeMessageBegin(new TMessage(msg.name, (byte)3, seqid));
        exception.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
        return false;
      }
    }
  }

  /**
   * Contract that the Processor calls into. Client implements it too, so code written against
   * Iface can be given either a local implementation or a remote client.
   */
  public static abstract interface Iface
  {
    public abstract void getCurrentActivities(DeviceCallback callback)
      throws TException;

    public abstract ActivityProviderSubscription subscribeToChanges(DeviceCallback subscriber)
      throws TException;

    public abstract ActivityProviderSubscription renewSubscription(String subscriptionId)
      throws TException;

    public abstract void cancelSubscription(String subscriptionId)
      throws TException;

    public abstract ActivityResultCode changeActivityAccessLevel(Device requester, BasicActivityKey key, ActivityPermission newAccessLevel)
      throws TException;
  }

  /**
   * Request body for changeActivityAccessLevel. Each member is null until it is set by the
   * constructor or read from the wire.
   */
  public static final class changeActivityAccessLevel_args
    implements Serializable
  {
    /**
     * Each descriptor pairs a wire name, a Thrift type code (12 struct, 8 i32) and the field id
     * that read() switches on. The peer must agree on ids and types, not on names.
     */
    private static final TField REQUESTER_FIELD_DESC = new TField("requester", (byte)12, (short)1);
    private static final TField KEY_FIELD_DESC = new TField("key", (byte)12, (short)2);
    private static final TField NEW_ACCESS_LEVEL_FIELD_DESC = new TField("newAccessLevel", (byte)8, (short)3);
    public Device requester;
    public BasicActivityKey key;
    public ActivityPermission newAccessLevel;

    public changeActivityAccessLevel_args()
    {
    }

    public changeActivityAccessLevel_args(Device requester, BasicActivityKey key, ActivityPermission newAccessLevel)
    {
      this.requester = requester;
      this.key = key;
      this.newAccessLevel = newAccessLevel;
    }

    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        // Type 0 is STOP, which marks the end of the struct's fields.
        if (field.type == 0)
          break;
        // Fields may arrive in any order, and the order of the cases here has no effect.
        switch (field.id)
        {
        case 2:
          if (field.type == 12)
          {
            // A fresh instance is created before decoding, so a reused args object never mixes
            // values from an earlier read.
            this.key = new BasicActivityKey();
            this.key.read(iprot);
          }
          else
          {
            // A known id with the wrong type is skipped rather than treated as an error, so the
            // member keeps its previous value, which is null on a fresh object.
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 1:
          if (field.type == 12)
          {
            this.requester = new Device();
            this.requester.read(iprot);
          }
          else
          {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3:
          if (field.type == 8)
          {
            int value = iprot.readI32();
            // The enum travels as its i32 value, and findByValue maps that value back to a
            // constant.
            this.newAccessLevel = ActivityPermission.findByValue(value);
          }
          else
          {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          // Unknown ids are skipped, so a peer may send extra fields without breaking this reader.
          TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("changeActivityAccessLevel_args"));
      // A null member is omitted entirely, and the reader then leaves its own copy unset.
      if (this.requester != null)
      {
        oprot.writeFieldBegin(REQUESTER_FIELD_DESC);
        this.requester.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.key != null)
      {
        oprot.writeFieldBegin(KEY_FIELD_DESC);
        this.key.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.newAccessLevel != null)
      {
        oprot.writeFieldBegin(NEW_ACCESS_LEVEL_FIELD_DESC);
        // Only the enum's integer value goes on the wire.
        oprot.writeI32(this.newAccessLevel.getValue());
        oprot.writeFieldEnd();
      }
      // The STOP field ends the reader's loop on the other side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Reply body for changeActivityAccessLevel, with the return value in field 0. The Processor sets
   * success and the Client treats null as a missing result.
   */
  public static final class changeActivityAccessLevel_result
    implements Serializable
  {
    /**
     * Field id 0 is the slot that holds a method's return value in reply structs.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte)8, (short)0);
    public ActivityResultCode success;

    public changeActivityAccessLevel_result()
    {
    }

    public changeActivityAccessLevel_result(ActivityResultCode success)
    {
      this.success = success;
    }

    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        if (field.type == 0)
          break;
        switch (field.id)
        {
        case 0:
          if (field.type == 8)
          {
            int value = iprot.readI32();
            // If the field is absent, success stays null, which the client reports as
            // MISSING_RESULT.
            this.success = ActivityResultCode.findByValue(value);
          }
          else
          {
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

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("changeActivityAccessLevel_result"));
      // Writing with success null sends an empty struct, which the client then rejects.
      if (this.success != null)
      {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        oprot.writeI32(this.success.getValue());
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Has no fields. write sends an empty struct, and read skips whatever fields arrive, which only
   * consumes the reply body.
   */
  public static final class cancelSubscription_result
    implements Serializable
  {
    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        if (field.type == 0)
          break;
        // Every field is skipped regardless of id, since this struct holds nothing.
        TProtocolUtil.skip(iprot, field.type);
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("cancelSubscription_result"));
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for cancelSubscription: the subscription id is field 1, a string (type 11).
   */
  public static final class cancelSubscription_args
    implements Serializable
  {
    private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte)11, (short)1);
    public String subscriptionId;

    public cancelSubscription_args()
    {
    }

    public cancelSubscription_args(String subscriptionId)
    {
      this.subscriptionId = subscriptionId;
    }

    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        if (field.type == 0)
          break;
        switch (field.id)
        {
        case 1:
          // A string arriving under another type is skipped, and subscriptionId keeps its previous
          // value, which is null on a fresh object.
          if (field.type == 11)
            this.subscriptionId = iprot.readString();
          else
            TProtocolUtil.skip(iprot, field.type);
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("cancelSubscription_args"));
      // A null id is omitted, and the server then receives the call with subscriptionId unset.
      if (this.subscriptionId != null)
      {
        oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
        oprot.writeString(this.subscriptionId);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Reply body for renewSubscription. success is a nested struct in field 0 and stays null if the
   * field is absent.
   */
  public static final class renewSubscription_result
    implements Serializable
  {
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte)12, (short)0);
    public ActivityProviderSubscription success;

    public renewSubscription_result()
    {
    }

    public renewSubscription_result(ActivityProviderSubscription success)
    {
      this.success = success;
    }

    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        if (field.type == 0)
          break;
        switch (field.id)
        {
        case 0:
          if (field.type == 12)
          {
            // A fresh subscription object is decoded on each read, so earlier replies never leak
            // into this one.
            this.success = new ActivityProviderSubscription();
            this.success.read(iprot);
          }
          else
          {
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

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("renewSubscription_result"));
      if (this.success != null)
      {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        this.success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for renewSubscription; its field layout matches cancelSubscription_args, with the
   * id as field 1 of type 11.
   */
  public static final class renewSubscription_args
    implements Serializable
  {
    private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte)11, (short)1);
    public String subscriptionId;

    public renewSubscription_args()
    {
    }

    public renewSubscription_args(String subscriptionId)
    {
      this.subscriptionId = subscriptionId;
    }

    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        if (field.type == 0)
          break;
        switch (field.id)
        {
        case 1:
          // A mismatched type is skipped, and the id keeps its previous value, which is null on a
          // fresh object.
          if (field.type == 11)
            this.subscriptionId = iprot.readString();
          else
            TProtocolUtil.skip(iprot, field.type);
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("renewSubscription_args"));
      if (this.subscriptionId != null)
      {
        oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
        oprot.writeString(this.subscriptionId);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Reply body for subscribeToChanges, built the same way as renewSubscription_result. A missing
   * field 0 leaves success null.
   */
  public static final class subscribeToChanges_result
    implements Serializable
  {
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte)12, (short)0);
    public ActivityProviderSubscription success;

    public subscribeToChanges_result()
    {
    }

    public subscribeToChanges_result(ActivityProviderSubscription success)
    {
      this.success = success;
    }

    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        if (field.type == 0)
          break;
        switch (field.id)
        {
        case 0:
          if (field.type == 12)
          {
            // The nested struct reads its own fields up to its own STOP before this loop
            // continues.
            this.success = new ActivityProviderSubscription();
            this.success.read(iprot);
          }
          else
          {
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

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("subscribeToChanges_result"));
      if (this.success != null)
      {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        this.success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for subscribeToChanges: the subscriber callback is a struct in field 1.
   */
  public static final class subscribeToChanges_args
    implements Serializable
  {
    private static final TField SUBSCRIBER_FIELD_DESC = new TField("subscriber", (byte)12, (short)1);
    public DeviceCallback subscriber;

    public subscribeToChanges_args()
    {
    }

    public subscribeToChanges_args(DeviceCallback subscriber)
    {
      this.subscriber = subscriber;
    }

    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        if (field.type == 0)
          break;
        switch (field.id)
        {
        case 1:
          if (field.type == 12)
          {
            // A new DeviceCallback decodes itself from the stream, so its fields are whatever the
            // peer sent.
            this.subscriber = new DeviceCallback();
            this.subscriber.read(iprot);
          }
          else
          {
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

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("subscribeToChanges_args"));
      // A null subscriber is not written, and the receiving side sees the field as absent.
      if (this.subscriber != null)
      {
        oprot.writeFieldBegin(SUBSCRIBER_FIELD_DESC);
        this.subscriber.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for getCurrentActivities: a callback struct in field 1. It is the only payload of
   * that call, since no reply struct exists for it.
   */
  public static final class getCurrentActivities_args
    implements Serializable
  {
    private static final TField CALLBACK_FIELD_DESC = new TField("callback", (byte)12, (short)1);
    public DeviceCallback callback;

    public getCurrentActivities_args()
    {
    }

    public getCurrentActivities_args(DeviceCallback callback)
    {
      this.callback = callback;
    }

    public void read(TProtocol iprot)
      throws TException
    {
      iprot.readStructBegin();
      while (true)
      {
        TField field = iprot.readFieldBegin();
        if (field.type == 0)
          break;
        switch (field.id)
        {
        case 1:
          if (field.type == 12)
          {
            // Decoding allocates a new callback, so the Processor hands iface_ an object built
            // purely from the wire data.
            this.callback = new DeviceCallback();
            this.callback.read(iprot);
          }
          else
          {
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

    public void write(TProtocol oprot)
      throws TException
    {
      oprot.writeStructBegin(new TStruct("getCurrentActivities_args"));
      // As in the other writers, a null callback is sent as an empty struct.
      if (this.callback != null)
      {
        oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
        this.callback.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
