/*
 * Shows the checkout summary screen of a shop: the cart total and delivery cost, the delivery and
 * billing addresses, the payment card choice and the terms checkbox. Each user action is handed to
 * a RecapitulationContract.Presenter. onCreateView binds the views, builds the clickable terms
 * text, creates the presenter and wires the listeners. onResume then calls presenter.start, and
 * the presenter calls back into the populate and set methods to fill the screen. A PayPal result
 * comes back through onActivityResult, together with the order id that executePaypalWS stored
 * earlier.
 */
package fr.mivaro.mcommercelib.ui.recapitulation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode;
import com.paypal.android.sdk.payments.PayPalPayment;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomAddressCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

public class RecapitulationFragment extends BaseFragment implements RecapitulationContract.View {

    /**
     * Log tag, used only for the PayPal result messages written in onActivityResult.
     */
    private static final String TAG = "Paypal payment MCM";
    public static final String FRAGMENT_TAG = "RecapFragment";
    /**
     * Created in onCreateView, but setPresenter can replace it; every listener and callback below
     * reads this field at the moment it runs.
     */
    protected RecapitulationContract.Presenter presenter;

    @BindView(R.id.price_total_ttc)
    CustomTextView tv_priceTotalTTC;

    @BindView(R.id.btn_submit_add_liv)
    CustomButton btn_add_address_delivery;
    @BindView(R.id.delivery_cost)
    CustomTextView deliveryCost;
    @BindView(R.id.commit_purchase_button)
    CustomButton btnPurchase;


    @BindView(R.id.modify_delivery_address)
    CustomTextView btn_modify_address_delivery;
    @BindView(R.id.modify_billing_address)
    CustomTextView btn_modify_billing_address;

    /**
     * The terms checkbox; the purchase flow refuses to pick a payment mode until it is checked.
     */
    @BindView(R.id.validation_check)
    CustomSquareCheckBox validation_Check;
    /**
     * The order of this group's children matters: the purchase handler turns a child's position
     * into a payment code, so reordering the radio buttons in the layout changes which code is
     * sent.
     */
    @BindView(R.id.CardsGroup)
    RadioGroup cardsGroup;
    @BindView(R.id.radioPaypal)
    RadioButton mRadioPaypal;
    @BindView(R.id.validation_text)
    CustomTextView tv_validation_text;
    @BindView(R.id.radioPaylib)
    RadioButton radioPaylib;
    /**
     * Shows the address verification result set by setAddressStatus; hidden for any status other
     * than KO or ERROR.
     */
    @BindView(R.id.mascadia_msg_address_delivery)
    CustomTextView mascadia_msg_address_delivery;


    @BindView(R.id.name_address_delivery)
    CustomTextView tv_name_address_delivery;
    @BindView(R.id.first_line_address_delivery)
    CustomTextView tv_first_line_address_delivery;
    @BindView(R.id.second_line_address_delivery)
    CustomTextView tv_second_line_address_delivery;
    @BindView(R.id.post_code_address_delivery)
    CustomTextView tv_post_code_address_delivery;
    @BindView(R.id.phone_number_delivery)
    CustomTextView tv_phone_number_delivery;

    @BindView(R.id.name_billing_address)
    CustomTextView tv_name_billing_address;
    @BindView(R.id.first_line_billing_address)
    CustomTextView tv_first_line_billing_address;
    @BindView(R.id.second_line_billing_address)
    CustomTextView tv_second_line_billing_address;
    @BindView(R.id.post_code_billing_address)
    CustomTextView tv_post_code_billing_address;
    @BindView(R.id.phone_number_billing_address)
    CustomTextView tv_phone_number_billing_address;
    @BindView(R.id.btn_en_savoir_plus)
    CustomTextView readMore;
    /**
     * When checked, the billing block is hidden and the presenter is told to reuse the delivery
     * address for billing.
     */
    @BindView(R.id.use_same_as_delivery_address_checkbox)
    CustomAddressCheckBox sameAsDeliveryCheckBox;

    @BindView(R.id.default_address_delivery)
    LinearLayout containerDefault_delivery_address;
    @BindView(R.id.default_billing_address)
    LinearLayout containerDefault_billing_address;

