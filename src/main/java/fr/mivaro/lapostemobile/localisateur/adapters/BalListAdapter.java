/*
 * RecyclerView adapter that binds mailbox records into item_bal rows. Each row shows a fixed
 * title, then an address line built from the street number and street, then a postcode and commune
 * line. updateData swaps in a new list and rebinds every row.
 */
package fr.mivaro.lapostemobile.localisateur.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.localisateur.models.Record;
import fr.mivaro.lapostemobile.localisateur.viewholder.BalViewHolder;

import java.util.List;

public class BalListAdapter extends RecyclerView.Adapter<BalViewHolder> {

    private List<Record> mDataList;
    private Context mContext;

    /**
     * Keeps the given list by reference; it is read on each bind and for the item count.
     */
    public BalListAdapter(List<Record> dataList, Context context) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public BalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bal, parent, false);

        return new BalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BalViewHolder holder, int position) {
        Record record = mDataList.get(position);
        // Every row gets the same title; only the address and code lines come from the record.
        holder.mTxt_loc_name.setText("Boite aux lettres");
        String address = "";
        // The street number is dropped when it is missing, empty or "0". "12" with "RUE X" gives
        // "12 RUE X", while "0" gives just "RUE X".
        if (!TextUtils.isEmpty(record.getFields().getVaNoVoie()) && !record.getFields().getVaNoVoie().equals("0"))
            address = record.getFields().getVaNoVoie() + " " + record.getFields().getLbVoieExt();
        else
            address += record.getFields().getLbVoieExt();
        holder.mTxt_loc_address.setText(address);
        // Postcode and commune are joined with one space, so "75001" and "PARIS" give "75001
        // PARIS".
        String code = record.getFields().getCoPostal() + " " + record.getFields().getLbCom();
        holder.mTxt_loc_code.setText(code);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Replaces the reference and redraws everything via notifyDataSetChanged, with no per-item
     * diff.
     */
    public void updateData(List<Record> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }
}
