package fr.mivaro.lapostemobile.formaddress.Base;

import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;

/**
 * What a screen hosting a GenericForm hears back from it: the submitted address, the address
 * check (Mascadia) outcome and the choice made on the Mascadia screen, the request for the
 * current position and the "update my address" box.
 */
public interface GenericFormCallback {

    void getSubmitAddress(GenericAddressModel addressModel, boolean isValidForm);

    void getToMascadiaActivity(AddressValidation addressValidation, boolean checkPostalCodeCity, int color);

    void onConserveMascadiaAddress(GenericAddressModel addressModel);

    void onModifiyMascadiaAddress(GenericAddressModel addressModel);

    void onSuggestionMascadiaAaddress(GenericAddressModel addressModel);

    void askLocationCurrent();

    void onUpdateAddressChecked(boolean isChecked);
}
