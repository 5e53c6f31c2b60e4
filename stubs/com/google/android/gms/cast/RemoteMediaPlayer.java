// Stand-in for Play-services Cast's RemoteMediaPlayer (not served): only its status listener.
package com.google.android.gms.cast;

public class RemoteMediaPlayer {
    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }
}
