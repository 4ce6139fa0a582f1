/*
 * Shows an activation-choice screen of two or three case blocks and stores the user's pick in the
 * shared data model. initViews hides the validate button and marks the model as being at the
 * activation block. It then picks one of three setups from the main type (DEF or temp) and the
 * national or international type. Each setup looks up subviews inside the injected case
 * containers, sets their texts and attaches the click listeners. Each listener writes activation
 * flags and an activation type into the DEF or temp sub-model, sends a tracking event and asks the
 * host to open the main form. The case containers must already be bound when initViews runs,
 * because every setup reads them.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class RXChoiceContratActivation extends RXAbstractFragment {

    private static final String ID = "rx_choice_contrat_activation";

    /**
     * Filled by the init methods from inside the case containers. The third title, description and
     * button are only looked up in the international setup, so they stay null in both national
     * setups.
     */
    private CustomTextView mTitre1, mTitre2, mTitre3 , mDescription1, mDescription2, mDescription3;

    private CustomButton mChoice1, mChoice2, mChoice3;

    /**
     * Containers for the three case blocks, injected by the generated binding class. Each
     * container holds the same child ids for its title, description and button.
     */
    @BindView(R.id.case_1) View mCase1;
    @BindView(R.id.case_2) View mCase2;
    @BindView(R.id.case_3) View mCase3;

    /**
     * Converts the builder's text to a styled Spanned. It uses the overload that takes a mode flag
     * on API 24 (N) and later, and the single-argument form on earlier releases.
     */
    public static Spanned fromHtml(StringBuilder builder) {
        String html = builder.toString();
        Spanned result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    @Override
    protected int getHeaderImg() {
        return R.drawable.rx_ico_activation;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.rx_activation;
    }

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.rx_choice_contrat_activation;
    }

    @Override
    protected void initViews() {

        // No validate button on this screen: tapping a choice button moves the flow forward, which
        // is why onValidateButtonClicked is empty.
        onShowHideValidateButton(false);

        // Sets the activation block on the model before any choice is made, so the model records
        // this step even if the user leaves without choosing.
        getDataModel().setRxTypeBlock(RXDataModel.RXTypeBlock.BLOCK_ACTIVATION);

        // The main type decides which sub-model, DEF or temp, supplies the type. If the type
        // matches neither national nor international, no setup runs, and the case views keep no
        // texts and no listeners.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

            if (getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                initNationalViewDEF();
            } else if (getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                initIntenationalView();
            }

        } else {

            if (getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                initNationalView();
            } else if (getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                initIntenationalView();
            }
        }
    }

    /**
     * DEF national setup: it hides the third case and shows two cases. It differs from
     * initNationalView only in using the DEF-specific description strings.
     */
    private void initNationalViewDEF() {

        mCase3.setVisibility(View.GONE);

        // Every case layout reuses the same child ids, so each lookup is scoped to its case
        // container rather than the fragment's root view.
        mTitre1 = (CustomTextView) mCase1.findViewById(R.id.rx_block_title);
        mDescription1 = (CustomTextView) mCase1.findViewById(R.id.rx_block_description);
        mChoice1 = (CustomButton) mCase1.findViewById(R.id.rx_activation);

        mTitre2 = (CustomTextView) mCase2.findViewById(R.id.rx_block_title);
        mDescription2 = (CustomTextView) mCase2.findViewById(R.id.rx_block_description);
        mChoice2 = (CustomButton) mCase2.findViewById(R.id.rx_activation);

        mTitre1.setText("CAS N°1");
        mDescription1.setText(getString(R.string.rx_def_case1_national));

        mTitre2.setText("CAS N°2");
        mDescription2.setText(getString(R.string.rx_def_case2_national));

        mChoice1.setOnClickListener(btn_choice1_onclicklistener);
        mChoice2.setOnClickListener(btn_choice2_onclicklistener);
    }

    /**
     * Temp national setup: two cases with the general national descriptions, and the third case
     * hidden.
     */
    private void initNationalView() {

        mCase3.setVisibility(View.GONE);

        mTitre1 = (CustomTextView) mCase1.findViewById(R.id.rx_block_title);
        mDescription1 = (CustomTextView) mCase1.findViewById(R.id.rx_block_description);
        mChoice1 = (CustomButton) mCase1.findViewById(R.id.rx_activation);

        mTitre2 = (CustomTextView) mCase2.findViewById(R.id.rx_block_title);
        mDescription2 = (CustomTextView) mCase2.findViewById(R.id.rx_block_description);
        mChoice2 = (CustomButton) mCase2.findViewById(R.id.rx_activation);

        mTitre1.setText("CAS N°1");
        mDescription1.setText(getString(R.string.rx_case1_national));

        mTitre2.setText("CAS N°2");
        mDescription2.setText(getString(R.string.rx_case2_national));

        mChoice1.setOnClickListener(btn_choice1_onclicklistener);
        mChoice2.setOnClickListener(btn_choice2_onclicklistener);
    }

    /**
     * Three-case setup used for international in both main types. It never changes mCase3's
     * visibility, so the third block shows as the layout sets it.
     */
    private void initIntenationalView() {
        mTitre1 = (CustomTextView) mCase1.findViewById(R.id.rx_block_title);
        mDescription1 = (CustomTextView) mCase1.findViewById(R.id.rx_block_description);
        mChoice1 = (CustomButton) mCase1.findViewById(R.id.rx_activation);

        mTitre2 = (CustomTextView) mCase2.findViewById(R.id.rx_block_title);
        mDescription2 = (CustomTextView) mCase2.findViewById(R.id.rx_block_description);
        mChoice2 = (CustomButton) mCase2.findViewById(R.id.rx_activation);

        mTitre3 = (CustomTextView) mCase3.findViewById(R.id.rx_block_title);
        mDescription3 = (CustomTextView) mCase3.findViewById(R.id.rx_block_description);
        mChoice3 = (CustomButton) mCase3.findViewById(R.id.rx_activation);

        mTitre1.setText("CAS N°1");
        mDescription1.setText(getString(R.string.rx_case1_international));

        mTitre2.setText("CAS N°2");
        mDescription2.setText(getString(R.string.rx_case2_international));

        mTitre3.setText("CAS N°3");
        mDescription3.setText(getString(R.string.rx_case3_international));

        mChoice1.setOnClickListener(btn_choice1_onclicklistener);
        mChoice2.setOnClickListener(btn_choice2_onclicklistener);
        mChoice3.setOnClickListener(btn_choice3_onclicklistener);

    }


    /**
     * Case 1 means online activation: online is on, BDP is off and has-already-left is false. For
     * DEF, one RxType check picks both the activation type and the event. For temp, the activation
     * type checks for international while the event checks for national, so a type that is neither
     * gets NATIONAL_CASE_1 together with the TI event.
     */
    private View.OnClickListener btn_choice1_onclicklistener = view -> {

        // Reads the main type through mHost's data model, while all writes below go through
        // getDataModel().
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

            getDataModel().getRxDefDataModel().setBdpActivation(false);
            getDataModel().getRxDefDataModel().setOnlineActivation(true);
            getDataModel().getRxDefDataModel().setHasAlreadyLeft(false);

            if (getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                getDataModel().getRxDefDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_INTERNATIONAL_CASE_1);
                POManager.getInstance().getTracker().trackClickActivationContractButtonCase1ReexDI();
            } else {
                getDataModel().getRxDefDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_NATIONAL_CASE_1);
                POManager.getInstance().getTracker().trackClickActivationContractButtonCase1ReexDN();
            }

        } else {

            getDataModel().getRxTempDataModel().setBdpActivation(false);
            getDataModel().getRxTempDataModel().setOnlineActivation(true);
            getDataModel().getRxTempDataModel().setHasAlreadyLeft(false);

            if (getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                getDataModel().getRxTempDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_INTERNATIONAL_CASE_1);
            } else {
                getDataModel().getRxTempDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_NATIONAL_CASE_1);
            }

            if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackClickActivationContractButtonCase1ReexTN();
            } else {
                POManager.getInstance().getTracker().trackClickActivationContractButtonCase1ReexTI();
            }

        }

        // Called only after the sub-model has been updated, so the choice is already stored when
        // the host opens the main form.
        mHost.launchMainFormFragment();

    };

    /**
     * Case 2 mirrors case 1 with the flags reversed: BDP is on and online is off. It selects the
     * CASE_2 activation type and the case-2 tracking events with the same branching.
     */
    private View.OnClickListener btn_choice2_onclicklistener = view -> {

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

            getDataModel().getRxDefDataModel().setBdpActivation(true);
            getDataModel().getRxDefDataModel().setOnlineActivation(false);
            getDataModel().getRxDefDataModel().setHasAlreadyLeft(false);

            if (getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                getDataModel().getRxDefDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_INTERNATIONAL_CASE_2);
                POManager.getInstance().getTracker().trackClickActivationContractButtonCase2ReexDI();
            } else {
                getDataModel().getRxDefDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_NATIONAL_CASE_2);
                POManager.getInstance().getTracker().trackClickActivationContractButtonCase2ReexDN();
            }

        } else {

            getDataModel().getRxTempDataModel().setBdpActivation(true);
            getDataModel().getRxTempDataModel().setOnlineActivation(false);
            getDataModel().getRxTempDataModel().setHasAlreadyLeft(false);

            if (getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                getDataModel().getRxTempDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_INTERNATIONAL_CASE_2);
            } else {
                getDataModel().getRxTempDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_NATIONAL_CASE_2);
            }

            if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackClickActivationContractButtonCase2ReexTN();
            } else {
                POManager.getInstance().getTracker().trackClickActivationContractButtonCase2ReexTI();
            }
        }

        mHost.launchMainFormFragment();

    };

    /**
     * Case 3 is only attached in the international setup, so it sets INTERNATIONAL_CASE_3 and the
     * international event without checking the type. Both the BDP and online flags are off for
     * this case.
     */
    private View.OnClickListener btn_choice3_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

                getDataModel().getRxDefDataModel().setBdpActivation(false);
                getDataModel().getRxDefDataModel().setOnlineActivation(false);
                getDataModel().getRxDefDataModel().setHasAlreadyLeft(false);
                getDataModel().getRxDefDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_INTERNATIONAL_CASE_3);

                POManager.getInstance().getTracker().trackClickActivationContractButtonCase3ReexDI();

            } else {

                getDataModel().getRxTempDataModel().setBdpActivation(false);
                getDataModel().getRxTempDataModel().setOnlineActivation(false);
                getDataModel().getRxTempDataModel().setHasAlreadyLeft(false);
                getDataModel().getRxTempDataModel().setTypeActivation(RXDataModel.RxTypeActivation.RX_INTERNATIONAL_CASE_3);

                POManager.getInstance().getTracker().trackClickActivationContractButtonCase3ReexTI();
            }

            mHost.launchMainFormFragment();

        }
    };

    @Override
    public void onValidateButtonClicked() {
        //NOTHING to DO
    }

    /**
     * Closing the screen uses the host's back handling, the same path as the system back button.
     */
    @Override
    public void onCloseBtnClicked() {
        mHost.onBackPressed();
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    protected boolean showDefaultLayout() {
        return true;
    }

    @Override
    protected boolean showInFullScreen() {
        return true;
    }

    /**
     * Returns 0 rather than a string resource id, as does getCommandBtnColor below.
     */
    @Override
    protected int getCommandBtnText() {
        return 0;
    }

    @Override
    protected int getCommandBtnColor() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
