/*
 * Adapts one emoji category to a grid, where type picks the EmojiData array: 0 people, 1 nature, 2
 * objects, 3 places, and any other value symbols. The cell count comes from the items list, while
 * the shown text and getItem come from the category array at the same position, so the array must
 * be at least as long as the list. A tap calls the matching commit method on the running service
 * with that cell's position.
 */
package app.keyboard.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.keyboard.support.EmojiData;

import com.Zalvono.keyboardpanther.SimoIME;

import java.util.ArrayList;

/** The emoji grid: cell i shows emoji i of its category, and a tap commits it. */
public class AutoCorrector extends BaseAdapter {
    private final Context ctx;
    private final ArrayList<String> items;
    private final int type;

    public AutoCorrector(Context ctx, ArrayList<String> items, int type) {
        this.ctx = ctx;
        this.items = items;
        this.type = type;
    }

    private String[] emoji() {
        switch (type) {
            case 0: return EmojiData.people;
            case 1: return EmojiData.nature;
            case 2: return EmojiData.objects;
            case 3: return EmojiData.places;
            default: return EmojiData.symbols;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return emoji()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and its text, size and click listener are all reset, so
        // it never shows an old cell.
        TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(ctx);
        v.setText(emoji()[position]);
        v.setTextSize(24);
        v.setGravity(Gravity.CENTER);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service is looked up at tap time, not when the view is built.
                SimoIME ime = (SimoIME) SimoIME.inputService;
                switch (type) {
                    case 0: ime.commitPeopleEmoji(position); break;
                    case 1: ime.commitNatureEmoji(position); break;
                    case 2: ime.commitObjectEmoji(position); break;
                    case 3: ime.commitPlaceEmoji(position); break;
                    default: ime.commitSymbolEmoji(position);
                }
            }
        });
        return v;
    }
}
