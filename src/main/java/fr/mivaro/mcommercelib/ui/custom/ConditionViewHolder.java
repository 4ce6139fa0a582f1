/*
 * RecyclerView holder that only wraps the given item view and keeps no extra fields.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ConditionViewHolder extends RecyclerView.ViewHolder {
    public ConditionViewHolder(View itemView) {
        super(itemView);
    }
}
