/*
 * Maps each screen of the parcel shipping flow to this app's concrete activity class: home, steps
 * 1 to 6, format help, customs formalities and its web view, and the summary. Shared flow code can
 * then start app-specific subclasses while knowing only the base types. The class holds no state,
 * and the activities in these files create a new instance whenever they are asked for one.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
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

class RouterSchemeImpl: IRouterSchemeClass {

    override fun getStep3WebViewFormalitiesActivityClass(): Class<WebViewCustomsFormalitiesActivity> {
        // Class is invariant in Kotlin, so the subclass's Class has to be cast to the base type
        // for the return. The cast is unchecked, and because of generic erasure nothing is
        // verified at runtime.
        return Step3WebViewCustomsFormalitiesImplActivity::class.java as Class<WebViewCustomsFormalitiesActivity>
    }

    override fun getHomePageActivityClass(): Class<HomePageActivity> {
        return HomePageImplActivity::class.java as Class<HomePageActivity>
    }

    override fun getStep1ActivityClass(): Class<Step1Activity> {
        return Step1ImplActivity::class.java as Class<Step1Activity>
    }

    override fun getStep2ActivityClass(): Class<Step2Activity> {
        return Step2ImplActivity::class.java as Class<Step2Activity>
    }

    override fun getStep3ActivityClass(): Class<Step3Activity> {
        return Step3ImplActivity::class.java as Class<Step3Activity>
    }

    override fun getHelpColisFormatClass(): Class<Step2HelpFormatSelectorActivity> {
        // Format help goes to HelpColisFormatImplActivity, which shows no header, footer or
        // loader.
        return HelpColisFormatImplActivity::class.java as Class<Step2HelpFormatSelectorActivity>
    }

    override fun getStep3FormalitiesActivityClass(): Class<Step3CustomsFormalitiesActivity> {
        // The customs step goes to CustomsFormalitiesImplActivity, which also supplies the customs
        // help page address.
        return CustomsFormalitiesImplActivity::class.java as Class<Step3CustomsFormalitiesActivity>
    }

    override fun getStep4ActivityClass(): Class<Step4Activity> {
        return Step4ImplActivity::class.java as Class<Step4Activity>
    }

    override fun getStep5ActivityClass(): Class<Step5Activity> {
        return Step5ImplActivity::class.java as Class<Step5Activity>
    }

    override fun getStep6ActivityClass(): Class<Step6Activity> {
        return Step6ImplActivity::class.java as Class<Step6Activity>
    }

    override fun getSummaryColisActivityClass(): Class<SummaryColisActivity> {
       return SummaryColisImplActivity::class.java as Class<SummaryColisActivity>
    }

}
