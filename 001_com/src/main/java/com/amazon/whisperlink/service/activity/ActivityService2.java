/*
 * Implements the wire format and both ends of an RPC service for activities: registering and
 * deregistering them, searching, managing change subscriptions, reporting device changes and
 * changing an activity's access level. Each of the eight operations has an Args struct and a
 * Result struct, whose read and write methods encode members as numbered, typed fields through a
 * TProtocol. Client turns an Iface call into a CALL message carrying the Args and flushes it, then
 * blocks until it reads a REPLY or EXCEPTION and unpacks the Result. Processor does the reverse
 * for one incoming message at a time: it picks the Args type by method name, calls the Iface
 * implementation and writes the Result back under the request's seqid.
 */
package com.amazon.whisperlink.service.activity;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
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
import org.apache.thrift.transport.TTransport;

/**
 * Every member is a static nested type, so the outer class has no state. The two ends meet only
 * through the message names and field ids written below.
 */
public class ActivityService2 {
  /**
   * Reply body for changeActivityAccessLevel. Its one field, id 0, carries the handler's return
   * value. A null success is written as an empty struct, and Client then reports it as
   * MISSING_RESULT instead of returning null.
   */
  public static final class ChangeActivityAccessLevelResult implements Serializable {
    /**
     * Header for success: id 0 with wire type I32, because the enum travels as its integer value
     * rather than as a nested struct.
     */
    private static final TField SUCCESS_FIELD_DESC =
        new TField("success", TType.I32, (short) 0);

    /**
     * Stays null until the constructor, read or Processor sets it. Client tests it for null to
     * tell a missing result from a real one.
     */
    public ActivityResultCode success;

    public ChangeActivityAccessLevelResult() {}

    public ChangeActivityAccessLevelResult(ActivityResultCode success) {
      this.success = success;
    }

    /**
     * Loops over field headers until the STOP marker. A member is filled only when both the id and
     * the wire type match; any other field is passed over, so a peer that sends extra fields does
     * not break the read.
     */
    public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField field = iprot.readFieldBegin();
        // Fields may arrive in any order and any may be
        // absent. An absent field stays null.
        if (field.type == TType.STOP) {
          // readStructEnd pairs with readStructBegin above. Returning without it would leave the
          // protocol inside this struct when the caller goes on to readMessageEnd.
          iprot.readStructEnd();
          return;
        }
        switch (field.id) {
          case 0:
            // The enum travels as its integer value. A field with the right id
            // but another type is skipped, which leaves success null.
            if (field.type == TType.I32) {
              this.success = ActivityResultCode.findByValue(iprot.readI32());
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          default:
            // An unknown id is skipped by its declared wire type, which consumes exactly that
            // field's bytes and keeps the loop aligned on the next header.
            TProtocolUtil.skip(iprot, field.type);
            break;
        }
        // Runs for matched and skipped fields alike, so every readFieldBegin gets its matching end
        // before the next header is read.
        iprot.readFieldEnd();
      }
    }

