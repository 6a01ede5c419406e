/*
 * Shows a list of image Uris full screen in a ViewPager, one SimpleDraweeView per page, starting
 * at a given index. The static start methods pack the list and index into the Intent, and
 * initIntent reads them back. initViews builds the pager and sets the first label, and initEvents
 * keeps the "n/total" label in step as the user swipes. The adapter and the label share the one
 * Uri list, so its size is both the page count and the label's total.
 */
package com.zalnetia.core.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.activity.base.BaseFragmentActivity;
import com.zalnetia.core.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen pager over the images passed, opened at the one tapped, with an "n/total" label.
 */
public class ImageGalleryActivity extends BaseFragmentActivity {

    private static final String EXTRA_IMAGE_URIS = "EXTRA_IMAGE_URIS";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    // Set by the profile page after opening the gallery on the member's photo
    public static boolean fromProfile;

    private List<Uri> uris;
    private int position;
    private ViewPager pager;
    private TextView indicator;

    /**
     * The list travels as a Parcelable extra, so its elements must be Uri for initIntent to read
     * it back; a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity.
     */
    public static void start(Context context, ArrayList uris, int position) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_URIS, uris);
        intent.putExtra(EXTRA_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a one-image gallery at index 0.
     */
    public static void start(Activity activity, Uri uri) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(uri);
        start(activity, uris, 0);
    }

    @Override
    protected boolean needHideToolBar() {
        return true;
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    public void initIntent() {
        // A missing extra gives an empty list, so getCount and the label never touch null.
        uris = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_URIS);
        if (uris == null) {
            uris = new ArrayList<Uri>();
        }
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initViews() {
        pager = (ViewPager) findViewById(R.id.vp_gallery);
        indicator = (TextView) findViewById(R.id.tv_gallery_indicator);
        pager.setAdapter(new GalleryAdapter());
        // The page listener is only added later in initEvents, so the first label is set by hand
        // here.
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    @Override
    public void initEvents() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndicator(page);
            }
        });
    }

    @Override
    public void setupData() {
    }

    /**
     * Pages are 0-based and labels 1-based: page 0 of 5 images reads "1/5".
     */
    private void showIndicator(int page) {
        indicator.setText((page + 1) + "/" + uris.size());
    }

    /**
     * Builds a fresh view for each page and uses that view itself as the page key, which is why
     * isViewFromObject compares by identity and destroyItem simply removes it.
     */
    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            SimpleDraweeView image = new SimpleDraweeView(container.getContext());
            image.setImageURI(uris.get(page));
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
