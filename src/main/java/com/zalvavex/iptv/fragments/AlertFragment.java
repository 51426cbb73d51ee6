package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;

/**
 * Basic component that displays important messages in a header and body to create contextual feedback messages.
 * Alerts are appropriate for high-level information, allowing extensive customization with includes of heading etc.. elements
 */
public class AlertFragment extends BaseFragment {

    /**
     * Sets alert's type.
     * 1 Success, 2 Warning, 3 Danger, 4 Info
     */
    private int type = 3;

    /**
     * Alert's title view.
     */
    public TextView alertHeader;

    /**
     * Alert's icon.
     */
    public ImageView alertIcon;

    /**
     * Buttons to close the alert.
     */
    public ImageButton alertCloseButton;

    /**
     * Alert's body, used for writing description or similar text.
     */
    public TextView alertMessage;

    /**
     * Root layout of the alert.
     */
    public ConstraintLayout fragmentAlert;

    /**
     * Alert's cause message , error , info cause
     */
    public String messageText;

    /**
     * Alert's title.
     */
    public String headerText;

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_alert;
    }

    @Override
    public void initView(View inflatedView) {
        ((BaseActivity)mContext).mApplicationHelper. isVodDetail_SeriesDetail = false;
        this.mView = inflatedView;
        tag = "fragment_alert";
        fragmentAlert = mView.findViewById(R.id.fragment_alert);
        alertHeader = mView.findViewById(R.id.alert_header);
        alertIcon = mView.findViewById(R.id.alert_icon);
        alertCloseButton = mView.findViewById(R.id.alert_close_button);
        alertMessage = mView.findViewById(R.id.alert_message);
        // Texts given through the setters before the view is created are shown; the resource
        // texts stand in for those not given.
        if (headerText == null)
            headerText =    mContext.getResources().getString(R.string.alert);
        if (messageText == null)
            messageText =    mContext.getResources().getString(R.string.error_head);
        // type is read only here, so setType must be called before the view is created. Values
        // other than 1 to 4 keep the colors from the layout.
        switch (type) {
            case 1: {
                fragmentAlert.setBackgroundResource(R.color.alert_success_background);
                alertHeader.setBackgroundResource(R.color.alert_success_header_background);
                alertMessage.setTextColor(mContext.getResources().getColor(R.color.alert_success_text));
                alertHeader.setTextColor(mContext.getResources().getColor(R.color.alert_success_text));
                break;
            }
            case 2: {
                fragmentAlert.setBackgroundResource(R.color.alert_warning_background);
                alertHeader.setBackgroundResource(R.color.alert_warning_header_background);
                alertMessage.setTextColor(mContext.getResources().getColor(R.color.alert_warning_text));
                alertHeader.setTextColor(mContext.getResources().getColor(R.color.alert_warning_text));
                break;
            }
            case 3: {
                fragmentAlert.setBackgroundResource(R.color.alert_danger_background);
                alertHeader.setBackgroundResource(R.color.alert_danger_header_background);
                alertMessage.setTextColor(mContext.getResources().getColor(R.color.alert_danger_text));
                alertHeader.setTextColor(mContext.getResources().getColor(R.color.alert_danger_text));
                break;
            }
            case 4: {
                fragmentAlert.setBackgroundResource(R.color.alert_info_background);
                alertHeader.setBackgroundResource(R.color.alert_info_header_background);
                alertMessage.setTextColor(mContext.getResources().getColor(R.color.alert_info_text));
                alertHeader.setTextColor(mContext.getResources().getColor(R.color.alert_info_text));
                break;
            }
        }
        alertMessage.setText(messageText);
        alertHeader.setText(headerText);
        alertCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only reports the click with tag "fragment_alert"; removing the
                // alert is left to the listener.
                onFragmentInteractionListener.myOnClick(v,tag);
            }
        });
    }

    @Override
    public void viewCreated(View inflatedView, Bundle savedInstanceState) {
    }


    //getter setters

    public int getType() {
        return type;
    }

    /**
     * point to the alert type
     * @param type alert type
     * @return this instance
     */
    public AlertFragment setType(int type) {
        // Returns this so calls can be chained, for example setType(2).setHeaderText(...).
        this.type = type;
        return this;
    }

    public TextView getAlertHeader() {
        return alertHeader;
    }

    /**
     * A view set here is replaced on the next initView, which looks the views up again by id.
     */
    public AlertFragment setAlertHeader(TextView alertHeader) {
        this.alertHeader = alertHeader;
        return this;
    }

    public ImageView getAlertIcon() {
        return alertIcon;
    }

    public AlertFragment setAlertIcon(ImageView alertIcon) {
        this.alertIcon = alertIcon;
        return this;
    }

    public ImageButton getAlertCloseButton() {
        return alertCloseButton;
    }

    /**
     * closer button data change
     * @param alertCloseButton close button
     * @return changed instance
     */
    public AlertFragment setAlertCloseButton(ImageButton alertCloseButton) {
        this.alertCloseButton = alertCloseButton;
        return this;
    }

    public TextView getAlertMessage() {
        return alertMessage;
    }

    public AlertFragment setAlertMessage(TextView alertMessage) {
        this.alertMessage = alertMessage;
        return this;
    }

    public ConstraintLayout getFragmentAlert() {
        return fragmentAlert;
    }

    public AlertFragment setFragmentAlert(ConstraintLayout fragmentAlert) {
        this.fragmentAlert = fragmentAlert;
        return this;
    }

    public String getMessageText() {
        return messageText;
    }

    /**
     * custom alert text , which is related to current alert state.
     * @param messageText message text
     * @return this instance
     */
    public AlertFragment setMessageText(String messageText) {
        this.messageText = messageText;
        return this;
    }

    public String getHeaderText() {
        return headerText;
    }

    /**
     * Custom alert header text to able to define alert.
     * @param headerText header text
     * @return this instance
     */
    public AlertFragment setHeaderText(String headerText) {
        this.headerText = headerText;
        return this;
    }
}
