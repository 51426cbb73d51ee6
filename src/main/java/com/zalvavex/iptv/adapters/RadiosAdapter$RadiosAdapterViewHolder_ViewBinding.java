/*
 * Connects a RadiosAdapterViewHolder's five view fields to views in a row inflated from the music
 * row layout, reusing that layout's ids, and unbind sets them to null. ButterKnife.bind in the
 * holder's constructor reaches this class through its name.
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

public class RadiosAdapter$RadiosAdapterViewHolder_ViewBinding implements Unbinder {
  private RadiosAdapter.RadiosAdapterViewHolder target;

  @UiThread
  public RadiosAdapter$RadiosAdapterViewHolder_ViewBinding(
      RadiosAdapter.RadiosAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the stated type, with
    // the field name in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.list_item_music_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.list_item_music_number, "field 'number'", TextView.class);
    target.pause = Utils.findRequiredViewAsType(source, R.id.list_item_pause_icon, "field 'pause'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.list_item_play_icon, "field 'play'", ImageView.class);
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.music_list_item_container, "field 'listViewItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadiosAdapter.RadiosAdapterViewHolder target = this.target;
    // Bindings can be cleared once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.pause = null;
    target.play = null;
    target.listViewItem = null;
  }
}
