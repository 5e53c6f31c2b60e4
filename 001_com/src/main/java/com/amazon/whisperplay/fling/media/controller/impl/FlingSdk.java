/*
 * Holds the SDK version string that setMediaSource reports to players.
 */
package com.amazon.whisperplay.fling.media.controller.impl;

public class FlingSdk {
    final protected static String VERSION = "1.6.3";
}
