/*
 * Lists favorite post offices in a RecyclerView, each held as a JSON string that is parsed on
 * every bind to fill the row's name, address, postal code and open or closed label. Row clicks go
 * through a listener on each holder that looks up the holder's current position and forwards that
 * model to the single optional external listener. The list given by the caller is kept as is:
 * remove edits it in place and notifies the view, while updateData swaps in another list and
 * redraws all rows.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.model.FavoriteModel;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BureauFavoriteAdapter extends RecyclerView.Adapter<BureauFavoriViewHolder> {

    private List<FavoriteModel> mFavorites = Collections.emptyList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private static final String TAG = "BureauFavoriteAdapter";

    public BureauFavoriteAdapter(List<FavoriteModel> mFavorites, Context c) {
        this.mFavorites = mFavorites;
        this.mContext = c;
    }

    @Override
    public BureauFavoriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.item_loc_favorite, parent, false);
        return new BureauFavoriViewHolder(item);
    }


    @Override
    public void onBindViewHolder(BureauFavoriViewHolder holder, int position) {
        bindFavoriteData(mFavorites.get(position).getFavoriteData(),holder);


        // The listener keeps the holder rather than the bound position, so a click after rows
        // shift still resolves to the row's current model.
        ItemClick itemClick = new ItemClick(holder);
        holder.itemView.setOnClickListener(itemClick);


    }


    /**
     * Reads fields from a "general" object when present, otherwise from the top level. Status
     * comes from "statut", nested JSON whose own "statut" means open when it equals "ouvert" in
     * any case, else from "etat" with a boolean "ouvert"; with neither key the row shows closed.
     * For example {"statut":{"statut":"OUVERT"}} shows the open label. Absent fields leave a
     * recycled row's old text, and a parse error is logged, leaving later fields unset.
     */
    private void bindFavoriteData(String mFavoriteData, BureauFavoriViewHolder holder) {
        try {
            JSONObject json = new JSONObject(mFavoriteData);
            if (!json.isNull("general")) {
                json = json.getJSONObject("general");
            }
            if (!json.isNull("libelleSite")) {
                holder.mTxt_loc_name.setText(json.getString("libelleSite"));
            }
            if (!json.isNull("adresse")) {
                holder.mTxt_loc_address.setText(json.getString("adresse"));
            }
            if (!json.isNull("codePostal")) {
                holder.mTxt_loc_code.setText(json.getString("codePostal"));
            }

            if (!json.isNull("statut")) {
                JSONObject jsonGeneral = new JSONObject(json.getString("statut"));
                if (!jsonGeneral.isNull("statut")) {
                    if (jsonGeneral.getString("statut").toLowerCase().equals("ouvert")) {
                        holder.mTxt_status.setText(mContext.getString(R.string.localiser_ouvert));
                    } else {
                        holder.mTxt_status.setText(mContext.getString(R.string.localiser_ferme));
                    }
                }
            } else if (!json.isNull("etat")) {
                JSONObject jsonGeneral = new JSONObject(json.getString("etat"));

                if (!jsonGeneral.isNull("ouvert")) {
                    boolean ouvert = jsonGeneral.getBoolean("ouvert");
                    if (ouvert)
                        holder.mTxt_status.setText(mContext.getString(R.string.localiser_ouvert));
                    else
                        holder.mTxt_status.setText(mContext.getString(R.string.localiser_ferme));
                }
            } else {
                holder.mTxt_status.setText(mContext.getString(R.string.localiser_ferme));
            }

            if (!json.isNull("localite")) {
                String localite = new String(json.getString("localite"));
            }

        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }


    }


    @Override
    public int getItemCount() {
        return mFavorites.size();
    }

    private class ItemClick implements View.OnClickListener {
        private BureauFavoriViewHolder holder;

        public ItemClick(BureauFavoriViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // NO_POSITION appears while the row is being removed or before a layout pass; such
                // clicks are dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnItemClickListener.onItemClicked(mFavorites.get(pos));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked(FavoriteModel favorite);
    }


    /**
     * indexOf relies on FavoriteModel.equals and removes the first match. A missing model gives
     * -1, so remove(-1) throws and the method logs and returns null instead of the id; a list that
     * rejects removal ends the same way.
     */
    public String remove(FavoriteModel favorite) {
        String id = favorite.getFavoriteId();

        try {
            int index = mFavorites.indexOf(favorite);
            mFavorites.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, mFavorites.size());
            return id;
        } catch (Exception e) {
            Log.d(TAG, "", e);
            return null;
        }
    }

    public String remove(int position) {
        try {
            FavoriteModel model = mFavorites.get(position);
            return remove(model);
        } catch (Exception e) {
            Log.d(TAG, "", e);
            return null;
        }
    }

    /**
     * Stores the caller's list itself, so the caller and remove share it.
     */
    public void updateData(List<FavoriteModel> favorites) {
        mFavorites = favorites;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mFavorites == null || mFavorites.isEmpty();
    }
}
