/*
 * Shows the VODs for the selected language and category in a RecyclerView with a horizontal span-2
 * grid layout manager, and syncs favourite flags with the server. setAdapterContents filters the
 * shared VOD list through ModelHelper and builds a new adapter on every call. toggleVodFav()
 * compares the selected VOD with its stored detail. When their favourite flags differ,
 * toggleVodFav(Vod) flips the flag locally before the request and flips it back if the request
 * fails. initView must run first, since vodList and vodsAdapter are set there.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.adapters.CustomGridLayoutManager;
import com.zalvavex.iptv.adapters.VodsAdapter;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.vod.Vod;
import com.zalvavex.iptv.models.vodinfo.VodInfo;

import java.util.List;

public class VodsFragment extends BaseFragment
{
    private RecyclerView vodList;
    /**
     * Result of the latest filter query, which is the list the current adapter shows.
     */
    private List<Vod> selectedCategoryVods;
    public VodsAdapter vodsAdapter;

    /**
     * Detail of the selected VOD, read from mApplicationHelper in initView. It is the reference
     * toggleVodFav() compares against.
     */
    private VodInfo selectedVodDetail;

    @Override
    public int getCreateViewId()
    {
        return R.layout.fragment_vods;
    }

    /**
     * Sets up the list, loads it with the stored favourite and search flags, then reconciles the
     * selected VOD's favourite flag with its detail.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View rootView)
    {
        ((BaseActivity) mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        tag = "fragment_vod";
        mView = rootView;
        contentType = 2;

        vodList = rootView.findViewById(R.id.vod_list);

        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(mContext, 2, LinearLayoutManager.HORIZONTAL, false);

        // Each item gets 15dp on all four sides from SpacesItemDecoration, so neighbouring items
        // end up 30dp apart.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dimen_15dp);
        vodList.addItemDecoration(new SpacesItemDecoration(spacingInPixels));


        vodList.setLayoutManager(layoutManager);

        setAdapterContents(((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetSearch());
        // Must be assigned before toggleVodFav, which reads it.
        selectedVodDetail = ((BaseActivity) mContext).mApplicationHelper.getSelectedVodDetail();
        toggleVodFav();
    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState)
    {

    }

    /**
     * Replaces the adapter on each call, so an adapter obtained earlier through getVodsAdapter no
     * longer drives the list.
     */
    public void setAdapterContents(boolean getFav, boolean getSearch)
    {
        ModelHelper modelHelper = ModelHelper.getInstance(mContext);
        selectedCategoryVods = modelHelper.getVodsByLanguageAndCategory(((BaseActivity) mContext).mSharedObject.getVods(), ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage(), ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory(), getFav, getSearch);

        vodsAdapter = new VodsAdapter(mContext, selectedCategoryVods, onFragmentInteractionListener);
        vodList.setAdapter(vodsAdapter);
        vodsAdapter.notifyDataSetChanged();
    }

    /**
     * Example: detail fav is true and list item fav is false, so an "add" request is sent for the
     * item. onBefore then sets the item to true, matching the detail. Equal flags send nothing.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleVodFav()
    {
        Vod selectedVod = ((BaseActivity) mContext).mApplicationHelper.getSelectedVod();
        Log.i("IptvDebug","selectedVod=="+selectedVod);
        // selectedVodDetail is read only when a VOD is selected and its detail, not another's or none
        // (a failed load), is stored.
        if (selectedVod != null&&selectedVodDetail != null&&selectedVodDetail.getId().equals(selectedVod.getId())&&selectedVodDetail.isFav() != selectedVod.isFav())
        {
            toggleVodFav(selectedVod);
        }
    }

    /**
     * The action is chosen from vod.isFav() when the request is built, before onBefore flips the
     * flag: a favourite sends "del", others send "add". The request uses type 2 and the id parsed
     * with Integer.valueOf, which throws NumberFormatException for a non-numeric id. mContext must
     * be a MainActivity, or the cast fails.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleVodFav(Vod vod)
    {
        // The listener flips the local favourite state before the request is sent
        IRequestManagerListener requestManagerListener = new IRequestManagerListener()
        {
            @Override
            public void onBefore()
            {
                Log.i("IptvDebug","VodsFragment==onBefore-="+vod.isFav());
                // Visibility is set from the old flag before the flip, so a VOD that was not a
                // favourite gets VISIBLE.
                vod.setFavVisibility(vod.isFav() ? View.GONE : View.VISIBLE);
                vod.setFav(!vod.isFav());
                vodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object object)
            {
                System.out.println("object: " + object);
            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onCompleteError(Throwable throwable)
            {
                throwable.printStackTrace();
                // The request failed: toggling again undoes the local change.
                onBefore();
            }

            @Override
            public void onStartError(Throwable throwable)
            {
                throwable.printStackTrace();
                // The request failed: toggling again undoes the local change.
                onBefore();
            }
        };
        ((MainActivity) mContext).mRequestManager.setmListener(requestManagerListener);
        ((MainActivity) mContext).mRequestManager.toggleFav(
                vod.isFav() ? "del" : "add",
                2,
                Integer.valueOf(vod.getId()));
    }

    /**
     * Gives every item the same margin on all four sides.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {

        private int space;

        public SpacesItemDecoration(int space)
        {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state)
        {
            outRect.left = space;
            outRect.top = space;
            outRect.bottom = space;
            outRect.right = space;
        }
    }

    /**
     * Splits spacing across columns so all gaps are equal. Example with includeEdge, spanCount 3
     * and spacing 30: column 0 gets 30/10, column 1 gets 20/20 and column 2 gets 10/30
     * (left/right), so each inner gap and each edge is 30. Without edges the columns get 0/20,
     * 10/10 and 20/0.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
    {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge)
        {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            // RecyclerView.NO_POSITION (-1) can be returned during removal animations, giving
            // column -1 here.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge)
            {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount)
                { // top edge
                    outRect.top = spacing;
                }

                outRect.bottom = spacing; // item bottom
            }
            else
            {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)

                if (position >= spanCount)
                {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Scales dp by the display density and rounds to the nearest pixel, so 15dp at density 2.0
     * gives 30.
     */
    private int dpToPx(int dp)
    {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Adapter from the latest setAdapterContents call, which is null before initView.
     */
    public VodsAdapter getVodsAdapter()
    {
        return vodsAdapter;
    }
}
