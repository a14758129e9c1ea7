package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API, which no package registry serves: the reason an
 * initialization failed. The stand-in player always initializes, so no value is ever handed on.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
