/*
 * Routes clicks and highlight changes from several list views to the TV, music, radio and
 * VOD-detail screens, choosing the branch by the id of the list that fired the event. onItemClick
 * looks up the live fragments by tag from the activity's fragment helper and saves the clicked row
 * and its vertical offset in preferences. It then either stores the chosen item in the application
 * helper and starts playback, or toggles or enlarges the player when the item already selected is
 * clicked while playing. onItemSelected records a temporary position, or for the subtitle list
 * selects the highlighted subtitle. One shared instance holds the context, which every method
 * casts to BaseActivity.
 */
package com.zalvavex.iptv.listeners;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.adapters.CategoriesAdapter;
import com.zalvavex.iptv.adapters.ChannelsAdapter;
import com.zalvavex.iptv.adapters.MusicsAdapter;
import com.zalvavex.iptv.adapters.RadiosAdapter;
import com.zalvavex.iptv.adapters.SubtitleAdapter;
import com.zalvavex.iptv.controllers.MusicControllers;
import com.zalvavex.iptv.controllers.RadioControllers;
import com.zalvavex.iptv.fragments.MusicFragment;
import com.zalvavex.iptv.fragments.PlayerFragment;
import com.zalvavex.iptv.fragments.RadioFragment;
import com.zalvavex.iptv.fragments.TvFragment;
import com.zalvavex.iptv.fragments.VodDetailFragment;
import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.subtitle.Subtitle;

public class ListViewListener {

  /**
   * Lazily created shared instance; volatile so the double-checked creation in getInstance
   * publishes a fully built object to other threads.
   */
  private static volatile ListViewListener instance = null;
  private Context mContext;
  private static Object mutex = new Object();

  /**
   * Only the context passed on the first call is kept and later ones are ignored, so that first
   * context must be a BaseActivity for the casts below to succeed.
   */
  public static ListViewListener getInstance(Context context) {
    if (instance == null) {
      synchronized (mutex) {
        if (instance == null) {
          instance = new ListViewListener(context);
        }
      }
    }
    return instance;
  }

