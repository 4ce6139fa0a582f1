/*
 * Holds references to the views of one tracking card so that LPSuiviDetailsItemAdapter can fill
 * them without looking them up on each bind. The constructor resolves every field once, by id,
 * from the inflated suivi_item layout, and the adapter then reads and writes the public fields
 * directly.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class LPSuiviDetailsViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = LPSuiviDetailsViewHolder.class.getSimpleName();

    /**
     * These are the text fields for the card header and delivery details, and mMandatory carries
     * the sender line.
     */
    public CustomTextView mTitle, mMandatory, mNumber, mDeliveryInfos_at, mDeliveryAt, mDestination, mDeliveryIndication;
    public ImageView mDelete, mImgColissimo, mEditFirstInformations;
    /**
     * These sit inside mContainerLastStatus, whose visibility the adapter switches as a single
     * block.
     */
    public CustomTextView mLastDate, mSituation;
    /**
     * A tap on this container triggers the details callback.
     */
    public RelativeLayout mContainerDetails;
    public LinearLayout mContainerLastStatus;

    /**
     * If the layout lacks any of these ids, findViewById returns null and the adapter fails on its
     * first use of that field.
     */
    public LPSuiviDetailsViewHolder(View view) {
        super(view);
        mTitle = view.findViewById(R.id.suivi_item_title);
        mImgColissimo = view.findViewById(R.id.image_colissimo);
        mMandatory = view.findViewById(R.id.suivi_item_mandatory);
        mNumber = view.findViewById(R.id.suivi_item_number);
        mDestination = view.findViewById(R.id.suivi_item_destination);
        mDeliveryInfos_at = view.findViewById(R.id.suivi_item_delivery_at);
        mDeliveryIndication = view.findViewById(R.id.suivi_item_delivery_info_indicative);
        mEditFirstInformations = view.findViewById(R.id.suivi_item_edit_first_infos);
        mDelete = view.findViewById(R.id.suivi_item_delete);
        mContainerLastStatus = view.findViewById(R.id.suivi_item_last_status);
        mLastDate = view.findViewById(R.id.suivi_item_last_status_date);
        mSituation = view.findViewById(R.id.suivi_item_last_status_situation);
        mDeliveryAt = view.findViewById(R.id.suivi_item_last_status_delivery_at);
        mContainerDetails = view.findViewById(R.id.suivi_item_container_details);
    }
}
