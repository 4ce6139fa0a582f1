/*
 * Supplies string items to a spinner, using suivi_spinner_item for the closed view and
 * simple_spinner_item for the dropdown rows. Both methods reuse convertView when one is given, and
 * they write the item into the view with id android.R.id.text1.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;

import java.util.List;

public class LPSuiviSpinnerAdapter extends ArrayAdapter<String> {
    private Activity mContext;
    /**
     * This is the same list that is handed to the ArrayAdapter superclass, and positions index
     * into it directly.
     */
    List<String> mDatas;

    public LPSuiviSpinnerAdapter(Activity context, int resource, List<String> datas) {
        super(context, resource, datas);
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new row is inflated only when no recycled row is offered.
        if (row == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            row = inflater.inflate(R.layout.suivi_spinner_item, parent, false);
        }
        String item = mDatas.get(position);

        // A null item leaves the row's text unchanged, which on a reused row may be a previous
        // item's text.
        if (item != null) {
            // Both layouts must contain a TextView with this id, or setText fails.
            TextView txt = row.findViewById(android.R.id.text1);
            txt.setText(item);
        }
        return row;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            row = inflater.inflate(R.layout.simple_spinner_item, parent, false);
        }

        String item = mDatas.get(position);
        if (item != null) {
            TextView txt = row.findViewById(android.R.id.text1);
            txt.setText(item);
        }
        return row;
    }
}
