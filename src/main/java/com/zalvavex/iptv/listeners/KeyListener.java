/*
 * Maps remote-control key releases and the back key onto actions of whichever TV, radio, music or
 * VOD fragment is present, found by tag through the activity's fragment helper. The application
 * helper's full-screen flag splits the behaviour. In full screen, digits, up/down and enter drive
 * the TV player; colour keys and track keys act on the TV list only outside full screen. Back from
 * full-screen TV opens an exit dialog built here, and confirming it clears full screen and
 * finishes the activity.
 */
package com.zalvavex.iptv.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.fragments.MusicFragment;
import com.zalvavex.iptv.fragments.RadioFragment;
import com.zalvavex.iptv.fragments.TvFragment;
import com.zalvavex.iptv.fragments.VodFragment;

public class KeyListener {

    /**
     * Shared instance created through double-checked locking in getInstance; volatile makes the
     * constructed object visible across threads once assigned.
     */
    private static volatile KeyListener instance;

    private static Object mutex = new Object();

    /**
     * Creates the instance on the first call; later calls ignore their context and return the
     * listener bound to the first one.
     */
    public static KeyListener getInstance(Context context) {

        KeyListener result = instance;

        if (result == null) {

            synchronized (mutex) {

                // Re-read inside the lock in case another thread created the instance after the
                // unlocked check.
                result = instance;

                if (result == null) instance = result = new KeyListener(context);

            }

        }

        return result;

    }

    /**
     * Cast to BaseActivity throughout, and to MainActivity when exit is confirmed, so it must be a
     * MainActivity for the exit path to work.
     */
    private Context mContext;

