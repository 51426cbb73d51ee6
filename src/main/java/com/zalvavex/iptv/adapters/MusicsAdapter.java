/*
 * Feeds a list of Music items to an AdapterView, one recycled list_view_item_music row each,
 * showing name, number and a favourite icon. getView asks the hosting BaseActivity's application
 * helper for the selected Music. The row holding that same object gets the play icon and a pressed
 * background, and its position and top offset are saved to preferences. The holder binds its views
 * through ButterKnife and is kept in each row's tag. setPositionClick records an index and forces
 * a redraw, but the highlight itself follows the selection held by the activity.
 */
package com.zalvavex.iptv.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.music.Music;

import java.util.List;

public class MusicsAdapter extends BaseAdapter {


    private String TAG = "MusicsAdapter";
    private List<Music> mMusics;
    private LayoutInflater mInflater;
    private int mPosition = -1;
    private Context mContext ;
    /**
     * Last index passed to getItemAtPosition; it starts at 0.
     */
    private int favPosition=0 ;

    /**
     * Also stores the requested position in favPosition. An index outside 0..count-1 throws
     * IndexOutOfBoundsException.
     */
    public Music getItemAtPosition(int position){
        favPosition=position;
        return mMusics.get(position);
    }

    /**
     * The activity must be a BaseActivity, because getView casts mContext to it to reach its
     * helpers; any other Activity fails there with ClassCastException.
     */
    public MusicsAdapter(Activity context, List<Music> musicList) {
        mMusics = musicList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }
    @Override
    public int getCount() {
        return mMusics.size();
    }
    @Override
    public Music getItem(int i) {
        return mMusics.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MusicsAdapterViewHolder musicsAdapterViewHolder;

        if(view == null) {
            view = mInflater.inflate(R.layout.list_view_item_music, viewGroup, false);
            musicsAdapterViewHolder =new MusicsAdapterViewHolder(view);
            view.setTag(musicsAdapterViewHolder);
        } else {

            musicsAdapterViewHolder =(MusicsAdapterViewHolder)view.getTag();
        }

        Music music = mMusics.get(i);

        musicsAdapterViewHolder.name.setText(music.getName());
        musicsAdapterViewHolder.number.setText(String.valueOf(music.getNumber()));
        // The selection is fetched on every bind, so a change of selection shows once the visible
        // rows are redrawn.
        Music selectedMusic = ((BaseActivity)mContext).mApplicationHelper.getSelectedMusic();
        // The background and both icons are reset on every call because a reused row may still
        // carry the highlight of the item it showed before.
        musicsAdapterViewHolder.listViewItem.setBackgroundResource(R.drawable.selector_category_list_view_item);
        musicsAdapterViewHolder.pause.setVisibility(View.GONE);
        musicsAdapterViewHolder.play.setVisibility(View.GONE);
        Log.i("Jorren","postion=="+i+"===="+music.getFavVisibility()+"======"+mMusics.get(i).isFav());

                musicsAdapterViewHolder.fav.setVisibility(music.getFavVisibility());


        // This is a reference comparison: only the very object held as selected matches, not an
        // equal copy from another list.
        if(selectedMusic == music) {

            musicsAdapterViewHolder.play.setVisibility(View.VISIBLE);
            musicsAdapterViewHolder.listViewItem.setBackgroundResource(R.drawable.selector_category_list_view_item_pressed);
            ((BaseActivity)mContext).mPreferencesHelper.setPreferencesValue("SELECTED_MUSIC_POSITION", i);
            ((BaseActivity)mContext).mPreferencesHelper.setPreferencesValue("SELECTED_MUSIC_Y_POSITION", view.getTop());
        }
        return view;
    }

    public void setPositionClick(int position) {
        this.mPosition = position;
        // notifyDataSetChanged makes the list call getView again for the visible rows.
        notifyDataSetChanged();
    }
    public int getmPosition() {
        return mPosition;
    }
    public static class MusicsAdapterViewHolder
    {
        private String TAG = "MusicsAdapter/MusicsAdapterViewHolder";
        @BindView(R.id.list_item_music_name)
        TextView name;

        @BindView(R.id.list_item_music_number)
        TextView number ;
        @BindView(R.id.list_item_pause_icon)
        ImageView pause;
        @BindView(R.id.list_item_play_icon)
        ImageView play;
        @BindView(R.id.music_list_fav_icon)
        ImageView fav ;
        @BindView(R.id.music_list_item_container)
        ConstraintLayout listViewItem ;
        public MusicsAdapterViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
