/*
 * Looks up the row's date, message and detail-box views once, when the holder is created, so
 * binding can reuse them; the fields are package-private so the adapter in this package can read
 * them.
 */
package fr.mivaro.lapostemobile.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;

public class SuivreFavoriteViewHolder extends RecyclerView.ViewHolder {

    CustomTextView mTvDate, mTvMessage;
    LinearLayout mBoxSuivitDetail;

    public SuivreFavoriteViewHolder(View v) {
        super(v);
        mTvDate = v.findViewById(R.id.txt_delivery_date);
        mTvMessage = v.findViewById(R.id.txt_message);
        mBoxSuivitDetail = v.findViewById(R.id.box_suivit_detail);
    }
}
