/*
 * Binds a channel row's view holder: the constructor looks up the name, number, icon, favorite
 * icon and container views in the row by id, and unbind clears all five. Each lookup throws if its
 * id is missing or the view is of another type. Calling unbind twice throws IllegalStateException,
 * since the first call nulls the target.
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

public class ChannelsAdapter$ChannelsAdapterViewHolder_ViewBinding implements Unbinder {
  private ChannelsAdapter.ChannelsAdapterViewHolder target;

  @UiThread
  public ChannelsAdapter$ChannelsAdapterViewHolder_ViewBinding(
      ChannelsAdapter.ChannelsAdapterViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.list_item_channel_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.list_item_channel_number, "field 'number'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.list_item_channel_icon, "field 'icon'", ImageView.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.list_item_favorite_icon, "field 'favorite'", ImageView.class);
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.channel_list_item_container, "field 'listViewItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelsAdapter.ChannelsAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.icon = null;
    target.favorite = null;
    target.listViewItem = null;
  }
}
