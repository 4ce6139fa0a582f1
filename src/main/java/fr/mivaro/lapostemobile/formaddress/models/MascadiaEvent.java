/*
 * Pairs an address model with a button flag and an optional event tag. addressModel is final,
 * while flagBtn and eventTag are public and can be reassigned.
 */
package fr.mivaro.lapostemobile.formaddress.models;

public class MascadiaEvent {

    public final GenericAddressModel addressModel;
    public String flagBtn;
    public String eventTag;


    /**
     * This form leaves eventTag null; use the three-argument constructor to set it.
     */
    public MascadiaEvent(GenericAddressModel addressModel,String flagBtn) {
        this.addressModel = addressModel;
        this.flagBtn = flagBtn;
        this.eventTag = null ;
    }

    public MascadiaEvent(GenericAddressModel addressModel,String flagBtn,String eventTag) {
        this.addressModel = addressModel;
        this.flagBtn = flagBtn;
        this.eventTag = eventTag ;
    }


    public GenericAddressModel getAddressModel() {
        return addressModel;
    }

    public String getFlag() {
        return flagBtn;
    }

    public String getEventTag() {
        return eventTag;
    }
}
