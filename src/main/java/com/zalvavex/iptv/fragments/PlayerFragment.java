/*
 * Wraps one ExoPlayer PlayerView and a PlayerService so that other screens can play VOD, live
 * channels, music and radio in the frame_player container. Each play overload stops the current
 * stream, sets the service's subtitle, stream type and content, and then starts it again. The
 * frame is sized in two steps: resizePlayerView stores a full-HD-scaled width and height in the
 * activity's shared application helper, and resizePlayerToNormal later puts those numbers back
 * after resizePlayerToFullscreen has stretched the frame. The lifecycle callbacks stop the service
 * on stop, mark it as not playing on pause, and destroy it on detach and on destroy.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.helpers.ToolsHelper;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.vodinfo.VodInfo;
import com.zalvavex.iptv.services.PlayerService;

import java.util.HashMap;

public class PlayerFragment extends BaseFragment {

    private PlayerService mPlayerService;

    private PlayerView mPlayerView;

    @BindView(R.id.channel_number)
    TextView channelNumber;
    /**
     * Holds the last trailer flag passed to play(VodInfo), so that onResume can hand it to a
     * service it has to build again.
     */
    private boolean playVodTrailer;

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_player;
    }

    /**
     * Builds the PlayerService on the inflated player view. The tag set here is the one
     * RadioFragment uses to look this fragment up as a child.
     */
    @SuppressLint("CheckResult")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void initView(View view) {
        ((BaseActivity) mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        tag = "fragment_exoplayer";
        mView = view;

        mPlayerView = mView.findViewById(R.id.player);

        mPlayerService = new PlayerService(getActivity(), mPlayerView);
        // The service starts with type C.TYPE_OTHER. The channel, VOD and music overloads switch it
        // to C.TYPE_HLS.
        mPlayerService.setType(C.TYPE_OTHER);
    }

    /**
     * Asks ToolsHelper for the scaled size, stores it in the application helper as the normal
     * player size, and resizes the frame to it.
     */
    public void resizePlayerView() {
        ToolsHelper mToolsHelper = ToolsHelper.getInstance(mContext);
        HashMap<String, Float> measures = mToolsHelper.resizeToFullHd();
        // If a key is missing from the map, that side stays 0, so both the frame and the stored
        // size become 0 on that axis.
        float width = 0;
        float height = 0;
        if (measures.containsKey("width")) {
            width = measures.get("width");
        }
        if (measures.containsKey("height")) {
            height = measures.get("height");
        }
        ((BaseActivity) mContext).mApplicationHelper.setPlayerHeight((int) height);
        ((BaseActivity) mContext).mApplicationHelper.setPlayerWidth((int) width);

        ViewGroup frameLayout = mContext.findViewById(R.id.frame_player);
        mChildFragmentHelper.resizeFragment(((BaseActivity) mContext).mApplicationHelper, frameLayout, (int) width, (int) height);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resizePlayerToFullscreen() {
        // Fullscreen clears every margin, including the relative start margin, and then lets the
        // frame fill its parent.
        ViewGroup frameLayout = mContext.findViewById(R.id.frame_player);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();

        // Margins 0
        marginParams.setMargins(0, 0, 0, 0);
        marginParams.setMarginStart(0);
        frameLayout.setLayoutParams(marginParams);

        // requestLayout schedules a layout pass so that the changed margins are applied.
        frameLayout.requestLayout();

        mChildFragmentHelper.resizeFragment(((BaseActivity) mContext).mApplicationHelper, frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resizePlayerToNormal() {
        ViewGroup frameLayout = mContext.findViewById(R.id.frame_player);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();

        // Normal mode puts the frame back below the actions bar, with a start margin of dimen_10dp
        // and a top margin of actions_height. The size comes from the values resizePlayerView last
        // stored.
        marginParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10dp), mContext.getResources().getDimensionPixelSize(R.dimen.actions_height), 0, 0);
        marginParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
        frameLayout.setLayoutParams(marginParams);

        frameLayout.requestLayout();

        mChildFragmentHelper.resizeFragment(((BaseActivity) mContext).mApplicationHelper, frameLayout, ((BaseActivity) mContext).mApplicationHelper.getPlayerWidth(), ((BaseActivity) mContext).mApplicationHelper.getPlayerHeight());
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void autoPlay() {
        // Only resizes the frame, and only when the TV fragment is registered; it does not start a
        // stream itself.
        TvFragment fragment = (TvFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_tv");
        if (fragment != null) {
            resizePlayerView();
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(VodInfo vodDetail, boolean playVodTrailer) {
        System.out.println("robin vodDetail 0:" + vodDetail);
        System.out.println("robin mPlayerService:" + mPlayerService);
        // Stored before the null check, so a service created later in onResume gets the same flag.
        this.playVodTrailer = playVodTrailer;
        if (mPlayerService != null) {
            // Stopping first lets the new content, type and subtitle replace the old stream before
            // start is called.
            mPlayerService.stop();

            // This is the only overload that passes the chosen subtitle; the others clear it with
            // null.
            mPlayerService.setmSubtitle(((BaseActivity) mContext).mApplicationHelper.getSelectedVodSubtitle());

            mPlayerService.setType(C.TYPE_HLS);
            mPlayerView.setUseController(true);
            mPlayerService.setmContent(vodDetail);
            mPlayerService.setPlayVodTrailer(playVodTrailer);

            System.out.println("robin vodDetail 1:" + vodDetail);
            mPlayerService.start();
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Channel channel) {
        if (mPlayerService != null) {
            mPlayerService.stop();
            // Live channels keep whatever controller settings earlier calls left on the view.
            mPlayerService.setmSubtitle(null);
            mPlayerService.setType(C.TYPE_HLS);
            mPlayerService.setmContent(channel);
            mPlayerService.start();
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Music music) {
        if (mPlayerService != null) {
            mPlayerService.stop();
            mPlayerView.setUseController(true);
            // A timeout of 0 keeps the playback controls on screen instead of hiding them after a
            // delay, and artwork display is turned on.
            mPlayerView.setControllerShowTimeoutMs(0);
            mPlayerView.setUseArtwork(true);
            mPlayerService.setmSubtitle(null);
            mPlayerService.setType(C.TYPE_HLS);
            mPlayerService.setmContent(music);
            mPlayerService.start();
            Log.i("Alex", "mPlayerService==" + mPlayerService.isPlaying());
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Radio radio) {
        // Follows the same steps as play(Music), with a Radio as the content.
        if (mPlayerService != null) {
            mPlayerService.stop();
            mPlayerView.setUseController(true);
            mPlayerView.setControllerShowTimeoutMs(0);
            mPlayerView.setUseArtwork(true);
            mPlayerService.setmSubtitle(null);
            mPlayerService.setType(C.TYPE_HLS);
            mPlayerService.setmContent(radio);
            mPlayerService.start();
        }
    }

    public PlayerService getmPlayerService() {
        return mPlayerService;
    }

    /**
     * Only assigns the field and returns this so calls can be chained; the previous service is
     * neither stopped nor destroyed here.
     */
    public PlayerFragment setmPlayerService(PlayerService mPlayerService) {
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
        // Both onDetach and onDestroy release the service when there is one.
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
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onResume() {
        super.onResume();
        if (mPlayerService != null) {

            // When a service exists but is not playing (onPause clears that flag), only the frame
            // is resized; the stream is not started again here.
            if (!mPlayerService.ismPlaying())
                autoPlay();
        } else {
            // With no service, a new one is built on the same view and started with the stored
            // trailer flag; no type or content is set on it here.
            mPlayerService = new PlayerService(getActivity(), mPlayerView);
            mPlayerService.setPlayVodTrailer(playVodTrailer);
            mPlayerService.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerService != null) {
            // Only marks the service as not playing; the stream itself is stopped later in onStop.
            mPlayerService.setmPlaying(false);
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

    public PlayerView getmPlayerView() {
        return mPlayerView;
    }

    public PlayerFragment setmPlayerView(PlayerView mPlayerView) {
        this.mPlayerView = mPlayerView;
        return this;
    }

    public TextView getChannelNumber() {
        return channelNumber;
    }

    public PlayerFragment setChannelNumber(TextView channelNumber) {
        this.channelNumber = channelNumber;
        return this;
    }

    @Override
    public void viewCreated(View rootView, Bundle savedInstanceState) {

    }
}
