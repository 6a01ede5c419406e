/*
 * Feeds a ListView from one flat list of CityModel rows. Header rows (itemType 1) carry a section
 * letter, and other rows carry a city name. getPositionForSection searches that list so a letter
 * index can jump to its header. updateListView swaps in a whole new list and redraws.
 */
package com.zalnetia.linju.entity.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetia.core.entity.city.CityModel;
import com.zalnetia.linju.R;

import java.util.List;

/**
 * Rows of the city list: a letter header (itemType 1) or a city name.
 */
public class CitySimpleAdatpter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<CityModel> cities;

    public CitySimpleAdatpter(Context context, List<CityModel> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    public void updateListView(List<CityModel> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    /** The row of the letter's header, or -1. */
    public int getPositionForSection(int section) {
        // Searches in list order, so the first header whose sectionLetter equals section wins. It
        // returns -1 when no header matches, including on an empty list.
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).itemType == 1 && cities.get(i).sectionLetter == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The two view types let the ListView recycle header rows and city rows apart.
        // getItemViewType returns itemType as is, so itemType must be 0 or 1 to stay inside this
        // count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return cities.get(position).itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityModel city = cities.get(position);
        boolean header = city.itemType == 1;
        // Reusing convertView only works because getItemViewType keeps header and city rows in
        // separate recycle pools. The root of both layouts must be a TextView for this cast to
        // hold.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(header ? R.layout.list_item_city_section : R.layout.list_item_city, parent, false));
        view.setText(header ? String.valueOf(city.sectionLetter) : city.getName());
        return view;
    }
}
