/*
 * Holds the views of one BAL list row so an adapter can fill them without repeated lookups: three
 * text views for name, address and code, plus an image view.
 */
package fr.mivaro.lapostemobile.localisateur.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class BalViewHolder extends RecyclerView.ViewHolder {

    public CustomTextView mTxt_loc_name;
    public CustomTextView mTxt_loc_address;
    public CustomTextView mTxt_loc_code;
    public ImageView mImageOffice;

    public BalViewHolder(View itemView) {
        super(itemView);
        mTxt_loc_name = (CustomTextView) itemView.findViewById(R.id.txt_loc_name);
        mTxt_loc_address = (CustomTextView) itemView.findViewById(R.id.txt_loc_address);
        mTxt_loc_code=(CustomTextView) itemView.findViewById(R.id.txt_loc_code);
        // The image field is bound to the view with id icArrow_favorite.
        mImageOffice = (ImageView) itemView.findViewById(R.id.icArrow_favorite);

    }
}
