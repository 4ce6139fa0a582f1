/*
 * Typed getters for the views of the summary layout, each a findViewById on the activity's window
 * at every read, which throws if the id is absent. Some names are shared with the step packages
 * and look up the same ids, so one import decides which declaration a file uses.
 */
package kotlinx.android.synthetic.main.activity_summary

import android.app.Activity
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout activity_summary.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val Activity.mainToolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.mainToolbar)
/**
 * validateBtn is typed as a Button, so Button members need no cast.
 */
val Activity.validateBtn: android.widget.Button get() = findViewById(R.id.validateBtn)
val Activity.snackbar_text: android.widget.TextView get() = findViewById(R.id.snackbar_text)
val Activity.adresse_arrival: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.adresse_arrival)
val Activity.adresse_departure: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.adresse_departure)
val Activity.conditions_layout: android.widget.FrameLayout get() = findViewById(R.id.conditions_layout)
val Activity.departure_arrival_country: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.departure_arrival_country)
/**
 * fomat_colis looks up R.id.fomat_colis, a different id from format_colis in the step packages, so
 * the layout must use this exact spelling.
 */
val Activity.fomat_colis: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.fomat_colis)
val Activity.mode_arrival: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.mode_arrival)
val Activity.mode_depot: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.mode_depot)
/**
 * total_price is a CustomCellSummary here, while the steps show their price through
 * SummaryPriceView getters.
 */
val Activity.total_price: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.total_price)
val Activity.weight: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.weight)
