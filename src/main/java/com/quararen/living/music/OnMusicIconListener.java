/*
 * Declares callbacks for a change in playing state and for closing music.
 */
package com.quararen.living.music;

public interface OnMusicIconListener {
    void onPlayingChanged(boolean playing);
    void closeMusic();
}
