/*
 * Feeds the channel list from a list of Channel objects, reusing rows through a ButterKnife view
 * holder kept in each row's tag. Each bind shows the name, number and favorite mark, resets the
 * row to the unselected look, and then compares it with the selected channel from
 * ApplicationHelper. The matching row is highlighted, and its position and top offset are saved to
 * preferences. Logos load through Picasso into a fixed 45dp square.
 */
package com.zalvavex.iptv.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.channel.Channel;

import java.util.List;

public class ChannelsAdapter extends BaseAdapter {

    private String TAG = "ChannelsAdapter";
    private List<Channel> mChannels;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Written by setPositionClick and read by getmPosition; -1 means nothing has been recorded,
     * and getView ignores it.
     */
    private int mPosition = -1;



    public ChannelsAdapter(Activity context, List<Channel> channels) {

        this.mChannels = channels;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public Channel getItem(int position) {
        return mChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes when rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated only when there is nothing to recycle; otherwise the holder stored in
        // its tag is reused.
        ChannelsAdapterViewHolder holder = null;
        View vi = convertView;
        if (vi == null) {
            vi = mInflater.inflate(R.layout.list_view_item_channel, parent, false);
            holder = new ChannelsAdapterViewHolder(vi);
            vi.setTag(holder);

        } else
            holder = (ChannelsAdapterViewHolder) vi.getTag();

        final Channel item = mChannels.get(position);
        final Resources res = vi.getContext().getResources();

        //set info to holder object
        holder.name.setText(item.getName());
        // Passing an int straight to setText would make it look up a string resource with that id;
        // String.valueOf passes it as plain text.
        holder.number.setText(String.valueOf(item.getNumber()));
        // The channel's own value is used as the visibility flag of the favorite mark.
        holder.favorite.setVisibility(item.getFavVisibility());

        Channel selectedChannel = ((BaseActivity) mContext).mApplicationHelper.getSelectedChannel();
        //check if channel is selected or not
        holder.listViewItem.setBackgroundResource(R.drawable.channel_selector_list_view_item);
        // The background and both text colors are reset on every bind, because a recycled row may
        // still carry the look of the channel it showed before.
        holder.number.setTextColor(res.getColor(R.color.color_100_FFFFFF));
        holder.name.setTextColor(res.getColor(R.color.color_100_FFFFFF));

        // Matched by id, so a different Channel object with the same id still counts as selected;
        // when no channel is selected, no row is highlighted.
        if (selectedChannel != null && selectedChannel.getId().equals(item.getId())) {

            // Besides the highlight, the row's position and its current top edge in pixels within
            // the list are saved to preferences.
            holder.listViewItem.setBackgroundResource(R.drawable.channel_selector_list_view_item_pressed);

            ((BaseActivity) mContext).mPreferencesHelper
                    .setPreferencesValue(
                            "SELECTED_CHANNEL_POSITION", position);
            ((BaseActivity) mContext).mPreferencesHelper
                    .setPreferencesValue(
                            "SELECTED_CHANNEL_Y_POSITION", vi.getTop());
        }

        // A null logo throws on trim, and an empty one in load. Both are caught, so the row still
        // shows its name and number, and the placeholder rather than a reused row's icon.
        try {
            String channelIcon = item.getLogo().trim();

            Picasso.with(mContext)
                    .load(channelIcon)
                    .resizeDimen(R.dimen.dimen_45dp, R.dimen.dimen_45dp)
                    .centerInside()
                    .placeholder(R.drawable.ic_channel_icon_placeholder)
                    .error(R.drawable.ic_channel_icon_placeholder)
                    .into(holder.icon);

        } catch (Exception e) {
            e.printStackTrace();
            Picasso.with(mContext).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.ic_channel_icon_placeholder);
        }


        return vi;
    }

    public void setPositionClick(int pos) {
        this.mPosition = pos;
        // Forces every visible row to be bound again.
        notifyDataSetChanged();
    }

    public int getmPosition() {
        return mPosition;
    }

    public static class ChannelsAdapterViewHolder {
        // Identifier of the log
        private String TAG = "ChannelsAdapter/ChannelsAdapterViewHolder";
        @BindView(R.id.list_item_channel_name)
        TextView name;
        @BindView(R.id.list_item_channel_number)
        TextView number;
        @BindView(R.id.list_item_channel_icon)
        ImageView icon;
        @BindView(R.id.list_item_favorite_icon)
        ImageView favorite;
        @BindView(R.id.channel_list_item_container)
        ConstraintLayout listViewItem;

        public ChannelsAdapterViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
