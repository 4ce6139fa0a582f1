/*
 * Lists the currently selected filters as removable rows, built from the per-group map that
 * FiltersAdapter.getSelectedFacets returns. updateSelectedFacets wraps each selected value in an
 * ExtendedFacetValue copy that remembers its group and list position. Tapping a row's delete icon
 * removes that item here and passes those positions to the FilterRemovedCallBack, whose signature
 * matches FiltersAdapter.onFilterRemoved. Items flagged empty show a placeholder text instead.
 */
package fr.mivaro.mcommercelib.ui.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.FacetValue;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedFiltrerAdapter extends ArrayAdapter<SelectedFiltrerAdapter.ExtendedFacetValue> {

    /**
     * A separate object, so changing its selected flag leaves the source value untouched. Its
     * stored positions let a removal be mapped back to the source list.
     */
    public static class ExtendedFacetValue extends FacetValue {
        int childPosition;
        int groupPosition;
        /**
         * Only setEmpty changes it; updateSelectedFacets leaves it false.
         */
        boolean isEmpty = false;

        public ExtendedFacetValue(FacetValue facetValue) {
            this.setName(facetValue.getName());
            this.setSelected(facetValue.getSelected());
            this.setCount(facetValue.getCount());
            this.setQuery(facetValue.getQuery());
        }

        public void setEmpty(boolean empty) {
            isEmpty = empty;
        }
    }

    public interface FilterRemovedCallBack {
        public void onFilterRemoved(int childPosition, int groupPosition);
    }

    FilterRemovedCallBack mListener;

    public SelectedFiltrerAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void setFilterRemovedListener(FilterRemovedCallBack listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ExtendedFacetValue filter = getItem(position);
        View view;
        // Rows are inflated fresh on each call and convertView is not reused.
        if (filter.isEmpty) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.empty_filter_item, parent, false);
            final TextView filterName = (TextView) view.findViewById(R.id.filterName);
            filterName.setText(getContext().getString(R.string.filtre_vide));
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.selected_filter_item, parent, false);
            ImageView deleteFilter = (ImageView) view.findViewById(R.id.deleteFilter);
            InstrumentationCallbacks.setOnClickListenerCalled(deleteFilter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions were fixed when the item was built, so removing one row does
                        // not shift the positions sent for the others.
                        remove(filter);
                        if (mListener != null) {
                            mListener.onFilterRemoved(filter.childPosition, filter.groupPosition);
                        }
                        notifyDataSetChanged();
                    }
                }
            );

            final TextView filterName = (TextView) view.findViewById(R.id.filterName);
            // Unlike FiltersAdapter, this passes the real group position to the name mapping.
            filterName.setText(CommonGeneralUtils.getFilterChildCustomNameForFilterName(filter.groupPosition, filter.getName(), getContext()));
        }
        return view;
    }

    public void updateSelectedFacets(HashMap<Integer, List<FacetValue>> selectedFilters) {
        // Iterates a shallow copy of the map; the lists inside still belong to the caller.
        HashMap<Integer, List<FacetValue>> map = new HashMap<>(selectedFilters);
        clear();
        for (Map.Entry<Integer, List<FacetValue>> entry : map.entrySet()) {
            List<FacetValue> facetValues = entry.getValue();
            for (int i = 0; i < facetValues.size(); i++) {
                ExtendedFacetValue extendedFacetValue = new ExtendedFacetValue(facetValues.get(i));
                // i counts unselected values too, so it matches the index onFilterRemoved uses.
                // For example, a selected value after two unselected ones gets childPosition 2.
                extendedFacetValue.childPosition = i;
                extendedFacetValue.groupPosition = entry.getKey();
                // Only selected values become rows, so a group with nothing selected adds nothing.
                if (extendedFacetValue.getSelected()) add(extendedFacetValue);
            }
        }
    }

}
