// Stand-in for EasyVideoPlayer (not served): a small working replacement written from this app's
// callers. Reports the playback position while the video plays.
package com.afollestad.easyvideoplayer;

public interface EasyVideoProgressCallback {
    void onVideoProgressUpdate(int position, int duration);
}
