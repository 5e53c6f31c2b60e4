/*
 * Declares a remote recording service as a Java interface in which every method carries
 * whisperplay MethodMetadata with oneway = false, so each call is request-response and the caller
 * waits for a value or a TException. Results come back as boolean or int values or as result
 * structs. The struct types are named without qualification and there are no imports, so they
 * resolve to types in this package, not to the app.recording classes. Four methods take a
 * RequestContext as their last parameter; the other parameters are strings, numbers, string lists
 * and maps, Integer lists and a few struct types.
 */
package com.amazon.frank.devicecontrol.rpc;

/**
 * Each method's MethodMetadata annotation carries an ids array that numbers its parameters from 1
 * in declaration order. Methods with no parameters carry an empty array. Adding, removing or
 * reordering a parameter needs the ids kept in step with it. Every method, including those with no
 * arguments, declares TException.
 */
public interface RecordingService {

  /**
   * checkAccess and verifyAccess have identical signatures, so only the method name tells the two
   * calls apart.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  boolean checkAccess(com.amazon.whisperplay.RequestContext rc)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  boolean verifyAccess(com.amazon.whisperplay.RequestContext rc)
      throws org.apache.thrift.TException;

  /**
   * The RequestContext is last, at id 4, so inserting a parameter before it would shift its id
   * along with the others.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3, 4})
  boolean scheduleRecording(java.lang.String s, java.lang.String s1, long l, com.amazon.whisperplay.RequestContext rc)
      throws org.apache.thrift.TException;

  /**
   * A false return and a thrown TException are separate outcomes, and the caller has to handle
   * each of them.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {})
  boolean isReady()
      throws org.apache.thrift.TException;

  /**
   * Has the same string, string, long, RequestContext shape as scheduleRecording, with the same
   * ids 1 to 4.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3, 4})
  boolean updateSchedule(java.lang.String s, java.lang.String s1, long l, com.amazon.whisperplay.RequestContext rc)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {})
  boolean reset()
      throws org.apache.thrift.TException;

  /**
   * Three plain strings at ids 1 to 3 are told apart only by their position, so callers must pass
   * them in declaration order.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  GetSettingResult getScheduleInfo(java.lang.String s, java.lang.String s1, java.lang.String s2)
      throws org.apache.thrift.TException;

  /**
   * The string list is id 3; the result is GetSettingsResult, whereas getScheduleInfo returns
   * GetSettingResult.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  GetSettingsResult getScheduleSummaries(java.lang.String s, java.lang.String s1, java.util.List<java.lang.String> l)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3, 4})
  int addRecording(java.lang.String s, java.lang.String s1, java.lang.String s2, java.lang.String s3)
      throws org.apache.thrift.TException;

  /**
   * The map values here are plain Strings, while setRecordingParams takes OptionalString values.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  int setRecordingOptions(java.lang.String s, java.lang.String s1, java.util.Map<java.lang.String,java.lang.String> m)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  int setRecordingParams(java.lang.String s, java.lang.String s1, java.util.Map<java.lang.String,OptionalString> m)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  int getRecordingStatus(java.lang.String s)
      throws org.apache.thrift.TException;

  /**
   * The list holds boxed Integer values at id 2, so at the Java level it can contain null
   * elements.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int deleteRecordings(java.lang.String s, java.util.List<java.lang.Integer> l)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  int getRecordingCount(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  ChannelListResult getRecordingInfo(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  DeviceInfoResult getChannelInfo(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  DeviceInformationResult getSeriesInfo(java.lang.String s)
      throws org.apache.thrift.TException;

  /**
   * Returns boolean, while every setRecording method in this interface returns int.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  boolean cancelRecording(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  DeviceStatus getProgramInfo(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  StorageInfoResult getStatusInfo(java.lang.String s)
      throws org.apache.thrift.TException;

  /**
   * The second parameter, at id 2, is a ResetType value from this package rather than a string.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int updateRecording(java.lang.String s, ResetType resetType)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int renameRecording(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  /**
   * Takes a ScheduleRecordingConflictGroup from this package, which is a different type from
   * app.recording.ScheduleConflictGroup even though that class prints itself under this name.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int resolveConflicts(RecordingInstruction recordingInstruction, ScheduleRecordingConflictGroup scheduleConflictGroup)
      throws org.apache.thrift.TException;

  /**
   * Takes a ConflictGroup rather than a ScheduleRecordingConflictGroup, with an extra string at id
   * 3.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  int resolveConflictWith(RecordingInstruction recordingInstruction, ConflictGroup conflictGroup, java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  int getPriority(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  int getRecordingState(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  RecordingInstructionResult getPlaybackInfo(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  /**
   * Two longs follow the string, at ids 2 and 3; because both are long, passing them in the wrong
   * order still compiles.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  RecordingInstructionListResult getRecordingWindow(java.lang.String s, long l, long l1)
      throws org.apache.thrift.TException;

  /**
   * The int comes first, at id 1, and the RecordingInstruction is id 2.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  RecordNowResult getRecordingSlot(int i, RecordingInstruction recordingInstruction)
      throws org.apache.thrift.TException;

  /**
   * The two string lists are at ids 2 and 5 and the two ints at ids 3 and 4, so the ids array has
   * six entries to match the six parameters.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3, 4, 5, 6})
  int createRecordingBatch(java.lang.String s, java.util.List<java.lang.String> l, int i, int i1, java.util.List<java.lang.String> l1, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  TranscodedCopyResult getRecordingHistory(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  int getRecordingRank(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int setRecordingQuality(java.lang.String s, int i)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int setRecordingTitle(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  /**
   * Has the same string, string, long shape as setRecordingDuration.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  int setRecordingTime(java.lang.String s, java.lang.String s1, long l)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int setRecordingChannel(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int setRecordingLabel(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int setRecordingSource(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int setRecordingRepeat(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int setRecordingHidden(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  int getRecordingId(java.lang.String s)
      throws org.apache.thrift.TException;

  /**
   * The int sits between the two strings, at id 2.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  GetRecordingsRequest findRecordings(java.lang.String s, int i, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  OngoingRecordingsResult getRecordingSettings(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  RecordedProgramResult getRecordingOwner(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  /**
   * The int leads at id 1, followed by the string at id 2 and the ConflictGroup at id 3.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  TryToResolveConflictResult createRecording(int i, java.lang.String s, ConflictGroup conflictGroup)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  GetNetworkInformationResult getRecordingQueue(java.lang.String s)
      throws org.apache.thrift.TException;

  /**
   * Returns GetDVRItemsResult from this package, a different type from
   * app.recording.GetDvrItemsResult despite the similar name; the long is id 2.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  GetDVRItemsResult getDvrItems(java.lang.String s, long l)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  GetOngoingStreamingSessionsResult getDvrStatus(java.lang.String s)
      throws org.apache.thrift.TException;

  /**
   * Takes no arguments, so ids is empty, yet it still returns an ActiveNotificationsResult struct.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {})
  ActiveNotificationsResult getServiceInfo()
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1})
  SystemUpdatesInfo getRecordingLog(java.lang.String s)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  int setRecordingFolder(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  int setRecordingDuration(java.lang.String s, java.lang.String s1, long l)
      throws org.apache.thrift.TException;

  /**
   * Nothing is returned, so a TException is the only failure signal a caller sees.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {})
  void refresh()
      throws org.apache.thrift.TException;

  /**
   * The string list is id 2; the result is a StreamingCertificatesResult struct.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  StreamingCertificatesResult getRecordingsByChannel(java.lang.String s, java.util.List<java.lang.String> l)
      throws org.apache.thrift.TException;

  /**
   * Takes three plain strings at ids 1 to 3, so the compiler cannot catch a mix-up among them.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2, 3})
  SignalingResult findConflicts(java.lang.String s, java.lang.String s1, java.lang.String s2)
      throws org.apache.thrift.TException;

  /**
   * Two strings at ids 1 and 2; the result is a DiskFormatResult struct from this package.
   */
  @com.amazon.whisperplay.thrift.MethodMetadata(oneway = false, ids = {1, 2})
  DiskFormatResult getConflictGroups(java.lang.String s, java.lang.String s1)
      throws org.apache.thrift.TException;

}
