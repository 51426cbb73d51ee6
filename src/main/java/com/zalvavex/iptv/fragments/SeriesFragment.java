/*
 * Runs the series screen as a parent fragment that coordinates an actions bar, a category strip, a
 * series grid and the activity's shared header. Most of its state lives in the activity's
 * mApplicationHelper (selected language and category, the favourites flag and the search text).
 * The popups and toggles here write that state, and setLanguageAndCategories then rebuilds the
 * categories and the grid from it. onResume attaches the child fragments and looks up the header.
 * Until then the child fields are null, and each method that uses them checks for null and skips
 * that step.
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
import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.language.Language;

import java.util.List;

/**
 * Parent of the actions, categories and series-grid fragments, which it creates in onResume and
 * reaches through the fields below.
 */
public class SeriesFragment extends BaseFragment {

    //#########################            View Area            ########################################

    private HeaderFragment headerFragment;
    /**
     * Supplies the changeLanguage and openSearch anchor views for the popups and shows the
     * favourites button text.
     */
    private ActionsFragment actionsFragment;
    /**
     * Rebuilt by setLanguageAndCategories for the current category type.
     */
    private CategoriesFragment categoriesFragment;
    /**
     * Owns the series grid, its adapter and the favourite requests.
     */
    private SeriesesFragment seriesesFragment;

