package com.garvalio.lehelper.util.intent;

/**
 * Same as util.audio.AudioPlayerListener (the doctor screens import it from here).
 */
public interface AudioPlayerListener extends com.garvalio.lehelper.util.audio.AudioPlayerListener {
}
