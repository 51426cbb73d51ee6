/*
 * Fills a VOD grid from a list of Vod items, inflating recycler_view_item_vod cells and caching
 * their image and name views in a Holder tag. Each bind attaches fresh click and focus listeners
 * that report the cell to the interaction listener. It then loads the poster with Picasso,
 * center-cropped to the cell size from the dimen resources.
 */
package com.zalvavex.iptv.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.listeners.interfaces.IOnFragmentInteractionListener;
import com.zalvavex.iptv.models.vod.Vod;

import java.util.List;

public class CategoriesGridAdapter extends BaseAdapter {
    private List<Vod> mVods;
    private Activity mContext;
    private IOnFragmentInteractionListener mListener;


    public CategoriesGridAdapter(Activity context, List<Vod> vods, IOnFragmentInteractionListener listener) {

        this.mVods = vods;
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getCount() {

        return mVods.size();
    }

    @Override
    public Vod getItem(int position) {
        return mVods.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids must be numeric strings; a null or non-numeric id makes this throw
        // NumberFormatException.
        return Long.parseLong(mVods.get(position).getId());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Vod vod = mVods.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.recycler_view_item_vod, parent, false);
            ImageView image = convertView.findViewById(R.id.recycler_item_vod_image);
            TextView name = convertView.findViewById(R.id.vod_name);
            Holder viewHolder = new Holder(image, name);
            convertView.setTag(viewHolder);
        }

        // Read after the if, so new and recycled cells go down the same path.
        final Holder holder = (Holder) convertView.getTag();
        final View view = convertView;
        // Listeners are replaced on every bind so a recycled cell reports its current position,
        // not the one it was created for. List type 1 tells the receiver the click came from this
        // VOD grid.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mListener.myOnRecyclerItemClick(view, position, 1);
            }
        });

        convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Hands on the cell itself together with the position captured for this bind.
                mListener.myOnRecyclerFocusChange(v, hasFocus, position);
            }
        });


        // A null picture throws on trim, and an empty one in load. Both are caught here: the row's
        // earlier request is cancelled and it shows the placeholder, and the name below is set.
        try {
            String vodImage = vod.getPicture().trim();

            Picasso.with(mContext)
                    .load(vodImage)
                    .centerCrop()
                    .resizeDimen(R.dimen.vod_item_width, R.dimen.vod_item_height)
                    .placeholder(R.drawable.image_not_found)
                    .error(R.drawable.image_not_found)
                    .into(holder.image);

        } catch (Exception e) {
            e.printStackTrace();
            Picasso.with(mContext).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.image_not_found);
        }

        // Set outside the try, so the name shows even when loading the picture fails.
        holder.name.setText(vod.getName());

        return convertView;
    }

    private class Holder {

        public ImageView image;
        public TextView name;

        private Holder(ImageView image, TextView name) {
            this.image = image;
            this.name = name;
        }
    }
}
