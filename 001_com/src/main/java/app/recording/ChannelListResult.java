/*
 * Holds the outcome of a channel-list request: an integer result code plus an optional
 * ChannelList, each tagged with a TFieldMetadata id for the whisperplay thrift layer. Because
 * resultCode is a primitive, whether it was assigned is tracked in a one-slot boolean array.
 * channelList counts as set whenever it is non-null. The setters, unsetters and clear keep that
 * flag in step with the value, and the copy constructor, equality, hashing, ordering and toString
 * all read the two fields in the same order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class ChannelListResult {
	
	/**
	 * isSetIndex=0 ties this field to slot 0 of __isset_vector, since an int cannot be null to
	 * mark that it is absent.
	 */
	@TFieldMetadata(id=1, isSetIndex=0)
	public int resultCode;
	
	@TFieldMetadata(id=2)
	public ChannelList channelList;
	
	// isset id assignments
    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Every constructor allocates this with one slot, and slot __RESULTCODE_ISSET_ID records
     * whether resultCode was explicitly assigned.
     */
    private boolean[] __isset_vector;

	
	public ChannelListResult( )
	{
		super();
		__isset_vector = new boolean[1];
	}
	
	public ChannelListResult( int resultCode, ChannelList channelList  )
	{
		this();
		this.resultCode = resultCode;
		// Any value passed to this constructor marks resultCode as set, including 0.
		__isset_vector[__RESULTCODE_ISSET_ID] = true;
		this.channelList = channelList;
	}
	
	
	
	public ChannelListResult( ChannelListResult other )
	{
		super();
		__isset_vector = new boolean[1];
		// The flag values go into a fresh array, so the copy keeps the same set state while later
		// flag changes on either object stay independent.
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
		this.resultCode = other.resultCode;    // primitive field
		if(other.channelList != null) {
			// The list is rebuilt through ChannelList's own copy constructor rather than shared,
			// which is what deepCopy relies on.
			this.channelList = new ChannelList(other.channelList);
		}
	}
	
	public ChannelListResult deepCopy()
	{
		return new ChannelListResult( this );
	}
	
	public void clear( )
	{
		setResultCodeIsSet( false );
		this.resultCode = 0;
		this.channelList = null;
	}
	
	public int getResultCode()
	{
		return this.resultCode;
	}
	
	public void setResultCode( int resultCode )
	{
		this.resultCode = resultCode;
		__isset_vector[__RESULTCODE_ISSET_ID] = true;
	}
	
	/**
	 * Only the flag is cleared; the stored value stays, so getResultCode still returns it until
	 * clear or a setter changes it.
	 */
	public void unsetResultCode()
	{
		__isset_vector[__RESULTCODE_ISSET_ID] = false;
	}
	
	public boolean isSetResultCode()
	{
		return __isset_vector[__RESULTCODE_ISSET_ID];
	}
	
	public void setResultCodeIsSet( boolean value )
	{
		__isset_vector[__RESULTCODE_ISSET_ID] = value;
	}
	
	
	public ChannelList getChannelList()
	{
		return this.channelList;
	}
	
	public void setChannelList( ChannelList channelList )
	{
		this.channelList = channelList;
	}
	
	public void unsetChannelList()
	{
		this.channelList = null;
	}
	
	public boolean isSetChannelList()
	{
		return this.channelList != null;
	}
	
	/**
	 * Passing true has no effect, because channelList counts as set whenever it is non-null; only
	 * false changes state, by dropping the list.
	 */
	public void setChannelListIsSet( boolean value )
	{
		if ( !value ) {
			this.channelList = null;
		}
	}
	
	public boolean equals( Object that )
	{
		if (that == null) {
			return false;
		}
		
		if (that instanceof ChannelListResult)
			return this.equalsTo((ChannelListResult)that);
		return false;
	}
	
	/**
	 * resultCode is compared by value alone, without its flag. Two null lists are equal, a null
	 * list against a non-null one is unequal, and two present lists are decided by
	 * ChannelList.matches.
	 */
	public boolean equalsTo( ChannelListResult that )
	{
		if (that == null) {
			return false;
		}
		
		if (!(this.resultCode == that.resultCode))
			return false;
		boolean this_present_channelList = this.channelList != null;
		boolean that_present_channelList = that.channelList != null;
		if (this_present_channelList || that_present_channelList) {
			if (!(this_present_channelList && that_present_channelList))
				return false;
			if (!this.channelList.matches( that.channelList ))
				return false;
		}
		return true;
	}
	
	public int hashCode( )
	{
		HashCodeBuilder builder = new HashCodeBuilder( );
		// The constant first element and the presence marker before the list keep a null list and
		// a present list from feeding the same inputs to the builder.
		builder.append( true );
		builder.append( this.resultCode );
		boolean present_channelList = this.channelList != null ;
		builder.append( present_channelList );
		if (present_channelList)
			builder.append( this.channelList );
		return builder.toHashCode( );
	}
	
	/**
	 * When the classes differ, the class names decide the order. Otherwise the fields are compared
	 * in turn: the resultCode flag, resultCode itself when flagged, channelList presence, then
	 * ChannelList.compareTo, and the first non-zero step is returned. that must be non-null,
	 * because getClass is called on it.
	 */
	public int compareTo( Object that )
	{
		if (!this.getClass().equals(that.getClass())) {
			return this.getClass().getName().compareTo(that.getClass().getName());
		}
		
		ChannelListResult other = (ChannelListResult)that;
		int lastComparison;
		
		lastComparison = TBaseHelper.compareTo( __isset_vector[__RESULTCODE_ISSET_ID], other.__isset_vector[__RESULTCODE_ISSET_ID] );
		if ( lastComparison != 0 ) {
			return lastComparison;
		}
		if (__isset_vector[__RESULTCODE_ISSET_ID]) {
			lastComparison = TBaseHelper.compareTo( this.resultCode, other.resultCode );
			if ( lastComparison != 0 ) { 
				return lastComparison;
			}
		}
		
		lastComparison = TBaseHelper.compareTo( this.channelList != null, other.channelList != null );
		if ( lastComparison != 0 ) {
			return lastComparison;
		}
		if (this.channelList != null) {
			lastComparison = this.channelList.compareTo( other.channelList );
			if ( lastComparison != 0 ) { 
				return lastComparison;
			}
		}
		return 0;
	}
	
	
	public String toString( )
	{
		StringBuffer sb = new StringBuffer( "ChannelListResult(" );
		
		sb.append( "resultCode:" );
		sb.append( this.resultCode );
		sb.append( ", " );
		sb.append( "channelList:" );
		if (this.channelList == null) {
			sb.append( "null" );
		} else {
			sb.append( this.channelList );
		}
		sb.append( ")" );
		return sb.toString( );
	}
	
	public void validate( ) throws TException
	{
		
	}	
}
