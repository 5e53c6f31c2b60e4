/*
 * Carries property-change and publisher-deregistration events over Apache Thrift in both
 * directions. Client turns each of the three PublisherListener calls into a CALL message whose
 * body is one of the Args structs, then flushes it without waiting for any reply. Processor does
 * the reverse: it reads a message header, decodes the matching Args struct and passes its fields
 * to a PublisherListener handler. All three Args classes take their field descriptors from one
 * nested holder class. That keeps both sides agreed that the device is field 1, the publisher
 * field 2, and the property or property list field 3.
 */
package com.amazon.whisperlink.service.event;

import java.util.ArrayList;
import java.util.List;

public class EventMessages {
  /**
   * These three event callbacks are implemented by Client, which sends them, and by the handler a
   * Processor dispatches to. The TException in each signature lets a transport or decoding failure
   * reach the caller.
   */
  public interface PublisherListener {
    void notifyPropertyChanged(com.amazon.whisperlink.service.Device publishingDevice, com.amazon.whisperlink.service.Description publisher, com.amazon.whisperlink.service.event.Property changedProperty) throws org.apache.thrift.TException;
    void notifyPropertiesChanged(com.amazon.whisperlink.service.Device publishingDevice, com.amazon.whisperlink.service.Description publisher, List<com.amazon.whisperlink.service.event.Property> properties) throws org.apache.thrift.TException;
    void notifyPublisherDeregistered(com.amazon.whisperlink.service.Device publishingDevice, com.amazon.whisperlink.service.Description publisher) throws org.apache.thrift.TException;
  }

  /**
   * Receiving-side dispatcher that handles one message per process call with a single fixed
   * handler. On success it writes nothing back to oprot. It uses oprot only to report an unknown
   * method name or a decoding failure.
   */
  public static class Processor<I extends PublisherListener> implements org.apache.thrift.TProcessor {
    private PublisherListener handler;

    public Processor(PublisherListener iface) {
      this.handler = iface;
    }

    @Override
    public boolean process(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      // Passing null makes processMessage read the message header from iprot itself.
      return processMessage(iprot, oprot, null);
    }

    /**
     * Decodes and dispatches one message, reading the header here unless the caller has already
     * read it and passes it in. Returns true after a known event is handled or an unknown name has
     * been answered. Returns false only after a TProtocolException, which is answered with a
     * PROTOCOL_ERROR exception message.
     */
    public boolean processMessage(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot, org.apache.thrift.protocol.TMessage message)
        throws org.apache.thrift.TException
    {
      if (message == null) {
        message = iprot.readMessageBegin();
      }
      org.apache.thrift.protocol.TMessage msg = message;
      // Saved before the try so that the error reply in the catch block can echo the request's
      // sequence id.
      int seqid = msg.seqid;
      try {
        // The argument struct is read in full and the message ended before the handler runs, so
        // this message's input is consumed before control leaves the processor.
        if (msg.name.equals("onPropertyChanged")) {
          PropertyChangedArgs newEvent = new PropertyChangedArgs();
          newEvent.read(iprot);
          iprot.readMessageEnd();
          // Fields that were missing on the wire arrive here as null, because the Args read method
          // assigns only the fields it finds.
          handler.notifyPropertyChanged(newEvent.publishingDevice, newEvent.publisher, newEvent.changedProperty);
          return true;
        } else if (message.name.equals("onPropertiesChanged")) {
          PropertiesChangedArgs newEvent = new PropertiesChangedArgs();
          newEvent.read(iprot);
          iprot.readMessageEnd();
          handler.notifyPropertiesChanged(newEvent.publishingDevice, newEvent.publisher, newEvent.properties);
          return true;
        } else if (message.name.equals("publisherDeregistered")) {
          PublisherDeregisteredArgs newEvent = new PublisherDeregisteredArgs();
          newEvent.read(iprot);
          iprot.readMessageEnd();
          handler.notifyPublisherDeregistered(newEvent.publishingDevice, newEvent.publisher);
          return true;
        } else {
          // Type 12 is a Thrift struct, so the unknown call's whole argument struct is skipped and
          // the stream stays aligned. An EXCEPTION message (type 3) of kind UNKNOWN_METHOD (1)
          // then goes back with the caller's name and sequence id. Afterwards execution falls out
          // of the if chain and the method returns true.
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, (byte)12);
          iprot.readMessageEnd();
          org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(1, "Invalid method name: '"+msg.name+"'");
          oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage(msg.name, (byte)3, msg.seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
        }
      } catch (org.apache.thrift.protocol.TProtocolException e) {
        // Ends the input message, then replies with an EXCEPTION message of kind PROTOCOL_ERROR
        // (7) carrying the exception text and the saved sequence id. A handler that throws
        // TProtocolException is reported the same way. Any other TException is not caught and
        // propagates.
        iprot.readMessageEnd();
        org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(7, e.getMessage());
        oprot.writeMessageBegin(new org.apache.thrift.protocol.TMessage(message.name, (byte)3, seqid));
        x.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
        return false;
      }
      return true;
    }

  }

