/*
 * Shows a list of menu items in a RecyclerView, binding each one through a MenuViewHolder with the
 * shared click listener. setDatas replaces the list and refreshes every row.
 */
package fr.mivaro.lapostemobile.paplr.ui.servicechoice.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.model.MenuModel;
import fr.mivaro.lapostemobile.paplr.ui.servicechoice.viewHolders.MenuViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    private OnItemClickedCallBack listener;
    private List<MenuModel> mData;

    public interface OnItemClickedCallBack {
        void OnItemClicked(MenuModel item);
    }

    public MenuAdapter(OnItemClickedCallBack listener) {
        this.listener = listener;
    }

    public void setDatas(List<MenuModel> data) {
        // Copies the given list, so later changes by the caller do not reach the adapter until
        // setDatas is called again.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lrmo_item_choice_menu, viewGroup, false);
        return new MenuViewHolder(view);
    }

    @Override
    public long getItemId(int position) {

        // Ids are the positions themselves; a position past the end, such as 5 in a list of 3,
        // gives -1.
        if (position >= mData.size()) {
            return -1;
        } else {
            return position;
        }

    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.bind(mData.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setDatas has been called once.
        return mData == null ? 0 : mData.size();
    }
}
