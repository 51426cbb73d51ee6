/*
 * Works like the music controller, but for radio. openFragments marks category 3 and requests the
 * radio list, preparing radio auto-start on success and replacing the content frame with the radio
 * fragment on completion. getRadioImage asks for the picture of the radio selected in the
 * application helper and sets it as the player's default artwork. All work goes through the
 * BaseActivity held as the Context from the first getInstance call.
 */
package com.zalvavex.iptv.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;

public class RadioControllers {
    private Context mContext;
    public RadioControllers(Context context) {
        this.mContext = context;
    }

    private static volatile RadioControllers instance = null;
    private static Object mutex = new Object();
    /**
     * Lazy single instance. The lock is taken only while the field is still null, and the second
     * check inside it stops two threads from both constructing one.
     */
    public static RadioControllers getInstance(Context context) {
        RadioControllers result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new RadioControllers(context);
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

            // Radio auto-start preparation runs on success; the fragment swap waits for
            // onComplete.
            @Override
            public void onSuccess(Object object) {
                ((BaseActivity)mContext).mModelHelper.prepareRadioForAutoStart();
            }

            @Override
            public void onComplete() {
                ((BaseActivity)mContext).mFragmentHelper.replaceFragment("fragment_radio",R.id.frame_content);
            }

            @Override
            public void onCompleteError(Throwable e) {}

            @Override
            public void onStartError(Throwable e) {}
        };
        ((BaseActivity)mContext).mApplicationHelper.setCategoryType(3);
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getRadios();
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getRadioImage(PlayerView mPlayerView) {
        // The listener captures mPlayerView, so the artwork lands on the view passed in even
        // though the request finishes later.
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {
                if(object instanceof Bitmap){
                    mPlayerView.setDefaultArtwork((Bitmap)object);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCompleteError(Throwable e) {
                // A failed image request falls back to the bundled not-found drawable, so the
                // player shows a placeholder instead of no artwork.
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.image_not_found);
                mPlayerView.setDefaultArtwork(icon);
            }

            @Override
            public void onStartError(Throwable e) {

            }
        };
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.
                getImage(((BaseActivity)mContext).mApplicationHelper.getSelectedRadio().getPicture());
    }
}
