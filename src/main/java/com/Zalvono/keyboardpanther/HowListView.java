package com.Zalvono.keyboardpanther;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The suggestion strip: three suggestions a row. */
public class HowListView extends GridView {
    public HowListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setNumColumns(3);
    }
}
