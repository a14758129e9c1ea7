package com.google.android.youtube.player;

import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API, which no package registry serves. It keeps the
 * cued video, whether it plays, its position and the fullscreen flag, tells its listeners of
 * play, seek and fullscreen changes, and writes its state on the view that made it.
 */
public class YouTubePlayer {

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    private final TextView screen;
    private String videoId;
    private boolean playing;
    private int positionMillis;
    private OnFullscreenListener fullscreenListener;
    private PlaybackEventListener playbackListener;

    YouTubePlayer(TextView screen) {
        this.screen = screen;
    }

    private void show() {
        screen.setText((playing ? "▶ " : "■ ") + videoId + "  " + positionMillis / 1000 + "s");
    }

    public void cueVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
        positionMillis = 0;
        show();
    }

    public void play() {
        playing = true;
        show();
        if (playbackListener != null) playbackListener.onPlaying();
    }

    public void seekToMillis(int millis) {
        positionMillis = millis;
        show();
        if (playbackListener != null) playbackListener.onSeekTo(millis);
    }

    public int getCurrentTimeMillis() {
        return positionMillis;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Not in the real API: lets a test see which video was cued. */
    public String getCuedVideoId() {
        return videoId;
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
    }

    public void setShowFullscreenButton(boolean show) {
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }
}
