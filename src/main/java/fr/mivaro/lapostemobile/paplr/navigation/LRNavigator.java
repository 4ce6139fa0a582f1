/*
 * Static helpers that start each screen of this flow from the given activity; the class keeps no
 * state, so each call only builds an Intent and hands it to the caller. Plain steps use
 * startActivity, while the edit variants use startActivityForResult so the calling screen gets
 * control back in onActivityResult when the edited screen finishes. The camera entry hands
 * scanning to ZXing's IntentIntegrator, and the home entry resets the task stack.
 */
package fr.mivaro.lapostemobile.paplr.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;

import fr.mivaro.lapostemobile.ccu.LPLabelsActivity;
import fr.mivaro.lapostemobile.paplr.ui.activities.LrmScannerActivity;
import fr.mivaro.lapostemobile.paplr.ui.activities.PAPLRActivity;
import fr.mivaro.lapostemobile.paplr.ui.auth.LRMOLoginRegister;
import fr.mivaro.lapostemobile.paplr.ui.codebar.LRMOCodeBar;
import fr.mivaro.lapostemobile.paplr.ui.confirmation.LRMOConfirmation;
import fr.mivaro.lapostemobile.paplr.ui.discover.LRMODiscoverService;
import fr.mivaro.lapostemobile.paplr.ui.namesending.LRMONameSending;
import fr.mivaro.lapostemobile.paplr.ui.recipient.LRMORecipientForm;
import fr.mivaro.lapostemobile.paplr.ui.servicechoice.LRMOServiceChoice;
import fr.mivaro.lapostemobile.paplr.ui.shipper.LRMOShipperForm;
import fr.mivaro.lapostemobile.paplr.ui.summary.LRMOSummary;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostepro.ui.account.model.LabelsModel;

/**
 * Lr UI activities navigation manager.
 * <p>
 * This class is only used to navigate across the activities.
 */
public class LRNavigator {

    public static void onDiscoverServiceClicked(Activity activity) {
        activity.startActivity(new Intent(activity, LRMODiscoverService.class));
    }

    public static void navigateToCodeBar(Activity activity) {
        activity.startActivity(new Intent(activity, LRMOCodeBar.class));
    }

    public static void navigateToServiceChoice(Activity activity) {
        activity.startActivity(new Intent(activity, LRMOServiceChoice.class));
    }

    /**
     * Configures ZXing's integrator to open LrmScannerActivity instead of the library's default
     * capture screen, allow rotation and skip saving a barcode image; the scan result comes back
     * through the caller activity's onActivityResult.
     */
    public static void onCodeBarCameraClicked(Activity activity) {
        IntentIntegrator intentIntegrator = new IntentIntegrator(activity)
                .setOrientationLocked(false)
                .setBarcodeImageEnabled(false)
                .setCaptureActivity(LrmScannerActivity.class);
        intentIntegrator.initiateScan();
    }

    public static void navigateToRecipientForm(Activity activity) {
        activity.startActivity(new Intent(activity, LRMORecipientForm.class));
    }

    public static void navigateToShipperForm(Activity activity) {
        activity.startActivity(new Intent(activity, LRMOShipperForm.class));
    }

    public static void navigateToSummary(Activity activity) {
        activity.startActivity(new Intent(activity, LRMOSummary.class));
    }

    public static void navigateToNameSending(Activity activity) {
        activity.startActivity(new Intent(activity, LRMONameSending.class));
    }

    public static void navigateToLoginRegister(Activity activity) {
        activity.startActivity(new Intent(activity, LRMOLoginRegister.class));
    }

    public static void navigateToEditNameSending(Activity activity) {
        // All four edit methods share request code 1, so the caller's onActivityResult cannot tell
        // them apart by code and must rely on which screen it launched.
        activity.startActivityForResult(new Intent(activity, LRMONameSending.class), 1);
    }

    public static void navigateToCodeBarEdit(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LRMOCodeBar.class), 1);
    }

    public static void navigateToShipperFormEdit(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LRMOShipperForm.class), 1);
    }

    public static void navigateToRecipientFormEdit(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LRMORecipientForm.class), 1);
    }

    /**
     * Navigate to LRMOConfirmation activity
     * @param activity a reference to used activity
     * @param bundle optionnal data to pass as extras to LRMOConfirmation
     */
    public static void navigateToConfirmation(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, LRMOConfirmation.class);
        // Extras are copied only when a bundle is given; a null bundle starts the confirmation
        // screen with no extras.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void navigateToLabelsList(Activity activity, LabelsModel labels) {
        Intent intent = new Intent(activity, LPLabelsActivity.class);
        // The labels screen has to read the model back under the key "labels"; the transition
        // itself is left to GeneralUtils.gotoActivityWithAnim.
        intent.putExtra("labels", labels);
        GeneralUtils.gotoActivityWithAnim(activity, intent);
    }

    /**
     * Navigate to the pap lr home screen
     */
    public static void navigateToHome(Activity activity) {
        Intent intent = new Intent(activity, PAPLRActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so the
        // home screen becomes its only entry and Back leaves the app instead of returning into the
        // flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

}
