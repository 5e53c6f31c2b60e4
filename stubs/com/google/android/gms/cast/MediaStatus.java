// Stand-in for Play-services Cast's MediaStatus (not served): a Cast receiver's playback status.
// The cast library only passes it on, so it has no members yet.
package com.google.android.gms.cast;

public class MediaStatus {
}
