/*
 * Connects a MusicsAdapterViewHolder's six view fields to the views with matching ids inside one
 * inflated music row, and unbind sets them back to null. ButterKnife.bind in the holder's
 * constructor finds this class by its name and calls this constructor with the holder and the row
 * view.
 */
package com.zalvavex.iptv.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvavex.iptv.R;

public class MusicsAdapter$MusicsAdapterViewHolder_ViewBinding implements Unbinder {
  private MusicsAdapter.MusicsAdapterViewHolder target;

  @UiThread
  public MusicsAdapter$MusicsAdapterViewHolder_ViewBinding(
      MusicsAdapter.MusicsAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of another type, and the
    // message names the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.list_item_music_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.list_item_music_number, "field 'number'", TextView.class);
    target.pause = Utils.findRequiredViewAsType(source, R.id.list_item_pause_icon, "field 'pause'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.list_item_play_icon, "field 'play'", ImageView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.music_list_fav_icon, "field 'fav'", ImageView.class);
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.music_list_item_container, "field 'listViewItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicsAdapter.MusicsAdapterViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.pause = null;
    target.play = null;
    target.fav = null;
    target.listViewItem = null;
  }
}
