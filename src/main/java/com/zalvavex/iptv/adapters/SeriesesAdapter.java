/*
 * Binds a list of Series to a RecyclerView; each item shows a poster loaded by Picasso, a name and
 * a favourite icon. Clicks and focus changes on an item are forwarded to the
 * IOnFragmentInteractionListener with the holder's current position. A click also stores that
 * position in the hosting BaseActivity's preferences. The holder is an inner class so that its
 * listeners can reach the adapter's listener and activity.
 */
package com.zalvavex.iptv.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.listeners.interfaces.IOnFragmentInteractionListener;
import com.zalvavex.iptv.models.Series.Series;

import java.util.List;

public class SeriesesAdapter extends RecyclerView.Adapter<SeriesesAdapter.SeriesesAdapterViewHolder> {
    private List<Series> mSeriesList;
    private Activity mContext;
    private IOnFragmentInteractionListener mListener;
    /**
     * mainActivity must be a BaseActivity, because the click handler casts it to reach the
     * preferences helper.
     */
    public SeriesesAdapter(Activity mainActivity, List<Series> seriesList, IOnFragmentInteractionListener listener) {
        mSeriesList = seriesList;
        mContext = mainActivity;
        mListener = listener;
    }

    public Series getItemAtPosition(int position){
        return mSeriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public SeriesesAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given, so layout_ attributes on the layout's root element are not applied
        // when inflating.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_series, null);
        return new SeriesesAdapterViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(SeriesesAdapterViewHolder holder, int position) {

        Series series = mSeriesList.get(position);

        // A null picture, or any failure building the request, is logged. The recycled ImageView's
        // earlier request is then cancelled and it shows the placeholder.
        try {
            String picture = series.getPicture().trim();
            // centerCrop needs a target size, which resizeDimen supplies from the series item
            // dimensions. The placeholder shows while loading, and the error image replaces a
            // failed load.
            Picasso.with(mContext)
                    .load(picture)
                    .centerCrop()
                    .resizeDimen(R.dimen.series_item_width, R.dimen.series_item_height)
                    .placeholder(R.drawable.image_not_found)
                    .error(R.drawable.image_not_found)
                    .into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.with(mContext).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.image_not_found);
        }
        holder.name.setText(series.getName());
        // getFavVisibility supplies a View visibility constant, so the icon is shown or hidden per
        // item.
        holder.fav.setVisibility(series.getFavVisibility());
    }

    @Override
    public int getItemCount() {
        return mSeriesList.size();
    }


    public class SeriesesAdapterViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;
        public ImageView fav;
        public TextView name;
        public SeriesesAdapterViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.recycler_item_series_image);
            fav = view.findViewById(R.id.series_fav);
            name= view.findViewById(R.id.series_name);
            view.setOnClickListener(v -> {
                // The position is read at click time, not bind time, so it follows items that have
                // moved.
                mListener.myOnRecyclerItemClick(view, getPosition(), 5);
                Log.i("Jorren","KEY_SELECTED_SERIES_POSITION==="+getPosition());
                ((BaseActivity)mContext).mPreferencesHelper.setPreferencesValue("SELECTED_SERIES_POSITION",getPosition());
            });

            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Both gaining and losing focus are forwarded, with the position the holder
                    // occupies at that moment.
                    mListener.myOnRecyclerFocusChange(v, hasFocus, getPosition());
                }
            });
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
