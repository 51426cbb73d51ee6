/*
 * Runs the VOD screen. onResume attaches the actions, categories and VOD-list child fragments,
 * takes the header fragment from the activity, and then updates the header and action-button text.
 * Search, language picking, language stepping and favourite mode all follow the same path. Each
 * writes its choice into the activity-wide mApplicationHelper state and then calls
 * setLanguageAndCategories. That call rebuilds the category buttons and makes VodsFragment
 * re-query its list from the shared state. Every use of a child reference is null-checked, so a
 * method does nothing to a child that onResume has not attached yet.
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
import android.util.Log;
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
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.language.Language;

import java.util.List;

public class VodFragment extends BaseFragment
{
    /**
     * Child fragment references, which stay null until onResume assigns them.
     */
    private HeaderFragment headerFragment;
    private ActionsFragment actionsFragment;
    private CategoriesFragment categoriesFragment;
    private VodsFragment vodsFragment;


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void viewCreated(View view, Bundle savedInstanceState)
    {

    }

    @Override
    public int getCreateViewId()
    {
        return R.layout.fragment_vod;
    }

    /**
     * Sets isVodDetail_SeriesDetail and isSeries to false and isPageType to true in the shared
     * helper, so the flags describe this screen before onResume builds the children.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View rootView)
    {
        ((BaseActivity) mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        tag = "fragment_tv";
        ((BaseActivity) mContext).mApplicationHelper.isPageType = true;
        ((BaseActivity) mContext).mApplicationHelper.isSeries = false;
        mView = rootView;
    }

    /**
     * Shows a search-input popup under the actions fragment's changeLanguage view. The popup is
     * prefilled with the stored search text and registered with mApplicationHelper before it is
     * shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void searchVods()
    {
        final PopupWindow searchPopupWindow = ((BaseActivity) mContext).mViewHelper.initPopupWindow();

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View searchLayout = layoutInflater.inflate(R.layout.popup_search_input, null);

        EditText searchInput = searchLayout.findViewById(R.id.search_input);
        searchInput.setText(((BaseActivity) mContext).mApplicationHelper.getSearchText());

        View searchConfirmButton = searchLayout.findViewById(R.id.search_confirm);

        // Before any typing, rebuilds categories and list with focus requested and both the
        // favourite and search filters off.
        setLanguageAndCategories(true, false, false, false);

        searchInput.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            // Stores each change first, because afterTextChanged runs later and its header update
            // in resetActionButtons reads this text.
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                ((BaseActivity) mContext).mApplicationHelper.setSearchText(s.toString());
            }

            public void afterTextChanged(Editable s)
            {
                // Example: typing "abc" gives canSearchable true, so the call below becomes
                // (false, true, false, true): no focus request, categories only cleared, search
                // filter on. Deleting back to empty gives (true, false, false, false), the full
                // category view.
                boolean canSearchable = !TextUtils.isEmpty(s);
                setLanguageAndCategories(!canSearchable, canSearchable, false, canSearchable);
                // The header still sees the stored text, so it shows the search-results label with
                // the text. The call then turns favourite mode off and clears the stored search
                // text.
                resetActionButtons(true);
            }
        });

        searchPopupWindow.setContentView(searchLayout);

        ((BaseActivity) mContext).mApplicationHelper.setmPopupWindow(searchPopupWindow);
        // With no actions fragment there is no anchor view, so the popup is registered but not
        // shown.
        if (actionsFragment != null)
        {
            searchPopupWindow.showAsDropDown(actionsFragment.changeLanguage, 0, 0);
        }
    }

    /**
     * Sets the action-button and header text from the current favourite and search state, and only
     * then resets state. So with resetIsGetFav true, the texts still reflect the favourite mode
     * that is switched off at the end. The stored search text is cleared on every call.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resetActionButtons(boolean resetIsGetFav)
    {
        if (actionsFragment != null)
        {
            // In favourite mode the button gets the show_all string, otherwise show_favorites.
            String actionText = getString(((BaseActivity) mContext).mApplicationHelper.isGetFav() ? R.string.show_all : R.string.show_favorites);
            actionsFragment.setButtonText(actionText);
        }

        Language selectedLanguage = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();

        if (headerFragment != null)
        {
            // With no search text, the header's second part is the favourite-VODs title in
            // favourite mode. Otherwise it is the selected language's name, or an empty string
            // when no language is selected.
            if (TextUtils.isEmpty(((BaseActivity) mContext).mApplicationHelper.getSearchText()))
            {
                headerFragment.setContent(
                        getString(R.string.header_text, getString(R.string.vods),
                        (((BaseActivity) mContext).mApplicationHelper.isGetFav() ? getString(R.string.favorite_vods) : (selectedLanguage != null ? selectedLanguage.getName() : "")))
                );
            }
            else
            {
                headerFragment.setContent(getString(R.string.header_text, getString(R.string.vods),
                        getString(R.string.search_results) + ":" + ((BaseActivity) mContext).mApplicationHelper.getSearchText()));
            }

            headerFragment.setBackground(R.color.color_40_000000);
        }

        if (resetIsGetFav)
        {
            ((BaseActivity) mContext).mApplicationHelper.setGetFav(false);
        }
        ((BaseActivity) mContext).mApplicationHelper.setSearchText("");
    }

    /**
     * Shows all shared languages in a 5-column grid popup under the actions fragment's openSearch
     * view. Tapping a cell applies that language through changeLanguage.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void chooseLanguage()
    {
        final PopupWindow languagePopupWindow = ((BaseActivity) mContext).mViewHelper.initPopupWindow();

        GridView gridView = ((BaseActivity) mContext).mViewHelper.initLanguageGridView(5);


        LanguageAdapter languageAdapter = new LanguageAdapter(mContext, ((BaseActivity) mContext).mSharedObject.getLanguages());
        gridView.setAdapter(languageAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter item at the tapped position is cast to Language.
                Language language = (Language) parent.getItemAtPosition(position);
                changeLanguage(language);
            }
        });

        languagePopupWindow.setContentView(gridView);

        ((BaseActivity) mContext).mApplicationHelper.setmPopupWindow(languagePopupWindow);
        if (actionsFragment != null)
        {
            languagePopupWindow.showAsDropDown(actionsFragment.openSearch, 0, 0);
        }

    }

    /**
     * Moves to the next language in the shared list, matched with indexOf. Example with 4
     * languages: index 2 selected applies index 3, while index 3 fails 3 < 3 and nothing changes.
     * A selection not in the list gives -1, which also changes nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void nextLanguage()
    {
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        Language language = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
        int currentLanguageIndex = languages.indexOf(language);

        if (currentLanguageIndex >= 0 && currentLanguageIndex < languages.size() - 1)
        {
            changeLanguage(languages.get(currentLanguageIndex + 1));
        }
    }

    /**
     * Mirrors nextLanguage in the other direction. Index 0, or -1 for a selection not in the list,
     * fails the guard, so the first language has no predecessor.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void prevLanguage()
    {
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        Language language = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
        int currentLanguageIndex = languages.indexOf(language);

        if (currentLanguageIndex > 0 && currentLanguageIndex <= languages.size() - 1)
        {
            changeLanguage(languages.get(currentLanguageIndex - 1));
        }
    }

    /**
     * Stores the language and its first category as the selection, with null when it has no
     * categories. It then puts the language name in the header and rebuilds categories and list.
     * Any exception is printed and swallowed, and state written before the failure stays. For
     * example, a null language is stored before getCategories throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void changeLanguage(Language language)
    {
        try
        {
            ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(language);
            ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(language.getCategories().size() > 0 ? language.getCategories().get(0) : null);
            if (headerFragment != null)
            {
                headerFragment.setContent(getString(R.string.header_text, getString(R.string.vods), language.getName()));
            }

            setLanguageAndCategories(true, false, false, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the list fragment, which builds a new adapter from the shared selection with
     * these filters.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setAdapterContents(boolean getFav, boolean getSearch)
    {
        if (vodsFragment != null)
        {
            vodsFragment.setAdapterContents(getFav, getSearch);
        }
    }

    /**
     * requestFocus and justClear go to createRadioButton, and getFav and getSearch go to the list
     * query. The list reloads only when the categories fragment is attached.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setLanguageAndCategories(boolean requestFocus, boolean justClear, boolean getFav, boolean getSearch)
    {
        if (categoriesFragment != null)
        {
            categoriesFragment.createRadioButton(((BaseActivity) mContext).mApplicationHelper.getCategoryType(), requestFocus, justClear, false);
            setAdapterContents(getFav, getSearch);
        }
    }

    /**
     * Has the list fragment reconcile the selected VOD's favourite flag with its stored detail,
     * then redraws the current adapter.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleFavorite()
    {
        if (vodsFragment != null)
        {
            vodsFragment.toggleVodFav();
            vodsFragment.getVodsAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Flips favourite mode, then rebuilds with the new value. Entering the mode passes (false,
     * true, true, false) and leaving it passes (true, false, false, false), so focus is requested
     * only when returning to the full list. resetActionButtons(false) then keeps the new mode
     * while updating the texts. Any exception is logged and swallowed.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleFavoriteVods()
    {
        try {
            Log.i("IptvDebug", "VodF_toggleFavoriteVods=======" + ((BaseActivity) mContext).mApplicationHelper.isGetFav());
            ((BaseActivity) mContext).mApplicationHelper.setGetFav(!((BaseActivity) mContext).mApplicationHelper.isGetFav());
            setLanguageAndCategories(!((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetFav(), false);
            resetActionButtons(false);
        }
        catch (Exception e){
            Log.i("IptvDebug","eeee="+e);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Channel channel)
    {

    }

    public HeaderFragment getHeaderFragment()
    {
        return headerFragment;
    }

    /**
     * Setters return this so they can be chained. onResume overwrites these references on every
     * resume.
     */
    public VodFragment setHeaderFragment(HeaderFragment headerFragment)
    {
        this.headerFragment = headerFragment;
        return this;
    }

    public ActionsFragment getActionsFragment()
    {
        return actionsFragment;
    }

    public VodFragment setActionsFragment(ActionsFragment actionsFragment)
    {
        this.actionsFragment = actionsFragment;
        return this;
    }

    public CategoriesFragment getCategoriesFragment()
    {
        return categoriesFragment;
    }

    public VodFragment setCategoriesFragment(CategoriesFragment categoriesFragment)
    {
        this.categoriesFragment = categoriesFragment;
        return this;
    }

    public VodsFragment getVodsFragment()
    {
        return vodsFragment;
    }

    public VodFragment setVodsFragment(VodsFragment vodsFragment)
    {
        this.vodsFragment = vodsFragment;
        return this;
    }

    /**
     * Runs on every resume: sets the TV background, attaches the children into their frames by tag
     * and takes the header from the activity. It then calls resetActionButtons(false), which also
     * clears any stored search text.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume()
    {
        super.onResume();

        mContext.findViewById(R.id.main_container).setBackground(getResources().getDrawable(R.drawable.background_tv));

        actionsFragment = (ActionsFragment) mChildFragmentHelper.addFragment("fragment_actions", R.id.frame_actions);
        categoriesFragment = (CategoriesFragment) mChildFragmentHelper.addFragment("fragment_categories", R.id.frame_categories);
        vodsFragment = (VodsFragment) mChildFragmentHelper.addFragment("fragment_vods", R.id.frame_vods);
        headerFragment = (HeaderFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_header");

        resetActionButtons(false);
    }
}
