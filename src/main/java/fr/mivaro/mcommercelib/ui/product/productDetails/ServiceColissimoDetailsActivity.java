/*
 * Shows a read-only summary of the service options attached to one cart entry. onCreate binds the
 * views and sets up a custom action bar whose close icon finishes the activity. It then reads an
 * OrderEntry from the intent extras, takes the service data from its options, and setView writes
 * the title, price, both addresses and the deposit and delivery modes into six bound text views.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.lp_colissimo.Address;
import fr.mivaro.lapostemobile.api.data.order.lp_colissimo.ColissimoData;

import fr.mivaro.lapostemobile.R;

public class ServiceColissimoDetailsActivity extends AppCompatActivity {

    public static final String FRAGMENT_TAG = "ServiceColissimoDetailsFragment";
    /**
     * Extras key under which the launcher must put a serializable OrderEntry.
     */
    private static String ARG_CART_ENTRY = "args_cart_entry";
    /**
     * Set in onCreate only when the entry extra is present; setView reads it.
     */
    ColissimoData colissimoColisData;
    @BindView(R.id.title_service)
    TextView mTitle;
    @BindView(R.id.prix_service)
    TextView mPrice;
    @BindView(R.id.sender_address)
    TextView mSenderAddress;
    @BindView(R.id.recipent_address)
    TextView mRecipientAddress;
    @BindView(R.id.deposit_mode)
    TextView mDepositMode;
    @BindView(R.id.delivery_mode)
    TextView mDeliveryMode;
    private OrderEntry mEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colissimo_service_details);
        // Binding has to happen before setView, which writes to the bound fields.
        ButterKnife.bind(this);
        initActionBar();
        Bundle args = getIntent().getExtras();

        // Without the entry extra, setView is skipped and the views keep whatever the layout
        // defines.
        if (args.getSerializable(ARG_CART_ENTRY) != null) {
            mEntry = (OrderEntry) args.getSerializable(ARG_CART_ENTRY);
            colissimoColisData = mEntry.getOptions().getColissimoColisData();
            setView();
        }
    }

    private void initActionBar() {
        // The custom view replaces the default action bar content, and elevation 0 removes its
        // shadow.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.detail_action_bar);
        getSupportActionBar().setElevation(0);
        ImageView imgClose = getSupportActionBar().getCustomView().findViewById(R.id.close);
        // The listener is installed through InstrumentationCallbacks instead of
        // imgClose.setOnClickListener, and a tap simply finishes the activity.
        InstrumentationCallbacks.setOnClickListenerCalled(imgClose, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setView() {

        // An empty or null type becomes "STANDARD" and "ROULEAU" is shown as "TUBE". For example,
        // ROULEAU with weight 2 gives the colissimo string, then " TUBE - 2 ", then the kilogram
        // string.
        String type;
        if (colissimoColisData.getTypeColis() != null && !TextUtils.isEmpty(colissimoColisData.getTypeColis())) {
            type = colissimoColisData.getTypeColis().equals("ROULEAU") ? "TUBE" : colissimoColisData.getTypeColis();
        } else {
            type = "STANDARD";
        }
        String title = getResources().getString(R.string.colissimo) + " " + type + " - " + colissimoColisData.getPoidsColis() + " " + getResources().getString(R.string.weight_kilogram);
        mTitle.setText(title);
        mPrice.setText(colissimoColisData.getTotalNetPriceColis().getFormattedValue());
        String expediteurAddress = getAddress(colissimoColisData.getExpediteurAddress());
        mSenderAddress.setText(expediteurAddress);
        String deliveryAddress = getAddress(colissimoColisData.getDeliveryAddress());
        mRecipientAddress.setText(deliveryAddress);
        // Only the two listed deposit values get a label, and any other value hides the field.
        // equals is called on getModeDepot(), so that value must not be null.
        if (colissimoColisData.getModeDepot().equals("BOITE_LETTRE")) {
            mDepositMode.setText(getResources().getString(R.string.in_mail_box));
        } else if (colissimoColisData.getModeDepot().equals("BUREAU_POSTE")) {
            mDepositMode.setText(getResources().getString(R.string.in_poste_office_summary));
        } else {
            mDepositMode.setVisibility(View.GONE);
        }
        // Only BOITE_LETTRE and MAIN_PROPRE get a delivery label, and any other value hides the
        // field.
        if (colissimoColisData.getModeLivraison().equals("BOITE_LETTRE")) {
            mDeliveryMode.setText(getResources().getString(R.string.in_mail_box));
        } else if (colissimoColisData.getModeLivraison().equals("MAIN_PROPRE")) {
            mDeliveryMode.setText(getResources().getString(R.string.in_person));
        } else {
            mDeliveryMode.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a multi-line block with the platform line separator: a title and name line only when
     * both first and last names are non-null, and a company line only when it is non-empty.
     * Street, postal code with town, and country name always follow, and there is no trailing
     * separator after the country.
     */
    public String getAddress(Address address) {
        StringBuilder adresse = new StringBuilder();
        if (address.getFirstName() != null && address.getLastName() != null) {
            adresse.append(address.getTitle() + " " + address.getFirstName() + " " + address.getLastName() + System.getProperty("line.separator"));
        }
        if (address.getCompanyName() != null && !address.getCompanyName().isEmpty()) {
            adresse.append(address.getCompanyName() + System.getProperty("line.separator"));
        }
        adresse.append(address.getLine1() + System.getProperty("line.separator")).
                append(address.getPostalCode() + " " + address.getTown() + System.getProperty("line.separator")).
                append(address.getCountry().getName());

        return adresse.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
