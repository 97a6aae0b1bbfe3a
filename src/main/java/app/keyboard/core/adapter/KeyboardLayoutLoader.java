/*
 * Shows layout names in white text, one per row; a tap passes the row's position to
 * animateAndSwitchLayout on the running service, so the row order must match the layout mode
 * numbers.
 */
package app.keyboard.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Zalvono.keyboardpanther.SimoIME;

import java.util.List;

/** The layout popup: entry i switches the keyboard to layout mode i. */
public class KeyboardLayoutLoader extends ArrayAdapter<String> {
    public KeyboardLayoutLoader(Context ctx, List<String> items) {
        super(ctx, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ((TextView) v).setTextColor(Color.WHITE);
        // The listener is replaced on every getView, so a recycled row always switches to its
        // current position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SimoIME) SimoIME.inputService).animateAndSwitchLayout(position);
            }
        });
        return v;
    }
}
