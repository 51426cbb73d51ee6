/*
 * Runs the live TV screen: it adds the actions, infobar, player, categories and channels child
 * fragments on resume and drives them from state kept in the activity's mApplicationHelper
 * (selected language, category and channel, favourites flag, search text, full-screen flag and
 * typed channel number). User actions change that state first, then call setLanguageAndCategories
 * to rebuild the category buttons and channel list, and resetActionButtons to refresh the button
 * label and header text. Two CountDownTimers control how long the infobar stays up and how long
 * typed channel digits wait before tuning. Child fragment fields stay null until onResume.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.adapters.LanguageAdapter;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.language.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TvFragment extends BaseFragment {
    private PlayerFragment playerFragment;
    private CategoriesFragment categoriesFragment;
    private ChannelsFragment channelsFragment;
    private ActionsFragment actionsFragment;
    private InfobarFragment infobarFragment;
    public HeaderFragment headerFragment;
    private CountDownTimer infobarTimer;
    private CountDownTimer channelNumberTimer;

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_tv;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void initView(View view) {

        // Marks the screen as plain live TV (not a page type, not series) and starts out of full
        // screen.
        tag = "fragment_tv";
        ((BaseActivity) mContext).mApplicationHelper.isPageType = false;
        ((BaseActivity) mContext).mApplicationHelper.isSeries = false;
        mView = view;

        ((BaseActivity) mContext).mApplicationHelper.setFullScreen(false);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    public void searchChannels() {

        PopupWindow popupWindow = ((BaseActivity) mContext).mViewHelper.initPopupWindow();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_search_input, null);

        EditText input = layout.findViewById(R.id.search_input);
        input.setText(((BaseActivity) mContext).mApplicationHelper.getSearchText());

        layout.findViewById(R.id.search_confirm);

        boolean getFav = ((BaseActivity) mContext).mApplicationHelper.isGetFav();
        // In favourites mode the list is only cleared and filled with favourites; otherwise the
        // category buttons take focus and the full list is shown.
        setLanguageAndCategories(!getFav, getFav, getFav, false, false);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((BaseActivity) mContext).mApplicationHelper.setSearchText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean canSearchable = !TextUtils.isEmpty(s);
                // A non-empty query clears the categories and loads search results; an emptied
                // query returns to the normal list with focus on the categories.
                setLanguageAndCategories(!canSearchable, canSearchable, false, canSearchable, false);
                // Must come after the list is rebuilt: resetActionButtons writes the query into
                // the header, then clears the stored search text and the favourites flag.
                resetActionButtons(true);
            }
        });

        popupWindow.setContentView(layout);
        ((BaseActivity) mContext).mApplicationHelper.setmPopupWindow(popupWindow);

        // Without the actions fragment the popup is stored in the helper but never shown.
        if (actionsFragment != null) {
            popupWindow.showAsDropDown(actionsFragment.changeLanguage, 0, 0);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resetActionButtons(boolean resetIsGetFav) {
        if (actionsFragment != null) {
            // The button offers the opposite of the current mode: "show all" while favourites are
            // shown, "show favorites" otherwise.
            actionsFragment.setButtonText(getString(((BaseActivity) mContext).mApplicationHelper.isGetFav() ? R.string.show_all : R.string.show_favorites));
        }

        if (headerFragment != null) {
            // With no search text the header needs a selected language unless favourites mode is
            // on, since the language name is read directly.
            if (TextUtils.isEmpty(((BaseActivity) mContext).mApplicationHelper.getSearchText())) {
                headerFragment.setContent(
                        getString(
                                R.string.header_text,
                                getString(R.string.tv),
                                ((BaseActivity) mContext).mApplicationHelper.isGetFav() ? getString(R.string.favorite_channels) : ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage().getName()
                        )
                );
            } else {
                headerFragment.setContent(
                        getString(
                                R.string.header_text,
                                getString(R.string.tv),
                                getString(R.string.search_results) + ":" + ((BaseActivity) mContext).mApplicationHelper.getSearchText()
                        )
                );
            }

            headerFragment.setBackground(R.color.color_40_000000);
        }

        // Search text is always cleared here, but the favourites flag only when asked, so
        // toggleFavoriteChannels can keep its new value.
        if (resetIsGetFav) {
            ((BaseActivity) mContext).mApplicationHelper.setGetFav(false);
        }

        ((BaseActivity) mContext).mApplicationHelper.setSearchText("");
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void chooseLanguage() {
        PopupWindow popupWindow = ((BaseActivity) mContext).mViewHelper.initPopupWindow();
        GridView gridView = ((BaseActivity) mContext).mViewHelper.initLanguageGridView(5);
        // With no selected category (a language without categories), every language with a
        // category is offered.
        Category selectedCategory = ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory();
        String categoryName = selectedCategory != null ? selectedCategory.getName() : null;
        ArrayList<Language> languages = new ArrayList<>();

        for (
                Language language : ((BaseActivity) mContext).mSharedObject.getLanguages()) {
            for (
                    Category category : language.getCategories()) {
                // The break adds each language at most once. Example: with "Sports" selected, a
                // language with News and Sports is offered and one with only News is not.
                if (categoryName == null || category.getName().equals(categoryName)) {
                    languages.add(language);
                    break;
                }
            }
        }

        LanguageAdapter languageAdapter = new LanguageAdapter(mContext, languages);
        gridView.setAdapter(languageAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Language language = (Language) parent.getItemAtPosition(position);
                changeLanguage(language);
            }
        });

        popupWindow.setContentView(gridView);
        ((BaseActivity) mContext).mApplicationHelper.setmPopupWindow(popupWindow);

        if (actionsFragment != null) {
            // Anchored under the search button, while the search popup is anchored under the
            // language button.
            popupWindow.showAsDropDown(actionsFragment.openSearch, 0, 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void nextLanguage() {
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        Language language = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
        int currentLanguageIndex = languages.indexOf(language);
        // No wrap-around: with three languages and index 2 nothing changes, and a language missing
        // from the list (index -1) is also ignored.
        if (currentLanguageIndex >= 0 && currentLanguageIndex < (languages.size() - 1)) {
            changeLanguage(languages.get(currentLanguageIndex + 1));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void prevLanguage() {
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        Language language = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
        int currentLanguageIndex = languages.indexOf(language);
        // Index 0 has no previous language, so the first language stays selected.
        if (currentLanguageIndex > 0 && currentLanguageIndex <= (languages.size() - 1)) {
            changeLanguage(languages.get(currentLanguageIndex - 1));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void changeLanguage(Language language) {
        try {
            ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(language);
            // A language with no categories leaves the selected category null, which makes
            // chooseLanguage list every language that has a category.
            Category firstCategory = language.getCategories().size() > 0 ? language.getCategories().get(0) : null;
            ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(firstCategory);
            if (headerFragment != null) {
                headerFragment.setContent(
                        getString(
                                R.string.header_text,
                                getString(R.string.tv),
                                language.getName()
                        )
                );
            }

            // Rebuilds only for the new language and gives focus to the category buttons.
            setLanguageAndCategories(true, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setAdapterContents(boolean getFav, boolean getSearch) {
        if (channelsFragment != null) {
            Log.i("Micahel", "Live_setAdapterContents==" + getFav);
            channelsFragment.setAdapterContents(getFav, getSearch);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setLanguageAndCategories(boolean requestFocus, boolean justClear, boolean getFav, boolean getSearch, boolean languageOnly) {
        if (categoriesFragment != null) {
            // The category type comes from the helper, not from the arguments; if the categories
            // fragment is missing the channel list is not refreshed either.
            categoriesFragment.createRadioButton(((BaseActivity) mContext).mApplicationHelper.getCategoryType(), requestFocus, justClear, languageOnly);
            setAdapterContents(getFav, getSearch);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resizePlayerToFullscreen() {
        // The full-screen flag guards against repeating the hide and resize steps when already in
        // full screen.
        if (playerFragment != null && !((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {

            ((BaseActivity) mContext).mApplicationHelper.setFullScreen(true);
            ((BaseActivity) mContext).mFragmentHelper.hideFragment("fragment_header");
            List<String> fragmentTags = new ArrayList<>();
            fragmentTags.add("fragment_channels");
            fragmentTags.add("fragment_categories");
            fragmentTags.add("fragment_actions");
            mChildFragmentHelper.hideFragments(fragmentTags);
            // Leaving the list view drops favourites mode and any search before the lists are
            // rebuilt and the infobar appears.
            resetActionButtons(true);
            setLanguageAndCategories(true, false, false, false, false);
            playerFragment.resizePlayerToFullscreen();
            showInfobar();
            // Realigns the selected category and language to the playing channel so the lists
            // match it when normal view returns.
            resetTvViews();
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resizePlayerToNormal() {
        if (playerFragment != null && ((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {
            ((BaseActivity) mContext).mApplicationHelper.setFullScreen(false);
            ((BaseActivity) mContext).mFragmentHelper.showFragment("fragment_header", R.id.frame_header);
            HashMap<String, Integer> fragmentTags = new HashMap<>();
            fragmentTags.put("fragment_channels", R.id.frame_channels);
            fragmentTags.put("fragment_categories", R.id.frame_categories);
            fragmentTags.put("fragment_actions", R.id.frame_actions);
            // The map gives each child fragment the frame it is shown in again.
            mChildFragmentHelper.showFragments(fragmentTags);
            playerFragment.resizePlayerToNormal();
            if (channelsFragment != null) {
                channelsFragment.setChannelsPositionClick();
            }
            // Also cancels the channel number timer, so digits typed in full screen are dropped.
            hideInfobar();
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleFavorite() {
        Log.i("Micahel", "TVtoggleFavorite");
        if (channelsFragment != null)
            channelsFragment.toggleChannelFav();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleFavoriteChannels() {
        ((BaseActivity) mContext).mApplicationHelper.setGetFav(!((BaseActivity) mContext).mApplicationHelper.isGetFav());
        // Turning favourites on clears the list and loads favourites without moving focus; turning
        // it off restores the full list and focuses the categories.
        setLanguageAndCategories(!((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetFav(), false, false);
        resetActionButtons(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Channel channel) {
        if (playerFragment != null) {
            playerFragment.play(channel);
            ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("last_watched_channel_id", channel.getId());
        }

        // In full screen every channel change shows the infobar again, even if no player is
        // attached.
        if (((BaseActivity) mContext).mApplicationHelper.isFullScreen()) {
            showInfobar();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void nextChannel() {
        if (channelsFragment != null) {
            // The current position is read from preferences, so next and previous step from the
            // last saved selection rather than from any view state.
            channelsFragment.getNextChannel(((BaseActivity) mContext).mPreferencesHelper.getIntValue("SELECTED_CHANNEL_POSITION"));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void previousChannel() {
        if (channelsFragment != null) {
            channelsFragment.getPrevChannel(((BaseActivity) mContext).mPreferencesHelper.getIntValue("SELECTED_CHANNEL_POSITION"));
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openChannel(char key) {
        // Each key press restarts the two-second wait, so the channel is tuned only after typing
        // stops.
        if (channelNumberTimer != null) {
            channelNumberTimer.cancel();
        }

        String channelValue = ((BaseActivity) mContext).mApplicationHelper.getPressedChannelNumber();
        // At most four digits are kept: pressing 1,2,3,4,5 gives "1234", then the fifth press
        // starts over with "5".
        if (channelValue.length() >= 4) {
            channelValue = "";
            ((BaseActivity) mContext).mApplicationHelper.setPressedChannelNumber("");
        }

        channelValue += String.valueOf(key);
        // Needs the player fragment, which is set in onResume, since the typed number is shown on
        // its overlay.
        TextView channelNumber = playerFragment.getChannelNumber();
        channelNumber.setText(channelValue);
        channelNumber.setVisibility(View.VISIBLE);

        ((BaseActivity) mContext).mApplicationHelper.setPressedChannelNumber(channelValue);

        channelNumberTimer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished    The amount of time until finished.
            }

            public void onFinish() {
                ModelHelper modelHelper = ModelHelper.getInstance(mContext);
                // The typed digits are formatted by ModelHelper before the channel lookup by
                // number.
                String formattedNumber = modelHelper.formatObjectNumber(((BaseActivity) mContext).mApplicationHelper.getPressedChannelNumber());

                Channel clicked = modelHelper.getChannelByNumber(
                        ((BaseActivity) mContext).mSharedObject.getChannels(),
                        formattedNumber
                );

                channelNumber.setVisibility(View.GONE);
                ((BaseActivity) mContext).mApplicationHelper.setPressedChannelNumber("");

                // Compares by reference, so retyping the number of the playing channel does
                // nothing and it is not restarted.
                if (clicked != ((BaseActivity) mContext).mApplicationHelper.getSelectedChannel()) {
                    ((BaseActivity) mContext).mApplicationHelper.setSelectedChannel(clicked);
                    resetTvViews();
                    play(clicked);
                }
            }
        }.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void resetTvViews() {
        Channel channel = ((BaseActivity) mContext).mApplicationHelper.getSelectedChannel();
        Language language = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
        ModelHelper modelHelper = ModelHelper.getInstance(mContext);

        ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(modelHelper.getChannelCategoryByName(
                ((BaseActivity) mContext).mSharedObject.getCategories(), channel)
        );

        if (language == null) {
            ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(
                    modelHelper.getChannelLanguageByName(((BaseActivity) mContext).mSharedObject.getLanguages(), channel)
            );
        } else {
            ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(language);
        }

        // Rebuilds the lists without taking focus and leaves favourites mode.
        setLanguageAndCategories(false, false, false, false, false);
        ((BaseActivity) mContext).mApplicationHelper.setGetFav(false);
        resetActionButtons(false);
    }

    public void showInfobar() {
        // The infobar content is refreshed before each five-second window starts.
        infobarFragment.setContents();
        if (infobarTimer != null) {
            infobarTimer.cancel();
        }

        // A new show restarts the full five seconds; ticks about every 300 ms show the infobar
        // again so it stays visible for the whole window.
        infobarTimer = new CountDownTimer(5000, 300) {
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished    The amount of time until finished.
                mChildFragmentHelper.showFragment("fragment_infobar");
            }

            public void onFinish() {
                mChildFragmentHelper.hideFragment("fragment_infobar");
            }
        }.start();
    }

    public void hideInfobar() {
        mChildFragmentHelper.hideFragment("fragment_infobar");
        // Cancels the channel number timer as well as the infobar timer.
        cancelTimer();
    }

    public void cancelTimer() {
        if (infobarTimer != null) {
            infobarTimer.cancel();
        }

        if (channelNumberTimer != null) {
            channelNumberTimer.cancel();
        }
    }

    public PlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    /**
     * Returns this so it can be chained; onResume replaces this value with the player fragment it
     * adds.
     */
    public TvFragment setPlayerFragment(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        super.onResume();
        mContext.findViewById(R.id.main_container).setBackground(getResources().getDrawable(R.drawable.background_tv));
        // The infobar fragment is added hidden and only appears through showInfobar.
        actionsFragment = (ActionsFragment) mChildFragmentHelper.addFragment("fragment_actions", R.id.frame_actions);
        infobarFragment = (InfobarFragment) mChildFragmentHelper.addHiddenFragment("fragment_infobar", R.id.frame_infobar);
        playerFragment = (PlayerFragment) mChildFragmentHelper.addFragment("fragment_exoplayer", R.id.frame_player);
        categoriesFragment = (CategoriesFragment) mChildFragmentHelper.addFragment("fragment_categories", R.id.frame_categories);
        channelsFragment = (ChannelsFragment) mChildFragmentHelper.addFragment("fragment_channels", R.id.frame_channels);
        headerFragment = (HeaderFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_header");
        // Runs after all child fragments and the header are obtained, so the button label and
        // header text can be set on resume.
        resetActionButtons(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both timers so their callbacks do not touch child fragments after the fragment is
        // destroyed.
        cancelTimer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
