/*
 * setVideoPath releases any earlier player, makes a new one, binds it to the surface and prepares
 * it asynchronously; playback starts from the prepared listener. reset, stop and release act on
 * the current player and do nothing when there is none. release also clears it, so the next
 * setVideoPath starts from nothing.
 */
package com.pelnotra.fengyuntv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a stream's path through IjkMediaPlayer on a surface that fills the view.
 */
public class VideoPlayerIJK extends FrameLayout {
    private final SurfaceView surfaceView;
    /**
     * Null before the first setVideoPath and after release; each setVideoPath replaces it.
     */
    private IjkMediaPlayer mMediaPlayer;

    public VideoPlayerIJK(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Binds the current player to a surface that is created only after setVideoPath
                // has run, or created again after being destroyed.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Drops what plays now and plays path from its start.
     */
    public void setVideoPath(String path) {
        release();
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mMediaPlayer.setDataSource(path);
        } catch (IOException e) {
            // When the player rejects the path, the new player stays in place but is never bound
            // or prepared, so nothing plays and the caller hears of no error.
            return;
        }
        mMediaPlayer.setDisplay(surfaceView.getHolder());
        // Returns at once; the stream starts in onPrepared once it is ready.
        mMediaPlayer.prepareAsync();
    }

    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