    @BindView(R.id.total_commande)
    LinearLayout containerTotalCommand;
    /**
     * Hidden once a usable delivery address has been displayed by populateDeliveryAddress.
     */
    @BindView(R.id.opacityView)
    View opacityView;

    /**
     * Order id kept between executePaypalWS and onActivityResult, so the PayPal confirmation can
     * be matched to its order; it stays null if no PayPal run was started from this instance.
     */
    private String mOrderId;
    /**
     * Last cart received from the presenter; null until populateCart runs.
     */
    CartModel cart;

    public static RecapitulationFragment newInstance() {
        return new RecapitulationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before anything below touches a field annotated with BindView.
        View rootView = inflater.inflate(R.layout.mc_recapitulation, container, false);
        ButterKnife.bind(this, rootView);
        // The terms text is built before the presenter exists, which works because its spans only
        // reach the presenter when clicked.
        tv_validation_text.setSpannableText(buildTermsAndConditionsText());
        // The presenter has to be built before initViews, since initViews immediately asks it for
        // the payment modes.
        presenter = new RecapitulationPresenter(this, Injection.provideCartManager(), Injection.provideAddressManager(), Injection.provideNavigator(getFragmentManager(), getActivity()));
        presenter.initPayPalConfig(getContext());
        initViews();

        return rootView;

    }

