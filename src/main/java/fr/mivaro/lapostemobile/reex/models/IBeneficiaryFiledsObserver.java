/*
 * Callbacks telling a listener whether the beneficiary fields are filled.
 */
package fr.mivaro.lapostemobile.reex.models;


public interface IBeneficiaryFiledsObserver {

    void OnFieldsSet();

    void OnFieldsNotSet();
}
