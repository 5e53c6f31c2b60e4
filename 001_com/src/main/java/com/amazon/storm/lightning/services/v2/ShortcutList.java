/*
 * Models a Thrift struct whose single required field is a list of LShortcut records, held in the
 * public shortcuts field, where null means unset. Reading and writing go through SCHEMES: the
 * protocol's scheme class picks either StandardScheme or TupleScheme. StandardScheme uses tagged
 * fields, and TupleScheme writes only a count and then the elements. Java serialization reuses the
 * same path by wrapping the object streams in a compact protocol. validate() enforces the required
 * field after a standard read and before a standard write. The Fields enum maps the field id and
 * name to the field for generic access.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.transport.TIOStreamTransport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

  /**
   * Set-ness of the one field is the null test on shortcuts, so clear, unset and
   * setShortcutsIsSet(false) all do the same thing.
   */
  public class ShortcutList
    implements TBase<ShortcutList, ShortcutList.Fields>, Serializable, Cloneable
  {
    /**
     * Struct header that StandardScheme.write emits at writeStructBegin.
     */
    private static final TStruct STRUCT_DESC = new TStruct(
      "LShortcutList");
    
    /**
     * Field id 1 with Thrift type 15 (list); StandardScheme.read accepts field 1 only when its
     * wire type is also 15.
     */
    private static final TField SHORTCUTS_FIELD_DESC = new TField(
      "shortcuts", 
      (byte)15, 
      (short)1);
    
    /**
     * Keyed by the scheme class that a protocol reports from getScheme(); filled once in the
     * static block and looked up on every read and write.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES = new HashMap();
    /**
     * Required field: validate() throws while this is null, so a standard write of an empty
     * instance fails.
     */
    public List<LShortcut> shortcuts;
    /**
     * Built in the static block, made unmodifiable, and registered with FieldMetaData under this
     * class.
     */
    public static final Map<Fields, org.apache.thrift.meta_data.FieldMetaData> META_DATA_MAP;
    
    public static enum Fields
      implements TFieldIdEnum
    {
      SHORTCUTS((short)1, "shortcuts");
      
      /**
       * Filled from every constant in the static block below, so findByName works once the enum
       * has loaded.
       */
      private static final Map<String, Fields> BY_NAME = new HashMap();
      private final short thriftId;
      private final String fieldName;
      
      static
      {
        for (Fields field : EnumSet.allOf(Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }
      
      /**
       * Only id 1 is known; any other id returns null instead of throwing, which lets callers
       * treat the field as unknown.
       */
      public static Fields findByThriftId(int fieldId)
      {
        switch (fieldId)
        {
        case 1: 
          return SHORTCUTS;
        }
        return null;
      }
      
      public static Fields findByThriftIdOrThrow(int fieldId)
      {
        Fields fields = findByThriftId(fieldId);
        if (fields == null) {
          throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
        return fields;
      }
      
      public static Fields findByName(String name)
      {
        return BY_NAME.get(name);
      }
      
      private Fields(short thriftId, String fieldName)
      {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }
      
      public short getThriftFieldId()
      {
        return this.thriftId;
      }
      
      public String getFieldName()
      {
        return this.fieldName;
      }
    }
    
    public ShortcutList() {}
    
    public ShortcutList(List<LShortcut> shortcuts)
    {
      this();
      this.shortcuts = shortcuts;
    }
    
    /**
     * Deep copy: builds a new list and copies each element with LShortcut's copy constructor, so
     * changes to the copy's elements don't reach the source. An unset source leaves this copy
     * unset.
     */
    public ShortcutList(ShortcutList other)
    {
      if (other.isSetShortcuts())
      {
        List<LShortcut> __this__shortcuts = new ArrayList();
        for (LShortcut other_element : other.shortcuts)
        {
          LShortcut elem = new LShortcut(other_element);
          
          __this__shortcuts.add(elem);
        }
        this.shortcuts = __this__shortcuts;
      }
    }
    
    /**
     * Java serialization writes the Thrift compact encoding of this struct. Thrift failures,
     * including a failed validate on an unset list, surface as IOException.
     */
    private void writeObject(ObjectOutputStream out)
      throws IOException
    {
      try
      {
        write(new TCompactProtocol(new TIOStreamTransport(out)));
      }
      catch (TException te)
      {
        throw new IOException(te);
      }
    }
    
    /**
     * Mirror of writeObject: it fills this instance from compact-protocol bytes, and validation
     * errors become IOException.
     */
    private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException
    {
      try
      {
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      }
      catch (TException te)
      {
        throw new IOException(te);
      }
    }
    
    public ShortcutList deepCopy()
    {
      return new ShortcutList(this);
    }
    
    /**
     * Makes the field unset (null), not an empty list.
     */
    public void clear()
    {
      this.shortcuts = null;
    }
    
    public int size()
    {
      return this.shortcuts == null ? 0 : this.shortcuts.size();
    }
    
    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check
     * before looping.
     */
    public Iterator<LShortcut> iterator()
    {
      return this.shortcuts == null ? null : this.shortcuts.iterator();
    }
    
    /**
     * Creates the list on first use, so add also works after clear or on a fresh instance.
     */
    public void add(LShortcut elem)
    {
      if (this.shortcuts == null) {
        this.shortcuts = new ArrayList();
      }
      this.shortcuts.add(elem);
    }
    
    public List<LShortcut> getShortcuts()
    {
      return this.shortcuts;
    }
    
    public ShortcutList setShortcuts(List<LShortcut> shortcuts)
    {
      this.shortcuts = shortcuts;
      return this;
    }
    
    public void unsetShortcuts()
    {
      this.shortcuts = null;
    }
    
    public boolean isSetShortcuts()
    {
      return this.shortcuts != null;
    }
    
    /**
     * Passing true changes nothing, because set-ness follows the list itself; only false has an
     * effect, dropping the list.
     */
    public void setShortcutsIsSet(boolean value)
    {
      if (!value) {
        this.shortcuts = null;
      }
    }
    
    /**
     * A null value unsets the field. Any other value is cast to List, and the element types are
     * not checked.
     */
    public void setFieldValue(Fields field, Object value)
    {
      switch (field)
      {
      case SHORTCUTS: 
        if (value == null) {
          unsetShortcuts();
        } else {
          setShortcuts((List)value);
        }
        break;
      }
    }
    
    public Object getFieldValue(Fields field)
    {
      switch (field)
      {
      case SHORTCUTS: 
        return getShortcuts();
      }
      throw new IllegalStateException();
    }
    
    /**
     * A null field is rejected with IllegalArgumentException before the switch.
     */
    public boolean isSet(Fields field)
    {
      if (field == null) {
        throw new IllegalArgumentException();
      }
      switch (field)
      {
      case SHORTCUTS: 
        return isSetShortcuts();
      }
      throw new IllegalStateException();
    }
    
    public boolean equals(Object that)
    {
      if (that == null) {
        return false;
      }
      if ((that instanceof ShortcutList)) {
        return equalsTo((ShortcutList)that);
      }
      return false;
    }
    
    /**
     * Two unset lists count as equal, and a set list never equals an unset one. Two set lists are
     * compared with List.equals, so order matters: [a, b] does not equal [b, a].
     */
    public boolean equalsTo(ShortcutList that)
    {
      if (that == null) {
        return false;
      }
      boolean this_present_shortcuts = isSetShortcuts();
      boolean that_present_shortcuts = that.isSetShortcuts();
      if ((this_present_shortcuts) || (that_present_shortcuts))
      {
        if ((!this_present_shortcuts) || (!that_present_shortcuts)) {
          return false;
        }
        if (!this.shortcuts.equals(that.shortcuts)) {
          return false;
        }
      }
      return true;
    }
    
    public int hashCode()
    {
      return 0;
    }
    
    /**
     * Compares class names first, then set-ness, where Boolean false sorts before true, so an
     * unset list orders before a set one (-1). Only when both are set does it compare the lists
     * with TBaseHelper.
     */
    public int compareTo(ShortcutList other)
    {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }
      int lastComparison = 0;
      ShortcutList typedOther = other;
      
      lastComparison = Boolean.valueOf(isSetShortcuts()).compareTo(Boolean.valueOf(typedOther.isSetShortcuts()));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetShortcuts())
      {
        lastComparison = TBaseHelper.compareTo(this.shortcuts, typedOther.shortcuts);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
    
    public Fields fieldForId(int fieldId)
    {
      return Fields.findByThriftId(fieldId);
    }
    
    /**
     * Picks the scheme matching the protocol's getScheme(); the scheme then fills this instance in
     * place.
     */
    public void read(TProtocol iprot)
      throws TException
    {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    
    public void write(TProtocol oprot)
      throws TException
    {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    
    public String toString()
    {
      StringBuilder sb = new StringBuilder("LShortcutList(");
      
      sb.append("shortcuts:");
      if (this.shortcuts == null) {
        sb.append("null");
      } else {
        sb.append(this.shortcuts);
      }
      sb.append(")");
      return sb.toString();
    }
    
    /**
     * Called at the end of StandardScheme.read and at the start of StandardScheme.write; the tuple
     * scheme does not call it.
     */
    public void validate()
      throws TException
    {
      if (this.shortcuts == null) {
        throw new TProtocolException("Required field 'shortcuts' was not present! Struct: " + 
          toString());
      }
    }
    
    /**
     * Registers the two scheme factories that read and write depend on. The metadata records
     * requirement type 1 (required) and a list (15) of structs (12) of LShortcut.
     */
    static
    {
      SCHEMES.put(org.apache.thrift.scheme.StandardScheme.class, new StandardSchemeFactory());
      SCHEMES.put(org.apache.thrift.scheme.TupleScheme.class, new TupleSchemeFactory());
      
      Map<Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(Fields.class);
      tmpMap.put(Fields.SHORTCUTS, new org.apache.thrift.meta_data.FieldMetaData(
        "shortcuts", 
        (byte)1, 
        new org.apache.thrift.meta_data.ListMetaData(
        (byte)15, 
        new org.apache.thrift.meta_data.StructMetaData(
        (byte)12, 
        LShortcut.class))));
      META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ShortcutList.class, META_DATA_MAP);
    }
    
    private static class StandardScheme
      extends org.apache.thrift.scheme.StandardScheme<ShortcutList>
    {
      @Override
      public void read(TProtocol iprot, ShortcutList struct)
        throws TException
      {
        // Reads field headers until a STOP header (type 0). Field 1 with list type fills the list,
        // and any other id or a mismatched type is skipped, which tolerates fields this struct
        // does not know.
        iprot.readStructBegin();
        for (;;)
        {
          TField schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id)
          {
          case 1: 
            if (schemeField.type == 15)
            {
              TList _list0 = iprot.readListBegin();
              // Replaces any existing list, presized from the count in the list header, instead of
              // appending to it.
              struct.shortcuts = new ArrayList(_list0.size);
              for (int _i1 = 0; _i1 < _list0.size; _i1++)
              {
                LShortcut _elem2;
                _elem2 = new LShortcut();
                _elem2.read(iprot);
                struct.shortcuts.add(_elem2);
              }
              iprot.readListEnd();
              struct.setShortcutsIsSet(true);
            }
            else
            {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default: 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Throws if the input had no usable field 1, even though the rest of the struct was
        // consumed.
        struct.validate();
      }
      
      @Override
      public void write(TProtocol oprot, ShortcutList struct)
        throws TException
      {
        // Validating first means the null check below always passes here; an unset list throws
        // before anything is written.
        struct.validate();
        
        oprot.writeStructBegin(ShortcutList.STRUCT_DESC);
        if (struct.shortcuts != null)
        {
          oprot.writeFieldBegin(ShortcutList.SHORTCUTS_FIELD_DESC);
          // The list header declares struct elements (type 12) and the element count, and each
          // LShortcut then writes itself.
          oprot.writeListBegin(new TList(
            (byte)12, 
            struct.shortcuts.size()));
          for (LShortcut _iter3 : struct.shortcuts) {
            _iter3.write(oprot);
          }
          oprot.writeListEnd();
          oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the reader's field loop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
    }
    
    private static class StandardSchemeFactory
      implements org.apache.thrift.scheme.SchemeFactory
    {
      public ShortcutList.StandardScheme getScheme()
      {
        return new ShortcutList.StandardScheme();
      }
    }
    
    /**
     * Positional encoding with no field headers: an i32 element count followed by each LShortcut,
     * so both sides must agree on this layout.
     */
    private static class TupleScheme
      extends org.apache.thrift.scheme.TupleScheme<ShortcutList>
    {
      @Override
      public void write(TProtocol prot, ShortcutList struct)
        throws TException
      {
        TTupleProtocol oprot = (TTupleProtocol)prot;
        
        oprot.writeI32(struct.shortcuts.size());
        for (LShortcut _iter4 : struct.shortcuts) {
          _iter4.write(oprot);
        }
      }
      
      @Override
      public void read(TProtocol prot, ShortcutList struct)
        throws TException
      {
        TTupleProtocol iprot = (TTupleProtocol)prot;
        
        // The TList is built locally only to hold the count read from the stream; no list header
        // exists in this encoding.
        TList _list5 = new TList(
          (byte)12, 
          iprot.readI32());
        struct.shortcuts = new ArrayList(_list5.size);
        for (int _i6 = 0; _i6 < _list5.size; _i6++)
        {
          LShortcut _elem7;
          _elem7 = new LShortcut();
          _elem7.read(iprot);
          struct.shortcuts.add(_elem7);
        }
        // Always leaves the field set, since tuple data carries no presence information for the
        // required list.
        struct.setShortcutsIsSet(true);
      }
    }
    
    private static class TupleSchemeFactory
      implements org.apache.thrift.scheme.SchemeFactory
    {
      public ShortcutList.TupleScheme getScheme()
      {
        return new ShortcutList.TupleScheme();
      }
    }
  }
