/*
 * Typed getters for the views of the sixth step's layout, each running findViewById on the
 * activity's window at every read. A missing id throws on read, because the declared types are
 * non-null. If an id appears more than once in the window, the first view found in the tree is
 * returned, whichever part of the screen it belongs to. In that case the View extensions of a
 * layout's own package, called on the right parent, narrow the search.
 */
package kotlinx.android.synthetic.main.activity_step6

import android.app.Activity
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout activity_step6.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val Activity.radio_group: fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton.PresetRadioGroup get() = findViewById(R.id.radio_group)
/**
 * mainToolbar is also declared in the summary package with the same id.
 */
val Activity.mainToolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.mainToolbar)
val Activity.info_bull: android.widget.LinearLayout get() = findViewById(R.id.info_bull)
/**
 * Typed here as an EditText, while the choice layout's View getter of the same name is typed as a
 * TextView. A field read through one package's getter must really be of that package's class, or
 * the cast fails.
 */
val Activity.value_of_the_shipment: android.widget.EditText get() = findViewById(R.id.value_of_the_shipment)
val Activity.snackbar_text: android.widget.TextView get() = findViewById(R.id.snackbar_text)
val Activity.adresse_arrival: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.adresse_arrival)
val Activity.adresse_departure: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.adresse_departure)
val Activity.background_dialog: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.background_dialog)
val Activity.ccs_type_colis: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.ccs_type_colis)
/**
 * choice_delivery and choice_deposit share one class. A child id both of them contain, such as
 * radio_group read through this file's Activity getter, resolves to only one of them, so reading a
 * child through the View getters on either parent picks the one meant.
 */
val Activity.choice_delivery: fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton.CustomChoiceDeliveryDeposit get() = findViewById(R.id.choice_delivery)
val Activity.choice_deposit: fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton.CustomChoiceDeliveryDeposit get() = findViewById(R.id.choice_deposit)
val Activity.colisPreferencesContainer: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.colisPreferencesContainer)
val Activity.conditions_layout: android.widget.FrameLayout get() = findViewById(R.id.conditions_layout)
val Activity.departure_arrival_country: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.departure_arrival_country)
val Activity.format_colis: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.format_colis)
val Activity.nextBtn: android.view.View get() = findViewById(R.id.nextBtn)
val Activity.snackbar_coordinatorLayout: android.view.View get() = findViewById(R.id.snackbar_coordinatorLayout)
val Activity.summary_price_step6: fr.mivaro.lapostemobile.colissimo.features.customs.summaryprice.SummaryPriceView get() = findViewById(R.id.summary_price_step6)
val Activity.weight_step3: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.weight_step3)
