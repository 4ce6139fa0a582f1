/*
 * Drives the summary form of a mail-forwarding contract order, where six blocks (period, origin
 * address, destination address, beneficiaries, activation, declaration of honour) each show a
 * placeholder until the host's shared data model holds that part. Almost every method branches on
 * the model's main type: RX_DEF reads and writes the definitive sub-model, any other type uses the
 * temporary one. The fill methods colour each completed block and hide its information text.
 * validateREEX then treats those hidden texts plus a digit in the cost text as "form complete",
 * and checkButtons enables the two action buttons from that result. Pressing either button checks
 * the addresses and sends the contract to the cart through ReexManager, with login prompts when no
 * user is connected.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.order.Contact;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.config.utilities.ImeUtil;
import fr.mivaro.lapostemobile.paplr.utils.UIIntents;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.models.RXCommonDataModel;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.reex.models.RXDataModelAdapter;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.lapostemobile.utils.TextUtilsKt;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.reex.mngr.product.IRXManager;
import fr.mivaro.mcommercelib.reex.mngr.product.ReexManager;
import fr.mivaro.mcommercelib.reex.model.Price;
import fr.mivaro.mcommercelib.reex.model.REEXModel;
import fr.mivaro.mcommercelib.reex.model.RXAddress;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Registers itself as the date range listener so the picker launched from the period block reports
 * back through onDateRangeSelected.
 */
public class RXMainFormFragment extends RXAbstractFragment implements RXDateRangePickerFragment.OnDateRangeSelectedListener {

    private static final String TAG = "RXMainFormFragment";
    /**
     * Identifier returned by getID for this fragment.
     */
    private static final String ID = "rx_main_form";
    /**
     * Request code passed to UIIntents.launchLoginActivity when an expired session forces a new
     * login from promptUserForAuth.
     */
    private static  final int LOGIN_REG_CODE = 8172;
    /**
     * Header views are bound by Butterknife; the progress image width and text are set by
     * setProgressImage from the count of completed blocks.
     */
    @BindView(R.id.rx_progess_image)
    ImageView mHeaderProgessImage;
    @BindView(R.id.rx_progress)
    TextView mHeaderProgressText;
    @BindView(R.id.rx_title)
    TextView mHeaderTitle;
    // Dates
    @BindView(R.id.rx_picto_dates)
    ImageView img_picto_periode;

    @BindView(R.id.rx_dates_title)
    CustomTextView tv_periode_title;

    /**
     * Default placeholder of the period block; initViews replaces its text for RX_DEF, and
     * updatePriceView hides it once a start date exists.
     */
    @BindView(R.id.rx_periode_information)
    CustomTextView tv_periode_information;

    /**
     * Both date views show French long dates built by convertDateFormat, in updatePriceView and
     * again in onDateRangeSelected.
     */
    @BindView(R.id.tv_date_start)
    TextView  tv_date_start;

    @BindView(R.id.tv_date_end)
    TextView  tv_date_end;

    @BindView(R.id.tv_duration)
    TextView  tv_duration;

    /**
     * Clicking this block opens the date range picker; in the temporary flow updatePriceView also
     * appends a price-unavailable message view to it.
     */
    @BindView(R.id.rx_block_periode)
    RelativeLayout block_periode;

    /**
     * The cost text is read back by validateREEX: the form counts as complete only when this text
     * contains at least one digit, so the "__" placeholder blocks both buttons.
     */
    @BindView(R.id.tv_cost)
    TextView tv_cost;

    @BindView(R.id.edit_periode)
    ImageView edit_periode;

    //Adress origin
    @BindView(R.id.rx_block_address_origin)
    RelativeLayout block_address_origin;

    @BindView(R.id.rx_picto_address_origin)
    ImageView img_picto_address_origin;

    /**
     * Visibility of this information text is the form's record of whether an origin address is
     * filled: GONE means filled, and validateREEX and the address launchers both test it.
     */
    @BindView(R.id.rx_address_origin_information)
    CustomTextView tv_address_origin_information;

    @BindView(R.id.rx_address_origin_title)
    CustomTextView tv_address_origin_title;

    @BindView(R.id.tv_street_origin)
    TextView tv_street_origin;

    @BindView(R.id.tv_cp_city_origin)
    TextView tv_cp_city_origin;

    @BindView(R.id.tv_country_origin)
    TextView tv_country_origin;

    @BindView(R.id.edit_address_origin)
    ImageView edit_address_origin;

    //Adress Destination
    @BindView(R.id.rx_block_destination)
    RelativeLayout block_address_detination;

    @BindView(R.id.rx_picto_address_destination)
    ImageView img_picto_address_destination;

    /**
     * Same role as the origin information text, for the destination address: GONE after
     * fillDestinationAddress finds a destination address in the model.
     */
    @BindView(R.id.rx_address_destination_information)
    CustomTextView tv_address_destination_information;

    @BindView(R.id.rx_address_destination_title)
    CustomTextView tv_address_destination_title;

    /**
     * Shown only when the declaration of honour records a deceased person, holding the "AYANT
     * DROIT" line built in fillDestinationAddress.
     */
    @BindView(R.id.tv_name_destination)
    TextView tv_name_destination;

    @BindView(R.id.tv_street_destination)
    TextView tv_street_destination;

    @BindView(R.id.tv_cp_city_destination)
    TextView tv_cp_city_destination;

    @BindView(R.id.tv_country_destination)
    TextView tv_country_destination;

    @BindView(R.id.edit_address_destination)
    ImageView edit_address_destination;

    //Beneficaires
    @BindView(R.id.rx_block_beneficiaries)
    RelativeLayout block_beneficiaries;

    @BindView(R.id.rx_picto_beneficiaries)
    ImageView img_picto_beneficiaries;

    /**
     * Hidden by fillBeneficiaries once at least one beneficiary exists; validateREEX requires it
     * to be GONE.
     */
    @BindView(R.id.rx_beneficiaries_information)
    CustomTextView tv_beneficiaries_information;

    @BindView(R.id.rx_beneficiaries_title)
    CustomTextView tv_beneficiaries_title;

    /**
     * Receives one generated text view per beneficiary plus a closing line about whether all
     * members are concerned.
     */
    @BindView(R.id.beneficiaries_container)
    LinearLayout beneficiaries_container;

    @BindView(R.id.edit_beneficiaries)
    ImageView edit_beneficiaries;

    //Activation
    @BindView(R.id.rx_block_activation)
    RelativeLayout block_activation;

    @BindView(R.id.rx_picto_activation)
    ImageView img_picto_activation;

    /**
     * Hidden by fillActivation when an activation case is chosen; unlike the other information
     * texts it is not part of validateREEX.
     */
    @BindView(R.id.rx_activation_information)
    CustomTextView tv_activation_information;

    @BindView(R.id.rx_activation_title)
    CustomTextView tv_activation_title;

    /**
     * Receives the single text line describing the chosen activation case.
     */
    @BindView(R.id.rx_activation_container)
    LinearLayout activation_container;

    @BindView(R.id.edit_activation)
    ImageView edit_activation;

    //declaration
    @BindView(R.id.rx_block_declaration)
    RelativeLayout block_declaration;

    @BindView(R.id.rx_picto_declaration)
    ImageView img_picto_declaration;

    /**
     * Hidden once a declaration of honour model exists; validateREEX requires it to be GONE.
     */
    @BindView(R.id.rx_declaration_information)
    CustomTextView tv_declaration_information;

    @BindView(R.id.rx_declaration_title)
    CustomTextView tv_declaration_title;

    @BindView(R.id.rx_declaration_container)
    LinearLayout declaration_container;

    @BindView(R.id.edit_declaration)
    ImageView edit_declaration;

    /**
     * Both switches express refusal, so their click listeners store the inverse value in the
     * model's accept flags; fillDeclarationOfHonor forces them on and locks them for a deceased
     * person.
     */
    @BindView(R.id.switchRejectCommunicationsMail)
    SwitchCompat switchRejectCommunicationsMail;

    @BindView(R.id.switchRejectCommunicationsTelephone)
    SwitchCompat switchRejectCommunicationsTelephone;

    /**
     * Holds the short Cnil mentions as HTML whose "ici" link opens the long mentions.
     */
    @BindView(R.id.tvCnilMentionsShort)
    TextView tvCnilMentionsShort;

    // Buttons
    @BindView(R.id.btn_payment)
    Button btn_payment;

    /**
     * The "continue" button adds to the cart without going to it; checkButtons toggles it together
     * with the payment button.
     */
    @BindView(R.id.btn_continue)
    Button btn_validate_and_continue;

    /**
     * Scrolled by ScrollToBlock on each global layout pass to bring the last edited block into
     * view.
     */
    @BindView(R.id.rx_main_scroll_view)
    NestedScrollView mScrollView;

    /**
     * French-locale day/month/year format used only to send the temporary contract dates to the
     * price web service.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
    /**
     * Cached in initViews and used to build the generated text views and the login intents,
     * including inside dialog listeners.
     */
    private Context mContext;
    /**
     * Created anew on each initViews call; serves both the price request and the add-to-cart
     * request.
     */
    private ReexManager reexManager;
    /**
     * Original text colours of the continue button, captured once so re-enabling the button
     * restores its styled colours after being greyed.
     */
    private ColorStateList mContinueTextColors;

    /**
     * Takes no arguments; fillPeriode reads the optional "FALG_FROM_PRESENTATION" flag from
     * arguments, so callers that need a price fetch must set them on the returned instance.
     */
    public static RXMainFormFragment newInstance() {
        return new RXMainFormFragment();
    }

