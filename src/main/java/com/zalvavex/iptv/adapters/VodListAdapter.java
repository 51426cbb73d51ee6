/*
 * Supplies an AdapterView with one poster row per Vod. Each row is an ImageView filled by Picasso
 * from the item's picture, resized to the movie card dimensions and centre-cropped. Rows inflated
 * from recycler_view_item_vod are reused when the list passes one back, and the image view is
 * looked up on every call. getItemId returns the position, so ids follow the list order.
 */
package com.zalvavex.iptv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.vod.Vod;

import java.util.List;

public class VodListAdapter extends BaseAdapter {
    private List<Vod> vodList;
    private LayoutInflater layoutInflater = null;
    private Context mContext;
    private AbsListView absListView = null;
    public VodListAdapter(Context context, List<Vod> vodList)
    {
        this.vodList = vodList;
        mContext = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // The row is inflated with no parent, so the root's layout_ attributes are not applied; a
        // row passed in by the list is reused as it is.
        if(view == null){view=layoutInflater.inflate(R.layout.recycler_view_item_vod, null);}
        Vod vod = getItem(i);
        ImageView image = view.findViewById(R.id.recycler_item_vod_image);
        // A null picture or a request failure is logged. A reused row's earlier request is then
        // cancelled and it shows the placeholder.
        try {
            String picture = vod.getPicture().trim();
            // Loading into a reused ImageView replaces Picasso's earlier request for it, so the
            // row does not end up with another item's poster.
            Picasso.with(mContext)
                    .load(picture)
                    .centerCrop()
                    .resizeDimen(R.dimen.movie_cardview_width, R.dimen.movie_cardview_height)
                    .placeholder(R.drawable.image_not_found)
                    .error(R.drawable.image_not_found)
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.with(mContext).cancelRequest(image);
            image.setImageResource(R.drawable.image_not_found);
        }
        return view;
    }
    @Override
    public int getCount() {
        return vodList.size();
    }
    @Override
    public Vod getItem(int i) {
        return vodList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
}
