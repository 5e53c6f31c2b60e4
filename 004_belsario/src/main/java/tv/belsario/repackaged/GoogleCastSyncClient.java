package tv.belsario.repackaged;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;

/**
 * Drives a Cast receiver through GoogleCastFacade and turns its media status updates into sync
 * messages for the base client.
 */
public class GoogleCastSyncClient extends BaseSyncClient implements RemoteMediaPlayer.OnStatusUpdatedListener {

	//
	// Statics and Constants
	//
	private static final String TAG = "GCDefaultClient";
	
	//
	// ----------------------------------------------------------------------
	// Helpers
	// ----------------------------------------------------------------------
	//
	
	/***
	 * Adds the current track of the other type (track type 1 or 2) to the list of tracks
	 * to return in the current track list.
	 * 
	 * GCast will reset all tracks not listed in the next setActiveTrack message
	 * back to default setting. This method will fix that by adding the current track to the 
	 * given list of tracks. 
	 */
	private long[] appendCurrentTrack(long[] trackIDs, int trackType) {
		VideoTrackStatus trackStatus;
		
		// Only track types 1 and 2 pair with each other; any other type returns the list
		// unchanged.
		if (trackType == 2) {
			trackStatus = getTrackStatus(1);
		} else if (trackType == 1) {
			trackStatus = getTrackStatus(2);
		} else {
			return trackIDs;
		}
		
		VideoTrackInfo track = trackStatus.getCurrentTrack();

		if (track != null) {
			long id = track.getId();
			
			// Ids of 0 or below are never sent. The current track is added once, e.g. [3] with
			// current other-type track 7 becomes [3, 7], while [3, 7] stays as it is.
			if (id > 0) {
				boolean present = false;
				for (long trackID : trackIDs) {
					if (trackID == id) {
						present = true;
						break;
					}
				}
				if (!present) {
					// copyOf grows the array by one and leaves the new last slot for the id.
					trackIDs = Arrays.copyOf(trackIDs, trackIDs.length + 1);
					trackIDs[trackIDs.length - 1] = id;
				}
			}
		}

		return trackIDs;
	}
	
	//
	// ----------------------------------------------------------------------
	// Implementation
	// ----------------------------------------------------------------------
	//
	@Override
	public void connectToChannel(SyncChannelConfig syncChannelConfig, String senderId,
								 boolean isRCC, IChannelProvider.IChannelStatusCallback statusCallback){

		Logger.v(TAG, "In connectToChannel for GCSyncClient");
		// The base class connects first, then the listener is registered before the channel is
		// reported connected, so the status requested at the end of onChannelConnected reaches
		// this listener.
		super.connectToChannel(syncChannelConfig, senderId, isRCC, statusCallback);

		// register status callback
		registerStatusListener(syncChannelConfig, senderId, isRCC, statusCallback);

		// update channel status
		onChannelConnected(syncChannelConfig, senderId, isRCC, statusCallback);
	}

	// register status callback
	protected void registerStatusListener(SyncChannelConfig syncChannelConfig, String senderId,
										  boolean isRCC, IChannelProvider.IChannelStatusCallback statusCallback) {
		// store channel status callback
		this.statusCallback = statusCallback;

		// register status listener
		GoogleCastFacade.getInstance().registerRemoteMediaPlayerStatusListener(this);

		// reset last mssage time
		setLastMessageTime(null);
	}

	// update channel status
	protected void onChannelConnected(SyncChannelConfig syncChannelConfig, String senderId,
									  boolean isRCC, IChannelProvider.IChannelStatusCallback statusCallback){

		// update connection state
		this.connectionState = ConnectionState.CONNECTED;

		// update channel status using the stored callback
		if (this.statusCallback != null) {
			this.statusCallback.onConnectionSuccess();
		}

		// process hello message
		HelloMessage helloMessage = new HelloMessage();
		// The hello is built locally and routed through onReceive, which also stamps the last
		// message time.
		helloMessage.getHeader().ss = "FAKE";
		helloMessage.getHeader().senderID = "SELF";
		onReceive(helloMessage);

		// request media status
		GoogleCastFacade.getInstance().requestStatus();
	}

	@Override
	public void disconnect() {
		super.disconnect();
		// The listener is removed after the base disconnect so no further status updates arrive,
		// and the channel is reset last.
		GoogleCastFacade.getInstance().unRegisterRemoteMediaPlayerStatusListener(this);

		resetChannel();
	}

