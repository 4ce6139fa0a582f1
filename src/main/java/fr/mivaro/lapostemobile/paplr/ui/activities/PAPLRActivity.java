/*
 * Entry screen for the flow: it clears the shared LRMDataModel singleton, records user identity 0
 * for a logged-in user or 1 otherwise, opens the barcode screen or the service-choice screen to
 * match, and finishes itself. onCreate resets the model, then each onResume resets it again before
 * routing, so every pass starts from an empty model.
 */
package fr.mivaro.lapostemobile.paplr.ui.activities;

import android.os.Bundle;

import com.ad4screen.sdk.Tag;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;

@Tag(name = "A4SPAPLR")
public class PAPLRActivity extends MainAbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paplr_main_layout);
        LRMDataModel.getInstance().reset();
    }

    private void startPaplrFLow() {
        LRMDataModel.getInstance().reset();
        if (LRMDataModel.getInstance().isUserLogged(this)) {
            LRMDataModel.getInstance().setUserIdentity(0);
            LRNavigator.navigateToCodeBar(this);
        }else {
            LRMDataModel.getInstance().setUserIdentity(1);
            LRNavigator.navigateToServiceChoice(this);
        }
        // Finishing right after navigating keeps this routing screen out of the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPaplrFLow();
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.lrmo_header_title);
    }
}
