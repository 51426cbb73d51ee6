/*
 * Plays channels, video-on-demand items, music, radio and episodes from their links through one
 * ExoPlayer bound to a PlayerView. setmContent stores the item and resets the retry and resume
 * state, then start() releases any current player and passes the item to a type-specific play
 * overload. Each overload turns the item into a list of URIs for play(List), which builds the
 * player when none exists, builds a media source per URI from the inferred stream type and adds a
 * side-loaded subtitle. It then seeks to any saved position and prepares. A player error switches
 * to another stream type and restarts, up to three times per item. Pause, resume, seeking and
 * next/previous work by clicking the controller's own buttons, and a TrafficBean handler reports
 * network speed and moves to the next item when playback ends.
 */
package com.zalvavex.iptv.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zalvavex.iptv.IptvApplication;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.fragments.MusicFragment;
import com.zalvavex.iptv.helpers.ExoPlayerTrackSelectionHelper;
import com.zalvavex.iptv.interfaces.IMediaPlayer;
import com.zalvavex.iptv.listeners.ButtonListener;
import com.zalvavex.iptv.listeners.ExoPlayerEventListener;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.episode.Episode;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.subtitle.Subtitle;
import com.zalvavex.iptv.models.vodinfo.VodInfo;
import com.zalvavex.iptv.utils.ManagerService;
import com.zalvavex.iptv.utils.TrafficBean;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds at most one player at a time in mPlayer; stop() releases it and sets the field to null,
 * and play(List) builds a new one when it finds null.
 */
public class PlayerService implements IMediaPlayer {

    public static final String AD_TAG_URI_EXTRA = "ad_tag_uri";
    /**
     * Intent extra read in play(List): when true and the application allows extension renderers,
     * extension decoders are preferred over the platform ones.
     */
    public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";

    /**
     * Shared by every instance: adaptive track selection reads its estimate, and only data sources
     * built with useBandwidthMeter true report transfers to it.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER accepts only cookies set by the server that sent them, not
        // cookies for other hosts.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Static, so shared by all instances; start() sets it to true before dispatching and returns
     * its value.
     */
    public static boolean canPlay;
    /**
     * Expected to be a Channel, VodInfo, Music or Radio, since start() dispatches only on those
     * four types and ignores anything else.
     */
    private Object mContent;
    private boolean mPlaying;
    private String TAG = "TvPlayerService";
    private boolean mControlsDisabled;
    private ImageButton mBtnPlay, mBtnPause, mBtnForward, mBtnRewind, mBtnNext, mBtnPrevious;
    private Activity mContext;
    public PlayerView mPlayerView;
    public ExoPlayer mPlayer;
    public SubtitleView mSubtitleView;
    private Subtitle mSubtitle;
    private String mExtension = null;
    /**
     * Shared between buildMediaSource, which overwrites it on each first attempt, and
     * onPlayerError, which moves it to another type before a retry.
     */
    private int type = C.TYPE_HLS;
    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;
    private ExoPlayerEventListener exoPlayerEventListener;
    private boolean shouldAutoPlay;
    private DefaultTrackSelector trackSelector;
    private ExoPlayerTrackSelectionHelper trackSelectionHelper;
    private TrackGroupArray lastSeenTrackGroupArray;
    private Player.EventListener mEventListener;
    private boolean stopRetry = false;
    /**
     * Counts retries for the current item; setmContent sets it back to 0, and while it is above 0
     * buildMediaSource keeps type as it is.
     */
    private int retries;

    private long resumePosition;
    /**
     * Starts at 0 rather than C.INDEX_UNSET, so until setmContent or clearResumePosition runs,
     * play(List) treats window 0 at position 0 as a saved position and seeks there.
     */
    private int resumeWindow;
    /**
     * Multiplier applied to the subtitle text-size fraction in configureSubtitleView.
     */
    private float fontScale = 2.0f;
    /**
     * Written by the controller visibility listener. Its starting value 0 equals View.VISIBLE, so
     * isControlsShown() answers true before the listener has fired.
     */
    private int mControlsShown;

