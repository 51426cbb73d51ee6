/*
 * Info bar for the selected channel: number, name, language and category text, logo, plus time,
 * day and date clocks. initView only records the view and tag; the host must call setContents
 * after the views are bound to fill the bar. setContents sets the clocks to the device's default
 * time zone, reads the selected channel from the application helper and loads its logo with
 * Picasso, falling back to a placeholder. Everything runs in one try, so a missing channel or view
 * is printed and leaves the bar partly filled.
 */
package com.zalvavex.iptv.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.channel.Channel;

import java.util.TimeZone;

public class InfobarFragment extends BaseFragment {

    @BindView(R.id.infobar_channel_number)
    TextView infobarChannelNumber;
    @BindView(R.id.infobar_channel_logo)
    ImageView infobarChannelLogo;
    @BindView(R.id.infobar_channel_name)
    TextView infobarChannelName;
    @BindView(R.id.infobar_language_category)
    TextView infobarLanguageCategory;
    @BindView(R.id.infobar_time)
    TextClock infobarTime;
    @BindView(R.id.infobar_day)
    TextClock infobarDay;
    @BindView(R.id.infobar_date)
    TextClock infobarDate;


    @Override
    public int getCreateViewId() {
        return R.layout.fragment_infobar;
    }

    @Override
    public void initView(View view) {
        ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        tag = "fragment_infobar";
        mView = view;


    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    public void setContents() {

        try {
            String mTimezone;
            Configuration mConfiguration;
            TimeZone timeZone;

            mConfiguration = getResources().getConfiguration();
            timeZone = TimeZone.getDefault();
            // Uses the ID of the device's default zone for all three clocks.
            mTimezone = timeZone.getID();
            // Each clock is null-checked on its own, so an unbound clock does not stop the others
            // from being set.
            if (infobarDay != null){
                infobarDay.setTimeZone(mTimezone);
            }
            if (infobarDate != null){
                infobarDate.setTimeZone(mTimezone);
            }
            if (infobarTime != null){
                infobarTime.setTimeZone(mTimezone);
            }

            Channel channel=((BaseActivity)mContext).mApplicationHelper.getSelectedChannel();

            infobarChannelNumber.setText(String.valueOf(channel.getNumber()));
            // The header_text string is formatted with the language first and the category second.
            infobarLanguageCategory.setText(getString(R.string.header_text, channel.getLanguage(), channel.getCategory()));
            infobarChannelName.setText(channel.getName());

            String imgURL = channel.getLogo();
            // A null, empty or "n/A" logo loads the placeholder; any other URL is trimmed first
            // and also shows the placeholder while it loads and if loading fails.
            if (imgURL != null && !imgURL.equals("") && !imgURL.equals("n/A")) {
                imgURL = imgURL.trim();
                Picasso.with(mContext).load(imgURL)
                        .placeholder(R.drawable.ic_channel_icon_placeholder)
                        .error(R.drawable.ic_channel_icon_placeholder)
                        .into(infobarChannelLogo);
            } else {
                Picasso.with(mContext).load(R.drawable.ic_channel_icon_placeholder).into(infobarChannelLogo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
