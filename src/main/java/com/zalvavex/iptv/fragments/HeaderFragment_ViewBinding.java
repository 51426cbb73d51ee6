/*
 * Binds HeaderFragment's views for ButterKnife: the constructor finds each view by ID in source,
 * checks its type and stores it in the fragment's package-visible fields. unbind clears those
 * fields and the target.
 */
package com.zalvavex.iptv.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvavex.iptv.R;

public class HeaderFragment_ViewBinding implements Unbinder {
  private HeaderFragment target;

  @UiThread
  public HeaderFragment_ViewBinding(HeaderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the ID or the view has another type, so
    // the layout must hold all five views.
    target.headerFragmentContainer = Utils.findRequiredViewAsType(source, R.id.header_fragment_container, "field 'headerFragmentContainer'", ConstraintLayout.class);
    target.headerLanguage = Utils.findRequiredViewAsType(source, R.id.header_language, "field 'headerLanguage'", TextView.class);
    target.weatherText = Utils.findRequiredViewAsType(source, R.id.weather_text, "field 'weatherText'", TextView.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.networkIcon = Utils.findRequiredViewAsType(source, R.id.network_icon, "field 'networkIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerFragmentContainer = null;
    target.headerLanguage = null;
    target.weatherText = null;
    target.weatherIcon = null;
    target.networkIcon = null;
  }
}
