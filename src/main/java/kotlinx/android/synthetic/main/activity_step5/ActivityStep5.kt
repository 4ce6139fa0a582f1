/*
 * Typed getters for the views of the fifth step's layout, each a fresh findViewById on the
 * receiving activity's window at every read. Nothing is cached, so a getter read after the content
 * view is replaced finds the new tree's view, or throws if the id is gone. Getters that share a
 * name with the step 4 package resolve to the same R.id, so importing the wrong package still
 * compiles and finds the view.
 */
package kotlinx.android.synthetic.main.activity_step5

import android.app.Activity
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout activity_step5.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val Activity.snackbar_text: android.widget.TextView get() = findViewById(R.id.snackbar_text)
/**
 * The getter name matches the id exactly, so this one looks up mainToolBarStep5, a different id
 * from step 4's mainToolbarStep4.
 */
val Activity.mainToolBarStep5: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.mainToolBarStep5)
val Activity.adresse_departure: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.adresse_departure)
val Activity.alert_banner: android.view.View get() = findViewById(R.id.alert_banner)
val Activity.background_dialog: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.background_dialog)
val Activity.ccs_type_colis: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.ccs_type_colis)
val Activity.colisPreferencesContainer: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.colisPreferencesContainer)
val Activity.conditions_layout_step5: android.widget.LinearLayout get() = findViewById(R.id.conditions_layout_step5)
val Activity.departure_arrival_country: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.departure_arrival_country)
val Activity.form_address_receiver_container: android.widget.LinearLayout get() = findViewById(R.id.form_address_receiver_container)
val Activity.format_colis: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.format_colis)
val Activity.summary_price_step5: fr.mivaro.lapostemobile.colissimo.features.customs.summaryprice.SummaryPriceView get() = findViewById(R.id.summary_price_step5)
/**
 * weight_step3 is read here under step 5 too, and it looks up the same id as step 4's getter.
 */
val Activity.weight_step3: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.weight_step3)
