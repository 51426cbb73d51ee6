/*
 * Handles focus and click events from the VOD and series grids. Focus changes zoom the item view
 * in or out and set its title view's selected state to match. Clicks take the item at the given
 * position from the VOD or series adapter, store it in the application helper and ask the matching
 * controller to open its detail screen. Like the list listener, it is a lazily created shared
 * instance whose context must be a BaseActivity.
 */
package com.zalvavex.iptv.listeners;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.controllers.TvSeriesControllers;
import com.zalvavex.iptv.controllers.VodControllers;
import com.zalvavex.iptv.fragments.SeriesFragment;
import com.zalvavex.iptv.fragments.SeriesesFragment;
import com.zalvavex.iptv.fragments.VodFragment;
import com.zalvavex.iptv.fragments.VodsFragment;
import com.zalvavex.iptv.models.Series.Series;
import com.zalvavex.iptv.models.vod.Vod;

public class RecyclerViewListener {

  private static volatile RecyclerViewListener instance = null;
  private Context mContext;
  private static Object mutex = new Object();
  /**
   * Title view of the item last handled by onRecyclerFocusChange; reassigned on each focus event
   * for a container item.
   */
  TextView name;


  /**
   * Only the context from the first call is kept; later contexts are ignored.
   */
  public static RecyclerViewListener getInstance(Context context) {
    if (instance == null) {
      synchronized (mutex) {
        if (instance == null) {
          instance = new RecyclerViewListener(context);
        }
      }
    }
    return instance;
  }

  public RecyclerViewListener(Context context) {
    mContext = context;
  }

  public void onRecyclerFocusChange(View v, boolean hasFocus, int position) {



    if (v.getId() == R.id.recycler_item_container) {

      VodFragment vodFragment = (VodFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod");
      SeriesFragment seriesFragment = (SeriesFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_series");

      // The series flag decides which title view id is looked up inside the focused item.
      if(((BaseActivity) mContext).mApplicationHelper.isSeries){
         name = v.findViewById(R.id.series_name);
      }else {
        name = v.findViewById(R.id.vod_name);
      }
      // Animations run only while a VOD or series fragment is registered.
      if (vodFragment != null || seriesFragment != null) {

        if (hasFocus) {

          // Zoom-in on gaining focus, zoom-out on losing it.
          Animation in = AnimationUtils.loadAnimation(mContext, R.anim.zoom_in);
          v.startAnimation(in);
          name.setSelected(true);
        } else {
          Animation out = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out);
          v.startAnimation(out);
          name.setSelected(false);
        }
      }
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  public void onRecyclerItemClick(View v, int position, int recyclerId) {
    // recyclerId 1 and 2 both take the VOD path; any other value is treated as a series grid.
    if(recyclerId == 1 || recyclerId == 2) {


      VodFragment fragment = (VodFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod");
      if (v.getId() == R.id.recycler_item_container && fragment != null) {
        VodsFragment vodsFragment = fragment.getVodsFragment();
        if (vodsFragment != null) {

          // position indexes the adapter of the VODs child fragment, which must match the clicked
          // grid.
          Vod selectedVod = vodsFragment.getVodsAdapter().getItemAtPosition(position);

          ((BaseActivity) mContext).mApplicationHelper.setSelectedVod(selectedVod);
          VodControllers vodControllers = VodControllers.getInstance(mContext);
          vodControllers.openVodDetailFragment(selectedVod,0);
        }
      }
    } else {
      // The series path mirrors the VOD one, using the series fragment's child adapter and the
      // series controller.
      SeriesFragment fragment = (SeriesFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_series");
      if (v.getId() == R.id.recycler_item_container && fragment != null) {
        SeriesesFragment seriesFragment = fragment.getSeriesesFragment();
        if (seriesFragment != null) {
          Series selectedSeries = seriesFragment.getSeriesesAdapter().getItemAtPosition(position);
          ((BaseActivity) mContext).mApplicationHelper.setSelectedSeries(selectedSeries);
          TvSeriesControllers tvSeriesControllers = TvSeriesControllers.getInstance(mContext);
          tvSeriesControllers.openSeriesDetailFragment(selectedSeries,0);
        }
      }
    }
  }
}
