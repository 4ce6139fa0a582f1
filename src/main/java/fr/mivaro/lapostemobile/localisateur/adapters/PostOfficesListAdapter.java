/*
 * RecyclerView adapter that binds post-office details into item_office rows, each showing name,
 * address, postcode, locality and a closed badge. A star toggles the office as a LOC_BP favorite
 * through the JavaScript bridge, records a tracking event, and asks the hosting
 * LocalisateurMainActivity to refresh its map clusters. Whether the star shows and how it starts
 * depend on the office type and on that office's row in the local favorite table. Tapping anywhere
 * else on a row forwards its item to the registered listener.
 */
package fr.mivaro.lapostemobile.localisateur.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.adapter.BureauFavoriViewHolder;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.localisateur.activities.LocalisateurMainActivity;
import fr.mivaro.lapostemobile.localisateur.models.BureauxDetails;
import fr.mivaro.lapostemobile.localisateur.models.General;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.localisateur.utils.StringUtil;
import fr.mivaro.lapostemobile.model.FavoriteModel;

import java.util.List;

public class PostOfficesListAdapter extends RecyclerView.Adapter<BureauFavoriViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(BureauxDetails bureauxDetails);
    }

    private List<BureauxDetails> mDataList;
    /**
     * Set during parseBureauDetail and copied into the star's tag right after, so it holds the
     * state of the row being bound.
     */
    private boolean isPostOfficeStar = false;
    /**
     * These fields are overwritten on every bind and only keep the values of the last bound
     * office.
     */
    private String codeSite, locName, locAddress, locCode,  state, locLocalite;
    private Context mContext;
    private JavascriptBridge mJavascriptBridge;

    private OnItemClickListener mOnItemClickListener;

    public PostOfficesListAdapter(List<BureauxDetails> dataList, Context context) {
        this.mContext = context;
        this.mDataList = dataList;
        // One bridge instance serves every row's star clicks.
        mJavascriptBridge = new JavascriptBridge(mContext);
    }

    @Override
    public BureauFavoriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_office, parent, false);

        return new BureauFavoriViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BureauFavoriViewHolder holder, int position) {

        General general = mDataList.get(position).getGeneral();

        parseBureauDetail(general, holder);
        // When the star is hidden or codeSite is null, parseBureauDetail leaves isPostOfficeStar
        // unchanged, so the tag takes the value from the previous bind.
        holder.mPostOfficeStar.setTag(isPostOfficeStar);

        InstrumentationCallbacks.setOnClickListenerCalled(holder.mPostOfficeStar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current star state. If it is true, the favorite is removed by
                // code site and the star turns off; otherwise it is saved with data generated from
                // general and the star turns on. Both paths then cast mContext to
                // LocalisateurMainActivity, so the adapter must be built with that activity.
                if (Boolean.TRUE.equals(holder.mPostOfficeStar.getTag())) {
                    holder.mPostOfficeStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mc_product_star_off));
                    holder.mPostOfficeStar.setTag(false);
                    mJavascriptBridge.removeFavorite(general.getCodeSite());
                    POManager.getInstance().getTracker().trackClickDeleteFav();
                } else {
                    holder.mPostOfficeStar.setTag(true);
                    String data = StringUtil.generateDataOffice(general);
                    mJavascriptBridge.setFavorite(general.getCodeSite(), data, "LOC_BP", "", "");
                    POManager.getInstance().getTracker().trackClickAddFAv();
                    holder.mPostOfficeStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mc_product_star_on));
                }
                ((LocalisateurMainActivity)mContext).showMapCluster();
            }
        });

        // The position is read at click time, so the item passed is the one the row shows now,
        // even after the list has shifted.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.itemView, view -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClicked(mDataList.get(holder.getAdapterPosition()));
        });
    }

    private void parseBureauDetail(General general, BureauFavoriViewHolder holder) {

        locName = general.getLibelleSite();
        locAddress = general.getAdresse();
        locCode = general.getCodePostal();
        codeSite = general.getCodeSite();
        locLocalite = general.getLocalite();
        // getStatut() must not return null, because its inner value is read and compared without a
        // check.
        state = general.getStatut().getStatut();

        if (locName != null) {
            holder.mTxt_loc_name.setText(locName);
        }
        if (locAddress != null) {
            holder.mTxt_loc_address.setText(locAddress);
        }
        if (locCode != null) {
            holder.mTxt_loc_code.setText(locCode);
        }

        if (locLocalite != null) {
            holder.mTxt_loc_localite.setText(locLocalite);
        }

        // "Ouvert" hides the badge, and "Ferme" or "Actuellement ferme" shows it in the closed
        // style. Any other value leaves the visibility the recycled view already had.
        if (state.equals("Ouvert")) {
            holder.office_status_container.setVisibility(View.GONE);
        } else if (state.equals("Ferme") || state.equals("Actuellement ferme")) {
            holder.office_status_container.setVisibility(View.VISIBLE);
            holder.mTxt_status.setBackgroundResource(R.drawable.shape_button_loc_favorite_close);
            holder.mTxt_status.setText(mContext.getString(R.string.localiser_ferme));
        }


        //Masquer les favoris par rapport au site
        boolean isHideFavorite = false;
        // A2P, BPR and CIT hide the star. BP, LP, CDI, any other type and a null type keep it,
        // since isHideFavorite starts false.
        if (general.getType() != null) {
            String type = general.getType();
            switch (type) {
                case "BP": { //BP
                    isHideFavorite = false;
                }
                break;
                case "A2P": {
                    isHideFavorite = true;
                }
                break;
                case "LP": { //LP
                    isHideFavorite = false;
                }
                break;
                case "BPR": {
                    isHideFavorite = true;
                }
                break;
                case "CDI": {
                    isHideFavorite = false;
                }
                break;
                case "CIT": {
                    isHideFavorite = true;
                }
                break;
            }
        }

        if (!isHideFavorite) {
            //HIDESTAR = FALSE,
            holder.mPostOfficeStar.setVisibility(View.VISIBLE);
            FavoriteTableHelper favoriteTableHelper = DatabaseManager.getInstance(mContext).getFavoriteHelper();
            // With a null codeSite the star stays visible but keeps whatever image the recycled
            // view had.
            if (codeSite != null) {
                FavoriteModel favoriteModel = favoriteTableHelper.getFavorite(codeSite);
                // The star is on only when a row exists for this code site with status "1"; a
                // missing row or any other status shows it off.
                if (favoriteModel != null && favoriteModel.getStatus().equals("1")) {
                    isPostOfficeStar = true;
                    holder.mPostOfficeStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mc_product_star_on));
                } else {
                    isPostOfficeStar = false;
                    holder.mPostOfficeStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mc_product_star_off));
                }
            }
        } else {
            //HIDESTAR = TRUE,
            holder.mPostOfficeStar.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps the list reference and redraws all rows at once.
     */
    public void updateResults(List<BureauxDetails> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }
}