    /**
     * Sets up the form: syncs the connected user's address into the model, fills every block from
     * the model, then recomputes progress and button state from what the fills displayed.
     */
    @Override
    protected void initViews() {

        // Both context and view must be present to hide the keyboard; otherwise the step is
        // skipped rather than failing.
        if(getContext() != null && getView() != null)
            ImeUtil.hideSoftInput(getContext(), getView());
        mContext = getContext();
        reexManager = new ReexManager();
        // The model returned by getTempOrDefDataModel is the one prepared here; the later fill
        // methods read the definitive or temporary sub-model by main type.
        RXCommonDataModel dataModel = mHost.getDataModel().getTempOrDefDataModel();

        // For a connected user the current address is always overwritten from the stored profile,
        // so profile changes appear each time the form is built.
        if (LPAccountManager.getInstance().isUserConnected(getContext())){
            // Update the current address from the connected user's profile
            dataModel.setCurrentAddress(GetAddressFromUserObject(UserSetting.getInstance().getUserInfo()));

            // Update Beneficiary if not selected in case of connected user
            if (dataModel.getBeneficiaries().size() == 0) {
                // A connected user with no beneficiaries gets one default beneficiary with id "1",
                // built from the profile's names and title and an empty last argument;
                // fillBeneficiaries will then show it and the block counts as complete.
                dataModel.getBeneficiaries().add(new Contact("1",
                        dataModel.getCurrentAddress().getFirstName(),
                        dataModel.getCurrentAddress().getLastName(),
                        dataModel.getCurrentAddress().getTitle(), ""));
                // Marks the beneficiary as taken from the user account rather than entered by
                // hand.
                dataModel.setBeneficiaryFromCCU(true);
            }
        }

        // Only the definitive flow gets its own period hint; the temporary flow keeps the layout's
        // text.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF))
            tv_periode_information.setText(getString(R.string.rx_block_periode_information_def));

        // Listeners are attached first, then each block is filled; checkProgress and checkButtons
        // must run after the fills because they read the model and the placeholder visibilities
        // that the fills set.
        initListener();
        fillPeriode();
        fillOriginAddress();
        fillDestinationAddress();
        fillBeneficiaries();
        fillActivation();
        fillDeclarationOfHonor();
        fillHeaderTitle();
        checkProgress();
        checkButtons();

        // Cnil mentions come from the data model and are laid out last, independently of the form
        // blocks.
        layoutCnilMentions();
    }

    /**
     * UI binding to layout CNIL shortly and longly.
     * While reading server's data about CNIL consent
     */
    private void layoutCnilMentions(){
        // Both mention strings are HTML; the long one is only read when the link is clicked.
        String shortCnilMentions = mHost.getDataModel().getShortCnilMention();
        String longCnilMentions = mHost.getDataModel().getLongCnilMention();

        if (shortCnilMentions != null) {                    // can happen if an incident occurred on the server's side
            // Makes the word "ici" in the short HTML clickable; the callback returns null because
            // the helper expects a function returning nothing.
            TextUtilsKt.setHtmlToTextViewMakeLinkClickable(tvCnilMentionsShort, shortCnilMentions, "ici", ()-> {
                // The long mentions are converted from HTML to plain text before being handed to
                // the host's mentions screen.
                mHost.launchLongCnilMentionsFragment(TextUtilsKt.fromHtml(longCnilMentions).toString());
                return null;
            });
        }

        else {
            // With no short mention the text view is blanked and an error is logged, and no link
            // is set up.
            tvCnilMentionsShort.setText("");
            Log.e(TAG, "Error showing CNIL short mentions, couldn retrieve String form server");
        }
    }

    /**
     * Decides whether origin and destination denote the same place by comparing every address
     * field after trimming and upper-casing, returning false at the first difference. For example
     * " rue x " and "RUE X" compare equal. Both addresses must be present; the callers reach this
     * only after validateREEX, which requires both blocks filled.
     */
    private boolean isIdenticalAddresses(){
        RXAddress originAddress;
        RXAddress destAddress;

        // Uses the definitive addresses for RX_DEF and the temporary ones otherwise.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            originAddress = mHost.getDataModel().getRxDefDataModel().getOriginAddress();
            destAddress = mHost.getDataModel().getRxDefDataModel().getDestinationAddress();
        }

        else {
            originAddress = mHost.getDataModel().getRxTempDataModel().getOriginAddress();
            destAddress = mHost.getDataModel().getRxTempDataModel().getDestinationAddress();
        }

        // Each string field must be non-null on both sides, since it is upper-cased and trimmed
        // before comparison.
        if (!originAddress.getAdresseL4().toUpperCase().trim()
                .equals(destAddress.getAdresseL4().toUpperCase().trim()))
            return false;

        if (!originAddress.getAdresseL2().toUpperCase().trim()
                .equals(destAddress.getAdresseL2().toUpperCase().trim()))
            return false;

        if (!originAddress.getAdresseL3().toUpperCase().trim()
                .equals(destAddress.getAdresseL3().toUpperCase().trim()))
            return false;

        if (!originAddress.getAdresseL4MotVoie().toUpperCase().trim()
                .equals(destAddress.getAdresseL4MotVoie().toUpperCase().trim()))
            return false;

        if (!originAddress.getAdresseL6CP().toUpperCase().trim()
                .equals(destAddress.getAdresseL6CP().toUpperCase().trim()))
            return false;

        if (!originAddress.getAdresseL6CodeLocalite().toUpperCase().trim()
                .equals(destAddress.getAdresseL6CodeLocalite().toUpperCase().trim()))
            return false;

        if (!originAddress.getAdresseL6Localite().toUpperCase().trim()
                .equals(destAddress.getAdresseL6Localite().toUpperCase().trim()))
            return false;

        if (!originAddress.getAdresseType().toUpperCase().trim()
                .equals(destAddress.getAdresseType().toUpperCase().trim()))
            return false;

        if (!originAddress.getAncienQL().toUpperCase().trim()
                .equals(destAddress.getAncienQL().toUpperCase().trim()))
            return false;

        if (!originAddress.getCeaL4().toUpperCase().trim()
                .equals(destAddress.getCeaL4().toUpperCase().trim()))
            return false;

        if (!originAddress.getQl().toUpperCase().trim()
                .equals(destAddress.getQl().toUpperCase().trim()))
            return false;

        // VerifMascadia is compared with plain equals, without case or space normalisation.
        if (!originAddress.getVerifMascadia().equals(destAddress.getVerifMascadia()))
            return false;

        if (!originAddress.getCity().toUpperCase().trim()
                .equals(destAddress.getCity().toUpperCase().trim()))
            return false;

        if (!originAddress.getBuilding().toUpperCase().trim()
                .equals(destAddress.getBuilding().toUpperCase().trim()))
            return false;

        // The country is checked through both its ISO code and its name.
        if (!originAddress.getCountry().getIsocode().toUpperCase().trim()
                .equals(destAddress.getCountry().getIsocode().toUpperCase().trim()))
            return false;

        if (!originAddress.getCountry().getName().toUpperCase().trim()
                .equals(destAddress.getCountry().getName().toUpperCase().trim()))
            return false;

