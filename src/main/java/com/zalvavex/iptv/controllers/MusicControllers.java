/*
 * Opens the music screen and loads artwork for the selected track through the hosting
 * BaseActivity's helpers and request manager. openFragments marks category 4 and fetches the music
 * list, preparing auto-start on success and swapping in the music fragment on completion.
 * getMusicImage fetches the selected music's picture and shows it as the PlayerView's default
 * artwork. The single instance keeps the Context from its first getInstance call, which must be a
 * BaseActivity.
 */
package com.zalvavex.iptv.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;

public class MusicControllers {
    private Context mContext;
    public MusicControllers(Context context) {
        this.mContext = context;
    }

    private static volatile MusicControllers instance = null;
    private static Object mutex = new Object();
    /**
     * Same double-checked locking as the other controllers; a context passed after the first call
     * is ignored.
     */
    public static MusicControllers getInstance(Context context) {
        MusicControllers result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new MusicControllers(context);
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openFragments() {
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {
                ((BaseActivity)mContext).mModelHelper.prepareMusicForAutoStart();
            }

            @Override
            public void onComplete() {
                Log.i("Dana","onComplete==");
                ((BaseActivity)mContext).mFragmentHelper.replaceFragment("fragment_music",R.id.frame_content);
            }

            @Override
            public void onCompleteError(Throwable e) {}

            @Override
            public void onStartError(Throwable e) {}
        };
        ((BaseActivity)mContext).mApplicationHelper.setCategoryType(4);
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getMusics();
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getMusicImage(PlayerView mPlayerView) {
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {
                // A result that is not a Bitmap is ignored, leaving the current artwork in place.
                if(object instanceof Bitmap){
                    mPlayerView.setDefaultArtwork((Bitmap)object);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCompleteError(Throwable e) {
                // On a completion error, the bundled placeholder is decoded afresh each time and
                // shown instead.
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.image_not_found);
                mPlayerView.setDefaultArtwork(icon);
            }

            @Override
            public void onStartError(Throwable e) {

            }
        };
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getImage(((BaseActivity)mContext).mApplicationHelper.getSelectedMusic().getPicture());
    }
}
