/*
 * Adapts a list of Sort options for a spinner. The options are sorted on construction, and each
 * one's name is shown in the same single-text layout for both the closed spinner and its
 * drop-down.
 */
package fr.mivaro.mcommercelib.ui.product.products;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;

import fr.mivaro.lapostemobile.R;

import java.util.Collections;
import java.util.List;

public class SortsListAdapter extends ArrayAdapter<Sort> {

    private Activity mContext;
    private List<Sort> sorts;

    SortsListAdapter(Activity context, int resource, List<Sort> objects) {
        super(context, resource, objects);

        mContext = context;
        // Sorts the caller's list in place by Sort's natural order before storing it, so positions
        // in getView match the sorted order.
        Collections.sort(objects);
        sorts = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a fresh row only when there is no recycled view to reuse.
        if(convertView == null){
            LayoutInflater inflater = mContext.getLayoutInflater();
            convertView = inflater.inflate(R.layout.simple_spinner_item, parent, false);
        }

        String sortCode = sorts.get(position).getName();
        // A null name skips setText, leaving the row's existing text as it is.
        if(sortCode != null){
            TextView tv = (TextView) convertView
                    .findViewById(android.R.id.text1);
            tv.setText(sortCode);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Drop-down rows are built exactly as getView builds the selected item.
        if(convertView == null){
            LayoutInflater inflater = mContext.getLayoutInflater();
            convertView = inflater.inflate(R.layout.simple_spinner_item, parent, false);
        }

        String sortCode = sorts.get(position).getName();
        if(sortCode != null){
            TextView tv = (TextView) convertView
                    .findViewById(android.R.id.text1);
            tv.setText(sortCode);
        }

        return convertView;
    }
}
