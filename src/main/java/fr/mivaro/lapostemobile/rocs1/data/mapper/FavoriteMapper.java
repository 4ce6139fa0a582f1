/*
 * Converts favorite DTOs from the network layer into Favorite models, either one at a time or as
 * an ordered list that calls the single-item map on each element. Fields are copied as they are,
 * except periode. getFromDate and getToDate split periode into a start and an end date, parse each
 * through convertToFormatDate and getDate, and reformat it with Favorite's date format. If a
 * period fails to split or parse, that date becomes Favorite.NO_DATE_AVAILABLE.
 */
package fr.mivaro.lapostemobile.rocs1.data.mapper;

import fr.mivaro.lapostemobile.rocs1.data.model.Favorite;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.FavoriteDataDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class FavoriteMapper implements Mapper<Favorite, FavoriteDataDTO.FavoriteDTO> {

    @Override
    public Favorite map(FavoriteDataDTO.FavoriteDTO mailKeeping) {
        Favorite favorite = new Favorite();
        favorite.setRocsId(mailKeeping.idRocs);
        favorite.setPrestationId(mailKeeping.idPrestation);
        favorite.setFromDate(getFromDate(mailKeeping.periode));
        favorite.setToDate(getToDate(mailKeeping.periode));
        favorite.setBeneficiary(mailKeeping.beneficiaire);
        favorite.setBillingAddress(mailKeeping.adresseAbonnement);
        favorite.setChoice(mailKeeping.choix);
        favorite.setCanceled(mailKeeping.annulation);

        return favorite;
    }

    @Override
    public List<Favorite> map(List<FavoriteDataDTO.FavoriteDTO> mailKeeping) {
        List<Favorite> favoriteList = new ArrayList<>();

        for (FavoriteDataDTO.FavoriteDTO favoriteKeeping : mailKeeping) {
            Favorite favoriteDetail = map(favoriteKeeping);
            favoriteList.add(favoriteDetail);
        }

        return favoriteList;
    }

    private String getFromDate(String period) {
        String fromDate;
        try {
            // Example: "Du 07/12/2015 au 07/12/2016" is split on "au". The first part, with "Du"
            // removed and trimmed, is "07/12/2015", which gives ["07","12","2015"].
            fromDate = convertToFormatDate(period.split("au")[0].replace("Du", "")
                    .trim().split("/"));
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            Timber.i("Exception: " + e.getMessage());
            fromDate = Favorite.NO_DATE_AVAILABLE;
        }
        return fromDate;
    }

    private String getToDate(String period) {
        String fromDate;
        try {
            // Text without "au" splits into one element, so index 1 throws and the placeholder is
            // used.
            fromDate = convertToFormatDate(period.split("au")[1].trim().split("/"));
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            fromDate = Favorite.NO_DATE_AVAILABLE;
        }
        return fromDate;
    }

    private String convertToFormatDate(String[] dates) throws NumberFormatException {
        // Fewer than three parts throws ArrayIndexOutOfBoundsException, which the calling methods
        // catch.
        int year = Integer.parseInt(dates[2]);
        int month = Integer.parseInt(dates[1]);
        int day = Integer.parseInt(dates[0]);
        Date date = getDate(year, month, day);
        return Favorite.getDateFormat().format(date);
    }

    private Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(Locale.FRANCE);
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so 12 becomes 11. A lenient Calendar rolls out-of-range
        // days over instead of failing.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }
}