  /**
   * Sending side of the events. Each call writes one CALL message (type 1) with a fresh sequence
   * id, encodes the matching Args struct, ends the message and flushes. No call ever reads a
   * response.
   */
  public static class Client extends org.apache.thrift.TServiceClient implements PublisherListener {
    /**
     * Satisfies Thrift's client factory interface. The one-argument form uses the same protocol
     * for reading and writing.
     */
    public static class ClientFactory implements org.apache.thrift.TServiceClientFactory<Client> {
      public ClientFactory() {}
      @Override
      public Client getClient(org.apache.thrift.protocol.TProtocol prot)
      {
        return new Client(prot, prot);
      }
      @Override
      public Client getClient(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot)
      {
        return new Client(iprot, oprot);
      }
    }

    public Client(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot)
    {
      super(iprot, oprot);
      this.inputProtocol = iprot;
      this.outputProtocol = oprot;
    }

    /**
     * Kept here as well as handed to the superclass, so that the getters below and the send
     * methods use these fields.
     */
    protected org.apache.thrift.protocol.TProtocol inputProtocol;
    protected org.apache.thrift.protocol.TProtocol outputProtocol;
    /**
     * Starts at 0 and is incremented before each send, so the first message carries sequence id 1
     * and the second carries 2. Because it is an int, it wraps to negative values after
     * Integer.MAX_VALUE sends.
     */
    protected int sequenceId;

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
    public void notifyPropertyChanged(com.amazon.whisperlink.service.Device publishingDevice, com.amazon.whisperlink.service.Description publisher, com.amazon.whisperlink.service.event.Property changedProperty)
        throws org.apache.thrift.TException
    {
      // The message name must be one that Processor tests for, in this case onPropertyChanged, or
      // the receiver answers UNKNOWN_METHOD.
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("onPropertyChanged", (byte) 1, ++sequenceId));

      // A null argument is left out of the encoded struct, since every Args write skips null
      // fields, and it reaches the receiver's handler as null.
      new PropertyChangedArgs(publishingDevice,publisher,changedProperty).write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
    }

    @Override
    public void notifyPropertiesChanged(com.amazon.whisperlink.service.Device publishingDevice, com.amazon.whisperlink.service.Description publisher, List<com.amazon.whisperlink.service.event.Property> properties)
        throws org.apache.thrift.TException
    {
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("onPropertiesChanged", (byte) 1, ++sequenceId));

