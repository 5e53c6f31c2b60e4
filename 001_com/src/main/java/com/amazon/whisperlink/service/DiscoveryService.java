/*
 * Carries discovery notifications between processes over Apache Thrift protocols. Client turns
 * each DiscoveryListener call into an outgoing message, and Processor reads a message, decodes its
 * argument struct by method name and hands it to a local DiscoveryListener. serviceAdded,
 * serviceRemoved and searchComplete are fire-and-forget: the client writes and flushes without
 * reading anything, and the processor writes no reply. discoveryComplete is a round trip: the
 * processor writes an empty result after the handler returns, and the client blocks for it and
 * checks its sequence id. The argument classes write non-null fields as numbered struct fields and
 * skip unknown or mistyped fields when reading.
 */
package com.amazon.whisperlink.service;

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

public class DiscoveryService {

	/**
	 * Implements DiscoveryListener so it can stand in wherever a local listener is expected, with
	 * every notification becoming a message on the output protocol.
	 */
	public static class Client extends TServiceClient implements DiscoveryListener {

		public static class ClientFactory implements TServiceClientFactory<Client> {

			@Override
			public Client getClient(TProtocol prot) {
				// Uses one protocol for both directions, so the discoveryComplete reply is read
				// from the same protocol object the calls are written to.
				return new Client(prot,prot);
			}

			@Override
			public Client getClient(TProtocol inprot, TProtocol outprot) {
				return new Client(inprot,outprot);
			}
			
		}
		
		
		protected TProtocol inputProtocol;
		protected TProtocol outputProtocol;
		/**
		 * Pre-incremented by every call, so the first message carries 1, but only
		 * discoveryComplete compares a reply against it.
		 */
		protected int seqid;
		
		public Client(TProtocol iprot, TProtocol oprot) {
			// The superclass also receives both protocols; this class keeps its own copies, which
			// its getters and calls use.
			super(iprot, oprot);
			inputProtocol = iprot;
			outputProtocol = oprot;
		}

		@Override
		public TProtocol getInputProtocol() {
			return inputProtocol;
		}

		@Override
		public TProtocol getOutputProtocol() {
			return outputProtocol;
		}

		@Override
		public void serviceAdded(Device device, Description descriprion, String explorerId) throws TException {
			// Message type 1 is Thrift CALL. No reply is read afterwards, because the processor
			// writes none for this name.
			outputProtocol.writeMessageBegin(new TMessage("serviceAdded",(byte)1,++seqid));
			new ServiceAddedArgs(device, descriprion, explorerId).write(outputProtocol);
			outputProtocol.writeMessageEnd();
			// Flushing pushes the message through a buffered transport; without it the peer may
			// never see the call.
			outputProtocol.getTransport().flush();
			return;
		}

		@Override
		public void serviceRemoved(Device device, Description descriprion, String explorerId) throws TException {
			// Same one-way sequence as serviceAdded: header, argument struct, end, flush.
			outputProtocol.writeMessageBegin(new TMessage("serviceRemoved",(byte)1,++seqid));
			new ServiceRemovedArgs(device, descriprion, explorerId).write(outputProtocol);
			outputProtocol.writeMessageEnd();
			outputProtocol.getTransport().flush();
			return;
		}

		@Override
		public void searchComplete(String explorerId) throws TException {
			// One-way like the two calls above; only explorerId travels.
			outputProtocol.writeMessageBegin(new TMessage("searchComplete",(byte)1,++seqid));
			new SearchCompleteArgs(explorerId).write(outputProtocol);
			outputProtocol.writeMessageEnd();
			outputProtocol.getTransport().flush();
			return;
		}

