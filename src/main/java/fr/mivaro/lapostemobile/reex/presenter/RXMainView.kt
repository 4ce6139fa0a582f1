/*
 * Callbacks the presenter uses to drive the screen: progress and error dialogs, one price-loaded
 * notice per redirection type, and page tracking for the honor-declaration and configuration pages
 * of each type.
 */
package fr.mivaro.lapostemobile.reex.presenter

interface RXMainView {
    fun launchSuitableFragment()

    fun showProgressDialog()
    fun dismissProgressDialog()
    fun callFragmentReexTempOnPriceNationalLoaded()
    fun callFragmentReexTempOnPriceInternationalLoaded()
    fun callFragmentReexDefinitiveOnPriceNationalLoaded()
    fun callFragmentReexDefinitiveOnPriceInternationalLoaded()
    fun showErrorDialog()

    fun trackPageHonorDeclarationReexDN()
    fun trackPageHonorDeclarationReexDI()
    fun trackPageHonorDeclarationReexTN()
    fun trackPageHonorDeclarationReexTI()
    fun trackPageConfigurationReexDN()
    fun trackPageConfigurationReexDI()
    fun trackPageConfigurationReexTN()
    fun trackPageConfigurationReexTI()
}
