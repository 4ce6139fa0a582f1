/*
 * Typed getters for the views of the fourth step's layout, read from any Activity as if they were
 * fields. Each read calls findViewById again and walks the window's view tree, so a caller that
 * reads one view often can keep it in a local. A view is only found once the layout is the
 * activity's content. If the id is missing, the non-null return type makes the read throw, and a
 * view of another class fails the cast.
 */
package kotlinx.android.synthetic.main.activity_step4

import android.app.Activity
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout activity_step4.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val Activity.mainToolbarStep4: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.mainToolbarStep4)
/**
 * snackbar_text, background_dialog, ccs_type_colis, colisPreferencesContainer and others are also
 * declared in the step 5 and step 6 packages with the same ids, so the package a screen imports
 * decides which getter it uses, and the lookup is the same.
 */
val Activity.snackbar_text: android.widget.TextView get() = findViewById(R.id.snackbar_text)
val Activity.background_dialog: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.background_dialog)
val Activity.ccs_type_colis: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.ccs_type_colis)
val Activity.colisPreferencesContainer: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.colisPreferencesContainer)
val Activity.conditions_layout_step4: android.widget.LinearLayout get() = findViewById(R.id.conditions_layout_step4)
val Activity.connect_user_button: android.view.View get() = findViewById(R.id.connect_user_button)
val Activity.departure_arrival_country: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.departure_arrival_country)
val Activity.form_address_sender_container: android.widget.LinearLayout get() = findViewById(R.id.form_address_sender_container)
val Activity.format_colis: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.format_colis)
val Activity.inscription_user_button: android.view.View get() = findViewById(R.id.inscription_user_button)
val Activity.nestedScrollView: androidx.core.widget.NestedScrollView get() = findViewById(R.id.nestedScrollView)
val Activity.summary_price_step4: fr.mivaro.lapostemobile.colissimo.features.customs.summaryprice.SummaryPriceView get() = findViewById(R.id.summary_price_step4)
/**
 * Typed as a plain View, like the two buttons, so only View members are reachable without a cast.
 */
val Activity.view_connect_user: android.view.View get() = findViewById(R.id.view_connect_user)
val Activity.weight_step3: fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary get() = findViewById(R.id.weight_step3)
