// Stand-in for Play-services Cast's MediaInfo (not served): the media that a Cast receiver loads.
// The cast library only passes it on, so it has no members yet.
package com.google.android.gms.cast;

public class MediaInfo {
}