		@Override
		public void discoveryComplete(String explorerId) throws TException {
			// Must flush before reading below, otherwise both sides can wait on each other.
			outputProtocol.writeMessageBegin(new TMessage("discoveryComplete",(byte)1,++seqid));
			new DiscoveryCompleteArgs(explorerId).write(outputProtocol);
			outputProtocol.writeMessageEnd();
			outputProtocol.getTransport().flush();
			
			// Blocks until the processor has run its handler and written the reply.
			TMessage msg = inputProtocol.readMessageBegin();
			// Type 3 is EXCEPTION, for example an unknown-method or protocol-error report from the
			// processor. It is decoded and rethrown after the message end is consumed.
			if(msg.type == 3)
			{
				TApplicationException x = TApplicationException.read(inputProtocol);
				inputProtocol.readMessageEnd();
				throw x;
			}
			
			// If this call sent seqid 5 and the reply header says 4, the reply belongs to another
			// request, and type 4 (BAD_SEQUENCE_ID) is thrown.
			if(msg.seqid != seqid)
			{
				throw new TApplicationException(4, "discoveryComplete failed: out of sequence response");
			}
			
			// The result has no fields, but it must still be read so the stream is positioned at
			// the next message.
			DiscoveryCompleteResult result = new DiscoveryCompleteResult();
			result.read(inputProtocol);
			inputProtocol.readMessageEnd();
			return;
		}
	}

	public static interface DiscoveryListener {
		public void serviceAdded(Device device, Description description, String explorerId) throws TException;

		public void serviceRemoved(Device device, Description description, String explorerId) throws TException;

		public void searchComplete(String explorerId) throws TException;

		public void discoveryComplete(String explorerId) throws TException;
	}

	public static class Processor<I extends DiscoveryListener> implements TProcessor {
		private DiscoveryListener handler;
		
		public Processor(DiscoveryListener iface) {
			this.handler = iface;
		}

		@Override
		public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
			// A null header tells dispatch to read the message header itself.
			return dispatch(iprot,oprot,null);
		}
		
