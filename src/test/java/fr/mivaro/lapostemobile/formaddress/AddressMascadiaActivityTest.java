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
}
