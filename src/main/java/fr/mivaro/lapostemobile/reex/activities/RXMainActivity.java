/*
 * Hosts the reex flow. onCreate reads the intent extras, builds a presenter over the shared
 * RXDataModel singleton and a navigation manager, picks an entry screen, and requests any prices
 * not yet loaded. The flow has two main types, RX_DEF and RX_TEMP, each either RX_NATIONAL or not,
 * and most launch methods branch on these to fire one of four tracking events. Price results come
 * back through the RXMainView callbacks and are forwarded to whichever attached fragment
 * implements IPriceReexTemp or IPriceReexDEF, as captured in onAttachFragment. Every screen change
 * goes through RXNavigationManager, which also handles back presses and the refresh done on each
 * resume.
 */
package fr.mivaro.lapostemobile.reex.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.api.data.order.Contact;

import java.util.List;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.reex.base.RXNavigationManager;
import fr.mivaro.lapostemobile.reex.fragments.RXAddressDestinationFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXAddressOriginFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXBeneficiaryFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXChoiceAddressFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXChoiceContratActivation;
import fr.mivaro.lapostemobile.reex.fragments.RXCnilLongMentionsFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXDateRangePickerFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXDeclarationOfHonor;
import fr.mivaro.lapostemobile.reex.fragments.RXMainFormFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXPresentationDEFFragment;
import fr.mivaro.lapostemobile.reex.fragments.RXPresentationFragment;
import fr.mivaro.lapostemobile.reex.models.IPriceReexDEF;
import fr.mivaro.lapostemobile.reex.models.IPriceReexTemp;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.reex.presenter.RXMainPresenter;
import fr.mivaro.lapostemobile.reex.presenter.RXMainView;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.reex.mngr.product.ReexManager;
import fr.mivaro.mcommercelib.ui.activities.CartActivity;

public class RXMainActivity extends MainAbstractBaseActivity implements RXMainView {

    /**
     * Intent extra keys read in initExtras; callers starting this activity must use these same
     * constants for the entry branch in onCreate to be chosen.
     */
    public static final String ARG_COMING_FROM_BOUTIQUE = "arg_coming_from_boutique";
    public static final String ARG_REEX_TYPE_ID = "arg_reex_type_id";


    public static final String ARG_PREVENT_ME = "arg_prevent_me";
    public static final String ARG_PREVENT_ME_TYPE = "arg_prevent_me_type";
    /**
     * Id of the notification that onCreate cancels on the prevent-me entry; cancelling only works
     * if the notification was posted under this same id.
     */
    public static int NOTIFICATION_PREVENT_ME = 391992;

    private RXMainPresenter presenter;
    private CustomProgressDialogFragment mProgressDialogFragment;

    /**
     * Price listeners set in onAttachFragment and used by the price-loaded callbacks; each holds
     * the last attached fragment that implements its interface, and stays null until one attaches.
     */
    private IPriceReexTemp iPriceReexTemp;
    private IPriceReexDEF iPriceReexDEF;

    /**
     * Copied from the intent extras. A preventMe value of "reexTEMP" selects the temporary flow,
     * and any other non-empty value selects the definitive one; preventMeType is passed on as the
     * screen type.
     */
    private String preventMe;
    private String preventMeType;
    private String reexTypeId;

    /**
     * Stays false without extras; when true it takes priority over every other entry extra and
     * sends the flow straight to the main form.
     */
    private boolean comingFromBoutique = false;

    private RXNavigationManager mNavigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rx_main_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Extras must be read first, because every branch below tests the fields they fill; the
        // navigation manager is initialised before any branch opens a fragment.
        initExtras();
        presenter = new RXMainPresenter(this, new ReexManager(), RXDataModel.getInstance());
        mNavigationManager = new RXNavigationManager();
        mNavigationManager.init(fragmentManager);

