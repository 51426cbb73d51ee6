/*
 * Lists season names as centred text rows. The row whose index equals seasonItem is coloured with
 * color_100_0AD300 and the rest with color_100_FFFFFF. Rows are recycled through a ViewHolder kept
 * in each view's tag. setSeasonItem chooses the highlighted season and getSeasonItem reads it
 * back. The caller must redraw the list for a change to show, as neither setter notifies
 * observers.
 */
package com.zalvavex.iptv.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvavex.iptv.R;

import java.util.List;

public class SeasonsAdapter extends BaseAdapter {

    private final List<String> seasonNames;
    private final Context context;
    private int currentItem = -1;
    /**
     * -1 means no season is chosen: no position equals it, so every row is plain.
     */
    private int seasonItem = -1;
    private final LayoutInflater mInflater;
    public SeasonsAdapter(Context context, List<String> seasonNames) {
        this.context = context;
        this.seasonNames = seasonNames;
        this.mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return seasonNames.size();
    }

    @Override
    public Object getItem(int position) {
        return seasonNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
    public void setSeasonItem(int seasonItem) {
        this.seasonItem = seasonItem;
    }
    public int getSeasonItem() {
        return  seasonItem;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.seasons_list_item,
                    parent,false);
            // The TextView is looked up once per inflated row and kept in the holder, which spares
            // findViewById when the row is reused.
            viewHolder.seasonName= convertView.findViewById(R.id.season_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.seasonName.setText(seasonNames.get(position));
        viewHolder.seasonName.setGravity(Gravity.CENTER);
        // Both branches set the colour so that a reused row drops an earlier highlight.
        if(seasonItem == position) {
            viewHolder.seasonName.setTextColor(context.getResources().getColor(R.color.color_100_0AD300));
        } else {
            viewHolder.seasonName.setTextColor(context.getResources().getColor(R.color.color_100_FFFFFF));
        }

        return convertView;
    }

    public static class ViewHolder{
        TextView seasonName;
    }
}