    //#########################         Method Area             ########################################
    @RequiresApi(api = Build.VERSION_CODES.N) @Override public void viewCreated(View view, Bundle savedInstanceState) { }
    @Override public int getCreateViewId() { return R.layout.fragment_series; }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override public void initView(View rootView) {
        // Sets three shared flags in mApplicationHelper, which other screens can read to tell that
        // the series page is active.
        tag = "fragment_tv";
        ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        ((BaseActivity)mContext).mApplicationHelper.isPageType = true;
        ((BaseActivity)mContext).mApplicationHelper.isSeries = true;
        this.mView = rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void searchSeries(){
        // The popup is registered in mApplicationHelper before it is shown.
        PopupWindow searchPopupWindow = ((BaseActivity)mContext).mViewHelper.initPopupWindow();
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflateView = layoutInflater.inflate(R.layout.popup_search_input,null);
        EditText searchInput = inflateView.findViewById(R.id.search_input);
        // Pre-fills the box with any search text already stored, so reopening the popup keeps the
        // last query.
        searchInput.setText(((BaseActivity)mContext).mApplicationHelper.getSearchText());
        inflateView.findViewById(R.id.search_confirm);

        // Shows the unfiltered grid for the current language and category and requests focus while
        // the popup opens.
        setLanguageAndCategories(true,false,false,false);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Stores each edit at once, so the stored text always matches the box before
            // afterTextChanged runs.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((BaseActivity)mContext).mApplicationHelper.setSearchText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With text, the grid is filtered by search and categories are only cleared; with
                // an empty box, normal browsing and focus return.
                boolean canSearchable = !TextUtils.isEmpty(s);

                // The grid rebuild runs while the typed text is still stored. The next call then
                // clears it and resets the favourites flag.
                setLanguageAndCategories(!canSearchable,canSearchable, false,canSearchable);
                resetActionButtons(true);
            }
        });

        searchPopupWindow.setContentView(inflateView);
        ((BaseActivity)mContext).mApplicationHelper.setmPopupWindow(searchPopupWindow);
        // The search popup drops down from the change-language button. Without the actions
        // fragment it is built and registered but never shown.
        if(actionsFragment!=null){searchPopupWindow.showAsDropDown(actionsFragment.changeLanguage,0,0);}
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resetActionButtons(boolean resetIsGetFav){
        // When favourites are shown the button offers "show all", otherwise "show favorites".
        if(actionsFragment!=null){ actionsFragment.setButtonText(getString(((BaseActivity)mContext).mApplicationHelper.isGetFav()?R.string.show_all:R.string.show_favorites));}

        // Title order: search text, then the favourites label, then the language name. For
        // example, no search, favourites off and language "English" gives the tvseries title with
        // "English". No selected language gives an empty second part.
        Language selectedLanguage = ((BaseActivity)mContext).mApplicationHelper.getSelectedLanguage();
        if(headerFragment!=null){
            if(TextUtils.isEmpty(((BaseActivity)mContext).mApplicationHelper.getSearchText()))
                headerFragment.setContent(getString(R.string.header_text,
                        getString(R.string.tvseries),
                        ((BaseActivity)mContext).mApplicationHelper.isGetFav()?getString(R.string.favorite_series):(selectedLanguage!=null?selectedLanguage.getName():"")));
            else
                headerFragment.setContent(getString(R.string.header_text,
                        getString(R.string.tvseries),
                        getString(R.string.search_results)+":"+((BaseActivity)mContext).mApplicationHelper.getSearchText()));

            // The header background is reset each time, so it has to be set again after any other
            // screen changes it.
            headerFragment.setBackground(R.color.color_40_000000);
        }
        // Runs after the header text is built, so the header reflects the state before the reset.
        // The search text is cleared on every call.
        if(resetIsGetFav){ ((BaseActivity)mContext).mApplicationHelper.setGetFav(false);}
        ((BaseActivity)mContext).mApplicationHelper.setSearchText(""); }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void chooseLanguage(){
        // The language grid takes its items from mSharedObject's language list in list order.
        PopupWindow languagePopupWindow = ((BaseActivity)mContext).mViewHelper.initPopupWindow();
        GridView gridView = ((BaseActivity)mContext).mViewHelper.initLanguageGridView(5);

        LanguageAdapter languageAdapter = new LanguageAdapter(mContext,((BaseActivity)mContext).mSharedObject.getLanguages());
        gridView.setAdapter(languageAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Uses the adapter's item at the clicked position, so it always picks from the
                // list the adapter was given.
                Language language = (Language)parent.getItemAtPosition(position);
                changeLanguage(language);
            }
        });

        languagePopupWindow.setContentView(gridView);
        ((BaseActivity)mContext).mApplicationHelper.setmPopupWindow(languagePopupWindow);
        // The language popup drops down from the open-search button, the opposite anchor from the
        // search popup.
        if(actionsFragment!=null){languagePopupWindow.showAsDropDown(actionsFragment.openSearch,0,0);}
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void nextLanguage() {
        List<Language> languages = ((BaseActivity)mContext).mSharedObject.getLanguages();
        Language language = ((BaseActivity)mContext).mApplicationHelper.getSelectedLanguage();
        // indexOf gives -1 when the selected language is null or not in the list, which blocks the
        // move. With three languages, index 1 moves to index 2, and index 2 stays because it is
        // the last.
        int currentLanguageIndex = languages.indexOf(language);
        if(currentLanguageIndex >=0 && currentLanguageIndex<languages.size()-1)
            changeLanguage(languages.get(currentLanguageIndex +1));

    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void prevLanguage() {
        List<Language> languages = ((BaseActivity)mContext).mSharedObject.getLanguages();
        Language language = ((BaseActivity)mContext).mApplicationHelper.getSelectedLanguage();
        int currentLanguageIndex = languages.indexOf(language);
        // Mirrors nextLanguage: index 0 and -1 stay put, and index 2 of three moves to index 1.
        if(currentLanguageIndex >0 && currentLanguageIndex<=languages.size()-1)
            changeLanguage(languages.get(currentLanguageIndex - 1));

    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void changeLanguage(Language language) {
        try {
            ((BaseActivity)mContext).mApplicationHelper.setSelectedLanguage(language);
            Category category = null;
            // An empty category list leaves the selected category null instead of keeping the
            // previous language's category.
            if(language.getCategories().size()>0){
                category = language.getCategories().get(0);
            }

            ((BaseActivity)mContext).mApplicationHelper.setSelectedCategory(category);

            // Writes the language title directly, not through resetActionButtons, so the search
            // text and favourites flag are left as they are.
            if(headerFragment!=null){headerFragment.setContent(getString(R.string.header_text,getString(R.string.tvseries),language.getName()));}
            // Any exception here is printed and the remaining steps are skipped.
            setLanguageAndCategories(true,false,false,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setAdapterContents(boolean getFav,boolean getSearch){
        // Passes the flags straight to the grid fragment, which filters with the selected language
        // and category stored in mApplicationHelper.
        if(seriesesFragment !=null){ seriesesFragment.setAdapterContents(getFav,getSearch);}
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setLanguageAndCategories(boolean requestFocus,boolean justClear,boolean getFav,boolean getSearch) {
        if(categoriesFragment !=null){
            // Categories are rebuilt before the grid, so the grid filters by the category that
            // exists after the rebuild.
            categoriesFragment.createRadioButton(((BaseActivity)mContext).mApplicationHelper.getCategoryType(), requestFocus,justClear,false);
            setAdapterContents(getFav,getSearch);
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleFavorite(){
        if(seriesesFragment !=null){
            // Reconciles the selected series' favourite state, then redraws the grid adapter.
            seriesesFragment.toggleSeriesFav();
            seriesesFragment.getSeriesesAdapter().notifyDataSetChanged();
        }
    }


    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleFavoriteSerieses(){
        try{
            ((BaseActivity)mContext).mApplicationHelper.setGetFav(!((BaseActivity)mContext).mApplicationHelper.isGetFav());
            // After the flip, favourites on gives (no focus, clear only, favourites, no search),
            // and favourites off gives (focus, full rebuild, all series, no search).
            setLanguageAndCategories(!((BaseActivity)mContext).mApplicationHelper.isGetFav(),((BaseActivity)mContext).mApplicationHelper.isGetFav(),((BaseActivity)mContext).mApplicationHelper.isGetFav(),false);
            // false keeps the new favourites flag so the button text and header show it.
            resetActionButtons(false);
        }catch(Exception e){Log.i("Robin","E=="+e);}
    }

    //#########################    Getter && Setter Method Area     ###########################
    public HeaderFragment getHeaderFragment() { return headerFragment; }
    /**
     * Setters return this so calls can be chained.
     */
    public SeriesFragment setHeaderFragment(HeaderFragment headerFragment) { this.headerFragment = headerFragment;return this;}

    public ActionsFragment getActionsFragment() {return actionsFragment;}
    public SeriesFragment setActionsFragment(ActionsFragment actionsFragment) {this.actionsFragment = actionsFragment;return this;}

    public CategoriesFragment getCategoriesFragment() {return categoriesFragment;}
    public SeriesFragment setCategoriesFragment(CategoriesFragment categoriesFragment) {this.categoriesFragment = categoriesFragment;return this;}

    public SeriesesFragment getSeriesesFragment() { return seriesesFragment; }
    public SeriesFragment setSeriesesFragment(SeriesesFragment seriesesFragment) { this.seriesesFragment = seriesesFragment;return this;}
    //#########################        Life Cycle Method Area       #################################
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override public void onResume() {
        super.onResume();

        // Sets the activity container's background each time this screen resumes.
        mContext.findViewById(R.id.main_container).setBackground(getResources().getDrawable(R.drawable.background_tv));

        // The child fragments are fetched or added on every resume, and the fields are replaced
        // with what the helper returns.
        actionsFragment = (ActionsFragment)mChildFragmentHelper.addFragment("fragment_actions",R.id.frame_actions);
        categoriesFragment = (CategoriesFragment)mChildFragmentHelper.addFragment("fragment_categories",R.id.frame_categories);
        seriesesFragment = (SeriesesFragment)mChildFragmentHelper.addFragment("fragment_serieses",R.id.frame_serieses);

        // The header belongs to the activity, not to this fragment's children, so it comes from
        // the activity's fragment helper.
        headerFragment = (HeaderFragment) ((BaseActivity)mContext).mFragmentHelper.getFragment("fragment_header");

        // Refreshes the header and button text for the state stored when the screen resumes.
        resetActionButtons(false);
    }
}
