/*
 * Recognizes shop error responses that mean an account's data deletion is in progress or finished,
 * and logs such a user out. Each check matches a fixed message text together with a type code.
 * disconnectUserGoToNotConnectedScreen clears both sessions and the delivery address, opens the
 * not-connected screen and keeps a toast visible for about five seconds.
 */
package fr.mivaro.lapostemobile.ccu.utilities;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Toast;

import fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

public class UtilsAnonymization {

    public static final String ERROR_ANONIMIZATION_FINISHED_MSG_FOR_UI = "L’email ou le mot de passe est incorrect";

    /**
     * Needs a non-null response; the message only has to contain the text, and the type must be 4.
     */
    public static boolean isErrorUserInProcessAnonymization(ErrorResponse errorResponse) {
        return (errorResponse.getMessage() != null
                && errorResponse.getMessage().contains("Votre compte n'est plus accessible. Votre demande de suppression de vos données est en cours de traitement.")
                && errorResponse.getType() == 4);
    }

    /**
     * Unlike the check above, the message must equal the text exactly, including its leading
     * space, and the type must be 5.
     */
    public static boolean isErrorUserFinishedAnonymization(ErrorResponse errorResponse) {
        return (errorResponse.getMessage() != null
                && errorResponse.getMessage().equals(" L'identifiant et/ou le mot de passe saisi sont incorrects.")
                && errorResponse.getType() == 5);
    }

    public static void disconnectUserGoToNotConnectedScreen(String msg, Activity context) {
        // Keeps the current screen on the back stack.
        disconnectUserGoToNotConnectedScreen(msg, context, false);
    }

    public static void disconnectUserGoToNotConnectedScreen(String msg, Activity context, boolean finishCurrentScreen) {

        final Toast mToastToShow = Toast.makeText(context, msg, Toast.LENGTH_LONG);

        // Set the toast and duration
        int toastDurationInMilliSeconds = 5000;
        // LENGTH_LONG is shorter than five seconds, so each one-second tick shows the toast again
        // and onFinish cancels it.
        CountDownTimer toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };

        // Logs out of the account manager and the shop, then resets the delivery address to an
        // empty model.
        LPAccountManager.getInstance().logout(context);
        BoutiqueMainManager.getInstance().logout(context);
        Injection.provideAddressManager().setDeliveryAddress(new MCMAddressModel());

        // When requested, the current screen finishes before the not-connected screen is launched.
        if (finishCurrentScreen) {
            context.finish();
        }
        Intent intent = new Intent(context, AccountNotConnectedActivity.class);
        GeneralUtils.gotoActivityWithAnim(context, intent);

        mToastToShow.show();
        toastCountDown.start();

    }
}