        // Reached only when all sixteen checks matched.
        return true;
    }

    /**
     * Payment button handler: when the form is complete and addresses differ, adds the contract to
     * the cart and navigates there; an incomplete form only shows an alert.
     */
    @OnClick(R.id.btn_payment)
    void OnPayementClicked() {
        if (validateREEX()){

            // Identical addresses show an alert instead of adding to the cart; unlike the continue
            // listener there is no early return, so the tracking calls below run in both cases.
            if (isIdenticalAddresses()){
                GeneralUtils.showAlertDialog(getContext(), null, getContext().getResources().getString(R.string.rx_identical_address));
            }

            else {
                // true makes the success callback open the cart instead of returning home.
                doAddCart(true);
            }


            // Page and click tracking are chosen by main type and national/international type,
            // giving four click events (DN, DI, TN, TI).
            if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)){
                WeboramaManager.getInstance().getTracker().trackPageReexDefACHAT();

                if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL))
                    POManager.getInstance().getTracker().trackClickConfigurationValiderPayReexDN();
                else
                    POManager.getInstance().getTracker().trackClickConfigurationValiderPayReexDI();

            }

            else {
                WeboramaManager.getInstance().getTracker().trackPageReexTempACHAT();

                if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL))
                    POManager.getInstance().getTracker().trackClickConfigurationValiderPayReexTN();

                else
                    POManager.getInstance().getTracker().trackClickConfigurationValiderPayReexTI();

            }

        }

        else
            GeneralUtils.showAlertDialog(getContext(), null, "Formulaire incomplet.");
    }

    /**
     * Adds the current contract to the cart. Without a logged-in user it only shows a dialog
     * offering login or sign-up; with one it converts the model, tags it with a contract code and
     * sends it with the stored token and email, handling success, error and expired-session
     * replies.
     */
    private void doAddCart(boolean isPayAndCart){

        boolean isUserLoggedIn = LPAccountManager.getInstance().isUserConnected(getContext());
        // Clearing the remembered block stops ScrollToBlock from scrolling on later layout passes
        // once the order is submitted.
        mHost.getDataModel().setRxTypeBlock(null);

        // The login state is read once at the start of the method, so the dialog branch is decided
        // before any network call.
        if (!isUserLoggedIn){
            GeneralUtils.showAlertDialog(getContext(),
                    getString(R.string.rx_finaliser_cmd),
                    getString(R.string.mc_access_description),
                    getString(R.string.btn_login_connexion), (dialog, which) -> {

                        // User clicks on Login button
                        Intent intent = new Intent(mContext,
                                LoginInscriptionCcuv2Activity.class);
                        // Login intent carries the configured login URL, the LOGIN_MAIN type and a
                        // flag asking the activity to return when the user is logged in.
                        intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(getContext()).getLoginUrl(getContext()));
                        intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN");
                        intent.putExtra("return_when_logged_in", true);
                        GeneralUtils.gotoActivityWithAnim(getContext(), intent);
                    },
                    getString(R.string.inscription), null,
                    getString(R.string.annuler), (dialog, which) -> {

                        // Opens the sign-up page
                        Intent intent = new Intent(mContext, LoginInscriptionCcuv2Activity.class);
                        // The sign-up intent uses the sign-in URL from configuration and also asks
                        // to return once logged in, but sets no login type.
                        intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(getContext()).getSignInUrl(getContext()));
                        intent.putExtra("return_when_logged_in", true);
                        GeneralUtils.gotoActivityWithAnim(getContext(), intent);
                    }, true, R.style.CustomRoundedBgAlertDialog);
        }

        else { // User is connected

            // The progress dialog is dismissed in each of the three callback paths below.
            showProgressDialog();

            // The request model is converted from the definitive or temporary sub-model by main
            // type.
            REEXModel model;
            if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
                model = RXDataModelAdapter.toReexModel(mHost.getDataModel().getRxDefDataModel());
            } else {
                model = RXDataModelAdapter.toReexModel(mHost.getDataModel().getRxTempDataModel());
            }

            // Missing token or email default to the empty string rather than null.
            String token = SecurePreferences.getInstance(getContext()).getString(getContext(), "CURRENT_TOKEN", "");
            String contractType;
            if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)){
                WeboramaManager.getInstance().getTracker().trackPageReexDefMAP();

                if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL))
                    contractType = "DN";

                else
                    contractType = "DI";
            }

            else {
                WeboramaManager.getInstance().getTracker().trackPageReexTempMAP();

                if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL))
                    contractType = "TN";

                else
                    contractType = "TI";
            }

            model.setContractType(contractType);
            String email = SecurePreferences.getInstance(getContext()).getString(getContext(), "CURRENT_EMAIL", "");
            // The callback runs after the request completes; all three paths dismiss the progress
            // dialog.
            reexManager.addReexProductToCart(getContext(), model, email, contractType, token, new IRXManager.AddToCartCallBack() {
                @Override
                public void onUserAuthentificationNeeded() {
                    // An expired session shows the re-login prompt; the progress dialog is
                    // dismissed after the prompt is shown.
                    promptUserForAuth();
                    dismissProgressDialog();
                }

                @Override
                public void onAddToCartSuccessResponse(OrderEntry cart) {
                    // Cart badge shows entry number plus quantity; e.g. entry number 0 and
                    // quantity 1 give "1".
                    mHost.getCartTextActionBar().setText(String.valueOf(cart.getEntryNumber() + cart.getQuantity().longValue()));
                    // The model is reset after navigation in both paths so a new form starts
                    // empty; the continue path shows a confirmation toast and returns home instead
                    // of opening the cart.
                    if (isPayAndCart) {
                        mHost.navigateToCart();
                        mHost.getDataModel().reset();
                    } else {
                        Toast.makeText(getContext(), "Votre contrat de réexpédition a bien été ajouté au panier", Toast.LENGTH_LONG).show();
                        mHost.getDataModel().reset();
                        mHost.goBackHome();

                    }
                    dismissProgressDialog();
                }

                @Override
                public void onAddToCartErrorResponse() {
                    // On error the form and model are left as they were so the user can retry.
                    dismissProgressDialog();
                    Toast.makeText(getContext(), "erreur lors de l'ajout au panier.", Toast.LENGTH_LONG).show();

                }
            });
        }
    }

    /**
     * Asks the user to log in again after the server reports an invalid token: accepting
     * disconnects the current account and starts the login activity with LOGIN_REG_CODE, declining
     * shows the cart error toast.
     */
    private void promptUserForAuth() {
        DialogFragment alertFragment =
                AlertDialogFragment.newInstance(
                        getContext().getString(R.string.mc_popup_invalid_token_message),
                        getContext().getString(R.string.mc_access_description),
                        getContext().getString(R.string.yes),
                        getContext().getString(R.string.no),
                        new AlertDialogFragment.AlertDialogListener() {
                            @Override
                            public void onPositiveButton() {
                                // Disconnecting first clears the stale account before the new
                                // login begins.
                                LPAccountManager.getInstance().disconnectUser(getContext());
                                UIIntents.launchLoginActivity(getActivity(), LOGIN_REG_CODE);
                            }

                            @Override
                            public void onNegativeButton() {
                                Toast.makeText(getContext(), "erreur lors de l'ajout au panier.", Toast.LENGTH_LONG).show();

                            }
                        });
        // Cancelable, so a back press dismisses it without running either listener.
        alertFragment.setCancelable(true);
        alertFragment.show(getFragmentManager(), "AlertDialogFragment");
    }

    /**
     * Chooses where editing the destination address goes. The address-choice screen opens only for
     * a connected user with a valid profile address while both address information texts are still
     * visible, and when the profile country contains "FRANCE" for a non-international contract or
     * does not contain it for an international one; every other case opens the destination address
     * form.
     */
    private void launchDestinationAddressBlockUi(){
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            // The address type is marked as destination before launching either screen, so that
            // screen knows which address it fills.
            mHost.getDataModel().getRxDefDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_DESTINATION);


            // Disconnected users and users without a complete profile address always get the plain
            // destination form.
            if (LPAccountManager.getInstance().isUserConnected(getContext())) {
                if (this.loggedInUserHaveValidAddress()) {
                    if (!mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                        // Both information texts visible means neither address is filled yet; the
                        // country test is a case-insensitive substring check on the profile
                        // country name.
                        if (tv_address_origin_information.getVisibility() == View.VISIBLE &&
                                tv_address_destination_information.getVisibility() == View.VISIBLE &&
                                mHost.getDataModel().getRxDefDataModel().getCurrentAddress().getCountry().toUpperCase().contains("FRANCE")) {
                            mHost.LaunchChoiceAddressFragment();
                        } else {
                            mHost.launchAddressDestinationFragment();
                        }

                    } else {
                        // International contracts invert the country test: the choice screen
                        // appears only when the profile country is not France.
                        if (tv_address_origin_information.getVisibility() == View.VISIBLE &&
                                tv_address_destination_information.getVisibility() == View.VISIBLE &&
                                !mHost.getDataModel().getRxDefDataModel().getCurrentAddress().getCountry().toUpperCase().contains("FRANCE")) {
                            mHost.LaunchChoiceAddressFragment();
                        } else {
                            mHost.launchAddressDestinationFragment();
                        }
                    }
                } else {
                    mHost.launchAddressDestinationFragment();
                }
            } else {
                mHost.launchAddressDestinationFragment();
            }

        } else {
            // Temporary flow repeats the same decision against the temporary sub-model.
            mHost.getDataModel().getRxTempDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_DESTINATION);

            if (LPAccountManager.getInstance().isUserConnected(getContext())) {
                if (this.loggedInUserHaveValidAddress()) {
                    if (!mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                        if (tv_address_origin_information.getVisibility() == View.VISIBLE &&
                                tv_address_destination_information.getVisibility() == View.VISIBLE &&
                                mHost.getDataModel().getRxTempDataModel().getCurrentAddress().getCountry().toUpperCase().contains("FRANCE")) {
                            mHost.LaunchChoiceAddressFragment();
                        } else {
                            mHost.launchAddressDestinationFragment();
                        }
                    } else {
                        if (tv_address_origin_information.getVisibility() == View.VISIBLE &&
                                tv_address_destination_information.getVisibility() == View.VISIBLE &&
                                !mHost.getDataModel().getRxTempDataModel().getCurrentAddress().getCountry().toUpperCase().contains("FRANCE")) {
                            mHost.LaunchChoiceAddressFragment();
                        } else {
                            mHost.launchAddressDestinationFragment();
                        }
                    }
                } else {
                    mHost.launchAddressDestinationFragment();
                }
            } else {
                mHost.launchAddressDestinationFragment();
            }
        }
    }

    /**
     * Chooses where editing the origin address goes, with the same login and valid-address checks
     * as the destination flow. Here the choice screen requires the profile country to contain
     * "FRANCE" for both national and international contracts, plus both address information texts
     * visible; otherwise the origin address form opens.
     */
    private void launchOldAddressBlockUi(){
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            // Sets the address type to origin even when the click listener already did so, so
            // direct calls also work.
            mHost.getDataModel().getRxDefDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_ORIGIN);

            if (LPAccountManager.getInstance().isUserConnected(getContext())) {

                // Here we check if Logged in user has a valid address
                if (this.loggedInUserHaveValidAddress()) {
                    if (!mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                        // For a national contract a non-French profile address goes straight to
                        // the origin form.
                        if (mHost.getDataModel().getRxDefDataModel().getCurrentAddress().getCountry().toUpperCase().contains("FRANCE")) {
                            if (tv_address_origin_information.getVisibility() == View.VISIBLE &&
                                    tv_address_destination_information.getVisibility() == View.VISIBLE) {
                                mHost.LaunchChoiceAddressFragment();
                            } else {
                                mHost.launchAddressOriginFragment();
                            }
                        } else {
                            mHost.launchAddressOriginFragment();
                        }

                    } else {
                        // For an international contract the France test is combined with both
                        // information texts being visible in one condition.
                        if (tv_address_origin_information.getVisibility() == View.VISIBLE &&
                                tv_address_destination_information.getVisibility() == View.VISIBLE &&
                                mHost.getDataModel().getRxDefDataModel().getCurrentAddress().getCountry().toUpperCase().contains("FRANCE")) {
                            mHost.LaunchChoiceAddressFragment();
                        } else {
                            mHost.launchAddressOriginFragment();
                        }
                    }
                } else {
                    mHost.launchAddressOriginFragment();
                }
            } else {
                mHost.launchAddressOriginFragment();
            }

        } else {
            // Temporary flow repeats the same decision against the temporary sub-model.
            mHost.getDataModel().getRxTempDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_ORIGIN);

            if (LPAccountManager.getInstance().isUserConnected(getContext())) {

                // Here we check if Logged in user has a valid address
                if (this.loggedInUserHaveValidAddress()) {
                    if (!mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                        if (mHost.getDataModel().getRxTempDataModel().getCurrentAddress().getCountry().toUpperCase().contains("FRANCE")) {
                            if (tv_address_origin_information.getVisibility() == View.VISIBLE &&
                                    tv_address_destination_information.getVisibility() == View.VISIBLE) {
                                mHost.LaunchChoiceAddressFragment();
                            } else {
                                mHost.launchAddressOriginFragment();
                            }
                        } else {
                            mHost.launchAddressOriginFragment();
                        }

                    } else {
                        if (tv_address_origin_information.getVisibility() == View.VISIBLE &&
                                tv_address_destination_information.getVisibility() == View.VISIBLE &&
                                mHost.getDataModel().getRxTempDataModel().getCurrentAddress().getCountry().toUpperCase().contains("FRANCE")) {
                            mHost.LaunchChoiceAddressFragment();
                        } else {
                            mHost.launchAddressOriginFragment();
                        }
                    }
                } else {
                    mHost.launchAddressOriginFragment();
                }
            } else {
                mHost.launchAddressOriginFragment();
            }
        }
    }

    /**
     * On each resume, a connected user whose active sub-model has no beneficiaries gets the
     * profile address and a default beneficiary with id "1", and the beneficiaries block is
     * refilled. Nothing happens if a beneficiary already exists or no user is connected.
     */
    @Override
    public void onResume() {

        super.onResume();

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (LPAccountManager.getInstance().isUserConnected(getContext())) {
                if (mHost.getDataModel().getRxDefDataModel().getBeneficiaries().size() == 0) {
                    // The current address is refreshed only in this no-beneficiary case, unlike
                    // initViews which always refreshes it for a connected user.
                    mHost.getDataModel().getRxDefDataModel().setCurrentAddress(GetAddressFromUserObject(UserSetting.getInstance().getUserInfo()));
                    mHost.getDataModel().getRxDefDataModel().getBeneficiaries().add(new Contact("1",
                            mHost.getDataModel().getRxDefDataModel().getCurrentAddress().getFirstName(),
                            mHost.getDataModel().getRxDefDataModel().getCurrentAddress().getLastName(),
                            mHost.getDataModel().getRxDefDataModel().getCurrentAddress().getTitle(), ""));

                    mHost.getDataModel().getRxDefDataModel().setBeneficiaryFromCCU(true);


                    // Only the beneficiaries block is refilled; progress and buttons are not
                    // recomputed here.
                    fillBeneficiaries();
                }
            }

        } else {
            if (LPAccountManager.getInstance().isUserConnected(getContext())) {
                if (mHost.getDataModel().getRxTempDataModel().getBeneficiaries().size() == 0) {
                    mHost.getDataModel().getRxTempDataModel().setCurrentAddress(GetAddressFromUserObject(UserSetting.getInstance().getUserInfo()));
                    mHost.getDataModel().getRxTempDataModel().getBeneficiaries().add(new Contact("1",
                            mHost.getDataModel().getRxTempDataModel().getCurrentAddress().getFirstName(),
                            mHost.getDataModel().getRxTempDataModel().getCurrentAddress().getLastName(),
                            mHost.getDataModel().getRxTempDataModel().getCurrentAddress().getTitle(), ""));

                    mHost.getDataModel().getRxTempDataModel().setBeneficiaryFromCCU(true);

                    fillBeneficiaries();
                }
            }
        }
    }

    /**
     * True only when the active sub-model's current address has a non-empty street number,
     * postcode, city and country; TextUtils.isEmpty treats null as empty, so a missing field
     * returns false instead of throwing.
     */
    public boolean loggedInUserHaveValidAddress() {
        MCMAddressModel addressModel;
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF))
            addressModel = mHost.getDataModel().getRxDefDataModel().getCurrentAddress();
        else
            addressModel = mHost.getDataModel().getRxTempDataModel().getCurrentAddress();


        if ((!TextUtils.isEmpty(addressModel.getStreetNumber())) && (!TextUtils.isEmpty(addressModel.getPostCode())) && (!TextUtils.isEmpty(addressModel.getCity())) && (!TextUtils.isEmpty(addressModel.getCountry())))
            return true;

        return false;
    }

    /**
     * Builds an address from the user profile, copying only non-empty fields so unset profile
     * fields keep the model's defaults. Names are capitalised word by word with WordUtils, e.g.
     * "jean paul" becomes "Jean Paul". A null profile returns an empty address.
     */
    MCMAddressModel GetAddressFromUserObject(UserObject userObject) {
        MCMAddressModel addressModel = new MCMAddressModel();
        if (userObject != null) {

            if (!TextUtils.isEmpty(userObject.getTitle()))
                addressModel.setTitle(userObject.getTitle());
            if (!TextUtils.isEmpty(userObject.getFirstName()))
                addressModel.setFirstName(WordUtils.capitalize(userObject.getFirstName()));
            if (!TextUtils.isEmpty(userObject.getName()))
                addressModel.setLastName(WordUtils.capitalize(userObject.getName()));
            // The sna2, sna3 and sna4 profile fields map to apartment, building and street number
            // respectively.
            if (!TextUtils.isEmpty(userObject.getAddress_sna2()))
                addressModel.setApartment(userObject.getAddress_sna2());
            if (!TextUtils.isEmpty(userObject.getAddress_sna3()))
                addressModel.setBuilding(userObject.getAddress_sna3());
            if (!TextUtils.isEmpty(userObject.getAddress_sna4()))
                addressModel.setStreetNumber(userObject.getAddress_sna4());
            if (!TextUtils.isEmpty(userObject.getComplementaryAddress()))
                addressModel.setComplementaryAddress(userObject.getComplementaryAddress());
            if (!TextUtils.isEmpty(userObject.getLocality()))
                addressModel.setCity(userObject.getLocality());
            if (!TextUtils.isEmpty(userObject.getPostalCode()))
                addressModel.setPostCode(userObject.getPostalCode());
            // An ISO country name is preferred; without it the country name is derived from the
            // ISO code.
            if (!TextUtils.isEmpty(userObject.getCountryIsoName())) {
                addressModel.setCountry(userObject.getCountryIsoName());
            } else {
                if (!TextUtils.isEmpty(userObject.getCountryIsoCode())) {
                    // The code is upper-cased and passed as a region-only Locale;
                    // getDisplayCountry returns the name in the device's default language, and an
                    // empty name leaves the country unset.
                    Locale cl = new Locale("", userObject.getCountryIsoCode().toUpperCase());
                    if (!TextUtils.isEmpty(cl.getDisplayCountry()))
                        addressModel.setCountry(cl.getDisplayCountry());
                }
            }
        }
        return addressModel;
    }

    /**
     * Wires all click handlers and the scroll restoration; called from initViews before the blocks
     * are filled.
     */
    private void initListener() {
        // Each listener is registered through the instrumentation callbacks rather than directly
        // on the view; each block, not only its edit icon, is clickable.
        InstrumentationCallbacks.setOnClickListenerCalled(btn_validate_and_continue, btn_continue_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(block_address_origin, btn_edit_address_origin_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(block_address_detination, btn_edit_address_destination_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(block_periode, btn_edit_main_infos_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(block_beneficiaries, btn_edit_beneficiaries_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(block_declaration, btn_edit_validation_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(block_activation, btn_edit_activation_onclicklistener);

        // Switches express refusal, so the model stores the opposite: a checked mail switch sets
        // accept-mail to false.
        InstrumentationCallbacks.setOnClickListenerCalled(switchRejectCommunicationsMail, view ->
                getDataModel().getTempOrDefDataModel().setAcceptCommunicationsMail(!switchRejectCommunicationsMail.isChecked()));

        InstrumentationCallbacks.setOnClickListenerCalled(switchRejectCommunicationsTelephone, view ->
                getDataModel().getTempOrDefDataModel().setAcceptCommunicationsTelephone(!switchRejectCommunicationsTelephone.isChecked()));

        // The listener fires after every layout pass, so the scroll target is applied once views
        // have their final positions.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            ScrollToBlock();
        });
    }

    /**
     * Scrolls so the block recorded in the model's block type sits at the top of the scroll view;
     * does nothing when none is recorded.
     */
    private void ScrollToBlock() {
        // Because this runs on every layout pass, the form keeps returning to the recorded block
        // until doAddCart clears it.
        if (mHost.getDataModel().getRxTypeBlock() != null) {
            switch (mHost.getDataModel().getRxTypeBlock()) {

                case BLOCK_PERIODE:
                    mScrollView.scrollTo(0, block_periode.getTop());
                    break;
                case BLOCK_ADDRESS_ORIGIN:
                    mScrollView.scrollTo(0, block_address_origin.getTop());
                    break;
                case BLOCK_ADDRESS_DESTINATION:
                    mScrollView.scrollTo(0, block_address_detination.getTop());
                    break;
                case BLOCK_BENEFICIARIES:
                    mScrollView.scrollTo(0, block_beneficiaries.getTop());
                    break;
                case BLOCK_ACTIVATION:
                    mScrollView.scrollTo(0, block_activation.getTop());
                    break;
                case BLOCK_DECLARATION:
                    mScrollView.scrollTo(0, block_declaration.getTop());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Enables and styles both action buttons from validateREEX: yellow backgrounds with the
     * original or white text when complete, grey otherwise. It is called from initViews and at the
     * end of each updatePriceView.
     */
    private void checkButtons() {
        // Colours are captured before the first disabling so the greyed state never becomes the
        // remembered one.
        if (mContinueTextColors == null)
            mContinueTextColors = btn_validate_and_continue.getTextColors();
        if (validateREEX()) {
            btn_validate_and_continue.setEnabled(true);
            btn_validate_and_continue.setBackgroundResource(R.drawable.rx_btn_yellow_border);
            btn_validate_and_continue.setTextColor(mContinueTextColors);

            btn_payment.setEnabled(true);
            btn_payment.setBackgroundResource(R.drawable.rx_btn_yellow);
            btn_payment.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            btn_validate_and_continue.setEnabled(false);
            btn_validate_and_continue.setBackgroundResource(R.drawable.rx_btn_disabled);
            btn_validate_and_continue.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_disable));

            btn_payment.setEnabled(false);
            btn_payment.setBackgroundResource(R.drawable.rx_btn_disabled);
            btn_payment.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_disable));
        }
    }

    /**
     * Picks one of four header titles from main type and national/international type; any type
     * other than RX_NATIONAL shows the international title.
     */
    private void fillHeaderTitle() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                mHeaderTitle.setText(getString(R.string.rx_def_nat));
            } else {
                mHeaderTitle.setText(getString(R.string.rx_def_inter));
            }
        } else {
            if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                mHeaderTitle.setText(getString(R.string.rx_temp_nat));
            } else {
                mHeaderTitle.setText(getString(R.string.rx_temp_inter));
            }
        }
    }

    /**
     * Converts the number of completed blocks into the header bar; run once in initViews after all
     * blocks are filled.
     */
    private void checkProgress() {
        int progress = getReexProgress();
        setProgressImage(progress);
    }

    /**
     * Counts completed parts of the active sub-model, from 0 to 6: start date, origin address,
     * destination address, at least one beneficiary, an activation case other than
     * RX_TYPE_NO_CASE_SELECTED, and a declaration of honour.
     */
    private int getReexProgress() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            int progress = 0;
            if (mHost.getDataModel().getRxDefDataModel().getStartedDate() != null)
                progress++;

            if (mHost.getDataModel().getRxDefDataModel().getOriginAddress() != null)
                progress++;

            if (mHost.getDataModel().getRxDefDataModel().getDestinationAddress() != null)
                progress++;

            if (mHost.getDataModel().getRxDefDataModel().getBeneficiaries() != null && mHost.getDataModel().getRxDefDataModel().getBeneficiaries().size() > 0)
                progress++;

            // getTypeActivation is compared with equals, so it must not be null here.
            if (!mHost.getDataModel().getRxDefDataModel().getTypeActivation().equals(RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED))
                progress++;

            if (mHost.getDataModel().getRxDefDataModel().getRXHonorModel() != null)
                progress++;

            return progress;
        } else {
            int progress = 0;
            if (mHost.getDataModel().getRxTempDataModel().getStartedDate() != null)
                progress++;

            if (mHost.getDataModel().getRxTempDataModel().getOriginAddress() != null)
                progress++;

            if (mHost.getDataModel().getRxTempDataModel().getDestinationAddress() != null)
                progress++;

            if (mHost.getDataModel().getRxTempDataModel().getBeneficiaries() != null && mHost.getDataModel().getRxTempDataModel().getBeneficiaries().size() > 0)
                progress++;

            if (!mHost.getDataModel().getRxTempDataModel().getTypeActivation().equals(RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED))
                progress++;

            if (mHost.getDataModel().getRxTempDataModel().getRXHonorModel() != null)
                progress++;

            return progress;
        }
    }

    /**
     * Sizes the progress bar as one sixth of the screen width per completed block and sets the
     * matching percentage text. For example a 1080-pixel-wide screen and progress 3 give 180 × 3 =
     * 540 pixels and "50%". Values outside 0 to 6 still resize the bar but leave the text
     * unchanged.
     */
    public void setProgressImage(int progress) {

        if (mHeaderProgessImage != null) {
            DisplayMetrics dimension = new DisplayMetrics();
            // Requires an attached activity to read the display metrics.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dimension);
            int width = dimension.widthPixels;
            ViewGroup.LayoutParams params = mHeaderProgessImage.getLayoutParams();
            // Integer division happens before the multiplication, so at progress 6 the bar can be
            // a few pixels narrower than the screen when the width is not a multiple of 6.
            params.width = (width / 6) * progress;
            mHeaderProgessImage.setLayoutParams(params);
            // Percentages are fixed strings rounded from sixths, e.g. 4 of 6 shows "66%".
            if (progress == 0) {
                mHeaderProgressText.setText(Html.fromHtml(getString(R.string.rx_header_text_percent, getFormattedString("0%"))));
            } else if (progress == 1) {
                mHeaderProgressText.setText(Html.fromHtml(getString(R.string.rx_header_text_percent, getFormattedString("17%"))));

            } else if (progress == 2) {
                mHeaderProgressText.setText(Html.fromHtml(getString(R.string.rx_header_text_percent, getFormattedString("33%"))));

            } else if (progress == 3) {
                mHeaderProgressText.setText(Html.fromHtml(getString(R.string.rx_header_text_percent, getFormattedString("50%"))));

            } else if (progress == 4) {
                mHeaderProgressText.setText(Html.fromHtml(getString(R.string.rx_header_text_percent, getFormattedString("66%"))));
            } else if (progress == 5) {
                mHeaderProgressText.setText(Html.fromHtml(getString(R.string.rx_header_text_percent, getFormattedString("83%"))));
            } else if (progress == 6) {
                mHeaderProgressText.setText(Html.fromHtml(getString(R.string.rx_header_text_percent, getFormattedString("100%"))));
            }
        }

    }

    /**
     * Wraps the value in bold black HTML so it stands out inside the header string once parsed by
     * Html.fromHtml.
     */
    private String getFormattedString(String str) {
        return "<b><font color=#000000>" + str + "</font></b>";
    }

    /**
     * Shows the contract period. RX_DEF always uses locally stored prices through updatePriceView;
     * the temporary flow, if a start date exists, either fetches the price from the web service
     * when opened from the presentation screen or shows stored values. Without a start date the
     * temporary block is left as laid out.
     */
    private void fillPeriode() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            updatePriceView();
        } else {
            if (mHost.getDataModel().getRxTempDataModel().getStartedDate() != null) {
                // Coming from the presentation screen, the price is fetched from the web service
                Bundle args = getArguments();
                // Missing arguments count as not coming from the presentation screen.
                boolean isFromPresentationFragment = (args != null) ? args.getBoolean("FALG_FROM_PRESENTATION") : false;
                if (isFromPresentationFragment) {
                    Date startedDatePrice = mHost.getDataModel().getRxTempDataModel().getStartedDate();
                    Date endDatePrice = mHost.getDataModel().getRxTempDataModel().getEndDate();

                    // The end date is formatted the same way, so both dates reach the service as
                    // day/month/year.
                    String startDateForWs = mDateFormat.format(startedDatePrice);
                    String endDateForWs = mDateFormat.format(endDatePrice);

                    // The request is asynchronous; its callback calls updatePriceView, which then
                    // refreshes the buttons.
                    getPriceByWs(startDateForWs, endDateForWs);
                } else
                    updatePriceView();
            }
        }
    }

    /**
     * When the active sub-model has an origin address, recolours the block and shows street,
     * postcode with city, and country name. Hiding the information text is what marks the block as
     * filled for validateREEX and the address launchers.
     */
    private void fillOriginAddress() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (mHost.getDataModel().getRxDefDataModel().getOriginAddress() != null) {
                tv_address_origin_information.setVisibility(View.GONE);
                block_address_origin.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_orange));

                img_picto_address_origin.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_origin));
                tv_address_origin_title.setTextColor(getResources().getColor(R.color.white));
                edit_address_origin.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));

                tv_street_origin.setVisibility(View.VISIBLE);
                tv_street_origin.setText(mHost.getDataModel().getRxDefDataModel().getOriginAddress().getStreetNumber());
                tv_cp_city_origin.setVisibility(View.VISIBLE);
                // Postcode and city are joined with one space, e.g. "75001" and "Paris" give
                // "75001 Paris".
                tv_cp_city_origin.setText(mHost.getDataModel().getRxDefDataModel().getOriginAddress().getPostCode() + " " + mHost.getDataModel().getRxDefDataModel().getOriginAddress().getCity());
                tv_country_origin.setVisibility(View.VISIBLE);
                tv_country_origin.setText(mHost.getDataModel().getRxDefDataModel().getOriginAddress().getCountry().getName());

            }
        } else {
            if (mHost.getDataModel().getRxTempDataModel().getOriginAddress() != null) {
                tv_address_origin_information.setVisibility(View.GONE);
                block_address_origin.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_orange));

                img_picto_address_origin.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_origin));
                tv_address_origin_title.setTextColor(getResources().getColor(R.color.white));
                edit_address_origin.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));

                tv_street_origin.setVisibility(View.VISIBLE);
                tv_street_origin.setText(mHost.getDataModel().getRxTempDataModel().getOriginAddress().getStreetNumber());
                tv_cp_city_origin.setVisibility(View.VISIBLE);
                tv_cp_city_origin.setText(mHost.getDataModel().getRxTempDataModel().getOriginAddress().getPostCode() + " " + mHost.getDataModel().getRxTempDataModel().getOriginAddress().getCity());
                tv_country_origin.setVisibility(View.VISIBLE);
                tv_country_origin.setText(mHost.getDataModel().getRxTempDataModel().getOriginAddress().getCountry().getName());
            }
        }
    }

    /**
     * Same display as the origin block for the destination address, with a blue-green background
     * and an optional rights-holder line.
     */
    private void fillDestinationAddress() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (mHost.getDataModel().getRxDefDataModel().getDestinationAddress() != null) {
                tv_address_destination_information.setVisibility(View.GONE);
                edit_address_destination.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));
                block_address_detination.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_blue_green));

                img_picto_address_destination.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_destination));
                tv_address_destination_title.setTextColor(getResources().getColor(R.color.white));

                // The rights-holder line appears only when a declaration of honour exists and
                // records a deceased person; it is "AYANT DROIT " followed by the capitalised
                // first name and the last name.
                if (mHost.getDataModel().getRxDefDataModel().getRXHonorModel() != null && mHost.getDataModel().getRxDefDataModel().getRXHonorModel().getChoicePersonDeceased()) {
                    tv_name_destination.setVisibility(View.VISIBLE);
                    tv_name_destination.setText("AYANT DROIT " + WordUtils.capitalize(mHost.getDataModel().getRxDefDataModel().getRXHonorModel().getPrenomDeceased()) + " " + mHost.getDataModel().getRxDefDataModel().getRXHonorModel().getNomDeceased());
                }

                tv_street_destination.setVisibility(View.VISIBLE);
                tv_street_destination.setText(mHost.getDataModel().getRxDefDataModel().getDestinationAddress().getStreetNumber());
                tv_cp_city_destination.setVisibility(View.VISIBLE);
                tv_cp_city_destination.setText(mHost.getDataModel().getRxDefDataModel().getDestinationAddress().getPostCode() + " " + mHost.getDataModel().getRxDefDataModel().getDestinationAddress().getCity());
                tv_country_destination.setVisibility(View.VISIBLE);
                tv_country_destination.setText(mHost.getDataModel().getRxDefDataModel().getDestinationAddress().getCountry().getName());

            }

        } else {
            if (mHost.getDataModel().getRxTempDataModel().getDestinationAddress() != null) {
                tv_address_destination_information.setVisibility(View.GONE);
                edit_address_destination.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));
                block_address_detination.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_blue_green));

                img_picto_address_destination.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_destination));
                tv_address_destination_title.setTextColor(getResources().getColor(R.color.white));

                if (mHost.getDataModel().getRxTempDataModel().getRXHonorModel() != null && mHost.getDataModel().getRxTempDataModel().getRXHonorModel().getChoicePersonDeceased()) {
                    tv_name_destination.setVisibility(View.VISIBLE);
                    tv_name_destination.setText("AYANT DROIT " + WordUtils.capitalize(mHost.getDataModel().getRxTempDataModel().getRXHonorModel().getPrenomDeceased()) + " " + mHost.getDataModel().getRxTempDataModel().getRXHonorModel().getNomDeceased());
                }

                tv_street_destination.setVisibility(View.VISIBLE);
                tv_street_destination.setText(mHost.getDataModel().getRxTempDataModel().getDestinationAddress().getStreetNumber());
                tv_cp_city_destination.setVisibility(View.VISIBLE);
                tv_cp_city_destination.setText(mHost.getDataModel().getRxTempDataModel().getDestinationAddress().getPostCode() + " " + mHost.getDataModel().getRxTempDataModel().getDestinationAddress().getCity());
                tv_country_destination.setVisibility(View.VISIBLE);
                tv_country_destination.setText(mHost.getDataModel().getRxTempDataModel().getDestinationAddress().getCountry().getName());

            }

        }
    }

    /**
     * For a non-empty beneficiary list, recolours the block and appends one line per beneficiary
     * plus one line stating whether all members are concerned. Lines are appended to the container
     * without clearing it first.
     */
    private void fillBeneficiaries() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (mHost.getDataModel().getRxDefDataModel().getBeneficiaries() != null && mHost.getDataModel().getRxDefDataModel().getBeneficiaries().size() > 0) {
                tv_beneficiaries_information.setVisibility(View.GONE);
                edit_beneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));
                block_beneficiaries.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_beneficiaries));

                img_picto_beneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_beneficiaries));
                tv_beneficiaries_title.setTextColor(getResources().getColor(R.color.white));

                // Each beneficiary line gets a 7-pixel top margin and white text.
                for (Contact contact : mHost.getDataModel().getRxDefDataModel().getBeneficiaries()) {
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    layoutparams.setMargins(0, 7, 0, 0);
                    CustomTextView customTextView = new CustomTextView(mContext);
                    // The title is matched case-insensitively: any title containing "mme" or "mrs"
                    // gives "Mme", everything else "M.". For example "MRS" lowercases to "mrs" and
                    // gives "Mme"; the title must be non-null.
                    if (contact.getTitle().toLowerCase().contains("mme") || contact.getTitle().toLowerCase().contains("mrs")) {
                        customTextView.setText("Mme " + WordUtils.capitalize(contact.getFirstName()) + " " + WordUtils.capitalize(contact.getLastName()));
                    } else {
                        customTextView.setText("M. " + WordUtils.capitalize(contact.getFirstName()) + " " + WordUtils.capitalize(contact.getLastName()));
                    }
                    customTextView.setTextColor(mContext.getResources().getColor(R.color.mc_white));
                    customTextView.setLayoutParams(layoutparams);
                    beneficiaries_container.addView(customTextView);
                }

                // The summary line gets a larger 12-pixel top margin to separate it from the
                // names.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(0, 12, 0, 0);
                CustomTextView customTextView = new CustomTextView(mContext);

                // isIsUpdateForAllMembers picks between the all-members and not-all-members
                // message.
                if (mHost.getDataModel().getRxDefDataModel().isIsUpdateForAllMembers())
                    customTextView.setText(getResources().getString(R.string.rx_all_benficiaries_concerned));
                else
                    customTextView.setText(getResources().getString(R.string.rx_not_all_benficiaries_concerned));
                customTextView.setTextColor(mContext.getResources().getColor(R.color.mc_white));
                customTextView.setLayoutParams(layoutparams);
                beneficiaries_container.addView(customTextView);
            }
        } else {
            if (mHost.getDataModel().getRxTempDataModel().getBeneficiaries() != null && mHost.getDataModel().getRxTempDataModel().getBeneficiaries().size() > 0) {
                tv_beneficiaries_information.setVisibility(View.GONE);
                edit_beneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));
                block_beneficiaries.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_beneficiaries));

                img_picto_beneficiaries.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_beneficiaries));
                tv_beneficiaries_title.setTextColor(getResources().getColor(R.color.white));

                for (Contact contact : mHost.getDataModel().getRxTempDataModel().getBeneficiaries()) {
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams.setMargins(0, 7, 0, 0);
                    CustomTextView customTextView = new CustomTextView(mContext);
                    if (contact.getTitle().toLowerCase().contains("mme") || contact.getTitle().toLowerCase().contains("mrs")) {
                        customTextView.setText("Mme " + WordUtils.capitalize(contact.getFirstName()) + " " + WordUtils.capitalize(contact.getLastName()));
                    } else {
                        customTextView.setText("M. " + WordUtils.capitalize(contact.getFirstName()) + " " + WordUtils.capitalize(contact.getLastName()));
                    }
                    customTextView.setTextColor(mContext.getResources().getColor(R.color.mc_white));
                    customTextView.setLayoutParams(layoutparams);
                    beneficiaries_container.addView(customTextView);
                }

                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(0, 12, 0, 0);
                CustomTextView customTextView = new CustomTextView(mContext);
                if (mHost.getDataModel().getRxTempDataModel().isIsUpdateForAllMembers())
                    customTextView.setText(getResources().getString(R.string.rx_all_benficiaries_concerned));
                else
                    customTextView.setText(getResources().getString(R.string.rx_not_all_benficiaries_concerned));
                customTextView.setTextColor(mContext.getResources().getColor(R.color.mc_white));
                customTextView.setLayoutParams(layoutparams);
                beneficiaries_container.addView(customTextView);
            }
        }
    }

    /**
     * When an activation case is chosen, recolours the block and appends one line naming the case.
     * The five known cases map to five strings; any other non-default value still adds a line with
     * no text.
     */
    private void fillActivation() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (!mHost.getDataModel().getRxDefDataModel().getTypeActivation().equals(RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED)) {
                tv_activation_information.setVisibility(View.GONE);
                edit_activation.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));
                block_activation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_activation));

                img_picto_activation.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_declaration));
                tv_activation_title.setTextColor(getResources().getColor(R.color.white));

                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(0, 7, 0, 0);
                CustomTextView customTextView = new CustomTextView(mContext);

                // Repeats a null check after equals has already been called on the same value.
                if (mHost.getDataModel().getRxDefDataModel().getTypeActivation() != null) {
                    switch (mHost.getDataModel().getRxDefDataModel().getTypeActivation()) {
                        case RX_NATIONAL_CASE_1:
                            customTextView.setText(getString(R.string.rx_activation_national_case_1));
                            break;
                        case RX_NATIONAL_CASE_2:
                            customTextView.setText(getString(R.string.rx_activation_national_case_2));
                            break;
                        case RX_INTERNATIONAL_CASE_1:
                            customTextView.setText(getString(R.string.rx_activation_international_case_1));
                            break;
                        case RX_INTERNATIONAL_CASE_2:
                            customTextView.setText(getString(R.string.rx_activation_international_case_2));
                            break;
                        case RX_INTERNATIONAL_CASE_3:
                            customTextView.setText(getString(R.string.rx_activation_international_case_3));
                            break;
                    }

                    // The line is added inside the null check, so no view is added without a case.
                    customTextView.setTextColor(mContext.getResources().getColor(R.color.mc_white));
                    customTextView.setLayoutParams(layoutparams);
                    activation_container.addView(customTextView);
                }
            }
        } else {
            if (!mHost.getDataModel().getRxTempDataModel().getTypeActivation().equals(RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED)) {
                tv_activation_information.setVisibility(View.GONE);
                edit_activation.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));
                block_activation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_activation));

                img_picto_activation.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_declaration));
                tv_activation_title.setTextColor(getResources().getColor(R.color.white));

                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(0, 7, 0, 0);
                CustomTextView customTextView = new CustomTextView(mContext);

                if (mHost.getDataModel().getRxTempDataModel().getTypeActivation() != null) {
                    switch (mHost.getDataModel().getRxTempDataModel().getTypeActivation()) {
                        case RX_NATIONAL_CASE_1:
                            customTextView.setText(getString(R.string.rx_activation_national_case_1));
                            break;
                        case RX_NATIONAL_CASE_2:
                            customTextView.setText(getString(R.string.rx_activation_national_case_2));
                            break;
                        case RX_INTERNATIONAL_CASE_1:
                            customTextView.setText(getString(R.string.rx_activation_international_case_1));
                            break;
                        case RX_INTERNATIONAL_CASE_2:
                            customTextView.setText(getString(R.string.rx_activation_international_case_2));
                            break;
                        case RX_INTERNATIONAL_CASE_3:
                            customTextView.setText(getString(R.string.rx_activation_international_case_3));
                            break;
                    }

                    customTextView.setTextColor(mContext.getResources().getColor(R.color.mc_white));
                    customTextView.setLayoutParams(layoutparams);
                    activation_container.addView(customTextView);
                }
            }
        }
    }

    /**
     * When a declaration of honour exists, recolours the block, appends a line saying whether a
     * deceased person is involved, and sets the communication switches accordingly.
     */
    private void fillDeclarationOfHonor() {

        RXCommonDataModel dataModel = mHost.getDataModel().getTempOrDefDataModel();

        if (dataModel.getRXHonorModel() != null) {
            tv_declaration_information.setVisibility(View.GONE);
            edit_declaration.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));
            block_declaration.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_declaration));

            img_picto_declaration.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_validation));
            tv_declaration_title.setTextColor(getResources().getColor(R.color.white));

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(0, 7, 0, 0);
            CustomTextView customTextView = new CustomTextView(mContext);

            // For a deceased person both refusal switches are turned on and locked. This only
            // changes the switches; the accept flags in the model are written by the click
            // listeners set in initListener.
            if (dataModel.getRXHonorModel().getChoicePersonDeceased()) {

                customTextView.setText(getResources().getString(R.string.rx_validation_info_deceased));
                switchRejectCommunicationsTelephone.setChecked(true);
                switchRejectCommunicationsTelephone.setEnabled(false);
                switchRejectCommunicationsMail.setChecked(true);
                switchRejectCommunicationsMail.setEnabled(false);
            }

            else {
                // Otherwise the switches are unlocked and keep whatever state they had.
                customTextView.setText(getResources().getString(R.string.rx_validation_info_no_deceased));
                switchRejectCommunicationsTelephone.setEnabled(true);
                switchRejectCommunicationsMail.setEnabled(true);
            }

            customTextView.setTextColor(mContext.getResources().getColor(R.color.mc_white));
            customTextView.setLayoutParams(layoutparams);
            declaration_container.addView(customTextView);
        }
    }

    /**
     * Opens the activation screen; the block is refilled from the model when this form is rebuilt.
     */
    private View.OnClickListener btn_edit_activation_onclicklistener = view -> {
        mHost.LaunchActivationFragment();
    };

    /**
     * Continue button handler: on a complete form with different addresses, adds the contract to
     * the cart and returns home; identical addresses show an alert and stop before any tracking.
     */
    private View.OnClickListener btn_continue_onclicklistener = view -> {
        if (validateREEX()) {


            if (isIdenticalAddresses()){
                GeneralUtils.showAlertDialog(getContext(), null, view.getContext().getResources().getString(R.string.rx_identical_address));
                return;
            }

            else {
                // false makes the success callback show a toast and go home instead of opening the
                // cart.
                doAddCart(false);
            }

            // Click tracking runs right after the cart request is sent, before its result is
            // known.
            if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)){

                if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL))
                    POManager.getInstance().getTracker().trackClickConfigurationValiderContinueReexDN();
                else
                    POManager.getInstance().getTracker().trackClickConfigurationValiderContinueReexDI();

            }
            else {

                if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL))
                    POManager.getInstance().getTracker().trackClickConfigurationValiderContinueReexTN();

                else
                    POManager.getInstance().getTracker().trackClickConfigurationValiderContinueReexTI();

            }

        }

        else {
            // Incomplete form only shows an alert; the buttons are normally disabled in that state
            // by checkButtons.
            GeneralUtils.showAlertDialog(getContext(), null, "Forumulaire incomplet.");
        }
    };

    /**
     * Passes this fragment as listener so the picker's result arrives in onDateRangeSelected.
     */
    private View.OnClickListener btn_edit_main_infos_onclicklistener = view -> {
        mHost.launchDateRangePicker(this);
    };

    /**
     * Before opening the origin flow, records whether an origin address already exists: an
     * existing one is marked to be loaded for editing with type origin, a missing one is marked
     * NO_ADDRESS_NEEDED.
     */
    private View.OnClickListener btn_edit_address_origin_onclicklistener = view -> {

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            RXAddress defOriginAddress = mHost.getDataModel().getRxDefDataModel().getOriginAddress();
            if (defOriginAddress != null){
                mHost.getDataModel().getRxDefDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.LOADING_ADDRESS_ALREADY_DEFINED);
                mHost.getDataModel().getRxDefDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_ORIGIN);
            }

            else
                mHost.getDataModel().getRxDefDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.NO_ADDRESS_NEEDED);
        }

        else {
            RXAddress tempOriginAddress = mHost.getDataModel().getRxTempDataModel().getOriginAddress();
            if (tempOriginAddress != null){
                mHost.getDataModel().getRxTempDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.LOADING_ADDRESS_ALREADY_DEFINED);
                mHost.getDataModel().getRxTempDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_ORIGIN);
            }

            else
                mHost.getDataModel().getRxTempDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.NO_ADDRESS_NEEDED);
        }



        // launchOldAddressBlockUi then decides between the choice screen and the origin form.
        launchOldAddressBlockUi();


    };

    /**
     * Mirrors the origin listener for the destination address, marking an existing destination to
     * be loaded or NO_ADDRESS_NEEDED before choosing the screen.
     */
    private View.OnClickListener btn_edit_address_destination_onclicklistener = view -> {

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            RXAddress defDestinationAddress = mHost.getDataModel().getRxDefDataModel().getDestinationAddress();
            if (defDestinationAddress != null) {
                mHost.getDataModel().getRxDefDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.LOADING_ADDRESS_ALREADY_DEFINED);
                mHost.getDataModel().getRxDefDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_DESTINATION);
            }

            else
                mHost.getDataModel().getRxDefDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.NO_ADDRESS_NEEDED);
        }

        else {
            RXAddress tempDestinationAddress = mHost.getDataModel().getRxTempDataModel().getDestinationAddress();
            if (tempDestinationAddress != null) {
                mHost.getDataModel().getRxTempDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.LOADING_ADDRESS_ALREADY_DEFINED);
                mHost.getDataModel().getRxTempDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_DESTINATION);
            }

            else
                mHost.getDataModel().getRxTempDataModel().setRxAddressFrom(RXDataModel.RxAddressFrom.NO_ADDRESS_NEEDED);
        }

        launchDestinationAddressBlockUi();
    };

    /**
     * Opens the beneficiaries screen; the host owns the navigation.
     */
    private View.OnClickListener btn_edit_beneficiaries_onclicklistener = view -> {

        mHost.launchBeneficiaryFragment();
    };

    /**
     * Opens the declaration of honour screen.
     */
    private View.OnClickListener btn_edit_validation_onclicklistener = view -> {

        mHost.launchDeclarationOfHonorFragment();
    };

    /**
     * The form uses its own layout; the header and command-button hooks below return 0 and false
     * because the base template's default parts are not used.
     */
    @Override
    protected int getLayout() {
        return R.layout.rx_main_form;
    }

    @Override
    protected int getHeaderTitle() {
        return 0;
    }

    @Override
    protected int getContentAreaLayoutId() {
        return 0;
    }

    @Override
    protected int getHeaderImg() {
        return 0;
    }

    @Override
    protected int getCommandBtnText() {
        return 0;
    }

    @Override
    protected int getCommandBtnColor() {
        return 0;
    }

    @Override
    protected boolean showInFullScreen() {
        return false;
    }

    @Override
    protected boolean showDefaultLayout() {
        return false;
    }

    /**
     * Returns the fixed ID constant.
     */
    @Override
    public String getID() {
        return ID;
    }


    /**
     * Picker callback: redraws dates, cost and duration from the active sub-model, then closes the
     * picker with a back press. The days value is shown only in the temporary flow; the definitive
     * flow shows its six or twelve month label instead.
     */
    @Override
    public void onDateRangeSelected(Integer days) {
        String strStartDate;
        String strEndDate;

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            strStartDate = GeneralUtils.convertDateToString(mHost.getDataModel().getRxDefDataModel().getStartedDate());
            strEndDate = GeneralUtils.convertDateToString(mHost.getDataModel().getRxDefDataModel().getEndDate());
            // The price is appended as stored, without the two-decimal formatting updatePriceView
            // uses.
            tv_cost.setText("Coût : " + mHost.getDataModel().getRxDefDataModel().getPrice() + "€");

            // Any duration other than SIX_MONTHS is shown as twelve months.
            if (mHost.getDataModel().getRxDefDataModel().getRxdefDuration().equals(RXDataModel.RXDEFDuration.SIX_MONTHS))
                tv_duration.setText(getResources().getString(R.string.rx_def_six_months) + ", fin de mois" );

            else
                tv_duration.setText(getResources().getString(R.string.rx_def_twelve_months) + ", fin de mois" );

        } else {
            strStartDate = GeneralUtils.convertDateToString(mHost.getDataModel().getRxTempDataModel().getStartedDate());
            strEndDate = GeneralUtils.convertDateToString(mHost.getDataModel().getRxTempDataModel().getEndDate());
            tv_cost.setText("Coût : " + mHost.getDataModel().getRxTempDataModel().getPrice() + "€");
            // e.g. days = 30 gives "Durée : 30 jours".
            tv_duration.setText("Durée : " + days + " jours");
        }


        // convertDateToString's output is parsed as dd-MM-yyyy by convertDateFormat, so the two
        // must agree on that pattern.
        tv_date_start.setText("Début : " + convertDateFormat(strStartDate));
        tv_date_end.setText("Fin : " + convertDateFormat(strEndDate));

        // The back press closes the picker and returns to this form.
        mHost.onBackPressed();
    }

    /**
     * Reformats a dd-MM-yyyy string as a French long date with the full month name, so day 05,
     * month 03 becomes "05 mars" followed by the year.
     */
    private String convertDateFormat(String date) {
        // The input format uses the default locale, which is enough for a purely numeric pattern.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.FRENCH);
        Date d = null;
        try {
            d = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Parse errors are only printed, and the formatter then receives whatever parse returned.
        return outputFormat.format(d);
    }

    /**
     * Form is complete when the cost text contains a digit and the origin, destination,
     * beneficiaries and declaration information texts are all GONE. For example "Coût : 49,50 €"
     * passes the first test while "Coût : __ €" does not. This reads what the fill methods
     * displayed, not the model itself.
     */
    private boolean validateREEX() {
        // ".*\\d.*" matches any text with at least one digit anywhere.
        return tv_cost.getText().toString().matches(".*\\d.*") &&
                tv_address_origin_information.getVisibility() == View.GONE &&
                tv_address_destination_information.getVisibility() == View.GONE &&
                tv_beneficiaries_information.getVisibility() == View.GONE &&
                tv_declaration_information.getVisibility() == View.GONE;
    }


    /**
     * Fetches the temporary contract price for a date range and stores price, duration and
     * duration in days in the temporary sub-model, then redraws the period block. A failed request
     * shows a service-unavailable alert and leaves the model unchanged.
     */
    private void getPriceByWs(String startDate, String endDate) {
        // The national product code is the default, kept for any type that is neither
        // international nor national.
        String productCode = getString(R.string.rx_tn);
        showProgressDialog();

        // The type is read from the RXDataModel singleton, while the results below are written to
        // the host's data model.
        if (RXDataModel.getInstance().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL))
            productCode = getString(R.string.rx_ti);
        else if (RXDataModel.getInstance().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL))
            productCode = getString(R.string.rx_tn);

        reexManager.getRxPriceForDateRang(getContext(), productCode, startDate, endDate, new IRXManager.PriceForDateRangCallBack() {
            @Override
            public void onRxPriceForDateRangSuccessResponse(Price price) {
                // A null price skips the model update, but the view is still redrawn with whatever
                // values the model holds.
                if (price != null) {
                    mHost.getDataModel().getRxTempDataModel().setPrice(price.getPrice());
                    mHost.getDataModel().getRxTempDataModel().setDuration(price.getContractDuration());
                    mHost.getDataModel().getRxTempDataModel().setDurationContractDays(price.getContractDurationDays());

                }
                // updatePriceView ends with checkButtons, so the buttons reflect the fetched
                // price.
                updatePriceView();
                dismissProgressDialog();
            }

            @Override
            public void onRxPriceForDateRangErrorResponse() {
                // The progress dialog is dismissed before the alert is shown.
                dismissProgressDialog();
                mHost.showAlertDialog(getString(R.string.rx_attention), getString(R.string.message_unavailable_sevice));
            }
        });
    }

    /**
     * Draws the period block from the active sub-model once a start date exists, then always
     * refreshes the buttons. The definitive flow picks one of four stored prices; the temporary
     * flow shows the stored price and day count or "__" placeholders when they are not positive.
     */
    private void updatePriceView(){

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            // Without a start date the block keeps its placeholder look, and only checkButtons
            // runs.
            if (mHost.getDataModel().getRxDefDataModel().getStartedDate() != null) {
                img_picto_periode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_dates));
                tv_periode_title.setTextColor(getResources().getColor(R.color.white));

                block_periode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_red));

                tv_periode_information.setVisibility(View.GONE);
                edit_periode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));

                tv_date_start.setVisibility(View.VISIBLE);
                String strStartDate = GeneralUtils.convertDateToString(mHost.getDataModel().getRxDefDataModel().getStartedDate());
                tv_date_start.setText("Début : " + convertDateFormat(strStartDate));
                tv_date_end.setVisibility(View.VISIBLE);
                String strEndDate = GeneralUtils.convertDateToString(mHost.getDataModel().getRxDefDataModel().getEndDate());
                tv_date_end.setText("Fin : " + convertDateFormat(strEndDate));

                tv_cost.setVisibility(View.VISIBLE);
                String strCout;

                // Price comes from a national/international by six/twelve month table, where any
                // duration other than SIX_MONTHS uses the twelve-month price.
                if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)){

                    // The French locale gives a decimal comma, e.g. 49.5 prints as "49,50".
                    if (mHost.getDataModel().getRxDefDataModel().getRxdefDuration().equals(RXDataModel.RXDEFDuration.SIX_MONTHS))
                        strCout = "Coût : " + String.format(Locale.FRENCH, "%.2f", mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalSixMonths()) + " €";
                    else
                        strCout = "Coût : " + String.format(Locale.FRENCH, "%.2f", mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalTwelveMonths()) + " €";
                }

                else {
                    if (mHost.getDataModel().getRxDefDataModel().getRxdefDuration().equals(RXDataModel.RXDEFDuration.SIX_MONTHS))
                        strCout = "Coût : " +  String.format(Locale.FRENCH, "%.2f", mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalSixMonths()) + " €";
                    else
                        strCout = "Coût : " + String.format(Locale.FRENCH, "%.2f", mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalTwelveMonths()) + " €";
                }

                tv_cost.setText(strCout);
                tv_duration.setVisibility(View.VISIBLE);

                if (mHost.getDataModel().getRxDefDataModel().getRxdefDuration().equals(RXDataModel.RXDEFDuration.SIX_MONTHS))
                    tv_duration.setText("Durée : " + getResources().getString(R.string.rx_def_six_months) + ", fin de mois" );

                else
                    tv_duration.setText("Durée : " + getResources().getString(R.string.rx_def_twelve_months) + ", fin de mois" );
            }

        } else {
            if (mHost.getDataModel().getRxTempDataModel().getStartedDate() != null) {
                img_picto_periode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_dates));
                tv_periode_title.setTextColor(getResources().getColor(R.color.white));

                block_periode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rx_block_corner_red));

                tv_periode_information.setVisibility(View.GONE);
                edit_periode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rx_ico_w_more));

                tv_date_start.setVisibility(View.VISIBLE);
                String strStartDate = GeneralUtils.convertDateToString(mHost.getDataModel().getRxTempDataModel().getStartedDate());
                tv_date_start.setText("Début : " + convertDateFormat(strStartDate));
                tv_date_end.setVisibility(View.VISIBLE);
                String strEndDate = GeneralUtils.convertDateToString(mHost.getDataModel().getRxTempDataModel().getEndDate());
                tv_date_end.setText("Fin : " + convertDateFormat(strEndDate));

                tv_cost.setVisibility(View.VISIBLE);
                // Zero or negative means no price was obtained; positive values are shown as
                // stored, without formatting.
                if (mHost.getDataModel().getRxTempDataModel().getPrice() > 0)
                    tv_cost.setText("Coût : " + mHost.getDataModel().getRxTempDataModel().getPrice() + " €");
                else {
                    // The "__" placeholder has no digit, so validateREEX fails and both buttons
                    // stay disabled until a price arrives.
                    tv_cost.setText("Coût : __ €");
                    // Price unavailable: show an explanatory message below the cost

                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // The explanatory line is placed under the cost and left of the edit icon
                    // within the period block's relative layout.
                    layoutparams.addRule(RelativeLayout.BELOW, R.id.tv_cost);
                    layoutparams.addRule(RelativeLayout.LEFT_OF, R.id.edit_periode);

                    layoutparams.setMargins(0, 7, 0, 0);
                    CustomTextView customTextView = new CustomTextView(mContext);
                    customTextView.setText(getResources().getString(R.string.rx_price_indispo));
                    customTextView.setTextColor(mContext.getResources().getColor(R.color.mc_white));
                    customTextView.setLayoutParams(layoutparams);
                    block_periode.addView(customTextView);
                }


                tv_duration.setVisibility(View.VISIBLE);

                // Day count follows the same rule: shown when positive, "__" otherwise.
                if (mHost.getDataModel().getRxTempDataModel().getDurationContractDays() > 0)
                    tv_duration.setText("Durée : " + mHost.getDataModel().getRxTempDataModel().getDurationContractDays() + " jours");
                else
                    tv_duration.setText("Durée : __ jours");
            }
        }

        // Runs on every call, including after an asynchronous price fetch, so button state tracks
        // the cost text.
        checkButtons();
    }

}
