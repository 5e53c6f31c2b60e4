/*
 * Carries an install failure both as a Java exception and as a Thrift struct with two optional
 * string fields: message (field id 1) and trace (field id 2). read fills the fields from a
 * protocol stream, and write emits only the non-null ones, so null means unset throughout. The
 * isSet, unset and setIsSet methods all come down to null checks. Equality, ordering and toString
 * follow the same rule, and getMessage is overridden so that Throwable's message comes from the
 * field rather than from the superclass.
 */
package com.amazon.whisperplay.service.install;

import java.io.Serializable;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class InstallException extends Exception implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Both fields are public and mutable; the ids (short)1 and (short)2 in the descriptors below,
     * not these names, identify the fields on the wire.
     */
    public String message;

    public String trace;

    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short)1);
    private static final TField TRACE_FIELD_DESC = new TField("trace", TType.STRING, (short)2);

    public InstallException() {
    }

    /**
     * Leaves trace null, so a message-only exception is written without field 2.
     */
    public InstallException(
      String message)
    {
        this();
        this.message = message;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public InstallException(InstallException other) {
      if (other.message != null) {
        this.message = other.message;
      }
      if (other.trace != null) {
        this.trace = other.trace;
      }
    }

    public InstallException copy() {
      return new InstallException(this);
    }

    public void clear() {
      this.message = null;
      this.trace = null;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void unsetMessage() {
        this.message = null;
    }

    // Returns true if field message is set (has been assigned a value) and false otherwise
    public boolean isSetMessage() {
        return this.message != null;
    }

    /**
     * Passing true has no effect, because a field counts as set only while it holds a value; only
     * false changes state, by nulling message.
     */
    public void setMessageIsSet(boolean __value) {
        if (!__value) {
            this.message = null;
        }
    }

    public String getTrace() {
        return this.trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void unsetTrace() {
        this.trace = null;
    }

    // Returns true if field trace is set (has been assigned a value) and false otherwise
    public boolean isSetTrace() {
        return this.trace != null;
    }

    public void setTraceIsSet(boolean __value) {
        if (!__value) {
            this.trace = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof InstallException)
            return this.equalsOther((InstallException)that);
        return false;
    }

    /**
     * Two fields match when both are null, or when both are non-null and equal strings. One null
     * and one set makes the objects unequal: message "x" against null returns false at the
     * presence check, before String.equals is reached.
     */
    public boolean equalsOther(InstallException that) {
        if (that == null)
            return false;

        boolean this_present_message = true && (this.message != null);
        boolean that_present_message = true && (that.message != null);
        if (this_present_message || that_present_message) {
            if (!(this_present_message && that_present_message))
                return false;
            if (!this.message.equals(that.message))
                return false;
        }

        boolean this_present_trace = true && (this.trace != null);
        boolean that_present_trace = true && (that.trace != null);
        if (this_present_trace || that_present_trace) {
            if (!(this_present_trace && that_present_trace))
                return false;
            if (!this.trace.equals(that.trace))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equalsOther, since equal objects always share
        // 0; every instance therefore hashes alike.
        return 0;
  }

    @Override
    public int compareTo(Object otherObject) {
        // Objects of different classes are ordered by class name, so the cast below is reached
        // only when both are exactly the same class.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        InstallException other = (InstallException)otherObject;
        int lastComparison = 0;

        // Presence is compared before value, so an unset message orders before any set one.
        // message decides first and trace only breaks ties: ("a", null) against ("a", "t") ties on
        // message, then returns negative on trace presence.
        lastComparison = TBaseHelper.compareTo(isSetMessage(), other.isSetMessage());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.message != null) {
            lastComparison = TBaseHelper.compareTo(this.message, other.message);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetTrace(), other.isSetTrace());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.trace != null) {
            lastComparison = TBaseHelper.compareTo(this.trace, other.trace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    // Reads the struct from the protocol
    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        // Fields may arrive in any order until a STOP marker. Ids other than 1 and 2, or a known
        // id with a non-string type, are skipped rather than rejected, and a repeated id
        // overwrites the earlier value.
        while (true)
        {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) { 
                break;
            }
            switch (field.id) {
              case 1:
                if (field.type == TType.STRING) {
                  this.message = iprot.readString();
                } else {
                  TProtocolUtil.skip(iprot, field.type);
                }
                break;
              case 2:
                if (field.type == TType.STRING) {
                  this.trace = iprot.readString();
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

        validate();
    }

    // Writes the struct to the protocol
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(new TStruct("InstallException"));
        // A null field is left out entirely rather than written empty, which is what lets read
        // treat an absent field as unset.
        if (this.message != null) {
          oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
          oprot.writeString(this.message);
          oprot.writeFieldEnd();
        }
        if (this.trace != null) {
          if (isSetTrace()) {
            oprot.writeFieldBegin(TRACE_FIELD_DESC);
            oprot.writeString(this.trace);
            oprot.writeFieldEnd();
          }
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("InstallException(");
        sb.append("message:");
        if (this.message == null) {
            sb.append("null");
        } else {
            sb.append(this.message);
        }
        // message is always printed, as "null" when unset, but trace appears only when set; a
        // message-only instance prints as InstallException(message:disk full).
        if (isSetTrace()) {
        sb.append(", ");
        sb.append("trace:");
        if (this.trace == null) {
            sb.append("null");
        } else {
            sb.append(this.trace);
        }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
        // InstallException has no required fields
    }

}
