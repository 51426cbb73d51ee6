/*
 * Routes clicks, radio-group changes and focus changes from the app's views to whichever content
 * fragments are present at the moment. Each handler looks fragments up by tag through the
 * activity's fragment helper. A null result means that screen is not shown, and its branch is
 * skipped. Shared selection state lives in the activity's application helper: the selected VOD or
 * series detail, subtitle, category, language and the full-screen flag. Handlers read that state
 * before acting and write to it after a choice. Section buttons hand off to per-section controller
 * singletons that open their own fragments.
 */
package com.zalvavex.iptv.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.controllers.MusicControllers;
import com.zalvavex.iptv.controllers.RadioControllers;
import com.zalvavex.iptv.controllers.SettingsControllers;
import com.zalvavex.iptv.controllers.TvControllers;
import com.zalvavex.iptv.controllers.TvSeriesControllers;
import com.zalvavex.iptv.controllers.VodControllers;
import com.zalvavex.iptv.fragments.MusicFragment;
import com.zalvavex.iptv.fragments.RadioFragment;
import com.zalvavex.iptv.fragments.SeriesDetailFragment;
import com.zalvavex.iptv.fragments.SeriesFragment;
import com.zalvavex.iptv.fragments.SettingsFragment;
import com.zalvavex.iptv.fragments.TvFragment;
import com.zalvavex.iptv.fragments.VodDetailFragment;
import com.zalvavex.iptv.fragments.VodFragment;
import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.language.Language;
import com.zalvavex.iptv.models.subtitle.Subtitle;

import java.util.List;

public class ButtonListener {

    /**
     * Shared instance published through double-checked locking; being volatile, a fully
     * constructed object becomes visible to other threads as soon as it is assigned.
     */
    private static volatile ButtonListener instance;

    /**
     * Lock used only while creating the shared instance; reads on the common path never take it.
     */
    private static Object mutex = new Object();

    /**
     * Returns the single instance and creates it on the first call with the given context. Later
     * calls ignore their argument, so the shared listener keeps acting on the first context it was
     * given. The volatile field is copied into a local once, so the common path reads it a single
     * time.
     */
    public static ButtonListener getInstance(Context context) {

        ButtonListener result = instance;

        if (result == null) {

            synchronized (mutex) {

                // Re-read under the lock because another thread may have created the instance
                // between the unlocked check and entering the synchronized block.
                result = instance;

                if (result == null) instance = result = new ButtonListener(context);

            }

        }

        return result;

    }

    /**
     * Cast to BaseActivity in every handler to reach its fragment helper, application helper and
     * shared object, so it must be one.
     */
    private Context mContext;

