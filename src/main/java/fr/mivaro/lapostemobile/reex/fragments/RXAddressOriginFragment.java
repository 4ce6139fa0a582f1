/*
 * Shows an origin-address form, fills it from the host's data model, and writes the address the
 * user submits or picks back into that model before asking the host to open the main form
 * fragment. The fragment is the form's `GenericFormCallback`, so every user outcome comes back
 * through these overrides. Each step branches on `getRxMainType()`: `RX_DEF` reads and writes
 * `getRxDefDataModel()`, and any other type uses `getRxTempDataModel()`. Tracking calls are chosen
 * the same way and also split on whether the sub-model's `RxType` is `RX_NATIONAL`, which gives
 * four variants per event.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback;
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.formaddress.models.RXAddressHelper;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.reex.models.RXHelper;

import java.util.ArrayList;

public class RXAddressOriginFragment extends RXAbstractFragment implements GenericFormCallback{

    private static final String ID = "rx_address_origin";
    /**
     * Request code passed to `ActivityCompat.requestPermissions`. The permission result will carry
     * this value, and nothing in this fragment reads that result.
     */
    private static final int PERMISSION_REQUEST_READ_FINE_LOCATION = 400;

    @BindView(R.id.rx_form_origin)
    GenericForm mFormOrigin;

    /**
     * Rebuilt from scratch on each `initDatasForm` call, so repeated view setup does not append
     * duplicate keys.
     */
    private ArrayList<FormKeys> formKeysArrayList;
    /**
     * Starts as an empty model. It is replaced in `initViews` when a stored or account address
     * exists, and by the conserve and suggestion callbacks.
     */
    private GenericAddressModel addressModel = new GenericAddressModel();

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.rx_address_origin_form;
    }

    @Override
    protected int getCommandBtnColor() {
        return 0;
    }

    @Override
    protected int getCommandBtnText() {
        return R.string.rx_btn_continue;
    }

    @Override
    protected boolean showDefaultLayout() {
        return true;
    }

    @Override
    protected boolean showInFullScreen() {
        return true;
    }

    @Override
    protected void initViews() {
        // Hides the base layout's validation button; the form gets its own `ValidateButton` entry
        // in `initDatasForm`.
        getValidationBtn().setVisibility(View.GONE);

        // Prefill priority: a previously saved origin address wins. Otherwise the account's
        // current address is used, but only when `getRxAddressFrom` is
        // `LOADING_ADDRESS_FROM_ACCOUNT`. In any other case `addressModel` keeps its current
        // value.
        if(mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)){
            if(mHost.getDataModel().getRxDefDataModel().getOriginAddress() != null){
                addressModel = RXAddressHelper.RXAddressToGenericAddressModel(mHost.getDataModel().getRxDefDataModel().getOriginAddress());
            }
            else{
                // The null check comes before `equals`, so an unset source never dereferences null
                // and the form simply stays empty.
                if(mHost.getDataModel().getRxDefDataModel().getRxAddressFrom() != null && mHost.getDataModel().getRxDefDataModel().getRxAddressFrom().equals(RXDataModel.RxAddressFrom.LOADING_ADDRESS_FROM_ACCOUNT)) {
                    addressModel = RXAddressHelper.MCMAddressToGenericAddressModel(mHost.getDataModel().getRxDefDataModel().getCurrentAddress());
                }

            }
        }
        else{
            if(mHost.getDataModel().getRxTempDataModel().getOriginAddress() != null){
                addressModel = RXAddressHelper.RXAddressToGenericAddressModel(mHost.getDataModel().getRxTempDataModel().getOriginAddress());
            }
            else{
                if(mHost.getDataModel().getRxTempDataModel().getRxAddressFrom() != null && mHost.getDataModel().getRxTempDataModel().getRxAddressFrom().equals(RXDataModel.RxAddressFrom.LOADING_ADDRESS_FROM_ACCOUNT)) {
                    addressModel = RXAddressHelper.MCMAddressToGenericAddressModel(mHost.getDataModel().getRxTempDataModel().getCurrentAddress());
                }

            }
        }


        // Must run after `addressModel` is chosen, because `initEntries` receives that model to
        // prefill the fields.
        initDatasForm();
    }

    /**
     * Builds the list of form entries and hands it, together with `addressModel` and this
     * callback, to the bound `GenericForm`.
     */
    private void initDatasForm(){
        formKeysArrayList = new ArrayList<>();
        formKeysArrayList.add(FormKeys.CurrentPositionButton);
        formKeysArrayList.add(FormKeys.Street);
        formKeysArrayList.add(FormKeys.Apartment);
        formKeysArrayList.add(FormKeys.Building);
        formKeysArrayList.add(FormKeys.PostalCode);
        formKeysArrayList.add(FormKeys.Locality);

        formKeysArrayList.add(FormKeys.ValidateButton);

        // A country list is built only when the host has at least one country. A null or empty
        // list falls through to the branch that passes a new empty list instead.
        if((mHost.getDataModel().getCountries() != null && mHost.getDataModel().getCountries().size() > 0)){
            mFormOrigin.initEntries(formKeysArrayList, addressModel, this, RXHelper.BuildCountriesFromInitWS(mHost.getDataModel().getCountries()), R.string.rx_address_origin, R.drawable.rx_ico_origin);
        }
        else{
            mFormOrigin.initEntries(formKeysArrayList, addressModel, this, new ArrayList<String>(), R.string.rx_address_origin, R.drawable.rx_ico_origin);
        }
    }

    @Override
    protected int getHeaderImg() {
        return R.drawable.rx_ico_origin;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.rx_address_origin;
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public void onCloseBtnClicked() {
        // Closing the form is delegated to the host's back handling; no address is saved.
        mHost.onBackPressed();
    }



    @Override
    public void onUpdateAddressChecked(boolean isChecked) {
        // Nothing to do
    }

    @Override
    public void askLocationCurrent() {
        // Requests both coarse and fine location in one dialog.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_READ_FINE_LOCATION);
    }

    @Override
    public void getToMascadiaActivity(AddressValidation addressValidation, boolean caution, int type) {
        // Records one of four page-view events chosen by main type and national versus other type.
        // Nothing is stored and no navigation happens here.
        if(mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)){
            if(mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)){
                POManager.getInstance().getTracker().trackPageOriginSercadiaReexDN();
            }else{
                POManager.getInstance().getTracker().trackPageOriginSercadiaReexDI();
            }
        }else{
            if(mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)){
                POManager.getInstance().getTracker().trackPageOriginSercadiaReexTN();
            }else{
                POManager.getInstance().getTracker().trackPageOriginSercadiaReexTI();
            }
        }
    }

    @Override
    public void getSubmitAddress(GenericAddressModel genericAddressModel, boolean isOrigin) {
        // Calls with `isOrigin` false are ignored. Otherwise the verify flag, the CCU flag (copied
        // only when the current address is CCU) and the converted address are all stored before
        // `launchMainFormFragment`, so the next fragment sees the updated model.
        if(isOrigin){
            if(mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)){
                if(mHost.getDataModel().getRxDefDataModel().isCuurentAddressCCU()){
                    mHost.getDataModel().getRxDefDataModel().setOriginAddressFromCCU(true);
                }
                mHost.getDataModel().getRxDefDataModel().setIsOriginAddressVerify(true);
                mHost.getDataModel().getRxDefDataModel().setOriginAddress(RXAddressHelper.GenericAddressModelToRXAddress(genericAddressModel, false));
            }
            else{
                if(mHost.getDataModel().getRxTempDataModel().isCuurentAddressCCU()){
                    mHost.getDataModel().getRxTempDataModel().setOriginAddressFromCCU(true);
                }
                mHost.getDataModel().getRxTempDataModel().setIsOriginAddressVerify(true);
                mHost.getDataModel().getRxTempDataModel().setOriginAddress(RXAddressHelper.GenericAddressModelToRXAddress(genericAddressModel, false));
            }
            mHost.launchMainFormFragment();
        }

    }

    @Override
    public void onConserveMascadiaAddress(GenericAddressModel genericAddressModel) {
        // The kept address becomes `addressModel` first, because
        // `setOriginAddressModelConserveButton` converts that field rather than the argument.
        this.addressModel = genericAddressModel;
        setOriginAddressModelConserveButton();
        mHost.launchMainFormFragment();
    }

    @Override
    public void onModifiyMascadiaAddress(GenericAddressModel genericAddressModel) {
        // Only tracks the click; the form stays open for the user to edit.
        setTagModifyAddressOrigin();
    }

    @Override
    public void onSuggestionMascadiaAaddress(GenericAddressModel genericAddressModel) {
        // Assigned before the helper call, since `setOriginAddressModelValidationButton` reads
        // `addressModel`.
        this.addressModel = genericAddressModel;
        setOriginAddressModelValidationButton();
        mHost.launchMainFormFragment();
    }

    /**
     * Stores the kept address and copies the CCU flag when the current address is CCU, but unlike
     * the submit and suggestion paths it leaves the verify flag untouched. It then records a
     * keep-entry click for the matching main type and national or other type.
     */
    private void setOriginAddressModelConserveButton(){

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

            if (mHost.getDataModel().getRxDefDataModel().isCuurentAddressCCU()) {
                mHost.getDataModel().getRxDefDataModel().setOriginAddressFromCCU(true);
            }
            mHost.getDataModel().getRxDefDataModel().setOriginAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, false));
            if(mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)){
                POManager.getInstance().getTracker().trackClickSercadiaOriginKeepEntryReexDN();
            }else{
                POManager.getInstance().getTracker().trackClickSercadiaOriginKeepEntryReexDI();
            }
        }
        else {
            if (mHost.getDataModel().getRxTempDataModel().isCuurentAddressCCU()) {
                mHost.getDataModel().getRxTempDataModel().setOriginAddressFromCCU(true);
            }
            mHost.getDataModel().getRxTempDataModel().setOriginAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, false));
            if(mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)){
                POManager.getInstance().getTracker().trackClickSercadiaOriginKeepEntryReexTN();
            }else{
                POManager.getInstance().getTracker().trackClickSercadiaOriginKeepEntryReexTI();
            }
        }
    }

    /**
     * Picks one of four update-entry click events. Example: `RX_DEF` with `RX_NATIONAL` fires the
     * DN variant, while a temp model with any other type fires TI.
     */
    private void setTagModifyAddressOrigin(){
        if(mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)){
            if(mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)){
                POManager.getInstance().getTracker().trackClickSercadiaOriginUpdateEntryReexDN();
            }else{
                POManager.getInstance().getTracker().trackClickSercadiaOriginUpdateEntryReexDI();
            }
        }else{
            if(mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)){
                POManager.getInstance().getTracker().trackClickSercadiaOriginUpdateEntryReexTN();
            }else{
                POManager.getInstance().getTracker().trackClickSercadiaOriginUpdateEntryReexTI();
            }
        }
    }

    /**
     * Marks the origin as verified and stores the converted `addressModel`. It neither copies the
     * CCU flag nor records tracking.
     */
    private void setOriginAddressModelValidationButton() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            mHost.getDataModel().getRxDefDataModel().setIsOriginAddressVerify(true);
            mHost.getDataModel().getRxDefDataModel().setOriginAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, false));
        } else {
            mHost.getDataModel().getRxTempDataModel().setIsOriginAddressVerify(true);
            mHost.getDataModel().getRxTempDataModel().setOriginAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, false));
        }
    }

}