    /**
     * Requests the payment modes and attaches all click and check listeners; it runs once per view
     * creation, from onCreateView.
     */
    private void initViews() {

        presenter.getPaymentModes();

        InstrumentationCallbacks.setOnClickListenerCalled(btn_add_address_delivery, btn_add_DeliveryListener);
        InstrumentationCallbacks.setOnClickListenerCalled(btn_modify_address_delivery, btn_modify_DeliveryListener);
        InstrumentationCallbacks.setOnClickListenerCalled(btn_modify_billing_address, btn_modify_BillingListener);
        // Keeps the presenter's same-address flag and the billing block's visibility in step each
        // time the checkbox flips.
        sameAsDeliveryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setSameBillingAddressAsDelivery(isChecked);
                containerDefault_billing_address.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        // cart is normally still null here, so the total usually appears later, through
        // populateCart.
        if (cart != null) {
            tv_priceTotalTTC.setText(getString(R.string.mc_recap_total_price_ttc, cart.getTotalPrice()));
        }

        // The purchase button validates in a fixed order: delivery address, billing address, terms
        // accepted, then the checked radio button. Each failed step shows its own toast and stops.
        // When everything passes, the position of the checked child is mapped to a payment code
        // and sent to the presenter.
        InstrumentationCallbacks.setOnClickListenerCalled(btnPurchase, view -> {

            // Warn the user if the device does not support TLSv1.2
            SSLContext sslContext;
            // Reads the protocols of the platform's default SSL context so the handler can tell
            // whether TLSv1.2 is among them.
            SSLParameters sslParameters = null;
            try {
                sslContext = SSLContext.getDefault();
                sslParameters = sslContext.getDefaultSSLParameters();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String[] supportedProtocols = sslParameters.getProtocols();
            List<String> enabledList = Arrays.asList(supportedProtocols);

            // SDK_INT is the integer API level, stored here as a float for the comparison below.
            float androidVersion = Build.VERSION.SDK_INT;

            // The warning dialog appears when this test holds. Its positive button then runs the
            // same validation chain as the else branch, so the user can still continue after the
            // warning; the negative button does nothing.
            if(androidVersion < 4.4 || !enabledList.contains("TLSv1.2")){
                GeneralUtils.showAlertDialog(getContext(), "Attention!", "Pour r\u00e9aliser votre paiement par CB, votre app La Poste ou votre syst\u00e8me d\u2019exploitation doit \u00eatre mis \u00e0 jour.", false, new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveButton() {

                        if (presenter.isDeliveryAddressAvailable()) {
                            if (presenter.isBillingAddressAvailable()) {
                                // The checked button is looked up through the activity by its id.
                                // If no button is checked, or the activity is gone, this stays
                                // null and the click ends without a toast.
                                View radioPaymentButton = null;
                                if (getActivity() != null) {
                                    radioPaymentButton = getActivity().findViewById(cardsGroup.getCheckedRadioButtonId());
                                }
                                if (validation_Check.isChecked()) {
                                    if (radioPaymentButton != null) {

                                        // indexOfChild gives the position inside cardsGroup. For
                                        // example, the third child gives 2, which becomes
                                        // "MASTERCARD". A position above 4 leaves the code as the
                                        // empty string before it is passed on.
                                        int index = cardsGroup.indexOfChild(radioPaymentButton);
                                        if (index != -1) {
                                            String visaIndex = "";
                                            switch (index) {
                                                case 0:
                                                    visaIndex = "VISA";
                                                    break;
                                                case 1:
                                                    visaIndex = "CB";
                                                    break;
                                                case 2:
                                                    visaIndex = "MASTERCARD";
                                                    break;
                                                case 3:
                                                    visaIndex = "PAYLIB";
                                                    break;
                                                case 4:
                                                    visaIndex = "PAYPAL";
                                                    break;
                                            }
                                            presenter.updatePaymentMode(visaIndex);
                                        } else {
                                            Toast.makeText(getActivity(), R.string.mc_no_card_selected, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                } else {
                                    Toast.makeText(getActivity(), R.string.mc_no_terms_accepted, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), R.string.mc_saisir_adresse_fac, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.mc_add_new_delivery_address, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
            }else{
                if (presenter.isDeliveryAddressAvailable()) {
                    if (presenter.isBillingAddressAvailable()) {
                        // Same lookup as in the dialog branch: a null result, from no selection or
                        // a detached fragment, ends the click silently.
                        View radioPaymentButton = null;
                        if (getActivity() != null) {
                            radioPaymentButton = getActivity().findViewById(cardsGroup.getCheckedRadioButtonId());
                        }
                        if (validation_Check.isChecked()) {
                            if (radioPaymentButton != null) {

                                // Positions 0 to 4 map to VISA, CB, MASTERCARD, PAYLIB and PAYPAL.
                                // For example, the fifth child gives 4 and sends "PAYPAL" to
                                // updatePaymentMode.
                                int index = cardsGroup.indexOfChild(radioPaymentButton);
                                if (index != -1) {
                                    String visaIndex = "";
                                    switch (index) {
                                        case 0:
                                            visaIndex = "VISA";
                                            break;
                                        case 1:
                                            visaIndex = "CB";
                                            break;
                                        case 2:
                                            visaIndex = "MASTERCARD";
                                            break;
                                        case 3:
                                            visaIndex = "PAYLIB";
                                            break;
                                        case 4:
                                            visaIndex = "PAYPAL";
                                            break;
                                    }
                                    presenter.updatePaymentMode(visaIndex);
                                } else {
                                    Toast.makeText(getActivity(), R.string.mc_no_card_selected, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.mc_no_terms_accepted, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.mc_saisir_adresse_fac, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.mc_add_new_delivery_address, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The total-order block gets an empty click listener so that taps on it are consumed and
        // do nothing.
        InstrumentationCallbacks.setOnClickListenerCalled(containerTotalCommand, view -> {
            // Do nothing
        });
        // The read-more link opens the information dialog built in showAlertReadMore.
        InstrumentationCallbacks.setOnClickListenerCalled(readMore, view -> showAlertReadMore());
    }

    /**
     * Delegates a tap to the presenter's openCart.
     */
    private View.OnClickListener cartBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // open cart fragment
            presenter.openCart();
        }
    };

    /**
     * The three address listeners below only forward to the presenter, which decides where to
     * navigate.
     */
    private View.OnClickListener btn_add_DeliveryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.createNewDeliveryAddress();

        }
    };

    private View.OnClickListener btn_modify_DeliveryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.modifyDeliveryAddress();
        }
    };

    private View.OnClickListener btn_modify_BillingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.modifyBillingAddress();
        }
    };

    /**
     * Forwards the flag to the PayPal payment object, which controls whether PayPal shipping
     * addresses are retrieved.
     */
    private void enableShippingAddressRetrieval(PayPalPayment payment, boolean enable) {
        payment.enablePayPalShippingAddressesRetrieval(enable);
    }

    /**
     * Only request code 1 is handled. RESULT_OK with data passes the PayPal confirmation and the
     * stored mOrderId to the presenter. RESULT_OK without data, or result code 2, goes to the
     * payment error screen and records a PayPal error with the tracker. A cancel is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    presenter.handlePayPalConfirmationResult(data, mOrderId);
                } else {
                    presenter.navigateToErrorPaymentScreen();
                    BoutiqueMainManager.getInstance().getTracker().trackErrorPaypalPayment();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {

                Log.d(TAG, "The user canceled.");

            } else if (resultCode == 2) {
                // Invalid payment or configuration extras

                Log.d(TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
                presenter.navigateToErrorPaymentScreen();
                BoutiqueMainManager.getInstance().getTracker().trackErrorPaypalPayment();
            }
        }


    }


    /**
     * Inflates the read-more layout into an AlertDialog that can be dismissed with back or outside
     * taps.
     */
    private void showAlertReadMore() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.mc_dialog_read_more, (ViewGroup) getView(), false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The close view is looked up only after show(), once the dialog has installed the
        // inflated layout; it dismisses the dialog.
        View closeDialogView = dialog.findViewById(R.id.closeDialog);
        InstrumentationCallbacks.setOnClickListenerCalled(closeDialogView, v -> {
            dialog.dismiss();

        });
        // Each opening of this dialog is reported to the tracker as a delivery-mode event.
        BoutiqueMainManager.getInstance().getTracker().trackDeliveryMode();


    }
    /**
     * start runs on every resume, so the screen is refreshed from the presenter each time it comes
     * back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    /**
     * Closing the screen is handed to the presenter as closing the cart.
     */
    @Override
    protected void close() {
        presenter.closeCart();
    }

    /**
     * Stores the cart and fills the total and delivery cost, but only when the total price string
     * is non-empty. When the presenter reports a Colissimo item in the cart, the Paylib option is
     * hidden.
     */
    @Override
    public void populateCart(CartModel cart) {
        this.cart = cart;
        if (cart != null) {
            if(!cart.getTotalPrice().isEmpty()) {
                tv_priceTotalTTC.setText(getString(R.string.mc_recap_total_price_ttc, cart.getTotalPrice()));
                deliveryCost.setText(cart.getDeliveryCost());
                if (presenter.isColissimoExist(cart)) {
                    radioPaylib.setVisibility(View.GONE);
                }
            }
        }

    }
    /**
     * mHost comes from BaseFragment and may be null when no host is attached; the cart view is
     * updated only when a host exists.
     */
    @Override
    public void refreshCartInfo(CartModel cart) {
        if (mHost != null) {
            mHost.updateCartView(cart);
        }
    }
    /**
     * isEnable stays true only when no mode in the list has the code "PAYPAL". For example, a list
     * of CB and VISA leaves it true. In that case the PayPal radio button is made unclickable and
     * disabled, and its icons are swapped for gray versions.
     */
    @Override
    public void setAvailableCards(List<PaymentMode> listPayement) {
        boolean isEnable = true;
        for (int i=0 ; i < listPayement.size(); i++){
            if (listPayement.get(i).getCode().equals("PAYPAL")){
                isEnable = false;
            }
        }

        if(isEnable){
            mRadioPaypal.setClickable(false);
            mRadioPaypal.setEnabled(false);
            mRadioPaypal.setTextIsSelectable(false);

            // Builds the gray look: an unselected radio icon tinted with a light gray through
            // MULTIPLY, plus a gray PayPal logo placed above the text.
            Drawable radioBtnIco = ContextCompat.getDrawable(getActivity(), R.drawable.mc_radio_unselected);
            Drawable imgCard = ContextCompat.getDrawable(getActivity(), R.drawable.laposte_ico_paypal_gray);
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.mc_radio_buttonColorGrayLight), PorterDuff.Mode.MULTIPLY);
            radioBtnIco.setColorFilter(porterDuffColorFilter);
            mRadioPaypal.setCompoundDrawablesWithIntrinsicBounds(null,imgCard,null,radioBtnIco);
        }
    }

    /**
     * Keeps the order id first, so onActivityResult can pass it along once PayPal returns.
     */
    @Override
    public void executePaypalWS(String orderId, String paypalPayment) {
        this.mOrderId = orderId;
        presenter.executePaypalPayment(orderId, getActivity(), paypalPayment);
    }


    @Override
    public void populateDeliveryAddress(MCMAddressModel deliveryAddress, boolean fromCheckout) {

        if (deliveryAddress != null) {
            if (!presenter.isWithCountryOnly(deliveryAddress) && presenter.isLocalAddress(deliveryAddress)) {

                containerDefault_delivery_address.setVisibility(View.VISIBLE);
                // Showing an address replaces the add-address button and lifts the opacity
                // overlay, and it enables the same-as-delivery checkbox.
                btn_add_address_delivery.setVisibility(View.GONE);
                opacityView.setVisibility(View.GONE);
                sameAsDeliveryCheckBox.setEnabled(true);

                if (deliveryAddress.getLine0() != null && !deliveryAddress.getLine0().trim().isEmpty()) {
                    tv_name_address_delivery.setText(deliveryAddress.getLine0());
                } else if (isValidCcuName()) {
                    tv_name_address_delivery.setText(AddressUtils.getCCUAddress().getFirstName() + " " + AddressUtils.getCCUAddress().getLastName());
                }

                if (deliveryAddress.getLine1() != null && !deliveryAddress.getLine1().trim().isEmpty()) {
                    tv_first_line_address_delivery.setText(deliveryAddress.getLine1().trim());
                } else {
                    // Lines hidden here with GONE are never made visible again by this method, so
                    // a later address with that line filled keeps it hidden.
                    tv_first_line_address_delivery.setVisibility(View.GONE);
                }
                if (deliveryAddress.getStreetNumber() != null && !deliveryAddress.getStreetNumber().trim().isEmpty()) {
                    tv_second_line_address_delivery.setText(deliveryAddress.getStreetNumber());
                } else {
                    tv_second_line_address_delivery.setVisibility(View.GONE);
                }

                // Joins postcode, city and country. For example, 75001, Paris and France give
                // "75001, Paris\nFrance". A city with no postcode gives ", Paris", and all three
                // blank leaves the string empty, so the view is hidden.
                String postCodeCity = "";
                if (deliveryAddress.getPostCode() != null && !deliveryAddress.getPostCode().trim().isEmpty()) {
                    postCodeCity = deliveryAddress.getPostCode();
                }
                if (deliveryAddress.getCity() != null && !deliveryAddress.getCity().trim().isEmpty()) {
                    postCodeCity = postCodeCity + ", " + deliveryAddress.getCity();
                }
                if (deliveryAddress.getCountry() != null && !deliveryAddress.getCountry().trim().isEmpty()) {
                    postCodeCity = postCodeCity + "\n" + deliveryAddress.getCountry();
                }
                if (!TextUtils.isEmpty(postCodeCity)) {
                    tv_post_code_address_delivery.setText(postCodeCity);

                } else {
                    tv_post_code_address_delivery.setVisibility(View.GONE);
                }
            if (!fromCheckout) {
                presenter.continueCheckoutWithDeliveryAddress();
            }
            }
        }
    }

    /**
     * True only when an account address exists and both its first and last name are non-null and
     * non-empty; used as the name fallback for both address blocks.
     */
    private boolean isValidCcuName() {
        return AddressUtils.getCCUAddress() != null && AddressUtils.getCCUAddress().getFirstName() != null && AddressUtils.getCCUAddress().getLastName() != null
                && !AddressUtils.getCCUAddress().getFirstName().isEmpty() && !AddressUtils.getCCUAddress().getLastName().isEmpty();
    }
    /**
     * Opens the licence info URL through the presenter when its underlined part of the terms text
     * is tapped.
     */
    private ClickableSpan tAAndCLink = new ClickableSpan() {
        @Override
        public void onClick(View textView) {
            presenter.launchWeb(getString(R.string.licence_info_url));
        }
    };
    /**
     * Opens the dangerous-materials info URL through the presenter in the same way.
     */
    private ClickableSpan dangerousInfo = new ClickableSpan() {
        @Override
        public void onClick(View textView) {
            presenter.launchWeb(getString(R.string.dangerous_material_info_url));
        }
    };

    /**
     * Takes the full terms sentence and marks two substrings of it, each from its own string
     * resource, as underlined clickable links. Each substring is expected to appear inside the
     * full sentence.
     */
    private SpannableString buildTermsAndConditionsText(){
        String fullText = getActivity().getString(R.string.mc_validation_check_text);
        SpannableString spanString = new SpannableString(fullText);
        String underlineText = getActivity().getString(R.string.mc_validation_check_text_underline_1);
        makeClickable(spanString, tAAndCLink, fullText, underlineText);
        underlineText = getActivity().getString(R.string.mc_validation_check_text_underline_2);
        makeClickable(spanString, dangerousInfo, fullText, underlineText);
        return spanString;
    }

    /**
     * Places the span at the first occurrence of underlineText in fullText. For example, "read the
     * terms" with underlineText "terms" gives the range 9 to 14.
     */
    private void makeClickable(SpannableString spanString, ClickableSpan clickableSpan, String fullText, String underlineText){

        int indexStart = fullText.indexOf(underlineText);
        int indexEnd = indexStart + underlineText.length();

        spanString.setSpan(new UnderlineSpan(), indexStart, indexEnd, 0);
        spanString.setSpan(clickableSpan, indexStart, indexEnd, 0);
    }


    /**
     * The billing block is made visible only while the same-as-delivery box is unchecked, but its
     * text views are filled either way. Name, line and postcode-city handling follow the delivery
     * block: a missing name falls back to the account holder's name, and postcode, city and
     * country are joined the same way.
     */
    @Override
    public void populateBillingAddress(MCMAddressModel billingAddress) {
        if (billingAddress != null ) {
            if (!sameAsDeliveryCheckBox.isChecked()) {
                containerDefault_billing_address.setVisibility(View.VISIBLE);
            }

            if (billingAddress.getLine0() != null && !billingAddress.getLine0().trim().isEmpty()) {
                tv_name_billing_address.setText(billingAddress.getLine0());
            } else if (isValidCcuName()) {
                tv_name_billing_address.setText(AddressUtils.getCCUAddress().getFirstName() + " " + AddressUtils.getCCUAddress().getLastName());
            }

            if (billingAddress.getLine1() != null && !billingAddress.getLine1().trim().isEmpty()) {
                tv_first_line_billing_address.setText(billingAddress.getLine1().trim());
            } else {
                tv_first_line_billing_address.setVisibility(View.GONE);
            }


            if (billingAddress.getLine2() != null && !billingAddress.getLine2().trim().isEmpty()) {
                tv_second_line_billing_address.setText(billingAddress.getLine2());
            } else {
                tv_second_line_billing_address.setVisibility(View.GONE);
            }

            String postCodeCity = "";

            if (billingAddress.getPostCode() != null && !billingAddress.getPostCode().trim().isEmpty()) {
                postCodeCity = billingAddress.getPostCode();
            }
            if (billingAddress.getCity() != null && !billingAddress.getCity().trim().isEmpty()) {
                postCodeCity = postCodeCity + ", " + billingAddress.getCity();
            }
            if (billingAddress.getCountry() != null && !billingAddress.getCountry().trim().isEmpty()) {
                postCodeCity = postCodeCity + "\n" +  billingAddress.getCountry();
            }

            if (!postCodeCity.isEmpty()) {
                tv_post_code_billing_address.setText(postCodeCity);
            } else {
                tv_post_code_billing_address.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets the presenter register itself, replacing the one created in onCreateView.
     */
    @Override
    public void setPresenter(RecapitulationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }
    /**
     * The fragment counts as active while it is added to its activity; the contract's isActive is
     * answered from that.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showBillingAddressMandatoryAlert() {
        Toast.makeText(getActivity(), R.string.mc_billing_address_mandatory,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDeliveryAddressMandatoryAlert() {
        Toast.makeText(getActivity(), R.string.mc_delivery_address_mandatory,Toast.LENGTH_SHORT).show();
    }

    /**
     * The message is not shown; any cart loading error leads to the presenter's error screen.
     */
    @Override
    public void onErrorLoadingCart(String message) {
        presenter.openErrorScreen();
    }

    /**
     * Maps the address verification status to a message: KO shows the not-verified text, ERROR
     * shows the cannot-verify text, and any other value hides the message.
     */
    @Override
    public void setAddressStatus(String status){
        mascadia_msg_address_delivery.setVisibility(View.VISIBLE);
        if (status.equals("KO")){
            mascadia_msg_address_delivery.setText(R.string.mc_not_verified_address);
        }
        else if (status.equals("ERROR")){
            mascadia_msg_address_delivery.setText(R.string.mc_cant_verify_address);
        }
        else {
            mascadia_msg_address_delivery.setVisibility(View.GONE);
        }
    }
}
