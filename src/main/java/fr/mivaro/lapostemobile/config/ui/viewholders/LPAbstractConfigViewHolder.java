/*
 * Base for the config list's view holders: subclasses find their views from the item view and fill
 * them in bind.
 */
package fr.mivaro.lapostemobile.config.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LPAbstractConfigViewHolder<V> extends RecyclerView.ViewHolder {

    LPAbstractConfigViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(V object);
}
