/*
 * Adapts a BetterVideoPlayer to the IMediaPlayer interface. A caller stores the content with
 * setmContent, and optionally a subtitle and trailer flags, and then calls start. start picks a
 * play overload from the content's runtime type. That overload builds a list of URIs, with the
 * subtitle first when one is set, and passes it to play(List<Uri>). That method sends .srt paths
 * to captions and every other path to the video source, then starts playback automatically. Pause,
 * resume, rewind and forward show the controls before acting, and rewind and forward seek 15
 * seconds inside the known duration.
 */
package com.zalvavex.iptv.services;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.BetterVideoProgressCallback;
import com.halilibo.bettervideoplayer.subtitle.CaptionsView;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.interfaces.IMediaPlayer;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.episode.Episode;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.seriesinfo.SeriesInfo;
import com.zalvavex.iptv.models.subtitle.Subtitle;
import com.zalvavex.iptv.models.vodinfo.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class BetterPlayerService implements IMediaPlayer {
    /**
     * Public as well as reachable through getmPlayer and setmPlayer. Most methods null-check it,
     * but the control and isPlaying methods call it directly.
     */
    public BetterVideoPlayer mPlayer;
    private Activity mContext;
    private Object mContent;
    private Subtitle mSubtitle;
    /**
     * Read only by start when the stored content is a VodInfo.
     */
    private boolean playVodTrailer;
    private boolean playSeriesTrailer;
    /**
     * Measured in seconds and multiplied by 1000 where used, because positions are in
     * milliseconds.
     */
    private static final int REWIND_FORWARD_AMOUNT = 15;

    public BetterPlayerService(Activity context, BetterVideoPlayer player) {

        mContext = context;
        mPlayer = player;

        mPlayer.setCallback(new BetterVideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {

            }

            @Override
            public void onPaused(BetterVideoPlayer player) {

            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {

            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {

            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {

            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

            }
        });
        // Logs position and duration on each progress update.
        mPlayer.setProgressCallback(new BetterVideoProgressCallback() {
            @Override
            public void onVideoProgressUpdate(int currentPosition, int duration) {
                Log.i("PlayerDebug",currentPosition+"==="+duration);

            }
        });

    }


    /**
     * Content of any other type, or null, plays nothing. Every path returns false, whatever was
     * played.
     */
    @Override
    public boolean start() {

        if (mContent instanceof Channel) {
            play((Channel) mContent);
        } else if (mContent instanceof VodInfo) {
            play((VodInfo) mContent,playVodTrailer);
        } else if (mContent instanceof SeriesInfo) {
            playSeries((SeriesInfo) mContent,playSeriesTrailer);
        } else if (mContent instanceof Music) {
            play((Music) mContent);
        } else if (mContent instanceof Radio) {
            play((Radio) mContent);
        } else if (mContent instanceof Episode) {
            play((Episode) mContent);
        }


        return false;
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public void restart() {

    }

    /**
     * For each URI, the text after the last dot in the last path segment decides the route:
     * "en.srt" gives "srt" and becomes SubRip captions. A segment with no dot gives index -1 + 1 =
     * 0, so the whole segment is compared. The check is case-sensitive, so "EN.SRT" goes to
     * setSource, and so does a URI with no path segment.
     */
    @Override
    public void play(List<Uri> uris) {

        for (int i = 0; i < uris.size(); i++) {
            String url =uris.get(i).getLastPathSegment();
            if(url !=null ){
               String type=url.substring(url.lastIndexOf(".")+1);
               if(type.equals("srt")){
                   mPlayer.setCaptions(uris.get(i), CaptionsView.CMime.SUBRIP);

               }else{
                   mPlayer.setSource(uris.get(i));
               }
            }else{
                mPlayer.setSource(uris.get(i));
            }

        }
        mPlayer.setProgressCallback(new BetterVideoProgressCallback() {
            @Override
            public void onVideoProgressUpdate(int currentPosition, int duration) {
                Log.i("PlayerDebug",currentPosition+"==="+duration);

            }
        });
        mPlayer.setCallback(new BetterVideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {

            }

            @Override
            public void onPaused(BetterVideoPlayer player) {

            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {

            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {

            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {

            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

            }
        });
        // Auto-play is set before start is called. The volume is raised to full only if the player
        // is already prepared at this moment.
        mPlayer.setAutoPlay(true);
        mPlayer.start();
        if (mPlayer.isPrepared()) {

            mPlayer.setVolume(1, 1);

        }
    }

    @Override
    public void play(Channel channel) {


        // Controls are disabled for live channels, radio, music and episodes, but enabled for VOD
        // and series.
        mPlayer.disableControls();

        List<Uri> uris = new ArrayList<>();

        uris.add(Uri.parse(channel.getLink()));
        play(uris);
    }

    @Override
    public void play(Radio radio) {
        mPlayer.disableControls();

        List<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse(radio.getLink()));
        play(uris);
    }

    @Override
    public void play(Episode episode) {
        mPlayer.disableControls();

        List<Uri> uris = new ArrayList<>();
        // The subtitle is added before the video. It becomes captions only if its path ends in
        // ".srt", and any other subtitle link is passed to setSource like a video.
        if (mSubtitle != null) {
            uris.add(Uri.parse(mSubtitle.getLink()));
        }
        uris.add(Uri.parse(episode.getLink()));
        play(uris);
    }

    @Override
    public void play(Music music) {

        mPlayer.disableControls();

        List<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse(music.getLink()));

        play(uris);
    }

    @Override
    public void play(VodInfo vodDetail,boolean playVodTrailer) {
        List<Uri> uris = new ArrayList<>();
        mPlayer.enableControls();
        if (mSubtitle != null) {
            uris.add(Uri.parse(mSubtitle.getLink()));
        }
        Log.i("PlayerDebug","play========"+playVodTrailer);
        //如果是true的话播放预告片
        if(playVodTrailer){
            uris.add(Uri.parse(vodDetail.getTrailerLink()));
        }else{
            uris.add(Uri.parse(vodDetail.getVideoLink()));
        }

        play(uris);
    }

    public void playSeries(SeriesInfo seriesDetail,boolean playSeriesTrailer) {
        List<Uri> uris = new ArrayList<>();
        mPlayer.enableControls();
        if (mSubtitle != null) {
            uris.add(Uri.parse(mSubtitle.getLink()));
        }
        Log.i("PlayerDebug","seriesplay==playSeriesTrailer=="+playSeriesTrailer);
        // Casting the context requires the Activity to be a BaseActivity. When the helper's
        // isSeriesTrailer is true the trailer always plays; otherwise the playSeriesTrailer
        // argument decides.
        if(((BaseActivity)mContext).mApplicationHelper.isSeriesTrailer?true:playSeriesTrailer){
            uris.add(Uri.parse(seriesDetail.getTrailerLink()));
        }else{
            // With a null video link no video URI is added, so the list may hold only the subtitle
            // or nothing at all.
            if(seriesDetail.getVideoLink()!=null ){
                uris.add(Uri.parse(seriesDetail.getVideoLink()));
            }

        }

        play(uris);
    }

    /**
     * Shows the controls first so the paused state is visible.
     */
    @Override
    public void pause() {

        if (mPlayer != null) {
            mPlayer.showControls();
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.showControls();
            mPlayer.start();
        }
    }

    @Override
    public void toggle() {
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    @Override
    public void rewind() {
        if (mPlayer != null) {
            mPlayer.showControls();
            int position = mPlayer.getCurrentPosition();
            // From 40000 ms this seeks to 25000 ms. From 10000 ms the target is -5000, so no seek
            // happens and playback stays where it is.
            int rewindTo = position - REWIND_FORWARD_AMOUNT * 1000;

            if (rewindTo >= 0) {
                mPlayer.seekTo(rewindTo);
            }
        }
    }

    @Override
    public void forward() {
        if (mPlayer != null) {
            mPlayer.showControls();
            int position = mPlayer.getCurrentPosition();
            // At 100000 ms with a duration of 110000 ms, the target of 115000 is past the end, so
            // no seek happens.
            int forwardTo = position + REWIND_FORWARD_AMOUNT * 1000;
            if (forwardTo <= mPlayer.getDuration()) {
                mPlayer.seekTo(forwardTo);
            }
        }

    }

    @Override
    public void destroy() {

        // Releases the player, but mPlayer is not set to null, so later calls still reach the
        // released object.
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    public void toggleControls() {
        mPlayer.toggleControls();

    }

    @Override
    public void showControls() {
        mPlayer.showControls();

    }

    @Override
    public void hideControls() {
        mPlayer.hideControls();

    }

    @Override
    public boolean isPlaying() {
        // Logs each call, and toggle calls it on every use.
        Log.i("PlayerDebug",("isPlaying))))))"));

        return mPlayer.isPlaying();
    }

    @Override
    public boolean isControlsShown() {
        return mPlayer.isControlsShown();
    }

    public BetterVideoPlayer getmPlayer() {
        return mPlayer;
    }

    public BetterPlayerService setmPlayer(BetterVideoPlayer mPlayer) {
        this.mPlayer = mPlayer;
        return this;
    }

    public Object getmContent() {
        return mContent;
    }

    /**
     * Only stores the content, and nothing plays until start is called.
     */
    public BetterPlayerService setmContent(Object mContent) {
        this.mContent = mContent;
        return this;
    }

    public Subtitle getmSubtitle() {
        return mSubtitle;
    }

    /**
     * The subtitle is kept for later VOD, series and episode plays, while channel, radio and music
     * plays ignore it.
     */
    public BetterPlayerService setmSubtitle(Subtitle mSubtitle) {
        this.mSubtitle = mSubtitle;
        return this;
    }

    public Activity getmContext() {
        return mContext;
    }

    public BetterPlayerService setmContext(Activity mContext) {
        this.mContext = mContext;
        return this;
    }

    public void setPlayVodTrailer(boolean playVodTrailer) {
        Log.i("PlayerDebug","setPlayVodTrailer@@@@@"+playVodTrailer);

        this.playVodTrailer = playVodTrailer;
    }

    public boolean isPlaySeriesTrailer() {
        return playSeriesTrailer;
    }

    /**
     * Used by start when the content is a SeriesInfo, unless the helper's series-trailer flag
     * already forces the trailer.
     */
    public void setPlaySeriesTrailer(boolean playSeriesTrailer) {
        Log.i("PlayerDebug","setPlaySeriesTrailer@@@@@"+playSeriesTrailer);
        this.playSeriesTrailer = playSeriesTrailer;
    }
}
