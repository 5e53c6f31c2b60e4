/*
 * Carries remote file operations over Apache Thrift: a blocking client stub, a server-side
 * processor that dispatches by message name to a FileTransferIface implementation, and one
 * argument struct and one result struct for each of the seven calls. A client call increments its
 * sequence counter, writes a CALL message holding the args struct, flushes, then reads the reply,
 * rejecting an exception reply or a reply whose sequence number differs from the counter. The
 * processor reads the args struct, calls the implementation, and writes a REPLY under the same
 * name and sequence number, wrapping the result struct. open returns an int, and sendChunk,
 * recvChunk and close each take an int session id, with chunks carried as strings. Every struct
 * reads fields until STOP, skipping unknown ones, and writes its fields followed by STOP.
 */
package com.amazon.whisperlink.filetransfer;

import java.io.Serializable;

/**
 * Thrift service for remote file operations: open, chunked send and receive, close, rm, mkdir and rmdir.
 */
public class FileTransfer {

  /**
   * The contract both sides share: FileTransferClient implements it with remote calls, and
   * FileTransferProcessor forwards each decoded request to an implementation of it. Each method
   * may throw TException, which on the client side covers transport failures, exception replies
   * and sequence mismatches.
   */
  public interface FileTransferIface {

    /**
     * On the client, a reply that lacks an i32 field 0 turns into a MISSING_RESULT exception
     * rather than a default 0.
     */
    public int open(String path, FileTransferMode mode) throws org.apache.thrift.TException;

    public void sendChunk(int sessionid, String buff) throws org.apache.thrift.TException;

    /**
     * On the client, a null chunk cannot be returned: a reply without field 0 raises
     * MISSING_RESULT instead.
     */
    public String recvChunk(int sessionid) throws org.apache.thrift.TException;

    public void close(int sessionid) throws org.apache.thrift.TException;

    /**
     * The boolean travels as a BOOL in field 0 of rm_result; false is a normal answer, not a
     * failure.
     */
    public boolean rm(String path) throws org.apache.thrift.TException;

    public void mkdir(String path) throws org.apache.thrift.TException;

    public void rmdir(String path) throws org.apache.thrift.TException;

  }

  /**
   * Blocking client stub: each public call runs send_X and then recv_X on the calling thread, so
   * one request is outstanding at a time, and the seqid check in every recv_X depends on that
   * pairing.
   */
  public static class FileTransferClient extends org.apache.thrift.TServiceClient implements FileTransferIface {
    /**
     * Creates clients for code that builds them through TServiceClientFactory; the single-protocol
     * form uses the same protocol object for reading and writing.
     */
    public static class Factory implements org.apache.thrift.TServiceClientFactory<FileTransferClient> {
      public Factory() {}
      @Override
      public FileTransferClient getClient(org.apache.thrift.protocol.TProtocol prot) {
        return new FileTransferClient(prot, prot);
      }
      @Override
      public FileTransferClient getClient(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot) {
        return new FileTransferClient(iprot, oprot);
      }
    }

    /**
     * Hands the protocols to TServiceClient and also keeps its own references, which every send_
     * and recv_ method below uses directly.
     */
    public FileTransferClient(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot)
    {
      super(iprot, oprot);
      inputProtocol = iprot;
      outputProtocol = oprot;
    }

    protected org.apache.thrift.protocol.TProtocol inputProtocol;
    protected org.apache.thrift.protocol.TProtocol outputProtocol;
    /**
     * Starts at 0 and is incremented before each CALL is written, so the first request goes out
     * with seqid 1. If a send runs without its recv, the next send raises the counter again: after
     * send_open (1) then send_rm (2), the pending open reply with seqid 1 makes recv_rm fail with
     * BAD_SEQUENCE_ID.
     */
    protected int seqId;

    @Override
    public org.apache.thrift.protocol.TProtocol getInputProtocol()
    {
      return inputProtocol;
    }

    @Override
    public org.apache.thrift.protocol.TProtocol getOutputProtocol()
    {
      return outputProtocol;
    }

    @Override
    public int open(String path, FileTransferMode mode) throws org.apache.thrift.TException
    {
      // The request is written and flushed before any read; if send_open throws, no reply is
      // awaited.
      send_open(path, mode);
      return recv_open();
    }

