/*
 * Lists the notification choices, one LPSuiviNotification per row, showing each label with its
 * checkbox reset on every bind. The rows use LPSuiviNotificationViewHolder, which records the
 * checkbox state when the box is clicked.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotification;

import java.util.List;

public class LPSuiviNotificationsAdapter extends RecyclerView.Adapter<LPSuiviNotificationViewHolder> {

    private List<LPSuiviNotification> mNotifications;
    private int id;
    private String label;

    public LPSuiviNotificationsAdapter(List<LPSuiviNotification> notifications) {
        this.mNotifications = notifications;
    }

    @Override
    public LPSuiviNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.suivi_notifcation_item, parent, false);
        return new LPSuiviNotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LPSuiviNotificationViewHolder holder, int position) {
        LPSuiviNotification currentNotification = mNotifications.get(position);
        holder.mLabelNotification.setText(currentNotification.getLabel());
        // Every bind clears the checkbox, so a recycled row never shows a tick from another row,
        // and a tick the user set is lost when the row is rebound.
        holder.mCheckNotification.setChecked(false);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size is called on it directly.
        return mNotifications.size();
    }
}