    public KeyListener(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Acts on key release. Every fragment lookup may be null and is checked in each branch. Keys
     * not listed fall to default and do nothing. The method returns nothing, so the caller cannot
     * tell whether a key was handled.
     */
    @SuppressLint({"CheckResult", "ResourceType"})
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onKeyUp(int keyCode, KeyEvent event) {
        System.out.println("Tamsin keycode: "+ keyCode);

        TvFragment tvFragment = (TvFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_tv");

        RadioFragment radioFragment = (RadioFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_radio");

        MusicFragment musicFragment = (MusicFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_music");

        VodFragment vodFragment = (VodFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod");

        switch (keyCode) {

            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:

                // Digits jump to a channel only in full-screen TV; event.getNumber() gives the
                // key's number character, for example '5' for KEYCODE_5.
                if (tvFragment != null) {

                    if (((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.openChannel(event.getNumber());

                    }

                }

                break;

            // Up keys step to the next channel, down keys to the previous one
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_PAGE_UP:

                // Channel stepping applies only while full screen; outside it the key does nothing
                // here.
                if (tvFragment != null) {

                    if (((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.nextChannel();

                    }

                }

                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:

                if (tvFragment != null) {

                    if (((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.previousChannel();

                    }

                }

                break;

            // Fast forward, rewind and play/pause go to the music fragment alone, whatever the
            // full-screen state.
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:

                if (musicFragment != null) {

                    musicFragment.forward();

                }

                break;

            case KeyEvent.KEYCODE_MEDIA_REWIND:

                if (musicFragment != null) {

                    musicFragment.rewind();

                }

                break;

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:

                if (musicFragment != null) {

                    musicFragment.toggle();

                }

                break;

            // Track-next means different things per screen: TV moves to the next language outside
            // full screen, while music and radio advance their track or station.
            case KeyEvent.KEYCODE_MEDIA_NEXT:

                if (tvFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.nextLanguage();

                    }
                }

                if (musicFragment != null) {

                    musicFragment.nextMusic();

                }

                if (radioFragment != null) {

                    radioFragment.nextRadio();

                }

                break;

            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

                if (tvFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.prevLanguage();

                    }

                }

                if (musicFragment != null) {

                    musicFragment.previousMusic();

                }

                if (radioFragment != null) {

                    radioFragment.previousRadio();

                }

                break;

            // Colour keys mirror the on-screen buttons: red toggles a favourite, green opens the
            // language chooser, yellow opens search and blue toggles favourites-only. Only the TV
            // branches are gated by full screen.
            case KeyEvent.KEYCODE_PROG_RED:

                if (tvFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.toggleFavorite();

                    }

                }

                break;

            case KeyEvent.KEYCODE_PROG_GREEN:

                if (tvFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.chooseLanguage();

                    }
                }

                if (vodFragment != null) {

                    vodFragment.chooseLanguage();

                }

                if (musicFragment != null) {

                    musicFragment.chooseLanguage();

                }

                if (radioFragment != null) {

                    radioFragment.chooseLanguage();

                }

                break;

            case KeyEvent.KEYCODE_PROG_YELLOW:

                if (tvFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.searchChannels();

                    }
                }

                if (vodFragment != null) {

                    vodFragment.searchVods();

                }

                if (musicFragment != null) {

                    musicFragment.searchMusics();

                }

                if (radioFragment != null) {

                    radioFragment.searchRadios();

                }

                break;

            case KeyEvent.KEYCODE_PROG_BLUE:

                if (tvFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.toggleFavoriteChannels();

                    }
                }

                break;

            // Enter or centre returns the full-screen TV player to normal size; outside full
            // screen the key does nothing here.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:

                if (tvFragment != null) {

                    if (((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.resizePlayerToNormal();

                    }

                }

                break;

            default:
                break;

        }

    }

    /**
     * The return value tells the caller whether to run the default back action, which is true only
     * when no TV fragment is present. With TV shown, back enlarges the player first, and once it
     * is full screen back opens the exit dialog. Both of those paths return false.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean onBackPressed() {

        TvFragment tvFragment = (TvFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_tv");

        ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod_detail");

        // So on the TV screen, a first back press goes full screen and a second one asks to exit.
        if (tvFragment != null) {

            if (((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                askForExit();

                return false;

            } else {

                tvFragment.resizePlayerToFullscreen();

                return false;

            }

        } else {

            return true;

        }

    }



    /**
     * Builds the exit dialog from the shared dialog_box layout and stores it in the activity's
     * mAlertDialog field. The button handlers read that same field to close it, so it is assigned
     * before show() and before any click can happen.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void askForExit() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = ((BaseActivity)mContext).getLayoutInflater();

        // Inflated with a null parent, so the root's layout parameters from XML are not applied;
        // the builder hosts the view instead.
        final ConstraintLayout dialogView =
                (ConstraintLayout) inflater.inflate(R.layout.dialog_box, null);

        dialogBuilder.setView(dialogView);

        TextView dialogBoxTitle = dialogView.findViewById(R.id.dialog_box_title);

        TextView dialogBoxcontent = dialogView.findViewById(R.id.dialog_box_content);

        dialogBoxTitle.setText(R.string.title_exit);

        dialogBoxcontent.setText(R.string.warning_exit);

        Button dialogBoxOk = dialogView.findViewById(R.id.dialog_box_ok);

        Button dialogBoxCancel = dialogView.findViewById(R.id.dialog_box_cancel);

        // Full screen is cleared and the activity finishes: the activity's back handling would ask
        // this listener again and only go full screen. The context must be a MainActivity here.
        dialogBoxOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((BaseActivity)mContext).mApplicationHelper.setFullScreen(false);

                ((MainActivity) mContext).finish();

                // Guards against the field being null when the click runs.
                if (((BaseActivity) mContext).mAlertDialog != null) {

                    ((BaseActivity) mContext).mAlertDialog.dismiss();

                }

            }

        });

        // Cancel only closes the dialog; full screen stays set, so pressing back again reopens
        // this dialog.
        dialogBoxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (((BaseActivity) mContext).mAlertDialog != null) {

                    ((BaseActivity) mContext).mAlertDialog.cancel();

                }

            }

        });

        ((BaseActivity) mContext).mAlertDialog = dialogBuilder.create();

        // Focus starts on Cancel, so an immediate centre-key press cancels instead of exiting.
        dialogBoxCancel.requestFocus(View.FOCUS_DOWN);

        ((BaseActivity) mContext).mAlertDialog.show();

    }
}
