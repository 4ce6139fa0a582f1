/*
 * Lets the library's view models start screens without knowing the app's concrete activities: each
 * getter returns the Class to put in an Intent for one screen of the wizard. HomeViewModel and the
 * step view models receive this object through getRouterSchemeClass(). Several returned types,
 * such as HomePageActivity, Step1Activity and Step3Activity, are abstract, so the classes actually
 * returned must be ones Android can instantiate.
 */
package fr.mivaro.lapostemobile.colissimo.features.base

import fr.mivaro.lapostemobile.colissimo.features.home.HomePageActivity
import fr.mivaro.lapostemobile.colissimo.features.step1.Step1Activity
import fr.mivaro.lapostemobile.colissimo.features.step2.Step2Activity
import fr.mivaro.lapostemobile.colissimo.features.step2.Step2HelpFormatSelectorActivity
import fr.mivaro.lapostemobile.colissimo.features.step3.Step3Activity
import fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities.Step3CustomsFormalitiesActivity
import fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities.WebViewCustomsFormalitiesActivity
import fr.mivaro.lapostemobile.colissimo.features.step4.Step4Activity
import fr.mivaro.lapostemobile.colissimo.features.step5.Step5Activity
import fr.mivaro.lapostemobile.colissimo.features.step6.Step6Activity
import fr.mivaro.lapostemobile.colissimo.features.summary.SummaryColisActivity

/**
 * Gives the concrete activity class of each screen of the wizard (the app's *ImplActivity classes).
 */
interface IRouterSchemeClass {

    /**
     * Distinct from getStep3FormalitiesActivityClass: this one gives the web-view screen of the
     * customs formalities.
     */
    fun getStep3WebViewFormalitiesActivityClass(): Class<WebViewCustomsFormalitiesActivity>

    fun getHomePageActivityClass(): Class<HomePageActivity>

    fun getStep1ActivityClass(): Class<Step1Activity>

    fun getStep2ActivityClass(): Class<Step2Activity>

    fun getStep3ActivityClass(): Class<Step3Activity>

    fun getHelpColisFormatClass(): Class<Step2HelpFormatSelectorActivity>

    fun getStep3FormalitiesActivityClass(): Class<Step3CustomsFormalitiesActivity>

    fun getStep4ActivityClass(): Class<Step4Activity>

    fun getStep5ActivityClass(): Class<Step5Activity>

    fun getStep6ActivityClass(): Class<Step6Activity>

    fun getSummaryColisActivityClass(): Class<SummaryColisActivity>
}
