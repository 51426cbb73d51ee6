/*
 * Shows a list of Vod items in a RecyclerView, each row with a poster loaded by Picasso, a name
 * and a favourite mark. The list passed to the constructor is kept by reference and read on every
 * bind and count. Row clicks and focus changes go to the IOnFragmentInteractionListener with the
 * holder's position. favPosition records the position last looked up through getItemAtPosition or
 * last changed by focus.
 */
package com.zalvavex.iptv.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.listeners.interfaces.IOnFragmentInteractionListener;
import com.zalvavex.iptv.models.vod.Vod;

import java.util.List;

public class VodsAdapter extends RecyclerView.Adapter<VodsAdapter.VodsAdapterViewHolder>{

    private final String TAG = VodsAdapter.class.getSimpleName();
    private List<Vod> mVods;
    private Activity mContext;
    private IOnFragmentInteractionListener mListener;
    /**
     * Starts at 0. It is written by getItemAtPosition and by every focus change, whether the row
     * gains or loses focus.
     */
    private int favPosition = 0;

    public VodsAdapter(Activity mContext, List<Vod> data, IOnFragmentInteractionListener mListener) {
        this.mVods = data;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Records the position in favPosition before returning. A position outside 0 to size minus 1
     * makes List.get throw, but favPosition has already been set by then.
     */
    public Vod getItemAtPosition(int position) {
        favPosition = position;
        return mVods.get(position);
    }

    public class VodsAdapterViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image,fav;
        public TextView name;

        public VodsAdapterViewHolder(final View view) {
            super(view);

            image = view.findViewById(R.id.recycler_item_vod_image);
            fav = view.findViewById(R.id.vod_fav);
            name = view.findViewById(R.id.vod_name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 2 identifies a click coming from the VOD list
                    mListener.myOnRecyclerItemClick(view,getPosition(),2);
                }
            });
            // Fires both when the row gains focus and when it loses it, so the listener gets the
            // hasFocus flag and must tell the two cases apart itself.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    mListener.myOnRecyclerFocusChange(view,hasFocus,getPosition());
                    favPosition = getPosition();
                }
            });
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    @Override
    public VodsAdapter.VodsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_vod, null);
        return new VodsAdapter.VodsAdapterViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final VodsAdapterViewHolder holder, int position) {
        final Vod vod = mVods.get(position);
        // A null picture makes trim() throw, and an empty one load(). Catching here still lets the
        // name and fav mark bind, and shows the placeholder rather than a reused view's poster.
        try
        {
            String vodImage = vod.getPicture().trim();
            // Picasso needs a target size for centerCrop, which resizeDimen supplies from
            // dimension resources. The same drawable is shown while loading and after a failed
            // load.
            Picasso.with(mContext)
                    .load(vodImage)
                    .centerCrop()
                    .resizeDimen(R.dimen.vod_item_width, R.dimen.vod_item_height)
                    .placeholder(R.drawable.image_not_found)
                    .error(R.drawable.image_not_found)
                    .into(holder.image);

        }
        catch (Exception e){
            e.printStackTrace();
            Picasso.with(mContext).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.image_not_found);
        }
            holder.name.setText(vod.getName());
            // getFavVisibility is applied first, but the isFav check below runs after it, so isFav
            // decides what shows. INVISIBLE keeps the mark's space, so the row layout does not
            // shift.
            holder.fav.setVisibility(vod.getFavVisibility());
        if(mVods.get(position).isFav()){ holder.fav.setVisibility(View.VISIBLE); }
        else { holder.fav.setVisibility(View.INVISIBLE); }

    }

    @Override
    public int getItemCount() {
        return mVods.size();
    }
}
