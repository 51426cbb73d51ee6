package com.zalvavex.iptv.interfaces;

import android.net.Uri;

import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.episode.Episode;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.vodinfo.VodInfo;

import java.util.List;

/**
 * What a player service offers, whatever engine plays underneath. start() plays the content set on
 * the service; the play overloads build the links of one item and pass them to play(List).
 */
public interface IMediaPlayer {

    boolean start();

    void stop();

    void restart();

    void play(List<Uri> uris);

    void play(Channel channel);

    void play(Music music);

    void play(Radio radio);

    void play(Episode episode);

    void play(VodInfo vodInfo, boolean isTrailer);

    void pause();

    void resume();

    void toggle();

    void rewind();

    void forward();

    void destroy();

    void toggleControls();

    void showControls();

    void hideControls();

    boolean isPlaying();

    boolean isControlsShown();
}
