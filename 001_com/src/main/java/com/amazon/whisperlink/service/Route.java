/*
 * Holds one network route as a Thrift struct: four optional strings and two optional int ports,
 * carried as field ids 1 to 6. Strings count as set when non-null, while the two primitive ports
 * track presence in the issetBits array, since an int cannot be null. equals, hashCode, compareTo,
 * write and toString all use the same presence tests, so a port whose bit is cleared is ignored
 * even if its stored value is nonzero. read fills fields from a protocol until a stop field and
 * then calls validate; write calls validate before emitting only the set fields.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

public class Route implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Wire descriptors: the byte is the Thrift TType (11 for STRING, 8 for I32) and the short is
     * the field id; read checks incoming fields against these same ids and types, so the two must
     * change together.
     */
    private static final org.apache.thrift.protocol.TField hardwareAddrField = new org.apache.thrift.protocol.TField("hardwareAddr", (byte) 11, (short) 1);
    private static final org.apache.thrift.protocol.TField ipv4Field = new org.apache.thrift.protocol.TField("ipv4", (byte) 11, (short) 2);
    private static final org.apache.thrift.protocol.TField ipv6Field = new org.apache.thrift.protocol.TField("ipv6", (byte) 11, (short) 3);
    private static final org.apache.thrift.protocol.TField uriField = new org.apache.thrift.protocol.TField("uri", (byte) 11, (short) 4);
    private static final org.apache.thrift.protocol.TField unsecurePortField = new org.apache.thrift.protocol.TField("unsecurePort", (byte) 8, (short) 5);
    private static final org.apache.thrift.protocol.TField securePortField = new org.apache.thrift.protocol.TField("securePort", (byte) 8, (short) 6);
    /**
     * Positions in issetBits: index 0 holds unsecurePort's flag and index 1 holds securePort's,
     * matching the literals the accessors use.
     */
    private static final int securePortIndex = 1;
    private static final int unsecurePortIndex = 0;
    public String hardwareAddr;
    public String ipv4;
    public String ipv6;
    public int securePort;
    public String uri;
    public int unsecurePort;
    /**
     * Presence flags for the primitive port fields; a port counts as absent whenever its bit is
     * false, whatever int is stored.
     */
    private boolean[] issetBits = new boolean[2];

    /**
     * Copies the presence bits into a fresh array so later set or unset calls on either object do
     * not affect the other; the string fields share references, which is harmless because String
     * is immutable.
     */
    public Route(Route other) {
        boolean[] bits = new boolean[2];
        this.issetBits = bits;
        boolean[] otherBits = other.issetBits;
        System.arraycopy(otherBits, 0, bits, 0, otherBits.length);
        String otherHardwareAddr = other.hardwareAddr;
        if (otherHardwareAddr != null) {
            this.hardwareAddr = otherHardwareAddr;
        }
        String otherIpv4 = other.ipv4;
        if (otherIpv4 != null) {
            this.ipv4 = otherIpv4;
        }
        String otherIpv6 = other.ipv6;
        if (otherIpv6 != null) {
            this.ipv6 = otherIpv6;
        }
        String otherUri = other.uri;
        if (otherUri != null) {
            this.uri = otherUri;
        }
        this.unsecurePort = other.unsecurePort;
        this.securePort = other.securePort;
    }

    public Route() {
        boolean[] bits = new boolean[2];
        this.issetBits = bits;
    }

    /**
     * Returns a field-by-field copy made by the copy constructor, with its own presence array.
     */
    public Route copy() {
        return new Route(this);
    }

    /**
     * Restores the state of a new Route: every string null, both presence bits false and both
     * ports 0.
     */
    public void clear() {
        this.hardwareAddr = null;
        this.ipv4 = null;
        this.ipv6 = null;
        this.uri = null;
        setUnsecurePortIsSet(false);
        this.unsecurePort = 0;
        setSecurePortIsSet(false);
        this.securePort = 0;
    }

    public String getHardwareAddr() {
        return this.hardwareAddr;
    }

    public void setHardwareAddr(String hardwareAddr) {
        this.hardwareAddr = hardwareAddr;
    }

    public void unsetHardwareAddr() {
        this.hardwareAddr = null;
    }

    /**
     * Strings have no presence bit; only null means unset, so an empty string still counts as set
     * and is written, compared and printed.
     */
    public boolean isSetHardwareAddr() {
        return this.hardwareAddr != null;
    }

    /**
     * Passing true does nothing, because a string becomes set only by assigning a value; false
     * clears it to null.
     */
    public void setHardwareAddrIsSet(boolean value) {
        if (!value) {
            this.hardwareAddr = null;
        }
    }

    public String getIpv4() {
        return this.ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void unsetIpv4() {
        this.ipv4 = null;
    }

    public boolean isSetIpv4() {
        return this.ipv4 != null;
    }

    public void setIpv4IsSet(boolean value) {
        if (!value) {
            this.ipv4 = null;
        }
    }

    public String getIpv6() {
        return this.ipv6;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void unsetIpv6() {
        this.ipv6 = null;
    }

    public boolean isSetIpv6() {
        return this.ipv6 != null;
    }

    public void setIpv6IsSet(boolean value) {
        if (!value) {
            this.ipv6 = null;
        }
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void unsetUri() {
        this.uri = null;
    }

    public boolean isSetUri() {
        return this.uri != null;
    }

    public void setUriIsSet(boolean value) {
        if (!value) {
            this.uri = null;
        }
    }

    public int getUnsecurePort() {
        return this.unsecurePort;
    }

    /**
     * Stores the value and marks it present, so assigning 0 this way counts as set, unlike the 0
     * of a fresh Route, which is unset.
     */
    public void setUnsecurePort(int unsecurePort) {
        this.unsecurePort = unsecurePort;
        this.issetBits[0] = true;
    }

    /**
     * Clears only the flag: getUnsecurePort still returns the old number, but equality, hashing,
     * comparison, write and toString ignore it.
     */
    public void unsetUnsecurePort() {
        this.issetBits[0] = false;
    }

    public boolean isSetUnsecurePort() {
        return this.issetBits[0];
    }

    /**
     * Passing true without a value marks the current int as present, which is 0 on a new or
     * cleared Route.
     */
    public void setUnsecurePortIsSet(boolean value) {
        this.issetBits[0] = value;
    }

    public int getSecurePort() {
        return this.securePort;
    }

    public void setSecurePort(int securePort) {
        this.securePort = securePort;
        this.issetBits[1] = true;
    }

    /**
     * Like unsetUnsecurePort, keeps the stored number and clears only index 1.
     */
    public void unsetSecurePort() {
        this.issetBits[1] = false;
    }

    public boolean isSetSecurePort() {
        return this.issetBits[1];
    }

    public void setSecurePortIsSet(boolean value) {
        this.issetBits[1] = value;
    }

    /**
     * Accepts any Route instance, including subclasses, and delegates to isEqualTo for the field
     * rules.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Route) {
            return isEqualTo((Route) that);
        }
        return false;
    }

    /**
     * Each field must be absent on both sides, or present on both with equal values. For example,
     * two Routes storing unsecurePort 80 where only one has its bit set are unequal, while two
     * with both bits cleared are equal even if the stored ints differ.
     */
    public boolean isEqualTo(Route that) {
        if (that == null) {
            return false;
        }
        boolean this_present_hardwareAddr = this.hardwareAddr != null;
        boolean that_present_hardwareAddr = that.hardwareAddr != null;
        if (this_present_hardwareAddr || that_present_hardwareAddr) {
            if (!this_present_hardwareAddr || !that_present_hardwareAddr || !this.hardwareAddr.equals(that.hardwareAddr)) {
                return false;
            }
        }
        boolean this_present_ipv4 = this.ipv4 != null;
        boolean that_present_ipv4 = that.ipv4 != null;
        if (this_present_ipv4 || that_present_ipv4) {
            if (!this_present_ipv4 || !that_present_ipv4 || !this.ipv4.equals(that.ipv4)) {
                return false;
            }
        }
        boolean this_present_ipv6 = this.ipv6 != null;
        boolean that_present_ipv6 = that.ipv6 != null;
        if (this_present_ipv6 || that_present_ipv6) {
            if (!this_present_ipv6 || !that_present_ipv6 || !this.ipv6.equals(that.ipv6)) {
                return false;
            }
        }
        boolean this_present_uri = this.uri != null;
        boolean that_present_uri = that.uri != null;
        if (this_present_uri || that_present_uri) {
            if (!this_present_uri || !that_present_uri || !this.uri.equals(that.uri)) {
                return false;
            }
        }
        // Ports use their presence bits rather than null checks, since the int fields always hold
        // some value.
        boolean this_present_unsecurePort = this.issetBits[0];
        boolean that_present_unsecurePort = that.issetBits[0];
        if (this_present_unsecurePort || that_present_unsecurePort) {
            if (!this_present_unsecurePort || !that_present_unsecurePort || this.unsecurePort != that.unsecurePort) {
                return false;
            }
        }
        boolean this_present_securePort = this.issetBits[1];
        boolean that_present_securePort = that.issetBits[1];
        if (this_present_securePort || that_present_securePort) {
            if (!this_present_securePort || !that_present_securePort || this.securePort != that.securePort) {
                return false;
            }
        }
        return true;
    }

    /**
     * Feeds each presence flag and, only when present, the value into the builder, matching
     * isEqualTo so equal Routes hash alike; unset port values never reach the hash.
     */
    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_hardwareAddr = this.hardwareAddr != null;
        builder.append(present_hardwareAddr);
        if (present_hardwareAddr) {
            builder.append(this.hardwareAddr);
        }
        boolean present_ipv4 = this.ipv4 != null;
        builder.append(present_ipv4);
        if (present_ipv4) {
            builder.append(this.ipv4);
        }
        boolean present_ipv6 = this.ipv6 != null;
        builder.append(present_ipv6);
        if (present_ipv6) {
            builder.append(this.ipv6);
        }
        boolean present_uri = this.uri != null;
        builder.append(present_uri);
        if (present_uri) {
            builder.append(this.uri);
        }
        boolean present_unsecurePort = this.issetBits[0];
        builder.append(present_unsecurePort);
        if (present_unsecurePort) {
            builder.append(this.unsecurePort);
        }
        boolean present_securePort = this.issetBits[1];
        builder.append(present_securePort);
        if (present_securePort) {
            builder.append(this.securePort);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by fully qualified class name when the classes differ, otherwise field by field in id
     * order. For each field an unset value sorts before a set one, and two set values compare by
     * value; the first nonzero result is returned, so hardwareAddr outranks all later fields.
     */
    @Override
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        Route typedOther = (Route) other;
        int lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetHardwareAddr(), typedOther.isSetHardwareAddr());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // The value comparison runs only when this side is set, which after the equal flag check
        // means both sides are set.
        if (isSetHardwareAddr() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.hardwareAddr, typedOther.hardwareAddr)) != 0) {
            return lastComparison;
        }
        int lastComparison2 = org.apache.thrift.TBaseHelper.compareTo(isSetIpv4(), typedOther.isSetIpv4());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (isSetIpv4() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ipv4, typedOther.ipv4)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = org.apache.thrift.TBaseHelper.compareTo(isSetIpv6(), typedOther.isSetIpv6());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetIpv6() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ipv6, typedOther.ipv6)) != 0) {
            return lastComparison;
        }
        int lastComparison4 = org.apache.thrift.TBaseHelper.compareTo(isSetUri(), typedOther.isSetUri());
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        if (isSetUri() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.uri, typedOther.uri)) != 0) {
            return lastComparison;
        }
        int lastComparison5 = org.apache.thrift.TBaseHelper.compareTo(isSetUnsecurePort(), typedOther.isSetUnsecurePort());
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        if (isSetUnsecurePort() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unsecurePort, typedOther.unsecurePort)) != 0) {
            return lastComparison;
        }
        int lastComparison6 = org.apache.thrift.TBaseHelper.compareTo(isSetSecurePort(), typedOther.isSetSecurePort());
        if (lastComparison6 != 0) {
            return lastComparison6;
        }
        if (isSetSecurePort() && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.securePort, typedOther.securePort)) != 0) {
            return lastComparison;
        }
        return 0;
    }

    /**
     * Reads fields in any order until a field of type 0 (STOP). A field is stored only when both
     * its id and its TType match; unknown ids or mismatched types are skipped, so extra fields
     * still parse. Fields missing from the stream keep their current values, so reading into a
     * reused Route without clear can mix old and new data.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
            byte fieldType = field.type;
            if (fieldType == 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            short fieldId = field.id;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                if (fieldId != 6) {
                                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                                } else if (fieldType == 8) {
                                    this.securePort = iprot.readI32();
                                    // Reading a port also sets its presence bit, so a transmitted
                                    // 0 stays distinct from an absent port.
                                    this.issetBits[1] = true;
                                } else {
                                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                                }
                            } else if (fieldType == 8) {
                                this.unsecurePort = iprot.readI32();
                                this.issetBits[0] = true;
                            } else {
                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                            }
                        } else if (fieldType == 11) {
                            this.uri = iprot.readString();
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                        }
                    } else if (fieldType == 11) {
                        this.ipv6 = iprot.readString();
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                    }
                } else if (fieldType == 11) {
                    this.ipv4 = iprot.readString();
                } else {
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                }
            } else if (fieldType == 11) {
                this.hardwareAddr = iprot.readString();
            } else {
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
            }
            // Ends each field, whether stored or skipped, before the next readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    /**
     * Emits only set fields in id order, so null strings and ports with cleared bits are left out
     * rather than sent as null or 0; writeFieldStop adds the stop marker that read loops until.
     */
    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("Route"));
        if (this.hardwareAddr != null && this.hardwareAddr != null) {
            oprot.writeFieldBegin(hardwareAddrField);
            oprot.writeString(this.hardwareAddr);
            oprot.writeFieldEnd();
        }
        if (this.ipv4 != null && this.ipv4 != null) {
            oprot.writeFieldBegin(ipv4Field);
            oprot.writeString(this.ipv4);
            oprot.writeFieldEnd();
        }
        if (this.ipv6 != null && this.ipv6 != null) {
            oprot.writeFieldBegin(ipv6Field);
            oprot.writeString(this.ipv6);
            oprot.writeFieldEnd();
        }
        if (this.uri != null && this.uri != null) {
            oprot.writeFieldBegin(uriField);
            oprot.writeString(this.uri);
            oprot.writeFieldEnd();
        }
        // The presence bit, not the value, decides whether a port is written, so a set port of 0
        // is sent.
        if (this.issetBits[0]) {
            oprot.writeFieldBegin(unsecurePortField);
            oprot.writeI32(this.unsecurePort);
            oprot.writeFieldEnd();
        }
        if (this.issetBits[1]) {
            oprot.writeFieldBegin(securePortField);
            oprot.writeI32(this.securePort);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only present fields, comma-separated in id order; for example, a Route with only uri x
     * and securePort 443 prints Route(uri:x, securePort:443), and an empty Route prints Route().
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("Route(");
        // Tracks whether anything has been appended yet, so a separator goes only between entries
        // and never before the first.
        boolean first = true;
        if (this.hardwareAddr != null) {
            sb.append("hardwareAddr:");
            String hardwareAddrValue = this.hardwareAddr;
            if (hardwareAddrValue == null) {
                sb.append("null");
            } else {
                sb.append(hardwareAddrValue);
            }
            first = false;
        }
        if (this.ipv4 != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("ipv4:");
            String ipv4Value = this.ipv4;
            if (ipv4Value == null) {
                sb.append("null");
            } else {
                sb.append(ipv4Value);
            }
            first = false;
        }
        if (this.ipv6 != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("ipv6:");
            String ipv6Value = this.ipv6;
            if (ipv6Value == null) {
                sb.append("null");
            } else {
                sb.append(ipv6Value);
            }
            first = false;
        }
        if (this.uri != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("uri:");
            String uriValue = this.uri;
            if (uriValue == null) {
                sb.append("null");
            } else {
                sb.append(uriValue);
            }
            first = false;
        }
        if (this.issetBits[0]) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("unsecurePort:");
            sb.append(this.unsecurePort);
            first = false;
        }
        // The last entry needs no update to first, since nothing follows it.
        if (this.issetBits[1]) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("securePort:");
            sb.append(this.securePort);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Empty, so neither read nor write rejects a Route for missing fields; no field is required by
     * this check.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
