package com.zalnetia.core.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the city picker; its letter header rows are rows of the adapter.
 */
public class PinnedSectionListView extends ListView {

    /**
     * There is only the XML constructor, so building it in code needs an AttributeSet.
     */
    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
