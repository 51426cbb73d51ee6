/*
 * Shows each Subtitle's language as a text row in an AdapterView. When the hosting BaseActivity's
 * application helper holds a selected VOD subtitle, every row gets the selector background. When
 * none is selected, the background is left unchanged. There is no view holder, so each call looks
 * up the TextView in the row.
 */
package com.zalvavex.iptv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.subtitle.Subtitle;

import java.util.List;

public class SubtitleAdapter extends BaseAdapter {

    private List<Subtitle> subtitleList;
    private LayoutInflater layoutInflater = null;
    private Context mContext;
    private AbsListView absListView = null;
    private int mPosition = -1;

    /**
     * context must be a BaseActivity, because getView casts it to reach the application helper.
     */
    public SubtitleAdapter(Context context, List<Subtitle> subtitleList)
    {
        this.subtitleList = subtitleList;
        mContext = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if(view == null){view=layoutInflater.inflate(R.layout.text_view_subtitle_item, null);}

        Subtitle selectedVodSubtitle = ((BaseActivity)mContext).mApplicationHelper.getSelectedVodSubtitle();

        Subtitle subtitle = getItem(i);
        TextView lang= view.findViewById(R.id.subtitle_name);
        lang.setText(subtitle.getLanguage());

        // The check is on whether any subtitle is selected, not which one, so all rows get the
        // same background.
        if(selectedVodSubtitle != null) {
            lang.setBackground(mContext.getResources().getDrawable(R.drawable.selector_vod_category_radio_button));
        }

        return view;
    }

    @Override
    public int getCount() {
        return subtitleList.size();
    }

    @Override
    public Subtitle getItem(int i) {
        return subtitleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
