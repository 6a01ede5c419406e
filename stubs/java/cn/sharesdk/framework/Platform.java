// Stand-in for ShareSDK's Platform: a share target with its name.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    private final Context context;

    protected Platform(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getName();
}
