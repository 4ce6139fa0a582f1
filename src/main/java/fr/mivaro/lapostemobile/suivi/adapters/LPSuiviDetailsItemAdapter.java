/*
 * Binds saved shipment records to tracking cards and forwards the card actions to an
 * OnClickListenerItemSuivi supplied by the caller. Each bind sets the title, a sender line, the
 * shipment number with an optional product suffix, the delivery mode and city, and, when the
 * adapter was built with withLastStatus, a block with the last update, state and delivery date. A
 * null or empty string hides its view. The edit and delete clicks read the holder's current
 * adapter position, while the details click uses the record captured at bind time.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.suivi.models.SuivisObjectModel;

import java.util.List;

public class LPSuiviDetailsItemAdapter extends RecyclerView.Adapter<LPSuiviDetailsViewHolder> {

    private List<SuivisObjectModel> mSuivis;
    private OnClickListenerItemSuivi onClickListenerItemSuivi;
    /**
     * Fixed at construction, so all rows either show the last-status block or all hide it.
     */
    private boolean isWithLastStatus = false;
    /**
     * When true, the edit icon is hidden on every row and no edit listener is set.
     */
    private boolean isOldShipment;
    private String id_shipment;

    public LPSuiviDetailsItemAdapter(List<SuivisObjectModel> suivis, boolean withLastStatus, OnClickListenerItemSuivi onClickListener, boolean oldShipment) {
        this.mSuivis = suivis;
        this.onClickListenerItemSuivi = onClickListener;
        this.isWithLastStatus = withLastStatus;
        this.isOldShipment = oldShipment;
    }

    @Override
    public LPSuiviDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.suivi_item, parent, false);
        return new LPSuiviDetailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final LPSuiviDetailsViewHolder holder, final int position) {
        SuivisObjectModel suivi = mSuivis.get(position);
        // Overwritten on every bind, so this holds the number of the most recently bound row
        // rather than of any clicked row.
        this.id_shipment = suivi.getNum();
        holder.mTitle.setText(suivi.getTitle());

        // The line appears only when both sender and recipient are non-null and non-empty, and it
        // is hidden otherwise.
        if ((suivi.getSender() != null && suivi.getRecipient() != null && !suivi.getSender().isEmpty() && !suivi.getRecipient().isEmpty())) {
            holder.mMandatory.setVisibility(View.VISIBLE);
            if (suivi.getSender() != null && !TextUtils.isEmpty(suivi.getSender())) {
                holder.mMandatory.setText("Expéditeur : " + suivi.getSender());
            } else {
                holder.mMandatory.setText("Destinataire : " + suivi.getRecipient());
            }
        } else {
            holder.mMandatory.setVisibility(View.GONE);
        }

        String num_shipment = "Envoi n° " + suivi.getNum();
        if (suivi.getProduct() != null && !TextUtils.isEmpty(suivi.getProduct())) {
            // Only the exact string "Colissimo" adds the suffix and the icon. For product
            // "Colissimo" on number 123 the text is "Envoi n° 123 - Colissimo", and for any other,
            // null or empty product it is "Envoi n° 123" with the icon hidden.
            if (suivi.getProduct().equals("Colissimo")) {
                num_shipment += " - " + "Colissimo";
                holder.mImgColissimo.setVisibility(View.VISIBLE);
            } else {
                holder.mImgColissimo.setVisibility(View.GONE);
            }
        } else {
            holder.mImgColissimo.setVisibility(View.GONE);
        }
        holder.mNumber.setText(num_shipment);

        if (suivi.getDeliveryMode() != null && !TextUtils.isEmpty(suivi.getDeliveryMode())) {
            // The mode is lowercased before display, so "DOMICILE" is shown as "Livraison à :
            // domicile".
            String delivery_mode = "Livraison à : " + suivi.getDeliveryMode().toLowerCase();
            holder.mDeliveryInfos_at.setVisibility(View.VISIBLE);
            holder.mDeliveryInfos_at.setText(delivery_mode);
        } else {
            holder.mDeliveryInfos_at.setVisibility(View.GONE);
        }

        if (suivi.getDeliveryCity() != null && !TextUtils.isEmpty(suivi.getDeliveryCity())) {
            String destination = "Destination : " + suivi.getDeliveryCity();
            holder.mDestination.setVisibility(View.VISIBLE);
            holder.mDestination.setText(destination);
        } else {
            holder.mDestination.setVisibility(View.GONE);
        }

        // This text is the same on every row.
        holder.mDeliveryIndication.setText("Livraison indicative : Indeterminé");

        if (isOldShipment) {
            holder.mEditFirstInformations.setVisibility(View.GONE);
        } else {
            // getAdapterPosition is read at click time, so the number follows the row's current
            // place after earlier items are inserted or removed.
            InstrumentationCallbacks.setOnClickListenerCalled(holder.mEditFirstInformations, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListenerItemSuivi.OnEditFirstInformationsCliked(mSuivis.get(holder.getAdapterPosition()).getNum());
                }
            });
        }

        InstrumentationCallbacks.setOnClickListenerCalled(holder.mDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the holder's current one, read at click time, not the
                // position given to onBindViewHolder.
                onClickListenerItemSuivi.OnDeleteItemClicked(mSuivis.get(holder.getAdapterPosition()).getNum(), holder.getAdapterPosition());
            }
        });

        // The three status fields are only touched when the block is visible, and each of them
        // hides itself when its value is null or empty.
        if(!isWithLastStatus) {
            holder.mContainerLastStatus.setVisibility(View.GONE);
        } else {
            holder.mContainerLastStatus.setVisibility(View.VISIBLE);
            if (suivi.getLastUpdate() != null && !TextUtils.isEmpty(suivi.getLastUpdate())) {
                String last_update = "" + suivi.getLastUpdate();
                holder.mLastDate.setVisibility(View.VISIBLE);
                holder.mLastDate.setText(last_update);
            } else {
                holder.mLastDate.setVisibility(View.GONE);
            }

            if (suivi.getState() != null && !TextUtils.isEmpty(suivi.getState())) {
                String state = "" + suivi.getState();
                holder.mSituation.setVisibility(View.VISIBLE);
                holder.mSituation.setText(state);
            } else {
                holder.mSituation.setVisibility(View.GONE);
            }

            if (suivi.getDeliveryDate() != null && !TextUtils.isEmpty(suivi.getDeliveryDate())) {
                String delivery_date = "" + suivi.getDeliveryDate();
                holder.mDeliveryAt.setVisibility(View.VISIBLE);
                holder.mDeliveryAt.setText(delivery_date);
            } else {
                holder.mDeliveryAt.setVisibility(View.GONE);
            }
        }


        // This listener is replaced on every bind, so the captured suivi is always the record most
        // recently bound to this holder.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.mContainerDetails, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenerItemSuivi.OnDetailsCliked(suivi.getNum());
            }
        });
    }

    /**
     * The callbacks the caller implements to receive card actions, each keyed by the shipment
     * number.
     */
    public interface OnClickListenerItemSuivi {

        void OnEditNotificationClicked(String idEnvoi);

        void OnDeleteItemClicked(String idEnvoi, int position);

        void OnEditFirstInformationsCliked(String idEnvoi);

        void OnDetailsCliked(String idEnvoi);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must be non-null.
        return mSuivis.size();
    }
}
