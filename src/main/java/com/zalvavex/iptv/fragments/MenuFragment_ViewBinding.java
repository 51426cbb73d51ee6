/*
 * Connects a MenuFragment to its inflated layout. Six menu buttons are looked up in the source
 * view, and each gets a debounced click listener that casts the clicked view to Button and passes
 * it to the fragment's single buttonClick handler. The same six buttons are also gathered into the
 * fragment's buttonViews list. The constructor does all of the wiring, and unbind undoes it;
 * unbind can succeed only once.
 */
package com.zalvavex.iptv.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvavex.iptv.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private MenuFragment target;

  /**
   * Each button view is kept so that unbind can remove its click listener.
   */
  private View buttonTvView;
  private View buttonVodView;
  private View buttonTvseriesView;
  private View buttonMusicView;
  private View buttonRadioView;
  private View buttonSettingsView;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView fails with an error naming the buttonClick
    // method, so any layout used with this binding must contain all six buttons.
    view = Utils.findRequiredView(source, R.id.button_tv, "method 'buttonClick'");
    buttonTvView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a quick double tap reaches buttonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_vod, "method 'buttonClick'");
    buttonVodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tvseries, "method 'buttonClick'");
    buttonTvseriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_music, "method 'buttonClick'");
    buttonMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_radio, "method 'buttonClick'");
    buttonRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_settings, "method 'buttonClick'");
    buttonSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    // The list follows the order tv, vod, tvseries, music, radio, settings, wherever the buttons
    // sit in the layout.
    target.buttonViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.button_tv, "field 'buttonViews'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.button_vod, "field 'buttonViews'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.button_tvseries, "field 'buttonViews'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.button_music, "field 'buttonViews'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.button_radio, "field 'buttonViews'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.button_settings, "field 'buttonViews'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled before any cleanup, so a second unbind sees null and throws
    // instead of touching the views again.
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonViews = null;

    // Removing each listener drops the anonymous class that holds the fragment, so the released
    // views no longer reach it.
    buttonTvView.setOnClickListener(null);
    buttonTvView = null;
    buttonVodView.setOnClickListener(null);
    buttonVodView = null;
    buttonTvseriesView.setOnClickListener(null);
    buttonTvseriesView = null;
    buttonMusicView.setOnClickListener(null);
    buttonMusicView = null;
    buttonRadioView.setOnClickListener(null);
    buttonRadioView = null;
    buttonSettingsView.setOnClickListener(null);
    buttonSettingsView = null;
  }
}
