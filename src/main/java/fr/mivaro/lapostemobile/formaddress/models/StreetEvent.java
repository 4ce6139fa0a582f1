/*
 * Holds one GenericAddressModel in a final field, readable directly or through its getter.
 */
package fr.mivaro.lapostemobile.formaddress.models;

public class StreetEvent {
    public final GenericAddressModel addressModel;

    public StreetEvent(GenericAddressModel addressModel){
        this.addressModel = addressModel;
    }

    public GenericAddressModel getAddressModel(){
        return addressModel;
    }
}
