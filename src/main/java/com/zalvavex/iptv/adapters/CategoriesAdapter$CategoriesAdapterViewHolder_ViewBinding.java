/*
 * Binds a category row's view holder: the constructor fills the name field from the row view, and
 * unbind clears it. findRequiredViewAsType throws if the id is missing or the view is not a
 * TextView, and a second unbind throws IllegalStateException.
 */
package com.zalvavex.iptv.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvavex.iptv.R;

public class CategoriesAdapter$CategoriesAdapterViewHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.CategoriesAdapterViewHolder target;

  @UiThread
  public CategoriesAdapter$CategoriesAdapterViewHolder_ViewBinding(
      CategoriesAdapter.CategoriesAdapterViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.list_item_category_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesAdapter.CategoriesAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
