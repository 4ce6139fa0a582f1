/*
 * A composite view that inflates a country spinner layout, fills it with the country labels passed
 * in, and preselects the entry that matches a given country code. The code is turned into the
 * country's display name in the device's default locale and then compared with the labels. Labels
 * must therefore be display names in that same language for any match to happen. getCountry reads
 * back the selected label, and updateBackgroundSpinner recolours the container and the arrow icon.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.UiHelper.Utils;
import fr.mivaro.lapostemobile.formaddress.adapter.CountriesAdapter;
import fr.mivaro.lapostemobile.formaddress.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CustomSpinner extends LinearLayout {

    Context mContext;
    RelativeLayout container_spinner;
    Spinner spinner_countries;
    ImageView icon_flesh;
    ArrayList<String> mCountries;
    String mSelectedCountry;
    CountriesAdapter countriesAdapter;


    public CustomSpinner(Context context, ArrayList<String> countries, String selected_country) {
        super(context);
        mContext = context;
        mCountries = countries;
        mSelectedCountry = selected_country;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this LinearLayout, so the findViewById
        // calls below search inside it.
        View view = inflater.inflate(R.layout.generic_spinner_country, this, true);
        container_spinner = view.findViewById(R.id.container_spinner);
        spinner_countries = view.findViewById(R.id.spinner_countries);
        icon_flesh = view.findViewById(R.id.icon_flesh);

        Collections.sort(LocaleUtils.getCountriesList());
        countriesAdapter = new CountriesAdapter(context, mCountries);
        spinner_countries.setAdapter(countriesAdapter);

        if (mSelectedCountry != null && mSelectedCountry.length() > 0) {
            String countryCode = mSelectedCountry;
            // An empty language with an upper-cased region, for example "fr" turned into "FR",
            // gives a locale whose display country is that region's name in the default locale.
            Locale locale = new Locale("", countryCode.toUpperCase());
            String countryName = locale.getDisplayCountry();

            // select the entry whose label equals the country's display name, else the first
            // entry whose label contains it
            int selected = -1;
            for (int i = 0; i < mCountries.size(); i++) {
                // Case-blind match: an exact label wins over an earlier substring hit, so "Niger"
                // does not select a "Nigeria" listed earlier. With no hit, position 0 stays selected.
                String label = mCountries.get(i).toUpperCase();
                if (label.equals(countryName.toUpperCase())) {
                    selected = i;
                    break;
                }
                if (selected < 0 && label.contains(countryName.toUpperCase())) {
                    selected = i;
                }
            }
            // When nothing matched, the spinner keeps whatever selection it already has.
            if (selected >= 0) {
                spinner_countries.setSelection(selected);
            }
        }
    }

    private List<String> BuildCountriesFR() {
        List<String> countries = new ArrayList<>();
        countries.add("BL");
        countries.add("FR");
        countries.add("YT");
        countries.add("NC");
        countries.add("MF");
        countries.add("PF");
        countries.add("GP");
        countries.add("GF");
        countries.add("MQ");
        countries.add("TF");
        countries.add("RE");
        countries.add("WF");
        return countries;
    }

    public String getCountry() {
        // The selected label is returned through toString. With an empty country list
        // getSelectedItem returns null, and this throws NullPointerException.
        return spinner_countries.getSelectedItem().toString();
    }

    public void updateBackgroundSpinner(int colarRes) {
        // colarRes goes straight to setTint below, so it must be a resolved ARGB colour int, not a
        // resource id.
        Drawable spinnerDrawable = Utils.setDrawableColor(colarRes, R.drawable.rx_spinner_countries,  mContext);
        container_spinner.setBackground(spinnerDrawable);
        // The icon must have a drawable from the layout, because a null drawable would throw on
        // setTint.
        Drawable drawable = icon_flesh.getDrawable();
        drawable.setTint(colarRes);
    }

}
