/*
 * Carries one notification: a long time value, a NotificationLevel, a text string and a payload
 * string, tagged with TFieldMetadata ids 1 to 4 for the whisperplay thrift layer. Only the
 * primitive notificationTime has an explicit set flag, kept in a one-slot boolean array. The three
 * object fields count as set when they are non-null. Each field has a getter, setter, unsetter,
 * presence test and IsSet setter that keep this rule, and clear resets all four fields together.
 * Equality, hashing, ordering and toString walk the fields in id order, so a new field has to be
 * added to each of them in the same position.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class NotificationInfo {
	
	/**
	 * A long cannot be null, so isSetIndex=0 points at slot 0 of __isset_vector to record whether
	 * a time was assigned.
	 */
	@TFieldMetadata(id=1, isSetIndex=0)
	public long notificationTime;
	
	@TFieldMetadata(id=2)
	public NotificationLevel notificationLevel;
	
	@TFieldMetadata(id=3)
	public String notificationString;
	
	@TFieldMetadata(id=4)
	public String notificationPayload;
	
	// isset id assignments
    private static final int __NOTIFICATIONTIME_ISSET_ID = 0;
    /**
     * There is one slot per primitive field, and notificationTime is the only one, so every
     * constructor creates an array of length 1.
     */
    private boolean[] __isset_vector;

	
	public NotificationInfo( )
	{
		super();
		__isset_vector = new boolean[1];
	}
	
	public NotificationInfo( long notificationTime, NotificationLevel notificationLevel, String notificationString, String notificationPayload  )
	{
		this();
		this.notificationTime = notificationTime;
		// Any time passed here, including 0, is recorded as set.
		__isset_vector[__NOTIFICATIONTIME_ISSET_ID] = true;
		this.notificationLevel = notificationLevel;
		this.notificationString = notificationString;
		this.notificationPayload = notificationPayload;
	}
	
	
	
	public NotificationInfo( NotificationInfo other )
	{
		super();
		__isset_vector = new boolean[1];
		// A fresh array receives the flag values, so the copy's flags change independently of the
		// source's flags.
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
		this.notificationTime = other.notificationTime;    // primitive field
		// The null checks only skip the assignment, so the copy is null in exactly the same fields
		// as the source. The level and the strings are referenced, not rebuilt.
		if(other.notificationLevel != null) {
			this.notificationLevel = other.notificationLevel;
		}
		if(other.notificationString != null) {
			this.notificationString = other.notificationString;
		}
		if(other.notificationPayload != null) {
			this.notificationPayload = other.notificationPayload;
		}
	}
	
	public NotificationInfo deepCopy()
	{
		return new NotificationInfo( this );
	}
	
	public void clear( )
	{
		// After clear, isSetNotificationTime returns false, the time is 0 and every object field
		// reports unset, matching a no-argument construction.
		setNotificationTimeIsSet( false );
		this.notificationTime = 0;
		this.notificationLevel = null;
		this.notificationString = null;
		this.notificationPayload = null;
	}
	
	public long getNotificationTime()
	{
		return this.notificationTime;
	}
	
	public void setNotificationTime( long notificationTime )
	{
		this.notificationTime = notificationTime;
		__isset_vector[__NOTIFICATIONTIME_ISSET_ID] = true;
	}
	
	/**
	 * Only the flag is cleared; getNotificationTime keeps returning the old value.
	 */
	public void unsetNotificationTime()
	{
		__isset_vector[__NOTIFICATIONTIME_ISSET_ID] = false;
	}
	
	public boolean isSetNotificationTime()
	{
		return __isset_vector[__NOTIFICATIONTIME_ISSET_ID];
	}
	
	public void setNotificationTimeIsSet( boolean value )
	{
		__isset_vector[__NOTIFICATIONTIME_ISSET_ID] = value;
	}
	
	
	public NotificationLevel getNotificationLevel()
	{
		return this.notificationLevel;
	}
	
	public void setNotificationLevel( NotificationLevel notificationLevel )
	{
		this.notificationLevel = notificationLevel;
	}
	
	public void unsetNotificationLevel()
	{
		this.notificationLevel = null;
	}
	
	public boolean isSetNotificationLevel()
	{
		return this.notificationLevel != null;
	}
	
	/**
	 * Passing true is ignored, because the level counts as present whenever it is non-null; false
	 * nulls it. The string and payload IsSet setters below follow the same pattern.
	 */
	public void setNotificationLevelIsSet( boolean value )
	{
		if ( !value ) {
			this.notificationLevel = null;
		}
	}
	
	public String getNotificationString()
	{
		return this.notificationString;
	}
	
	public void setNotificationString( String notificationString )
	{
		this.notificationString = notificationString;
	}
	
	public void unsetNotificationString()
	{
		this.notificationString = null;
	}
	
	public boolean isSetNotificationString()
	{
		return this.notificationString != null;
	}
	
	public void setNotificationStringIsSet( boolean value )
	{
		if ( !value ) {
			this.notificationString = null;
		}
	}
	
	public String getNotificationPayload()
	{
		return this.notificationPayload;
	}
	
	public void setNotificationPayload( String notificationPayload )
	{
		this.notificationPayload = notificationPayload;
	}
	
	public void unsetNotificationPayload()
	{
		this.notificationPayload = null;
	}
	
	public boolean isSetNotificationPayload()
	{
		return this.notificationPayload != null;
	}
	
	public void setNotificationPayloadIsSet( boolean value )
	{
		if ( !value ) {
			this.notificationPayload = null;
		}
	}
	
	public boolean equals( Object that )
	{
		if (that == null) {
			return false;
		}
		
		if (that instanceof NotificationInfo)
			return this.equalsTo((NotificationInfo)that);
		return false;
	}
	
	/**
	 * notificationTime is compared by value, ignoring its flag. Each object field must then be
	 * null on both sides, or non-null on both sides and equal by equals. For example, two objects
	 * with the same time, level and string, one with payload "a" and one with a null payload, are
	 * found unequal at the payload check.
	 */
	public boolean equalsTo( NotificationInfo that )
	{
		if (that == null) {
			return false;
		}
		
		if (!(this.notificationTime == that.notificationTime))
			return false;
		boolean this_present_notificationLevel = this.notificationLevel != null;
		boolean that_present_notificationLevel = that.notificationLevel != null;
		if (this_present_notificationLevel || that_present_notificationLevel) {
			if (!(this_present_notificationLevel && that_present_notificationLevel))
				return false;
			if (!this.notificationLevel.equals( that.notificationLevel ))
				return false;
		}
		boolean this_present_notificationString = this.notificationString != null;
		boolean that_present_notificationString = that.notificationString != null;
		if (this_present_notificationString || that_present_notificationString) {
			if (!(this_present_notificationString && that_present_notificationString))
				return false;
			if (!this.notificationString.equals( that.notificationString ))
				return false;
		}
		boolean this_present_notificationPayload = this.notificationPayload != null;
		boolean that_present_notificationPayload = that.notificationPayload != null;
		if (this_present_notificationPayload || that_present_notificationPayload) {
			if (!(this_present_notificationPayload && that_present_notificationPayload))
				return false;
			if (!this.notificationPayload.equals( that.notificationPayload ))
				return false;
		}
		return true;
	}
	
	public int hashCode( )
	{
		HashCodeBuilder builder = new HashCodeBuilder( );
		// The constant first element and the boolean presence marker before each object field keep
		// a null field from hashing like a present one.
		builder.append( true );
		builder.append( this.notificationTime );
		boolean present_notificationLevel = this.notificationLevel != null ;
		builder.append( present_notificationLevel );
		if (present_notificationLevel)
			builder.append( this.notificationLevel.getValue( ) );
		boolean present_notificationString = this.notificationString != null ;
		builder.append( present_notificationString );
		if (present_notificationString)
			builder.append( this.notificationString );
		boolean present_notificationPayload = this.notificationPayload != null ;
		builder.append( present_notificationPayload );
		if (present_notificationPayload)
			builder.append( this.notificationPayload );
		return builder.toHashCode( );
	}
	
	/**
	 * When the classes differ, the class names decide the order, and a null argument throws
	 * NullPointerException from getClass. Otherwise the fields are walked in id order: the time
	 * flag, the time when it is flagged, then for the level, the string and the payload a presence
	 * comparison followed by a value comparison through TBaseHelper. The first non-zero result is
	 * returned, and 0 is returned only when every step ties.
	 */
	public int compareTo( Object that )
	{
		if (!this.getClass().equals(that.getClass())) {
			return this.getClass().getName().compareTo(that.getClass().getName());
		}
		
		NotificationInfo other = (NotificationInfo)that;
		int lastComparison;
		
		lastComparison = TBaseHelper.compareTo( __isset_vector[__NOTIFICATIONTIME_ISSET_ID], other.__isset_vector[__NOTIFICATIONTIME_ISSET_ID] );
		if ( lastComparison != 0 ) {
			return lastComparison;
		}
		if (__isset_vector[__NOTIFICATIONTIME_ISSET_ID]) {
			lastComparison = TBaseHelper.compareTo( this.notificationTime, other.notificationTime );
			if ( lastComparison != 0 ) { 
				return lastComparison;
			}
		}
		
		lastComparison = TBaseHelper.compareTo( this.notificationLevel != null, other.notificationLevel != null );
		if ( lastComparison != 0 ) {
			return lastComparison;
		}
		if (this.notificationLevel != null) {
			lastComparison = TBaseHelper.compareTo( this.notificationLevel, other.notificationLevel );
			if ( lastComparison != 0 ) { 
				return lastComparison;
			}
		}
		
		lastComparison = TBaseHelper.compareTo( this.notificationString != null, other.notificationString != null );
		if ( lastComparison != 0 ) {
			return lastComparison;
		}
		if (this.notificationString != null) {
			lastComparison = TBaseHelper.compareTo( this.notificationString, other.notificationString );
			if ( lastComparison != 0 ) { 
				return lastComparison;
			}
		}
		
		lastComparison = TBaseHelper.compareTo( this.notificationPayload != null, other.notificationPayload != null );
		if ( lastComparison != 0 ) {
			return lastComparison;
		}
		if (this.notificationPayload != null) {
			lastComparison = TBaseHelper.compareTo( this.notificationPayload, other.notificationPayload );
			if ( lastComparison != 0 ) { 
				return lastComparison;
			}
		}
		return 0;
	}
	
	
	/**
	 * The time is printed even when its flag is clear, and "null" is written for each absent
	 * object field.
	 */
	public String toString( )
	{
		StringBuffer sb = new StringBuffer( "NotificationInfo(" );
		
		sb.append( "notificationTime:" );
		sb.append( this.notificationTime );
		sb.append( ", " );
		sb.append( "notificationLevel:" );
		if (this.notificationLevel == null) {
			sb.append( "null" );
		} else {
			sb.append( this.notificationLevel );
		}
		sb.append( ", " );
		sb.append( "notificationString:" );
		if (this.notificationString == null) {
			sb.append( "null" );
		} else {
			sb.append( this.notificationString );
		}
		sb.append( ", " );
		sb.append( "notificationPayload:" );
		if (this.notificationPayload == null) {
			sb.append( "null" );
		} else {
			sb.append( this.notificationPayload );
		}
		sb.append( ")" );
		return sb.toString( );
	}
	
	/**
	 * Performs no checks and never throws.
	 */
	public void validate( ) throws TException
	{
		
	}	
}
