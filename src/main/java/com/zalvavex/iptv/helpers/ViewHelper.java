/*
 * Builds preconfigured popup and grid views from a stored Context, exposed as a lazily created
 * shared instance. initPopupWindow first dismisses any popup tracked by the activity's application
 * helper, then returns a fresh focusable, wrap-content PopupWindow. initLanguageGridView returns a
 * padded, spaced GridView styled from app resources. Both read mContext, which must be a
 * BaseActivity for the popup path.
 */
package com.zalvavex.iptv.helpers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;

public class ViewHelper {
    private Context mContext;

    private static volatile ViewHelper instance = null;
    private static Object mutex = new Object();

    public ViewHelper(Context mContext) {
        this.mContext = mContext;
    }

    /*
    * To make only the single in stance of this class
    * */
    public static ViewHelper getInstance(Context context) {
        // Only the first caller's Context is kept. Because initPopupWindow casts it to
        // BaseActivity, that first caller must pass one, and a later activity is used only after
        // setmContext.
        ViewHelper result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new ViewHelper(context);
            }
        }
        return result;
    }

    public PopupWindow initPopupWindow() {
        PopupWindow popupWindow;
        // The cast throws ClassCastException if mContext is not a BaseActivity. Dismissing the
        // tracked popup first leaves at most that one closed before the new one is shown.
        popupWindow = ((BaseActivity) mContext).mApplicationHelper.getmPopupWindow();
        if (popupWindow != null)
            popupWindow.dismiss();

        // The returned window has no content view. The caller sets content and shows it, and this
        // method does not record it back into the application helper.
        popupWindow = new PopupWindow();
        // Focusable, so the popup takes key input ahead of the activity while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        return popupWindow;
    }

    /**
     * numOfColums goes straight to setNumColumns. With STRETCH_COLUMN_WIDTH, the columns widen to
     * fill whatever width remains after the 20dp padding and the 10dp spacing.
     */
    public GridView initLanguageGridView(int numOfColums) {
        GridView languageGV = new GridView(mContext);

        languageGV.setNumColumns(numOfColums);
        // getDimension returns pixels as a float, and the int cast truncates. For example, 20dp at
        // density 1.5 gives 30.0, which becomes 30.
        languageGV.setPadding(
                (int) mContext.getResources().getDimension(R.dimen.dimen_20dp),
                (int) mContext.getResources().getDimension(R.dimen.dimen_20dp),
                (int) mContext.getResources().getDimension(R.dimen.dimen_20dp),
                (int) mContext.getResources().getDimension(R.dimen.dimen_20dp));
        languageGV.setHorizontalSpacing((int) mContext.getResources().getDimension(R.dimen.dimen_10dp));
        languageGV.setVerticalSpacing((int) mContext.getResources().getDimension(R.dimen.dimen_10dp));
        languageGV.setSelector(mContext.getResources().getDrawable(R.drawable.selector_grid_item_focused));
        languageGV.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        languageGV.setBackground(mContext.getResources().getDrawable(R.color.color_80_000000));

        return languageGV;
    }


    /**
     * Accessors ...
     */

    public Context getmContext() {
        return mContext;
    }

    /**
     * Only views built after this call use the new Context; views already returned keep the one
     * they were created with.
     */
    public ViewHelper setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }
}
