/*
 * Plays sounds through a new MediaPlayer for each play call and reports start, completion or
 * failure to one listener. play first stops the previous player, then prepares asynchronously and
 * starts playback in onPrepared. Completion, playback error and setup failure all go through
 * release. release clears player and current only when the released player is still the active
 * one, so a late callback from an older player cannot wipe the newer one's state.
 */
package com.garvalio.lehelper.util.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one sound (file:// path or web address) at a time; playing another stops the one before.
 */
public class AudioPlayer {

    private MediaPlayer player;
    private String current;
    private AudioPlayerListener listener;

    public void setPlayerListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public void setListener(AudioPlayerListener listener) {
        setPlayerListener(listener);
    }

    public void setPlayListener(AudioPlayerListener listener) {
        setPlayerListener(listener);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public String getCurrent() {
        return current;
    }

    public void play(final String uri) {
        // Stopping first keeps at most one MediaPlayer held by this object at a time.
        stop();
        current = uri;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                m.start();
                if (listener != null) {
                    listener.onPlayStart(uri);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                release(m);
                if (listener != null) {
                    listener.onPlayComplete(uri);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                release(m);
                failed(uri);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for this sound.
                return true;
            }
        });
        try {
            mp.setDataSource(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
            mp.prepareAsync();
        } catch (Exception e) {
            release(mp);
            failed(uri);
        }
    }

    /** stops the sound playing now, if any */
    public void stop() {
        MediaPlayer mp = player;
        if (mp != null) {
            release(mp);
        }
    }

    private void failed(String uri) {
        if (listener != null) {
            listener.onPlayError(uri);
        }
    }

    private void release(MediaPlayer mp) {
        if (player == mp) {
            player = null;
            current = null;
        }
        try {
            mp.release();
        } catch (RuntimeException ignored) {
            // already released
        }
    }
}
