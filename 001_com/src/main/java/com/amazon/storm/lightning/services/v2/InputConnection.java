/*
 * Holds a connection target: an address string and an int port. Wire ids come from field
 * annotations rather than read or write methods in this class. Since an int cannot be null, port
 * presence is tracked in a boolean array, while address presence is its non-null value. validate
 * requires both to be present. Equality compares address presence and value, then the port number;
 * compareTo orders by presence first and then by value.
 */
package com.amazon.storm.lightning.services.v2;

public class InputConnection {
    /**
     * Slot in __isset_vector for port; the annotation's isSetIndex refers to the same slot.
     */
    private static final int PORT_ISSET_INDEX = 0;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
    public String address;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2, isSetIndex = PORT_ISSET_INDEX)
    public int port;
    /**
     * Manages in-band isSet for primitive fields.
     */
    private boolean __isset_vector[] = new boolean[1];

    public InputConnection() {
    }

    /**
     * Marks port as set, so a port of 0 passed here counts as present, whereas the no-argument
     * constructor leaves it unset.
     */
    public InputConnection(
            String address,
            int port) {
        this();
        this.address = address;
        this.port = port;
        setPortIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public InputConnection(InputConnection other) {
        // The flags are copied first so that the copy reports port as set exactly when other does;
        // the port value itself is copied either way.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.isSetAddress()) {
            this.address = other.address;
        }
        this.port = other.port;
    }

    public InputConnection deepCopy() {
        return new InputConnection(this);
    }

    /**
     * Clears the port flag and zeroes the value, so a cleared instance fails validate on both
     * fields.
     */
    public void clear() {
        this.address = null;
        setPortIsSet(false);
        this.port = 0;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void unsetAddress() {
        this.address = null;
    }

    /** Returns true if field address is set (has been assigned a value) and false otherwise */
    public boolean isSetAddress() {
        return this.address != null;
    }

    public void setAddressIsSet(boolean value) {
        if (!value) {
            this.address = null;
        }
    }

    public int getPort() {
        return this.port;
    }

    /**
     * Any value, 0 included, sets the flag.
     */
    public void setPort(int port) {
        this.port = port;
        setPortIsSet(true);
    }

    /**
     * Only the flag is cleared; getPort still returns the previous number.
     */
    public void unsetPort() {
        this.__isset_vector[PORT_ISSET_INDEX] = false;
    }

    /** Returns true if field port is set (has been assigned a value) and false otherwise */
    public boolean isSetPort() {
        return this.__isset_vector[PORT_ISSET_INDEX];
    }

    public void setPortIsSet(boolean value) {
        this.__isset_vector[PORT_ISSET_INDEX] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof InputConnection)
            return this.deepEquals((InputConnection) that);
        return false;
    }

    public boolean deepEquals(InputConnection that) {
        if (that == null)
            return false;

        boolean this_present_address = true && this.isSetAddress();
        boolean that_present_address = true && that.isSetAddress();
        if (this_present_address || that_present_address) {
            if (!(this_present_address && that_present_address))
                return false;
            if (!this.address.equals(that.address))
                return false;
        }

        // Ports are compared by value alone, ignoring the flag, so an unset port of 0 equals a set
        // port of 0.
        if (this.port != that.port)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Accepts any object. A different class orders by class name; otherwise the order is address
     * presence, address, port presence, then port.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        InputConnection other = (InputConnection) otherObject;
        int lastComparison = 0;

        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetAddress(), other.isSetAddress());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAddress()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.address, other.address);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetPort(), other.isSetPort());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPort()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.port, other.port);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LInputConnection(");

        sb.append("address:");
        if (this.address == null) {
            sb.append("null");
        } else {
            sb.append(this.address);
        }
        sb.append(", ");
        sb.append("port:");
        // The port number is printed even when its flag is unset, so "port:0" does not show
        // whether port was set.
        sb.append(this.port);
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
        // check for required fields
        if (address == null) throw new org.apache.thrift.protocol.TProtocolException("Required field 'address' is unset! Struct:" + toString());
        // Only the flag is tested, so a set port of 0 passes.
        if (!isSetPort()) throw new org.apache.thrift.protocol.TProtocolException("Required field 'port' is unset! Struct:" + toString());
    }

}
