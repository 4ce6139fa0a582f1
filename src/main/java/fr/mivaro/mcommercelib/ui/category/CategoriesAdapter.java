/*
 * Shows catalog categories in a RecyclerView, one row per category with its name and an image
 * chosen from the category id. setCategories replaces the whole list and redraws. Each bound row
 * gets a click listener that reports the category at the row's current position to the registered
 * listener. All positions use one view type, so every holder is a CategoryViewHolder.
 */
package fr.mivaro.mcommercelib.ui.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvitro.mobile.lib.commerce.data.catalog.CategoryHierarchy;
import com.squareup.picasso.Picasso;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW_ITEM_TYPE = 1;

    /**
     * Holds the categories despite its name. setCategories copies elements into it rather than
     * keeping the caller's list, so later changes to that list do not reach the adapter; a null
     * argument makes addAll throw after the list was already cleared.
     */
    private List<CategoryHierarchy> mOrders = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);

    public void setCategories(List<CategoryHierarchy> categories) {
        mOrders.clear();
        mOrders.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ROW_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_item_category, parent, false);
            viewHolder = new CategoryViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mOrders.size() > 0 && getItemViewType(position) == ROW_ITEM_TYPE) {
            CategoryHierarchy category = mOrders.get(position);

            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

            viewHolder.url.setText(category.getName());
            // The image is a local drawable mapped from the category id, not a downloaded URL; if
            // Picasso cannot load it, the no-image placeholder is shown instead.
            int imageResId = CommonGeneralUtils.getImageDrawableForCategoryId(category.getId());
            Picasso.get().load(imageResId)
                    .error(R.drawable.mc_no_image_product)
                    .into(viewHolder.image);

            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, not captured at bind time, so a row that
                // moved since binding still reports its current category, and a holder with no
                // position is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (null != mOnItemClickListener && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClicked(mOrders.get(adapterPosition));
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked(CategoryHierarchy category);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_url) TextView url;
        @BindView(R.id.category_image) ImageView image;

        CategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private int getItemOrderCount() {
        return mOrders != null ? mOrders.size() : 0;
    }

    @Override
    public int getItemCount() {
        return getItemOrderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, which lets onCreateViewHolder always build a
        // CategoryViewHolder and lets onBindViewHolder cast to it.
        return ROW_ITEM_TYPE;
    }

}
