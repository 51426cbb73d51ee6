package com.zalvavex.iptv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.language.Language;

import java.util.List;

/**
 * The cells of the language grid: one language name each. getItem gives the Language, which the
 * grid's click listener reads through getItemAtPosition.
 */
public class LanguageAdapter extends BaseAdapter {

    private List<Language> languageList;
    private LayoutInflater layoutInflater = null;

    public LanguageAdapter(Context context, List<Language> languageList)
    {
        this.languageList = languageList;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // item_language is a single TextView (id language_item).
        if(view == null){view=layoutInflater.inflate(R.layout.item_language, viewgroup, false);}

        TextView name = view.findViewById(R.id.language_item);
        name.setText(getItem(i).getName());

        return view;
    }

    @Override
    public int getCount() {
        return languageList.size();
    }

    @Override
    public Language getItem(int i) {
        return languageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
