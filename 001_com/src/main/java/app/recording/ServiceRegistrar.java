package app.recording;

import com.amazon.whisperplay.thrift.d_2;
import com.amazon.whisperplay.thrift.f_2;

/**
 * Remote service interface; each annotation lists the field ids of the call's arguments.
 */
public interface ServiceRegistrar {

	/**
	 * Each id pairs with the parameter in the same position, and an empty array means the call
	 * takes no arguments. A single value such as ids = 1 is Java shorthand for a one-element
	 * array.
	 */
	@f_2(oneway=false, ids = {})
	void reset() throws d_2;

	/**
	 * Declared oneway, unlike reset. Under the Thrift convention the caller gets no reply, so
	 * remote failures are not reported back.
	 */
	@f_2(oneway=true, ids = {})
	void flushPendingRequests() throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void addSeriesRule(String series, String timerId, int rule) throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void removeSeriesRule(String series, String timerId, int rule) throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void addChannelSchedule(String profile, int configuration, ChannelList channels) throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void removeChannelRating(String profile, int configuration, int connection) throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void setProgramRating(String profile, int transport, int value) throws d_2;

	@f_2(oneway=false, ids = 1)
	void sendClearRequest(ResetType request) throws d_2;

	@f_2(oneway=false, ids = 1)
	void sendProgramInfo(ConflictDescription request) throws d_2;

	@f_2(oneway=false, ids = 1)
	void sendStatusRequest(DeltaUpdateMessageRI request) throws d_2;

	/**
	 * This is the only single-argument call here that is declared oneway.
	 */
	@f_2(oneway=true, ids = 1)
	void sendSettingsRequest(DeltaUpdateMessageRP request) throws d_2;

	@f_2(oneway=false, ids = 1)
	void sendDeleteRequest(ScheduleRecordingResult2 request) throws d_2;

	@f_2(oneway=false, ids = 1)
	void sendScheduleRequest(ScheduleRecordingResult request) throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void setProgramTitleEntry(String entryKey, int configuration, String startTime) throws d_2;

	@f_2(oneway=false, ids = {1, 2})
	void setProgramEntry(String entryKey, int configuration) throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void setEntryValue(String entryKey, String configuration, String startTime) throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void searchPrograms(String entryKey, int configuration, SystemUpdatesInfo startTime) throws d_2;

	@f_2(oneway=false, ids = {1, 2, 3})
	void updateProgramEntry(String entryKey, int configuration, StartStatus startTime) throws d_2;

	@f_2(oneway=false, ids = {1, 2})
	void setChannelRequest(String entryKey, DeviceStatus request) throws d_2;

	@f_2(oneway=false, ids = {1, 2})
	void removeTimeRule(String entryKey, NotificationInfo request) throws d_2;

	@f_2(oneway=false, ids = {1, 2})
	void listRequests(String entryKey, InstallSystemUpdatesStatus request) throws d_2;

	@f_2(oneway=false, ids = {1, 2})
	void setRatingRequest(String entryKey, NetworkInformation request) throws d_2;

	@f_2(oneway=false, ids = {1, 2})
	void setTimeRule(String entryKey, NotificationInfo request) throws d_2;

	@f_2(oneway=false, ids = {1, 2})
	void setSeriesRequest(String entryKey, RecordedProgramListResult request) throws d_2;

	@f_2(oneway=false, ids = 1)
	void deleteEntry(String entryKey) throws d_2;

	@f_2(oneway=false, ids = 1)
	void getEntry(String entryKey) throws d_2;

	@f_2(oneway=false, ids = {1, 2})
	void removeProgramEntry(String entryKey, int configuration) throws d_2;

	@f_2(oneway=false, ids = 1)
	void removeEntry(String entryKey) throws d_2;

	@f_2(oneway=false, ids = 1)
	void getProgramById(int entryKey) throws d_2;

	/**
	 * configuration is a long here, unlike the int of the same name in the other entry calls.
	 */
	@f_2(oneway=false, ids = {1, 2})
	void setEntryTime(String entryKey, long configuration) throws d_2;

}
