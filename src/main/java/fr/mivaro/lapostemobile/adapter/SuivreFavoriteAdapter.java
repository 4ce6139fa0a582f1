/*
 * Feeds a RecyclerView with favourite tracking entries, binding each entry's date in bold and its
 * message, and reports row taps to one registered listener. The constructor keeps the caller's
 * list by reference, so remove() changes that list too. A static helper flips the sharing status
 * inside a favourite's stored JSON text and writes the favourite to the database.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;

import java.util.ArrayList;
import java.util.List;

public class SuivreFavoriteAdapter extends RecyclerView.Adapter<SuivreFavoriteViewHolder> {

  private Context mContext;
  private List<FavoriteModel> mDataList;
  private OnItemClickListener mOnItemClickListener;

  public interface OnItemClickListener {
    void onItemClicked(FavoriteModel favoriteModel);
  }

  public SuivreFavoriteAdapter(Context context, ArrayList<FavoriteModel> dataList) {
    this.mDataList = dataList;
    this.mContext = context;
  }

  /**
   * Edits the JSON as plain text. When it contains "status", isSharing true turns
   * "\"status\":false" into true and false does the reverse, so {"status":false} with true becomes
   * {"status":true}. The model is saved whenever "status" appears, even if nothing changed. A null
   * data string throws NullPointerException, which is caught, and nothing is saved.
   */
  public static void saveFavoriteTrackingStatus(
    Context mContext,
    FavoriteModel favoriteModel,
    boolean isSharing) {
    try {
      String favoriteData = favoriteModel.getFavoriteData();

      if (favoriteData.contains("status")) {
        if (isSharing) {
          if (favoriteData.contains("\"status\":false")) {
            favoriteData = favoriteData.replace("\"status\":false", "\"status\":true");
          }
        } else {
          if (favoriteData.contains("\"status\":true")) {
            favoriteData = favoriteData.replace("\"status\":true", "\"status\":false");
          }
        }

        //Save value to the database
        favoriteModel.setFavoriteData(favoriteData);
        DatabaseManager.getInstance(mContext).getFavoriteHelper().updateFavorite(favoriteModel);
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  @Override
  public SuivreFavoriteViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suivre_favorite, parent, false);
    return new SuivreFavoriteViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final SuivreFavoriteViewHolder holder,
      int position) {
    FavoriteModel model = mDataList.get(position);
    holder.mTvDate
            .setTypeface(UserSetting.getInstance().getBoldTypeface(mContext));
    holder.mTvDate.setText(model.getDate());
    holder.mTvMessage.setText(model.getMessage());
    InstrumentationCallbacks.setOnClickListenerCalled(holder.itemView, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reads the position at click time instead of keeping the bind position, because rows
        // shift after remove(); NO_POSITION means the row is leaving the adapter.
        int position = holder.getAdapterPosition();
        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
          mOnItemClickListener.onItemClicked(mDataList.get(position));
        }
      }
    });
  }

  /**
   * Passes element 0 straight to the listener, so it needs a listener set and at least one entry.
   */
  public void onFirstItemClicked() {
    mOnItemClickListener.onItemClicked(mDataList.get(0));
  }

  @Override
  public int getItemCount() {
    return mDataList.size();
  }

  public void setOnItemClickListener(
      OnItemClickListener mOnItemClickListener) {
    this.mOnItemClickListener = mOnItemClickListener;
  }

  /**
   * Removes by index and notifies only that row so RecyclerView can animate it; get() runs first,
   * so the index must be in range.
   */
  public void remove(int position) {
    FavoriteModel item = mDataList.get(position);

    if (mDataList.contains(item)) {
      mDataList.remove(position);
      notifyItemRemoved(position);
    }
  }
}
