/*
 * Sends a GetVideoInfo response through the base sync client. It is filled either with an error
 * and the caller's guid, or with fields copied from a VideoInfo.
 */
package tv.belsario.repackaged;

import java.util.ArrayList;

import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.sync.message.SenderTestGetVideoInfoMessage;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SenderTestSyncClient extends BaseSyncClient {

	private static final String TAG = "SenderTestSyncClient";

	public void sendVideoInfoResponse(String guid, VideoInfo videoInfo, BelsarioError error) {
		SenderTestGetVideoInfoMessage msg = new SenderTestGetVideoInfoMessage();
		msg.setType("rsp");

		// An error takes priority: only the error and the passed guid are set, and videoInfo is
		// ignored. With neither an error nor a VideoInfo, a bare rsp message is still sent.
		if (error != null) {
			msg.error = error;
			msg.setGUID(guid);
		} else if (videoInfo != null) {
			msg.setTitle(videoInfo.getTitle());
			// In the success case the GUID comes from the video's id, not from the guid argument.
			msg.setGUID(videoInfo.getId());
			msg.setIsLive(videoInfo.isLive());
			//Provide a more complete polyfill set of information
			msg.setImageURL(videoInfo.getImageUrl());
			VideoMetadata videoMetadata = videoInfo.getMetadata();
			if (videoMetadata != null) {
				msg.setVideoDescription(videoMetadata.getDescription());
				// Cue points are copied into a new list, which requires getCuePoints to return
				// non-null.
				msg.setCuepoints(new ArrayList<>(videoMetadata.getCuePoints()));
				msg.setCustomMetadata(videoMetadata.getCustomMetadata());
			}
			
			VideoStreamInfo streamInfo = videoInfo.getVideoStreamInfo();
			if (streamInfo != null) {
				msg.setVideoURL(streamInfo.getVideoURL());
				// Screen protocol and DRM are sent as their getValue codes, so both must be
				// non-null whenever stream info exists.
				msg.setProtocolType(streamInfo.getScreenProtocol().getValue());
				msg.setDrmType(streamInfo.getDRM().getValue());
				msg.setDrmLicenseURL(streamInfo.getDrmLicenseURL());
				msg.setDrmCustomData(streamInfo.getDrmCustomData());
				msg.setCustomStreamInfo(streamInfo.getCustomStreamInfo());
			}
			
			
		}

		send(msg, null);
		Logger.d(TAG, String.format("[%s] Sent GetVideoInfo message %s", this.getClass()
				.getSimpleName(), msg));
		
	}
}
