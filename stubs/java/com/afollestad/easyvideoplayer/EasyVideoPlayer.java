// Stand-in for EasyVideoPlayer (not served): a small working replacement written from this app's
// callers. A TextureView with a MediaPlayer that plays the source once prepared; a tap toggles
// play/pause; events go to the EasyVideoCallback and the position to the progress callback.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int UPDATE_INTERVAL = 100;

    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private EasyVideoCallback callback;
    private EasyVideoProgressCallback progressCallback;

    private final Runnable updateCounters = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared) return;
            if (progressCallback != null) {
                progressCallback.onVideoProgressUpdate(player.getCurrentPosition(), player.getDuration());
            }
            if (player.isPlaying()) handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This stub draws no controls or action buttons, so it never calls onRetry or onSubmit,
        // unlike the library, whose buttons call them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) pause();
                else if (prepared) start();
            }
        });
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setProgressCallback(EasyVideoProgressCallback callback) {
        progressCallback = callback;
    }

    public void setSource(Uri source) {
        if (player != null) player.release();
        prepared = false;
        player = new MediaPlayer();
        if (surface != null) player.setSurface(surface);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (callback != null) callback.onPrepared(EasyVideoPlayer.this);
                // Playback starts as soon as the source is prepared in this stub, while the
                // library starts it at that point only when auto-play has been turned on.
                start();
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) callback.onBuffering(percent);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(updateCounters);
                if (callback != null) callback.onCompletion(EasyVideoPlayer.this);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                throwError(new Exception("MediaPlayer error " + what + " (" + extra + ")"));
                return true;
            }
        });
        try {
            player.setDataSource(getContext(), source);
            if (callback != null) callback.onPreparing(this);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            throwError(e);
        }
    }

    private void throwError(Exception e) {
        handler.removeCallbacks(updateCounters);
        if (callback != null) callback.onError(this, e);
    }

    public boolean isPrepared() {
        return player != null && prepared;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void start() {
        if (player == null) return;
        player.start();
        if (callback != null) callback.onStarted(this);
        handler.removeCallbacks(updateCounters);
        handler.post(updateCounters);
    }

    public void pause() {
        if (player == null || !isPlaying()) return;
        player.pause();
        handler.removeCallbacks(updateCounters);
        if (callback != null) callback.onPaused(this);
    }

    public void reset() {
        if (player == null) return;
        prepared = false;
        handler.removeCallbacks(updateCounters);
        player.reset();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) player.setSurface(null);
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(updateCounters);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
