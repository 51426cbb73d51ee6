/*
 * Shows a list of Radio items in an AdapterView using the same row layout as the music list,
 * without a favourite icon. Each bind fills the name and number, then resets the row to the radio
 * background with both icons hidden. If the hosting BaseActivity's application helper holds a
 * selected Radio and it is this very object, the row shows the play icon and the pressed
 * background. Its position and top offset are then stored in preferences. setPositionClick records
 * an index and forces a redraw, and getmPosition returns that index.
 */
package com.zalvavex.iptv.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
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
import com.zalvavex.iptv.models.radio.Radio;

import java.util.List;

public class RadiosAdapter extends BaseAdapter {

    private String TAG = "RadiosAdapter";
    private List<Radio> mRadios;
    private LayoutInflater mInflater;
    private int mPosition = -1;
 private Context mContext ;

    /**
     * context must also be a BaseActivity, because getView casts mContext to reach its helpers.
     */
    public RadiosAdapter(Activity context, List<Radio>  radioList) {
        super();
        mRadios = radioList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext=context;
    }

    @Override
    public int getCount() {
        return mRadios.size();
    }

    @Override
    public Radio getItem(int i) {
        return mRadios.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RadiosAdapterViewHolder radiosAdapterViewHolder;

        if(view == null) {
            view = mInflater.inflate(R.layout.list_view_item_music, viewGroup, false);
            radiosAdapterViewHolder =new RadiosAdapterViewHolder(view);
            view.setTag(radiosAdapterViewHolder);
        } else {
            // A reused row carries the holder in its tag, set when the row was first inflated.
            radiosAdapterViewHolder =(RadiosAdapterViewHolder)view.getTag();
        }

        Radio radio = mRadios.get(i);

        radiosAdapterViewHolder.name.setText(radio.getName());
        radiosAdapterViewHolder.number.setText(String.valueOf(radio.getNumber()));

        Radio selectedRadio = ((BaseActivity)mContext).mApplicationHelper.getSelectedRadio();
        // The reset comes before the selection check so that a recycled row loses any earlier
        // highlight or play icon.
        radiosAdapterViewHolder.listViewItem.setBackgroundResource(R.drawable.selector_category_radio_list_view_item);
        radiosAdapterViewHolder.pause.setVisibility(View.GONE);
        radiosAdapterViewHolder.play.setVisibility(View.GONE);

        // With nothing selected, no row is marked and no preferences are written.
        if(selectedRadio!=null)
        {
            // This is an identity check: an equal Radio from another list does not match.
            if(selectedRadio == radio) {

                radiosAdapterViewHolder.play.setVisibility(View.VISIBLE);
                radiosAdapterViewHolder.listViewItem.setBackgroundResource(R.drawable.selector_radio_list_view_item_pressed);
                ((BaseActivity)mContext).mPreferencesHelper.setPreferencesValue("SELECTED_RADIO_POSITION", i);
                ((BaseActivity)mContext).mPreferencesHelper.setPreferencesValue("SELECTED_RADIO_Y_POSITION", view.getTop());
            }
        }



        return view;
    }
    public void setPositionClick(int position) {
        this.mPosition = position;
        // This triggers getView for the visible rows.
        notifyDataSetChanged();
    }

    public int getmPosition() {
        return mPosition;
    }

    public static class RadiosAdapterViewHolder
    {
        private String TAG = "RadiosAdapter/RadiosAdapterViewHolder";
        @BindView(R.id.list_item_music_name)
        TextView name;

        @BindView(R.id.list_item_music_number)
        TextView number ;

        @BindView(R.id.list_item_pause_icon)
        ImageView pause;

        @BindView(R.id.list_item_play_icon)
        ImageView play;

        @BindView(R.id.music_list_item_container)
        ConstraintLayout listViewItem ;
        public RadiosAdapterViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
