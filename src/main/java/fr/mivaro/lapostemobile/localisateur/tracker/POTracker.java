/*
 * Callbacks for analytics events: page views (trackPage…) and clicks (trackClick…). An
 * implementation is installed with POManager.setTracker and read back with POManager.getTracker.
 * In the shown code, CustomViewDetailsInfo calls trackClickHour, trackClickService and
 * trackClickAccessible when a section with the matching title is unfolded by a click. Every method
 * is abstract with no default, so each new event must be implemented in every class that
 * implements this interface.
 */
package fr.mivaro.lapostemobile.localisateur.tracker;

public interface POTracker {
    /**
     * Sent when the section titled with the accessibility string resource unfolds.
     */
    void trackClickAccessible();

    /**
     * Sent when the section titled with the day-by-day hours string resource unfolds.
     */
    void trackClickHour();

    /**
     * Sent when the section titled with the services string resource unfolds.
     */
    void trackClickService();

    void trackPageOfficeList();

    void trackPageOfficeMap();

    /**
     * The only method here that takes arguments. Both strings are chosen by the caller and passed
     * through as given.
     */
    void trackPagePostOffice(String postOfficeCategory, String favoriteStatus);

    void trackPageRetraitDepotList();

    void trackPageRetraitDepotMap();

    void trackPageAccueilReexTEMP();

    void trackPageAccueilReexDEF();

    /**
     * From here on, many events come in four variants suffixed TI, TN, DI and DN. Callers pick the
     * variant by name, so one event needs four methods.
     */
    void trackClickSubscriptionReexTI();

    void trackClickSubscriptionReexTN();

    void trackClickSubscriptionReexDI();

    void trackClickSubscriptionReexDN();

    void trackPageConfigurationReexTI();

    void trackPageConfigurationReexTN();

    void trackPageConfigurationReexDI();

    void trackPageConfigurationReexDN();

    void trackClickConfigurationValiderContinueReexTI();

    void trackClickConfigurationValiderContinueReexTN();

    void trackClickConfigurationValiderContinueReexDI();

    void trackClickConfigurationValiderContinueReexDN();

    void trackClickConfigurationValiderPayReexTI();

    void trackClickConfigurationValiderPayReexTN();

    void trackClickConfigurationValiderPayReexDI();

    void trackClickConfigurationValiderPayReexDN();

    void trackPageContractDetailsReex();

    void trackPageOrderContractReex();

    void trackPageOrderContractNewCodeDemandReex();

    void trackClickOrderContractSendNewCodeReex();

    void trackPageOrderContractNewCodeConfirmationReex();

    void trackClickAccountOrderNewContractIdenticalReex();

    void trackClickOrderNewContractIdenticalReex();

    void trackPageContractPeriodReexTI();

    void trackPageContractPeriodReexTN();

    void trackPageContractPeriodReexDI();

    void trackPageContractPeriodReexDN();

    void trackPageBeneficiaryReexTI();

    void trackPageBeneficiaryReexTN();

    void trackPageBeneficiaryReexDI();

    void trackPageBeneficiaryReexDN();

    void trackPageContractActivationReexTI();

    void trackPageContractActivationReexTN();

    void trackPageContractActivationReexDI();

    void trackPageContractActivationReexDN();

    /**
     * The activation button events are split by case number as well as by suffix variant.
     */
    void trackClickActivationContractButtonCase1ReexTI();

    void trackClickActivationContractButtonCase1ReexTN();

    void trackClickActivationContractButtonCase1ReexDI();

    void trackClickActivationContractButtonCase1ReexDN();

    void trackClickActivationContractButtonCase2ReexTI();

    void trackClickActivationContractButtonCase2ReexTN();

    void trackClickActivationContractButtonCase2ReexDI();

    void trackClickActivationContractButtonCase2ReexDN();

    /**
     * Case3 has only TI and DI variants.
     */
    void trackClickActivationContractButtonCase3ReexTI();

    void trackClickActivationContractButtonCase3ReexDI();

    /**
     * Activation event with no suffix variant.
     */
    void trackClickContractActivationButtonReex();

    void trackPageHonorDeclarationReexTI();

    void trackPageHonorDeclarationReexTN();

    void trackPageHonorDeclarationReexDI();

    void trackPageHonorDeclarationReexDN();

    void trackPageOriginAddressChoiceReexTI();

    void trackPageOriginAddressChoiceReexTN();

    void trackPageOriginAddressChoiceReexDI();

    void trackPageOriginAddressChoiceReexDN();

    void trackPageOriginAddressEntryReexTI();

    void trackPageOriginAddressEntryReexTN();

    void trackPageOriginAddressEntryReexDI();

    void trackPageOriginAddressEntryReexDN();

    void trackPageOriginSercadiaReexTI();

    void trackPageOriginSercadiaReexTN();

    void trackPageOriginSercadiaReexDI();

    void trackPageOriginSercadiaReexDN();

    /**
     * The Sercadia update and keep click events follow the same four-variant pattern, for origin
     * here and for destination further below.
     */
    void trackClickSercadiaOriginUpdateEntryReexTI();

    void trackClickSercadiaOriginUpdateEntryReexTN();

    void trackClickSercadiaOriginUpdateEntryReexDI();

    void trackClickSercadiaOriginUpdateEntryReexDN();

    void trackClickSercadiaOriginKeepEntryReexTI();

    void trackClickSercadiaOriginKeepEntryReexTN();

    void trackClickSercadiaOriginKeepEntryReexDI();

    void trackClickSercadiaOriginKeepEntryReexDN();

    void trackPageDestinationAddressChoiceReexTI();

    void trackPageDestinationAddressChoiceReexTN();

    void trackPageDestinationAddressChoiceReexDI();

    void trackPageDestinationAddressChoiceReexDN();

    void trackPageDestinationAddressEntryReexTI();

    void trackPageDestinationAddressEntryReexTN();

    void trackPageDestinationAddressEntryReexDI();

    void trackPageDestinationAddressEntryReexDN();

    void trackPageDestinationSercadiaReexTI();

    void trackPageDestinationSercadiaReexTN();

    void trackPageDestinationSercadiaReexDI();

    void trackPageDestinationSercadiaReexDN();

    void trackClickSercadiaDestinationUpdateEntryReexTI();

    void trackClickSercadiaDestinationUpdateEntryReexTN();

    void trackClickSercadiaDestinationUpdateEntryReexDI();

    void trackClickSercadiaDestinationUpdateEntryReexDN();

    void trackClickSercadiaDestinationKeepEntryReexTI();

    void trackClickSercadiaDestinationKeepEntryReexTN();

    void trackClickSercadiaDestinationKeepEntryReexDI();

    void trackClickSercadiaDestinationKeepEntryReexDN();

    /**
     * The last four events concern favourites and directions, with no suffix variants.
     */
    void trackPageFavoris();

    void trackClickAddFAv();

    void trackClickDeleteFav();

    /**
     * A directions click, declared last in the interface.
     */
    void trackClickItineraire();

}
