/*
 * Lists episode names as centred text rows for an AdapterView. The row whose index equals the
 * value last passed to setCurrentItem is tinted with the color_100_0AD300 resource, and the others
 * with color_100_FFFFFF. The first getView for a slot inflates episode_list_item3 and stores a
 * ViewHolder in the view's tag; later calls for a reused view read that holder back. Callers
 * change the highlight with setCurrentItem and must then ask the list to redraw, since the setter
 * does not notify observers.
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

public class EpisodesAdapter extends BaseAdapter {

    private final List<String> episodesNames;
    private final Context context;
    /**
     * Highlighted index. -1 matches no position, so until it is set every row is drawn in the
     * plain colour.
     */
    private int currentItem = -1;
    private int seasonItem = -1;
    private final LayoutInflater mInflater;
    public EpisodesAdapter(Context context, List<String> episodesNames) {
        this.context = context;
        this.episodesNames = episodesNames;
        this.mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return episodesNames.size();
    }

    @Override
    public Object getItem(int position) {
        return episodesNames.get(position);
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
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.episode_list_item3,
                    parent,false);
            viewHolder.episodeName= convertView.findViewById(R.id.episode_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.episodeName.setText(episodesNames.get(position));
        viewHolder.episodeName.setGravity(Gravity.CENTER);
        // The colour is set in both branches so that a recycled row does not keep an earlier
        // highlight.
        if(currentItem == position) {
            viewHolder.episodeName.setTextColor(context.getResources().getColor(R.color.color_100_0AD300));
        } else {
            viewHolder.episodeName.setTextColor(context.getResources().getColor(R.color.color_100_FFFFFF));
        }

        return convertView;
    }

    public static class ViewHolder{
        TextView episodeName;
    }
}
