/*
 * Loads a video's info in three chained asynchronous steps on one VideoInfo object: look up by
 * guid, then load metadata, then load streaming info. Each step starts only after the previous one
 * returned a non-null result. Any failure or null result stops the chain and reports an error
 * coded with that step's method name. The caller's callback is held weakly and cleared after the
 * first notification, so it gets at most one result, and none if it was already collected.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;

import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class VideoInfoFetcher implements AsyncFetcher<VideoInfo> {

    private static final String METHOD_GET_VIDEO_INFO_BY_GUID = "getVideoInfoByGUID";
    private static final String METHOD_GET_METADATA_FROM_VIDEO = "getMetadataFromVideo";
    private static final String METHOD_GET_STREAMING_INFO_FROM_VIDEO = "getStreamingInfoFromVideo";
    /**
     * Replaced on every fetch and cleared after the first notification.
     */
    private WeakReference<ICommandCallback<VideoInfo>> callbackRef;

    @NonNull
    private final String videoGuid;

    @NonNull
    private final VideoInfo videoInfo;

    VideoInfoFetcher(@NonNull String videoGuid) {
        this.videoGuid = videoGuid;
        // Every step is called on this instance, and success hands this same object to the
        // callback.
        this.videoInfo = new VideoInfo();
    }

    @VisibleForTesting
    VideoInfoFetcher(@NonNull String videoGuid,
                     @NonNull VideoInfo videoInfo) {
        this.videoGuid = videoGuid;
        this.videoInfo = videoInfo;
    }

    private void fetchMetadata() {
        videoInfo.getMetadataFromVideo(new ICommandCallback<VideoMetadata>() {
            @Override
            public void onSuccess(VideoMetadata videoInfo) {
                // Here videoInfo is the callback's VideoMetadata parameter, which shadows the
                // field; the field itself is not touched.
                if (videoInfo == null) {
                    notifyFailure(createError(null, METHOD_GET_METADATA_FROM_VIDEO));
                    return;
                }
                fetchStreamingInfo();
            }

            @Override
            public void onFailure(BelsarioError error) {
                notifyFailure(createError(error, METHOD_GET_METADATA_FROM_VIDEO));
            }
        });
    } 

    private void fetchStreamingInfo() {
        videoInfo.getStreamingInfoFromVideo(new ScreenType(), new ICommandCallback<VideoStreamInfo>() {
            @Override
            public void onSuccess(VideoStreamInfo videoInfo) {
                // As in the metadata step, this videoInfo is the returned VideoStreamInfo; the
                // field is what notifySuccess delivers.
                if (videoInfo == null) {
                    notifyFailure(createError(null, METHOD_GET_STREAMING_INFO_FROM_VIDEO));
                    return;
                }
                notifySuccess();
            }

            @Override
            public void onFailure(BelsarioError error) {
                notifyFailure(createError(error, METHOD_GET_STREAMING_INFO_FROM_VIDEO));
            }
        });
    }

    private BelsarioError createError(BelsarioError cause, String method) {
        String errorMessage;
        // A cause with a message keeps that message. Otherwise the text is built from the step:
        // with a null cause, METHOD_GET_METADATA_FROM_VIDEO and guid "abc", the message is "Failed
        // to fetch video metadata for guid: abc", and the code is the method name. Any other
        // method string gives "Unknown error".
        if (hasErrorMessage(cause)) {
            errorMessage = cause.getMessage();
        } else {
            switch (method) {
                case METHOD_GET_VIDEO_INFO_BY_GUID:
                    errorMessage = "Failed to fetch video info for guid: " + videoGuid;
                    break;
                case METHOD_GET_METADATA_FROM_VIDEO:
                    errorMessage = "Failed to fetch video metadata for guid: " + videoGuid;
                    break;
                case METHOD_GET_STREAMING_INFO_FROM_VIDEO:
                    errorMessage = "Failed to fetch video stream info for guid: " + videoGuid;
                    break;
                default:
                    errorMessage = "Unknown error";
            }
        }
        return BelsarioError.newError(method, errorMessage);
    }

    private boolean hasErrorMessage(BelsarioError error) {
        // A null cause, or one whose message is null or empty, falls back to the step-specific
        // text.
        return error != null && !TextUtils.isEmpty(error.getMessage());
    }

    private void notifySuccess() {
        // Silently drops the result when no callback was set or the weakly held callback has been
        // collected.
        if (callbackRef == null || callbackRef.get() == null) {
            return;
        }
        callbackRef.get().onSuccess(videoInfo);
        callbackRef.clear();
    }

    private void notifyFailure(BelsarioError error) {
        if (callbackRef == null || callbackRef.get() == null) {
            return;
        }
        callbackRef.get().onFailure(error);
        callbackRef.clear();
    }

    @Override
    public void fetch(@NonNull ICommandCallback<VideoInfo> callback) {
        // A second fetch overwrites this reference, so an earlier chain still running reports to
        // the newest callback.
        callbackRef = new WeakReference<>(callback);

        videoInfo.getVideoInfoByGUID(videoGuid, new ICommandCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // A null lookup result counts as failure, and the chain stops before the metadata
                // step.
                if (o == null) {
                    notifyFailure(createError(null, METHOD_GET_VIDEO_INFO_BY_GUID));
                    return;
                }
                fetchMetadata();
            }

            @Override
            public void onFailure(BelsarioError error) {
                notifyFailure(createError(error, METHOD_GET_VIDEO_INFO_BY_GUID));
            }
        });
    } // fetch()
}
