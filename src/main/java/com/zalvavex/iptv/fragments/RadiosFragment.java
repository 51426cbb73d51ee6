/*
 * Shows a list of radios filtered from the activity's shared radio data by the selected language
 * and category, plus favourite and search flags, and forwards item clicks and selections to
 * onFragmentInteractionListener. Selection state lives in the activity's mApplicationHelper, and
 * positions are indexes into selectedCategoryRadios, so setAdapterContents must have run before
 * the selection, navigation or resume code uses that list. Next and previous navigation replay
 * clicks through performClick. Favourite toggling goes through the request manager of the host,
 * which must be a MainActivity.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.adapters.RadiosAdapter;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.radio.Radio;

import java.util.List;

public class RadiosFragment extends BaseFragment {

    private ListView radioList;
    private RadiosAdapter radiosAdapter;
    private List<Radio> radios;
    /**
     * The list built by the latest setAdapterContents call; every position used by the selection
     * and navigation methods indexes into it.
     */
    private List<Radio> selectedCategoryRadios;


    @Override
    public int getCreateViewId() {
        return R.layout.fragment_musics_list;
    }

    @Override
    public void initView(View view) {
        ((BaseActivity) mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        tag = "fragment_channels";
        mView = view;
        contentType = 1;
        // setAdapterContents uses radioList, so the view lookup has to come before the call below.
        radioList = view.findViewById(R.id.music_list);
        setAdapterContents(((BaseActivity) mContext).mApplicationHelper.isGetFav(), ((BaseActivity) mContext).mApplicationHelper.isGetSearch());

    }


    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Each call builds a new filtered list and a new adapter, replacing the previous adapter and
     * listeners on radioList; getFav and getSearch go to ModelHelper unchanged.
     */
    public void setAdapterContents(boolean getFav, boolean getSearch) {
        ModelHelper modelHelper = ModelHelper.getInstance(mContext);
        selectedCategoryRadios = modelHelper.getRadiosByLanguageAndCategory(((BaseActivity) mContext).mSharedObject.getRadios(),
                ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage(),
                ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory(),
                getFav,
                getSearch
        );
        radiosAdapter = new RadiosAdapter(mContext, selectedCategoryRadios);

        radioList.setAdapter(radiosAdapter);
        radioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFragmentInteractionListener.myOnItemClick(parent, view, position, id);
            }
        });
        radioList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                onFragmentInteractionListener.myOnItemSelected(adapterView, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        radiosAdapter.notifyDataSetChanged();
    }



    /**
     * Highlights the row in the adapter, scrolls it to the Y offset stored in the application
     * helper so the list keeps its earlier scroll look, then gives the list focus.
     */
    public void setRadiosPositionClick(int position) {

        radioList.setSelection(position);
        radiosAdapter.setPositionClick(position);
        radioList.setSelectionFromTop(position, ((BaseActivity) mContext).mApplicationHelper.getListViewYPosition());
        radioList.requestFocus(View.FOCUS_DOWN);


    }
    /**
     * Same steps as the int version, with the position looked up from the radio the application
     * helper holds as selected.
     */
    public void setRadiosPositionClick() {
        // indexOf gives -1 when the selected radio is not in the filtered list, and that -1 is
        // used below as is.
        int position = selectedCategoryRadios.indexOf(((BaseActivity) mContext).mApplicationHelper.getSelectedRadio());
        radioList.setSelection(position);
        radiosAdapter.setPositionClick(position);
        radioList.setSelectionFromTop(position, ((BaseActivity) mContext).mApplicationHelper.getListViewYPosition());
        radioList.requestFocus(View.FOCUS_DOWN);


    }

    /**
     * Moves one row down by replaying a click. With 5 radios, position 3 clicks row 4, while
     * position 4 gives 5, which is not below getCount, so nothing happens.
     */
    public void getNextRadio(int position) {

        int targetPosition = position + 1;
        if (targetPosition < radiosAdapter.getCount() && targetPosition >= 0) {
            performClick(targetPosition);

        }
    }

    /**
     * Moves one row up. Position 0 gives -1, which fails the lower bound and is ignored.
     */
    public void getPrevRadio(int position) {
        int targetPosition = position - 1;
        if (targetPosition < radiosAdapter.getCount() && targetPosition >= 0) {
            performClick(targetPosition);

        }
    }

    /**
     * Marks the row in the adapter, then fires the list's click listener, which forwards to
     * onFragmentInteractionListener. The row view passed along is a fresh one from getView with no
     * parent. Any exception, such as one from an out-of-range position, is printed and swallowed.
     */
    public void performClick(int position) {
        try {
            radiosAdapter.setPositionClick(position);
            radioList.performItemClick(
                    radiosAdapter.getView(position, null, null),
                    position,
                    radiosAdapter.getItemId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a click on the selected radio each time the fragment resumes, so the listener
        // sees the current selection again.
        int selectedRadioPosition = selectedCategoryRadios.indexOf(((BaseActivity)mContext).mApplicationHelper.getSelectedRadio());
        // A selected radio missing from the current list (-1) ends in the catch of
        // performClick.
        performClick(selectedRadioPosition);
    }


    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleRadioFav() {
        // Acts on whatever radio the application helper currently holds as selected.
        Radio selectedRadio = ((BaseActivity)mContext).mApplicationHelper.getSelectedRadio();
        toggleRadioFav(selectedRadio);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleRadioFav(Radio radio){
        // The add or del action below is read from isFav when toggleFav is called, so it reflects
        // the state before onBefore flips it. The listener is set on the shared request manager
        // first so that it receives this request's callbacks.
        final IRequestManagerListener requestManagerListener = new IRequestManagerListener() {
            @Override
            public void onBefore() {
                // Toggles the item locally and redraws the list before the request result arrives.
                // A failed request toggles it back.
                radio.setFavVisibility(radio.isFav() ? View.GONE : View.VISIBLE);
                radio.setFav(!radio.isFav());
                radiosAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object o) {
                System.out.println("object: "+o);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCompleteError(Throwable throwable) {
                throwable.printStackTrace();
                // The request failed: toggling again undoes the local change.
                onBefore();
            }

            @Override
            public void onStartError(Throwable throwable) {
                throwable.printStackTrace();
                // The request failed: toggling again undoes the local change.
                onBefore();

            }
        };
        ((MainActivity)mContext).mRequestManager.setmListener(requestManagerListener);
        ((MainActivity)mContext).mRequestManager.toggleFav(radio.isFav() ? "del" : "add", 1, Integer.valueOf(radio.getId()));
    }
}
