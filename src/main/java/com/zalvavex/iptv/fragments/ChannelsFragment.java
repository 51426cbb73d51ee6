/*
 * Shows the channels for the selected language and category in a ListView and passes clicks and
 * selections to the host's interaction listener. initView fills the list through
 * setAdapterContents, which also saves the selected channel's index in preferences; onResume then
 * replays a click at that saved index. Next, previous and position-restore calls move the list and
 * tell the adapter which row was clicked, so setAdapterContents must have run before any of them.
 * Favourite toggling flips the channel's flag locally, then sends an add or del request through
 * the main activity's request manager, and flips it back if the request fails.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.adapters.ChannelsAdapter;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.channel.Channel;

import java.util.List;

public class ChannelsFragment extends BaseFragment {
    private ListView channelList;
    private List<Channel> channels;
    private ChannelsAdapter channelsAdapter;
    /**
     * Filtered list that backs the adapter; its indices are the positions used by the navigation,
     * click and preference code.
     */
    private List<Channel> selectedCategoryChannels;

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_channel_list;
    }

    @Override
    public void initView(View view) {

        ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        tag = "fragment_channels";
        mView = view;
        contentType = 1;
        this.channelList = view.findViewById(R.id.channel_list);

        // The favourite and search flags are read from the application helper, so the first fill
        // uses whichever filter mode is active.
        this.setAdapterContents(((BaseActivity) mContext).mApplicationHelper.isGetFav(),((BaseActivity) mContext).mApplicationHelper.isGetSearch());


    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }


    public void setAdapterContents(boolean isGetFav, boolean isGetSearch) {
        ModelHelper mModelHelper = ModelHelper.getInstance(mContext);

        // Filters the activity's shared channel list by the selected language and category,
        // narrowed further when the favourite or search flag is set; the selected channel's index
        // in the result, or -1 when it is absent, is then saved as SELECTED_CHANNEL_POSITION for
        // onResume.
        this.selectedCategoryChannels = mModelHelper.getChannelsByLanguageAndCategory(((BaseActivity) mContext).mSharedObject.getChannels(),
                ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage(),
                ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory(),isGetFav,isGetSearch);

        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("SELECTED_CHANNEL_POSITION", selectedCategoryChannels.indexOf(((BaseActivity) mContext).mApplicationHelper.getSelectedChannel()));
        channelsAdapter = new ChannelsAdapter(mContext, selectedCategoryChannels);

        channelList.setAdapter(channelsAdapter);

        // Clicks and selections, including clicks made by performClick, go straight to the host's
        // interaction listener.
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFragmentInteractionListener.myOnItemClick(parent, view, position, id);
            }
        });

        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onFragmentInteractionListener.myOnItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        channelsAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the list to position and tells the adapter which row was clicked; setSelectionFromTop
     * keeps the row at the vertical offset held in the application helper, and focus is requested
     * so key presses reach the list.
     */
    public void setChannelsPositionClick(int position) {

        channelList.setSelection(position);
        channelsAdapter.setPositionClick(position);
        channelList.setSelectionFromTop(position, ((BaseActivity) mContext).mApplicationHelper.getListViewYPosition());
        channelList.requestFocus(View.FOCUS_DOWN);
    }

    public void setChannelsPositionClick() {
        Channel channel = ((BaseActivity) mContext).mApplicationHelper.getSelectedChannel();
        // When the selected channel is not in the filtered list, indexOf gives -1 and that value
        // is passed on unchanged.
        int position = selectedCategoryChannels.indexOf(channel);
        channelList.setSelection(position);
        channelsAdapter.setPositionClick(position);
        channelList.setSelectionFromTop(position, ((BaseActivity) mContext).mApplicationHelper.getListViewYPosition());
        channelList.requestFocus(View.FOCUS_DOWN);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleChannelFav() {
        int pos=((BaseActivity) mContext).mPreferencesHelper.getIntValue("TEMP_POSITION");
        channelsAdapter.getItem(pos);
        Channel channel=((BaseActivity) mContext).mApplicationHelper.getSelectedChannel();
        toggleChannelFav(channel);
        Log.i("Robin","F_channel======="+channel.getCategory());
    }
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleChannelFav(Channel channel) {

        // The action is chosen from the flag as it stands when toggleFav is called (a favourite
        // sends del, otherwise add); the listener is registered on the request manager before that
        // call.
        IRequestManagerListener mListener = new IRequestManagerListener() {
            @Override
            public void onBefore() {
                Log.i("Robin","VodsFragment__toggleVodFav======"+channel.isFav());
                // Visibility follows the old flag: a favourite becomes GONE and a non-favourite
                // VISIBLE, which matches the flag after the flip on the next line.
                channel.setFavVisibility(channel.isFav() ?  View.GONE: View.VISIBLE);
                channel.setFav(!channel.isFav());
                channelsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object object) {
                System.out.println("object: "+object);
            }
            @Override
            public void onComplete() {

            }

            @Override
            public void onCompleteError(Throwable t) {
                t.printStackTrace();
                // The request failed: toggling again undoes the local change.
                onBefore();
            }

            @Override
            public void onStartError(Throwable t) {
                t.printStackTrace();
                // The request failed: toggling again undoes the local change.
                onBefore();
            }
        };
        ((MainActivity)mContext).mRequestManager.setmListener(mListener);

        ((MainActivity)mContext).mRequestManager.toggleFav(channel.isFav() ? "del" : "add",1,Integer.valueOf(channel.getId()));
    }


    public ListView getChannelList() {
        return channelList;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ChannelsFragment setChannelList(ListView channelList) {
        this.channelList = channelList;
        return this;
    }

    public void getNextChannel(int position) {
        // No wrap-around: with 10 items and position 9, next is 10, which fails the bound, and
        // nothing is clicked.
        int next = position + 1;
        if (next < channelsAdapter.getCount() && next >= 0) {
            performClick(next);
        }
    }

    public  void getPrevChannel(int position) {
        // At position 0, previous is -1, which fails the lower bound, so the first channel stays
        // put.
        int previous = position - 1;
        if (previous < channelsAdapter.getCount() && previous >= 0) {
            performClick(previous);
        }
    }

    public void performClick(int position) {
        try {
            channelsAdapter.setPositionClick(position);
            // getView builds a fresh row, with no recycled view or parent, only to hand
            // performItemClick a view; the adapter position is set first. Any exception is printed
            // and the click is dropped.
            channelList.performItemClick(channelsAdapter.getView(position, null, null), position, channelsAdapter.getItemId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a click on the position saved by setAdapterContents, so each resume tells the
        // listener about that channel again.
        performClick(((BaseActivity) mContext).mPreferencesHelper.getIntValue("SELECTED_CHANNEL_POSITION"));
    }
}
