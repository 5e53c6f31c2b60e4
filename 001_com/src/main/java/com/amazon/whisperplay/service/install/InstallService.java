/*
 * Defines a two-call install RPC over Thrift: looking up an installed package's version, and
 * installing by product id. InstallClient serializes a call's Args struct inside a CALL message
 * and flushes it. It then reads the next message as the reply, unpacks the matching Result struct,
 * and rethrows any InstallException the server sent. InstallProcessor does the reverse on the
 * server: it dispatches on the message name, reads the Args, invokes the Iface implementation, and
 * writes either a Result inside a REPLY or a TApplicationException inside an EXCEPTION message.
 * Both sides must agree on the method names and on the field ids in the Args and Result structs.
 */
package com.amazon.whisperplay.service.install;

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

public class InstallService {

    /**
     * Implemented by InstallClient for callers, and by the server-side object handed to
     * InstallProcessor. An InstallException thrown by the server implementation travels to the
     * client as data; other failures reach it only as a generic TApplicationException.
     */
    public interface Iface {

        public String getInstalledPackageVersion(String packageId) throws InstallException, TException;

        public void installByProductId(String productId) throws InstallException, TException;

    }

    public static class InstallClient extends TServiceClient implements Iface {

        /**
         * The single-argument form uses one protocol for both directions.
         */
        public static class InstallClientFactory implements TServiceClientFactory<InstallClient> {
            @Override
            public InstallClient getClient(TProtocol prot) {
                return new InstallClient(prot, prot);
            }

            @Override
            public InstallClient getClient(TProtocol iprot, TProtocol oprot) {
                return new InstallClient(iprot, oprot);
            }
        }

        public InstallClient(TProtocol iprot, TProtocol oprot)
        {
            super(iprot, oprot);
            // Kept in this class's own fields because the call methods below read and write
            // through iprot_ and oprot_ directly.
            iprot_ = iprot;
            oprot_ = oprot;
        }

        protected TProtocol iprot_;
        protected TProtocol oprot_;

        /**
         * Incremented before each call, so the first request carries 1, and each reply must echo
         * the same id. Each call reads the very next message as its reply, so calls on one client
         * must not overlap.
         */
        protected int seqId_;

        // Input protocol
        @Override
        public TProtocol getInputProtocol()
        {
            return this.iprot_;
        }

        // Output protocol
        @Override
        public TProtocol getOutputProtocol()
        {
            return this.oprot_;
        }

        @Override
        public String getInstalledPackageVersion(String packageId) throws InstallException, TException
      {
        // The request is written and flushed completely before anything is read, since the server
        // cannot reply until it has the whole message.
        oprot_.writeMessageBegin(new TMessage("getInstalledPackageVersion", TMessageType.CALL, ++seqId_));
        GetInstalledPackageVersionArgs args = new GetInstalledPackageVersionArgs(packageId);
        args.write(oprot_);
        oprot_.writeMessageEnd();
        oprot_.getTransport().flush();

        TMessage msg = iprot_.readMessageBegin();
        // A server failure other than InstallException arrives as an EXCEPTION message whose body
        // is a TApplicationException; it is read and thrown as is, before the sequence id is
        // checked.
        if (msg.type == TMessageType.EXCEPTION) {
          TApplicationException x = TApplicationException.read(iprot_);
          iprot_.readMessageEnd();
          throw x;
        }
        // A mismatched id means the reply belongs to some other request; the method throws without
        // reading the reply body.
        if (msg.seqid != seqId_) {
          throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getInstalledPackageVersion failed: out of sequence response");
        }
        GetInstalledPackageVersionResult result = new GetInstalledPackageVersionResult();
        result.read(iprot_);
        iprot_.readMessageEnd();
        // success is checked before ie. A null success with no ie ends in MISSING_RESULT, which is
        // also what the caller sees when the server's implementation returned null, because the
        // Result writer then emits no field.
        if (result.success != null) {
          return result.success;
        }
        if (result.ie != null) {
          throw result.ie;
        }
        throw new TApplicationException(TApplicationException.MISSING_RESULT, "getInstalledPackageVersion failed: unknown result");
      }