    /**
     * Public, so callers can also build their own instance with a different context, apart from
     * the shared one.
     */
    public ButtonListener(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Dispatches a click by view id. All eight fragments are looked up first, and any of them may
     * be null. For shared controls such as search, language or next/previous, every present
     * fragment receives the call, so if two are present both act. Many list actions are skipped
     * while the application helper reports full screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View v, String tag) {

        // Each lookup result is checked for null before use below; a present fragment under the
        // tag is cast straight to its type.
        TvFragment tvFragment = (TvFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_tv");

        VodFragment vodFragment = (VodFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod");

        VodDetailFragment vodDetailFragment = (VodDetailFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod_detail");

        MusicFragment musicFragment = (MusicFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_music");

        RadioFragment radioFragment = (RadioFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_radio");

        SeriesFragment seriesFragment = (SeriesFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_series");

        SeriesDetailFragment seriesDetailFragment = (SeriesDetailFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_series_detail");

        SettingsFragment settingsFragment = (SettingsFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_settings");


        switch (v.getId()) {

            case R.id.button_connect:

                if (settingsFragment != null) {

                    settingsFragment.connect();

                }

                break;

            // Play and trailer share one method on the currently selected VOD detail; the boolean
            // is false for the main content and true for the trailer.
            case R.id.button_play:

                if (vodDetailFragment != null) {

                    vodDetailFragment.play(((BaseActivity) mContext).mApplicationHelper.getSelectedVodDetail(), false);

                }

                break;

            case R.id.button_trailer:

                if (vodDetailFragment != null) {

                    vodDetailFragment.play(((BaseActivity) mContext).mApplicationHelper.getSelectedVodDetail(), true);

                }

                break;

            // Next and previous are shared by the radio and music screens: each fragment that
            // exists moves through its own list.
            case R.id.custom_exo_next:
                System.out.println("asdsad");

                if (radioFragment != null) {

                    radioFragment.nextRadio();

                }
                if (musicFragment != null) {

                    musicFragment.nextMusic();

                }

                break;

            case R.id.custom_exo_prev:

                if (radioFragment != null) {

                    radioFragment.previousRadio();

                }

                if (musicFragment != null) {

                    musicFragment.previousMusic();

                }

                break;

            case R.id.check_update:

                if (settingsFragment != null) {

                    settingsFragment.checkUpdate();

                }

                break;

            // Each section button goes through that section's controller singleton, which opens
            // the section's fragments; no fragment lookup is needed.
            case R.id.button_tv:

                TvControllers tvControllers =
                        TvControllers.getInstance(mContext);
                tvControllers.openFragments();

                break;

            case R.id.button_vod:

                VodControllers vodControllers =
                        VodControllers.getInstance(mContext);
                vodControllers.openFragments();

                break;

            case R.id.button_music:

                MusicControllers musicControllers =
                        MusicControllers.getInstance(mContext);
                musicControllers.openFragments();

                break;

            case R.id.button_radio:

                RadioControllers radioControllers =
                        RadioControllers.getInstance(mContext);
                radioControllers.openFragments();

                break;

            case R.id.button_tvseries:

                TvSeriesControllers tvSeriesControllers =
                        TvSeriesControllers.getInstance(mContext);
                tvSeriesControllers.openFragments();

                break;

            case R.id.button_settings:

                SettingsControllers settingsControllers =
                        SettingsControllers.getInstance(mContext);
                settingsControllers.openFragments();

                break;

            // Toggles the favourites-only view on each present list fragment, except while the
            // application helper reports full screen.
            case R.id.show_favorites:
                Log.i("Oswin","ButtonListener");
                if (tvFragment != null) {
                    Log.i("Oswin","tvFragment ButtonListener");
                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.toggleFavoriteChannels();

                    }
                }

                if (vodFragment != null) {
                    Log.i("Oswin","vodFragment ButtonListener"+((BaseActivity) mContext).mApplicationHelper.isFullScreen());

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        vodFragment.toggleFavoriteVods();

                    }

                }

                if (seriesFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        seriesFragment.toggleFavoriteSerieses();

                    }

                }

                if (radioFragment != null) {
                    Log.i("Oswin","radioFragment ButtonListener");
                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        radioFragment.toggleFavoriteRadios();

                    }
                }

                if (musicFragment != null) {
                    Log.i("Oswin","tvFragment ButtonListener");
                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        musicFragment.toggleFavoriteMusics();

                    }
                }

                break;

            // Marks the current item as favourite on the TV, music and radio screens only; the VOD
            // and series screens have no branch here.
            case R.id.toggle_favorite:

                if (tvFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        tvFragment.toggleFavorite();

                    }
                }

                if (musicFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        musicFragment.toggleFavorite();

                    }
                }

                if (radioFragment != null) {

                    if (!((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

                        radioFragment.toggleFavorite();

                    }
                }

                break;

            // Only the TV screen is gated by full screen here; the VOD, music, radio and series
            // fragments open their language chooser regardless.
            case R.id.change_language:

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

                if (seriesFragment != null) {

                    seriesFragment.chooseLanguage();

                }

                break;

            // As with language, search is blocked in full screen for TV only; the other present
            // fragments always open their search.
            case R.id.open_search:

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

                if (seriesFragment != null) {

                    seriesFragment.searchSeries();

                }

                break;

            // The flag is set after seriesDetailPlay returns, so code running inside that call
            // still sees the previous value of isSeriesTrailer.
            case R.id.series_button_trailer:

                if (seriesDetailFragment != null) {
                    seriesDetailFragment.seriesDetailPlay(((BaseActivity) mContext).mApplicationHelper.getSelectedSeriesDetail(), true);

                    ((BaseActivity) mContext).mApplicationHelper.isSeriesTrailer = true;

                }

                break;

            default:
                break;

        }

    }

    /**
     * Stores a subtitle choice by turning the checked radio id back into a list index. Example:
     * checkId 1002 selects subtitles.get(2). An id below 1000, or one past the end of the list,
     * throws IndexOutOfBoundsException. The choice is stored only while the VOD detail fragment
     * exists. A change in the categories group does nothing here.
     */
    public void onCheckedChangeListener(RadioGroup group, int checkId, final List<Subtitle> subtitles) {

        int groupId = group.getId();


        if (groupId == R.id.categories_radio_group) {

        } else if (groupId == R.id.subtitles_group) {

            final VodDetailFragment vodDetailFragment =
                    (VodDetailFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod_detail");

            if (vodDetailFragment != null) {

                // Subtitle radio buttons carry ids offset by 1000 from their list index
                final Subtitle subtitle = subtitles.get(checkId - 1000);

                ((BaseActivity) mContext).mApplicationHelper.setSelectedVodSubtitle(subtitle);

            }

        }

    }



    /**
     * Variant that receives the RadioButton itself and applies the same 1000 offset to its id. A
     * null list entry stores nothing. The ResourceType lint check is suppressed because the view
     * id is used in arithmetic.
     */
    @SuppressLint("ResourceType")
    public void onCheckedChangeListener(ViewGroup group, RadioButton radioButton, final List<Subtitle> subtitles) {

        int groupId = group.getId();


        if (groupId == R.id.subtitles_group) {

            final VodDetailFragment vodDetailFragment =
                    (VodDetailFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod_detail");

            if (vodDetailFragment != null) {

                final Subtitle subtitle = subtitles.get(radioButton.getId() - 1000);

                if (subtitle != null) {

                    ((BaseActivity) mContext).mApplicationHelper.setSelectedVodSubtitle(subtitle);

                }

            }

        }

    }

    /**
     * Highlights a focused subtitle entry by swapping between the checked and the normal
     * layer-list drawable; views with other ids are left alone.
     */
    public void onFocusChange(View v, boolean hasFocus, int position) {

        int viewId = v.getId();

        if (viewId == R.id.subtitle_name) {

            if (hasFocus) {

                v.setBackground(mContext.getResources().getDrawable(R.drawable.layer_list_vod_button_checked));

            } else {

                v.setBackground(mContext.getResources().getDrawable(R.drawable.layer_list_vod_button));

            }

        }

    }

    /**
     * Focus on a category radio button also checks it and selects its category, so moving focus
     * through the list filters content without a click. The list comes from the shared object when
     * the category type is 1, otherwise from the selected language. Example: with three
     * categories, position 3 returns early and position 2 picks the third. Fragments reload only
     * when the category differs by reference from the current selection.
     */
    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onRadioButtonFocusChange(RadioButton view, boolean hasFocus, int position) {

        TvFragment tvFragment = (TvFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_tv");

        VodFragment vodFragment = (VodFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod");

        SeriesFragment seriesFragment = (SeriesFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_series");


        // Set before the bounds test, so an out-of-range position still leaves the button checked.
        view.setChecked(true);

        Language selectedLanguage = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();

        // For any category type other than 1, a selected language must already be set, or this
        // line throws.
        List<Category> categories = ((BaseActivity) mContext).mApplicationHelper.getCategoryType() == 1 ? ((BaseActivity) mContext).mSharedObject.getCategories() : selectedLanguage.getCategories();

        // A position past the end of the list makes no selection and triggers no reload.
        if (categories.size() <= position) {return;}

        Category category = categories.get(position);

        // Reference comparison: an equal but distinct Category object still counts as a change and
        // triggers a reload.
        if (category != ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory()) {

            ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(category);

            // Every present list fragment rebuilds its adapter for the new category, with the same
            // two false flags for all three.
            if (vodFragment != null) {

                vodFragment.setAdapterContents(false, false);

            }

            if (seriesFragment != null) {

                seriesFragment.setAdapterContents(false, false);

            }

            if (tvFragment != null) {

                tvFragment.setAdapterContents(false, false);

            }

        }

    }

    public void onCheckedChangeListener(RadioGroup radioGroup, int checkedId) {

    }

}
