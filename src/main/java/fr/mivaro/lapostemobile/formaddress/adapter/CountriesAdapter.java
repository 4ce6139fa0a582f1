/*
 * Supplies country name strings to a list widget, one row per string. It inflates the row layout
 * once per new view and keeps the text view in a tagged ViewHolder, so recycled rows skip the
 * lookup.
 */
package fr.mivaro.lapostemobile.formaddress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.mivaro.lapostemobile.formaddress.R;

import java.util.ArrayList;
import java.util.List;

public class CountriesAdapter extends BaseAdapter {

    static class ViewHolder {
        TextView txt_country;
    }

private List<String> countryNames=new ArrayList<String>();
private LayoutInflater inflater;

    public CountriesAdapter(Context applicationContext, List<String> countriesAvialable) {
        // The given list replaces the empty default and is held by reference, so later changes to
        // it appear when the widget rebinds.
        this.countryNames=countriesAvialable;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return countryNames.size();
    }

    @Override
    public Object getItem(int i) {
        return countryNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means there is no recycled row, so a new one is inflated and its holder
        // attached as the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.rx_custom_country, viewGroup, false);
            holder.txt_country = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            // A recycled row already carries the holder that was attached when it was first
            // inflated.
            holder = (ViewHolder) view.getTag();
        }

        holder.txt_country.setText(countryNames.get(i));
        return view;
    }
}
