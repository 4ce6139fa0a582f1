/*
 * Saves a tracked shipment as a favourite row, using the shipment id to find an existing row. If a
 * row matches, it is updated in place; otherwise a new row is inserted. Both paths copy the first
 * event's label and date into the row, set the type to "SVE_NUM" and stamp it with the current
 * time in milliseconds.
 */
package fr.mivaro.lapostemobile.suivi.utils;

import android.content.Context;

import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.util.DateTimeUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsSuivi {

    public static void saveShipmentInDB(LPSuiviShipment shipment, Context context, String tag) {
        FavoriteTableHelper favoriteTableHelper = DatabaseManager.getInstance(context).getFavoriteHelper();
        // The first event in the list is the one stored, so an empty event list makes get(0) throw
        // before anything is written.
        Date eventDate = DateTimeUtils.convertFormatDateSuvi(shipment.getEvents().getEvent().get(0).getDate());

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // The shipment id is the lookup key. A match is updated, and a null result leads to an
        // insert, so the same shipment never gets a second row from here.
        FavoriteModel favorite = favoriteTableHelper.getFavorite(shipment.getIdShip());
        if (favorite != null) {
            GeneralUtils.writeConsoleLog(context, "setFavorite - UPDATE " + tag);
            favorite.setDateChange(DateTimeUtils.formatDayMonthYearDate(eventDate));
            favorite.setFavoriteId(shipment.getIdShip());
            favorite.setFavoriteType("SVE_NUM");
            favorite.setFavoriteData(shipment.getEvents().getEvent().get(0).getLabel());
            favorite.setFavoriteUrl("");
            favorite.setIsSync("0");
            // Only the update path sets the status; the insert path leaves it unset in this
            // method.
            favorite.setStatus("1");
            favorite.setTimestamp(String.valueOf(System.currentTimeMillis()));
            favoriteTableHelper.updateFavorite(favorite);
        } else {
            GeneralUtils.writeConsoleLog(context, "setFavorite - INSERT " + tag);
            favorite = new FavoriteModel();
            // Only new rows get the consultation text, built from today's date in dd/MM/yyyy form.
            // An update leaves the first stored consultation date as it was.
            favorite.setDate("Consulté le : " + sdf.format(date));
            favorite.setDateChange(DateTimeUtils.formatDayMonthYearDate(eventDate));
            favorite.setFavoriteId(shipment.getIdShip());
            favorite.setFavoriteType("SVE_NUM");
            favorite.setFavoriteData(shipment.getEvents().getEvent().get(0).getLabel());
            favorite.setFavoriteUrl("");
            favorite.setIsSync("0");
            favorite.setTimestamp(String.valueOf(System.currentTimeMillis()));
            favoriteTableHelper.insertFavorite(favorite);
        }
    }
}
