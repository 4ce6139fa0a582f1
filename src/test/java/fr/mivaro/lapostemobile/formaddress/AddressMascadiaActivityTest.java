/*
 * Robolectric tests of the address check result screen, run under a plain Application so no
 * app-level start-up runs. The first test starts the screen without a check response and finds
 * only the option to keep the entered address. The second passes a parsed response with an
 * unverified and a verified proposal, finds one row listed, and confirms that validating stores
 * the verified street in the shared address model.
 */
package fr.mivaro.lapostemobile.formaddress;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.activities.AddressMascadiaActivity;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse;

/** The address check result screen of the address form, started by Android from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressMascadiaActivityTest {

    @Test
    public void withoutACheckedAddressOnlyKeepingTheEnteredOneIsOffered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressMascadiaActivity.class);
        intent.putExtra("CHECK_CP_CITY", false);
        intent.putExtra("color", 0xFFFFC928);
        intent.putExtra("HEADER_TITLE", 0);
        // ActivityController is AutoCloseable, so the controller is closed when the block ends,
        // whether or not an assertion failed.
        try (ActivityController<AddressMascadiaActivity> controller = Robolectric.buildActivity(AddressMascadiaActivity.class, intent).setup()) {
            AddressMascadiaActivity activity = controller.get();
            assertEquals(View.GONE, activity.findViewById(R.id.rx_linear_title).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rx_recycler_view_address).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rx_mascadia_select_propositions).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rx_mascadia_conserve).getVisibility());
            assertEquals(activity.getString(R.string.rx_mascadia_text),
                    ((TextView) activity.findViewById(R.id.rx_mascadia_text)).getText().toString());
        }
    }

    /** A proposal of the check whose street the service could not verify, then a verified one. */
    private static String proposal(String street, String verified) {
        // Arguments are inserted unescaped, so they must hold no double quote or backslash. For
        // example, proposal("A", "oui") gives a ligne4 of {"verifie":"oui","value":"A"}, next to
        // the same verified ligne6 and ligne7 as every other proposal.
        return "{\"ligne4\":{\"verifie\":\"" + verified + "\",\"value\":\"" + street + "\"},"
                + "\"ligne2\":{\"value\":\"\"},\"ligne3\":{\"value\":\"\"},\"ligne5\":{\"value\":\"\"},"
                + "\"ligne6\":{\"verifie\":\"oui\",\"value\":\"75002 PARIS\",\"codePostal\":\"75002\",\"libelleAcheminement\":\"PARIS\"},"
                + "\"ligne7\":{\"value\":\"FRANCE\"}}";
    }

    @Test
    public void theChosenProposalIsTheOneShownWhenAnUnverifiedOneIsLeftOut() {
        // The two proposals differ only in the spelling of the street and in their verifie flag,
        // which is non for the first.
        String json = "{\"retour\":{\"blocAdresse\":{\"adresse\":[" + proposal("8 RUE MONTORGEUIL", "non") + ","
                + proposal("8 RUE MONTORGUEIL", "oui") + "]},\"codesEtMessages\":{\"general\":{\"feu\":\"1\"},"
                + "\"ligne4\":{\"feu\":\"1\"},\"ligne6\":{\"feu\":\"1\"}}}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressMascadiaActivity.class);
        intent.putExtra("CHECK_CP_CITY", true);
        intent.putExtra("ADDRESS_VALIDATION", new com.google.gson.Gson().fromJson(json, SercaCheckAddressResponse.class));
        try (ActivityController<AddressMascadiaActivity> controller = Robolectric.buildActivity(AddressMascadiaActivity.class, intent).setup()) {
            AddressMascadiaActivity activity = controller.get();
            // One row for two proposals: the unverified one is not listed.
            assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rx_recycler_view_address)).getAdapter().getItemCount());
            activity.findViewById(R.id.validation_btn_bottom).performClick();
            // The model is a singleton, so the chosen street is read from the same instance the
            // screen wrote to.
            assertEquals("8 RUE MONTORGUEIL", GenericAddressModel.getInstance().getStreetNumber());
        }
    }
}
