/*
 * Builds the category selector for the TV, VOD and series screens and forwards every click, focus
 * and selection to onFragmentInteractionListener. The category type in the application helper
 * picks both the layout and the builder: type 1 gives a horizontal RadioGroup of shared
 * categories, types 2 and 5 give a RadioGroup of the selected language's categories, and types 3
 * and 4 give a ListView backed by CategoriesAdapter. Each radio button's id is its index plus 100,
 * so the listeners can map a view back to its position. The fields changed, lastSelectedCategoryId
 * and mLanguageOnly track focus across posted callbacks, so that focus coming back into the TV row
 * lands on the button it last left from.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.adapters.CategoriesAdapter;
import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.language.Language;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends BaseFragment {

    /**
     * Mirrors the buttons in the current row; emptyCategoriesView clears it before every rebuild.
     */
    private List<RadioButton> categoryButtons = new ArrayList<>();
    /**
     * Holds a button id (index + 100); the starting 0 matches no button, so nothing is restored
     * until an id has been recorded.
     */
    private int lastSelectedCategoryId = 0;
    private int previousButtonId;
    private int currentButtonId;
    private boolean mLanguageOnly;

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getCreateViewId() {
        // Types outside 1 to 5 keep the fragment_categories default.
        contentType = ((BaseActivity) mContext).mApplicationHelper.getCategoryType();
        int layoutId = R.layout.fragment_categories;
        switch (contentType) {
            case 1:
                layoutId = R.layout.fragment_categories;
                break;
            case 2:
                layoutId = R.layout.fragment_vod_categories;
                break;
            case 3:
                layoutId = R.layout.fragment_catgories_list_view;
                break;
            case 4:
                layoutId = R.layout.fragment_catgories_list_view;
                break;
            case 5:
                layoutId = R.layout.fragment_series_categories;
                break;
        }

        return layoutId;
    }

    @Override
    public void initView(View view) {
        ((BaseActivity) mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        this.tag = "fragment_categories";
        contentType = ((BaseActivity) mContext).mApplicationHelper.getCategoryType();
        // The first build asks for focus and draws the full list.
        createRadioButton(contentType, true, false, false);
    }

    /**
     * False only after focus has left the TV row; the next focus event in the row then sends focus
     * back to lastSelectedCategoryId and sets it true again.
     */
    private boolean changed = true;

    /**
     * Types 2 and 5 share the VOD builder; any other type builds nothing, but the field and
     * mLanguageOnly are still updated.
     */
    public void createRadioButton(final int contentType, boolean requestFocus, boolean justClear, boolean languageOnly) {
        mLanguageOnly = languageOnly;
        this.contentType = contentType;
        switch (contentType) {
            case 1:
                createRadioButton(requestFocus, justClear, languageOnly);
                break;
            case 2:
            case 5:
                createVodRadioButton(requestFocus, justClear);
                break;
            case 3:
                createCategoryList(requestFocus, justClear);
                break;
            case 4:
                createCategoryList(requestFocus, justClear);
                break;
        }
    }

    public void createRadioButton(boolean requestFocus, boolean justClear, boolean languageOnly) {
        // The container is emptied before the justClear check, so a clear-only call leaves an
        // empty row.
        LinearLayout mCategoriesLayout = emptyCategoriesView();
        if (justClear)
            return;
        RadioGroup radioGroup = new RadioGroup(mContext);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setId(R.id.categories_radio_group);
        radioGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // TV categories come from the shared object, not from the selected language as in the VOD
        // builder.
        List<Category> categories = ((BaseActivity) mContext).mSharedObject.getCategories();
        for (int i = 0; i < categories.size(); i++) {

            final Category category = categories.get(i);
            final RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.button_category_item, mCategoriesLayout, false);

            // The type is read again for each button, and only type 1 gets the TV selector
            // background.
            contentType = ((BaseActivity) mContext).mApplicationHelper.getCategoryType();
            if (contentType == 1) {
                button.setBackground(mContext.getResources().getDrawable(R.drawable.selector_tv_category_radio_button));
            }

            button.setText(category.getName());
            // For example, index 3 gets id 103, and the focus callback subtracts 100 to compare it
            // with finalI.
            button.setId(i + 100);


            final int finalI = i;
            radioGroup.addView(button);
            categoryButtons.add(button);
            // Uses reference equality, so only the exact Category instance held by the helper is
            // checked.
            if (category == ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory()) {
                button.setChecked(true);
                if (requestFocus)
                    button.requestFocus(View.FOCUS_DOWN);
            }


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click is reported as a focus gain for this index.
                    onFragmentInteractionListener.myOnRadioButtonFocusChange((RadioButton) view, true, finalI);
                }
            });
            button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    mView.findFocus();
                    radioGroup.findFocus();
                    radioGroup.hasFocus();
                    // Wait until the focus change has settled before reading the group's focus state
                    radioGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.findFocus();
                            radioGroup.findFocus();
                            boolean radioGoupHasFocus = radioGroup.hasFocus();
                            boolean isFullScreen = ((BaseActivity) mContext).mApplicationHelper.isFullScreen();
                            View targetView = v;
                            // After a language-only rebuild, the first focus gain just records its
                            // button as the last selected one and clears the flag.
                            if (mLanguageOnly && hasFocus) {
                                mLanguageOnly = false;
                                lastSelectedCategoryId = button.getId();
                            }
                            // When focus re-enters after leaving from id 103 and arrives on id
                            // 100, this branch sends it to 103; when focus leaves the row
                            // entirely, the branch below records the button it left.
                            if (!changed && !isFullScreen && radioGroup.findViewById(lastSelectedCategoryId) != null && !mLanguageOnly) {
                                changed = true;
                                targetView = radioGroup.findViewById(lastSelectedCategoryId);
                                targetView.requestFocus();
                            } else if (!radioGoupHasFocus && !isFullScreen && !mLanguageOnly) {
                                lastSelectedCategoryId = button.getId();
                                changed = false;


                            }

                            // A row removed by a rebuild (its button's blur) reports nothing.
                            if (onFragmentInteractionListener != null && radioGroup.isAttachedToWindow()) {
                                radioGroup.getCheckedRadioButtonId();
                                int focusedButtonId = targetView.getId();
                                // A gain whose focus was redirected elsewhere, e.g. target 103
                                // from button index 0 (103 - 100 = 3 ≠ 0), is dropped, and the
                                // redirected button's own focus event reports it instead.
                                if (hasFocus && (focusedButtonId - 100) != finalI)
                                    return;
                                onFragmentInteractionListener.myOnRadioButtonFocusChange((RadioButton) targetView, hasFocus, finalI);
                            }
                        }
                    });
                }
            });
        }
        if (radioGroup.getParent() != null)
            ((ViewGroup) radioGroup.getParent()).removeView(radioGroup);

        mCategoriesLayout.addView(radioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                RadioButton radioButton = radioGroup.findViewById(checkedId);
                                // Only a change made on the focused button is forwarded, so checks
                                // that happen without focus report nothing.
                                if (!radioButton.hasFocus())
                                    return;

                onFragmentInteractionListener.myOnCheckedChangeListener(group, checkedId);

                // After a category change the language resets to the first entry, which needs a
                // non-empty list, and the TV header shows "All"; the cast needs fragment_tv to be
                // a TvFragment.
                List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();

                ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(languages.get(0));

                ((TvFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_tv")).headerFragment
                        .setContent(getString(R.string.header_text, getString(R.string.tv), "All"));
            }

        });


    }


    /**
     * The VOD or series button last left with D-pad up, which keeps its highlight colour while
     * focus is elsewhere.
     */
    private RadioButton lastCheckedButton = null;

    public void createVodRadioButton(boolean requestFocus, boolean justClear) {

        LinearLayout mCategoriesLayout = emptyCategoriesView();

        if (justClear)
            return;

        RadioGroup radioGroup = new RadioGroup(mContext);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setId(R.id.categories_radio_group);
        radioGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // VOD and series categories come from the currently selected language.
        List<Category> categories = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage().getCategories();

        for (int i = 0; i < categories.size(); i++) {

            final Category category = categories.get(i);

            RadioButton button;
            if (((BaseActivity) mContext).mApplicationHelper.isSeries)
                button = (RadioButton) getLayoutInflater().inflate(R.layout.button_series_category_item, mCategoriesLayout, false);
            else
                button = (RadioButton) getLayoutInflater().inflate(R.layout.button_vod_category_item, mCategoriesLayout, false);

            button.setText(category.getName());
            // Focusable in touch mode as well, so a touch also gives the button focus and runs the
            // focus handler below.
            button.setFocusable(true);
            button.setFocusableInTouchMode(true);
            button.setId(i + 100);

            final int finalI = i;
            radioGroup.addView(button);
            categoryButtons.add(button);
            if (category == ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory()) {
                button.setChecked(true);
                if (requestFocus)
                    button.requestFocus(View.FOCUS_DOWN);
            }
            final RadioButton button1 = button;
            // Tags the button on D-pad up and returns false so normal navigation still runs; the
            // blur branch below reads the tag.
            button.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                            button1.setTag("up");
                        }
                    }
                    return false;
                }
            });

            button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {


                    // Focus moving to another button greys out the remembered one, and focus
                    // returning to it restores the green (series) or info colour.
                    if (lastCheckedButton != null && v.getId() != lastCheckedButton.getId()) {
                        lastCheckedButton.setTextColor(mContext.getResources().getColor(R.color.bvp_subtitle_color));
                    } else if (lastCheckedButton != null && v.getId() == lastCheckedButton.getId()) {
                        if (((BaseActivity) mContext).mApplicationHelper.isSeries)
                            lastCheckedButton.setTextColor(mContext.getResources().getColor(R.color.color_100_0AD300));
                        else
                            lastCheckedButton.setTextColor(mContext.getResources().getColor(R.color.alert_info_test));

                    }

                    onFragmentInteractionListener.myOnRadioButtonFocusChange((RadioButton) v, hasFocus, finalI);
                    if (hasFocus) {
                        currentButtonId = v.getId();
                        // Focusing also checks the button, which fires the group's
                        // onCheckedChanged, so moving focus changes the category.
                        button1.setChecked(true);

                    } else {
                        // Leaving upwards keeps the category highlighted as the last checked one
                        if (button1.getTag() != null && button1.getTag().equals("up")) {
                            lastCheckedButton = button1;
                            if (((BaseActivity) mContext).mApplicationHelper.isSeries)
                                button1.setTextColor(mContext.getResources().getColor(R.color.color_100_0AD300));
                            else
                                button1.setTextColor(mContext.getResources().getColor(R.color.alert_info_test));

                            button1.setTag("");
                        } else {
                            // Leaving in any direction other than up unchecks the button and
                            // clears the tag.
                            button1.setChecked(false);
                            button1.setTag("");
                        }
                        // previousButtonId and currentButtonId hold button ids (index + 100).
                        previousButtonId = v.getId();
                    }
                }
            });
        }
        if (radioGroup.getParent() != null)
            ((ViewGroup) radioGroup.getParent()).removeView(radioGroup);

        mCategoriesLayout.addView(radioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unlike the TV row, every check change is forwarded, including those caused by
                // focus.
                onFragmentInteractionListener.myOnCheckedChangeListener(group, checkedId);
            }
        });

        radioGroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("test", String.valueOf(hasFocus));
            }
        });

    }

    public void createCategoryList(boolean requestFocus, boolean justClear) {

        // Types 3 and 4 use the list from the inflated layout, and justClear gives it an empty
        // adapter.
        ListView categoryListView = mView.findViewById(R.id.category_list);

        List<Category> categoryList = new ArrayList<>();
        if (!justClear)
            categoryList = ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage().getCategories();

        CategoriesAdapter categoriesAdapter = new CategoriesAdapter(mContext, categoryList);
        categoryListView.setAdapter(categoriesAdapter);
        if (requestFocus)
            categoryListView.requestFocus();

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onFragmentInteractionListener.myOnItemClick(adapterView, view, i, l);
            }
        });

        categoryListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onFragmentInteractionListener.myOnItemSelected(adapterView, view, i, l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Called after setAdapter so the list redraws with the new data.
        categoriesAdapter.notifyDataSetChanged();
    }


    /**
     * Needs mView to be inflated already; it removes the previous group and drops the stale button
     * references.
     */
    public LinearLayout emptyCategoriesView() {
        LinearLayout mCategoriesLayout = mView.findViewById(R.id.categories_layout);
        mCategoriesLayout.removeAllViews();
        categoryButtons.clear();
        return mCategoriesLayout;
    }

}
