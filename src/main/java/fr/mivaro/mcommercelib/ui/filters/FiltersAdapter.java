/*
 * Feeds an expandable filter list in which each group is a facet name with its FacetValue
 * children, shown as checkboxes in multi-select groups and radio buttons in single-select ones.
 * setFilters supplies the groups and a name-to-values map. As child rows are drawn, their values
 * are recorded per group position in mChildCheckStates, and each FacetValue's own selected flag
 * holds the checked state. Row listeners change that flag and notify the OnItemSelectedListener.
 * The query methods then scan the recorded values, while cleanAll and onFilterRemoved change flags
 * and refresh the list.
 */
package fr.mivaro.mcommercelib.ui.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvitro.mobile.lib.commerce.data.search.facetdata.FacetValue;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiltersAdapter extends BaseExpandableListAdapter {
    private static final int TYPE_ITEM_CHECKBOX = 0;
    private static final int TYPE_ITEM_RADIO = 1;
    /**
     * Static and overwritten by each constructor, as mListDataGroupTemp is by setFilters, so the
     * static getGroupName works without an instance and reflects the most recent adapter.
     */
    private static Context mContext;
    private static ArrayList<Group> mListDataGroupTemp = new ArrayList<>();
    public interface OnItemSelectedListener{
        public void itemSelected();
    }
    private OnItemSelectedListener mItemSelectedListener;
    /**
     * Keyed by group position. Each list holds the same FacetValue objects as mListDataChild, so a
     * flag set through either one is seen by both.
     */
    private HashMap<Integer, List<FacetValue>> mChildCheckStates;
    private ArrayList<Group> mListDataGroup = new ArrayList<>();
    private HashMap<String, List<FacetValue>> mListDataChild = new HashMap<>();
    private String groupText;
    private FacetValue mChild;
    private GroupViewHolder groupViewHolder;
    private ChildViewHolder childViewHolder;
    private RadioChildViewHolder radioChildViewHolder;

    public FiltersAdapter(Context context, OnItemSelectedListener itemSelectedListener) {
        this.mContext = context.getApplicationContext();
        mChildCheckStates = new HashMap<>();
        mItemSelectedListener = itemSelectedListener;
    }
    /**
     * Reads the groups from the latest setFilters call on any instance. A position outside them
     * throws IndexOutOfBoundsException.
     */
    public static String getGroupName(int groupPosition){
        return CommonGeneralUtils.getFilterCustomNameForFilterName(mListDataGroupTemp.get(groupPosition).getName() , mContext);
    }
    public void setFilters(ArrayList<Group> listDataGroup,
                           HashMap<String, List<FacetValue>> listDataChild) {
        // Lists are kept by reference, not copied. listDataChild needs an entry for every group
        // name, or getChildrenCount and getChild hit a null list.
        this.mListDataGroup = listDataGroup;
        this.mListDataGroupTemp = listDataGroup;
        this.mListDataChild = listDataChild;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.mListDataGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mListDataChild.get(mListDataGroup.get(groupPosition).getName()).size();
    }

    /**
     * Picks the row layout used in getChildView from the group's multi-select flag: false gives
     * TYPE_ITEM_RADIO (1) and true gives TYPE_ITEM_CHECKBOX (0).
     */
    public int getItemViewType(int groupPosition) {
        boolean multi = mListDataGroup.get(groupPosition).isMultiSelect();
        if (!multi) {
            return TYPE_ITEM_RADIO;
        } else {
            return TYPE_ITEM_CHECKBOX;
        }
    }

    @Override
    public String getGroup(int groupPosition) {
        return this.mListDataGroup.get(groupPosition).getName();
    }

    @Override
    public FacetValue getChild(int groupPosition, int childPosition) {
        return this.mListDataChild.get(mListDataGroup.get(groupPosition).getName()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; the checkbox or radio button inside each row
        // handles selection.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        // Stored in a field and read below. The view holder is reused when the list hands back a
        // recycled row.
        groupText = getGroup(groupPosition);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            view = inflater.inflate(R.layout.list_group, null);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.mGroupText = (TextView) view
                    .findViewById(R.id.lblListHeader);
            groupViewHolder.mGroupIndicator = (ImageView) view.findViewById(R.id.groupIndicator);
            view.setTag(groupViewHolder);
        } else {

            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // Shows the display name mapped from the raw facet name, not the raw name itself.
        groupViewHolder.mGroupText.setText(CommonGeneralUtils.getFilterCustomNameForFilterName(groupText, mContext));
        if (isExpanded) {
            groupViewHolder.mGroupIndicator.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        } else {
            groupViewHolder.mGroupIndicator.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        }

        return view;
    }

    @Override
    public View getChildView(int mGroupPosition, int mChildPosition, boolean isLastChild, View view,
                             ViewGroup parent) {
        // This is the same object as the one in mListDataChild, so the flag the listeners set is
        // shared with later getChild results.
        mChild = getChild(mGroupPosition, mChildPosition);

        // Each group's list grows only as children are drawn, and only if the value is not already
        // present. Rows below read state from the child itself, so drawing order does not matter.
        // Groups never expanded are absent from the map and from every selection query.
        if (!mChildCheckStates.containsKey(mGroupPosition)) {
            List<FacetValue> list = new ArrayList<>();
            list.add(mChild);
            mChildCheckStates.put(mGroupPosition, list);
        } else if(!mChildCheckStates.get(mGroupPosition).contains(mChild)){
            mChildCheckStates.get(mGroupPosition).add(mChild);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A new row is inflated on every call, so each row gets a fresh listener bound to its own
        // positions.
        switch (getItemViewType(mGroupPosition)){
            case TYPE_ITEM_CHECKBOX:
                view = inflater.inflate(R.layout.list_item, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.mCheckBox = (CheckBox) view
                        .findViewById(R.id.checkbox_item);
                // The label is the mapped name plus the count, e.g. a value with count 12 shows as
                // "name (12)". The group argument passed is -1.
                childViewHolder.mCheckBox.setText(CommonGeneralUtils.getFilterChildCustomNameForFilterName(-1, mChild.getName(), mContext) + " (" + mChild.getCount() + ")");
                if(mChildCheckStates.containsKey(mGroupPosition)) {
                    List<FacetValue> list = mChildCheckStates.get(mGroupPosition);
                    if(!list.isEmpty())
                    {
                        if((mChild != null))
                        {
                            // setChecked runs before the listener is attached, so restoring the
                            // state while binding does not fire a selection callback.
                            childViewHolder.mCheckBox.setChecked(mChild.getSelected());
                        }
                    } else {
                        childViewHolder.mCheckBox.setChecked(false);
                    }
                }
                childViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Looks the child up again by its captured positions and
                                    // notifies on every change, unchecking included.
                                    getChild(mGroupPosition, mChildPosition).setSelected(isChecked);
                                    mItemSelectedListener.itemSelected();
                                }
                            }
                );

                return view;
            case TYPE_ITEM_RADIO:
                view = inflater.inflate(R.layout.list_item_radio, null);
                radioChildViewHolder = new RadioChildViewHolder();
                radioChildViewHolder.mRadioButton = (RadioButton) view.findViewById(R.id.radio_item);
                radioChildViewHolder.mRadioButton.setText(CommonGeneralUtils.getFilterChildCustomNameForFilterName(-1, mChild.getName(), mContext) + " (" + mChild.getCount() + ")");
                List<FacetValue> list = mChildCheckStates.get(mGroupPosition);
                if(!list.isEmpty())
                {
                    if((mChild != null))
                    {
                        // As for checkboxes, the state is restored before the listener is
                        // attached.
                        radioChildViewHolder.mRadioButton.setChecked(mChild.getSelected());
                    }
                } else {
                    radioChildViewHolder.mRadioButton.setChecked(false);
                }
                radioChildViewHolder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                     @Override
                     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                         // Clears every recorded value in the group first, so at most one stays
                         // selected. For example, checking the third of three radios clears all
                         // three and then sets the third.
                         cleanSelectedRadios(mGroupPosition);
                         getChild(mGroupPosition, mChildPosition).setSelected(isChecked);
                         List<FacetValue> list = mChildCheckStates.get(mGroupPosition);
                         getChild(mGroupPosition, mChildPosition).setSelected(isChecked);
                         mChildCheckStates.put(mGroupPosition, list);
                         mItemSelectedListener.itemSelected();
                     }
                 }
                );
                break;
        }

        return view;
    }

    /**
     * The list for groupPos exists once any row of that group has been drawn; the loop resets only
     * those recorded values.
     */
    private void cleanSelectedRadios(int groupPos)
    {
        List<FacetValue> list = mChildCheckStates.get(groupPos);
        for (FacetValue value : list) {
            value.setSelected(false);
        }
        mChildCheckStates.put(groupPos, list);
    }

    /**
     * Unselects every recorded value and redraws, so rows rebind unchecked. The recorded lists
     * themselves are kept.
     */
    public void cleanAll()
    {
        for (int key : mChildCheckStates.keySet()) {
            List<FacetValue> list = mChildCheckStates.get(key);
            for (FacetValue value : list) {
                value.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the adapter's own lists.
     */
    public HashMap<Integer, List<FacetValue>> getSelectedFacets()
    {
        return mChildCheckStates;
    }

    /**
     * Appends ":group:value" for each selected value in HashMap key order, e.g. two selections
     * give ":Color:Red:Size:M". Each call also reports every pair to the tracker again.
     */
    public String getSelectedFacetsString() {
        String selectedFacets = "";
        for (int key : mChildCheckStates.keySet()) {
            List<FacetValue> list = mChildCheckStates.get(key);
            String groupName = getGroup(key);
            for (FacetValue value : list) {
                if (value.getSelected()) {
                    selectedFacets += ":" + groupName + ":" + value.getName();
                    BoutiqueMainManager.getInstance().getTracker().trackFilter(groupName, value.getName());
                }
            }

        }
        return selectedFacets;
    }

    /**
     * Counts selected flags across all recorded lists, e.g. two checked boxes in one group plus
     * one radio in another give 3.
     */
    public int getSelectedFacetsSize()
    {
        int selectedFacetsCount = 0;
        for (int key : mChildCheckStates.keySet()) {
            List<FacetValue> list = mChildCheckStates.get(key);
            for (FacetValue value : list) {
                if (value.getSelected()) {
                    selectedFacetsCount++;
                }
            }
        }
        return selectedFacetsCount;
    }

    // Returns -1 when more than one facet is selected
    public long getSelectedFacetsResultCount() {
        // With exactly one selection the result is that value's count (e.g. 42); with none it
        // stays 0; with two or more, the summed counts are dropped in favor of -1.
        long result = 0;
        int facetSelected = 0;
        for (int key : mChildCheckStates.keySet()) {
            List<FacetValue> list = mChildCheckStates.get(key);
            for (FacetValue value : list) {
                if (value.getSelected()) {
                    facetSelected++;
                    result += value.getCount();
                }
            }
        }
        if (facetSelected > 1) {
            return -1;
        } else {
            return result;
        }
    }

    /**
     * Replaces the map by reference, so later draws and queries use the given map.
     */
    protected void setMChildCheckStates(HashMap<Integer, List<FacetValue>> paramMChildCheckStates) {
        this.mChildCheckStates = paramMChildCheckStates;
    }

    public final class GroupViewHolder {
        TextView mGroupText;
        ImageView mGroupIndicator;

    }
    public final class ChildViewHolder {
        CheckBox mCheckBox;
    }
    public final class RadioChildViewHolder {
        RadioButton mRadioButton;
    }

    /**
     * Parameters come child first, matching FilterRemovedCallBack. The child index addresses the
     * recorded list for that group, as produced by SelectedFiltrerAdapter.updateSelectedFacets
     * from getSelectedFacets().
     */
    public void onFilterRemoved(int mChildPosition, int mGroupPosition) {
        mChildCheckStates.get(mGroupPosition).get(mChildPosition).setSelected(false);
        notifyDataSetChanged();
    }
}
