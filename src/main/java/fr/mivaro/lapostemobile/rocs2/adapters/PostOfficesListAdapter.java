/*
 * Adapter that lists proposed pickup offices in a RecyclerView and forwards a tapped row's office
 * to a listener. onBindViewHolder takes the BureauxProposable at the position and derives four
 * texts from it. The first is a type label from the point type. The second is the name, the third
 * the street line, and the fourth a postal-code-plus-city line. A text that is absent has its view
 * hidden instead of set. The list and listener are fixed at construction, and a null list gives an
 * empty adapter.
 */
package fr.mivaro.lapostemobile.rocs2.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.data.model.BureauxProposable;

import java.util.List;

public class PostOfficesListAdapter extends RecyclerView.Adapter<PostOfficesListAdapter.PostOfficeViewHolder> {

    /**
     * Kept by reference; null means no rows, because getItemCount returns 0.
     */
    private List<BureauxProposable> bureauxProposables;
    private OnPostOfficeClickListener mOnItemClickListener;

    public PostOfficesListAdapter(List<BureauxProposable> bureauxProposables, OnPostOfficeClickListener onPostOfficeClickListener) {
        this.bureauxProposables = bureauxProposables;
        this.mOnItemClickListener = onPostOfficeClickListener;
    }

    @Override
    public PostOfficeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc2_post_office_list_row, parent, false);
        return new PostOfficeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostOfficeViewHolder holder, int position) {
        // The position indexes the list directly, with no header or footer offset.
        final BureauxProposable bureauxProposable = bureauxProposables.get(position);
        String type;
        // Point type "CIT" or "A2P", in any case, gives "Commerçant"; any other value, including
        // null or empty, gives "La Poste". For example "a2p" yields "Commerçant" and "BP" yields
        // "La Poste".
        if (!TextUtils.isEmpty(bureauxProposable.getTypePoint()) && (bureauxProposable.getTypePoint().equalsIgnoreCase("CIT") || bureauxProposable.getTypePoint().equalsIgnoreCase("A2P"))) {
            type = "Commerçant";
        } else {
            type = "La Poste";
        }
        holder.poType.setText(type);

        // Both branches set visibility explicitly because holders are recycled; otherwise a row
        // could keep a previous office's title or hidden state.
        if (bureauxProposable.getNom() != null && !bureauxProposable.getNom().isEmpty()) {
            holder.title.setText(bureauxProposable.getNom());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // A null address hides both the street and the city line.
        if (bureauxProposable.getAdresse() != null) {
            if (bureauxProposable.getAdresse().getAdresseDecodeeNumeroVoie() != null && !bureauxProposable.getAdresse().getAdresseDecodeeNumeroVoie().isEmpty()) {
                holder.street.setText(bureauxProposable.getAdresse().getAdresseDecodeeNumeroVoie());
                holder.street.setVisibility(View.VISIBLE);
            } else  {
                holder.street.setVisibility(View.GONE);
            }
            // The city decides whether the line shows. With postal code "75001" and city "Paris"
            // it reads "75001 Paris". Without a postal code it reads "Paris". Without a city the
            // line is hidden even when a postal code exists.
            if (bureauxProposable.getAdresse().getAdresseDecodeeVille() != null && !bureauxProposable.getAdresse().getAdresseDecodeeVille().isEmpty()) {
                if (bureauxProposable.getAdresse().getAdresseDecodeeCP() != null && !bureauxProposable.getAdresse().getAdresseDecodeeCP().isEmpty()) {
                    holder.country.setText(bureauxProposable.getAdresse().getAdresseDecodeeCP() + " " + bureauxProposable.getAdresse().getAdresseDecodeeVille());
                } else {
                    holder.country.setText(bureauxProposable.getAdresse().getAdresseDecodeeVille());
                }
                holder.country.setVisibility(View.VISIBLE);
            } else  {
                holder.country.setVisibility(View.GONE);
            }
        } else {
            holder.street.setVisibility(View.GONE);
            holder.country.setVisibility(View.GONE);
        }

        // The office is captured at bind time, but the index is read at click time through
        // getAdapterPosition. The reported index therefore follows later moves, and RecyclerView
        // gives NO_POSITION (-1) once the item is gone.
        if (mOnItemClickListener != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onPostOfficeClicked(holder.getAdapterPosition(), bureauxProposable);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return bureauxProposables != null ? bureauxProposables.size() : 0;
    }

    public interface OnPostOfficeClickListener {
        void onPostOfficeClicked(int index, BureauxProposable bureauxProposable);
    }

    /**
     * Looks up the four text views once per holder so that binding does not search the layout
     * again.
     */
    class PostOfficeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView street;
        TextView country;
        TextView poType;

        PostOfficeViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            street = (TextView) view.findViewById(R.id.street);
            country = (TextView) view.findViewById(R.id.country);
            poType = (TextView) view.findViewById(R.id.poType);
        }
    }

}