  public ListViewListener(Context context) {
    mContext = context;
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

    // Each lookup yields null when no fragment with that tag is registered; the branches below act
    // only on the fragments that are present.
    TvFragment tvFragment = (TvFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_tv");
    MusicFragment musicFragment = (MusicFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_music");
    RadioFragment radioFragment = (RadioFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_radio");
    VodDetailFragment vodDetailFragment = (VodDetailFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod_detail");
    ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_series_detail");
    int listId = parent.getId();
    if (listId == R.id.channel_list){
      if (tvFragment != null) {
        // Example: a click on row 3 whose view top is 120 px stores 120 and 3 under the channel
        // keys, so the list's scroll spot can be rebuilt later.
        Channel selectedChannel = (Channel) parent.getAdapter().getItem(position);


        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_CHANNEL_Y_POSITION", view.getTop());
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_CHANNEL_POSITION", position);
        PlayerFragment fragment = tvFragment.getPlayerFragment();
        // Taken only when the clicked channel is the very object already selected (compared by
        // reference, not equals) and the player fragment exists with its service playing.
        if (selectedChannel == ((BaseActivity) mContext).mApplicationHelper.getSelectedChannel() && (selectedChannel != ((BaseActivity) mContext).mApplicationHelper.getSelectedChannel() || fragment != null && fragment.getmPlayerService().isPlaying())) {

          // A repeat click on the playing channel enlarges the player instead of restarting
          // playback.
          tvFragment.resizePlayerToFullscreen();
        } else {
          ((BaseActivity) mContext).mApplicationHelper.setSelectedChannel(selectedChannel);
          ((ChannelsAdapter) ((ListView) parent).getAdapter()).setPositionClick(position);
          tvFragment.play(selectedChannel);
        }

      }
    } else if(listId == R.id.category_list){
      if (musicFragment != null) {
        Category selectedCategory = (Category) parent.getAdapter().getItem(position);
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_MUSIC_CATEGORY_Y_POSITION", view.getTop());
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_MUSIC_CATEGORY_POSITION", position);
        // Reloads only when a different category object is picked; clicking the current category
        // just updates the saved positions.
        if (selectedCategory != ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory()) {
          ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(selectedCategory);
          ((CategoriesAdapter) ((ListView) parent).getAdapter()).setPositionClick(position);
          // Refills the music list, passing the application helper's current favourite and search
          // flags.
          musicFragment.setAdapterContents(((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetSearch());
        }
      }

      // If both music and radio fragments are present, both blocks run for one click; the second
      // then sees the category the first already stored, so it does not reload.
      if (radioFragment != null) {
        Category selectedCategory = (Category) parent.getAdapter().getItem(position);
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_RADIO_CATEGORY_Y_POSITION", view.getTop());
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_RADIO_CATEGORY_POSITION", position);
        if (selectedCategory != ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory()) {
          ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(selectedCategory);
          ((CategoriesAdapter) ((ListView) parent).getAdapter()).setPositionClick(position);
          radioFragment.setAdapterContents(((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetSearch());
        }
      }
    } else if(listId == R.id.music_list){
      // The music_list id serves both media lists; the row item is cast to Music here and to Radio
      // below, depending on which fragment exists.
      if (musicFragment != null) {
        Music selectedMusic = (Music) parent.getAdapter().getItem(position);
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_MUSIC_Y_POSITION", view.getTop());
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_MUSIC_POSITION", position);
        PlayerFragment fragment = musicFragment.getPlayerFragment();
        if (selectedMusic == ((BaseActivity) mContext).mApplicationHelper.getSelectedMusic() && (selectedMusic != ((BaseActivity) mContext).mApplicationHelper.getSelectedMusic() || fragment != null && fragment.getmPlayerService().isPlaying())) {

          // A repeat click on the playing track toggles the player rather than restarting it.
          musicFragment.toggle();
        } else {
          ((BaseActivity) mContext).mApplicationHelper.setSelectedMusic(selectedMusic);
          ((MusicsAdapter) ((ListView) parent).getAdapter()).setPositionClick(position);
          musicFragment.play(selectedMusic);
          // Uses the player fragment fetched before play; when none existed at that moment no
          // artwork is loaded.
          if(fragment != null) {
            MusicControllers musicControllers = MusicControllers.getInstance(mContext);
            musicControllers.getMusicImage(fragment.getmPlayerView());
          }
        }

      }

      if (radioFragment != null) {
        Radio selectedRadio = (Radio) parent.getAdapter().getItem(position);
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_RADIO_Y_POSITION", view.getTop());
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_RADIO_POSITION", position);
        PlayerFragment fragment = radioFragment.getPlayerFragment();
        // Same rule as for channels: reference match with the selected radio and a playing
        // service.
        if (selectedRadio == ((BaseActivity) mContext).mApplicationHelper.getSelectedRadio() && (selectedRadio != ((BaseActivity) mContext).mApplicationHelper.getSelectedRadio() || fragment != null && fragment.getmPlayerService().isPlaying())) {

          radioFragment.toggle();
        } else {
          ((BaseActivity) mContext).mApplicationHelper.setSelectedRadio(selectedRadio);
          ((RadiosAdapter) ((ListView) parent).getAdapter()).setPositionClick(position);
          radioFragment.play(selectedRadio);
          if(fragment != null) {
            RadioControllers radioControllers = RadioControllers.getInstance(mContext);
            radioControllers.getRadioImage(fragment.getmPlayerView());
          }
        }

      }
    } else if(listId == R.id.subtitles_group){
      if (vodDetailFragment != null) {
        // Clicking a subtitle row moves focus up to the play button of the VOD detail screen.
        vodDetailFragment.getButtonPlay().requestFocus(View.FOCUS_UP);

      }
    }
  }

  /**
   * The three media lists share one TEMP_POSITION key, so only the most recently highlighted row
   * from any of them is kept.
   */
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    int listId = parent.getId();
    if(listId == R.id.channel_list){
      ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("TEMP_POSITION", position);
    } else if(listId == R.id.category_list){
      ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("TEMP_POSITION", position);
    } else if(listId == R.id.music_list){
      ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("TEMP_POSITION", position);
    } else if(listId == R.id.subtitles_group) {

      // For subtitles, highlighting a row is enough to select it; no click is needed.
      SubtitleAdapter subtitleAdapter = (SubtitleAdapter) parent.getAdapter();
      Subtitle subtitle = subtitleAdapter.getItem(position);
      ((BaseActivity) mContext).mApplicationHelper.setSelectedVodSubtitle(subtitle);
      // Rebinds the rows after the selected subtitle changes.
      subtitleAdapter.notifyDataSetChanged();

    }

  }
}
