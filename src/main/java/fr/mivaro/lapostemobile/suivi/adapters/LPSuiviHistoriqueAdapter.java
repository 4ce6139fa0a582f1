/*
 * Shows the stored tracking history, one FavoriteModel per row, and hands each row's binding and
 * click handling to LPSuiviViewHolder.bind. The adapter passes itself and the backing list, so a
 * delete inside the holder can remove the entry and notify this adapter.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.suivi.models.OnSuiviItemClickListener;

import java.util.List;

public class LPSuiviHistoriqueAdapter extends RecyclerView.Adapter<LPSuiviViewHolder> {

    private List<FavoriteModel> suivis;
    private OnSuiviItemClickListener onSuiviItemClickListener;

    public LPSuiviHistoriqueAdapter(List<FavoriteModel> suivis, OnSuiviItemClickListener onSuiviItemClickListener) {
        this.suivis = suivis;
        this.onSuiviItemClickListener = onSuiviItemClickListener;
    }

    @Override
    public LPSuiviViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suirve_number, parent, false);
        return new LPSuiviViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LPSuiviViewHolder holder, int position) {
        // The holder receives the shared list, this adapter and the position, so its delete button
        // can change the data and refresh the list directly.
        holder.bind(suivis.get(position), onSuiviItemClickListener, suivis, this, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return (suivis != null) ? suivis.size() : 0;
    }

    public void onFirstItemClicked() {}
}
