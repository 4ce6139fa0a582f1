/*
 * Caches the views of one timeline event row: three text fields, plus the bar and circle that
 * LPSuiviDetailsEventsAdapter shows or hides according to the row's position.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class LPSuiviEventViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = LPSuiviEventViewHolder.class.getSimpleName();
    public CustomTextView mDetailedDate, mDetailedSituation, mDetailedLocalisation;
    /**
     * This is the connector below the event, and it is hidden on the last row.
     */
    public View mBarItem;
    /**
     * This marker is hidden only when the list holds a single event.
     */
    public LinearLayout mCercleItem;

    public LPSuiviEventViewHolder(View view) {
        super(view);
        mDetailedDate = view.findViewById(R.id.suivi_item__event_date);
        mDetailedSituation = view.findViewById(R.id.suivi_item__event_situation);
        mDetailedLocalisation = view.findViewById(R.id.suivi_item__event_localisation);
        mBarItem = view.findViewById(R.id.bar_item);
        mCercleItem = view.findViewById(R.id.cercle_item);
    }
}
