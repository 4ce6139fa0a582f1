/*
 * Shows one partner entry. The label is the upper-cased part of the name before its first space.
 * The custom container shows either the partner's id list or a key derived from the name together
 * with its value. Two exact partner names also copy their value into the shared view model held by
 * the ConfigDataProvider singleton.
 */
package fr.mivaro.lapostemobile.config.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import fr.mivaro.lapostemobile.config.R;
import fr.mivaro.lapostemobile.config.impl.ConfigDataProvider;
import fr.mivaro.lapostemobile.config.model.Partners;
import fr.mivaro.lapostemobile.config.ui.CustomLinearLayout;

public class LPConfigPartnerViewHolder extends LPAbstractConfigViewHolder<Partners> {

    TextView mPartnerName;
    CustomLinearLayout mCustomContainer;
    private ConfigDataProvider mConfigDataProvider = ConfigDataProvider.getInstance();


    public LPConfigPartnerViewHolder(View itemView) {
        super(itemView);
        this.mPartnerName = itemView.findViewById(R.id.partner_name);
        this.mCustomContainer = itemView.findViewById(R.id.partnerInfo);
    }

    @Override
    public void bind(Partners partner) {
        String partnerName = partner.getName();
        // Keeps only the first word, so "mcv3 client id" shows as "MCV3".
        if (partner.getName().contains(" ")) {
            partnerName = partner.getName().substring(0, partner.getName().indexOf(" "));
        }
        mPartnerName.setText(partnerName.toUpperCase());
        if (!partner.getAllIds().isEmpty()) {
            mCustomContainer.initUi(partner.getAllIds());
        } else {
            String customValue = partner.getName();
            if (partner.getName().contains(" ")) {
                // Takes everything from the first space on, space included, so "mcv3 client id"
                // gives " client id".
                customValue = partner.getName().substring(partner.getName().indexOf(" "), partner.getName().length());
            }
            mCustomContainer.initUi(customValue, partner.getValue());
        }
        // These are exact, case-sensitive matches, and each rebind writes the value again.
        if (partner.getName().equals("mcv3 client id")) {
            mConfigDataProvider.getViewModel().setValueForItem(partner.getName(), partner.getValue());
        }
        if (partner.getName().equals("okapi")) {
            mConfigDataProvider.getViewModel().setValueForItem(partner.getName(), partner.getValue());
        }
    }
}
