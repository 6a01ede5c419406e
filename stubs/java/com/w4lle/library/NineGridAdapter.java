// Stand-in for NineGridView's NineGridAdapter (w4lle, com.w4lle.library): gives NineGridlayout its cells.
package com.w4lle.library;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NineGridAdapter {
    protected Context context;
    protected List list;

    public NineGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract View getView(int position, View view);
}