	@Override
	public boolean isVideoPlaying() {
		return GoogleCastFacade.getInstance().isVideoPlaying();
	}
	
	@Override
	public void launchApplet(String deepLinkParams) {
		super.launchApplet(deepLinkParams);
		
		// TODO: Implement
		Logger.w(TAG, "Launch Applet NOT implemented!");
	}
	
	@Override
	public void sendHello(String senderId) {
		Logger.w(TAG, "Hello NOT implemented!");
	}

	@Override
	public void onSyncString(String jsonString) {
		super.onSyncString(jsonString);
	}
	
	@Override
	public void startVideo(VideoInfo videoInfo, long autoplay) {
		super.startVideo(videoInfo, autoplay);
		
		Logger.v(TAG, String.format("Sent START_VIDEO message"));
		// VideoInfo is converted to Cast MediaInfo and autoplay is passed through unchanged.
		MediaInfo mediaInfo = MessageConverter.toMediaInfo(videoInfo);
		GoogleCastFacade.getInstance().load(mediaInfo, autoplay);
	}
	
	@Override
	public void stopVideo(VideoInfo videoInfo, String reason) {
		super.stopVideo(videoInfo, reason);
		
		Logger.v(TAG, String.format("Sent stop message"));
		GoogleCastFacade.getInstance().stop();
		
		// TODO: Do we need to generate a status ourselves
	}
	
	@Override
	public void playVideo(VideoInfo videoInfo) {
		super.playVideo(videoInfo);
		
		Logger.v(TAG, String.format("Sent play message"));
		GoogleCastFacade.getInstance().play();
	}
	
	@Override
	public void pauseVideo(VideoInfo videoInfo) {
		super.pauseVideo(videoInfo);
		
		Logger.v(TAG, String.format("Sent pause message"));
		GoogleCastFacade.getInstance().pause();
	}
	
	@Override
	public void seekVideo(VideoInfo videoInfo, long posInMilliSec) {
		super.seekVideo(videoInfo, posInMilliSec);
		
		Logger.v(TAG, String.format("Sent seek message: position = " + posInMilliSec));
		GoogleCastFacade.getInstance().seek(posInMilliSec);
	}

	
	@Override
	public void setActiveTracks(VideoInfo videoInfo, List<VideoTrackInfo> tracks, int trackType) {
		// A null list is ignored with a warning, leaving active tracks as they are; an empty list
		// is still sent, possibly holding only the appended current track.
		if (tracks == null) {
			Logger.w(TAG, "Warning: Trying to set active tracks with null list!");
			return;
		}
		
		// Convert tracks list to long [] 
		long [] trackIDs = new long[tracks.size()];
		for (int i=0; i<tracks.size(); i++) {
			trackIDs[i] = tracks.get(i).getId();
		}
		
		// GCast resets audio to default if not explicitly set (same for text). Append current text track/audio track
		// if new message is setting a text track/audio track
		trackIDs = appendCurrentTrack(trackIDs, trackType);
		
		Logger.v(TAG, String.format("Send active tracks: %s", Arrays.toString(trackIDs)));
		GoogleCastFacade.getInstance().setActiveTracks(trackIDs);
	}
	
	@Override
	public void onReceive(SyncMessage message) {
		super.onReceive(message);
		// Every message, including the local hello and converted status updates, refreshes the
		// last message time after the base class has handled it.
		setLastMessageTime(new Date());
	}
	
	@Override
	public void onStatusUpdated() {
		// Called when Google Cast sends a status update
		
		// Convert the updated status to VideoStatusMessage and update listeners
		MediaStatus status = GoogleCastFacade.getInstance().getMediaStatus();

		Logger.v(TAG, String.format(Locale.US, "Got media status = %s", status));
		VideoStatusMessage vsm = MessageConverter.toVideoStatusMessage(status);
		
		// TODO: If media status is null is the clicker still available? Maybe we want to stop the clicker at this point
		// The clicker might never get cleanup if media status returns null?
		if (vsm != null) {
			// A null conversion result is dropped, so listeners get no update and the last message
			// time is not refreshed.
			onReceive(vsm);
		}
	}

	@Override
	public BaseChannel getBaseChannel() {
		// No BaseChannel backs this client; callers always get null.
		return null;
	}

}
