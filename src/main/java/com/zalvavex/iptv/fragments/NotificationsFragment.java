/*
 * Makes the whole notifications layout one click target that reports each click, with this
 * fragment's tag, to the fragment interaction listener; it also sets the shared detail flag to
 * false when the view is built.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;

public class NotificationsFragment extends BaseFragment {
  private ConstraintLayout fragmentNotifications;
  @Override public int getCreateViewId() { return R.layout.fragment_notifications; }
  @Override public void initView(View view) {
    ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail=false;
    // The tag is assigned before the listener exists; the listener reads it when the click fires.
    tag = "fragment_notifications";
    fragmentNotifications = view.findViewById(R.id.fragment_notifications);
    fragmentNotifications.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onFragmentInteractionListener.myOnClick(view, tag);
      }
    });
  }
  
  @Override public void viewCreated(View view, Bundle savedInstanceState) {}
}
