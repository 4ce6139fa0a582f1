/*
 * Checks the home-screen widget's list service and its reload action against favorites stored
 * through the app's database helper. saveTracking inserts one tracked-number favorite with a given
 * status, date and timestamp. The first test inserts three favorites out of timestamp order and
 * expects the factory to give only two, the highest timestamp first, with the date shown in
 * another format. The second starts the backend server, sends the reload action to the widget
 * provider and waits until the stored status for the number changes.
 */
package fr.mivaro.lapostemobile.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.api.ShopTestSupportKt;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;

/** The widget's list service: the two last tracked parcels, read from SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetServiceTest {

    /**
     * Each call adds one favorite of type SVE_NUM. The status and sync flag are set the same way
     * every time, and the timestamp is stored as its decimal string.
     */
    static void saveTracking(String number, String status, String date, long timestamp) {
        FavoriteModel f = new FavoriteModel();
        f.setFavoriteType("SVE_NUM");
        f.setFavoriteId(number);
        f.setFavoriteData(status);
        f.setDateChange(date);
        f.setStatus("1");
        f.setIsSync("0");
        f.setTimestamp(String.valueOf(timestamp));
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getFavoriteHelper().insertFavorite(f);
    }

    @Test
    public void listsTheTwoLastTrackedParcels() {
        // Timestamps 1000, 3000 and 2000 mean the expected order is ...002 (3000), then ...003
        // (2000), and ...001 is left out.
        saveTracking("6A00000000001", "Livré", "01/12/2026", 1000);
        saveTracking("6A00000000002", "En cours d'acheminement", "03/12/2026", 3000);
        saveTracking("6A00000000003", "Pris en charge", "02/12/2026", 2000);

        WidgetService service = Robolectric.setupService(WidgetService.class);
        // The factory is asked for with a bare intent, so nothing in the intent selects the rows.
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent());

        assertEquals(2, factory.getCount());
        Application app = RuntimeEnvironment.getApplication();
        // Each RemoteViews is inflated into a real view under a throwaway parent, so its text
        // views can be read.
        View first = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("6A00000000002", ((TextView) first.findViewById(R.id.txt_tracking_number)).getText().toString());
        // The date saved with slashes is expected back with dots in their place.
        assertEquals("03.12.2026", ((TextView) first.findViewById(R.id.txt_tracking_date)).getText().toString());
        View second = factory.getViewAt(1).apply(app, new FrameLayout(app));
        assertEquals("6A00000000003", ((TextView) second.findViewById(R.id.txt_tracking_number)).getText().toString());
    }

    @Test
    public void reloadingTheWidgetKeepsEachParcelsLatestStatus() throws Exception {
        BackendServer.start();
        saveTracking("6A12345678901", "Votre colis a été déposé.", "08 déc. 2026", 1000);
        Application app = RuntimeEnvironment.getApplication();
        // Called directly on a new provider with the reload action string, without sending a real
        // broadcast.
        new WidgetProvider().onReceive(app, new Intent("reloadwidget"));
        // The block gives null while the saved status is still in place, so only a changed status
        // is compared with the delivered text.
        assertEquals("Votre colis est livré.", ShopTestSupportKt.awaitMain("status of 6A12345678901", () -> {
            String status = DatabaseManager.getInstance(app).getFavoriteHelper().getFavorite("6A12345678901").getFavoriteData();
            return status.equals("Votre colis a été déposé.") ? null : status;
        }));
    }
}
