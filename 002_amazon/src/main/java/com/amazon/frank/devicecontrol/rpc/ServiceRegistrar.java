/*
 * Declares the calls of a remote service used through Thrift: every method returns void, throws
 * TException and carries a MethodMetadata annotation. The ids array gives the field id of each
 * argument in parameter order, starting at 1, and it is empty for the two calls without
 * parameters. Two calls, flushPendingRequests and sendSettingsRequest, are marked oneway=true; all
 * the others are oneway=false.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.MethodMetadata;

/**
 * Remote service interface; each annotation lists the field ids of the call's arguments.
 */
public interface ServiceRegistrar {

	/**
	 * No parameters, hence ids = {}; with oneway=false the caller waits for the call to complete
	 * and receives any TException it reports.
	 */
	@MethodMetadata(oneway=false, ids = {})
	void reset() throws TException;

	/**
	 * oneway=true: in Thrift a oneway call sends the request without waiting for a reply, so a
	 * failure on the far side does not come back to the caller.
	 */
	@MethodMetadata(oneway=true, ids = {})
	void flushPendingRequests() throws TException;

	/**
	 * Three parameters map to field ids 1, 2 and 3 in declaration order; reordering the parameters
	 * without adjusting the ids would change which value each id carries.
	 */
	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void addSeriesRule(String series, String timerId, int rule) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void removeSeriesRule(String series, String timerId, int rule) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void addChannelSchedule(String profile, int configuration, ChannelList channels) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void removeChannelRating(String profile, int configuration, int connection) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void setProgramRating(String profile, int transport, int value) throws TException;

	/**
	 * ids = 1 is Java's annotation shorthand for the one-element array {1}.
	 */
	@MethodMetadata(oneway=false, ids = 1)
	void sendClearRequest(ResetType request) throws TException;

	@MethodMetadata(oneway=false, ids = 1)
	void sendProgramInfo(ConflictDescription request) throws TException;

	@MethodMetadata(oneway=false, ids = 1)
	void sendStatusRequest(DeltaUpdateMessage_RI request) throws TException;

	/**
	 * The only oneway call that takes an argument; its single request travels as field 1.
	 */
	@MethodMetadata(oneway=true, ids = 1)
	void sendSettingsRequest(DeltaUpdateMessage_RP request) throws TException;

	@MethodMetadata(oneway=false, ids = 1)
	void sendDeleteRequest(ScheduleRecordingResult2 request) throws TException;

	@MethodMetadata(oneway=false, ids = 1)
	void sendScheduleRequest(ScheduleRecordingResult request) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void setProgramTitleEntry(String entryKey, int configuration, String startTime) throws TException;

	/**
	 * Two parameters, so the ids stop at 2; adding a third parameter would also require adding id
	 * 3 here.
	 */
	@MethodMetadata(oneway=false, ids = {1, 2})
	void setProgramEntry(String entryKey, int configuration) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void setEntryValue(String entryKey, String configuration, String startTime) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void searchPrograms(String entryKey, int configuration, SystemUpdatesInfo startTime) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2, 3})
	void updateProgramEntry(String entryKey, int configuration, StartStatus startTime) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2})
	void setChannelRequest(String entryKey, DeviceStatus request) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2})
	void removeTimeRule(String entryKey, NotificationInfo request) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2})
	void listRequests(String entryKey, InstallSystemUpdatesStatus request) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2})
	void setRatingRequest(String entryKey, NetworkInformation request) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2})
	void setTimeRule(String entryKey, NotificationInfo request) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2})
	void setSeriesRequest(String entryKey, RecordedProgramListResult request) throws TException;

	@MethodMetadata(oneway=false, ids = 1)
	void deleteEntry(String entryKey) throws TException;

	/**
	 * Declared void, so no value comes back as this call's return value.
	 */
	@MethodMetadata(oneway=false, ids = 1)
	void getEntry(String entryKey) throws TException;

	@MethodMetadata(oneway=false, ids = {1, 2})
	void removeProgramEntry(String entryKey, int configuration) throws TException;

	@MethodMetadata(oneway=false, ids = 1)
	void removeEntry(String entryKey) throws TException;

	/**
	 * The single int argument still travels as field id 1, the same as the String keys of the
	 * neighbouring calls.
	 */
	@MethodMetadata(oneway=false, ids = 1)
	void getProgramById(int entryKey) throws TException;

	/**
	 * The long parameter is field id 2, following entryKey as field 1.
	 */
	@MethodMetadata(oneway=false, ids = {1, 2})
	void setEntryTime(String entryKey, long configuration) throws TException;

}
