/*
 * Drives the radio screen by wiring the shared header to child fragments for the actions, the
 * player, the categories and the radio list, and by passing user actions between them. The
 * children are attached in onResume, and every other method checks them for null, so calls made
 * before then do nothing. The language, category, favorites flag and search text live in the
 * activity's application helper, while the radio position and the last played radio id live in
 * preferences. The popups, language stepping and favorites toggle update that state. They then
 * call setLanguageAndCategories, which rebuilds the category buttons and reloads the list, and
 * resetActionButtons, which refreshes the button and header text.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.adapters.LanguageAdapter;
import com.zalvavex.iptv.models.language.Language;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.services.PlayerService;

import java.util.List;

public class RadioFragment extends BaseFragment {
    private HeaderFragment headerFragment;
    private ActionsFragment actionsFragment;
    private CategoriesFragment categoriesFragment;
    private RadiosFragment radiosFragment;
    private PlayerFragment playerFragment;

    @Override
    public int getCreateViewId() {
        // Uses the fragment_music layout; its frame_musics container holds the radio list.
        return R.layout.fragment_music;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View view) {
        ((BaseActivity) mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        tag = "fragment_radio";
        ((BaseActivity) mContext).mApplicationHelper.isPageType = false;
        ((BaseActivity) mContext).mApplicationHelper.isSeries = false;
        mView = view;

    }

    /**
     * Opens a search popup filled with the stored search text, and reloads the full list before
     * any typing.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void searchRadios() {
        PopupWindow popupWindow = ((BaseActivity) mContext).mViewHelper.initPopupWindow();

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_search_input, null);

        EditText searchInput = popupView.findViewById(R.id.search_input);
        searchInput.setText(((BaseActivity) mContext).mApplicationHelper.getSearchText());

        popupView.findViewById(R.id.search_confirm);

        // The arguments (true, false, false, false) refresh the categories and request the full
        // list, without favorites or search.
        setLanguageAndCategories(true, false, false, false);

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Each keystroke copies the text into the application helper before afterTextChanged
            // runs.
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                ((BaseActivity) mContext).mApplicationHelper.setSearchText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text refreshes the categories and the full list. Any text clears the
                // category adapter and asks for search results; for example, "ab" gives (false,
                // true, false, true). resetActionButtons then shows the text in the header and
                // empties the stored search text.
                boolean canSearchable = !TextUtils.isEmpty(s);
                setLanguageAndCategories(!canSearchable, canSearchable, false, canSearchable);
                resetActionButtons(true);
            }
        });

        // The popup is registered in the helper and shown under the changeLanguage button. Without
        // the actions fragment it is built but never shown.
        popupWindow.setContentView(popupView);
        ((BaseActivity) mContext).mApplicationHelper.setmPopupWindow(popupWindow);
        if (actionsFragment != null) {
            popupWindow.showAsDropDown(actionsFragment.changeLanguage, 0, 0);
        }
    }

    /**
     * Sets the favorites button label from the current flag and writes the header from the search
     * text, the favorites flag or the language name. It then clears the search text, and resets
     * the favorites flag only when resetIsGetFav is true.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resetActionButtons(boolean resetIsGetFav) {
        if (actionsFragment != null)
            actionsFragment.setButtonText(getString((((BaseActivity) mContext).mApplicationHelper.isGetFav() ? R.string.show_all : R.string.show_favorites)));

        if (headerFragment != null) {
            // The header reads the state before the resets below, so typed text appears in it as
            // search_results followed by ":" and the text. With no search and favorites off, a
            // language must be selected, because its name is read.
            if (TextUtils.isEmpty(((BaseActivity) mContext).mApplicationHelper.getSearchText()))
                headerFragment.setContent(getString(
                        R.string.header_text,
                        getString(R.string.radio),
                        (((BaseActivity) mContext).mApplicationHelper.isGetFav() ? getString(R.string.favorite_radios) : ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage().getName()))
                );
            else
                headerFragment.setContent(getString(
                        R.string.header_text,
                        getString(R.string.radio),
                        getString(R.string.search_results) + ":" + ((BaseActivity) mContext).mApplicationHelper.getSearchText())
                );
            headerFragment.setBackground(R.color.color_40_000000);
        }
        if (resetIsGetFav)
            ((BaseActivity) mContext).mApplicationHelper.setGetFav(false);
        ((BaseActivity) mContext).mApplicationHelper.setSearchText("");
    }

    /**
     * Opens a language grid built from the shared language list; tapping a language applies it
     * through changeLanguage. The popup is shown under the openSearch button.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void chooseLanguage() {
        PopupWindow popupWindow = ((BaseActivity) mContext).mViewHelper.initPopupWindow();

        GridView gridView = ((BaseActivity) mContext).mViewHelper.initLanguageGridView(5);

        LanguageAdapter languageAdapter = new LanguageAdapter(mContext, ((BaseActivity) mContext).mSharedObject.getLanguages());
        gridView.setAdapter(languageAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Language selectedLanguage = (Language) adapterView.getItemAtPosition(position);
                changeLanguage(selectedLanguage);
            }
        });

        popupWindow.setContentView(gridView);

        ((BaseActivity) mContext).mApplicationHelper.setmPopupWindow(popupWindow);
        if (actionsFragment != null) {
            popupWindow.showAsDropDown(actionsFragment.openSearch, 0, 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void nextLanguage() {
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        Language activeLanguage = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
        // indexOf uses Language equality. A language missing from the list gives -1, and so does
        // nothing. The last index also stays put; for example, with 3 languages, index 2 does not
        // move.
        int currentLanguageIndex = languages.indexOf(activeLanguage);
        if (currentLanguageIndex >= 0 && currentLanguageIndex < languages.size() - 1)
            changeLanguage(languages.get(currentLanguageIndex + 1));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void prevLanguage() {
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        Language activeLanguage = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
        int currentLanguageIndex = languages.indexOf(activeLanguage);
        // Mirrors nextLanguage: index 0 or -1 does nothing, and index 2 moves to 1.
        if (currentLanguageIndex > 0 && currentLanguageIndex <= languages.size() - 1)
            changeLanguage(languages.get(currentLanguageIndex - 1));
    }

    /**
     * Selects the language and its first category, or null when it has no categories. It then
     * updates the header and reloads the full list. Any exception, such as the one a null language
     * raises at getCategories, is printed, and whatever was set before the failure stays in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void changeLanguage(Language selectedLanguage) {
        try {

            ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(selectedLanguage);
            ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory((selectedLanguage.getCategories().size() > 0) ? selectedLanguage.getCategories().get(0) : null);

            if (headerFragment != null)
                headerFragment.setContent(getString(
                        R.string.header_text,
                        getString(R.string.radio),
                        selectedLanguage.getName())
                );

            setLanguageAndCategories(true, false, false, false);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setAdapterContents(boolean getFav, boolean getSearch) {
        if (radiosFragment != null) {
            radiosFragment.setAdapterContents(getFav, getSearch);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setLanguageAndCategories(boolean needRefresh, boolean justClearAdapter, boolean isGetFav, boolean isSearchable) {
        // Without the categories fragment nothing happens, so the list is not reloaded either,
        // even when radiosFragment exists. The helper's category type is passed on.
        if (categoriesFragment != null) {
            categoriesFragment.createRadioButton(((BaseActivity) mContext).mApplicationHelper.getCategoryType(), needRefresh, justClearAdapter, false);
            setAdapterContents(isGetFav, isSearchable);
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleFavorite() {
        if (radiosFragment != null) {
            radiosFragment.toggleRadioFav();
        }
    }

    /**
     * Flips the favorites flag and then reloads. Turning favorites on gives (false, true, true,
     * false), which clears the categories and lists favorites. Turning them off gives (true,
     * false, false, false), which refreshes the full list. resetActionButtons(false) keeps the new
     * flag.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleFavoriteRadios() {
        ((BaseActivity) mContext).mApplicationHelper.setGetFav(!((BaseActivity) mContext).mApplicationHelper.isGetFav());

        setLanguageAndCategories(!((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetFav(), false);
        resetActionButtons(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void viewCreated(View rootView, Bundle savedInstanceState) {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Radio radio) {
        // The radio's id is saved as last_listened_radio_id only when the player fragment exists
        // and the play call was passed on.
        if (playerFragment != null) {
            playerFragment.play(radio);
            ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("last_listened_radio_id", radio.getId());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void nextRadio() {
        if (radiosFragment != null) {
            // The list fragment picks the neighbour of the position stored under
            // SELECTED_RADIO_POSITION; that key is only read here, never written.
            radiosFragment.getNextRadio(((BaseActivity) mContext).mPreferencesHelper.getIntValue("SELECTED_RADIO_POSITION"));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void previousRadio() {
        if (radiosFragment != null) {
            radiosFragment.getPrevRadio(((BaseActivity) mContext).mPreferencesHelper.getIntValue("SELECTED_RADIO_POSITION"));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void pause() {
        // pause and toggle reach the service only when both the player fragment and its service
        // exist; otherwise they do nothing.
        if (playerFragment != null) {
            PlayerService playerService = playerFragment.getmPlayerService();
            if (playerService != null) {
                playerService.pause();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggle() {
        if (playerFragment != null) {
            PlayerService playerService = playerFragment.getmPlayerService();
            if (playerService != null) {
                playerService.toggle();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean isPlaying() {
        // Returns false when the player fragment or its service is missing. Otherwise it returns
        // the service's playing flag, which PlayerFragment.onPause clears.
        if (playerFragment != null && playerFragment.getmPlayerService() != null) {

            return playerFragment.getmPlayerService().ismPlaying();
        }
        return false;
    }


    public HeaderFragment getHeaderFragment() {
        return headerFragment;
    }

    /**
     * These setters return this for chaining, but onResume overwrites all five fields, so a value
     * set here lasts only until the next resume.
     */
    public RadioFragment setHeaderFragment(HeaderFragment headerFragment) {
        this.headerFragment = headerFragment;
        return this;
    }

    public ActionsFragment getActionsFragment() {
        return actionsFragment;
    }

    public RadioFragment setActionsFragment(ActionsFragment actionsFragment) {
        this.actionsFragment = actionsFragment;
        return this;
    }

    public CategoriesFragment getCategoriesFragment() {
        return categoriesFragment;
    }

    public RadioFragment setCategoriesFragment(CategoriesFragment categoriesFragment) {
        this.categoriesFragment = categoriesFragment;
        return this;
    }

    public RadiosFragment getRadiosFragment() {
        return radiosFragment;
    }

    public RadioFragment setRadiosFragment(RadiosFragment radiosFragment) {
        this.radiosFragment = radiosFragment;
        return this;
    }

    public PlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    public RadioFragment setPlayerFragment(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        super.onResume();
        // The screen background is set again on every resume.
        mContext.findViewById(R.id.main_container).setBackground(getResources().getDrawable(R.drawable.background_tv));

        // Children are added by tag into this layout's frames on every resume;
        // "fragment_exoplayer" is the tag PlayerFragment sets in initView. The header comes from
        // the activity-level fragment helper, not from the child helper.
        actionsFragment = (ActionsFragment) mChildFragmentHelper.addFragment("fragment_actions", R.id.frame_actions);
        playerFragment = (PlayerFragment) mChildFragmentHelper.addFragment("fragment_exoplayer", R.id.frame_player);
        categoriesFragment = (CategoriesFragment) mChildFragmentHelper.addFragment("fragment_categories", R.id.frame_categories);
        radiosFragment = (RadiosFragment) mChildFragmentHelper.addFragment("fragment_radios", R.id.frame_musics);

        headerFragment = (HeaderFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_header");

        // Refreshes the button label and the header without resetting favorites, and clears the
        // stored search text as part of it.
        resetActionButtons(false);
    }


}
