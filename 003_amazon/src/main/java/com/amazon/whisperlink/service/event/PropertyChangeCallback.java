/*
 * Defines a Thrift callback service that carries three notices: one property changed, several
 * properties changed, or the publisher went away. Client turns each call into a CALL message,
 * packs the arguments into the matching *_args struct, flushes at once and never reads a reply.
 * Processor reads the message header and picks the *_args class by method name. It then decodes
 * the struct and hands its fields to a local Iface implementation, writing back only error
 * messages. Client and Processor must agree on the method names and the field ids used by the
 * three args structs.
 */
package com.amazon.whisperlink.service.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;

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
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class PropertyChangeCallback {
   /**
    * Sends callbacks over the output protocol only; the input protocol is stored for the getters
    * and the superclass, but no method here reads from it.
    */
   public static class Client extends TServiceClient implements PropertyChangeCallback.Iface {
      protected TProtocol iprot_;
      protected TProtocol oprot_;
      /**
       * Sequence id of the last message sent; each call increments it before writing, so a fresh
       * client's first message carries 1, the next 2, and so on.
       */
      protected int seqid_;

      public TProtocol getInputProtocol() {
         return this.iprot_;
      }

      public TProtocol getOutputProtocol() {
         return this.oprot_;
      }

      public Client(TProtocol iprot, TProtocol oprot) {
         super(iprot, oprot);
         this.iprot_ = iprot;
         this.oprot_ = oprot;
      }

      public void onPropertyChanged(Device publishingDevice, Description publisher, Property changedProperty) throws TException {
         // Message type 1 is a Thrift CALL; the header must go out before the args struct so the
         // receiving Processor can read the name and dispatch on it.
         this.oprot_.writeMessageBegin(new TMessage("onPropertyChanged", (byte)1, ++this.seqid_));
         PropertyChangeCallback.onPropertyChanged_args args = new PropertyChangeCallback.onPropertyChanged_args(publishingDevice, publisher, changedProperty);
         args.write(this.oprot_);
         this.oprot_.writeMessageEnd();
         // Flushing ends the call: nothing is read back, so the method returns once the bytes
         // leave the transport buffer, and a handler failure on the far side never surfaces here.
         this.oprot_.getTransport().flush();
      }

      public void onPropertiesChanged(Device publishingDevice, Description publisher, List<Property> properties) throws TException {
         // Same framing as onPropertyChanged, but the args carry a list; a null list is left out
         // of the message entirely, while an empty list is sent with size 0.
         this.oprot_.writeMessageBegin(new TMessage("onPropertiesChanged", (byte)1, ++this.seqid_));
         PropertyChangeCallback.onPropertiesChanged_args args = new PropertyChangeCallback.onPropertiesChanged_args(publishingDevice, publisher, properties);
         args.write(this.oprot_);
         this.oprot_.writeMessageEnd();
         this.oprot_.getTransport().flush();
      }

      public void publisherDeregistered(Device publishingDevice, Description publisher) throws TException {
         this.oprot_.writeMessageBegin(new TMessage("publisherDeregistered", (byte)1, ++this.seqid_));
         PropertyChangeCallback.publisherDeregistered_args args = new PropertyChangeCallback.publisherDeregistered_args(publishingDevice, publisher);
         args.write(this.oprot_);
         this.oprot_.writeMessageEnd();
         this.oprot_.getTransport().flush();
      }

      /**
       * Lets generic Thrift code build clients; the single-protocol form uses one protocol object
       * for both input and output.
       */
      public static class Factory implements TServiceClientFactory<PropertyChangeCallback.Client> {
         public Factory() {
         }

         public PropertyChangeCallback.Client getClient(TProtocol prot) {
            return new PropertyChangeCallback.Client(prot, prot);
         }

         public PropertyChangeCallback.Client getClient(TProtocol iprot, TProtocol oprot) {
            return new PropertyChangeCallback.Client(iprot, oprot);
         }
      }
   }

   /**
    * Server-side dispatcher: one instance wraps one handler and handles one incoming message per
    * process call.
    */
   public static class Processor<I extends PropertyChangeCallback.Iface> implements TProcessor {
      private PropertyChangeCallback.Iface iface_;

      public Processor(PropertyChangeCallback.Iface iface) {
         this.iface_ = iface;
      }

      public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
         return this.process(iprot, oprot, (TMessage)null);
      }

      /**
       * msg may be passed in when the caller has already read the header; otherwise it is read
       * here. Returns true when the message was consumed, the unknown-name case included, and
       * false only after a protocol error while decoding arguments.
       */
      public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
         if (msg == null) {
            msg = iprot.readMessageBegin();
         }

         // Captured before the try block so the catch branch can still echo the caller's sequence
         // id in its error reply.
         int seqid = msg.seqid;

         try {
            if (msg.name.equals("onPropertyChanged")) {
               PropertyChangeCallback.onPropertyChanged_args args = new PropertyChangeCallback.onPropertyChanged_args();
               args.read(iprot);
               // The message end is read before the handler runs, so the input is already
               // positioned past this message; no reply is written on success because the client
               // never waits for one.
               iprot.readMessageEnd();
               this.iface_.onPropertyChanged(args.publishingDevice, args.publisher, args.changedProperty);
            } else if (msg.name.equals("onPropertiesChanged")) {
               PropertyChangeCallback.onPropertiesChanged_args args = new PropertyChangeCallback.onPropertiesChanged_args();
               args.read(iprot);
               iprot.readMessageEnd();
               this.iface_.onPropertiesChanged(args.publishingDevice, args.publisher, args.properties);
            } else if (msg.name.equals("publisherDeregistered")) {
               PropertyChangeCallback.publisherDeregistered_args args = new PropertyChangeCallback.publisherDeregistered_args();
               args.read(iprot);
               iprot.readMessageEnd();
               this.iface_.publisherDeregistered(args.publishingDevice, args.publisher);
            } else {
               // Type 12 is a Thrift struct: the unread arguments are skipped whole so the stream
               // stays aligned. Then an EXCEPTION message (type 3) with code 1, unknown method,
               // goes back under the same name and sequence id.
               TProtocolUtil.skip(iprot, (byte)12);
               iprot.readMessageEnd();
               TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
               oprot.writeMessageBegin(new TMessage(msg.name, (byte)3, msg.seqid));
               x.write(oprot);
               oprot.writeMessageEnd();
               oprot.getTransport().flush();
            }

            return true;
         } catch (TProtocolException e) {
            iprot.readMessageEnd();
            TApplicationException x = new TApplicationException(7, e.getMessage());
            oprot.writeMessageBegin(new TMessage(msg.name, (byte)3, seqid));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return false;
         }
      }
   }

   /**
    * Implemented by Client and by the receiving handler; all three methods return nothing,
    * matching the reply-less exchange in Client and Processor.
    */
   public interface Iface {
      void onPropertyChanged(Device publishingDevice, Description publisher, Property changedProperty) throws TException;

      void onPropertiesChanged(Device publishingDevice, Description publisher, List<Property> properties) throws TException;

      void publisherDeregistered(Device publishingDevice, Description publisher) throws TException;
   }

   /**
    * Wire form of onPropertyChanged's arguments: three struct fields with ids 1 to 3; a field left
    * null is omitted on write and stays null after read.
    */
   public static final class onPropertyChanged_args implements Serializable {
      private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField("publishingDevice", (byte)12, (short)1);
      private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte)12, (short)2);
      private static final TField CHANGED_PROPERTY_FIELD_DESC = new TField("changedProperty", (byte)12, (short)3);
      public Device publishingDevice;
      public Description publisher;
      public Property changedProperty;

      public onPropertyChanged_args() {
      }

      public onPropertyChanged_args(Device publishingDevice, Description publisher, Property changedProperty) {
         this.publishingDevice = publishingDevice;
         this.publisher = publisher;
         this.changedProperty = changedProperty;
      }

      /**
       * Reads fields until the STOP marker (type 0). A field is kept only when both its id and its
       * type match; a known id with the wrong type, or any unknown id, is skipped, so extra fields
       * do not break decoding. Example: a stream holding only id 3 leaves publishingDevice and
       * publisher null.
       */
      public void read(TProtocol iprot) throws TException {
         iprot.readStructBegin();

         while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
               iprot.readStructEnd();
               return;
            }

            switch (field.id) {
               case 1:
                  if (field.type == 12) {
                     this.publishingDevice = new Device();
                     this.publishingDevice.read(iprot);
                     break;
                  }

                  TProtocolUtil.skip(iprot, field.type);
                  break;
               case 2:
                  if (field.type == 12) {
                     this.publisher = new Description();
                     this.publisher.read(iprot);
                     break;
                  }

                  TProtocolUtil.skip(iprot, field.type);
                  break;
               case 3:
                  if (field.type == 12) {
                     this.changedProperty = new Property();
                     this.changedProperty.read(iprot);
                     break;
                  }

                  TProtocolUtil.skip(iprot, field.type);
                  break;
               default:
                  TProtocolUtil.skip(iprot, field.type);
            }

            iprot.readFieldEnd();
         }
      }

      /**
       * Writes the present fields in id order, then the STOP marker that read's loop needs in
       * order to end.
       */
      public void write(TProtocol oprot) throws TException {
         TStruct struct = new TStruct("onPropertyChanged_args");
         oprot.writeStructBegin(struct);
         if (this.publishingDevice != null) {
            oprot.writeFieldBegin(PUBLISHING_DEVICE_FIELD_DESC);
            this.publishingDevice.write(oprot);
            oprot.writeFieldEnd();
         }

         if (this.publisher != null) {
            oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
            this.publisher.write(oprot);
            oprot.writeFieldEnd();
         }

         if (this.changedProperty != null) {
            oprot.writeFieldBegin(CHANGED_PROPERTY_FIELD_DESC);
            this.changedProperty.write(oprot);
            oprot.writeFieldEnd();
         }

         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   /**
    * Field 3 is a Thrift list (type 15) of Property structs; the other two fields behave as in
    * onPropertyChanged_args.
    */
   public static final class onPropertiesChanged_args implements Serializable {
      private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField("publishingDevice", (byte)12, (short)1);
      private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte)12, (short)2);
      private static final TField PROPERTIES_FIELD_DESC = new TField("properties", (byte)15, (short)3);
      public Device publishingDevice;
      public Description publisher;
      public List<Property> properties;

      public onPropertiesChanged_args() {
      }

      public onPropertiesChanged_args(Device publishingDevice, Description publisher, List<Property> properties) {
         this.publishingDevice = publishingDevice;
         this.publisher = publisher;
         this.properties = properties;
      }

      public void read(TProtocol iprot) throws TException {
         iprot.readStructBegin();

         while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
               iprot.readStructEnd();
               return;
            }

            TList _list4;
            switch (field.id) {
               case 1:
                  if (field.type == 12) {
                     this.publishingDevice = new Device();
                     this.publishingDevice.read(iprot);
                     break;
                  }

                  TProtocolUtil.skip(iprot, field.type);
                  break;
               case 2:
                  if (field.type == 12) {
                     this.publisher = new Description();
                     this.publisher.read(iprot);
                     break;
                  }

                  TProtocolUtil.skip(iprot, field.type);
                  break;
               case 3:
                  if (field.type == 15) {
                     // The list header gives the element count; the ArrayList is sized from it and
                     // exactly that many Property structs are read. Example: size 2 yields a
                     // two-element list, and size 0 yields an empty, non-null list, unlike an
                     // absent field, which leaves properties null.
                     _list4 = iprot.readListBegin();
                     this.properties = new ArrayList<>(_list4.size);

                     for(int _i5 = 0; _i5 < _list4.size; ++_i5) {
                        Property _elem6 = new Property();
                        _elem6.read(iprot);
                        this.properties.add(_elem6);
                     }

                     iprot.readListEnd();
                     break;
                  }

                  TProtocolUtil.skip(iprot, field.type);
                  break;
               default:
                  TProtocolUtil.skip(iprot, field.type);
            }

            iprot.readFieldEnd();
         }
      }

      public void write(TProtocol oprot) throws TException {
         TStruct struct = new TStruct("onPropertiesChanged_args");
         oprot.writeStructBegin(struct);
         if (this.publishingDevice != null) {
            oprot.writeFieldBegin(PUBLISHING_DEVICE_FIELD_DESC);
            this.publishingDevice.write(oprot);
            oprot.writeFieldEnd();
         }

         if (this.publisher != null) {
            oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
            this.publisher.write(oprot);
            oprot.writeFieldEnd();
         }

         if (this.properties != null) {
            oprot.writeFieldBegin(PROPERTIES_FIELD_DESC);
            // The header declares element type 12 (struct) and the current size, so the loop must
            // write exactly that many elements or the reader would misparse what follows.
            oprot.writeListBegin(new TList((byte)12, this.properties.size()));

            for (Property _iter7 : this.properties) {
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
    * Arguments for publisherDeregistered: only the device and publisher, ids 1 and 2, read and
    * written like the first two fields of the other args classes.
    */
   public static final class publisherDeregistered_args implements Serializable {
      private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField("publishingDevice", (byte)12, (short)1);
      private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte)12, (short)2);
      public Device publishingDevice;
      public Description publisher;

      public publisherDeregistered_args() {
      }

      public publisherDeregistered_args(Device publishingDevice, Description publisher) {
         this.publishingDevice = publishingDevice;
         this.publisher = publisher;
      }

      public void read(TProtocol iprot) throws TException {
         iprot.readStructBegin();

         while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
               iprot.readStructEnd();
               return;
            }

            switch (field.id) {
               case 1:
                  if (field.type == 12) {
                     this.publishingDevice = new Device();
                     this.publishingDevice.read(iprot);
                     break;
                  }

                  TProtocolUtil.skip(iprot, field.type);
                  break;
               case 2:
                  if (field.type == 12) {
                     this.publisher = new Description();
                     this.publisher.read(iprot);
                     break;
                  }

                  TProtocolUtil.skip(iprot, field.type);
                  break;
               default:
                  TProtocolUtil.skip(iprot, field.type);
            }

            iprot.readFieldEnd();
         }
      }

      public void write(TProtocol oprot) throws TException {
         TStruct struct = new TStruct("publisherDeregistered_args");
         oprot.writeStructBegin(struct);
         if (this.publishingDevice != null) {
            oprot.writeFieldBegin(PUBLISHING_DEVICE_FIELD_DESC);
            this.publishingDevice.write(oprot);
            oprot.writeFieldEnd();
         }

         if (this.publisher != null) {
            oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
            this.publisher.write(oprot);
            oprot.writeFieldEnd();
         }

         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }
}
