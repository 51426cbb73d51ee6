/*
 * Binds ActionsFragment's four buttons from a root view and wires each click to the fragment's
 * buttonClick through ButterKnife's DebouncingOnClickListener. The constructor does every lookup
 * and listener setup in one pass. unbind reverses it, clearing the fragment fields and each
 * listener, and can run only once per binding.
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

public class ActionsFragment_ViewBinding implements Unbinder {
  private ActionsFragment target;

  /**
   * Each of these fields keeps one bound button so unbind can detach its listener after the
   * fragment's own fields are cleared.
   */
  private View view2131296721;

  private View view2131296361;

  private View view2131296583;

  private View view2131296665;

  @UiThread
  public ActionsFragment_ViewBinding(final ActionsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, with a message naming the field
    // and method, so a layout without this button fails at bind time.
    view = Utils.findRequiredView(source, R.id.toggle_favorite, "field 'toogleFavorite' and method 'buttonClick'");
    target.toogleFavorite = Utils.castView(view, R.id.toggle_favorite, "field 'toogleFavorite'", Button.class);
    view2131296721 = view;
    // The debouncing listener ignores a click that follows too closely on a previous one, so a
    // rapid double press reaches buttonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before it is passed on, and throws if
        // it is not.
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language, "field 'changeLanguage' and method 'buttonClick'");
    target.changeLanguage = Utils.castView(view, R.id.change_language, "field 'changeLanguage'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.open_search, "field 'openSearch' and method 'buttonClick'");
    target.openSearch = Utils.castView(view, R.id.open_search, "field 'openSearch'", Button.class);
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.show_favorites, "field 'showFavorites' and method 'buttonClick'");
    target.showFavorites = Utils.castView(view, R.id.show_favorites, "field 'showFavorites'", Button.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(Utils.castParam(p0, "doClick", 0, "buttonClick", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionsFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toogleFavorite = null;
    target.changeLanguage = null;
    target.openSearch = null;
    target.showFavorites = null;

    // Removing the listeners leaves the buttons holding no reference to the fragment through their
    // click callbacks.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
  }
}