        // Entry priority is shop flag, then reexTypeId, then preventMe. With none of them set, no
        // fragment is opened here and the container stays empty. The shop branch does not set the
        // main type, so the data model keeps whatever type it already holds.
        if (comingFromBoutique) {

            initAndLaunchReexTempFragment();
        } else if (!TextUtils.isEmpty(reexTypeId)) {

            // The presenter decides from the id alone; any id it does not call temporary national
            // opens the definitive presentation with the "NAT" type.
            if (presenter.isTemporaryNational(reexTypeId)) {
                getDataModel().setRxMainType(RXDataModel.RXMainType.RX_TEMP);
                initAndLaunchReexTempFragment();
            } else {
                getDataModel().setRxMainType(RXDataModel.RXMainType.RX_DEF);
                initAndLaunchReexDefFragment("NAT");
            }

        } else if (!TextUtils.isEmpty(preventMe)) {
            // Annulation de la notification
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, so the cancel is guarded; the flow still continues
            // to launch its screen either way.
            if (notificationManager != null)
                notificationManager.cancel(NOTIFICATION_PREVENT_ME);

            if (preventMe.equals("reexTEMP")) {
                getDataModel().setRxMainType(RXDataModel.RXMainType.RX_TEMP);
                initAndLaunchReexTempFragment();
            } else {
                getDataModel().setRxMainType(RXDataModel.RXMainType.RX_DEF);

                initAndLaunchReexDefFragment(preventMeType);
            }

        }
    }

    /**
     * A price of zero or less is treated as not loaded. The national request "DN" is sent only
     * when both its six- and twelve-month prices are non-positive, and "DI" works the same way for
     * the international pair. The presentation opens at once, without waiting for either request
     * to finish.
     */
    private void initAndLaunchReexDefFragment(String type) {
        if (getDataModel().getRxDefDataModel().getPriceRxDefNationalTwelveMonths() <= 0f &&
                getDataModel().getRxDefDataModel().getPriceRxDefNationalSixMonths() <= 0f) {
            presenter.initRxWs("DN", this);
        }
        if (getDataModel().getRxDefDataModel().getPriceRxDefInternationalTwelveMonths() <= 0f &&
                getDataModel().getRxDefDataModel().getPriceRxDefInternationalSixMonths() <= 0f) {
            presenter.initRxWs("DI", this);
        }
        launchPresentationReexDefFragment(type);
    }

    /**
     * Same scheme as the definitive case, over three durations. For example, national prices of 0,
     * 0 and 29.9 skip the "TN" request, because one price is already positive.
     * launchSuitableFragment runs straight away, and prices reach the fragment later through the
     * callbacks.
     */
    private void initAndLaunchReexTempFragment() {
        if (getDataModel().getRxTempDataModel().getPriceRxTempNationalOneMonth() <= 0f &&
                getDataModel().getRxTempDataModel().getPriceRxTempNationalSixMonths() <= 0f &&
                getDataModel().getRxTempDataModel().getPriceRxTempNationalTwelveMonths() <= 0f) {
            presenter.initRxWs("TN", this);
        }
        if (getDataModel().getRxTempDataModel().getPriceRxTempInternationalOneMonth() <= 0f &&
                getDataModel().getRxTempDataModel().getPriceRxTempInternationalSixMonths() <= 0f &&
                getDataModel().getRxTempDataModel().getPriceRxTempInternationalTwelveMonths() <= 0f) {
            presenter.initRxWs("TI", this);
        }
        launchSuitableFragment();
    }

    private void initExtras() {
        // Without extras every field keeps its default (null or false), which makes onCreate
        // launch nothing.
        if (getIntent().getExtras() != null) {
            preventMe = getIntent().getExtras().getString(ARG_PREVENT_ME);
            preventMeType = getIntent().getExtras().getString(ARG_PREVENT_ME_TYPE);
            comingFromBoutique = getIntent().getExtras().getBoolean(ARG_COMING_FROM_BOUTIQUE);
            // Read through getStringExtra rather than the extras bundle, but it comes from the
            // same intent extras.
            reexTypeId = getIntent().getStringExtra(ARG_REEX_TYPE_ID);
        }
    }

    /**
     * Part of RXMainView, so the presenter can trigger it too. Shop entries get the form and all
     * other entries get the presentation.
     */
    @Override
    public void launchSuitableFragment() {
        if (comingFromBoutique) {
            launchMainFormFragment();
        } else {
            launchPresentationFragment();
        }

    }

    private void launchPresentationFragment() {
        // The presentation is opened only when the container is empty, so calling this again while
        // a screen is showing does not stack a second presentation. The type defaults to "NAT"
        // when no prevent-me type came in.
        if (getSupportFragmentManager().findFragmentById(R.id.rx_container) == null) {
            if (!TextUtils.isEmpty(preventMeType)) {
                launchPresentationFragment(preventMeType);
            } else {
                launchPresentationFragment("NAT");
            }
        }
    }

    /**
     * Despite its name it shows no dialog: it closes the activity and shows a toast. The
     * application context keeps the toast independent of the activity that is finishing.
     */
    @Override
    public void showErrorDialog() {
        finish();
        Toast.makeText(getApplicationContext(), getString(R.string.message_unavailable_sevice), Toast.LENGTH_LONG).show();
    }

    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so only the OK button closes it.
        alertDialogBuilder.setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> dialog.dismiss());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.rx_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground asks the navigation manager to refresh whatever fragment
        // is current.
        refreshMainFragment();

    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the navigation manager; super is not called, so the
        // activity is not finished here by the default behaviour.
        mNavigationManager.navigateBack(this);
    }

    @Override
    public void callFragmentReexDefinitiveOnPriceNationalLoaded() {
        // Expects a fragment implementing IPriceReexDEF to have attached before the presenter
        // reports definitive prices.
        iPriceReexDEF.OnPriceNationalLoaded();
    }

    @Override
    public void callFragmentReexDefinitiveOnPriceInternationalLoaded() {
        iPriceReexDEF.OnPriceInternationalLoaded();
    }

    @Override
    public void callFragmentReexTempOnPriceNationalLoaded() {
        if (iPriceReexTemp != null) iPriceReexTemp.onPriceNationalLoaded(); // the shop's entry opens the form, no presentation awaits them
    }

    @Override
    public void callFragmentReexTempOnPriceInternationalLoaded() {
        if (iPriceReexTemp != null) iPriceReexTemp.onPriceInternationalLoaded(); // the shop's entry opens the form, no presentation awaits them
    }

    private void launchPresentationFragment(final String type) {
        // The boolean flag goes in as a Serializable (autoboxed Boolean), so the fragment must
        // read it back as a Serializable under the same key.
        RXPresentationFragment fragmentPresentation = new RXPresentationFragment();

        Bundle args = new Bundle();
        args.putString("typeReex", type);
        args.putSerializable("isPreventMe", !TextUtils.isEmpty(preventMe));

        mNavigationManager.openAllowingStateLoss(fragmentPresentation, args);
        POManager.getInstance().getTracker().trackPageAccueilReexTEMP();
    }

    private void launchPresentationReexDefFragment(final String type) {
        RXPresentationDEFFragment fragmentPresentation = new RXPresentationDEFFragment();
        Bundle args = new Bundle();
        args.putString("typeReex", type);
        args.putSerializable("isPreventMe", !TextUtils.isEmpty(preventMe));
        mNavigationManager.open(fragmentPresentation, args);
        POManager.getInstance().getTracker().trackPageAccueilReexDEF();
    }

    /**
     * Passes the long text to the mentions screen under the "extra_cnil_long_message" key.
     */
    public void launchLongCnilMentionsFragment(String longMention) {
        Bundle args = new Bundle();
        args.putString("extra_cnil_long_message", longMention);

        RXCnilLongMentionsFragment cnilLongMentionsFragment = new RXCnilLongMentionsFragment();
        mNavigationManager.open(cnilLongMentionsFragment, args);

    }

    /**
     * The presenter was given RXDataModel.getInstance() in onCreate, so this returns state that is
     * shared beyond this activity instance.
     */
    public RXDataModel getDataModel() {
        return presenter.getDataModel();
    }

    public void launchAddressOriginFragment() {
        // The address side is recorded in the active sub-model before the fragment opens, which
        // lets the shared model tell origin from destination. Any main type other than RX_DEF is
        // handled as temporary.
        if (getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            getDataModel().getRxDefDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_ORIGIN);

            if (getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageOriginAddressEntryReexDN();
            } else {
                POManager.getInstance().getTracker().trackPageOriginAddressEntryReexDI();
            }
        } else {
            getDataModel().getRxTempDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_ORIGIN);

            if (getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageOriginAddressEntryReexTN();
            } else {
                POManager.getInstance().getTracker().trackPageOriginAddressEntryReexTI();
            }
        }

        RXAddressOriginFragment addressOriginFragment = new RXAddressOriginFragment();
        mNavigationManager.openAllowingStateLoss(addressOriginFragment);
    }

    /**
     * Mirrors launchAddressOriginFragment, with RX_DESTINATION and the destination tracking
     * events.
     */
    public void launchAddressDestinationFragment() {
        if (getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            getDataModel().getRxDefDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_DESTINATION);

            if (getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageDestinationAddressEntryReexDN();
            } else {
                POManager.getInstance().getTracker().trackPageDestinationAddressEntryReexDI();
            }
        } else {
            getDataModel().getRxTempDataModel().setRxTypeAddress(RXDataModel.RxTypeAddress.RX_DESTINATION);

            if (getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageDestinationAddressEntryReexTN();
            } else {
                POManager.getInstance().getTracker().trackPageDestinationAddressEntryReexTI();
            }
        }

        RXAddressDestinationFragment addressDestinationFragment = new RXAddressDestinationFragment();
        mNavigationManager.openAllowingStateLoss(addressDestinationFragment);
    }

    public void launchBeneficiaryFragment() {
        if (getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

            // Pre-fills the beneficiary list only for a connected user whose list is still empty,
            // so reopening the screen does not add a duplicate.
            if (LPAccountManager.getInstance().isUserConnected(this)  && getDataModel().getRxDefDataModel().getBeneficiaries().size() == 0) {

                    MCMAddressModel addressModel = BoutiqueMainManager.getInstance().getUserInfo();


                    // The title "M." becomes "mr" and any other title is kept as given; for
                    // example "Mme" stays "Mme". The contact always gets id "1" and an empty last
                    // field.
                    String salutaion = "mr";

                    if(!addressModel.getTitle().equals("M.")){
                        salutaion = addressModel.getTitle();
                    }

                    getDataModel().getRxDefDataModel().getBeneficiaries().add(
                            new Contact(
                                    "1",
                                    addressModel.getFirstName(),
                                    addressModel.getLastName(),
                                    salutaion,
                                    ""
                            ));
            }

            // The fragment is opened after the pre-fill so that it sees the added contact.
            RXBeneficiaryFragment beneficiaryFragment = new RXBeneficiaryFragment();
            mNavigationManager.open(beneficiaryFragment);

            if (getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageBeneficiaryReexDN();
            } else {
                POManager.getInstance().getTracker().trackPageBeneficiaryReexDI();
            }
        } else {

            // Same pre-fill as in the definitive branch, applied to the temporary sub-model's
            // list.
            if (LPAccountManager.getInstance().isUserConnected(this)  && getDataModel().getRxTempDataModel().getBeneficiaries().size() == 0) {

                MCMAddressModel addressModel = BoutiqueMainManager.getInstance().getUserInfo();


                String salutaion = "mr";

                if(!addressModel.getTitle().equals("M.")){
                    salutaion = addressModel.getTitle();
                }

                getDataModel().getRxTempDataModel().getBeneficiaries().add(
                        new Contact(
                                "1",
                                addressModel.getFirstName(),
                                addressModel.getLastName(),
                                salutaion,
                                ""
                        ));


            }


            RXBeneficiaryFragment beneficiaryFragment = new RXBeneficiaryFragment();
            mNavigationManager.open(beneficiaryFragment);
            if (getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageBeneficiaryReexTN();
            } else {
                POManager.getInstance().getTracker().trackPageBeneficiaryReexTI();
            }
        }

    }

    public void launchMainFormFragment() {
        RXMainFormFragment mainFormFragment = new RXMainFormFragment();
        mNavigationManager.open(mainFormFragment);
        // Unlike LaunchMainFormFragmentFromPresentation, this path passes no arguments and leaves
        // tracking to the presenter.
        presenter.trackLaunchMainFormFragment();
    }

    public void LaunchMainFormFragmentFromPresentation() {
        Bundle args = new Bundle();
        // The key is spelled "FALG_FROM_PRESENTATION"; the form fragment must read this exact
        // spelling.
        args.putBoolean("FALG_FROM_PRESENTATION", true);

        RXMainFormFragment mainFormFragment = new RXMainFormFragment();
        mNavigationManager.open(mainFormFragment, args);

        if (getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageConfigurationReexDN();
            } else {
                POManager.getInstance().getTracker().trackPageConfigurationReexDI();
            }
        } else {
            if (getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageConfigurationReexTN();
            } else {
                POManager.getInstance().getTracker().trackPageConfigurationReexTI();
            }
        }
    }

    public void refreshMainFragment() {
        mNavigationManager.refreshCurrentFragment();
    }

    public void LaunchChoiceAddressFragment() {
        RXChoiceAddressFragment choiceAddressFragment = new RXChoiceAddressFragment();
        mNavigationManager.openAllowingStateLoss(choiceAddressFragment);

        // One of eight tracking events is chosen from three presenter checks: definitive or not,
        // national or not, and origin or destination. The temporary international case calls the
        // tracker directly; the other cases go through this activity's wrapper methods.
        if (presenter.isDataModelReexDefinitive()) {
            if (presenter.isDataModelReexDefNational()) {
                if (presenter.isDataModelDefinitiveAddressOrigin()) {
                    trackPageOriginAddressChoiceReexDN();
                } else {
                    trackPageDestinationAddressChoiceReexDN();
                }
            } else {
                if (presenter.isDataModelDefinitiveAddressOrigin()) {
                    trackPageOriginAddressChoiceReexDI();
                } else {
                    trackPageDestinationAddressChoiceReexDI();
                }
            }
        } else {
            if (presenter.isDataModelReexTempNational()) {
                if (presenter.isDataModelTemporaryAddressOrigin()) {
                    trackPageOriginAddressChoiceReexTN();
                } else {
                    trackPageDestinationAddressChoiceReexTN();
                }
            } else {
                if (presenter.isDataModelTemporaryAddressOrigin()) {
                    POManager.getInstance().getTracker().trackPageOriginAddressChoiceReexTI();
                } else {
                    POManager.getInstance().getTracker().trackPageDestinationAddressChoiceReexTI();
                }
            }
        }
    }

    /**
     * Tracking for this screen is left to the presenter.
     */
    public void launchDeclarationOfHonorFragment() {
        RXDeclarationOfHonor rxDeclarationOfHonor = new RXDeclarationOfHonor();
        mNavigationManager.open(rxDeclarationOfHonor);
        presenter.trackLaunchDeclarationOfHonor();
    }

    @SuppressWarnings("unused")
    public void LaunchActivationFragment() {
        // Tracks one of four contract activation events, using the same type branching as the
        // other screens.
        RXChoiceContratActivation choiceContratActivationFragment = new RXChoiceContratActivation();
        mNavigationManager.open(choiceContratActivationFragment);

        if (presenter.isDataModelReexDefinitive()) {
            if (presenter.isDataModelReexDefNational()) {
                POManager.getInstance().getTracker().trackPageContractActivationReexDN();
            } else {
                POManager.getInstance().getTracker().trackPageContractActivationReexDI();
            }
        } else {
            if (presenter.isDataModelReexTempNational()) {
                POManager.getInstance().getTracker().trackPageContractActivationReexTN();
            } else {
                POManager.getInstance().getTracker().trackPageContractActivationReexTI();
            }
        }
    }

    public void launchDateRangePicker(final RXDateRangePickerFragment.OnDateRangeSelectedListener listener) {
        // The selection listener goes into the fragment through its newIstance factory; the period
        // tracking event follows the four-way type split.
        RXDateRangePickerFragment dateRangePickerFragment = RXDateRangePickerFragment.newIstance(listener);
        mNavigationManager.open(dateRangePickerFragment);
        if (presenter.isDataModelReexDefinitive()) {
            if (presenter.isDataModelReexDefNational()) {
                POManager.getInstance().getTracker().trackPageContractPeriodReexDN();
            } else {
                POManager.getInstance().getTracker().trackPageContractPeriodReexDI();
            }
        } else {
            if (presenter.isDataModelReexTempNational()) {
                POManager.getInstance().getTracker().trackPageContractPeriodReexTN();
            } else {
                POManager.getInstance().getTracker().trackPageContractPeriodReexTI();
            }
        }
    }

    public void navigateToCart() {
        // Starts the cart on top of this activity, which stays in the back stack.
        Intent intent = CartActivity.getIntentForCart(this);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void showProgressDialog() {
        // Each call creates a new dialog and overwrites the reference, so only the most recently
        // shown dialog can be closed by dismissProgressDialog. It is not cancelable, so only
        // dismissProgressDialog closes it.
        mProgressDialogFragment = new CustomProgressDialogFragment();
        mProgressDialogFragment.setCancelable(false);
        mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");
    }

    @Override
    public void dismissProgressDialog() {
        // Dismiss is skipped when no dialog was shown or when the dialog is already being removed.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    public void goBackHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // setFlags first replaces all flags, then NEW_TASK is added; CLEAR_TASK only has an effect
        // together with NEW_TASK, and together they clear the task and start MainActivity as its
        // new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A fragment may implement both interfaces and then fills both references. Each new
        // matching fragment replaces the previous one.
        if (fragment instanceof IPriceReexTemp) {
            iPriceReexTemp = (IPriceReexTemp) fragment;
        }
        if (fragment instanceof IPriceReexDEF) {
            iPriceReexDEF = (IPriceReexDEF) fragment;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to every fragment in the manager, so each fragment must ignore
        // request codes that are not its own.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Thin wrappers over the tracker singleton; the ones marked Override let the presenter fire
     * tracking through RXMainView.
     */
    public void trackPageOriginAddressChoiceReexDN() {
        POManager.getInstance().getTracker().trackPageOriginAddressChoiceReexDN();
    }

    public void trackPageDestinationAddressChoiceReexDN() {
        POManager.getInstance().getTracker().trackPageDestinationAddressChoiceReexDN();
    }

    public void trackPageOriginAddressChoiceReexDI() {
        POManager.getInstance().getTracker().trackPageOriginAddressChoiceReexDI();
    }

    public void trackPageDestinationAddressChoiceReexDI() {
        POManager.getInstance().getTracker().trackPageDestinationAddressChoiceReexDI();
    }

    public void trackPageOriginAddressChoiceReexTN() {
        POManager.getInstance().getTracker().trackPageOriginAddressChoiceReexTN();
    }

    public void trackPageDestinationAddressChoiceReexTN() {
        POManager.getInstance().getTracker().trackPageDestinationAddressChoiceReexTN();
    }

    @Override
    public void trackPageHonorDeclarationReexDN() {
        POManager.getInstance().getTracker().trackPageHonorDeclarationReexDN();
    }

    @Override
    public void trackPageHonorDeclarationReexDI() {
        POManager.getInstance().getTracker().trackPageHonorDeclarationReexDI();
    }

    @Override
    public void trackPageHonorDeclarationReexTN() {
        POManager.getInstance().getTracker().trackPageHonorDeclarationReexTN();
    }

    @Override
    public void trackPageHonorDeclarationReexTI() {
        POManager.getInstance().getTracker().trackPageHonorDeclarationReexTI();
    }

    @Override
    public void trackPageConfigurationReexDN() {
        POManager.getInstance().getTracker().trackPageConfigurationReexDN();

    }

    @Override
    public void trackPageConfigurationReexDI() {
        POManager.getInstance().getTracker().trackPageConfigurationReexDI();
    }

    @Override
    public void trackPageConfigurationReexTN() {
        POManager.getInstance().getTracker().trackPageConfigurationReexTN();
    }

    @Override
    public void trackPageConfigurationReexTI() {
        POManager.getInstance().getTracker().trackPageConfigurationReexTI();
    }

    /**
     * Nested in this activity, so implementers refer to it as RXMainActivity.BackPressedCallBack.
     */
    public interface BackPressedCallBack {
        boolean onBackPressed();
    }
}