    /**
     * Writes the struct header, then success only when it is non-null, then STOP. A null success
     * therefore puts no field on the wire, and read turns that back into null.
     */
    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("changeActivityAccessLevel_result"));
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        // Sends the enum's numeric value; read maps the number back through findByValue.
        oprot.writeI32(this.success.getValue());
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the reader's loop. Without it the reader would treat whatever bytes
      // follow as another field header.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for changeActivityAccessLevel, with two devices, the activity key and the new
   * permission as fields 1 to 4. Any member may be null; a null member is left off the wire and
   * arrives null on the other side.
   */
  public static final class ChangeActivityAccessLevelArgs implements Serializable {
    /**
     * These ids must match the case labels in read. If one changes without the other, the reader
     * skips the field as unknown and the member stays null.
     */
    private static final TField ORIGIN_FIELD_DESC =
        new TField("origin", TType.STRUCT, (short) 1);
    private static final TField SOURCE_DEVICE_FIELD_DESC =
        new TField("sourceDevice", TType.STRUCT, (short) 2);
    private static final TField KEY_FIELD_DESC = new TField("key", TType.STRUCT, (short) 3);
    private static final TField NEW_ACCESS_LEVEL_FIELD_DESC =
        new TField("newAccessLevel", TType.I32, (short) 4);

    /**
     * Public members set by the constructor or by read. Processor passes them to the handler in
     * the order origin, sourceDevice, key, newAccessLevel.
     */
    public Device origin;
    public Device sourceDevice;
    public BasicActivityKey key;
    public ActivityPermission newAccessLevel;

    public ChangeActivityAccessLevelArgs() {}

    public ChangeActivityAccessLevelArgs(
        Device origin,
        Device sourceDevice,
        BasicActivityKey key,
        ActivityPermission newAccessLevel) {
      this.origin = origin;
      this.sourceDevice = sourceDevice;
      this.key = key;
      this.newAccessLevel = newAccessLevel;
    }

    /**
     * Same loop as the result readers. Ids 1 to 3 expect STRUCT and build a fresh object that
     * reads its own body; id 4 expects I32 and is mapped to ActivityPermission.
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
            // A fresh Device is created for each occurrence, so if the id
            // repeats, the last value wins.
            if (field.type == TType.STRUCT) {
              this.origin = new Device();
              // The nested struct reads from the same protocol, through its own STOP, so the outer
              // loop resumes at the next outer field header.
              this.origin.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 2:
            if (field.type == TType.STRUCT) {
              this.sourceDevice = new Device();
              this.sourceDevice.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 3:
            if (field.type == TType.STRUCT) {
              this.key = new BasicActivityKey();
              this.key.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 4:
            if (field.type == TType.I32) {
              this.newAccessLevel = ActivityPermission.findByValue(iprot.readI32());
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
    }

    /**
     * Writes non-null members in ascending id order, 1 to 4, each between a field begin and a
     * field end. The reader does not depend on this order.
     */
    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("changeActivityAccessLevel_args"));
      if (this.origin != null) {
        oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
        // The nested body comes from Device.write, written between this field's begin and end
        // markers.
        this.origin.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.sourceDevice != null) {
        oprot.writeFieldBegin(SOURCE_DEVICE_FIELD_DESC);
        this.sourceDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.key != null) {
        oprot.writeFieldBegin(KEY_FIELD_DESC);
        this.key.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.newAccessLevel != null) {
        oprot.writeFieldBegin(NEW_ACCESS_LEVEL_FIELD_DESC);
        oprot.writeI32(this.newAccessLevel.getValue());
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Empty reply body for the void activityDevicesModified call. A REPLY is still sent, so the
   * waiting client learns that the handler finished. read discards every field it meets, and write
   * sends only STOP.
   */
  public static final class ActivityDevicesModifiedResult implements Serializable {
    public ActivityDevicesModifiedResult() {}

    public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField field = iprot.readFieldBegin();
        if (field.type == TType.STOP) {
          iprot.readStructEnd();
          return;
        }
        // No field id is known here, so every field is skipped by its declared type until STOP.
        TProtocolUtil.skip(iprot, field.type);
        iprot.readFieldEnd();
      }
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("activityDevicesModified_result"));
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for activityDevicesModified: sourceDevice at id 1, activityKey at id 2 and the
   * devices list at id 3.
   */
  public static final class ActivityDevicesModifiedArgs implements Serializable {
    private static final TField SOURCE_DEVICE_FIELD_DESC =
        new TField("sourceDevice", TType.STRUCT, (short) 1);
    private static final TField ACTIVITY_KEY_FIELD_DESC =
        new TField("activityKey", TType.STRUCT, (short) 2);
    /**
     * The field's wire type is LIST; the element type, STRUCT, travels in the list header that
     * write emits.
     */
    private static final TField DEVICES_FIELD_DESC =
        new TField("devices", TType.LIST, (short) 3);

    public Device sourceDevice;
    public BasicActivityKey activityKey;
    /**
     * Null and empty differ on the wire. A null list omits field 3, while an empty list writes a
     * header of size 0, and read keeps that difference.
     */
    public List<Device> devices;

    public ActivityDevicesModifiedArgs() {}

    public ActivityDevicesModifiedArgs(
        Device sourceDevice, BasicActivityKey activityKey, List<Device> devices) {
      this.sourceDevice = sourceDevice;
      this.activityKey = activityKey;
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
            if (field.type == TType.STRUCT) {
              this.sourceDevice = new Device();
              this.sourceDevice.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 2:
            if (field.type == TType.STRUCT) {
              this.activityKey = new BasicActivityKey();
              this.activityKey.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 3:
            // The count declared on the wire sets both the initial capacity and
            // how many Device structs are read. A count of 0 gives an empty, non-null list, which
            // differs from an absent field (null).
            if (field.type == TType.LIST) {
              TList _list0 = iprot.readListBegin();
              this.devices = new ArrayList<Device>(_list0.size);
              // Reads one nested Device per declared element. For example, a header of size 3
              // reads three Device structs and yields a list of three entries in wire order.
              for (int _i1 = 0; _i1 < _list0.size; _i1++) {
                Device _elem2 = new Device();
                _elem2.read(iprot);
                this.devices.add(_elem2);
              }
              // readListEnd closes the list before readFieldEnd closes the field that holds it.
              iprot.readListEnd();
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("activityDevicesModified_args"));
      if (this.sourceDevice != null) {
        oprot.writeFieldBegin(SOURCE_DEVICE_FIELD_DESC);
        this.sourceDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.activityKey != null) {
        oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
        this.activityKey.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.devices != null) {
        oprot.writeFieldBegin(DEVICES_FIELD_DESC);
        // The header records element type STRUCT and the current size. A list of 2 devices writes
        // size 2 and then two Device bodies, and read uses that count to know how many to consume.
        oprot.writeListBegin(new TList(TType.STRUCT, this.devices.size()));
        // Elements go out in iteration order, so the reader rebuilds the list in the same order.
        for (Device _iter3 : this.devices) {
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
   * Empty reply body for cancelSubscriptions. Like the other void results, it skips every incoming
   * field and writes only STOP.
   */
  public static final class CancelSubscriptionsResult implements Serializable {
    public CancelSubscriptionsResult() {}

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
      oprot.writeStructBegin(new TStruct("cancelSubscriptions_result"));
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for cancelSubscriptions, with one field: the callback struct at id 1.
   */
  public static final class CancelSubscriptionsArgs implements Serializable {
    private static final TField CALLBACK_FIELD_DESC =
        new TField("callback", TType.STRUCT, (short) 1);

    /**
     * Null when field 1 is absent or has another wire type; Processor passes it to the handler
     * unchanged.
     */
    public DeviceCallback callback;

    public CancelSubscriptionsArgs() {}

    public CancelSubscriptionsArgs(DeviceCallback callback) {
      this.callback = callback;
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
            if (field.type == TType.STRUCT) {
              this.callback = new DeviceCallback();
              this.callback.read(iprot);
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("cancelSubscriptions_args"));
      if (this.callback != null) {
        oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
        this.callback.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Reply body for renewSubscriptions. success at id 0 is a nested ActivityRegistrarSubscription
   * struct, read through a fresh object's own read method rather than as a number.
   */
  public static final class RenewSubscriptionsResult implements Serializable {
    private static final TField SUCCESS_FIELD_DESC =
        new TField("success", TType.STRUCT, (short) 0);

    public ActivityRegistrarSubscription success;

    public RenewSubscriptionsResult() {}

    public RenewSubscriptionsResult(ActivityRegistrarSubscription success) {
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
            if (field.type == TType.STRUCT) {
              // A new object is made for each occurrence of id 0, so a repeated field replaces the
              // earlier value.
              this.success = new ActivityRegistrarSubscription();
              this.success.read(iprot);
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("renewSubscriptions_result"));
      // A null success omits field 0, and Client.renewSubscriptions then throws MISSING_RESULT.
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
   * Request body for renewSubscriptions. It has the same single callback field at id 1 as the
   * subscribe and cancel requests and differs only in the struct name it writes.
   */
  public static final class RenewSubscriptionsArgs implements Serializable {
    private static final TField CALLBACK_FIELD_DESC =
        new TField("callback", TType.STRUCT, (short) 1);

    public DeviceCallback callback;

    public RenewSubscriptionsArgs() {}

    public RenewSubscriptionsArgs(DeviceCallback callback) {
      this.callback = callback;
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
            if (field.type == TType.STRUCT) {
              this.callback = new DeviceCallback();
              this.callback.read(iprot);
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("renewSubscriptions_args"));
      if (this.callback != null) {
        oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
        this.callback.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Reply body for subscribeToChanges. It has the same shape as RenewSubscriptionsResult and is
   * written under its own struct name.
   */
  public static final class SubscribeToChangesResult implements Serializable {
    private static final TField SUCCESS_FIELD_DESC =
        new TField("success", TType.STRUCT, (short) 0);

    public ActivityRegistrarSubscription success;

    public SubscribeToChangesResult() {}

    public SubscribeToChangesResult(ActivityRegistrarSubscription success) {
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
            if (field.type == TType.STRUCT) {
              this.success = new ActivityRegistrarSubscription();
              this.success.read(iprot);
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("subscribeToChanges_result"));
      // Omitted when null, and Client.subscribeToChanges turns the missing field into
      // MISSING_RESULT.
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
   * Request body for subscribeToChanges: one callback struct at id 1.
   */
  public static final class SubscribeToChangesArgs implements Serializable {
    private static final TField CALLBACK_FIELD_DESC =
        new TField("callback", TType.STRUCT, (short) 1);

    public DeviceCallback callback;

    public SubscribeToChangesArgs() {}

    public SubscribeToChangesArgs(DeviceCallback callback) {
      this.callback = callback;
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
            if (field.type == TType.STRUCT) {
              this.callback = new DeviceCallback();
              this.callback.read(iprot);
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("subscribeToChanges_args"));
      if (this.callback != null) {
        oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
        this.callback.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Reply body for searchActivities. success at id 0 is a LIST of Device structs. Client treats a
   * missing field as an error, but it returns an empty list normally.
   */
  public static final class SearchActivitiesResult implements Serializable {
    private static final TField SUCCESS_FIELD_DESC =
        new TField("success", TType.LIST, (short) 0);

    public List<Device> success;

    public SearchActivitiesResult() {}

    public SearchActivitiesResult(List<Device> success) {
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
            if (field.type == TType.LIST) {
              TList _list7 = iprot.readListBegin();
              // Capacity comes from the size in the list header, and elements are appended in wire
              // order. A header of size 0 gives an empty, non-null list.
              this.success = new ArrayList<Device>(_list7.size);
              for (int _i8 = 0; _i8 < _list7.size; _i8++) {
                Device _elem9 = new Device();
                _elem9.read(iprot);
                this.success.add(_elem9);
              }
              iprot.readListEnd();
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
    }

    /**
     * Omits id 0 when success is null; otherwise it writes a list header and then each Device in
     * order.
     */
    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("searchActivities_result"));
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        // The element count here is what the reader's loop runs to. For example, success holding 4
        // devices writes size 4 followed by four Device bodies.
        oprot.writeListBegin(new TList(TType.STRUCT, this.success.size()));
        for (Device _iter10 : this.success) {
          _iter10.write(oprot);
        }
        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for searchActivities: one callback struct at id 1.
   */
  public static final class SearchActivitiesArgs implements Serializable {
    private static final TField CALLBACK_FIELD_DESC =
        new TField("callback", TType.STRUCT, (short) 1);

    public DeviceCallback callback;

    public SearchActivitiesArgs() {}

    public SearchActivitiesArgs(DeviceCallback callback) {
      this.callback = callback;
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
            if (field.type == TType.STRUCT) {
              this.callback = new DeviceCallback();
              this.callback.read(iprot);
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("searchActivities_args"));
      if (this.callback != null) {
        oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
        this.callback.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Empty reply body for deregisterActivity. It skips every incoming field and writes only STOP.
   */
  public static final class DeregisterActivityResult implements Serializable {
    public DeregisterActivityResult() {}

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
      oprot.writeStructBegin(new TStruct("deregisterActivity_result"));
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for deregisterActivity: sourceDevice at id 1 and key at id 2, either of which may
   * be absent and so null.
   */
  public static final class DeregisterActivityArgs implements Serializable {
    private static final TField SOURCE_DEVICE_FIELD_DESC =
        new TField("sourceDevice", TType.STRUCT, (short) 1);
    private static final TField KEY_FIELD_DESC = new TField("key", TType.STRUCT, (short) 2);

    public Device sourceDevice;
    public BasicActivityKey key;

    public DeregisterActivityArgs() {}

    public DeregisterActivityArgs(Device sourceDevice, BasicActivityKey key) {
      this.sourceDevice = sourceDevice;
      this.key = key;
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
            if (field.type == TType.STRUCT) {
              this.sourceDevice = new Device();
              this.sourceDevice.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 2:
            if (field.type == TType.STRUCT) {
              this.key = new BasicActivityKey();
              this.key.read(iprot);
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("deregisterActivity_args"));
      if (this.sourceDevice != null) {
        oprot.writeFieldBegin(SOURCE_DEVICE_FIELD_DESC);
        this.sourceDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.key != null) {
        oprot.writeFieldBegin(KEY_FIELD_DESC);
        this.key.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Empty reply body for registerActivity. It skips every incoming field and writes only STOP.
   */
  public static final class RegisterActivityResult implements Serializable {
    public RegisterActivityResult() {}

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
      oprot.writeStructBegin(new TStruct("registerActivity_result"));
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Request body for registerActivity: sourceDevice at id 1 and the activity, a nested WPActivity,
   * at id 2.
   */
  public static final class RegisterActivityArgs implements Serializable {
    private static final TField SOURCE_DEVICE_FIELD_DESC =
        new TField("sourceDevice", TType.STRUCT, (short) 1);
    private static final TField ACTIVITY_FIELD_DESC =
        new TField("activity", TType.STRUCT, (short) 2);

    public Device sourceDevice;
    public WPActivity activity;

    public RegisterActivityArgs() {}

    public RegisterActivityArgs(Device sourceDevice, WPActivity activity) {
      this.sourceDevice = sourceDevice;
      this.activity = activity;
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
            if (field.type == TType.STRUCT) {
              this.sourceDevice = new Device();
              this.sourceDevice.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, field.type);
            }
            break;
          case 2:
            if (field.type == TType.STRUCT) {
              this.activity = new WPActivity();
              this.activity.read(iprot);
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
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(new TStruct("registerActivity_args"));
      if (this.sourceDevice != null) {
        oprot.writeFieldBegin(SOURCE_DEVICE_FIELD_DESC);
        this.sourceDevice.write(oprot);
        oprot.writeFieldEnd();
      }
      if (this.activity != null) {
        oprot.writeFieldBegin(ACTIVITY_FIELD_DESC);
        this.activity.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * The contract both ends share. Client implements it by sending messages, and Processor calls an
   * implementation of it for each message it receives. Each method name doubles as the message
   * name on the wire, and Processor matches on that name.
   */
  public interface Iface {
    void registerActivity(Device device, WPActivity wPActivity) throws TException;

    void deregisterActivity(Device device, BasicActivityKey basicActivityKey) throws TException;

    /**
     * For this and the other methods that return a value, a null return from an implementation
     * reaches the client as a MISSING_RESULT exception rather than as null.
     */
    List<Device> searchActivities(DeviceCallback deviceCallback) throws TException;

    ActivityRegistrarSubscription subscribeToChanges(DeviceCallback deviceCallback)
        throws TException;

    ActivityRegistrarSubscription renewSubscriptions(DeviceCallback deviceCallback)
        throws TException;

    void cancelSubscriptions(DeviceCallback deviceCallback) throws TException;

    /**
     * The list arrives in the order sent. A null list arrives as null and an empty list as empty,
     * because the Args struct keeps them apart.
     */
    void activityDevicesModified(
        Device device, BasicActivityKey basicActivityKey, List<Device> list)
        throws TException;

    /**
     * Parameters map, in order, to origin, sourceDevice, key and newAccessLevel in
     * ChangeActivityAccessLevelArgs.
     */
    ActivityResultCode changeActivityAccessLevel(
        Device device,
        Device device2,
        BasicActivityKey basicActivityKey,
        ActivityPermission activityPermission)
        throws TException;
  }

  /**
   * Synchronous client. Each method writes one CALL, flushes it and blocks until it reads a reply
   * from inputProtocol. Calls on one instance must run one at a time: they share seqId and both
   * protocols, and the class takes no lock, so overlapping calls could read each other's replies.
   */
  public static class Client extends TServiceClient implements Iface {
    protected TProtocol inputProtocol;
    protected TProtocol outputProtocol;
    /**
     * Id of the last request sent. Each call increments it before sending and compares the reply's
     * seqid with it. It starts at 0, so the first call sends 1. Because it is an int, after
     * 2147483647 the next call sends -2147483648; only equality is tested, so the wrap does not
     * matter.
     */
    protected int seqId;

    /**
     * Builds clients either over one protocol used for both directions or over a separate input
     * and output pair.
     */
    public static class ClientFactory implements TServiceClientFactory<Client> {
      @Override
      public Client getClient(TProtocol prot) {
        // The same protocol object serves both as input and as output.
        return new Client(prot, prot);
      }

      @Override
      public Client getClient(TProtocol iprot, TProtocol oprot) {
        return new Client(iprot, oprot);
      }
    }

    /**
     * Keeps its own references to the protocols given to the superclass; every call method here
     * reads and writes through these fields.
     */
    public Client(TProtocol iprot, TProtocol oprot) {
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
    public void registerActivity(Device sourceDevice, WPActivity activity) throws TException {
      // The request order is fixed: message begin with the new seqid, the Args body, message end,
      // then a flush so the bytes are sent before the blocking read.
      TProtocol protocol = this.outputProtocol;
      // The incremented value is stored before sending, so the reply check below compares against
      // this call's id.
      int i = this.seqId + 1;
      this.seqId = i;
      protocol.writeMessageBegin(new TMessage("registerActivity", TMessageType.CALL, i));
      new RegisterActivityArgs(sourceDevice, activity).write(this.outputProtocol);
      this.outputProtocol.writeMessageEnd();
      // Without the flush a buffering transport could keep the request back while readMessageBegin
      // waits for a reply.
      this.outputProtocol.getTransport().flush();
      TMessage msg = this.inputProtocol.readMessageBegin();
      // EXCEPTION is checked before the seqid, so a server-side
      // TApplicationException is rethrown whatever seqid it carries.
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      } else if (msg.seqid == this.seqId) {
        // The empty result is still read, to consume the reply body through its STOP before the
        // message end.
        new RegisterActivityResult().read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
      } else {
        // Raised when the reply's seqid differs from the one this call
        // sent.
        throw new TApplicationException(
            TApplicationException.BAD_SEQUENCE_ID,
            "registerActivity failed: out of sequence response");
      }
    }

    /**
     * Same request and reply steps as registerActivity, with DeregisterActivityArgs and an empty
     * result.
     */
    @Override
    public void deregisterActivity(Device sourceDevice, BasicActivityKey key)
        throws TException {
      TProtocol protocol = this.outputProtocol;
      int i = this.seqId + 1;
      this.seqId = i;
      protocol.writeMessageBegin(new TMessage("deregisterActivity", TMessageType.CALL, i));
      new DeregisterActivityArgs(sourceDevice, key).write(this.outputProtocol);
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.getTransport().flush();
      TMessage msg = this.inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      } else if (msg.seqid == this.seqId) {
        new DeregisterActivityResult().read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
      } else {
        // Thrown straight after the header; the reply body is not read here and stays in the
        // input.
        throw new TApplicationException(
            TApplicationException.BAD_SEQUENCE_ID,
            "deregisterActivity failed: out of sequence response");
      }
    }

    /**
     * Same steps as registerActivity, except that the reply body holds a device list, which is
     * returned to the caller.
     */
    @Override
    public List<Device> searchActivities(DeviceCallback callback) throws TException {
      TProtocol protocol = this.outputProtocol;
      int i = this.seqId + 1;
      this.seqId = i;
      protocol.writeMessageBegin(new TMessage("searchActivities", TMessageType.CALL, i));
      new SearchActivitiesArgs(callback).write(this.outputProtocol);
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.getTransport().flush();
      TMessage msg = this.inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      } else if (msg.seqid == this.seqId) {
        SearchActivitiesResult result = new SearchActivitiesResult();
        result.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        // It means the reply had no success field, which is how a null
        // return from the server handler arrives. An empty list is non-null and is returned as is.
        throw new TApplicationException(
            TApplicationException.MISSING_RESULT, "searchActivities failed: unknown result");
      } else {
        throw new TApplicationException(
            TApplicationException.BAD_SEQUENCE_ID,
            "searchActivities failed: out of sequence response");
      }
    }

    /**
     * Returns the nested subscription struct from the reply. An absent success field gives
     * MISSING_RESULT, as in searchActivities.
     */
    @Override
    public ActivityRegistrarSubscription subscribeToChanges(DeviceCallback callback)
        throws TException {
      TProtocol protocol = this.outputProtocol;
      int i = this.seqId + 1;
      this.seqId = i;
      protocol.writeMessageBegin(new TMessage("subscribeToChanges", TMessageType.CALL, i));
      new SubscribeToChangesArgs(callback).write(this.outputProtocol);
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.getTransport().flush();
      TMessage msg = this.inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      } else if (msg.seqid == this.seqId) {
        SubscribeToChangesResult result = new SubscribeToChangesResult();
        result.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(
            TApplicationException.MISSING_RESULT, "subscribeToChanges failed: unknown result");
      } else {
        throw new TApplicationException(
            TApplicationException.BAD_SEQUENCE_ID,
            "subscribeToChanges failed: out of sequence response");
      }
    }

    /**
     * Same steps and error cases as subscribeToChanges, sent under the name renewSubscriptions.
     */
    @Override
    public ActivityRegistrarSubscription renewSubscriptions(DeviceCallback callback)
        throws TException {
      TProtocol protocol = this.outputProtocol;
      int i = this.seqId + 1;
      this.seqId = i;
      protocol.writeMessageBegin(new TMessage("renewSubscriptions", TMessageType.CALL, i));
      new RenewSubscriptionsArgs(callback).write(this.outputProtocol);
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.getTransport().flush();
      TMessage msg = this.inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      } else if (msg.seqid == this.seqId) {
        RenewSubscriptionsResult result = new RenewSubscriptionsResult();
        result.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(
            TApplicationException.MISSING_RESULT, "renewSubscriptions failed: unknown result");
      } else {
        throw new TApplicationException(
            TApplicationException.BAD_SEQUENCE_ID,
            "renewSubscriptions failed: out of sequence response");
      }
    }

    /**
     * Void call: the empty result is read only to consume the reply, and the method returns once
     * it arrives.
     */
    @Override
    public void cancelSubscriptions(DeviceCallback callback) throws TException {
      TProtocol protocol = this.outputProtocol;
      int i = this.seqId + 1;
      this.seqId = i;
      protocol.writeMessageBegin(new TMessage("cancelSubscriptions", TMessageType.CALL, i));
      new CancelSubscriptionsArgs(callback).write(this.outputProtocol);
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.getTransport().flush();
      TMessage msg = this.inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      } else if (msg.seqid == this.seqId) {
        new CancelSubscriptionsResult().read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
      } else {
        throw new TApplicationException(
            TApplicationException.BAD_SEQUENCE_ID,
            "cancelSubscriptions failed: out of sequence response");
      }
    }

    /**
     * Returns only after the reply is read, so the caller waits for the handler to finish even
     * though nothing comes back.
     */
    @Override
    public void activityDevicesModified(
        Device sourceDevice, BasicActivityKey activityKey, List<Device> devices)
        throws TException {
      TProtocol protocol = this.outputProtocol;
      int i = this.seqId + 1;
      this.seqId = i;
      protocol.writeMessageBegin(
          new TMessage("activityDevicesModified", TMessageType.CALL, i));
      new ActivityDevicesModifiedArgs(sourceDevice, activityKey, devices).write(this.outputProtocol);
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.getTransport().flush();
      TMessage msg = this.inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      } else if (msg.seqid == this.seqId) {
        new ActivityDevicesModifiedResult().read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
      } else {
        throw new TApplicationException(
            TApplicationException.BAD_SEQUENCE_ID,
            "activityDevicesModified failed: out of sequence response");
      }
    }

    /**
     * Returns the enum from the reply. If field 0 is absent or arrives with a type other than I32,
     * success stays null and MISSING_RESULT is thrown.
     */
    @Override
    public ActivityResultCode changeActivityAccessLevel(
        Device origin,
        Device sourceDevice,
        BasicActivityKey key,
        ActivityPermission newAccessLevel)
        throws TException {
      TProtocol protocol = this.outputProtocol;
      int i = this.seqId + 1;
      this.seqId = i;
      protocol.writeMessageBegin(
          new TMessage("changeActivityAccessLevel", TMessageType.CALL, i));
      new ChangeActivityAccessLevelArgs(origin, sourceDevice, key, newAccessLevel).write(this.outputProtocol);
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.getTransport().flush();
      TMessage msg = this.inputProtocol.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException x = TApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      } else if (msg.seqid == this.seqId) {
        ChangeActivityAccessLevelResult result = new ChangeActivityAccessLevelResult();
        result.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        if (result.success != null) {
          return result.success;
        }
        throw new TApplicationException(
            TApplicationException.MISSING_RESULT,
            "changeActivityAccessLevel failed: unknown result");
      } else {
        throw new TApplicationException(
            TApplicationException.BAD_SEQUENCE_ID,
            "changeActivityAccessLevel failed: out of sequence response");
      }
    }
  }

  /**
   * Server side. Each process call handles exactly one message: it reads the request, routes it by
   * name to the matching Iface method and writes the reply on oprot.
   */
  public static class Processor<I extends Iface> implements TProcessor {
    private Iface iface;

    public Processor(Iface iface) {
      this.iface = iface;
    }

    /**
     * Passes null so that dispatch reads the message header itself.
     */
    @Override
    public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
      return dispatch(iprot, oprot, null);
    }

    /**
     * msg lets a caller that has already read the header hand it in; with null, the header is read
     * here. Returns true after a normal or UNKNOWN_METHOD reply and false after a PROTOCOL_ERROR
     * reply.
     */
    public boolean dispatch(TProtocol iprot, TProtocol oprot, TMessage msg)
        throws TException {
      TTransport transport;
      // After this step msg is non-null on every path, which the unknown-method branch and the
      // catch block rely on when reading msg.name.
      if (msg == null) {
        msg = iprot.readMessageBegin();
      }
      TMessage msg2 = msg;
      // Captured before the try so that the error reply in the catch can echo the request's seqid.
      int seqId = msg2.seqid;
      try {
        if (msg2.name.equals("registerActivity")) {
          // Every branch follows the same order: read the Args, finish the request message, call
          // the handler, then write a REPLY under the request's seqid. The handler runs before any
          // reply bytes are written, so if it throws, no reply header is on oprot yet.
          RegisterActivityArgs args = new RegisterActivityArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          // For a void call the result is empty. Writing it still sends a REPLY, which is what
          // lets the blocked client return.
          RegisterActivityResult result = new RegisterActivityResult();
          this.iface.registerActivity(args.sourceDevice, args.activity);
          oprot.writeMessageBegin(
              new TMessage("registerActivity", TMessageType.REPLY, seqId));
          result.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        } else if (msg.name.equals("deregisterActivity")) {
          DeregisterActivityArgs args = new DeregisterActivityArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          DeregisterActivityResult result = new DeregisterActivityResult();
          this.iface.deregisterActivity(args.sourceDevice, args.key);
          oprot.writeMessageBegin(
              new TMessage("deregisterActivity", TMessageType.REPLY, seqId));
          result.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        } else if (msg.name.equals("searchActivities")) {
          SearchActivitiesArgs args = new SearchActivitiesArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          SearchActivitiesResult result = new SearchActivitiesResult();
          // A null list from the handler leaves success null, so the reply omits field 0 and the
          // client throws MISSING_RESULT.
          result.success = this.iface.searchActivities(args.callback);
          oprot.writeMessageBegin(
              new TMessage("searchActivities", TMessageType.REPLY, seqId));
          result.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        } else if (msg.name.equals("subscribeToChanges")) {
          SubscribeToChangesArgs args = new SubscribeToChangesArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          SubscribeToChangesResult result = new SubscribeToChangesResult();
          result.success = this.iface.subscribeToChanges(args.callback);
          oprot.writeMessageBegin(new TMessage("subscribeToChanges", TMessageType.REPLY, seqId));
          result.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        } else if (msg.name.equals("renewSubscriptions")) {
          RenewSubscriptionsArgs args = new RenewSubscriptionsArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          RenewSubscriptionsResult result = new RenewSubscriptionsResult();
          result.success = this.iface.renewSubscriptions(args.callback);
          oprot.writeMessageBegin(
              new TMessage("renewSubscriptions", TMessageType.REPLY, seqId));
          result.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        } else if (msg.name.equals("cancelSubscriptions")) {
          CancelSubscriptionsArgs args = new CancelSubscriptionsArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          CancelSubscriptionsResult result = new CancelSubscriptionsResult();
          this.iface.cancelSubscriptions(args.callback);
          oprot.writeMessageBegin(
              new TMessage("cancelSubscriptions", TMessageType.REPLY, seqId));
          result.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        } else if (msg.name.equals("activityDevicesModified")) {
          ActivityDevicesModifiedArgs args = new ActivityDevicesModifiedArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          ActivityDevicesModifiedResult result = new ActivityDevicesModifiedResult();
          // args.devices may be null or empty, depending on what the client sent; it is passed
          // through as is.
          this.iface.activityDevicesModified(args.sourceDevice, args.activityKey, args.devices);
          oprot.writeMessageBegin(
              new TMessage("activityDevicesModified", TMessageType.REPLY, seqId));
          result.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        } else if (msg.name.equals("changeActivityAccessLevel")) {
          ChangeActivityAccessLevelArgs args = new ChangeActivityAccessLevelArgs();
          args.read(iprot);
          iprot.readMessageEnd();
          ChangeActivityAccessLevelResult result = new ChangeActivityAccessLevelResult();
          // The handler's enum becomes field 0 of the reply; a null return omits it.
          result.success =
              this.iface.changeActivityAccessLevel(
                  args.origin, args.sourceDevice, args.key, args.newAccessLevel);
          oprot.writeMessageBegin(
              new TMessage("changeActivityAccessLevel", TMessageType.REPLY, seqId));
          result.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        } else {
          // The unknown request's arguments are skipped as a single struct, so the input reaches
          // the message end without the reader knowing their layout.
          TProtocolUtil.skip(iprot, TType.STRUCT);
          iprot.readMessageEnd();
          // The error text includes the name received. For example, a call named foo gets "Invalid
          // method name: 'foo'".
          TApplicationException x =
              new TApplicationException(
                  TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
          // The request's name and seqid go back with type EXCEPTION instead of REPLY.
          oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          transport = oprot.getTransport();
        }
        // A single flush covers whichever branch ran; every branch assigns transport, so the
        // variable is always set here.
        transport.flush();
        return true;
      } catch (TProtocolException e) {
        // Finishes the request message before the error reply is written.
        iprot.readMessageEnd();
        // The reply carries the request's name and
        // seqid with type EXCEPTION. Client checks that type first and rethrows the exception.
        TApplicationException x2 =
            new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
        oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqId));
        x2.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
        // false tells the caller of process that this message ended in a protocol error, even
        // though an error reply was sent.
        return false;
      }
    }
  }
}
