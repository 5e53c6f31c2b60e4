/*
 * Holds a Thrift-style struct with three optional string fields: a user id, a first name and a
 * last name. A field counts as set exactly when it is non-null, and that one rule drives equality,
 * hashing, ordering, encoding and toString alike. read decodes fields from a TProtocol by numeric
 * id (1 to 3), skipping unknown or mistyped fields until the stop marker. write emits only the set
 * fields in id order, then a stop marker. validate runs at the end of read and at the start of
 * write.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class UserInfo implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Type byte 11 is Thrift's string type. The ids 1, 2 and 3 must match the case labels in read,
     * or written fields will be skipped on reading.
     */
    private static final TField USER_ID_FIELD_DESC = new TField("userId", (byte) 11, (short) 1);
    private static final TField FIRST_NAME_FIELD_DESC = new TField("firstName", (byte) 11, (short) 2);
    private static final TField LAST_NAME_FIELD_DESC = new TField("lastName", (byte) 11, (short) 3);
    /**
     * Public and nullable: null means "unset" for every method here, so assigning null directly is
     * the same as calling the matching unset method.
     */
    public String firstName;
    public String lastName;
    public String userId;

    public UserInfo(String userId) {
        this();
        this.userId = userId;
    }

    /**
     * Copies only the non-null fields, so fields that are unset in the source stay unset here.
     * Strings are immutable, so sharing the references is enough for deepCopy. A null argument
     * throws NullPointerException on the first field access.
     */
    public UserInfo(UserInfo userInfo) {
        String value = userInfo.userId;
        if (value != null) {
            this.userId = value;
        }
        value = userInfo.firstName;
        if (value != null) {
            this.firstName = value;
        }
        value = userInfo.lastName;
        if (value != null) {
            this.lastName = value;
        }
    }

    public UserInfo deepCopy() {
        return new UserInfo(this);
    }

    public void clear() {
        this.userId = null;
        this.firstName = null;
        this.lastName = null;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void unsetUserId() {
        this.userId = null;
    }

    public boolean isSetUserId() {
        return this.userId != null;
    }

    /**
     * Passing true does nothing, because a field becomes set only by assigning a non-null value.
     * Passing false clears the field.
     */
    public void setUserIdIsSet(boolean value) {
        if (!value) {
            this.userId = null;
        }
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void unsetFirstName() {
        this.firstName = null;
    }

    public boolean isSetFirstName() {
        return this.firstName != null;
    }

    public void setFirstNameIsSet(boolean value) {
        if (!value) {
            this.firstName = null;
        }
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void unsetLastName() {
        this.lastName = null;
    }

    public boolean isSetLastName() {
        return this.lastName != null;
    }

    public void setLastNameIsSet(boolean value) {
        if (!value) {
            this.lastName = null;
        }
    }

    /**
     * Only another UserInfo can be equal; any other type, or null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof UserInfo) {
            return deepEquals((UserInfo) obj);
        }
        return false;
    }

    /**
     * Each field is checked in id order: if both sides are unset, the check moves on; if exactly
     * one side is set, or the values differ, the result is false. For example, {userId "a"}
     * against {userId "a", lastName "b"} matches on userId, finds firstName unset on both sides,
     * then fails on lastName.
     */
    public boolean deepEquals(UserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        boolean isSetUserId = isSetUserId();
        boolean isSetUserId2 = userInfo.isSetUserId();
        if (isSetUserId || isSetUserId2) {
            if (!isSetUserId || !isSetUserId2 || !this.userId.equals(userInfo.userId)) {
                return false;
            }
        }
        isSetUserId = isSetFirstName();
        isSetUserId2 = userInfo.isSetFirstName();
        if (isSetUserId || isSetUserId2) {
            if (!isSetUserId || !isSetUserId2 || !this.firstName.equals(userInfo.firstName)) {
                return false;
            }
        }
        isSetUserId = isSetLastName();
        isSetUserId2 = userInfo.isSetLastName();
        // The last field's result is the overall result: both unset gives true, and otherwise both
        // must be set and equal.
        if (!isSetUserId) {
            if (!isSetUserId2)
                return true;
        }
        if (isSetUserId && isSetUserId2 && this.lastName.equals(userInfo.lastName)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The set flag is appended before each value, so the hash depends on the same flags and
        // values that deepEquals compares, and equal objects hash alike.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean isSetUserId = isSetUserId();
        builder.append(isSetUserId);
        if (isSetUserId) {
            builder.append(this.userId);
        }
        isSetUserId = isSetFirstName();
        builder.append(isSetUserId);
        if (isSetUserId) {
            builder.append(this.firstName);
        }
        isSetUserId = isSetLastName();
        builder.append(isSetUserId);
        if (isSetUserId) {
            builder.append(this.lastName);
        }
        return builder.toHashCode();
    }

    /**
     * Objects of different classes are ordered by class name. Otherwise the fields are compared in
     * id order, each first by its set flag and then by value, and the first difference decides.
     * Because false orders before true, a user with no userId sorts before any user that has one.
     * A null argument throws NullPointerException at getClass.
     */
    @Override
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        int comparison;
        UserInfo userInfo = (UserInfo) obj;
        boolean isSetUserId = isSetUserId();
        boolean isSetUserId2 = userInfo.isSetUserId();
        comparison = TBaseHelper.compareTo(isSetUserId, isSetUserId2);
        if (comparison != 0) {
            return comparison;
        }
        if (isSetUserId) {
            comparison = TBaseHelper.compareTo(this.userId, userInfo.userId);
            if (comparison != 0)
                return comparison;
        }
        isSetUserId = isSetFirstName();
        isSetUserId2 = userInfo.isSetFirstName();
        comparison = TBaseHelper.compareTo(isSetUserId, isSetUserId2);
        if (comparison != 0) {
            return comparison;
        }
        if (isSetUserId) {
            comparison = TBaseHelper.compareTo(this.firstName, userInfo.firstName);
            if (comparison != 0)
                return comparison;
        }
        isSetUserId = isSetLastName();
        isSetUserId2 = userInfo.isSetLastName();
        comparison = TBaseHelper.compareTo(isSetUserId, isSetUserId2);
        if (comparison != 0) {
            return comparison;
        }
        if (isSetUserId) {
            comparison = TBaseHelper.compareTo(this.lastName, userInfo.lastName);
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Reads fields until one arrives with type 0, Thrift's stop marker. Fields that never
        // appear in the input keep whatever value they held before.
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            byte type = field.type;
            if (type != (byte) 0) {
                switch (field.id) {
                    case (short) 1:
                        // A field with the expected id but a non-string wire type is skipped
                        // rather than rejected, leaving the field unchanged.
                        if (type == (byte) 11) {
                            this.userId = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, type);
                        break;
                    case (short) 2:
                        if (type == (byte) 11) {
                            this.firstName = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, type);
                        break;
                    case (short) 3:
                        if (type == (byte) 11) {
                            this.lastName = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, type);
                        break;
                    // Unknown ids are skipped, so input carrying extra fields still decodes.
                    default:
                        TProtocolUtil.skip(iprot, type);
                        break;
                }
                iprot.readFieldEnd();
            } else {
                // validate runs only once the whole struct has been consumed.
                iprot.readStructEnd();
                validate();
                return;
            }
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Null fields are left out entirely, so a reader sees them as unset, not as empty strings.
        validate();
        oprot.writeStructBegin(new TStruct("UserInfo"));
        if (this.userId != null) {
            oprot.writeFieldBegin(USER_ID_FIELD_DESC);
            oprot.writeString(this.userId);
            oprot.writeFieldEnd();
        }
        if (!(this.firstName == null || this.firstName == null)) {
            oprot.writeFieldBegin(FIRST_NAME_FIELD_DESC);
            oprot.writeString(this.firstName);
            oprot.writeFieldEnd();
        }
        if (!(this.lastName == null || this.lastName == null)) {
            oprot.writeFieldBegin(LAST_NAME_FIELD_DESC);
            oprot.writeString(this.lastName);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the loop in read; without it a reader would go on consuming
        // the bytes that follow.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * userId is always printed, shown as "null" when unset, while the other two appear only when
     * set. For example, new UserInfo("u1") with lastName "Doe" prints "UserInfo(userId:u1,
     * lastName:Doe)".
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("UserInfo(");
        stringBuffer.append("userId:");
        if (this.userId == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.userId);
        }
        if (this.firstName != null) {
            stringBuffer.append(", ");
            stringBuffer.append("firstName:");
            if (this.firstName == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.firstName);
            }
        }
        if (this.lastName != null) {
            stringBuffer.append(", ");
            stringBuffer.append("lastName:");
            if (this.lastName == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.lastName);
            }
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * Has an empty body, so any combination of set and unset fields passes both read and write.
     */
    public void validate() throws TException {
    }

    /**
     * All three fields start null, that is unset; an instance made this way can be filled by read.
     */
    public UserInfo() {
    }
}
