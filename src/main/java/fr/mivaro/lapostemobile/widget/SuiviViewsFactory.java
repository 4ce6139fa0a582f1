/*
 * Supplies the rows of the widget's list from the favorites returned by
 * getFavoritesOfTop("SVE_NUM", 2), each shown as tracking number, status text and date. The list
 * is loaded when the factory is built and reloaded in onDataSetChanged, which the host calls after
 * WidgetProvider notifies a data change. getCount and getViewAt both read that same field.
 */
package fr.mivaro.lapostemobile.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;

import java.util.List;

public class SuiviViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context ctxt = null;
    /**
     * Rows are read from this list by position, so getCount and getViewAt must see the same
     * instance; a refresh replaces it rather than changing it.
     */
    List<FavoriteModel> LstSuiviFavorite;

    public SuiviViewsFactory(Context ctxt, Intent intent) {
        this.ctxt = ctxt;
        // Récupération des deux derniers suivis enregistrés
        LstSuiviFavorite = DatabaseManager.getInstance(ctxt).getFavoriteHelper().getFavoritesOfTop("SVE_NUM", 2);
    }

    @Override
    public int getCount() {
        return (LstSuiviFavorite.size());
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(ctxt.getPackageName(), R.layout.cell_widget);
        String suiviDate = LstSuiviFavorite.get(position).getDateChange();
        final String suiviTxt = LstSuiviFavorite.get(position).getFavoriteId();
        String statusTxt = LstSuiviFavorite.get(position).getFavoriteData();

        row.setTextViewText(R.id.txt_tracking_number, suiviTxt);
        row.setTextViewText(R.id.txt_tracking_detail, statusTxt);
        // Every slash in the stored date is turned into a dot for display only; the favorite
        // itself keeps its original text.
        row.setTextViewText(R.id.txt_tracking_date, suiviDate.replaceAll("/", "."));

        // numéro de suivi transmis au clic sur la ligne
        Intent i = new Intent();
        Bundle extras = new Bundle();

        extras.putString("LIST_SUIVI", suiviTxt);
        i.putExtras(extras);
        // The fill-in intent carries only the tracking number under "LIST_SUIVI"; the host merges
        // it into the list's pending intent template set by WidgetProvider, whose
        // CLICK_DETAIl_SUIVI branch reads this extra.
        row.setOnClickFillInIntent(R.id.box_menu_item, i);

        return (row);
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view while rows are built.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDataSetChanged() {
        // Récupération des deux derniers suivis enregistrés
        LstSuiviFavorite = DatabaseManager.getInstance(ctxt).getFavoriteHelper().getFavoritesOfTop("SVE_NUM", 2);
    }

    @Override
    public void onCreate() {
        // no-op
    }

    @Override
    public void onDestroy() {
        // no-op
    }
}
