/*
 * Shows the delivery and billing addresses for checkout and passes user actions to an
 * AddressesContract.Presenter. onCreateView binds the views, wraps the delivery and billing
 * layouts in AddressViewHolder instances with their own listeners, and starts with all cards
 * hidden; the presenter then calls the populate methods, which fill and reveal the cards. The
 * "same as delivery" checkbox and the create, modify and continue buttons forward to the
 * presenter. The "use my position" button asks for location permission first; a grant only sets a
 * flag, and the geocode address is created on the next onResume after presenter.start.
 */
package fr.mivaro.mcommercelib.ui.address.addresses;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class AddressesFragment extends BaseFragment implements AddressesContract.View {
    public static final String FRAGMENT_TAG = "AddressesFragment";
    /**
     * Request code tying the permission request in useCurrentPosition to the check in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_READ_FINE_LOCATION = 400;

    /**
     * Must be set through setPresenter before onCreateView, because initDefaultState queries it
     * during view creation.
     */
    protected AddressesContract.Presenter presenter;

    @BindView(R.id.use_same_as_delivery_address_checkbox)
    public CustomSquareCheckBox sameAsDeliveryCheckBox;
    @BindView(R.id.create_new_billing_address_btn)
    View newBillingAddresBtn;
    @BindView(R.id.default_address)
    View defaultAddressLayout;
    @BindView(R.id.billing_address)
    View billingAddressLayout;
    @BindView(R.id.geolocated_address)
    View geolocatedAddressLayout;

    @BindView(R.id.use_my_position_btn)
    CustomTextView addGeolocatedBtn;


    /**
     * Both holders wrap layouts inside this fragment's view, not RecyclerView rows, so the
     * position they report is not used here.
     */
    private AddressViewHolder addressViewHolder, addressBillingViewHolder;


    /**
     * Set when location permission is granted and consumed once in onResume.
     */
    private boolean mCreateNewGeoCodeAddress = false;

    public static AddressesFragment newInstance() {
        return new AddressesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initViews, because initViews reads the bound layouts
        // and checkbox.
        View root = inflater.inflate(R.layout.mc_fragment_delivery_details, container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        return root;
    }

    private void initViews(View rootView) {
        addressViewHolder = new AddressViewHolder(defaultAddressLayout, deliveryAddressListener);
        addressBillingViewHolder = new AddressViewHolder(billingAddressLayout, billingAddressListener);
        // The presenter is told first, and the visibility is then based on its billing state. For
        // example, checking the box with no billing address hides the create-billing button;
        // unchecking it with a billing address shows the billing card again.
        sameAsDeliveryCheckBox.setOnCheckedChangeListener((compoundButton, isSame) -> {
            presenter.setSameBillingAddressAsDelivery(isSame);
            if (!presenter.isBillingAddressAvailable()) {
                newBillingAddresBtn.setVisibility(isSame ? View.GONE : View.VISIBLE);
            } else {
                billingAddressLayout.setVisibility(isSame ? View.GONE : View.VISIBLE);
            }

        });
        // Runs after the checkbox listener is attached, so any change of state made by setChecked
        // in initDefaultState also reaches the presenter.
        initDefaultState();
    }

    private void initDefaultState() {
        // Starts checked only when no billing address exists, so billing defaults to the delivery
        // address.
        sameAsDeliveryCheckBox.setChecked(!presenter.isBillingAddressAvailable());

        // These lines run after setChecked, so they override whatever visibility the checkbox
        // listener just set; the cards stay hidden until a populate call reveals them.
        newBillingAddresBtn.setVisibility(View.GONE);
        defaultAddressLayout.setVisibility(View.GONE);
        billingAddressLayout.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(AddressesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /* Handle Events callbacks */

    private AddressViewHolder.AddressViewHolderListener billingAddressListener = new AddressViewHolder.AddressViewHolderListener() {

        @Override
        public void onSelect(View view, int position) {
            // NOP: not selectable view
        }

        @Override
        public void onDelete(View view, int position) {
            // NOP: not deletable here
        }

        @Override
        public void onContinue(View view, int position) {
            // NOP: not use here
        }

        // Modify is the only action the billing card forwards.
        @Override
        public void onModify(View view, int position) {
            presenter.modifyBillingAddress();
        }
    };

    private AddressViewHolder.AddressViewHolderListener deliveryAddressListener = new AddressViewHolder.AddressViewHolderListener() {

        @Override
        public void onSelect(View view, int position) {
            // Selecting the delivery card re-checks its radio button and shows its modify and send
            // buttons.
            selectDefaultAddress(true);
        }

        @Override
        public void onDelete(View view, int position) {
            // NOP: not deletable here
        }

        @Override
        public void onContinue(View view, int position) {
            presenter.continueCheckoutWithDeliveryAddress();
        }

        @Override
        public void onModify(View view, int position) {
            presenter.modifyDeliveryAddress();
        }
    };

    /* presenter */

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started again on every resume; a pending geocode creation comes after
        // it.
        presenter.start();
        if (mCreateNewGeoCodeAddress) {
            presenter.createNewGeoCodeAddress();
            // The flag is cleared so the geocode flow runs once per grant, not on every later
            // resume.
            mCreateNewGeoCodeAddress = false;
        }

    }

    @Override
    protected void close() {
        presenter.closeCart();
    }

    @Override
    public void populateDeliveryAddress(MCMAddressModel address) {
        // The address must be non-null: each getter is called on it directly.
        addressViewHolder.name.setText((address.getLine0()));
        addressViewHolder.firstLine.setText((address.getLine1()));
        addressViewHolder.secondLine.setText((address.getLine2()));
        addressViewHolder.postCodeAndAddress.setText(address.getLine3());

        defaultAddressLayout.setVisibility(View.VISIBLE);
        // A freshly shown delivery card is always in the selected state, with both action buttons
        // visible.
        selectDefaultAddress(true);

        //verify line 1
        if (address.getLine1() != null && TextUtils.isEmpty((address.getLine1()).trim())) {
            addressViewHolder.firstLine.setVisibility(View.GONE);
        }
        // Sets the first-line view to both GONE and VISIBLE as needed, so a view hidden for an
        // earlier blank address is shown again.
        checkEmptyLine1(address, addressViewHolder.firstLine);
    }

    /**
     * Ties the radio state to the action buttons: false would uncheck it and hide modify and send
     * together.
     */
    private void selectDefaultAddress(boolean isDefault) {
        addressViewHolder.selectedRadioButton.setChecked(isDefault);
        addressViewHolder.modifyButton.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        addressViewHolder.sentToThisButton.setVisibility(isDefault ? View.VISIBLE : View.GONE);
    }


    @Override
    public void populateCurrentLocationAddress(MCMAddressModel address, boolean isGeolocated) {

    }

    /**
     * Also hides the send button and the create-billing button, because the billing card is
     * display and modify only.
     */
    @Override
    public void populateBillingAddress(MCMAddressModel address) {
        addressBillingViewHolder.name.setText((address.getLine0()));
        addressBillingViewHolder.firstLine.setText((address.getLine1()));
        addressBillingViewHolder.secondLine.setText((address.getLine2()));
        addressBillingViewHolder.postCodeAndAddress.setText(address.getLine3());

        addressBillingViewHolder.sentToThisButton.setVisibility(View.GONE);
        // Always checked, since the shown billing address is the only billing choice.
        addressBillingViewHolder.selectedRadioButton.setChecked(true);

        billingAddressLayout.setVisibility(View.VISIBLE);
        newBillingAddresBtn.setVisibility(View.GONE);
        //verify line 1
        checkEmptyLine1(address, addressBillingViewHolder.firstLine);

    }

    /**
     * A null or whitespace-only first line hides the view; for example, "  " trims to "", so the
     * line is GONE, while "Apt 4" keeps it VISIBLE.
     */
    private void checkEmptyLine1(MCMAddressModel address, TextView lineView) {
        if (address.getLine1() == null || TextUtils.isEmpty(address.getLine1().trim())) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        // Forwards to the BaseFragment loading helper.
        setLoading(active);
    }

    @Override
    public boolean isActive() {
        // Reports true only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void showBillingAddressMandatoryAlert() {
        Toast.makeText(getActivity(), R.string.mc_billing_address_mandatory, Toast.LENGTH_SHORT).show();
    }


    /* Event callbacks */

    @Optional
    @OnClick(R.id.use_my_position_btn)
    public void useCurrentPosition() {
        // Permission is requested only when neither fine nor coarse location is granted; holding
        // either one is enough to go straight to presenter.createNewGeoCodeAddress.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_READ_FINE_LOCATION);
        } else {
            presenter.createNewGeoCodeAddress();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes that do not match are ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_READ_FINE_LOCATION:
                // An empty result array, as happens when the request is cancelled, falls through
                // to the toast like a denial. Only the first result is checked, since one
                // permission was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Deferred to onResume rather than calling the presenter here, so creation
                    // happens after presenter.start.
                    mCreateNewGeoCodeAddress = true;
                } else {
                    String toastPermissions = "Location not found";
                    Toast.makeText(getActivity(), toastPermissions, Toast.LENGTH_SHORT).show();
                }
        }
    }


    @OnClick(R.id.create_new_delivery_address_btn)
    public void createNewDeliveryAddress() {
        presenter.createNewDeliveryAddress();
    }

    @OnClick(R.id.create_new_billing_address_btn)
    public void createNewBillingAddress() {
        presenter.createNewBillingAddress();
    }
}
