package com.zalvavex.iptv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvavex.iptv.helpers.FragmentHelper;
import com.zalvavex.iptv.listeners.interfaces.IOnFragmentInteractionListener;

/**
 * Base for every screen part. Subclasses supply the layout through getCreateViewId and set up their
 * views in initView, which runs once the view is inflated and bound.
 */
public abstract class BaseFragment extends Fragment {

    public Activity mContext;
    public View mView;
    public String tag;
    public int contentType;
    /**
     * Adds, shows and hides this fragment's own children.
     */
    public FragmentHelper mChildFragmentHelper;
    public IOnFragmentInteractionListener onFragmentInteractionListener;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before getCreateViewId, which may read the activity's helpers.
        mContext = (Activity) context;
        onFragmentInteractionListener = (IOnFragmentInteractionListener) context;
        mChildFragmentHelper = new FragmentHelper().setmContext(context)
                .setmFragmentManager(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getCreateViewId(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        initView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getCreateViewId();

    public abstract void initView(View view);

    public abstract void viewCreated(View view, Bundle savedInstanceState);
}
