/*
 * Feeds a category list view from a list of Category objects, reusing rows through a ButterKnife
 * view holder kept in each row's tag. On each bind it reads the selected category and the category
 * type from the activity's ApplicationHelper and highlights the matching row. For the radio and
 * music types it also saves that row's position and top offset to preferences.
 */
package com.zalvavex.iptv.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.category.Category;

import java.util.List;

public class CategoriesAdapter extends BaseAdapter {

    private String TAG = "CategoriesAdapter";
    private List<Category> mCategories;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set by setPositionClick and returned by getmPosition; it stays -1 until a click is recorded,
     * and getView does not read it.
     */
    private int mPosition = -1;

    public CategoriesAdapter(Activity context, List<Category> categories) {

        this.mCategories = categories;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public Category getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when there is nothing to recycle; otherwise the holder stored in
        // its tag is reused.
        CategoriesAdapterViewHolder holder = null;
        View vi = convertView;
        if (vi == null) {
            vi = mInflater.inflate(R.layout.list_view_item_category, parent, false);
            holder = new CategoriesAdapterViewHolder(vi);
            vi.setTag(holder);

        } else
            holder = (CategoriesAdapterViewHolder) vi.getTag();

        final Category item = mCategories.get(position);

        //set info to holder object
        holder.name.setText(item.getName());

        Category selectedCategory = ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory();

        // Reset first because rows are recycled; without it, a reused row would keep the highlight
        // of the category it showed before.
        holder.name.setBackgroundResource(R.drawable.selector_category_list_view_item);

        // Compared by reference, so the selected category must be the same object as the list
        // entry, not just an equal one.
        if (item == selectedCategory) {

            // category type 3 is radio, 4 is music
            if (((BaseActivity) mContext).mApplicationHelper.getCategoryType() == 3) {

                holder.name.setBackgroundResource(R.drawable.selector_radio_category_list_view_item);
            } else {

                // Every type other than 3, music included, gets the standard pressed background.
                holder.name.setBackgroundResource(R.drawable.selector_category_list_view_item_pressed);
            }

            // The position and vi.getTop(), the row's current top edge in pixels within the list,
            // are saved under keys for the current type; other types save nothing.
            if (((BaseActivity) mContext).mApplicationHelper.getCategoryType() == 4) {

                ((BaseActivity) mContext).mPreferencesHelper
                        .setPreferencesValue(
                                "SELECTED_MUSIC_CATEGORY_POSITION", position);
                ((BaseActivity) mContext).mPreferencesHelper
                        .setPreferencesValue(
                                "SELECTED_MUSIC_CATEGORY_Y_POSITION", vi.getTop());
            } else if (((BaseActivity) mContext).mApplicationHelper.getCategoryType() == 3) {

                ((BaseActivity) mContext).mPreferencesHelper
                        .setPreferencesValue(
                                "SELECTED_RADIO_CATEGORY_POSITION", position);
                ((BaseActivity) mContext).mPreferencesHelper
                        .setPreferencesValue(
                                "SELECTED_RADIO_CATEGORY_Y_POSITION", vi.getTop());
            }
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

    public static class CategoriesAdapterViewHolder {
        // Identifier of the log
        private String TAG = "CategoriesAdapter/CategoriesAdapterViewHolder";
        @BindView(R.id.list_item_category_name)
        TextView name;

        public CategoriesAdapterViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