		/**
		 * Callers that already read the header can pass it in; the argument struct must still be
		 * unread on iprot.
		 */
		public boolean dispatch(TProtocol iprot, TProtocol oprot, TMessage message) throws TException
		{
			if(message == null)
			{
				message = iprot.readMessageBegin();
			}
			
			TMessage msg = message;
			
			int seqid = msg.seqid;
			
			try {
				// Each branch reads the arguments and ends the message before calling the handler.
				// A TException thrown by a handler propagates to the caller, except a
				// TProtocolException, which falls into the catch below.
				if(msg.name.equals("serviceAdded"))
				{
					ServiceAddedArgs args = new ServiceAddedArgs();
					args.read(iprot);
					iprot.readMessageEnd();
					
					// No reply is written, matching the client, which never reads one for this
					// name.
					handler.serviceAdded(args.device, args.description, args.explorerId);
				}else if(message.name.equals("serviceRemoved"))
				{
					ServiceRemovedArgs args = new ServiceRemovedArgs();
					args.read(iprot);
					iprot.readMessageEnd();
					
					handler.serviceRemoved(args.device, args.description, args.explorerId);
				}else if(message.name.equals("searchComplete"))
				{
					SearchCompleteArgs args = new SearchCompleteArgs();
					args.read(iprot);
					iprot.readMessageEnd();
					
					handler.searchComplete(args.explorerId);
				}
				else if(message.name.equals("discoveryComplete"))
				{
					DiscoveryCompleteArgs args = new DiscoveryCompleteArgs();
					
					args.read(iprot);
					iprot.readMessageEnd();
					
					// The result carries no data; replying only signals that the handler finished.
					DiscoveryCompleteResult result = new DiscoveryCompleteResult();
					
					handler.discoveryComplete(args.explorerId);
					
					// Type 2 is REPLY, and it reuses the request's seqid so the client's sequence
					// check passes.
					oprot.writeMessageBegin(new TMessage("discoveryComplete",(byte)2,seqid));
					result.write(oprot);
					oprot.writeMessageEnd();
					oprot.getTransport().flush();
				}else
				{
					// Type 12 is STRUCT: this skips the unread argument struct so the stream stays
					// aligned before the error reply.
					TProtocolUtil.skip(iprot,(byte)12);
					iprot.readMessageEnd();
					// Type 1 is UNKNOWN_METHOD, sent back as an EXCEPTION message under the same
					// name and seqid.
					TApplicationException x = new TApplicationException(1,("Invalid method name: '" + message.name +"'"));
					oprot.writeMessageBegin(new TMessage(message.name,(byte)3,message.seqid));
					x.write(oprot);
					oprot.writeMessageEnd();
					oprot.getTransport().flush();
				}
				
				return true;
			} catch (TProtocolException e) {
				// Reached when argument decoding fails. It replies with type 7 (PROTOCOL_ERROR)
				// and returns false instead of throwing.
				iprot.readMessageEnd();
				TApplicationException x = new TApplicationException(7,e.getMessage());
				oprot.writeMessageBegin(new TMessage(message.name,(byte)3,seqid));
				x.write(oprot);
				oprot.writeMessageEnd();
				oprot.getTransport().flush();
				return false;
			}
			
		}
	}

	/**
	 * Empty reply struct for discoveryComplete. Reading tolerates and skips any fields, and
	 * writing emits only the stop marker.
	 */
	public static final class DiscoveryCompleteResult implements Serializable {
		public void read(TProtocol iprot) throws TException {
			iprot.readStructBegin();
			TField field;
			// Field type 0 is STOP, which ends every struct loop in this file.
			while ((field = iprot.readFieldBegin()).type != 0) {
				TProtocolUtil.skip(iprot, field.type);
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();
		}

		public void write(TProtocol oprot) throws TException {
			TStruct struct = new TStruct("discoveryComplete_result");
			oprot.writeStructBegin(struct);
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}

	/**
	 * Arguments of discoveryComplete: a single optional string at field id 1.
	 */
	public static final class DiscoveryCompleteArgs implements Serializable {
		public String explorerId;
		/**
		 * Type 11 is STRING; the id and type are what read matches on.
		 */
		private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 1);

		public DiscoveryCompleteArgs() {
		}

		public DiscoveryCompleteArgs(String explorerId) {
			this.explorerId = explorerId;
		}

		public void read(TProtocol iprot) throws TException {
			iprot.readStructBegin();

			TField field;
			while ((field=iprot.readFieldBegin()).type  != 0) {
				switch (field.id) {
					case 1 :
						// A field with id 1 but another type is skipped, not rejected, leaving
						// explorerId null.
						if (field.type == EXPLORER_ID_FIELD_DESC.type) {
							explorerId = iprot.readString();
						} else {
							TProtocolUtil.skip(iprot,field.type);
						}
						break;
					default :
						TProtocolUtil.skip(iprot, field.type);
						
				}

				iprot.readFieldEnd();
			}

			iprot.readStructEnd();
		}

		public void write(TProtocol oprot) throws TException {
			TStruct struct = new TStruct("discoveryComplete_args");
			oprot.writeStructBegin(struct);
			
			// A null explorerId is left out, so the reader on the other side keeps its default
			// null.
			if (explorerId != null) {
			oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
			oprot.writeString(explorerId);
			oprot.writeFieldEnd();
		}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}

	/**
	 * Same wire layout as DiscoveryCompleteArgs; only the struct name differs.
	 */
	public static final class SearchCompleteArgs implements Serializable {
		public String explorerId;
		private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 1);

		public SearchCompleteArgs() {
		}

		public SearchCompleteArgs(String explorerId) {
			this.explorerId = explorerId;
		}

		public void read(TProtocol iprot) throws TException {
			iprot.readStructBegin();

			TField field;
			while ((field=iprot.readFieldBegin()).type != 0) {
				switch (field.id) {
					case 1 :
						if (field.type == EXPLORER_ID_FIELD_DESC.type) {
							explorerId = iprot.readString();
						} else {
							TProtocolUtil.skip(iprot, field.type);
						}
						break;
					default :
						TProtocolUtil.skip(iprot, field.type);		
				}

				iprot.readFieldEnd();
			}

			iprot.readStructEnd();
		}

		public void write(TProtocol oprot) throws TException {
			TStruct struct = new TStruct("searchComplete_args");
			oprot.writeStructBegin(struct);
			
			if (explorerId != null) {
			oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
			oprot.writeString(explorerId);
			oprot.writeFieldEnd();
		}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}

	/**
	 * Arguments of serviceRemoved: device at id 1, description at id 2, explorerId at id 3, each
	 * optional.
	 */
	public static final class ServiceRemovedArgs implements Serializable {
		public Device device;
		public Description description;
		public String explorerId;
		private static final TField DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 1);
		/**
		 * The read loop matches on id and type, never on this name.
		 */
		private static final TField DESCRIPTION_FIELD_DESC = new TField("descriprion", (byte) 12, (short) 2);
		private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 3);

		public ServiceRemovedArgs() {
		}

		public ServiceRemovedArgs(Device device, Description descriprion, String explorerId) {
			this.device = device;
			this.description = descriprion;
			this.explorerId = explorerId;
		}

		public void read(TProtocol iprot) throws TException {
			iprot.readStructBegin();

			TField field;
			while ((field=iprot.readFieldBegin()).type != 0) {
				switch (field.id) {
					case 1 :
						if (field.type == DEVICE_FIELD_DESC.type) {
							// A fresh Device is built per read and fills itself from the nested
							// struct.
							device = new Device();
							device.read(iprot);
						} else {
							TProtocolUtil.skip(iprot, field.type);
						}
						break;
					case 2 :
						if (field.type == DESCRIPTION_FIELD_DESC.type) {
							description = new Description();
							description.read(iprot);
						} else {
							TProtocolUtil.skip(iprot, field.type);
						}
						break;
					case 3 :
						if (field.type == EXPLORER_ID_FIELD_DESC.type) {
							explorerId = iprot.readString();
						} else {
							TProtocolUtil.skip(iprot, field.type);
						}
						break;
					default :
						TProtocolUtil.skip(iprot, field.type);		
				}

				iprot.readFieldEnd();
			}

			iprot.readStructEnd();
		}

		public void write(TProtocol oprot) throws TException {
			TStruct struct = new TStruct("serviceRemoved_args");
			oprot.writeStructBegin(struct);
			
			// Fields are written in id order and any null one is omitted, so a reader sees absent
			// fields as null.
			if (device != null) {
				oprot.writeFieldBegin(DEVICE_FIELD_DESC);
				device.write(oprot);
				oprot.writeFieldEnd();
			}
			if (description != null) {
				oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
				description.write(oprot);
				oprot.writeFieldEnd();
			}
			
			if (explorerId != null) {
				oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
				oprot.writeString(explorerId);
				oprot.writeFieldEnd();
			}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}

	/**
	 * Arguments of serviceAdded, with the same ids, types and null handling as ServiceRemovedArgs.
	 */
	public static final class ServiceAddedArgs implements Serializable {
		public Device device;
		public Description description;
		public String explorerId;
		private static final TField DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 1);
		private static final TField DESCRIPTION_FIELD_DESC = new TField("descriprion", (byte) 12, (short) 2);
		private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 3);

		public ServiceAddedArgs() {
		}

		public ServiceAddedArgs(Device device, Description descriprion, String explorerId) {
			this.device = device;
			this.description = descriprion;
			this.explorerId = explorerId;
		}
		
		//read the arguments from iprot
		public void read(TProtocol iprot) throws TException {
			
			//struct begin
			iprot.readStructBegin();
			TField field ;
			
			//field begin
			while ((field=iprot.readFieldBegin()).type != 0) {
				
				// Unknown ids fall to the default branch and are skipped, so a newer sender with
				// extra fields can still be read.
				switch (field.id) {
					case 1 :
						//device field
						if (field.type == DEVICE_FIELD_DESC.type) {
							//init device 
							device = new Device();
							//read device information
							device.read(iprot);
						} else {
							TProtocolUtil.skip(iprot, field.type);
						}
						break;
					case 2 :
						
						// Type 12 marks a nested struct; any other type under id 2 is skipped.
						if (field.type == DESCRIPTION_FIELD_DESC.type) {
							//init description 
							description = new Description();
							description.read(iprot);
						} else {
							TProtocolUtil.skip(iprot, field.type);
						}
						break;
					case 3 :
						if (field.type == EXPLORER_ID_FIELD_DESC.type) {
							explorerId = iprot.readString();
						} else {
							TProtocolUtil.skip(iprot, field.type);
						}
						break;
					default :
						TProtocolUtil.skip(iprot, field.type);		
				}

				iprot.readFieldEnd();
			}

			iprot.readStructEnd();
		}

		public void write(TProtocol oprot) throws TException {
			TStruct struct = new TStruct("serviceAdded_args");
			oprot.writeStructBegin(struct);
			
			// Writing follows id order 1, 2, 3 and then the stop marker that the reader's loop
			// waits for.
			if (device != null) {
				oprot.writeFieldBegin(DEVICE_FIELD_DESC);
				device.write(oprot);
				oprot.writeFieldEnd();
			}
			
			if (description != null) {
				oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
				description.write(oprot);
				oprot.writeFieldEnd();
			}
			if (explorerId != null) {
			oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
			oprot.writeString(explorerId);
			oprot.writeFieldEnd();
							
				}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}
}
