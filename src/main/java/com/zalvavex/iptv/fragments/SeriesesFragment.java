/*
 * Shows the series that match the selected language, category, favourites flag and search as a
 * two-row horizontal grid, and sends favourite add and remove requests. setAdapterContents filters
 * the shared series list through ModelHelper and puts a fresh adapter in place each time. After
 * the grid is built, initView reconciles the selected series with its detail.
 * toggleSeriesFav(Series) flips the series' state before the request and flips it back on error.
 * The request goes through the activity's shared mRequestManager, whose listener is replaced on
 * each call.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.adapters.CustomGridLayoutManager;
import com.zalvavex.iptv.adapters.SeriesesAdapter;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.Series.Series;
import com.zalvavex.iptv.models.seriesinfo.SeriesInfo;

import java.util.List;

/**
 * Holds the grid, its current adapter and the filtered list behind it.
 */
public class SeriesesFragment extends BaseFragment{
    //#########################            View Area            ########################################
    private SeriesInfo selectedSeriesDetail;
    /**
     * Must be set in initView before setAdapterContents runs, which attaches an adapter to it.
     */
    private RecyclerView seriesList;
    /**
     * Replaced on every setAdapterContents call, so getSeriesesAdapter returns only the latest.
     */
    private SeriesesAdapter seriesesAdapter;

    //#########################            Data Area             ########################################
    private List<Series> selectedCategorySerieses;

    //#########################           Method Area            ########################################
    @Override public int getCreateViewId() { return R.layout.fragment_serieses; }
    /**
     * Runs in order: layout, then adapter, then favourite reconciliation, because toggleSeriesFav
     * redraws through the adapter.
     */
    @RequiresApi(api = Build.VERSION_CODES.N) @Override public void initView(View rootView) {
        Log.i("Robin","SeriesesFragment1");
        tag = "fragment_series";
        this.mView = rootView;
        // Sets contentType to 5.
        contentType = 5;
        seriesList = rootView.findViewById(R.id.series_list);
        // Two spans in a horizontal grid give two rows that scroll sideways.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(mContext,2,CustomGridLayoutManager.HORIZONTAL,false);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dimen_15dp);
        seriesList.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        seriesList.setLayoutManager(layoutManager);

        // The first build uses the favourites and search flags stored in mApplicationHelper.
        setAdapterContents(((BaseActivity)mContext).mApplicationHelper.isGetFav(), ((BaseActivity)mContext).mApplicationHelper.isGetSearch());

        // Must come before toggleSeriesFav(), which reads this field. It stays null, or holds
        // another series' detail, when the selected series' detail failed to load.
        selectedSeriesDetail = ((BaseActivity)mContext).mApplicationHelper.getSelectedSeriesDetail();
        // Reconciliation runs once per initView. SeriesFragment.toggleFavorite can also run it
        // again.
        toggleSeriesFav(); }
    @Override public void viewCreated(View view, Bundle savedInstanceState) { }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleSeriesFav(){
        // The ids are compared with equals, so a null detail id would throw.
        Series selectedSeries = ((BaseActivity)mContext).mApplicationHelper.getSelectedSeries();
        // Toggles only when a series is selected, the stored detail is its own and the detail's
        // favourite state differs from the grid's, so the grid follows what the detail left on
        // the server.
        if(selectedSeries!=null && selectedSeriesDetail!=null && selectedSeriesDetail.getId().equals(selectedSeries.getId()) && selectedSeriesDetail.isFav() != selectedSeries.isFav())
            toggleSeriesFav(selectedSeries);

    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleSeriesFav(Series series){
        // onBefore flips the local state before the request completes. A failed request flips it
        // back.
        IRequestManagerListener requestManagerListener = new IRequestManagerListener() {
            @Override public void onBefore() {
                // The icon follows the new state: a series that was a favourite hides its icon and
                // becomes not favourite.
                series.setFavVisibility(series.isFav()?View.GONE:View.VISIBLE);
                series.setFav(!series.isFav());


                // The grid is redrawn so the icon change shows at once.
                seriesesAdapter.notifyDataSetChanged();
            }
            @Override public void onSuccess(Object obj) {
                // The response is only printed; the state set in onBefore stays in place.
                System.out.println("object: "+ obj);
            }
            @Override public void onComplete() { }
            @Override public void onCompleteError(Throwable e) {e.printStackTrace(); onBefore();}
            @Override public void onStartError(Throwable e) {e.printStackTrace(); onBefore();}
        };

        ((MainActivity)mContext).mRequestManager.setmListener(requestManagerListener);
        Log.i("Robin","SeriesFFFFF=="+series.getId());

        ((MainActivity)mContext).mRequestManager.toggleFav(series.isFav()?"del":"add",3,Integer.valueOf(series.getId()));
    }

    public void setAdapterContents(boolean getFav,boolean getSearch) {
        // Filtering is done by ModelHelper over the full series list in mSharedObject.
        ModelHelper modelHelper = ModelHelper.getInstance(mContext);

        selectedCategorySerieses = modelHelper.getSeriesesByLanguageAndCategory(((BaseActivity)mContext).mSharedObject.getSerieses(),((BaseActivity)mContext).mApplicationHelper.getSelectedLanguage(), ((BaseActivity)mContext).mApplicationHelper.getSelectedCategory(),getFav,getSearch);

        // A new adapter is built over the new list rather than updating the old one.
        seriesesAdapter = new SeriesesAdapter(mContext,selectedCategorySerieses,onFragmentInteractionListener);
        seriesList.setAdapter(seriesesAdapter);
        seriesesAdapter.notifyDataSetChanged();
    }

    //#########################    Getter && Setter Method Area     ###########################
    public SeriesesAdapter getSeriesesAdapter() {return seriesesAdapter;}

    //#########################         Custom Method Area          #################################
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The gap in pixels, applied on every side of each item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets the same inset on all four sides, so neighbours sit two gaps apart
            // while the outer edges get one. For example, a 15-pixel space gives 30 pixels between
            // items.
            outRect.left = space;
            outRect.top = space;
            outRect.bottom = space;
            outRect.right = space;
        }
    }
}