      // A null properties list leaves out field 3 entirely, so the receiver sees null. An empty
      // list writes a list header of size 0, so the receiver sees an empty, non-null list.
      new PropertiesChangedArgs(publishingDevice,publisher,properties).write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();
    }

    @Override
    public void notifyPublisherDeregistered(com.amazon.whisperlink.service.Device publishingDevice, com.amazon.whisperlink.service.Description publisher)
        throws org.apache.thrift.TException
    {
      outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("publisherDeregistered", (byte) 1, ++sequenceId));

      new PublisherDeregisteredArgs(publishingDevice,publisher).write(outputProtocol);
      outputProtocol.writeMessageEnd();
      outputProtocol.getTransport().flush();

    }
  }

  /**
   * Arguments of onPropertyChanged: up to three struct-typed fields, each of which may be absent
   * on the wire.
   */
  public static final class PropertyChangedArgs  implements java.io.Serializable {

    public com.amazon.whisperlink.service.Device publishingDevice;
    public com.amazon.whisperlink.service.Description publisher;
    public com.amazon.whisperlink.service.event.Property changedProperty;

    public PropertyChangedArgs() {
    }

    public PropertyChangedArgs(
        com.amazon.whisperlink.service.Device publishingDevice,
        com.amazon.whisperlink.service.Description publisher,
        com.amazon.whisperlink.service.event.Property changedProperty)
    {
      this();
      this.publishingDevice = publishingDevice;
      this.publisher = publisher;
      this.changedProperty = changedProperty;
    }

    /**
     * Reads fields until the STOP marker (type 0). A known id whose type is not 12 (struct) is
     * skipped rather than rejected, and so is any unknown id, so input with extra or differently
     * typed fields still decodes. Fields never seen keep their prior values, which is null on a
     * fresh instance.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      while (true)
      {
        org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == 12) {
              this.publishingDevice = new com.amazon.whisperlink.service.Device();
              this.publishingDevice.read(iprot);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == 12) {
              this.publisher = new com.amazon.whisperlink.service.Description();
              this.publisher.read(iprot);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
            if (schemeField.type == 12) {
              this.changedProperty = new com.amazon.whisperlink.service.event.Property();
              this.changedProperty.read(iprot);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            break;
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    /**
     * Writes each non-null field under its shared descriptor, then the STOP marker that the read
     * loops wait for. Ids and types must match the cases in read.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TStruct struct = new org.apache.thrift.protocol.TStruct("onPropertyChanged_args");
      oprot.writeStructBegin(struct);

      if (this.publishingDevice != null) {
        oprot.writeFieldBegin(EXT_module_client_whisperlink_service_event_Messages.PUBLISHING_DEVICE_FIELD_DESC);
        this.publishingDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.publisher != null) {
        oprot.writeFieldBegin(EXT_module_client_whisperlink_service_event_Messages.PUBLISHER_FIELD_DESC);
        this.publisher.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.changedProperty != null) {
        oprot.writeFieldBegin(EXT_module_client_whisperlink_service_event_Messages.CHANGED_PROPERTY_FIELD_DESC);
        this.changedProperty.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of publisherDeregistered: the device as field 1 and the publisher as field 2.
   */
  public final static class PublisherDeregisteredArgs  implements java.io.Serializable {
    public com.amazon.whisperlink.service.Device publishingDevice;
    public com.amazon.whisperlink.service.Description publisher;

    public PublisherDeregisteredArgs() {}

    public PublisherDeregisteredArgs(
        com.amazon.whisperlink.service.Device publishingDevice,
        com.amazon.whisperlink.service.Description publisher)
    {
      this();
      this.publishingDevice = publishingDevice;
      this.publisher = publisher;
    }

    /**
     * Same decoding loop as PropertyChangedArgs without field 3. An incoming field 3 falls to the
     * default case and is skipped.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      while (true)
      {
        org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == 12) {
              this.publishingDevice = new com.amazon.whisperlink.service.Device();
              this.publishingDevice.read(iprot);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == 12) {
              this.publisher = new com.amazon.whisperlink.service.Description();
              this.publisher.read(iprot);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            break;
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TStruct struct = new org.apache.thrift.protocol.TStruct("publisherDeregistered_args");
      oprot.writeStructBegin(struct);
      if (this.publishingDevice != null) {
        oprot.writeFieldBegin(EXT_module_client_whisperlink_service_event_Messages.PUBLISHING_DEVICE_FIELD_DESC);
        this.publishingDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.publisher != null) {
        oprot.writeFieldBegin(EXT_module_client_whisperlink_service_event_Messages.PUBLISHER_FIELD_DESC);
        this.publisher.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Arguments of onPropertiesChanged. Field 3 here is a list of Property structs, which reuses id
   * 3 but with list type 15.
   */
  public final static class PropertiesChangedArgs  implements java.io.Serializable {
    public com.amazon.whisperlink.service.Device publishingDevice;
    public com.amazon.whisperlink.service.Description publisher;
    public List<com.amazon.whisperlink.service.event.Property> properties;

    public PropertiesChangedArgs() {}

    public PropertiesChangedArgs(
        com.amazon.whisperlink.service.Device publishingDevice,
        com.amazon.whisperlink.service.Description publisher,
        List<com.amazon.whisperlink.service.event.Property> properties)
    {
      this();
      this.publishingDevice = publishingDevice;
      this.publisher = publisher;
      this.properties = properties;
    }
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      while (true)
      {
        org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == 12) {
              this.publishingDevice = new com.amazon.whisperlink.service.Device();
              this.publishingDevice.read(iprot);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == 12) {
              this.publisher = new com.amazon.whisperlink.service.Description();
              this.publisher.read(iprot);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
            // Type 15 is a Thrift list. Its header gives the element count, the ArrayList is sized
            // to that count, and each element is decoded as a new Property. A header of size 0
            // yields an empty, non-null list.
            if (schemeField.type == 15) {
              {
                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                this.properties = new ArrayList<com.amazon.whisperlink.service.event.Property>(_list0.size);
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  com.amazon.whisperlink.service.event.Property _elem2;
                  _elem2 = new com.amazon.whisperlink.service.event.Property();
                  _elem2.read(iprot);
                  this.properties.add(_elem2);
                }
                iprot.readListEnd();
              }
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            break;
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TStruct struct = new org.apache.thrift.protocol.TStruct("onPropertiesChanged_args");
      oprot.writeStructBegin(struct);
      if (this.publishingDevice != null) {
        oprot.writeFieldBegin(EXT_module_client_whisperlink_service_event_Messages.PUBLISHING_DEVICE_FIELD_DESC);
        this.publishingDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.publisher != null) {
        oprot.writeFieldBegin(EXT_module_client_whisperlink_service_event_Messages.PUBLISHER_FIELD_DESC);
        this.publisher.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.properties != null) {
        oprot.writeFieldBegin(EXT_module_client_whisperlink_service_event_Messages.PROPERTIES_FIELD_DESC);
        {
          // The header declares element type 12 (struct) and the current size, so the receiver's
          // loop reads exactly that many Property structs. The list must therefore keep its size
          // while this loop writes it.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.properties.size()));
          for (com.amazon.whisperlink.service.event.Property _iter3 : this.properties)
          {
            _iter3.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Field descriptors shared by all three Args write methods. The read methods check the same ids
   * and types by literal value. PROPERTIES_FIELD_DESC and CHANGED_PROPERTY_FIELD_DESC share id 3
   * but never appear in the same struct.
   */
  static final class EXT_module_client_whisperlink_service_event_Messages
  {
    static final org.apache.thrift.protocol.TField PUBLISHING_DEVICE_FIELD_DESC = new org.apache.thrift.protocol.TField("publishingDevice", (byte) 12, (short) 1);
    static final org.apache.thrift.protocol.TField PUBLISHER_FIELD_DESC = new org.apache.thrift.protocol.TField("publisher", (byte) 12, (short) 2);
    static final org.apache.thrift.protocol.TField CHANGED_PROPERTY_FIELD_DESC = new org.apache.thrift.protocol.TField("changedProperty", (byte) 12, (short) 3);
    static final org.apache.thrift.protocol.TField PROPERTIES_FIELD_DESC = new org.apache.thrift.protocol.TField("properties", (byte) 15, (short) 3);

  }
}
