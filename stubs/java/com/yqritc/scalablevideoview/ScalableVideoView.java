// Stand-in for ScalableVideoView (not served): a small working replacement written from this app's
// callers. A TextureView playing a MediaPlayer, its video scaled by the ScalableType.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private MediaPlayer mediaPlayer;
    private ScalableType scalableType = ScalableType.NONE;
    private int videoWidth;
    private int videoHeight;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    private void initializeMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnVideoSizeChangedListener(this);
            if (isAvailable()) mediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        } else {
            mediaPlayer.reset();
        }
    }

    public void setRawData(int id) throws IOException {
        AssetFileDescriptor afd = getResources().openRawResourceFd(id);
        initializeMediaPlayer();
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
    }

    public void setDataSource(String path) throws IOException {
        initializeMediaPlayer();
        mediaPlayer.setDataSource(path);
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
        scaleVideo();
    }

    public void prepare(MediaPlayer.OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null) mediaPlayer.stop();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        scaleVideo();
    }

    // The TextureView stretches the video to the view; the matrix undoes that and crops instead.
    private void scaleVideo() {
        float vw = getWidth(), vh = getHeight();
        if (videoWidth == 0 || videoHeight == 0 || vw == 0 || vh == 0) return;
        Matrix matrix = new Matrix();
        // NONE keeps the identity matrix, so the video is stretched over the whole view, while
        // ScalableVideoView's NONE draws the video at its own size from the top-left corner.
        if (scalableType != ScalableType.NONE) {
            float scale = Math.max(vw / videoWidth, vh / videoHeight);
            float pivotY = scalableType == ScalableType.CENTER_TOP_CROP ? 0 : vh;
            matrix.setScale(videoWidth * scale / vw, videoHeight * scale / vh, vw / 2, pivotY);
        }
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scaleVideo();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaPlayer != null) mediaPlayer.setSurface(new Surface(surfaceTexture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
