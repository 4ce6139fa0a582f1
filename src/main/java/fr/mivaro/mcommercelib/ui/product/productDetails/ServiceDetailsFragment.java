/*
 * Shows the details of one order entry's contract in a fragment. The OrderEntry is passed in
 * through the fragment arguments by the static factory and read back in onCreateView, which also
 * binds the views through ButterKnife. On every onResume, populateService reads the entry's
 * product and its contract options and writes text into the bound views: the title, the price, the
 * dates and duration, both addresses, the activation mode and the beneficiaries. It also sets a
 * flag image. The helper methods each build one display string from the same mEntry, so they rely
 * on onCreateView having set it first.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import fr.mivaro.lapostemobile.api.data.product.ProductDetails;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import com.calvitro.mobile.lib.commerce.data.product.Product;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.utilities.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ServiceDetailsFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "ServiceDetailsFragment";

    @BindView(R.id.service_title)
    CustomTextView mTitle;
    @BindView(R.id.service_start_date)
    CustomTextView mStartDate;
    @BindView(R.id.service_end_date)
    CustomTextView mEndDate;
    @BindView(R.id.service_price)
    CustomTextView mPrice;
    @BindView(R.id.service_origin_address)
    CustomTextView mOriginAddress;
    @BindView(R.id.service_destination_address)
    CustomTextView mDestinationAddress;
    @BindView(R.id.service_beneficiaries)
    CustomTextView mBeneficiaries;
    @BindView(R.id.service_activation)
    CustomTextView mActivation;
    @BindView(R.id.service_image)
    ImageView mImage;

    /**
     * Bundle key that the factory writes and onCreateView reads; the two must use the same key or
     * mEntry stays null.
     */
    private static String ARG_CART_ENTRY = "args_cart_entry";

    /**
     * Null until onCreateView reads the arguments; while it is null, populateService leaves every
     * view at its layout default.
     */
    private OrderEntry mEntry;

    /**
     * Stores the entry as a Serializable argument rather than in a field, so it is still available
     * when the system re-creates the fragment from its arguments.
     */
    public static ServiceDetailsFragment newInstancelWithoutCart(OrderEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CART_ENTRY, entry);
        ServiceDetailsFragment fragment = new ServiceDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.rx_service_details, container, false);
        // Binding must happen before populateService runs in onResume, since every view field is
        // null until then.
        ButterKnife.bind(this, v);
        if (getArguments() != null) {
            // If the key is absent, get returns null and the fragment shows nothing.
            mEntry = (OrderEntry) getArguments().get(ARG_CART_ENTRY);
        }
        return v;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the views are written again each time the fragment comes back
        // to the foreground.
        populateService();
        super.onResume();
    }

    private void populateService() {
        // The whole fill is skipped when there is no entry or the product name is empty.
        if (mEntry != null && !TextUtils.isEmpty(mEntry.getProduct().getName())) {
            String title = getTitleProduct(mEntry.getProduct());
            mTitle.setText(title);
            mPrice.setText(mEntry.getTotalPrice().getFormattedValue());
            String startDate = getformattedDate(mEntry.getOptions().getReexContract().getStartDate());
            // Product codes containing "DN" or "DI" get an extra duration line above the start
            // date.
            if (mEntry.getProduct().getCode().contains("DN") || mEntry.getProduct().getCode().contains("DI")) {
                int duration = mEntry.getOptions().getReexContract().getDuration();
                String durationString = "";
                // A duration of -1 leaves the label empty, 6 gives "6 mois", and any other value
                // gives "1 an"; for example, both 12 and 3 give "1 an".
                if (duration != -1) {
                    if (duration == 6) {
                        durationString = "6 mois";
                    } else {
                        durationString = "1 an";
                    }
                }
                mStartDate.setText(getString(R.string.rx_date_duration, durationString) + "\n" + getString(R.string.rx_date_start, startDate));
            } else {
                mStartDate.setText(getString(R.string.rx_date_start, startDate));
            }
            // The end date goes through the same dd/MM/yyyy reformatting as the start date and
            // gets a fixed prefix instead of a string resource.
            String endDate = getformattedDate(mEntry.getOptions().getReexContract().getEndDate());
            mEndDate.setText("Fin : " + endDate);
            mOriginAddress.setText(getOriginAddress());
            mDestinationAddress.setText(getDestinationAddress());
            // The checks run in order, so when both flags are true the bdp text wins; when neither
            // is true, the client-service text is shown.
            if (mEntry.getOptions().getReexContract().getBdpActivation()) {
                mActivation.setText(getString(R.string.rx_text_bdp));
            } else if (mEntry.getOptions().getReexContract().getOnlineActivation()) {
                mActivation.setText(getString(R.string.rx_text_home));
            } else {
                mActivation.setText(getString(R.string.rx_text_client_service));
            }
            mBeneficiaries.setText(getBeneficiaries());
            // The image is only set for the national and international codes; for any other code,
            // the image view keeps whatever drawable it already had.
            if (ReexUtils.isReexNational(mEntry.getProduct().getCode())) {
                mImage.setImageResource(R.drawable.france);
            } else if (ReexUtils.isReexInternational(mEntry.getProduct().getCode())) {
                mImage.setImageResource(R.drawable.monde);
            }
        }
    }

    /**
     * The first matching code category decides the title resource, checked in the order DN, DI,
     * TN, TI; an unmatched code falls back to the product's own name, and a null product yields an
     * empty string.
     */
    private String getTitleProduct(ProductDetails product) {
        if (product != null) {
            if (ReexUtils.isRxDefNational(product.getCode())) {
                return getString(R.string.rx_contract_dn_title);
            } else if (ReexUtils.isRxDefInternational(product.getCode())) {
                return getString(R.string.rx_contract_di_title);
            } else if (ReexUtils.isRxTempNational(product.getCode())) {
                return getString(R.string.rx_contract_tn_title);
            } else if (ReexUtils.isRxTempInternational(product.getCode())) {
                return getString(R.string.rx_contract_ti_title);
            } else {
                return product.getName();
            }
        }
        return "";
    }

    /**
     * Builds a multi-line address from the new address: line L4, then L2 and L3 only when they are
     * non-empty, then "CP, Localite", then the country name. With L2 empty, the result reads L4,
     * L3, "CP, Localite", country on four lines.
     */
    private String getDestinationAddress() {
        StringBuilder sb = new StringBuilder();
        sb.append(mEntry.getOptions().getReexContract().getNewAddress().getAdresseL4()).append("\n");
        if (!mEntry.getOptions().getReexContract().getNewAddress().getAdresseL2().isEmpty()) {
            sb.append(mEntry.getOptions().getReexContract().getNewAddress().getAdresseL2()).append("\n");
        }
        if (!mEntry.getOptions().getReexContract().getNewAddress().getAdresseL3().isEmpty()) {
            sb.append(mEntry.getOptions().getReexContract().getNewAddress().getAdresseL3()).append("\n");
        }
        sb.append(mEntry.getOptions().getReexContract().getNewAddress().getAdresseL6CP()).append(", ");
        sb.append(mEntry.getOptions().getReexContract().getNewAddress().getAdresseL6Localite()).append("\n");
        sb.append(mEntry.getOptions().getReexContract().getNewAddress().getCountry().getName());
        return sb.toString();
    }

    /**
     * Same layout as getDestinationAddress but read from the old address; a change to one format
     * should be made in both so the two blocks stay alike.
     */
    private String getOriginAddress() {
        StringBuilder sb = new StringBuilder();
        sb.append(mEntry.getOptions().getReexContract().getOldAddress().getAdresseL4()).append("\n");
        if (!mEntry.getOptions().getReexContract().getOldAddress().getAdresseL2().isEmpty()) {
            sb.append(mEntry.getOptions().getReexContract().getOldAddress().getAdresseL2()).append("\n");
        }
        if (!mEntry.getOptions().getReexContract().getOldAddress().getAdresseL3().isEmpty()) {
            sb.append(mEntry.getOptions().getReexContract().getOldAddress().getAdresseL3()).append("\n");
        }
        sb.append(mEntry.getOptions().getReexContract().getOldAddress().getAdresseL6CP()).append(", ");
        sb.append(mEntry.getOptions().getReexContract().getOldAddress().getAdresseL6Localite()).append("\n");
        sb.append(mEntry.getOptions().getReexContract().getOldAddress().getCountry().getName());
        return sb.toString();
    }

    /**
     * Writes one line per contact as civility, last name and first name separated by spaces; the
     * civility comes from UIUtils after the title is lower-cased.
     */
    private String getBeneficiaries() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mEntry.getOptions().getReexContract().getContacts().size(); i++) {
            sb.append(UIUtils.getBeneficiariesCivility(mEntry.getOptions().getReexContract().getContacts().get(i).getTitle().toLowerCase()));
            sb.append(" ");
            sb.append(mEntry.getOptions().getReexContract().getContacts().get(i).getLastName());
            sb.append(" ");
            sb.append(mEntry.getOptions().getReexContract().getContacts().get(i).getFirstName());
            sb.append("\n");
        }
        // drop the trailing line break, if any
        int incrementer = sb.lastIndexOf("\n");
        // StringBuilder.replace clamps the end index to the length, so only the final "\n" is
        // removed. For example, with "X A B\n" (length 6), lastIndexOf gives 5 and replace(5, 7)
        // deletes just index 5; with no contacts, it gives -1 and nothing changes.
        if (incrementer >= 0) {
            sb.replace(incrementer, incrementer + 2, "");
        }
        return sb.toString();
    }

    @Override
    protected void close() {
        // Closing pops this fragment off the back stack and does not finish the activity.
        getFragmentManager().popBackStack();
    }

    /**
     * Turns "dd/MM/yyyy" into "dd <full month name> yyyy". If parsing fails, the input is returned
     * unchanged and only a stack trace is printed.
     */
    private String getformattedDate(String date) {
        boolean isDateParsable = false;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            cal.setTime(sdf1.parse(date));
            isDateParsable = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The month name is computed even when parsing failed (it is then the current month), but
        // it is used only when isDateParsable is true.
        String dateFormat = (String) DateFormat.format("MMMM", cal);
        if (isDateParsable) {
            // The day and year are taken from the original text pieces rather than from the
            // Calendar, so a leading zero in the day is kept as it was typed.
            String[] dateTab = date.split("/");
            date = dateTab[0] + " " + dateFormat + " " + dateTab[2];
        }
        return date;
    }
}
