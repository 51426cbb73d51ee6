/*
 * Binds InfobarFragment's seven views for ButterKnife: the constructor finds each one by ID in
 * source, checks its type and assigns it to the fragment's package-visible fields. unbind clears
 * target and sets those fields back to null, which the fragment's null checks on the clocks rely
 * on.
 */
package com.zalvavex.iptv.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvavex.iptv.R;

public class InfobarFragment_ViewBinding implements Unbinder {
  private InfobarFragment target;

  @UiThread
  public InfobarFragment_ViewBinding(InfobarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the ID or the view has another type, so the layout
    // must hold every view.
    target.infobarChannelNumber = Utils.findRequiredViewAsType(source, R.id.infobar_channel_number, "field 'infobarChannelNumber'", TextView.class);
    target.infobarChannelLogo = Utils.findRequiredViewAsType(source, R.id.infobar_channel_logo, "field 'infobarChannelLogo'", ImageView.class);
    target.infobarChannelName = Utils.findRequiredViewAsType(source, R.id.infobar_channel_name, "field 'infobarChannelName'", TextView.class);
    target.infobarLanguageCategory = Utils.findRequiredViewAsType(source, R.id.infobar_language_category, "field 'infobarLanguageCategory'", TextView.class);
    target.infobarTime = Utils.findRequiredViewAsType(source, R.id.infobar_time, "field 'infobarTime'", TextClock.class);
    target.infobarDay = Utils.findRequiredViewAsType(source, R.id.infobar_day, "field 'infobarDay'", TextClock.class);
    target.infobarDate = Utils.findRequiredViewAsType(source, R.id.infobar_date, "field 'infobarDate'", TextClock.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfobarFragment target = this.target;
    // A second unbind sees target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infobarChannelNumber = null;
    target.infobarChannelLogo = null;
    target.infobarChannelName = null;
    target.infobarLanguageCategory = null;
    target.infobarTime = null;
    target.infobarDay = null;
    target.infobarDate = null;
  }
}