    public void send_open(String path, FileTransferMode mode) throws org.apache.thrift.TException
    {
      // The processor answers with a REPLY or an EXCEPTION and
      // echoes this sequence number.
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("open", org.apache.thrift.protocol.TMessageType.CALL, ++seqId));
      // A null path or mode is not written by OpenArgs.write, so the server sees that field as
      // absent and its copy stays null.
      OpenArgs args = new OpenArgs();
      args.path = path;
      args.mode = mode;
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      // Flushing hands the buffered message to the transport; without it recv_open could wait for
      // a reply to a request the server never received.
      outputProtocol.getTransport().flush();
    }

    public int recv_open() throws org.apache.thrift.TException
    {
      // The header is read first so that an EXCEPTION reply is recognised before anything tries to
      // parse the body as an OpenResult.
      org.apache.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == org.apache.thrift.protocol.TMessageType.EXCEPTION) {
        // The exception body is read and the message ended before throwing, which leaves the input
        // at the next message boundary for later calls.
        org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      // A reply for another call means requests and replies are out of step.
      if (msg.seqid != seqId) {
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "open failed: out of sequence response");
      }
      // Only after both header checks is the body parsed as the open_result struct the processor
      // writes for a REPLY.
      OpenResult result = new OpenResult();
      result.read(inputProtocol);
      inputProtocol.readMessageEnd();
      // success is a primitive int, so isSet is what tells a received 0 apart from an absent
      // field.
      if (result.isSet[0]) {
        return result.success;
      }
      // Reached when the reply struct held no i32 field 0, for example an open_result holding only
      // STOP.
      throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "open failed: unknown result");
    }

    @Override
    public void sendChunk(int sessionid, String buff) throws org.apache.thrift.TException
    {
      send_sendChunk(sessionid, buff);
      recv_sendChunk();
    }

    public void send_sendChunk(int sessionid, String buff) throws org.apache.thrift.TException
    {
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("send_chunk", org.apache.thrift.protocol.TMessageType.CALL, ++seqId));
      // This constructor marks sessionid as set; write emits the id whether or not it is marked,
      // and emits buff only when it is non-null.
      SendChunkArgs args = new SendChunkArgs(sessionid, buff);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
    }

    /**
     * Returning normally tells the caller the server finished sendChunk, because the processor
     * writes this reply only after the implementation returns.
     */
    public void recv_sendChunk() throws org.apache.thrift.TException
    {
      org.apache.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == org.apache.thrift.protocol.TMessageType.EXCEPTION) {
        org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid != seqId) {
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "send_chunk failed: out of sequence response");
      }
      // The result struct has no fields; reading it just consumes the body so the stream stays
      // aligned with the next reply.
      SendChunkResult result = new SendChunkResult();
      result.read(inputProtocol);
      inputProtocol.readMessageEnd();
      return;
    }

    @Override
    public String recvChunk(int sessionid) throws org.apache.thrift.TException
    {
      send_recvChunk(sessionid);
      return recv_recvChunk();
    }

    public void send_recvChunk(int sessionid) throws org.apache.thrift.TException
    {
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("recv_chunk", org.apache.thrift.protocol.TMessageType.CALL, ++seqId));
      // Only the session id travels; the chunk comes back in the reply.
      RecvChunkArgs args = new RecvChunkArgs(sessionid);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
    }

    public String recv_recvChunk() throws org.apache.thrift.TException
    {
      org.apache.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == org.apache.thrift.protocol.TMessageType.EXCEPTION) {
        org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid != seqId) {
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "recv_chunk failed: out of sequence response");
      }
      RecvChunkResult result = new RecvChunkResult();
      result.read(inputProtocol);
      inputProtocol.readMessageEnd();
      // success is a reference, so null rather than an isSet flag marks it absent. A server
      // implementation returning null is written as an empty recv_chunk_result and reaches this
      // client as MISSING_RESULT.
      if (result.success != null) {
        return result.success;
      }
      throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "recv_chunk failed: unknown result");
    }

    @Override
    public void close(int sessionid) throws org.apache.thrift.TException
    {
      send_close(sessionid);
      recv_close();
    }

    public void send_close(int sessionid) throws org.apache.thrift.TException
    {
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("close", org.apache.thrift.protocol.TMessageType.CALL, ++seqId));
      // Close carries just the session id and expects an empty close_result back.
      CloseArgs args = new CloseArgs(sessionid);
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
    }

    public void recv_close() throws org.apache.thrift.TException
    {
      org.apache.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == org.apache.thrift.protocol.TMessageType.EXCEPTION) {
        org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid != seqId) {
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "close failed: out of sequence response");
      }
      // As with send_chunk, a normal return means the server's close call returned before its
      // reply was written.
      CloseResult result = new CloseResult();
      result.read(inputProtocol);
      inputProtocol.readMessageEnd();
      return;
    }

    @Override
    public boolean rm(String path) throws org.apache.thrift.TException
    {
      send_rm(path);
      return recv_rm();
    }

    public void send_rm(String path) throws org.apache.thrift.TException
    {
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("rm", org.apache.thrift.protocol.TMessageType.CALL, ++seqId));
      // The path is assigned after construction; a null path is left off the wire by RmArgs.write.
      RmArgs args = new RmArgs();
      args.path = path;
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
    }

    public boolean recv_rm() throws org.apache.thrift.TException
    {
      org.apache.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == org.apache.thrift.protocol.TMessageType.EXCEPTION) {
        org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid != seqId) {
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "rm failed: out of sequence response");
      }
      RmResult result = new RmResult();
      result.read(inputProtocol);
      inputProtocol.readMessageEnd();
      // isSet is true whenever a BOOL field 0 arrived, whatever its value, so a false reply is
      // returned as false rather than raising MISSING_RESULT.
      if (result.isSet[0]) {
        return result.success;
      }
      throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "rm failed: unknown result");
    }

    @Override
    public void mkdir(String path) throws org.apache.thrift.TException
    {
      send_mkdir(path);
      recv_mkdir();
    }

    public void send_mkdir(String path) throws org.apache.thrift.TException
    {
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("mkdir", org.apache.thrift.protocol.TMessageType.CALL, ++seqId));
      // Same request shape as rm and rmdir: one string path at field 1.
      MkdirArgs args = new MkdirArgs();
      args.path = path;
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
    }

    public void recv_mkdir() throws org.apache.thrift.TException
    {
      org.apache.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == org.apache.thrift.protocol.TMessageType.EXCEPTION) {
        org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid != seqId) {
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "mkdir failed: out of sequence response");
      }
      // An empty mkdir_result; success is signalled only by the absence of an exception reply.
      MkdirResult result = new MkdirResult();
      result.read(inputProtocol);
      inputProtocol.readMessageEnd();
      return;
    }

    @Override
    public void rmdir(String path) throws org.apache.thrift.TException
    {
      send_rmdir(path);
      recv_rmdir();
    }

    public void send_rmdir(String path) throws org.apache.thrift.TException
    {
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("rmdir", org.apache.thrift.protocol.TMessageType.CALL, ++seqId));
      // Built the same way as rm; the struct name on the wire is rmdir_args.
      RmdirArgs args = new RmdirArgs();
      args.path = path;
      args.write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
    }

    public void recv_rmdir() throws org.apache.thrift.TException
    {
      org.apache.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
      if (msg.type == org.apache.thrift.protocol.TMessageType.EXCEPTION) {
        org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(inputProtocol);
        inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.seqid != seqId) {
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "rmdir failed: out of sequence response");
      }
      // Empty rmdir_result; any fields a server adds are skipped by RmdirResult.read.
      RmdirResult result = new RmdirResult();
      result.read(inputProtocol);
      inputProtocol.readMessageEnd();
      return;
    }

  }
  /**
   * Server side of the service: each process call reads one message, matches its name against the
   * seven method names, calls the stored implementation and writes one reply message carrying the
   * same sequence number.
   */
  public static class FileTransferProcessor<I extends FileTransferIface> implements org.apache.thrift.TProcessor {
    private FileTransferIface iface;
    public FileTransferProcessor(FileTransferIface iface)
    {
      this.iface = iface;
    }

    @Override
    public boolean process(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException
    {
      // Passes a null header so the three-argument form reads the message header from iprot
      // itself.
      return process(iprot, oprot, null);
    }

    /**
     * When msg is non-null its header is taken as already consumed from iprot and is not read
     * again; the body that follows must still be unread.
     */
    public boolean process(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot, org.apache.thrift.protocol.TMessage msg) throws org.apache.thrift.TException
    {
      if (msg == null) {
        msg = iprot.readMessageBegin();
      }
      // The sequence number is copied before the try so the catch block can still answer under the
      // request's number.
      int seqid = msg.seqid;
      try {
        if (msg.name.equals("open")) {
          OpenArgs args = new OpenArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          OpenResult result = new OpenResult();
          // Assigning success directly does not mark it present, hence the flag set next; without
          // it write would omit field 0 and the client would report MISSING_RESULT.
          result.success = iface.open(args.path, args.mode);
          result.isSet[0] = true;
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("open", org.apache.thrift.protocol.TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return true;
        } else if (msg.name.equals("send_chunk")) {
          SendChunkArgs args = new SendChunkArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          SendChunkResult result = new SendChunkResult();
          // The reply is written only after the implementation returns; a TException or runtime
          // exception from it other than TProtocolException leaves process without writing any
          // reply.
          iface.sendChunk(args.sessionId, args.data);
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("send_chunk", org.apache.thrift.protocol.TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return true;
        } else if (msg.name.equals("recv_chunk")) {
          RecvChunkArgs args = new RecvChunkArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          RecvChunkResult result = new RecvChunkResult();
          // A null return is passed through unchanged; RecvChunkResult.write then omits field 0,
          // which the client turns into MISSING_RESULT.
          result.success = iface.recvChunk(args.sessionId);
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("recv_chunk", org.apache.thrift.protocol.TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return true;
        } else if (msg.name.equals("close")) {
          CloseArgs args = new CloseArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          CloseResult result = new CloseResult();
          // Close gets the same treatment as send_chunk: an empty result is written once the
          // implementation returns.
          iface.close(args.sessionId);
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("close", org.apache.thrift.protocol.TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return true;
        } else if (msg.name.equals("rm")) {
          RmArgs args = new RmArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          RmResult result = new RmResult();
          // As with open, success is a primitive, so the next statement is what makes write
          // include the boolean.
          result.success = iface.rm(args.path);
          result.isSet[0] = true;
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("rm", org.apache.thrift.protocol.TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return true;
        } else if (msg.name.equals("mkdir")) {
          MkdirArgs args = new MkdirArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          MkdirResult result = new MkdirResult();
          // mkdir and rmdir share the empty-result path: the REPLY itself is the acknowledgement.
          iface.mkdir(args.path);
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("mkdir", org.apache.thrift.protocol.TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return true;
        } else if (msg.name.equals("rmdir")) {
          RmdirArgs args = new RmdirArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          RmdirResult result = new RmdirResult();
          // Only the path read from field 1 reaches the implementation; it is null if the client
          // sent no path.
          iface.rmdir(args.path);
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage("rmdir", org.apache.thrift.protocol.TMessageType.REPLY, seqid));
          result.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return true;
        } else {
          // unknown method: skip the argument struct and answer with an exception
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, org.apache.thrift.protocol.TType.STRUCT);
          // Ends the message so the input sits at the next boundary even though its arguments were
          // discarded.
          iprot.readMessageEnd();
          // The reply reuses the incoming name and number, and message
          // type 3 marks it as an exception.
          org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage(msg.name, org.apache.thrift.protocol.TMessageType.EXCEPTION, msg.seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          // Returns true because the stream stayed in step: the unknown call was fully consumed
          // and answered.
          return true;
        }
      } catch (org.apache.thrift.protocol.TProtocolException ex) {
        // Ends the incoming message even though decoding stopped partway, then sends the failure
        // text to the peer.
        iprot.readMessageEnd();
        // The peer still gets an exception reply under its own sequence
        // number, but the method then returns false.
        org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.PROTOCOL_ERROR, ex.getMessage());
        oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage(msg.name, org.apache.thrift.protocol.TMessageType.EXCEPTION, seqid));
        x.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      } 
      // Reached only after a TProtocolException; every other branch returned true inside the try.
      return false;
    }
  }

  /**
   * Request struct for open: field 1 is the path as a string, field 2 the mode as its i32 value.
   * Both fields are references, so null stands for absent and no isSet array is kept.
   */
  public static final class OpenArgs implements Serializable {
    private static final org.apache.thrift.protocol.TField PATH_FIELD_DESC = new org.apache.thrift.protocol.TField("path", org.apache.thrift.protocol.TType.STRING, (short)1);
    private static final org.apache.thrift.protocol.TField MODE_FIELD_DESC = new org.apache.thrift.protocol.TField("mode", org.apache.thrift.protocol.TType.I32, (short)2);

    public String path;
    public FileTransferMode mode;

    public OpenArgs() {
    }

    public OpenArgs(
      String path,
      FileTransferMode mode) {
      this();
      this.path = path;
      this.mode = mode;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        // Both id and type must match; a field 1 sent with another type falls through to skip and
        // leaves path null.
        if (field.id == 1 && field.type == org.apache.thrift.protocol.TType.STRING) {
          this.path = iprot.readString();
        } else if (field.id == 2 && field.type == org.apache.thrift.protocol.TType.I32) {
          // The wire carries mode.getValue(), and FileTransferMode.fromValue maps the number back
          // to a mode.
          this.mode = FileTransferMode.fromValue(iprot.readI32());
        } else {
          // Skipping by the declared type consumes a field of any shape, so a peer can add fields
          // without breaking this reader.
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    /**
     * Writes the set fields in id order and ends with STOP, the marker the read loops stop on.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("open_args"));
      if (this.path != null) {
        oprot.writeFieldBegin(PATH_FIELD_DESC);
        oprot.writeString(this.path);
        oprot.writeFieldEnd();
      }
      if (this.mode != null) {
        oprot.writeFieldBegin(MODE_FIELD_DESC);
        oprot.writeI32(this.mode.getValue());
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Reply struct for open. success is a primitive, so the private isSet array records whether
   * field 0 was received or assigned; the client and processor touch it directly because they are
   * nested in the same outer class.
   */
  public static final class OpenResult implements Serializable {
    /**
     * Id 0 is the success slot of a result struct.
     */
    private static final org.apache.thrift.protocol.TField SUCCESS_FIELD_DESC = new org.apache.thrift.protocol.TField("success", org.apache.thrift.protocol.TType.I32, (short)0);
    private static final int SUCCESS_ISSET_ID = 0;

    public int success;
    private boolean[] isSet;

    public OpenResult() {
      isSet = new boolean[1];
    }

    /**
     * Marks success as present, so write will emit field 0 even when the value is 0.
     */
    public OpenResult(
      int success) {
      this();
      isSet = new boolean[1];
      this.success = success;
      this.isSet[SUCCESS_ISSET_ID] = true;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        // A field 0 with a type other than I32 is skipped and leaves isSet false, which the client
        // reports as MISSING_RESULT.
        if (field.id == 0 && field.type == org.apache.thrift.protocol.TType.I32) {
          this.success = iprot.readI32();
          this.isSet[SUCCESS_ISSET_ID] = true;
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("open_result"));

      // An instance from the no-argument constructor that is never marked writes only STOP.
      if (this.isSet[SUCCESS_ISSET_ID]) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        oprot.writeI32(this.success);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Request struct for a chunk upload: field 1 is the i32 session id, field 2 the chunk as a
   * string. isSet records the id on read, but write emits field 1 regardless, so a
   * default-constructed instance sends session id 0.
   */
  public static final class SendChunkArgs implements Serializable {
    private static final org.apache.thrift.protocol.TField SESSIONID_FIELD_DESC = new org.apache.thrift.protocol.TField("sessionid", org.apache.thrift.protocol.TType.I32, (short)1);
    private static final org.apache.thrift.protocol.TField DATA_FIELD_DESC = new org.apache.thrift.protocol.TField("data", org.apache.thrift.protocol.TType.STRING, (short)2);
    private static final int SESSIONID_ISSET_ID = 0;

    public int sessionId;
    public String data;
    private boolean[] isSet;

    public SendChunkArgs() {
      isSet = new boolean[1];
    }

    public SendChunkArgs(
      int sessionid,
      String data) {
      this();
      isSet = new boolean[1];
      this.sessionId = sessionid;
      this.isSet[SESSIONID_ISSET_ID] = true;
      this.data = data;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        // An id arriving with a non-I32 type is skipped, leaving sessionId at 0 for the server
        // call.
        if (field.id == 1 && field.type == org.apache.thrift.protocol.TType.I32) {
          this.sessionId = iprot.readI32();
          this.isSet[SESSIONID_ISSET_ID] = true;
        } else if (field.id == 2 && field.type == org.apache.thrift.protocol.TType.STRING) {
          this.data = iprot.readString();
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("send_chunk_args"));
      oprot.writeFieldBegin(SESSIONID_FIELD_DESC);
      oprot.writeI32(this.sessionId);
      oprot.writeFieldEnd();
      // A null chunk is left off the wire and arrives at the server as null data.
      if (this.data != null) {
        oprot.writeFieldBegin(DATA_FIELD_DESC);
        oprot.writeString(this.data);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Empty reply for send_chunk: receiving the REPLY message is the whole answer.
   */
  public static final class SendChunkResult implements Serializable {

    public SendChunkResult() {
    }

    /**
     * Every field a peer sends is skipped, so extra result fields are tolerated.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // no fields expected: skip everything up to the STOP field
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("send_chunk_result"));

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Request for the next chunk of a session; only the i32 session id at field 1 travels.
   */
  public static final class RecvChunkArgs implements Serializable {
    private static final org.apache.thrift.protocol.TField SESSIONID_FIELD_DESC = new org.apache.thrift.protocol.TField("sessionid", org.apache.thrift.protocol.TType.I32, (short)1);
    private static final int SESSIONID_ISSET_ID = 0;

    public int sessionId;
    private boolean[] isSet;

    public RecvChunkArgs() {
      isSet = new boolean[1];
    }

    public RecvChunkArgs(
      int sessionid) {
      this();
      isSet = new boolean[1];
      this.sessionId = sessionid;
      this.isSet[SESSIONID_ISSET_ID] = true;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        if (field.id == 1 && field.type == org.apache.thrift.protocol.TType.I32) {
          this.sessionId = iprot.readI32();
          this.isSet[SESSIONID_ISSET_ID] = true;
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    /**
     * sessionId is written unconditionally, so the server sees field 1 even for a
     * default-constructed instance.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("recv_chunk_args"));
      oprot.writeFieldBegin(SESSIONID_FIELD_DESC);
      oprot.writeI32(this.sessionId);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Reply carrying a chunk as field 0. Being a String, it uses null for absent; an empty string is
   * a present value and is written.
   */
  public static final class RecvChunkResult implements Serializable {
    private static final org.apache.thrift.protocol.TField SUCCESS_FIELD_DESC = new org.apache.thrift.protocol.TField("success", org.apache.thrift.protocol.TType.STRING, (short)0);

    public String success;

    public RecvChunkResult() {
    }

    public RecvChunkResult(
      String success) {
      this();
      this.success = success;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        // Id 0 must arrive as a STRING to be kept; anything else leaves success null.
        if (field.id == 0 && field.type == org.apache.thrift.protocol.TType.STRING) {
          this.success = iprot.readString();
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("recv_chunk_result"));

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
   * Same layout as RecvChunkArgs under the struct name close_args: one i32 session id at field 1.
   */
  public static final class CloseArgs implements Serializable {
    private static final org.apache.thrift.protocol.TField SESSIONID_FIELD_DESC = new org.apache.thrift.protocol.TField("sessionid", org.apache.thrift.protocol.TType.I32, (short)1);
    private static final int SESSIONID_ISSET_ID = 0;

    public int sessionId;
    private boolean[] isSet;

    public CloseArgs() {
      isSet = new boolean[1];
    }

    public CloseArgs(
      int sessionid) {
      this();
      isSet = new boolean[1];
      this.sessionId = sessionid;
      this.isSet[SESSIONID_ISSET_ID] = true;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        if (field.id == 1 && field.type == org.apache.thrift.protocol.TType.I32) {
          this.sessionId = iprot.readI32();
          this.isSet[SESSIONID_ISSET_ID] = true;
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    /**
     * Field 1 is written whatever isSet says, matching the other session-id structs.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("close_args"));
      oprot.writeFieldBegin(SESSIONID_FIELD_DESC);
      oprot.writeI32(this.sessionId);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Empty reply for close; read skips every field until STOP.
   */
  public static final class CloseResult implements Serializable {

    public CloseResult() {
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // no fields expected: skip everything up to the STOP field
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("close_result"));

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Request for rm with the path at field 1; a null path is left off the wire and arrives as null
   * on the server.
   */
  public static final class RmArgs implements Serializable {
    private static final org.apache.thrift.protocol.TField PATH_FIELD_DESC = new org.apache.thrift.protocol.TField("path", org.apache.thrift.protocol.TType.STRING, (short)1);

    public String path;

    public RmArgs() {
    }

    public RmArgs(
      String path) {
      this();
      this.path = path;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        if (field.id == 1 && field.type == org.apache.thrift.protocol.TType.STRING) {
          this.path = iprot.readString();
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("rm_args"));
      if (this.path != null) {
        oprot.writeFieldBegin(PATH_FIELD_DESC);
        oprot.writeString(this.path);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Reply for rm with a BOOL success at field 0; as in OpenResult, isSet separates a received
   * false from a missing field.
   */
  public static final class RmResult implements Serializable {
    private static final org.apache.thrift.protocol.TField SUCCESS_FIELD_DESC = new org.apache.thrift.protocol.TField("success", org.apache.thrift.protocol.TType.BOOL, (short)0);
    private static final int SUCCESS_ISSET_ID = 0;

    public boolean success;
    private boolean[] isSet;

    public RmResult() {
      isSet = new boolean[1];
    }

    /**
     * Marks the value present so write sends it, including false.
     */
    public RmResult(
      boolean success) {
      this();
      isSet = new boolean[1];
      this.success = success;
      this.isSet[SUCCESS_ISSET_ID] = true;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        // A field 0 of any other type is skipped, leaving isSet false, which the client reports as
        // MISSING_RESULT.
        if (field.id == 0 && field.type == org.apache.thrift.protocol.TType.BOOL) {
          this.success = iprot.readBool();
          this.isSet[SUCCESS_ISSET_ID] = true;
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("rm_result"));

      if (this.isSet[SUCCESS_ISSET_ID]) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        oprot.writeBool(this.success);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Request for mkdir with the path at field 1; null is sent as an absent field.
   */
  public static final class MkdirArgs implements Serializable {
    private static final org.apache.thrift.protocol.TField PATH_FIELD_DESC = new org.apache.thrift.protocol.TField("path", org.apache.thrift.protocol.TType.STRING, (short)1);

    public String path;

    public MkdirArgs() {
    }

    public MkdirArgs(
      String path) {
      this();
      this.path = path;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        if (field.id == 1 && field.type == org.apache.thrift.protocol.TType.STRING) {
          this.path = iprot.readString();
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("mkdir_args"));
      if (this.path != null) {
        oprot.writeFieldBegin(PATH_FIELD_DESC);
        oprot.writeString(this.path);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Empty reply for mkdir; any fields it carries are skipped until STOP.
   */
  public static final class MkdirResult implements Serializable {

    public MkdirResult() {
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // no fields expected: skip everything up to the STOP field
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("mkdir_result"));

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Request for rmdir with the path at field 1; null is sent as an absent field.
   */
  public static final class RmdirArgs implements Serializable {
    private static final org.apache.thrift.protocol.TField PATH_FIELD_DESC = new org.apache.thrift.protocol.TField("path", org.apache.thrift.protocol.TType.STRING, (short)1);

    public String path;

    public RmdirArgs() {
    }

    public RmdirArgs(
      String path) {
      this();
      this.path = path;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // read fields until the STOP field, skipping unknown ones
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        if (field.id == 1 && field.type == org.apache.thrift.protocol.TType.STRING) {
          this.path = iprot.readString();
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("rmdir_args"));
      if (this.path != null) {
        oprot.writeFieldBegin(PATH_FIELD_DESC);
        oprot.writeString(this.path);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Empty reply for rmdir, read and written the same way as the other empty results.
   */
  public static final class RmdirResult implements Serializable {

    public RmdirResult() {
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      // no fields expected: skip everything up to the STOP field
      while (true) {
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        if (field.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    /**
     * Writes just the struct and STOP; the client needs nothing more than a REPLY whose sequence
     * number matches.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("rmdir_result"));

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

}
