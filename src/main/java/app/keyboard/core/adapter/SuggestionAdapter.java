package app.keyboard.core.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.keyboard.core.SettingsStore;
import com.Zalvono.keyboardpanther.SimoIME;

import java.util.List;

/** The templates list: typed text filters it, a tap commits a template, no match shows the add bar. */
public class SuggestionAdapter extends ArrayAdapter<String> {
    public SuggestionAdapter(Context ctx, List<String> items) {
        super(ctx, android.R.layout.simple_list_item_1, items);
        // the filter invalidates the data set when nothing matches
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                ((SimoIME) SimoIME.inputService).showSuggestionPanel();
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the template replaces the text typed into the list's filter
                SettingsStore.typedWord = SimoIME.templateFilter;
                ((SimoIME) SimoIME.inputService).commitSuggestion(getItem(position));
            }
        });
        return v;
    }
}
