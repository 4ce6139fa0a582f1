/*
 * Checks FavoriteTableHelper's rules for ordering, limits, status and deletion on the database
 * that DatabaseManager returns under Robolectric. The save helper writes every favourite with
 * status "1" and a timestamp offset from one fixed base, so insertion order matches timestamp
 * order. The ids helper flattens a result list into a space-separated string so whole lists can be
 * compared at once.
 */
package fr.mivaro.lapostemobile.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import fr.mivaro.lapostemobile.model.FavoriteModel;

/** The rules of the favourites table that the widget and the tracking history rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteTableHelperTest {

    private FavoriteTableHelper helper;

    @Before
    public void setUp() {
        helper = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getFavoriteHelper();
    }

    private void save(String type, String id, long timestamp) {
        FavoriteModel f = new FavoriteModel();
        f.setFavoriteType(type);
        f.setFavoriteId(id);
        f.setStatus("1");
        // Small offsets on one 13-digit millisecond base keep every stored string the same length,
        // so newer rows sort after older ones whether they are compared as text or as numbers;
        // offset 12 gives ...012 and offset 3 gives ...003.
        f.setTimestamp(String.valueOf(1_765_000_000_000L + timestamp));
        helper.insertFavorite(f);
    }

    private static String ids(List<FavoriteModel> list) {
        StringBuilder sb = new StringBuilder();
        for (FavoriteModel f : list) sb.append(f.getFavoriteId()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void topIsNewestFirstOfItsTypeAndLimitedUpToTen() {
        // Saves twelve SVE_NUM rows, P1 to P12, with rising timestamps, plus one LOC_BP row that
        // must never show up in SVE_NUM results.
        for (int i = 1; i <= 12; i++) save("SVE_NUM", "P" + i, i);
        save("LOC_BP", "office", 100);

        assertEquals("P12 P11 P10", ids(helper.getFavoritesOfTop("SVE_NUM", 3)));
        // A limit of 10 is applied exactly: 10 of the 12 stored rows.
        assertEquals(10, helper.getFavoritesOfTop("SVE_NUM", 10).size());
        // Above 10 no limit applies.
        assertEquals(12, helper.getFavoritesOfTop("SVE_NUM", 11).size());
    }

    @Test
    public void aDisabledFavoriteLeavesTheActiveListsButStaysStored() {
        save("SVE_NUM", "P1", 1);
        save("SVE_NUM", "P2", 2);

        // Status "0" disables P2. getFavorite and the all and synchronized lists then hide it,
        // while getFavorites still returns both rows, newest first.
        helper.changeStatusFavorite("P2", "0");

        assertNull(helper.getFavorite("P2"));
        assertEquals("P1", ids(helper.getAllFavorites("SVE_NUM")));
        assertEquals("P1", ids(helper.getSynchronizedFavorites("SVE_NUM")));
        assertEquals("P2 P1", ids(helper.getFavorites("SVE_NUM")));
    }

    @Test
    public void deletesOneIdOrAWholeType() {
        save("SVE_NUM", "P1", 1);
        save("SVE_NUM", "P2", 2);
        save("LOC_BP", "office", 3);

        // Deleting by id removes only P1. Deleting by type then empties SVE_NUM and leaves the
        // other type untouched, and an empty list gives ids an empty string.
        helper.deleteOneFavorite("P1");
        assertEquals("P2", ids(helper.getFavorites("SVE_NUM")));
        helper.deleteAllFavoriteType("SVE_NUM");
        assertEquals("", ids(helper.getFavorites("SVE_NUM")));
        assertEquals("office", ids(helper.getFavorites("LOC_BP")));
    }
}
