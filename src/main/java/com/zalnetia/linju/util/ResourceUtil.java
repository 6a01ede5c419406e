package com.zalnetia.linju.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.linju.R;

/**
 * Resource helpers: a resource as a uri Fresco can show, and the default head image.
 */
public class ResourceUtil {

    /** android.resource://package/type/name of a resource. */
    public static Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return Uri.parse("android.resource://" + resources.getResourcePackageName(resId) + '/'
                + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId));
    }

    /** Shows the resource in the page's head image (R.id.image_head) when it has one. */
    public static void setDefaultLogo(Context context, int resId) {
        // Any other context, or a page without image_head, leaves things as they are.
        if (context instanceof Activity) {
            // The view with this id must be a SimpleDraweeView for the cast to hold.
            SimpleDraweeView head = (SimpleDraweeView) ((Activity) context).findViewById(R.id.image_head);
            if (head != null) {
                head.setImageURI(getResourceUri(context, resId));
            }
        }
    }
}
