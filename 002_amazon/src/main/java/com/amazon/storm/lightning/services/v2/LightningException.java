/*
 * Checked exception carrying one optional message string, shaped like a Thrift struct with that
 * string as field id 1. The message field doubles as the exception text through getMessage and
 * counts as set whenever it is non-null, so unset, clear and setMessageIsSet(false) all just null
 * it.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class LightningException extends Exception {

    @TFieldMetadata(id = 1)
    public String message;

    /**
     * Nothing is passed to Exception, so the message field is the only source of the text.
     */
    public LightningException() {}

    public LightningException(String message) {
        this();
        this.message = message;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public LightningException(LightningException other) {
        // The new exception gets its own stack trace from this constructor's call site; only the
        // message is taken from other, and sharing the immutable string keeps the copy
        // independent.
        if (other.message != null) {
            this.message = other.message;
        }
    }

    public LightningException deepCopy() {
        return new LightningException(this);
    }

    public void clear() {
        this.message = null;
    }

    @Override
    public String getMessage() {
        // Overriding this makes setMessage and unsetMessage change what callers, including
        // Throwable's getLocalizedMessage, see.
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void unsetMessage() {
        this.message = null;
    }

    /** Returns true if field message is set (has been assigned a value) and false otherwise */
    public boolean isSetMessage() {
        return this.message != null;
    }

    /**
     * Passing true does nothing, since a message cannot be marked set without a value.
     */
    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof LightningException) {
            return this.equals((LightningException)that);
        }
        return false;
    }

    public boolean equals(LightningException that) {
        if (that == null) {
            return false;
        }

        // Two exceptions with null messages are equal, a null on one side only makes them unequal,
        // and otherwise String.equals decides.
        boolean this_present_message = true && this.isSetMessage();
        boolean that_present_message = true && that.isSetMessage();
        if (this_present_message || that_present_message) {
            if (!(this_present_message && that_present_message)) {
                return false;
            }
            if (!this.message.equals(that.message)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals for any message.
        return 0;
    }

    @SuppressWarnings("unchecked")
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        LightningException other = (LightningException)otherObject;
        int lastComparison = 0;

        // A missing message orders against a present one by presence alone; text is compared only
        // when both have one.
        lastComparison = TBaseHelper.compareTo(isSetMessage(), other.isSetMessage());
        if (lastComparison != 0) {
            return lastComparison;
        }

        if (this.isSetMessage()) {
            lastComparison = TBaseHelper.compareTo(this.message, other.message);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LightningException(");
        boolean first = true;

        sb.append("message:");
        if (this.message == null) {
            sb.append("null");
        } else {
            // Unlike Throwable's toString, no class package is written, and a missing message
            // prints as null.
            sb.append(this.message);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * The only field is optional, so there is nothing to check and this never throws.
     */
    public void validate() throws TException {
    }
}
