/*
 * Keeps references to the child views of one favorite-office row, looked up once when the row is
 * created so each later bind sets text and images directly. BureauFavoriteAdapter creates it from
 * the item_loc_favorite layout.
 */
package fr.mivaro.lapostemobile.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class BureauFavoriViewHolder extends RecyclerView.ViewHolder {

    public CustomTextView mTxt_loc_name;
    public CustomTextView mTxt_loc_address;
    public CustomTextView mTxt_loc_code;
    public CustomTextView mTxt_loc_localite;
    public View office_status_container;
    public CustomTextView mTxt_status;
    public CustomTextView mTxt_time;
    public ImageView mImageOffice;
    public ImageView mPostOfficeStar;

    /**
     * Each result is cast to its widget type, so an id that points to a view of another class
     * throws ClassCastException here, while a missing id just leaves that field null.
     */
    public BureauFavoriViewHolder(View itemView) {
        super(itemView);
        mTxt_loc_name = (CustomTextView) itemView.findViewById(R.id.txt_loc_name);
        mTxt_loc_address = (CustomTextView) itemView.findViewById(R.id.txt_loc_address);
        mTxt_loc_code = (CustomTextView) itemView.findViewById(R.id.txt_loc_code);
        mTxt_loc_localite = (CustomTextView) itemView.findViewById(R.id.txt_localite);
        office_status_container = itemView.findViewById(R.id.office_status_container);
        mTxt_status = (CustomTextView) itemView.findViewById(R.id.txt_status);
        mTxt_time = (CustomTextView) itemView.findViewById(R.id.txt_time);
        mImageOffice = (ImageView) itemView.findViewById(R.id.icArrow_favorite);
        mPostOfficeStar = (ImageView) itemView.findViewById(R.id.postOfficeStar);

    }
}
