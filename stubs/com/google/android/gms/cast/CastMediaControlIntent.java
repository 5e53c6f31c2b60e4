// Stand-in for Play-services Cast's CastMediaControlIntent (not served): the media route category
// of the Cast devices that can run a receiver app.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    /** The Cast platform's own media receiver, which plays a media URL it is given. */
    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    private CastMediaControlIntent() {
    }

    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
