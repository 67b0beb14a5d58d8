package com.selsafen.audio;

/**
 * Call states; the engine reports each one less one.
 */
public final class CallState {
    public static final int connecting = 1;
    public static final int connected = 2;
    public static final int disconnected = 3;
    public static final int terminated = 4;
}
