/*
 * Shows a list of platform details, one row each, with the environment label in upper case and the
 * host beside it. The constructor copies the given list. getCount and getItem read that copy
 * instead of ArrayAdapter's own storage, which this super constructor leaves empty. getView
 * inflates a row for each position and fills it through an ItemViewHolder, which is stored as the
 * row's tag.
 */
package fr.mivaro.lapostemobile.config.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.mivaro.lapostemobile.config.R;
import fr.mivaro.lapostemobile.config.model.PlatformDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter in order to display all platforms host
 */
public class LPPlatformsHostAdapter extends ArrayAdapter<PlatformDetail> {

    private final ArrayList<PlatformDetail> platformDetails;
    private Context mContext;

    public LPPlatformsHostAdapter(Context context, List<PlatformDetail> platformDetails) {
        super(context, R.layout.laposte_screen_config_platform_url_item, R.id.platform_link);
        // Copying the list means later changes to the caller's list do not change the rows shown.
        this.platformDetails = new ArrayList<>(platformDetails);
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflated with no parent, then filled in full by the ItemViewHolder constructor below.
        View row = View.inflate(mContext, R.layout.laposte_screen_config_platform_url_item, null);
        PlatformDetail platform = getItem(position);
        row.setTag(new ItemViewHolder(row, platform));
        return row;
    }

    @Override
    public int getCount() {
        return this.platformDetails.size();
    }

    @Override
    public PlatformDetail getItem(int position) {
        return this.platformDetails.get(position);
    }

    private class ItemViewHolder {

        TextView platformEnv, platformLink;

        /**
         * The views are filled inside the constructor, so creating the holder in getView already
         * binds the row. getEnvLabel must not return null, or toUpperCase throws.
         */
        ItemViewHolder(View item, PlatformDetail platformDetail) {
            platformEnv = item.findViewById(R.id.platform_env);
            platformLink = item.findViewById(R.id.platform_link);
            platformEnv.setText(platformDetail.getEnvLabel().toUpperCase());
            platformLink.setText(platformDetail.getEnvHost());
        }
    }


}
