/*
 * Builds one flat list of platform items followed by partner items from the config entry at a
 * chosen index, and shows it in a RecyclerView. The list starts empty and stays empty until
 * loadConfig fills it from the local config. getItemViewType sorts each entry by its runtime
 * class. onCreateViewHolder and onBindViewHolder then use that type to inflate the matching layout
 * and to cast both the item and the holder.
 */
package fr.mivaro.lapostemobile.config.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.config.R;
import fr.mivaro.lapostemobile.config.base.ILPConfigItem;
import fr.mivaro.lapostemobile.config.base.LPAbstractBaseConfig;
import fr.mivaro.lapostemobile.config.impl.LPConfigData;
import fr.mivaro.lapostemobile.config.model.Partners;
import fr.mivaro.lapostemobile.config.model.Platforms;
import fr.mivaro.lapostemobile.config.ui.viewholders.LPAbstractConfigViewHolder;
import fr.mivaro.lapostemobile.config.ui.viewholders.LPConfigPartnerViewHolder;
import fr.mivaro.lapostemobile.config.ui.viewholders.LPConfigPlatformViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LPConfigRecyclerViewAdapter extends RecyclerView.Adapter<LPAbstractConfigViewHolder> {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder, so the
     * three methods must agree on them.
     */
    private static final int PLATFORM_ITEM_TYPE = 0;
    private static final int PARTNERS_ITEM_TYPE = 1;

    /**
     * Holds platform entries first and partner entries after them. loadConfig clears and refills
     * this list in place.
     */
    private List<ILPConfigItem> mData;
    private final LPAbstractBaseConfig mLocalConfig;

    public LPConfigRecyclerViewAdapter(LPAbstractBaseConfig mLocalConfig) {
        this.mData = new ArrayList<>();
        this.mLocalConfig = mLocalConfig;
    }

    @NonNull
    @Override
    public LPAbstractConfigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == PLATFORM_ITEM_TYPE) {
            View view = inflater.inflate(R.layout.laposte_screen_config_platform_item, parent, false);
            return new LPConfigPlatformViewHolder(view);
        } else if (viewType == PARTNERS_ITEM_TYPE) {
            View view = inflater.inflate(R.layout.laposte_screen_config_partener_item, parent, false);
            return new LPConfigPartnerViewHolder(view);
        }
        // Reached only for a view type that getItemViewType does not produce.
        throw new IllegalArgumentException("Illegal element type");
    }

    @Override
    public void onBindViewHolder(@NonNull LPAbstractConfigViewHolder holder, int position) {
        // The type picks both casts below, so a holder and an item of different kinds would fail
        // with ClassCastException.
        int viewType = getItemViewType(position);
        if (viewType == PLATFORM_ITEM_TYPE) {
            Platforms platforms = (Platforms) mData.get(position);
            LPConfigPlatformViewHolder platformHolder = (LPConfigPlatformViewHolder) holder;
            platformHolder.bind(platforms);
        } else if (viewType == PARTNERS_ITEM_TYPE) {
            Partners partners = (Partners) mData.get(position);
            LPConfigPartnerViewHolder partnerHolder = (LPConfigPartnerViewHolder) holder;
            partnerHolder.bind(partners);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry that is not a Platforms counts as a partner item, so a Partners cast in
        // onBindViewHolder follows for all of them.
        if (mData.get(position) instanceof Platforms) {
            return PLATFORM_ITEM_TYPE;
        } else {
            return PARTNERS_ITEM_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * The list is cleared first, so a null config at this index leaves it empty. A null platform
     * or partner list is skipped. A full notifyDataSetChanged is needed because every position and
     * view type may have changed.
     */
    public void loadConfig(int index) {
        mData.clear();
        LPConfigData configData = mLocalConfig.getConfig(index);
        if (configData != null) {
            if (configData.getPlatforms() != null) {
                mData.addAll(configData.getPlatforms());
            }
            if (configData.getPartners() != null) {
                mData.addAll(configData.getPartners());
            }
        }
        notifyDataSetChanged();
    }
}
