/*
 * Drives the music screen. On resume it places the action, player, category and music-list child
 * fragments in their frames and fetches the shared header, then routes user actions to those
 * children. The list's contents depend on state kept on the activity's application helper:
 * selected language and category, the favorites flag and the search text. Most actions change that
 * state and then call setLanguageAndCategories, which redraws the category buttons and reloads the
 * list. Playback commands go to the player fragment's service, and each use of a child first
 * checks that it is not null.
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
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.services.PlayerService;

import java.util.List;

public class MusicFragment extends BaseFragment {
  private HeaderFragment headerFragment;
  private ActionsFragment actionsFragment;
  private CategoriesFragment categoriesFragment;
  private MusicsFragment musicsFragment;
  private PlayerFragment playerFragment;
  @Override public int getCreateViewId() { return R.layout.fragment_music; }
  /**
   * Sets the helper's detail, page-type and series flags to false when the view is built; the
   * children are not attached here but in onResume.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override public void initView(View view) {
    ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail=false;
    tag = "fragment_music";

    ((BaseActivity)mContext).mApplicationHelper.isPageType=false;
    ((BaseActivity)mContext).mApplicationHelper.isSeries=false;
    mView=view;

  }
  /**
   * Opens a search popup under the language button, prefilled with the stored search text, and
   * first reloads the list with focus on the categories. Every edit then stores the text and
   * reloads the list, filtered by search when the field is non-empty.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void searchMusics() {
    PopupWindow mPopupWindow = ((BaseActivity)mContext).mViewHelper.initPopupWindow();
    View popView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_search_input, null);
    final EditText searchInput = popView.findViewById(R.id.search_input);

    searchInput.setText(((BaseActivity) mContext).mApplicationHelper.getSearchText());
    popView.findViewById(R.id.search_confirm);

    setLanguageAndCategories(true, false, false, false);
    searchInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        ((BaseActivity)mContext).mApplicationHelper.setSearchText(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
        boolean canSearchable = !TextUtils.isEmpty(s);

        // Example: typing "a" makes canSearchable true, so the call is (false, true, false, true):
        // no focus, only clear the categories, no favorites, search on. Deleting back to empty
        // gives (true, false, false, false).
        setLanguageAndCategories(!canSearchable, canSearchable, false, canSearchable);
        // Runs after the reload, so the header is built from the text that onTextChanged just
        // stored. It then clears the favorites flag and that stored text.
        resetActionButtons(true);
      }
    });

    mPopupWindow.setContentView(popView);
    ((BaseActivity)mContext).mApplicationHelper.setmPopupWindow(mPopupWindow);
    // The popup is registered with the helper before it is shown; without an actions fragment it
    // is registered but never shown.
    if( actionsFragment != null)
      mPopupWindow.showAsDropDown(actionsFragment.changeLanguage, 0, 0);
  }

  /**
   * Syncs the action button label and the header with the shared state, then always clears the
   * stored search text. The favorites flag is cleared only when resetIsGetFav is true, which is
   * why toggleFavoriteMusics passes false to keep the flag it just flipped.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void resetActionButtons(boolean resetIsGetFav) {
    if( actionsFragment != null)
      actionsFragment.setButtonText(getString(((BaseActivity) mContext).mApplicationHelper.isGetFav() ? R.string.show_all : R.string.show_favorites));

    if( headerFragment != null) {
      // With no search text, the header shows the favorites title or the selected language's name.
      // Otherwise it shows the search results label, a colon and the text.
      if(TextUtils.isEmpty(((BaseActivity) mContext).mApplicationHelper.getSearchText())) {
        headerFragment.setContent(getString(R.string.header_text,
                getString(R.string.music),
                ((BaseActivity) mContext).mApplicationHelper.isGetFav() ? getString(R.string.favorite_musics) : (((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage()).getName()));
      } else {
        headerFragment.setContent(getString(R.string.header_text,
                getString(R.string.music),
                getString(R.string.search_results)+":"+((BaseActivity) mContext).mApplicationHelper.getSearchText()));
      }
      headerFragment.setBackground(R.color.color_40_000000);
    }

    if(resetIsGetFav)
      ((BaseActivity)mContext).mApplicationHelper.setGetFav(false);
    ((BaseActivity) mContext).mApplicationHelper.setSearchText("");
  }

  /**
   * Shows the shared languages in a five-column grid popup anchored at the search button; picking
   * a cell calls changeLanguage with the adapter's item at that position.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void chooseLanguage() {
    PopupWindow mPopupWindow = ((BaseActivity)mContext).mViewHelper.initPopupWindow();
    GridView gridView = ((BaseActivity)mContext).mViewHelper.initLanguageGridView(5);
    LanguageAdapter languageAdapter = new LanguageAdapter(mContext, ((BaseActivity)mContext).mSharedObject.getLanguages());

    gridView.setAdapter(languageAdapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Language language = (Language) parent.getItemAtPosition(position);

        changeLanguage(language);
      }
    });

    mPopupWindow.setContentView(gridView);
    ((BaseActivity)mContext).mApplicationHelper.setmPopupWindow(mPopupWindow);
    if( actionsFragment != null)
      mPopupWindow.showAsDropDown(actionsFragment.openSearch, 0, 0);
  }

  /**
   * Moves to the following language in the shared list. Nothing happens when the selected language
   * is last or missing (indexOf gives -1). Example: with 3 languages at index 2, the check 2 < 2
   * fails and the selection stays.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void nextLanguage() {
    List<Language > languageList = ((BaseActivity)mContext).mSharedObject.getLanguages();
    Language language = ((BaseActivity)mContext).mApplicationHelper.getSelectedLanguage();
    int currentLanguageIndex = languageList.indexOf(language);

    if( currentLanguageIndex >= 0 && currentLanguageIndex < languageList.size() - 1)
      changeLanguage(languageList.get(currentLanguageIndex + 1));
  }

  /**
   * Mirrors nextLanguage. Index 0 or -1 fails the > 0 test, so the first language, or one not in
   * the list, stays selected.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void prevLanguage() {
    List<Language > languageList = ((BaseActivity)mContext).mSharedObject.getLanguages();
    Language language = ((BaseActivity)mContext).mApplicationHelper.getSelectedLanguage();
    int currentLanguageIndex = languageList.indexOf(language);

    if( currentLanguageIndex > 0 && currentLanguageIndex <= languageList.size() - 1)
      changeLanguage(languageList.get(currentLanguageIndex - 1));
  }

  /**
   * Selects the language and its first category, or a null category when it has none, then puts
   * the language name in the header and reloads the list with focus. Any exception is printed and
   * swallowed, and whatever state was set before it remains.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  private void changeLanguage(Language language) {
    try {
      Category category = null;
      ((BaseActivity)mContext).mApplicationHelper.setSelectedLanguage(language);
      if (language.getCategories().size() > 0)
        category = language.getCategories().get(0);
      ((BaseActivity)mContext).mApplicationHelper.setSelectedCategory(category);
      if(headerFragment != null)
        headerFragment.setContent(getString(R.string.header_text,
            getString(R.string.music),
            language.getName()));
      setLanguageAndCategories(true, false, false, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Passes the favorites and search filters to the music list, which rebuilds its adapter; does
   * nothing when there is no list fragment.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void setAdapterContents(boolean getFav, boolean getSearch) {
    if(musicsFragment != null) {
      musicsFragment.setAdapterContents(getFav, getSearch);
    }
  }

  /**
   * Redraws the category buttons for the current category type, then reloads the music list.
   * requestFocus and justClear go to the buttons, and getFav and getSearch go to the list. Both
   * steps are skipped when the categories fragment is absent.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void setLanguageAndCategories(boolean requestFocus, boolean justClear, boolean getFav, boolean getSearch) {
    if(categoriesFragment != null) {
      categoriesFragment.createRadioButton(((BaseActivity)mContext).mApplicationHelper.getCategoryType(), requestFocus, justClear, false);
      setAdapterContents(getFav, getSearch);
    }
  }

  /**
   * Flips the favorite state of the music that the list treats as selected.
   */
  @SuppressLint("CheckResult")
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void toggleFavorite() {
    if(musicsFragment != null) {
      musicsFragment.toggleMusicFav();
    }
  }

  /**
   * Switches between the favorites list and the full list.
   */
  @SuppressLint("CheckResult")
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void toggleFavoriteMusics() {
    ((BaseActivity)mContext).mApplicationHelper.setGetFav(!((BaseActivity)mContext).mApplicationHelper.isGetFav());
    // Example: turning favorites on passes (false, true, true, false), which clears the categories
    // without focus and lists favorites. Turning them off passes (true, false, false, false),
    // which gives the normal list with focus.
    setLanguageAndCategories(!((BaseActivity)mContext).mApplicationHelper.isGetFav(), ((BaseActivity)mContext).mApplicationHelper.isGetFav(),
            ((BaseActivity)mContext).mApplicationHelper.isGetFav(), false);
    resetActionButtons(false);
  }

  /**
   * Stores the music's id and category as the last listened values and starts playback; nothing is
   * stored when the player is absent.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void play(Music music) {
    if( playerFragment != null) {
      ((BaseActivity)mContext).mPreferencesHelper.setPreferencesValue("last_listened_music_id", music.getId());
      ((BaseActivity)mContext).mPreferencesHelper.setPreferencesValue("last_listened_music_category", music.getCategory());

      playerFragment.play(music);
    }
  }

  /**
   * Asks the list to click the row after the position stored under SELECTED_MUSIC_POSITION;
   * previousMusic does the same with the row before it.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void nextMusic() {
    if(musicsFragment != null) {
      musicsFragment.getNextMusic(((BaseActivity)mContext).mPreferencesHelper.getIntValue("SELECTED_MUSIC_POSITION"));
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  public void previousMusic() {
    if(musicsFragment != null) {
      musicsFragment.getPrevMusic(((BaseActivity)mContext).mPreferencesHelper.getIntValue("SELECTED_MUSIC_POSITION"));
    }
  }

  /**
   * pause, toggle, forward and rewind all go to the player's service and are ignored while the
   * player or its service is missing.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void pause() {
    if( playerFragment != null) {
      PlayerService playerService = playerFragment.getmPlayerService();
      if( playerService != null)
        playerService.pause();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  public void toggle() {
    if( playerFragment != null) {
      PlayerService playerService = playerFragment.getmPlayerService();
      if( playerService != null)
        playerService.toggle();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  public void forward() {
    if( playerFragment != null) {
      PlayerService playerService = playerFragment.getmPlayerService();
      if( playerService != null)
        playerService.forward();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  public void rewind() {
    if( playerFragment != null) {
      PlayerService playerService = playerFragment.getmPlayerService();
      if( playerService != null)
        playerService.rewind();
    }
  }


  public HeaderFragment getHeaderFragment() {
    return headerFragment;
  }
  /**
   * Each setter returns this so that calls can be chained.
   */
  public MusicFragment setHeaderFragment(HeaderFragment headerFragment) {
    this.headerFragment = headerFragment; return this;
  }
  public ActionsFragment getActionsFragment() {
    return actionsFragment;
  }
  public MusicFragment setActionsFragment(ActionsFragment actionsFragment) {
    this.actionsFragment = actionsFragment; return this;
  }
  public CategoriesFragment getCategoriesFragment() {
    return categoriesFragment;
  }
  public MusicFragment setCategoriesFragment(CategoriesFragment categoriesFragment) {
    this.categoriesFragment = categoriesFragment; return this;
  }
  public MusicsFragment getMusicsFragment() {
    return musicsFragment;
  }
  public MusicFragment setMusicsFragment(MusicsFragment musicsFragment) {
    this.musicsFragment = musicsFragment; return this;
  }
  public PlayerFragment getPlayerFragment() {
    return playerFragment;
  }
  public MusicFragment setPlayerFragment(PlayerFragment playerFragment) {
    this.playerFragment = playerFragment; return this;
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override
  public void onResume() {
    super.onResume();
    // change background
    mContext.findViewById(R.id.main_container).setBackground(getResources().getDrawable(R.drawable.background_tv));

    // Children are attached by tag on every resume, and the fields are overwritten with whatever
    // the helper returns.
    actionsFragment = (ActionsFragment) mChildFragmentHelper.addFragment("fragment_actions", R.id.frame_actions);
    playerFragment = (PlayerFragment) mChildFragmentHelper.addFragment("fragment_exoplayer", R.id.frame_player);
    categoriesFragment = (CategoriesFragment) mChildFragmentHelper.addFragment("fragment_categories", R.id.frame_categories);
    musicsFragment = (MusicsFragment) mChildFragmentHelper.addFragment("fragment_musics", R.id.frame_musics);
    // The header is fetched from the activity's fragment helper rather than from this fragment's
    // child helper.
    headerFragment = (HeaderFragment)((BaseActivity)mContext).mFragmentHelper.getFragment("fragment_header");
    Log.i("", "");
    // Passing false keeps the favorites flag but still clears the stored search text on each
    // resume.
    resetActionButtons(false);
  }

  @Override
  public void onPause() {
    super.onPause();
  }
  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override public void viewCreated(View view, Bundle savedInstanceState) {}
}