    private Uri loadedAdTagUri;
    private ViewGroup adUiViewGroup;
    private AdsLoader adsLoader;
    private boolean musicFinished = false;

    /**
     * These three are written only by stop(), from the player just before release; play(List)
     * seeks using resumeWindow and resumePosition instead.
     */
    boolean mPlayWhenReady;
    long mPlaybackPosition;
    int mCurrentWindow;
    private Handler handler;
    private MusicFragment musicFragment;
    private TrafficBean trafficBean;
    private ManagerService service;
    private boolean playVodTrailer;

    /**
     * The view must contain the exo_subtitles view, and play(List) later looks up the control
     * buttons in it. The no-argument Handler binds to the calling thread's looper, so the
     * constructor needs to run on a thread that has one.
     */
    public PlayerService(Activity theContext, PlayerView thePlayerView){
        mContext = theContext;
        mPlayerView = thePlayerView;
        // The main factory reports transfers to the shared bandwidth meter, so segment downloads
        // feed the adaptive track selection estimate.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        mainHandler = new Handler();

        mSubtitleView = mPlayerView.findViewById(R.id.exo_subtitles);


        // Installs the cookie manager as the process-wide default only if it is not already
        // installed, so HTTP loads share one cookie store.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        // Keeps mControlsShown in step with the controller, because pause, resume, rewind and
        // forward check it before clicking a button.
        mPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                mControlsShown = visibility;
            }
        });

        musicFragment =  new MusicFragment();
    }



    /**
     * Returns an unprepared source for one URI and records the chosen type. handler and listener
     * are handed to the library source, which reports its load events to them.
     */
    private MediaSource buildMediaSource(
            Uri uri,
            @Nullable String overrideExtension,
            @Nullable Handler handler,
            @Nullable MediaSourceEventListener listener) {
        // The type comes from mExtension when it is set, otherwise from the URI's last path
        // segment; a URI with no path segment is treated as ".m3u8", which gives TYPE_HLS. Every
        // call overwrites the type field, except on a retry, which keeps the type onPlayerError
        // chose.
        type = retries > 0 ? type :
                TextUtils.isEmpty(overrideExtension)
                        ? Util.inferContentType(
                        !TextUtils.isEmpty(uri.getLastPathSegment())
                                ? uri.getLastPathSegment()
                                : ".m3u8")
                        : Util.inferContentType("." + overrideExtension);

        switch (type) {



            // Smooth Streaming and DASH load chunks through the metered factory but the manifest
            // through a factory without a meter, so manifest downloads do not count toward
            // bandwidth estimates.
            case C.TYPE_SS:

                // Raising the minimum retry count to Integer.MAX_VALUE makes the library retry
                // failed loads for a long time before it reports them as an error.
                return new SsMediaSource
                        .Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .setMinLoadableRetryCount(Integer.MAX_VALUE)
                        .createMediaSource(uri, handler, listener);
            case C.TYPE_DASH:
                return new DashMediaSource
                        .Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .setMinLoadableRetryCount(Integer.MAX_VALUE)
                        .createMediaSource(uri, handler, listener);
            case C.TYPE_HLS:
                return new HlsMediaSource
                        .Factory(mediaDataSourceFactory)
                        .setMinLoadableRetryCount(Integer.MAX_VALUE)
                        .createMediaSource(uri, handler, listener);
            // TYPE_OTHER is what inferContentType returns for names it does not recognize, such as
            // progressive .mp4 or .mp3 files, which the extractor source reads directly.
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .setMinLoadableRetryCount(Integer.MAX_VALUE)
                        .createMediaSource(uri, handler, listener);
            default:
                // inferContentType always answers with one of the four cases above, so only a
                // value stored through setType can reach this branch.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * C.TIME_UNSET leaves the subtitle duration unknown, and the library takes the length from the
     * merged main source.
     */
    private MediaSource buildSubtitleMediaSource(Uri uri, Format subtitleFormat) {
        System.out.println("subtitleFormat: " + subtitleFormat );
        return new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                .setMinLoadableRetryCount(Integer.MAX_VALUE)
                .createMediaSource(uri, subtitleFormat, C.TIME_UNSET);
    }

   private MediaSource buildSubtitleMediaSource(Subtitle subtitle) {
        // Describes the link as WebVTT carried in MP4. The autoselect flag lets the default track
        // selector choose this text track without an explicit selection.
        Format textFormat = Format.createTextSampleFormat(subtitle.getId(),
            "application/x-mp4-vtt", C.SELECTION_FLAG_AUTOSELECT, subtitle.getLanguage());

        return buildSubtitleMediaSource(Uri.parse(subtitle.getLink()), textFormat);
    }

    /** Returns a new DataSource factory. */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // true shares the static meter, and false passes null so the returned factory reports no
        // transfers to any meter.
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }


    /** Returns a new DataSource factory. */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {

        // DefaultDataSourceFactory reads file, asset and content URIs itself and passes http and
        // https URIs to the HTTP factory built here.
        return new DefaultDataSourceFactory(mContext, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /** Returns a new HttpDataSource factory. */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        Util.getUserAgent(mContext, "ExoPlayer2");

        // Every HTTP request from these factories carries this fixed user-agent string.
        return new DefaultHttpDataSourceFactory("NOVACLIENT IPTV V701",
                bandwidthMeter);
    }


    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public  void restart(){
        // Does nothing before the first play; otherwise stop() releases the player and start()
        // builds a new one for the same mContent, keeping the resume position and retry count.
        if (mPlayer != null){
            stop();
            start();
        }
    }




    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public  void play(List<Uri> sourceUri){
        Intent intent = mContext.getIntent();

        // The player outlives single play calls, so the selector, listeners and renderers below
        // are built only after stop() has released the previous player.
        boolean needNewPlayer = mPlayer == null;



        if (needNewPlayer) {
            TrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            // Renderer index 2 handles text tracks
            trackSelector.setRendererDisabled(2, false);
            trackSelectionHelper = new ExoPlayerTrackSelectionHelper(trackSelector, adaptiveTrackSelectionFactory);
            lastSeenTrackGroupArray = null;

            // Most callbacks only log; onPlayerError is the one that changes behaviour.
            mEventListener = new Player.EventListener() {

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Log.i("Jordan", "timeline==" + timeline);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Log.i("Jordan", "onTracksChanged==");

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.i("Jordan", "onLoadingChanged==" );

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    System.out.println("casey playbackState: " + playbackState);
                    System.out.println("casey playWhenReady: " + playWhenReady);
                    Log.i("Jordan", "playWhenReady==" + playWhenReady);
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Log.i("Jordan", "onRepeatModeChanged==" );
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    Log.i("Jordan", "onShuffleModeEnabledChanged==" );
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.i("Jordan", "ExoPlaybackException==" + stopRetry );
                    // Retries only while stopRetry is false. restart() releases the player and
                    // builds a new one through start(). The third retry tries the last of the four
                    // types, so it is the last one until setmContent sets new content.
                    if (!stopRetry){
                        // Cycle to another stream type and retry
                        switch (type){
                            case C.TYPE_DASH:
                                type = C.TYPE_HLS;
                                break;
                            case C.TYPE_SS:
                                type = C.TYPE_DASH;
                                break;
                            case C.TYPE_HLS:
                                type = C.TYPE_OTHER;
                                break;
                            case C.TYPE_OTHER:
                                type = C.TYPE_SS;
                                break;
                        }
                        // Example: an item whose first attempt inferred HLS fails, so retry 1 uses
                        // OTHER, retry 2 uses SS and retry 3 uses DASH. The third increment makes
                        // retries equal 3, stopRetry becomes true and a further error is ignored.
                        stopRetry = ++retries == 3;
                        restart();
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Log.i("Jordan", "onPositionDiscontinuity==" + reason );
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Log.i("Jordan", "onPlaybackParametersChanged==" + playbackParameters );

                }

                @Override
                public void onSeekProcessed() {
                    Log.i("Jordan", "onSeekProcessed==" + mPlayer.getContentPosition() );
                }
            };

            // This wrapper is the listener registered on the player and also the event listener
            // passed to media sources, DRM and ads sources, and it forwards player events to
            // mEventListener.
            exoPlayerEventListener = new ExoPlayerEventListener(trackSelector, mEventListener);




            // With no DRM session manager, the renderers are built without support for protected
            // content.
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;


            boolean preferExtensionDecoders =
                    intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);
            @DefaultRenderersFactory.ExtensionRendererMode
            int extensionRendererMode =
                    ((IptvApplication) mContext.getApplication()).useExtensionRenderers()
                            ? (preferExtensionDecoders
                            ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                            : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                            : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(mContext, drmSessionManager, extensionRendererMode);

            mPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, new DefaultLoadControl());
            mPlayer.addListener(exoPlayerEventListener);
            mPlayerView.setPlayer(mPlayer);
            // Playback starts by itself as soon as the prepared source is ready, with no separate
            // play call.
            mPlayer.setPlayWhenReady(true);

        }

        intent.getAction();

        boolean haveResumePosition = false;
        MediaSource[] mediaSources = new MediaSource[sourceUri.size()];
        // Each URI gets its own source, and on a retry every URI uses the same retried type,
        // because buildMediaSource keeps type while retries is above 0.
        for (int i = 0; i < sourceUri.size(); i++) {
            mediaSources[i] = buildMediaSource(sourceUri.get(i),
                    mExtension, mainHandler, exoPlayerEventListener);
        }


        // A single URI is played directly; two or more become successive windows of one
        // concatenated timeline, and an empty list gives a concatenation with no windows.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                : new ConcatenatingMediaSource(mediaSources);

        MergingMediaSource mergedSource = null;
        if(mSubtitle != null) {
            Format.createTextSampleFormat(((VodInfo) mContent).getId(),
                    "application/x-mp4-vtt", C.SELECTION_FLAG_AUTOSELECT, mSubtitle.getLanguage());

            MediaSource subtitleSource = buildSubtitleMediaSource(mSubtitle);
            // The merged source plays the main media and the subtitle file side by side, so the
            // text track appears next to the video's own tracks.
            mergedSource = new MergingMediaSource(mediaSource, subtitleSource);
        }

        // setmContent clears the resume position, so new content starts at its beginning; only a
        // restart of the same content after resume() seeks to the window and offset stored there.
        haveResumePosition = resumeWindow != C.INDEX_UNSET;
        Log.i("Jordan", "resumeWindow==" + resumeWindow + "==resumePosition==" + resumePosition);
        if (haveResumePosition) {
            // The seek comes before prepare so the player is already at the saved window and
            // offset when loading begins.
            mPlayer.seekTo(resumeWindow, resumePosition);
        }

        // resetPosition is false when a position was saved, which keeps the seek above; resetState
        // false keeps the previous playlist state.
        if(mSubtitle != null)
            mPlayer.prepare(mergedSource, !haveResumePosition, false);
        else
            mPlayer.prepare(mediaSource, !haveResumePosition, false);


        Log.i("Jordan", "resumeWindow==" + resumeWindow + "==resumePosition==" + resumePosition );
        // The playing flag is set as soon as prepare is called, before any frame plays, and
        // toggle() reads it.
        setmPlaying(true);

        // The controller buttons are looked up again on each call, and the transport methods click
        // these references.
        mBtnPlay = mPlayerView.findViewById(R.id.exo_play);
        mBtnPause = mPlayerView.findViewById(R.id.exo_pause);
        mBtnForward = mPlayerView.findViewById(R.id.exo_ffwd);
        mBtnRewind = mPlayerView.findViewById(R.id.exo_rew);
        mBtnNext = mPlayerView.findViewById(R.id.custom_exo_next);
        mBtnPrevious = mPlayerView.findViewById(R.id.custom_exo_prev);
        musicFinished = false;
        // Next and previous clicks go to the shared ButtonListener with this class's tag, and the
        // player itself does not move between items here.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonListener buttonListener = ButtonListener.getInstance(mContext);
                buttonListener.onClick(v, TAG);
            }
        });

        mBtnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonListener buttonListener = ButtonListener.getInstance(mContext);
                buttonListener.onClick(v, TAG);
            }
        });

        // Each call starts a new speed monitor that also skips ahead when playback ends.
        speed_handler(mPlayer);
        Log.i("Jordan", "isPlaying=======" + this.ismPlaying() +"===Total======" + mPlayer.getPlaybackState());
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void play(VodInfo vodInfo, boolean isTrailer) {
        // Only one link is used: the trailer when isTrailer is true, otherwise the main video.
        List<Uri> uriArrayList = new ArrayList<>();
        if (isTrailer)
            uriArrayList.add(Uri.parse(vodInfo.getTrailerLink()));
        else
            uriArrayList.add(Uri.parse(vodInfo.getVideoLink()));
        System.out.println("vodDetail.getVideoLink:" + vodInfo.getVideoLink());
        System.out.println("casey uris:" + uriArrayList);
        play(uriArrayList);
    }


    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void play(Channel channel){
        // The channel, music and radio overloads each wrap a single link into a one-element list
        // for play(List).
        List<Uri> uriArrayList = new ArrayList<>();
        uriArrayList.add(Uri.parse(channel.getLink()));
        play(uriArrayList);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void play(Music music){
        List<Uri> uriArrayList = new ArrayList<>();
        uriArrayList.add(Uri.parse(music.getLink()));
        play(uriArrayList);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void play(Radio radio){
        List<Uri> uriArrayList = new ArrayList<>();
        uriArrayList.add(Uri.parse(radio.getLink()));
        play(uriArrayList);
    }

    /**
     * start() has no branch for Episode content, so this overload runs only when it is called
     * directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void play(Episode episode) {
        List<Uri> uriArrayList = new ArrayList<>();
        uriArrayList.add(Uri.parse(episode.getLink()));
        play(uriArrayList);
    }

    private void configureSubtitleView() {
        int fontColor = Color.argb(255, 218, 218, 218);
        int windowColor = Color.argb(255, 43, 43, 43);

        final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto/RobotoRegular.ttf");

        // Text is opaque light grey with a dark grey outline on transparent background and window,
        // using the bundled Roboto typeface.
        CaptionStyleCompat style = new CaptionStyleCompat(fontColor, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, windowColor, typeface);
        mSubtitleView.setStyle(style);
        // The fraction is relative to the view height: 2.0 × 0.0533 = 0.1066, so each text line is
        // about a tenth of the view's height.
        mSubtitleView.setFractionalTextSize(fontScale * 0.0533f);
        mSubtitleView.setVisibility(View.VISIBLE);
    }

    private void releaseAdsLoader() {
        // Clearing adsLoader and loadedAdTagUri together means the next createAdsMediaSource call
        // builds a fresh loader and overlay.
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
            loadedAdTagUri = null;
            // Removes the ad UI group that createAdsMediaSource added to the overlay frame.
            mPlayerView.getOverlayFrameLayout().removeAllViews();
        }
    }

    private void updateResumePosition() {
        resumeWindow = mPlayer.getCurrentWindowIndex();
        // A negative content position is stored as 0, so the later seek never targets a position
        // before the start.
        resumePosition =  Math.max(0, mPlayer.getContentPosition());
        Log.i("Jordan", resumeWindow + "===" + resumePosition);
    }

    private void clearResumePosition() {
        // INDEX_UNSET makes play(List) skip the seek and prepare with the position reset to the
        // start.
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /** Returns a DrmSessionManager for the given item. */
    private DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManagerV18(UUID uuid,
                                                                              String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession)
            throws UnsupportedDrmException {

        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, buildHttpDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            // The array holds name/value pairs; with 5 elements the loop sets pairs (0,1) and
            // (2,3) and ignores the unpaired last element.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        // FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the device does not
        // support the given scheme, and that exception goes to the caller.
        return new DefaultDrmSessionManager<>(uuid, FrameworkMediaDrm.newInstance(uuid),
                drmCallback, null, mainHandler, exoPlayerEventListener, multiSession);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        // Unlike the overload taking a meter, this one builds the factory in the application
        // rather than with the fixed user agent used here.
        return ((IptvApplication) mContext.getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri)
            throws Exception {
        // Load the IMA extension through reflection.
        // The ads loader is created once and then reused.
        Class<?> loaderClass = Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
        if (adsLoader == null) {
            adsLoader =
                    (AdsLoader)
                            loaderClass
                                    .getConstructor(Context.class, Uri.class)
                                    .newInstance(mContext, adTagUri);
            // The ad UI container is created together with the loader and placed in the player
            // view's overlay frame, which releaseAdsLoader clears again.
            adUiViewGroup = new FrameLayout(mContext);
            mPlayerView.getOverlayFrameLayout().addView(adUiViewGroup);
        }
        AdsMediaSource.MediaSourceFactory adMediaSourceFactory =
                new AdsMediaSource.MediaSourceFactory() {
                    @Override
                    public MediaSource createMediaSource(
                            Uri uri, @Nullable Handler handler, @Nullable MediaSourceEventListener listener) {
                        // Ad media go through the same builder as content, so building an ad
                        // source also overwrites the shared type field.
                        return buildMediaSource(uri, mExtension, handler, listener);
                    }

                    @Override
                    public int[] getSupportedTypes() {
                        return new int[] {C.TYPE_DASH, C.TYPE_SS, C.TYPE_HLS, C.TYPE_OTHER};
                    }
                };
        // Wraps the content source so the loader can insert ads, drawing their UI in adUiViewGroup
        // and reporting events to the shared listener.
        return new AdsMediaSource(mediaSource, adMediaSourceFactory, adsLoader, adUiViewGroup, mainHandler
                , exoPlayerEventListener);
    }




    public Object getmContent() {
        return mContent;
    }

    public void setmContent(Object mContent) {
        this.mContent = mContent;
        // New content starts from its beginning with a fresh allowance of three retries.
        clearResumePosition();
        retries = 0;
        stopRetry = false;
    }

    public boolean ismPlaying() {
        return mPlaying;
    }

    public void setmPlaying(boolean mPlaying) {
        this.mPlaying = mPlaying;
    }

    public int getType() {
        return type;
    }

    public PlayerService setType(int type) {
        // While retries is 0, buildMediaSource overwrites this value, so a type set here takes
        // effect only on a retry.
        this.type = type;
        return this;
    }

    public Subtitle getmSubtitle() {
        return mSubtitle;
    }

    public PlayerService setmSubtitle(Subtitle mSubtitle) {
        // Read by the next play(List); a null value plays the media without a merged subtitle
        // source.
        this.mSubtitle = mSubtitle;
        return this;
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean start() {
        // Stopping first means every start builds a new player, so state left by a failed player
        // is not reused.
        if (mPlayer != null){
            stop();
        }
        // Without content there is nothing to dispatch, and canPlay is left as it was.
        if (mContent == null)
            return false;
        canPlay = true;


        // Content of any other type is not played, but canPlay has still been set to true.
        if(mContent instanceof Channel){
            play((Channel) mContent);
        }else if(mContent instanceof VodInfo){
            play((VodInfo) mContent, playVodTrailer);
        }
        else if(mContent instanceof Music){
            play((Music) mContent);
        }
        else if(mContent instanceof Radio){
            play((Radio) mContent);
        }
        return canPlay;
    }

    @Override
    public void stop() {
        // Ends the speed monitor that play(List) started, so its handler stops receiving speed
        // reports.
        if (trafficBean != null)
            trafficBean.stopCalculateNetSpeed();
        if(mPlayer != null) {
            mPlayer.stop();
            // The position and window are read after stop() but before release(), while the player
            // can still be queried.
            mPlaybackPosition = mPlayer.getCurrentPosition();
            mCurrentWindow = mPlayer.getCurrentWindowIndex();
            mPlayWhenReady = mPlayer.getPlayWhenReady();
            Log.i("Jordan", mPlaybackPosition + "===" + mCurrentWindow + "=====" + mPlayWhenReady);
            mPlayer.removeListener(exoPlayerEventListener);
            mPlayer.release();
            // Setting the field to null is what makes the next play(List) build a new player and
            // listeners.
            mPlayer = null;
        }
    }

    @Override
    public void pause() {
        // Showing the controller first makes the visibility listener set mControlsShown to
        // VISIBLE, and the click goes to the controller's own pause button.
        showControls();
        if (mControlsShown == View.VISIBLE){
            mBtnPause.performClick();
            setmPlaying(false);
        }

    }

    @Override
    public void resume() {
        showControls();
        // Saves the current window and position before resuming, so a later restart of the same
        // content seeks back here.
        updateResumePosition();
        if (mControlsShown == View.VISIBLE){
            mBtnPlay.performClick();
            setmPlaying(true);
        }
    }

    @Override
    public void toggle() {
        // Decides from the mPlaying flag kept by this class, not from the player's own state.
        if (this.isPlaying()){
            this.pause();
        }
        else{
            this.resume();
        }
    }

    @Override
    public void rewind() {
        showControls();
        if (mControlsShown == View.VISIBLE){
            // The controller's rewind and fast-forward buttons seek by their configured
            // increments.
            mBtnRewind.performClick();
        }
    }

    @Override
    public void forward() {
        showControls();
        if (mControlsShown == View.VISIBLE){
            mBtnForward.performClick();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void toggleControls() {
        // Before the first play or after stop() there is no player, and the call does nothing.
        if (mPlayer != null) {
            Log.i("Jordan", "toggleControls" + mPlayer.isCurrentWindowSeekable());
            // Controls are only toggled for seekable content
            if (!mPlayer.isCurrentWindowSeekable()) {
                return;
            }
            if (isControlsShown()) {
                mPlayerView.hideController();
            } else {
                mPlayerView.showController();
            }
        }
    }

    @Override
    public void showControls() {
        mPlayerView.showController();
    }

    @Override
    public void hideControls() {
        mPlayerView.hideController();
    }

    @Override
    public boolean isPlaying() {
        return this.ismPlaying();
    }

    @Override
    public boolean isControlsShown() {
        // Reports the value last given by the visibility listener, which starts as VISIBLE.
        return mControlsShown == View.VISIBLE;
    }

    public void setPlayVodTrailer(boolean playVodTrailer) {
        // Read by start() to choose between the trailer and the main video link of a VodInfo.
        this.playVodTrailer = playVodTrailer;
    }

    @SuppressLint("HandlerLeak")
    private void speed_handler(final ExoPlayer mPlayer){
        try {
            handler = new Handler(){
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void handleMessage(Message msg) {
                    // Messages with what equal to 1 carry the current network speed in msg.obj,
                    // and each one also checks whether playback has ended.
                    if (msg.what == 1){
                        Integer.parseInt(String.valueOf(msg.obj).substring(0,String.valueOf(msg.obj).indexOf(".")));
                            // Skip to the next item once playback has ended
                            if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                                if(musicFragment != null) {
                                    // Stops the speed reports before clicking next, so the ended
                                    // item does not trigger another skip while the next item
                                    // loads.
                                    trafficBean.stopCalculateNetSpeed();
                                    mBtnNext.performClick();
                                }
                            }
                        if (service != null) {
                            // The reported speed is passed on as text with a "kb/s" suffix.
                            service.setSpeed(msg.obj + "kb/s");
                        }

                    }
                    super.handleMessage(msg);
                }
            };
            // A new handler and TrafficBean are created on every play(List) call, and stop() ends
            // the one before. The try only covers this setup, not messages handled later.
            trafficBean = new TrafficBean(mContext, handler, 12580);
            trafficBean.startCalculateNetSpeed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
