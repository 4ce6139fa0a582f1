/*
 * Binds one stored tracking favorite to a history row and handles its delete and open actions.
 * bind writes the number in bold, writes the stored data as the detail text unless it parses as
 * JSON, and writes the change date. Delete removes the entry from the favorite table through
 * DatabaseManager, notifies the listener, removes the entry from the shared list and notifies the
 * adapter, while a tap on the row passes the favorite id to the listener. Both listeners are
 * replaced on each bind, so they act on the list, adapter and position from the latest bind.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.suivi.models.OnSuiviItemClickListener;

import java.util.List;

import org.json.JSONObject;

public class LPSuiviViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "LPSuiviViewHolder";
    private CustomTextView tvTrackingNumber, tvTrackingDetail, tvDate;
    private ImageView btnDelete;
    /**
     * This is assigned on each delete click from the clicked view's context, not in the
     * constructor.
     */
    private FavoriteTableHelper mFavoriteTableHelper;

    LPSuiviViewHolder(View itemView) {
        super(itemView);
        tvTrackingNumber = itemView.findViewById(R.id.txt_tracking_number);
        tvTrackingDetail = itemView.findViewById(R.id.txt_tracking_detail);
        tvDate = itemView.findViewById(R.id.txt_tracking_date);
        btnDelete = itemView.findViewById(R.id.btn_delete);
    }

    public void bind(FavoriteModel suiviModel, OnSuiviItemClickListener onSuiviItemClickListener, List<FavoriteModel> suivis, LPSuiviHistoriqueAdapter adapter, int position) {

        // The typeface comes from the UserSetting singleton and is applied again on every bind.
        tvTrackingNumber.setTypeface(UserSetting.getInstance().getBoldTypeface(itemView.getContext()));

        tvTrackingNumber.setText(suiviModel.getFavoriteId());
        // The detail is only shown when the stored data is not JSON
        try {
            // Any exception counts as "not JSON". When the data does parse, the detail text is
            // cleared.
            new JSONObject(suiviModel.getFavoriteData());
            tvTrackingDetail.setText("");
        } catch (Exception e) {
            tvTrackingDetail.setText(suiviModel.getFavoriteData());
        }
        tvDate.setText(suiviModel.getDateChange());

        InstrumentationCallbacks.setOnClickListenerCalled(btnDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the list before the entry is removed, so the database row,
                // the listener call and the in-memory removal all refer to the same favorite.
                mFavoriteTableHelper = DatabaseManager.getInstance(v.getContext()).getFavoriteHelper();
                mFavoriteTableHelper.deleteOneFavorite(suivis.get(position).getFavoriteId());
                onSuiviItemClickListener.onSuiviDeleteCliked();
                suivis.remove(position);
                // notifyItemRemoved animates the removal, and notifyDataSetChanged then rebinds
                // the rows with fresh positions. For example, after row 1 of 3 is deleted, the
                // former row 2 is rebound with position 1.
                adapter.notifyItemRemoved(position);
                adapter.notifyDataSetChanged();
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(TAG, "item clicked " + suiviModel.getFavoriteId());
                // The id is read from the list at the bound position rather than from suiviModel.
                // After each rebind, both refer to the same entry.
                onSuiviItemClickListener.onSuiviItemCliked(suivis.get(position).getFavoriteId());
            }
        });
    }
}
