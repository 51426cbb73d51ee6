/*
 * Declares the callbacks through which fragment views pass clicks, radio-button checks, focus
 * changes and list selections to one implementer, together with the source view and its position
 * or identifier.
 */
package com.zalvavex.iptv.listeners.interfaces;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvavex.iptv.models.subtitle.Subtitle;

import java.util.List;

/**
 * 事件监听器
 */

public interface IOnFragmentInteractionListener {

    void myOnClick(View v,String key);

    /**
     * Three overloads share this name: one takes the checked RadioButton itself, and the others
     * take the group's checked id, with or without a subtitle list.
     */
    void myOnCheckedChangeListener(ViewGroup viewGroup,RadioButton radioButton,List<Subtitle> subtitles);


    void myOnCheckedChangeListener(RadioGroup radioGroup,int checkedId,List<Subtitle> subtitles);


    void myOnCheckedChangeListener(RadioGroup radioGroup,int checkedId);

    /**
     * The position argument lets the implementer tell which item in a list gained or lost focus.
     */
    void myOnRadioButtonFocusChange(RadioButton radioButton,boolean hasFocus,int position);

    void myOnRecyclerFocusChange(View itemView,boolean hasFocus,int position);

    void myOnItemSelected(AdapterView<?> adapterView,
                          View itemView,
                          int position,
                          long id);

    void myOnFocusChange(View view,boolean hasFocus,int position);

    void myOnItemClick(AdapterView<?> adapterView,
                       View itemView,
                       int position,
                       long id);

    void myOnRecyclerItemClick(View view,int position,int id);
}
