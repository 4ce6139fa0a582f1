/*
 * Callbacks signalling that national or international prices have finished loading.
 */
package fr.mivaro.lapostemobile.reex.models;

public interface IPriceReexDEF {

    void OnPriceNationalLoaded();
    void OnPriceInternationalLoaded();
}
