/*
 * Backs a ListView with a mixed list in which each ModuloModel becomes a selectable row and every
 * other item becomes a non-selectable section header. getItemViewType picks the kind with
 * instanceof. getView inflates a layout for that kind only when no recycled view is given, then
 * binds the item's data into it.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.mcm.model.ModuloModel;

import java.util.ArrayList;

public class ListModuloAdapter extends BaseAdapter {

    private static final int TYPE_MODULO = 0;
    private static final int TYPE_DIVIDER = 1;

    private LayoutInflater inflater;

    /**
     * Holds ModuloModel rows and header items; every non-ModuloModel entry must be a String,
     * because getView casts it to one.
     */
    private ArrayList<Object> moduloArray;

    ListModuloAdapter(Context context, ArrayList<Object> moduloArray) {
        this.moduloArray = moduloArray;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return moduloArray.size();
    }

    @Override
    public Object getItem(int position) {
        return moduloArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof ModuloModel ? TYPE_MODULO : TYPE_DIVIDER;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants so the list recycles a convertView only into a
        // row of the same kind.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return getItemViewType(position) == TYPE_MODULO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // A recycled view already has the layout of this position's type, so inflation happens
        // only here.
        if(convertView == null)
        {
            switch (type)
            {
                case TYPE_MODULO: {
                    convertView = inflater.inflate(R.layout.mc_modulo_item, parent, false);
                    break;
                }
                case TYPE_DIVIDER: {
                    convertView = inflater.inflate(R.layout.mc_modulo_section_item, parent, false);
                    break;
                }
            }
        }
        switch (type) {
            case TYPE_MODULO:

                ModuloModel moduloDetails = (ModuloModel)getItem(position);
                TextView itemName = convertView.findViewById(R.id.itemTitle);
                TextView itemQuantity = convertView.findViewById(R.id.itemQuantity);
                ImageView imgModulo = convertView.findViewById(R.id.imgModulo);

                itemName.setText(moduloDetails.getModuloName());

                // Both branches set visibility and typeface because a recycled row may still show
                // the other state. Without an image, the name is bold and the image and quantity
                // are hidden. With an image and a quantity of 3, the name is normal and the
                // quantity reads "3 x".
                if (!moduloDetails.isWithImage()) {
                    imgModulo.setVisibility(View.GONE);
                    itemQuantity.setVisibility(View.GONE);
                    itemName.setTypeface(null, Typeface.BOLD);
                } else {
                    imgModulo.setVisibility(View.VISIBLE);
                    itemQuantity.setVisibility(View.VISIBLE);
                    itemName.setTypeface(null, Typeface.NORMAL);
                    itemQuantity.setText(moduloDetails.getModuloQuantity() + " x");
                }
                break;

            case TYPE_DIVIDER:
                TextView textView = convertView.findViewById(R.id.headerTitle);
                textView.setText(((String)getItem(position)));
                break;
        }

        return convertView;
    }

}
