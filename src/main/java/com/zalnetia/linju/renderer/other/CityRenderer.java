/*
 * Renders one open city's name from a CityEntity. On tap it opens SelectCommunityActivity for that
 * city's region id and name, with false as the last argument.
 */
package com.zalnetia.linju.renderer.other;

import android.view.View;
import android.widget.TextView;

import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.other.SelectCommunityActivity;
import com.zalnetia.linju.entity.other.CityEntity;

/**
 * One open city; a tap opens the community picker for it.
 */
public class CityRenderer extends ItemFactory {

    @Override
    protected int getLayoutId() {
        return R.layout.item_city;
    }

    @Override
    protected void hookListeners(View rootView) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is read at tap time, not when the listener is set, so a recycled row
                // opens the city it currently shows.
                CityEntity city = (CityEntity) getContent();
                SelectCommunityActivity.start(getContext(), city.getRegionId(), city.getRegionName(), false);
            }
        });
    }

    @Override
    public void bindData() {
        ((TextView) getRootView().findViewById(R.id.tv_city_name)).setText(((CityEntity) getContent()).getRegionName());
    }
}
