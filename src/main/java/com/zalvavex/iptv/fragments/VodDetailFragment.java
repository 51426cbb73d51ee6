/*
 * Shows the detail screen for the VOD currently selected in the activity's application helper and
 * lets the user play it, watch its trailer, pick a subtitle or toggle it as a favorite. initView
 * reads the selected Vod and VodInfo, binds the views and attaches the click and key handlers,
 * then calls setFragmentContent to fill the text, image and favorite state and to request the
 * subtitle list. Button clicks are passed to onFragmentInteractionListener under the tag
 * "fragment_vod_detail". The favorite button also sends a toggle through MainActivity's request
 * manager. addRadioButtons fills the subtitle grid, and play hands the chosen subtitle to the
 * player fragment, so mContext must be a BaseActivity, and a MainActivity for favorites.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.adapters.SubtitleAdapter;
import com.zalvavex.iptv.controllers.VodControllers;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.subtitle.Subtitle;
import com.zalvavex.iptv.models.vod.Vod;
import com.zalvavex.iptv.models.vodinfo.VodInfo;

import java.util.List;

public class VodDetailFragment extends BaseFragment {

    private GridView mGridView;
    private TextView vod_detail_name;
    private TextView vod_detail_duration;
    private TextView year;
    private TextView vod_detail_rate;
    private TextView vod_detail_actors;
    private TextView vod_detail_description;
    private TextView vod_detail_producer;
    private TextView vod_detail_category;
    private TextView vod_detail_gener;
    private TextView vod_detail_audio;
    private TextView subtitles;

    /**
     * Stays null until a grid item is clicked. play passes it as is, so playback started before
     * any pick gets a null subtitle, not the helper's first-item default.
     */
    private Subtitle selectedSubtitle;
    /**
     * Never found in the layout. It is only set through setmRadioGroup.
     */
    private RadioGroup mRadioGroup;
    private ImageView detailImage;
    private ImageView detail_fav;
    private Button buttonTrailer;
    private Button buttonFavorite;
    private Button buttonPlay;
    private Button buttonSubtitle;
    /**
     * Taken from the application helper in initView. The favorite handler reads and flips its flag
     * and uses its id for the server toggle.
     */
    private VodInfo mVodInfo;
    /**
     * Also taken from the helper in initView. Its favorite flag drives the button text and heart
     * icon in setFragmentContent, and the favorite handler changes it too.
     */
    private Vod mVod;
    private VodFragment vFragment;
    private RelativeLayout grid_container;
    private SubtitleAdapter mSubtitleAdapter;



    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_vod_detail3;
    }

    /**
     * Tracks whether the subtitle grid is open. The subtitle button reads it to decide between
     * showing and hiding. The back key, the subtitle button and a grid item click all reset it
     * when they close the grid, so these three must stay in step with the views' visibility.
     */
    private boolean gridviewShow = false;
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View rootView) {
        ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail = true;
        mView = rootView;
        tag = "fragment_vod_detail";
        mVodInfo = ((BaseActivity)mContext).mApplicationHelper.getSelectedVodDetail();
        mVod = ((BaseActivity)mContext).mApplicationHelper.getSelectedVod();

        // The view lookups must run before any handler below and before setFragmentContent,
        // because those read these fields.
        buttonTrailer = mView.findViewById(R.id.button_trailer);
        buttonFavorite = mView.findViewById(R.id.button_favorite);
        buttonPlay = mView.findViewById(R.id.button_play);
        // The play button takes initial focus so that on a remote the user lands on play first.
        buttonPlay.setFocusable(true);
        buttonPlay.requestFocus();
        buttonPlay.requestFocusFromTouch();

        buttonSubtitle = mView.findViewById(R.id.button_subtitle);
        detailImage = mView.findViewById(R.id.detail_image);
        detail_fav = mView.findViewById(R.id.detail_fav);
        vod_detail_name = mView.findViewById(R.id.vod_detail_name);
        vod_detail_duration = mView.findViewById(R.id.vod_detail_duration);
        vod_detail_rate = mView.findViewById(R.id.vod_detail_rate);
        vod_detail_actors = mView.findViewById(R.id.vod_detail_actors);
        year = mView.findViewById(R.id.vod_detail_year);
        vod_detail_description = mView.findViewById(R.id.vod_detail_description);
        vod_detail_producer = mView.findViewById(R.id.vod_detail_producer);
        vod_detail_category = mView.findViewById(R.id.vod_detail_category);
        vod_detail_gener = mView.findViewById(R.id.vod_detail_gener);
        vod_detail_audio = mView.findViewById(R.id.vod_detail_audio);
        subtitles = mView.findViewById(R.id.title_subtitles);
        mGridView = mView.findViewById(R.id.subtitles_group);
        grid_container = mView.findViewById(R.id.grid_container);

        // Back key closes the subtitle grid and returns focus to the play button
        mGridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so the matching key-up does not close the grid a
                // second time. Every other key returns false and keeps its default grid
                // navigation.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    switch (event.getKeyCode())
                    {
                        case KeyEvent.KEYCODE_BACK:
                            mGridView.setVisibility(View.GONE);
                            grid_container.setVisibility(View.GONE);
                            // Focus goes back explicitly, because the grid that held it is now
                            // hidden.
                            buttonPlay.requestFocus();
                            gridviewShow = false;


                            return true;
                    }
                return false;
            }
        });



        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play action itself is decided by the listener from the tag; this handler
                // only forwards the click.
                onFragmentInteractionListener.myOnClick(v,"fragment_vod_detail");

            }
        });

        buttonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                onFragmentInteractionListener.myOnClick(v, "fragment_vod_detail");
                // The Vod is looked up again by number in the shared Vod list so that the helper
                // holds the list's own entry and not the copy kept in mVod.
                ModelHelper modelHelper = ModelHelper.getInstance(mContext);
                // The shown Vod, found under its number in the shared list, stays the selected Vod
                // in the application helper, and the pressed number is cleared.
                Vod clickedVod = modelHelper.getVodByNumber(((BaseActivity)mContext).mSharedObject.getVods(),mVod.getNumber());

                ((BaseActivity)mContext).mApplicationHelper.setPressedVodNumber("");
                ((BaseActivity)mContext).mApplicationHelper.setSelectedVod(clickedVod);
                Log.i("Jordan", "getSelectedVod########" + ((BaseActivity)mContext).mApplicationHelper.getSelectedVod());


                // Each branch flips mVodInfo's flag and gives mVod (the grid's item) the same new
                // value, so the grid shows it on return. The button text and the heart icon follow
                // the new state before any server result arrives.
                IRequestManagerListener requestManagerListener = new IRequestManagerListener() {

                    @Override
                    public void onBefore() {
                        Log.i("Jordan", "VodDetail==onBefore==mVod==" + mVod.isFav());
                        Log.i("Jordan", "VodDetail==onBefore==mVodInfo==" + mVodInfo.isFav());
                        // Both outer branches do the same thing, so only mVodInfo's flag decides
                        // the result. If it is true, both flags become false, the text reads
                        // add_fav and the heart hides. If it is false, both flags become true, the
                        // text reads remove_fav and the heart shows.
                        if (mVod.isFav())
                        {
                            if (mVodInfo.isFav())
                            {
                                mVod.setFav(false);
                                mVodInfo.setFav(!mVodInfo.isFav());
                                buttonFavorite.setText(getString(R.string.add_fav));
                                detail_fav.setVisibility(View.GONE);
                            }
                            else {
                                mVod.setFav(true);
                                mVodInfo.setFav(!mVodInfo.isFav());
                                buttonFavorite.setText(getString(R.string.remove_fav));
                                detail_fav.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            if (mVodInfo.isFav())
                            {
                                mVod.setFav(false);
                                mVodInfo.setFav(!mVodInfo.isFav());
                                buttonFavorite.setText(getString(R.string.add_fav));
                                detail_fav.setVisibility(View.GONE);
                            }
                            else {
                                mVod.setFav(true);
                                mVodInfo.setFav(!mVodInfo.isFav());
                                buttonFavorite.setText(getString(R.string.remove_fav));
                                detail_fav.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The result object is only printed. The UI was already updated in
                        // onBefore, so a failed request leaves the new favorite state on screen.
                        System.out.println("object: " + object);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onCompleteError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onStartError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                };

                ((MainActivity)mContext).mRequestManager.setmListener(requestManagerListener);
                // The action is chosen from mVodInfo's flag as read here. For example, true sends
                // "del". The id string must parse as an integer, or Integer.valueOf throws
                // NumberFormatException before any request is sent. The type argument is always 2
                // in this class.
                Log.i("Jordan", mVodInfo.isFav() + "==" + mVodInfo.getId());
                ((MainActivity)mContext).mRequestManager.toggleFav(mVodInfo.isFav() ? "del" : "add", 2, Integer.valueOf(mVodInfo.getId()));

            }
        });

        buttonTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link shows a toast and skips the listener. A null link would throw a
                // NullPointerException at equals instead.
                if(mVodInfo.getTrailerLink().equals("")){
                    Toast.makeText(mContext, "There are no trailers under the current program.", Toast.LENGTH_LONG).show();
                }else {
                    onFragmentInteractionListener.myOnClick(v, "fragment_vod_detail");
                }
            }
        });

        buttonSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded before the grid is toggled, so the listener sees the
                // click whether the grid is opening or closing.
                onFragmentInteractionListener.myOnClick(v, "fragment_vod_detail");
                if(gridviewShow) {grid_container.setVisibility(View.GONE);
                    mGridView.setVisibility(View.GONE);
                    mGridView.setFocusable(false);
                    gridviewShow = false;

                }else {
                    grid_container.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.VISIBLE);
                    // The grid is made focusable only while it is shown, so remote navigation
                    // cannot move focus into a hidden grid.
                    mGridView.setFocusable(true);
                    mGridView.requestFocus();
                    gridviewShow = true;
                }



            }
        });



        // Runs last, because it writes into the views bound above.
        setFragmentContent();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setFragmentContent(){
        // Reads the selected Vod and VodInfo from the helper again instead of using the fields. If
        // the helper's selection changed after initView, the text here can come from a newer item
        // than the one the favorite handler uses.
        Vod vod = ((BaseActivity)mContext).mApplicationHelper.getSelectedVod();
        VodInfo vodInfo = ((BaseActivity)mContext).mApplicationHelper.getSelectedVodDetail();

        vod_detail_name.setText(vod.getName());
        year.setText(vod.getYear());

        // A TextView only runs a marquee-style ellipsis while it is selected, so this lets a long
        // name scroll.
        vod_detail_name.setSelected(true);
        vod_detail_duration.setText(vodInfo.getDuration());
        vod_detail_rate.setText(vodInfo.getRate());
        vod_detail_actors.setText(vodInfo.getActors());
        vod_detail_description.setText(vodInfo.getDescription());
        vod_detail_producer.setText(vodInfo.getProducer());
        vod_detail_category.setText(vod.getCategory());
        vod_detail_gener.setText(vod.getGenre());
        vod_detail_audio.setText(vod.getAudio());

        try {
            String vodImage =vodInfo.getPicture();

            // Shows the image_not_found drawable both while loading and when the load fails, so a
            // bad or empty picture link (an empty one loads nothing) never leaves the view blank.
            Picasso.with(mContext).load(TextUtils.isEmpty(vodImage) ? null : vodImage).centerCrop().resizeDimen(R.dimen.vod_detail_image_width, R.dimen.vod_detail_image_height).placeholder(R.drawable.image_not_found).error(R.drawable.image_not_found).into(detailImage);
            // The favorite state comes from the mVod field, not from the local vod. On a return to
            // this screen the grid item's flag, set by the favorite handler, decides the label.
            Log.i("Jordan", "setFragmentContent_mVodInfo==" + mVod.isFav());
            if (mVod.isFav())
            {
                buttonFavorite.setText(getString(R.string.remove_fav));
                detail_fav.setVisibility(View.VISIBLE);
            }
            else {
                buttonFavorite.setText(getString(R.string.add_fav));
                detail_fav.setVisibility(View.GONE);
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
        VodControllers vodControllers = VodControllers.getInstance(mContext);
        // Subtitles are requested for the Vod read from the helper. This method does not fill the
        // grid itself; addRadioButtons does that from a list.
        vodControllers.getVodSubtitles(vod);

    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleVodFav(VodInfo vodDetail){
        // Every callback is empty or only prints errors, so this path changes no view and no flag.
        IRequestManagerListener requestManagerListener = new IRequestManagerListener() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCompleteError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onStartError(Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        ((MainActivity)mContext).mRequestManager.setmListener(requestManagerListener);
        ((MainActivity)mContext).mRequestManager.toggleFav(vodDetail.isFav() ? "add" : "del", 2, Integer.valueOf(vodDetail.getId()));
    }

    public VodInfo getmVodInfo() {
        return mVodInfo;
    }

    public VodDetailFragment setmVodInfo(VodInfo mVodInfo) {
        this.mVodInfo = mVodInfo;
        return this;
    }

    /**
     * The first subtitle, or none for an empty list, is stored as the default in the application
     * helper before the adapter is built. The selectedSubtitle field is separate and is only set
     * when an item is clicked.
     */
    public void addRadioButtons(final List<Subtitle> subtitles){
         ((BaseActivity)mContext).mApplicationHelper.setSelectedVodSubtitle(subtitles.isEmpty() ? null : subtitles.get(0));
        // A new adapter and listeners replace the old ones on every call, so calling this again
        // for another list drops the earlier handlers.
        mSubtitleAdapter = new SubtitleAdapter(mContext, subtitles);
        mGridView.setAdapter(mSubtitleAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFragmentInteractionListener.myOnItemClick(parent, view, position, id);
                // The position indexes the list passed to this call, so the adapter must show
                // those items in the same order.
                selectedSubtitle = subtitles.get(position);
                mGridView.setVisibility(View.GONE);
                grid_container.setVisibility(View.GONE);
                gridviewShow = false;



            }
        });

        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Focus moves are forwarded, while selectedSubtitle is only set by a click.
                onFragmentInteractionListener.myOnItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(VodInfo vodInfo, boolean playVodTrailer) {
        Log.i("Jordan", "playVodTrailer@@@@@@@" + playVodTrailer);
        // The fragment is looked up by tag and cast. If the helper returns null, nothing happens
        // and the header stays visible. A fragment of another class under that tag would throw
        // ClassCastException.
        BetterPlayerFragment betterPlayerFragment  = (BetterPlayerFragment) ((BaseActivity)mContext).mFragmentHelper.replaceFragment("fragment_betterplayer" , R.id.frame_content);
        if (betterPlayerFragment != null) {
            ((BaseActivity) mContext).mFragmentHelper.hideFragment("fragment_header");
            // Passes the subtitle from the last grid click, which may be null, and the trailer
            // flag that chooses between the trailer and the main stream.
            betterPlayerFragment.play(vodInfo, selectedSubtitle, playVodTrailer);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    public void hidePlayer() {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void showPlayer() {

    }

    public Button getButtonTrailer() {
        return buttonTrailer;
    }

    /**
     * Setters that return this can be chained. Replacing a view after initView leaves the
     * listeners on the old view, while handlers that read the field, such as the back key's focus
     * call, will use the new one.
     */
    public VodDetailFragment setButtonTrailer(Button buttonTrailer) {
        this.buttonTrailer = buttonTrailer;
        return this;
    }

    public Button getButtonFavorite() {
        return buttonFavorite;
    }

    public VodDetailFragment setButtonFavorite(Button buttonFavorite) {
        this.buttonFavorite = buttonFavorite;
        return this;
    }

    public Button getButtonPlay() {
        return buttonPlay;
    }

    public VodDetailFragment setButtonPlay(Button buttonPlay) {
        this.buttonPlay = buttonPlay;
        return this;
    }

    public Button getButtonSubtitle() {
        return buttonSubtitle;
    }

    /**
     * Unlike most setters here, this one returns nothing, so it cannot be chained.
     */
    public void setButtonSubtitle(Button buttonSubtitle) {
        this.buttonSubtitle = buttonSubtitle;
    }

    public ImageView getDetailImage() {
        return detailImage;
    }

    public VodDetailFragment setDetailImage(ImageView detailImage) {
        this.detailImage = detailImage;
        return this;
    }

    public TextView getVod_detail_name() {
        return vod_detail_name;
    }

    public void setVod_detail_name(TextView vod_detail_name) {
        this.vod_detail_name = vod_detail_name;
    }

    public TextView getVod_detail_duration() {
        return vod_detail_duration;
    }

    public void setVod_detail_duration(TextView vod_detail_duration) {
        this.vod_detail_duration = vod_detail_duration;
    }

    public TextView getYear() {
        return year;
    }

    public VodDetailFragment setYear(TextView year) {
        this.year = year;
        return this;
    }

    public TextView getVod_detail_rate() {
        return vod_detail_rate;
    }

    public void setVod_detail_rate(TextView vod_detail_rate) {
        this.vod_detail_rate = vod_detail_rate;
    }

    public TextView getVod_detail_actors() {
        return vod_detail_actors;
    }

    public void setVod_detail_actors(TextView vod_detail_actors) {
        this.vod_detail_actors = vod_detail_actors;
    }

    public TextView getVod_detail_producer() {
        return vod_detail_producer;
    }

    public void setVod_detail_producer(TextView vod_detail_producer) {
        this.vod_detail_producer = vod_detail_producer;
    }

    public TextView getVod_detail_description() {
        return vod_detail_description;
    }

    public void setVod_detail_description(TextView vod_detail_description) {
        this.vod_detail_description = vod_detail_description;
    }

    public TextView getVod_detail_category() {
        return vod_detail_category;
    }

    public void setVod_detail_category(TextView vod_detail_category) {
        this.vod_detail_category = vod_detail_category;
    }

    public TextView getVod_detail_gener() {
        return vod_detail_gener;
    }

    public void setVod_detail_gener(TextView vod_detail_gener) {
        this.vod_detail_gener = vod_detail_gener;
    }

    public TextView getVod_detail_audio() {
        return vod_detail_audio;
    }

    public void setVod_detail_audio(TextView vod_detail_audio) {
        this.vod_detail_audio = vod_detail_audio;
    }

    public TextView getSubtitles() {
        return subtitles;
    }

    public VodDetailFragment setSubtitles(TextView subtitles) {
        this.subtitles = subtitles;
        return this;
    }

    public RadioGroup getmRadioGroup() {
        return mRadioGroup;
    }

    public VodDetailFragment setmRadioGroup(RadioGroup mRadioGroup) {
        this.mRadioGroup = mRadioGroup;
        return this;
    }

    public SubtitleAdapter getmSubtitleAdapter() {
        return mSubtitleAdapter;
    }

    public VodDetailFragment setmSubtitleAdapter(SubtitleAdapter mSubtitleAdapter) {
        this.mSubtitleAdapter = mSubtitleAdapter;
        return this;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onResume() {
        super.onResume();
        ((BaseActivity)mContext).mFragmentHelper.showFragment("fragment_header");
    }
}
