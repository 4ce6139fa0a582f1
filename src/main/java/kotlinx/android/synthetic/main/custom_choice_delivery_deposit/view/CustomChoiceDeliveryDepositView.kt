/*
 * Typed getters on View for the choice layout's children. View.findViewById searches the receiver
 * and its descendants, so called on the view that holds this layout it reaches only that view's
 * children. Two such views on one screen each return their own service_charge, radio_group and so
 * on. Each read searches again, and a missing id or a view of another class throws.
 */
package kotlinx.android.synthetic.main.custom_choice_delivery_deposit.view

import android.view.View
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout custom_choice_delivery_deposit.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val View.service_charge: android.widget.TextView get() = findViewById(R.id.service_charge)
val View.service_reason: android.widget.TextView get() = findViewById(R.id.service_reason)
/**
 * text_view_value is typed as a Button, not a TextView as its name might suggest, so the layout
 * view must be a Button or the cast fails.
 */
val View.text_view_value: android.widget.Button get() = findViewById(R.id.text_view_value)
val View.image: android.widget.ImageView get() = findViewById(R.id.image)
val View.alert_min_value: android.widget.TextView get() = findViewById(R.id.alert_min_value)
val View.block_compensation: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.block_compensation)
val View.block_compensation_detail: android.view.View get() = findViewById(R.id.block_compensation_detail)
val View.compensation_checkbox: android.widget.CheckBox get() = findViewById(R.id.compensation_checkbox)
val View.info_bull: android.widget.LinearLayout get() = findViewById(R.id.info_bull)
val View.info_bull_description: android.widget.TextView get() = findViewById(R.id.info_bull_description)
val View.info_bull_title: android.widget.TextView get() = findViewById(R.id.info_bull_title)
val View.option_price: android.widget.TextView get() = findViewById(R.id.option_price)
/**
 * radio_group, info_bull and value_of_the_shipment share names with step 6's Activity getters. The
 * import decides whether the search starts at this view or at the whole window.
 */
val View.radio_group: fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton.PresetRadioGroup get() = findViewById(R.id.radio_group)
val View.choice_1: fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton.PresetValueButton get() = findViewById(R.id.choice_1)
val View.choice_2: fr.mivaro.lapostemobile.colissimo.features.customs.customradiobutton.PresetValueButton get() = findViewById(R.id.choice_2)
val View.see_all_prices: android.view.View get() = findViewById(R.id.see_all_prices)
val View.title_checkbox: android.widget.TextView get() = findViewById(R.id.title_checkbox)
val View.title_header: android.widget.TextView get() = findViewById(R.id.title_header)
val View.triangle_view: android.widget.LinearLayout get() = findViewById(R.id.triangle_view)
/**
 * Typed as a TextView here and as an EditText in step 6. An EditText still passes this cast,
 * because it is a TextView.
 */
val View.value_of_the_shipment: android.widget.TextView get() = findViewById(R.id.value_of_the_shipment)
