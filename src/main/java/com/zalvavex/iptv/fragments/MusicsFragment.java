/*
 * Shows the musics for the selected language and category in a list, and handles row clicks,
 * favorites and next or previous moves. setAdapterContents filters the shared musics through
 * ModelHelper, builds a new adapter and forwards row clicks and selections to the fragment
 * interaction listener. The other methods work on that adapter and on selectedCategoryMusics, so
 * they rely on setAdapterContents, which initView calls, having run. Toggling a favorite flips the
 * row locally, then sends an add or del request through the activity's request manager.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.adapters.MusicsAdapter;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.music.Music;

import java.util.List;

public class MusicsFragment extends BaseFragment {

  private ListView musicList;
  private List<Music > musics;
  /**
   * The filtered list behind the current adapter; ListView positions are indexes into it.
   */
  private List<Music > selectedCategoryMusics;

  private MusicsAdapter musicsAdapter;

  @Override public int getCreateViewId() {
    return R.layout.fragment_musics_list;
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override public void initView(View view) {
    ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail=false;
    tag = "fragment_musics";

    mView=view;
    // Content type 4 is the same value that toggleMusicFav sends with its request.
    contentType = 4;

    musicList = view.findViewById(R.id.music_list);
    // Loads the list using the favorites and search flags stored in the application helper.
    setAdapterContents(((BaseActivity)mContext).mApplicationHelper.isGetFav(), ((BaseActivity)mContext).mApplicationHelper.isGetSearch());
  }
  /**
   * Acts on the music stored as selected in the application helper.
   */
  @SuppressLint("CheckResult")
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void toggleMusicFav() {

    musicsAdapter.getItem(((BaseActivity)mContext).mPreferencesHelper.getIntValue("TEMP_POSITION"));
    Music music = ((BaseActivity)mContext).mApplicationHelper.getSelectedMusic();

    toggleMusicFav(music);
  }
  @SuppressLint("CheckResult")
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void toggleMusicFav(final Music music) {
    // This listener is given to the activity's shared request manager before the request is sent.
    final IRequestManagerListener requestManagerListener = new IRequestManagerListener() {
      @Override
      public void onBefore() {
        // The favorite state is flipped locally before the request; a failed request flips it
        // back.
        music.setFavVisibility(music.isFav() ? View.GONE : View.VISIBLE);
        music.setFav(!music.isFav());
        musicsAdapter.notifyDataSetChanged();
      }

      @Override
      public void onSuccess(Object object) {
        System.out.println("object: " + object);
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onCompleteError(Throwable throwable) {
        throwable.printStackTrace();
        // The request failed: toggling again undoes the local change.
        onBefore();
      }

      @Override
      public void onStartError(Throwable throwable) {
        throwable.printStackTrace();
        // The request failed: toggling again undoes the local change.
        onBefore();
      }
    };
    ((MainActivity)mContext).mRequestManager.setmListener(requestManagerListener);

    // The action is chosen from isFav() at this point: a favorite is sent as del, any other music
    // as add.
    Log.i("Robin","MusicsFragment******======"+music.getId());

    ((MainActivity)mContext).mRequestManager.toggleFav(music.isFav() ? "del" : "add", 4, Integer.valueOf(music.getId()));
  }

  @Override public void viewCreated(View view, Bundle savedInstanceState) {
  }

  /**
   * Every call creates a new adapter and registers the listeners again, so a highlight set through
   * setPositionClick on the old adapter does not carry over.
   */
  public void setAdapterContents(boolean getFav, boolean getSearch) {
    ModelHelper modelHelper = ModelHelper.getInstance(mContext);
    selectedCategoryMusics
        = modelHelper.getMusicsByLanguageAndCategory(((BaseActivity)mContext).mSharedObject.getMusics(),
            ((BaseActivity)mContext).mApplicationHelper.getSelectedLanguage(),
            ((BaseActivity)mContext).mApplicationHelper.getSelectedCategory(), getFav, getSearch);
    musicsAdapter = new MusicsAdapter(mContext, selectedCategoryMusics);
    musicList.setAdapter(musicsAdapter);
    musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        onFragmentInteractionListener.myOnItemClick(parent, view, position, id);
      }
    });
    musicList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onFragmentInteractionListener.myOnItemSelected(parent, view, position, id);

      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    musicsAdapter.notifyDataSetChanged();
  }

  /**
   * Highlights the row, then setSelectionFromTop places it at the Y offset stored in the
   * application helper before the list takes focus.
   */
  public void setMusicsPositionClick(final int position) {
    musicList.setSelection(position);
    musicsAdapter.setPositionClick(position);
    musicList.setSelectionFromTop(position, ((BaseActivity)mContext).mApplicationHelper.getListViewYPosition());
    musicList.requestFocus(View.FOCUS_DOWN);
  }

  public void setMusicsPositionClick() {
    // indexOf gives -1 when the selected music is not in this list.
    int position = selectedCategoryMusics.indexOf(((BaseActivity)mContext).mApplicationHelper.getSelectedMusic());

    musicList.setSelection(position);
    musicsAdapter.setPositionClick(position);
    musicList.setSelectionFromTop(position, ((BaseActivity)mContext).mApplicationHelper.getListViewYPosition());
    musicList.requestFocus(View.FOCUS_DOWN);
  }

  /**
   * Example: with 5 rows and position 4, pos 5 fails pos < 5 and nothing is clicked; a position of
   * -1 gives pos 0, the first row.
   */
  public void getNextMusic(final int position) {
    int pos = position + 1;
    if( pos < musicsAdapter.getCount() && pos >= 0 ) {
      performClick(pos);
    }
  }

  /**
   * Example: position 0 gives pos -1, which fails pos >= 0, so nothing is clicked.
   */
  public void getPrevMusic(final int position) {
    int pos = position - 1;
    if( pos < musicsAdapter.getCount() && pos >= 0 ) {
      performClick(pos);
    }
  }

  /**
   * Highlights the row, then fires the list's item click with a freshly built row view, so the
   * listener set in setAdapterContents runs as if the user had chosen the row. Errors, such as one
   * from a position outside the list, are printed and swallowed.
   */
  public void performClick(final int position) {
    try {
      musicsAdapter.setPositionClick(position);
      musicList.performItemClick(musicsAdapter.getView(position, null, null),
          position, musicsAdapter.getItemId(position));
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  public void onResume() {
    super.onResume();
    // Replays a click on the selected music's row. A music missing from the list (-1) is absorbed
    // by performClick's catch.
    performClick(selectedCategoryMusics.indexOf(((BaseActivity)mContext).mApplicationHelper.getSelectedMusic()));
  }
}
