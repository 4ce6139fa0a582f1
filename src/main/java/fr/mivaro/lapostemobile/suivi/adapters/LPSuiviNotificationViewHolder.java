/*
 * Holds one notification row, made of a label and a square checkbox. A click listener attached
 * once in the constructor copies the checkbox state into isChecked, which the public getter
 * returns.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class LPSuiviNotificationViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = LPSuiviNotificationViewHolder.class.getSimpleName();
    public CustomSquareCheckBox mCheckNotification;
    public CustomTextView mLabelNotification;
    /**
     * Starts false and changes only inside the click listener.
     */
    private boolean isChecked = false;


    /**
     * Copies the checkbox state at the moment of the click, so the flag reflects the last click
     * rather than the most recent setChecked call.
     */
    private View.OnClickListener item_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCheckNotification.isChecked()) {
                isChecked = true;
            } else {
                isChecked = false;
            }
        }
    };

    public LPSuiviNotificationViewHolder(View view) {
        super(view);
        mLabelNotification = view.findViewById(R.id.suivi_item_notification_label);
        mCheckNotification = view.findViewById(R.id.suivi_item_notification_check);
        // The listener is attached once, when the holder is created, so a recycled holder keeps
        // the same listener across binds.
        InstrumentationCallbacks.setOnClickListenerCalled(mCheckNotification, item_click_listener);
    }


    public boolean isChecked() {
        return isChecked;
    }
}
