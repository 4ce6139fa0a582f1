/*
 * Helpers for the account screens. showCgu builds the terms dialog from articles in a bundled JSON
 * file, read through getContentCGUList. getCountriesList and getCountryCodeFromName work from the
 * platform's ISO country list. showAlertDialog shows alerts as a non-cancelable DialogFragment.
 * The terms dialog turns the articles into HTML and passes itself to the supplied callback when
 * accept is tapped, so it closes only if that callback dismisses it.
 */
package fr.mivaro.lapostemobile.ccu.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.custom.CustomTextView;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ui.spinner.model.CountryModel;
import fr.mivaro.lapostemobile.model.CGUModel;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilsCcu {

    /**
     * Get CGU articles list
     *
     * @param context
     * @return CGUModel[]
     */
    public static CGUModel[] getContentCGUList(Context context) throws JSONException {
        // Expects the shape {"cgu":{"articles":[...]}}; if either key is missing, getJSONObject or
        // getJSONArray throws JSONException to the caller.
        String stringCGULocalJson = fr.mivaro.lapostemobile.service.GetHelper.getJsonStringLocal(context, "contentCGU.json");
        JSONObject jsonObject = new JSONObject(stringCGULocalJson);

        String json = jsonObject.getJSONObject("cgu").getJSONArray("articles").toString();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the array type available at runtime so Gson can
        // build a CGUModel[].
        Type collectionType = new TypeToken<CGUModel[]>() {
        }.getType();
        return gson.fromJson(json, collectionType);
    }

    /**
     * Get country code from name
     *
     * @param countries
     * @param country
     * @return
     */
    public static String getCountryCodeFromName(ArrayList<CountryModel> countries, String country) {
        // Compares names case-insensitively in full and returns the code lowercased. For example,
        // country "FRANCE" against an entry named "France" with code "FR" gives "fr"; no match
        // gives "".
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getName().toLowerCase().equals(country.toLowerCase())) {
                return countries.get(i).getCode().toLowerCase();
            }
        }
        return "";
    }

    /**
     * Display CGU information
     *
     * @param context
     * @param activeButton
     * @param cguCallback
     */
    public static void showCgu(final Context context, boolean activeButton, CcuManager.ShowCguCallback cguCallback) {

        // Each article becomes a bold title, its description between line breaks when non-empty,
        // then one more break. For example, title "A\nB" with an empty description gives
        // "<b>A<br>B</b><br>".
        StringBuilder textToDisplay = new StringBuilder();

        //Catch articles's cgu localy
        try {
            CGUModel[] contentCGUList = UtilsCcu.getContentCGUList(context);
            for (CGUModel cguModel : contentCGUList) {
                textToDisplay.append("<b>")
                        .append(cguModel.getTitle().replace("\n", "<br>"))
                        .append("</b>");
                if (!cguModel.getDesc().equals("")) {
                    textToDisplay.append("<br>")
                            .append(cguModel.getDesc().replace("\n", "<br>"))
                            .append("<br>");
                }
                textToDisplay.append("<br>");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_cgu);

            // The context is cast to Activity to get its inflater, so callers must pass an
            // Activity.
            final View contentViewCCU = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_cgu, null);
            builder.setView(contentViewCCU);

            CustomTextView termsConditionsContent = contentViewCCU.findViewById(R.id.terms_conditions_content_textview);

            Button accept = contentViewCCU.findViewById(R.id.accept);

            termsConditionsContent.setText(Html.fromHtml(textToDisplay.toString()));

            // When false, the button keeps the text from the layout.
            if (activeButton) {
                accept.setText(context.getString(R.string.btn_ok));
            }

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // The listener is set after show and passes the dialog to the callback.
            accept.setOnClickListener(view -> cguCallback.onValide(alertDialog));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get countries list
     *
     * @return
     */
    public static ArrayList<CountryModel> getCountriesList() {
        ArrayList<CountryModel> countriesResponse = new ArrayList<>();

        // One entry per ISO code; the name is in the default locale's language and the code stays
        // uppercase.
        for (String iso : Locale.getISOCountries()) {
            Locale l = new Locale("", iso);
            CountryModel countryModel = new CountryModel();
            countryModel.setName(l.getDisplayCountry());
            countryModel.setCode(iso);
            countriesResponse.add(countryModel);
        }
        return countriesResponse;
    }

    public static void showAlertDialog(Context context, String title, String message) {
        // Shows only the done button, with no listener.
        showAlertDialog(context, title, message, false, null);
    }

    public static void showAlertDialog(Context context, String title, String message, boolean showCancelButton, AlertDialogFragment.AlertDialogListener clickListener) {
        String positiveButtonText = context.getResources().getString(R.string.btn_done);
        String negativeButtonText = null;
        // The negative button text stays null unless a cancel button is requested.
        if (showCancelButton) {
            negativeButtonText = context.getResources().getString(R.string.btn_cancel);
        }
        AlertDialogFragment newInstance = AlertDialogFragment.newInstance(message, title, positiveButtonText, negativeButtonText, clickListener);
        newInstance.setCancelable(false);
        //since context can be from any activity subclass, we catch showing error and log bug
        if (context instanceof FragmentActivity) {
            try {
                newInstance.show(((FragmentActivity) context).getSupportFragmentManager(), "AlertDialogFragment");
            } catch (Exception e) {
                Log.d("", "", e);
            }
        } else {
            Log.e("LaPosteApp", "Error trying to call showAlertDialog from outside of an Activity");
        }
    }
}
