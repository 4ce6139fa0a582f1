/*
 * Shows the terms of use in a dialog that the user can only close with its accept button, and also
 * acts as the listener for a chain of favourites syncs. showCgu turns the CGU models from UtilsCcu
 * into one HTML string and renders it with Html.fromHtml. onSynchFavFinish reacts to each finished
 * sync stage by starting the next one or, after the last, finishing the activity.
 */
package fr.mivaro.lapostemobile.ccu;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.custom.CustomTextView;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.utilities.UtilsCcu;
import fr.mivaro.lapostemobile.model.CGUModel;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.SyncFavoritesUtils;

import org.json.JSONException;

public class LPUserCGUActivity extends FragmentActivity implements SyncFavoritesUtils.OnSynchFavListener {

    private SyncFavoritesUtils doSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCgu();
    }

    private void showCgu() {
        try {
            CGUModel[] cguModels = UtilsCcu.getContentCGUList(this);

            String formated_cgu = "";
            // Each entry becomes a bold title, then its description if non-empty, then a blank
            // line, with newlines turned into <br>; e.g. title "A" and description "x\ny" give
            // <b>A</b><br>x<br>y<br><br>.
            for (CGUModel element : cguModels) {
                formated_cgu += "<b>" + element.getTitle().replace("\n", "<br>") + "</b>";
                if (!element.getDesc().equals("")) {
                    formated_cgu += "<br>" + element.getDesc().replace("\n", "<br>") + "<br>";
                }

                formated_cgu += "<br>";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_cgu);

            View dialogView = getLayoutInflater().inflate(R.layout.dialog_cgu, null);
            builder.setView(dialogView);
            CustomTextView termsConditionsText = dialogView.findViewById(R.id.terms_conditions_content_textview);
            Button accepter = dialogView.findViewById(R.id.accept);
            termsConditionsText.setText(Html.fromHtml(formated_cgu));

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Back presses and outside taps no longer close the dialog, so the accept button is
            // the only way out; dismissing it leaves the activity open.
            alertDialog.setCancelable(false);

            accepter.setOnClickListener(v -> alertDialog.dismiss());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSynchFavFinish(String status) {
        String customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
        // An absent token is read as the empty string.
        String token = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");

        // Each non-final stage starts a sync built with the next stage name and listens to it, so
        // stages run LOC_BP, AFF_RCH, SVE_NUM when each callback reports the name its sync was
        // built with; SVE_NUM closes the activity, and doSync is replaced at every step.
        switch (status) {
            case "SVE_NUM":
                finish();
                break;

            case "AFF_RCH":
                doSync = new SyncFavoritesUtils(getApplicationContext(), "SVE_NUM");

                doSync.setOnSynchFavListener(this);
                doSync.doSyncFavorites(customerId, token, null, true);
                break;

            case "LOC_BP":
                doSync = new SyncFavoritesUtils(getApplicationContext(), "AFF_RCH");

                doSync.setOnSynchFavListener(this);
                doSync.doSyncFavorites(customerId, token, null, true);
                break;

            default:
                Log.e("default","");
                break;
        }
    }
}
