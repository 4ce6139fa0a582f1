/*
 * Callbacks telling a listener whether the beneficiary-adding fields are filled.
 */
package fr.mivaro.lapostemobile.reex.models;


public interface IBeneficiaryAddFieldsObserver {

    void OnAddFieldsSet();

    void OnAddFieldsNotSet();

}
