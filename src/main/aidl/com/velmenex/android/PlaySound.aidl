// Interface of HoldService's keep-alive player (PlaySound.java in src/main/java is written from this by hand).
package com.velmenex.android;

interface PlaySound {
    void stop();
    boolean auto();
    void play();
    void playPushMusic();
}
