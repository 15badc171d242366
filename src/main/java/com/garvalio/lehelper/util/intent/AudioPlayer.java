package com.garvalio.lehelper.util.intent;

/**
 * Same as util.audio.AudioPlayer (the doctor screens import it from here).
 */
public class AudioPlayer extends com.garvalio.lehelper.util.audio.AudioPlayer {
}
