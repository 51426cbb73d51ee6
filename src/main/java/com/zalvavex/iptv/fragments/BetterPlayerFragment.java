/*
 * Plays VOD titles, series, episodes and live channels in a BetterVideoPlayer view by passing each
 * item to a BetterPlayerService. initView creates the service, and each play method stops it,
 * swaps in the new content and starts it again. Every play method also keeps its content, subtitle
 * and trailer flag in fields, even when the service does not exist yet, so that onResume can
 * restart from them. Lifecycle callbacks pause, stop or destroy the service, and onResume adds
 * D-pad handling for seeking and play/pause.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.episode.Episode;
import com.zalvavex.iptv.models.seriesinfo.SeriesInfo;
import com.zalvavex.iptv.models.subtitle.Subtitle;
import com.zalvavex.iptv.models.vodinfo.VodInfo;
import com.zalvavex.iptv.services.BetterPlayerService;

public class BetterPlayerFragment extends BaseFragment {
    private boolean playing = false;
    private BetterVideoPlayer mPlayer;
    private BetterPlayerService mPlayerService;
    /**
     * Holds the last VodInfo, SeriesInfo, Episode or Channel given to a play method; it is typed
     * Object because onResume passes whichever one it is back to the service.
     */
    private Object content;
    private Subtitle selectedSubtitle;
    private boolean playVodTrailer;
    /**
     * Only stored here; onResume reapplies playVodTrailer but not this flag.
     */
    private boolean playSeriesTrailer;

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_better_player;
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View view) {
        ((BaseActivity) mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        this.tag = "fragment_betterplayer";
        this.mView = view;
        mPlayer = mView.findViewById(R.id.better_player);
        // The service exists only from this point on, so the play methods check it for null and
        // otherwise just record their arguments.
        mPlayerService = new BetterPlayerService(getActivity(), mPlayer);
        mPlayerService.setPlayVodTrailer(playVodTrailer);

    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(VodInfo vodDetail, Subtitle selectedSubtitle,boolean playVodTrailer) {
        Log.i("Jordan", "@@@@@   robin vodDetail: " + playVodTrailer);
        this.content = vodDetail;
        this.selectedSubtitle = selectedSubtitle;
        this.playVodTrailer = playVodTrailer;
        if (mPlayerService != null) {
            // Stopping first ends the current stream before the service's content is replaced.
            mPlayerService.stop();
            // The service gets the subtitle chosen in the application helper; the selectedSubtitle
            // argument is only kept in the field that onResume uses.
            mPlayerService.setmSubtitle(((BaseActivity) mContext).mApplicationHelper.getSelectedVodSubtitle());
            mPlayerService.setmContent(vodDetail);
            mPlayerService.setPlayVodTrailer(playVodTrailer);
            mPlayerService.start();

            mPlayerService.setPlayVodTrailer(playVodTrailer);

        }
    }
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void seriesplay(SeriesInfo seriesDetail, Subtitle selectedSubtitle,boolean playseriesTrailer) {
        Log.i("Jordan", "@@@@@robin vodDetail: " + playseriesTrailer);
        this.content = seriesDetail;
        this.selectedSubtitle = selectedSubtitle;
        this.playSeriesTrailer = playseriesTrailer;
        if (mPlayerService != null) {
            // No subtitle is set here, so the service keeps whatever subtitle it was last given.
            mPlayerService.stop();
            mPlayerService.setmContent(seriesDetail);
            mPlayerService.setPlaySeriesTrailer(playseriesTrailer);
            mPlayerService.start();

            mPlayerService.setPlaySeriesTrailer(playseriesTrailer);
        }
    }




    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Episode episode, Subtitle selectedSubtitle) {
        System.out.println("robin seriesInfo: " + episode);
        this.content = episode;
        this.selectedSubtitle = selectedSubtitle;
        if (mPlayerService != null) {
            mPlayerService.stop();
            // As with VOD, the subtitle comes from the helper's selected VOD subtitle, while the
            // argument is kept for onResume.
            mPlayerService.setmSubtitle(((BaseActivity) mContext).mApplicationHelper.getSelectedVodSubtitle());
            mPlayerService.setmContent(episode);
            mPlayerService.start();
        }
    }


    /**
     * Live channels always play with no subtitle. The channel is stored as the content, so that
     * onResume starts it again.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Channel channel) {
        this.content = channel;
        this.selectedSubtitle = null;
        if (mPlayerService != null) {
            mPlayerService.stop();
            // Clearing it explicitly keeps a subtitle set for earlier content from carrying over
            // to the channel.
            mPlayerService.setmSubtitle(null);
            mPlayerService.setmContent(channel);
            mPlayerService.start();
        }
    }

    public BetterPlayerService getmPlayerService() {
        return mPlayerService;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BetterPlayerFragment setmPlayerService(BetterPlayerService mPlayerService) {
        this.mPlayerService = mPlayerService;
        return this;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPlayerService != null) {
            mPlayerService.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerService != null) {
            mPlayerService.destroy();
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerService != null) {
            mPlayerService.setPlayVodTrailer(playVodTrailer);
            mPlayer.requestFocus();
            // The listener is installed again on each resume and replaces the previous one.
            mPlayer.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (mPlayer.isPlaying()) {
                            // Seeks in steps of 15000 ms, e.g. from 60000 to 75000; the left key
                            // subtracts without clamping, so 10000 becomes -5000.
                            mPlayer.seekTo(mPlayer.getCurrentPosition() + 15 * 1000);
                        }
                        // The key is consumed even when nothing is playing, so D-pad right and
                        // left never move focus away from the player.
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (mPlayer.isPlaying()) {
                            mPlayer.seekTo(mPlayer.getCurrentPosition() - 15 * 1000);
                        }
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        } else {
                            mPlayer.start();
                        }
                        return true;
                    }
                }
                // ACTION_UP events and all other keys fall through to default handling.
                return false;
            });
            // After onStop has stopped the service, this restarts it with the content, subtitle
            // and VOD trailer flag from the last play call.
            if (!mPlayerService.isPlaying()) {
                mPlayerService.setmContent(content);
                mPlayerService.setmSubtitle(selectedSubtitle);
                mPlayerService.setPlayVodTrailer(playVodTrailer);
                mPlayerService.start();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerService != null) {
            // Pausing, unlike stop in onStop, leaves the service able to continue from its
            // position.
            mPlayerService.pause();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPlayerService != null) {
            mPlayerService.stop();
        }
    }


}