        @Override
        public void installByProductId(String productId) throws InstallException, TException
      {
        oprot_.writeMessageBegin(new TMessage("installByProductId", TMessageType.CALL, ++seqId_));
        InstallByProductIdArgs args = new InstallByProductIdArgs(productId);
        args.write(oprot_);
        oprot_.writeMessageEnd();
        oprot_.getTransport().flush();

        TMessage msg = iprot_.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION) {
          TApplicationException x = TApplicationException.read(iprot_);
          iprot_.readMessageEnd();
          throw x;
        }
        if (msg.seqid != seqId_) {
          throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "installByProductId failed: out of sequence response");
        }
        InstallByProductIdResult result = new InstallByProductIdResult();
        result.read(iprot_);
        iprot_.readMessageEnd();
        // A void call has no success value, so an absent ie is the only sign of success, and an
        // empty Result struct returns normally.
        if (result.ie != null) {
          throw result.ie;
        }
        return;
      }

    }

    public static class InstallProcessor<I extends Iface> implements TProcessor {

        /**
         * Every call is delegated to this object; the processor keeps no other state, so one
         * instance can handle message after message.
         */
        private Iface iface_;

        public InstallProcessor(Iface iface)
        {
            iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException
      {
        // The header is read first to learn the method name and the sequence id. Every reply,
        // including error replies, echoes msg.seqid so that the client's sequence check passes.
        TMessage msg = iprot.readMessageBegin();
        try {
          if (msg.name.equals("getInstalledPackageVersion")) {
            GetInstalledPackageVersionArgs args = new GetInstalledPackageVersionArgs();
            args.read(iprot);
            iprot.readMessageEnd();
            GetInstalledPackageVersionResult result = new GetInstalledPackageVersionResult();
            try {
              // An InstallException is a declared outcome: it is stored in the Result and sent as
              // a normal REPLY. Any other Throwable instead produces an INTERNAL_ERROR EXCEPTION
              // message, and process returns false.
              result.success = iface_.getInstalledPackageVersion(args.packageId);
            } catch (InstallException ie) {
              result.ie = ie;
            } catch (Throwable th) {
              TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing getInstalledPackageVersion");
              oprot.writeMessageBegin(new TMessage("getInstalledPackageVersion", TMessageType.EXCEPTION, msg.seqid));
              x.write(oprot);
              oprot.writeMessageEnd();
              oprot.getTransport().flush();
              // Returning false reports that the exchange ended in error; the args and message end
              // were already consumed, so the input is positioned after this message.
              return false;
            }
            oprot.writeMessageBegin(new TMessage("getInstalledPackageVersion", TMessageType.REPLY, msg.seqid));
            result.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
          }
          else if (msg.name.equals("installByProductId")) {
            InstallByProductIdArgs args = new InstallByProductIdArgs();
            args.read(iprot);
            iprot.readMessageEnd();
            InstallByProductIdResult result = new InstallByProductIdResult();
            try {
              iface_.installByProductId(args.productId);
            } catch (InstallException ie) {
              result.ie = ie;
            } catch (Throwable th) {
              TApplicationException x = new TApplicationException(TApplicationException.INTERNAL_ERROR, "Internal error processing installByProductId");
              oprot.writeMessageBegin(new TMessage("installByProductId", TMessageType.EXCEPTION, msg.seqid));
              x.write(oprot);
              oprot.writeMessageEnd();
              oprot.getTransport().flush();
              return false;
            }
            oprot.writeMessageBegin(new TMessage("installByProductId", TMessageType.REPLY, msg.seqid));
            result.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
          }
          else {
            // For an unknown name, the argument struct is still skipped and the message end read,
            // so the input stays aligned on the next message. The client gets UNKNOWN_METHOD, and
            // process returns true, unlike the other error paths.
            TProtocolUtil.skip(iprot, TType.STRUCT);
            iprot.readMessageEnd();
            TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '"+msg.name+"'");
            oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
          }
        } catch (TProtocolException e) {
          // A malformed message is answered with PROTOCOL_ERROR carrying the parser's message
          // text, and process returns false.
          iprot.readMessageEnd();
          TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
          oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return false;
        }
        return true;
      }

    }


    /**
     * Body of a getInstalledPackageVersion CALL, with packageId as field 1. A null packageId is
     * sent as no field at all, so the server's read leaves it null.
     */
    public static final class GetInstalledPackageVersionArgs implements Serializable {

        private static final TField PACKAGE_ID_FIELD_DESC = new TField("packageId", TType.STRING, (short)1);

        public String packageId;

        public GetInstalledPackageVersionArgs() {
        }

        public GetInstalledPackageVersionArgs(
          String packageId)
        {
            this();
            this.packageId = packageId;
        }

        public void read(TProtocol iprot) throws TException {
            TField field;
            iprot.readStructBegin();
            // Same tolerant loop as InstallException.read: unknown ids and type mismatches are
            // skipped, so an unset packageId stays null.
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP) { 
                    break;
                }
                switch (field.id) {
                    case 1: 
                        if (field.type == TType.STRING) {
                            this.packageId = iprot.readString();
                        } else { 
                            TProtocolUtil.skip(iprot, field.type);
                        }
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
            oprot.writeStructBegin(new TStruct("getInstalledPackageVersion_args"));
            if (this.packageId != null) {
                oprot.writeFieldBegin(PACKAGE_ID_FIELD_DESC);
                oprot.writeString(this.packageId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    public static final class GetInstalledPackageVersionResult implements Serializable {
        /**
         * success uses field id 0, the id Thrift result structs give the return value; the
         * declared exception takes id 1.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRING, (short)0);

        public String success;
        private static final TField IE_FIELD_DESC = new TField("ie", TType.STRUCT, (short)1);

        public InstallException ie;

        public GetInstalledPackageVersionResult() {
        }

        public GetInstalledPackageVersionResult(
          String success,
          InstallException ie)
        {
            this();
            this.success = success;
            this.ie = ie;
        }

        public void read(TProtocol iprot) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP) { 
                    break;
                }
                switch (field.id) {
                    case 0: 
                        if (field.type == TType.STRING) {
                            this.success = iprot.readString();
                        } else { 
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 1: 
                        if (field.type == TType.STRUCT) {
                            // A fresh InstallException is built and filled through its own read,
                            // so decoding of the nested struct is delegated rather than repeated
                            // here.
                            this.ie = new InstallException();
                            this.ie.read(iprot);
                        } else { 
                            TProtocolUtil.skip(iprot, field.type);
                        }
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
            oprot.writeStructBegin(new TStruct("getInstalledPackageVersion_result"));

            // At most one field is emitted, and success wins when both are set: a Result holding
            // both a value and an exception reaches the client as a success.
            if (this.success != null) {
              oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
              oprot.writeString(this.success);
              oprot.writeFieldEnd();
            } else if (this.ie != null) {
              oprot.writeFieldBegin(IE_FIELD_DESC);
              this.ie.write(oprot);
              oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Body of an installByProductId CALL, with productId as field 1; as with the other Args, a
     * null productId is omitted and arrives as null.
     */
    public static final class InstallByProductIdArgs implements Serializable {

        private static final TField PRODUCT_ID_FIELD_DESC = new TField("productId", TType.STRING, (short)1);

        public String productId;

        public InstallByProductIdArgs() {
        }

        public InstallByProductIdArgs(
          String productId)
        {
            this();
            this.productId = productId;
        }

        public void read(TProtocol iprot) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP) { 
                    break;
                }
                switch (field.id) {
                    case 1: 
                        if (field.type == TType.STRING) {
                            this.productId = iprot.readString();
                        } else { 
                            TProtocolUtil.skip(iprot, field.type);
                        }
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
            oprot.writeStructBegin(new TStruct("installByProductId_args"));
            if (this.productId != null) {
                oprot.writeFieldBegin(PRODUCT_ID_FIELD_DESC);
                oprot.writeString(this.productId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Result of a void call: it has no success field, only the optional ie at id 1, so an empty
     * struct means the install call returned normally.
     */
    public static final class InstallByProductIdResult implements Serializable {

        private static final TField IE_FIELD_DESC = new TField("ie", TType.STRUCT, (short)1);

        public InstallException ie;

        public InstallByProductIdResult() {
        }

        public InstallByProductIdResult(
          InstallException ie)
        {
            this();
            this.ie = ie;
        }

        public void read(TProtocol iprot) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP) { 
                    break;
                }
                switch (field.id) {
                    case 1: 
                        if (field.type == TType.STRUCT) {
                            this.ie = new InstallException();
                            this.ie.read(iprot);
                        } else { 
                            TProtocolUtil.skip(iprot, field.type);
                        }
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
            oprot.writeStructBegin(new TStruct("installByProductId_result"));

            // ie is written only when the server caught an InstallException; otherwise the struct
            // holds just the stop marker.
            if (this.ie != null) {
              oprot.writeFieldBegin(IE_FIELD_DESC);
              this.ie.write(oprot);
              oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

}
