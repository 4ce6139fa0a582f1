/*
 * Feeds a list of country names to a list-style widget, inflating one text row per name. Rows are
 * reused through the view's tag, so each view's TextView is looked up only once.
 */
package fr.mivaro.lapostemobile.reex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;

import java.util.ArrayList;
import java.util.List;

public class RXCountriesAdapter extends BaseAdapter {
    private List<String> countryNames = new ArrayList<>();
    private LayoutInflater inflater;

    public RXCountriesAdapter(Context context , List<String> countries){
        // The list is kept by reference and must be non-null, since getCount and getView read it
        // directly.
        this.countryNames = countries;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return countryNames.size();
    }

    @Override
    public Object getItem(int position) {
        return countryNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A view is inflated, and its holder stored as the tag, only when none is offered for
        // reuse. A reused view gets its holder back from the tag and only its text is replaced.
        if (convertView == null)
        {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.rx_custom_country, parent, false);
            mViewHolder.txt_country = convertView.findViewById(R.id.textView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.txt_country.setText(countryNames.get(position));

        return convertView;
    }

    static class ViewHolder{
        TextView txt_country;
    }

}
