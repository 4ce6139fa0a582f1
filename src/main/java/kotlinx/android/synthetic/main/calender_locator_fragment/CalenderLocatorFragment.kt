package kotlinx.android.synthetic.main.calender_locator_fragment

import androidx.fragment.app.Fragment
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout calender_locator_fragment.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id, looked up in the fragment's view.
val Fragment.ic_back: android.widget.ImageView get() = requireView().findViewById(R.id.ic_back)
val Fragment.locator_calender: com.squareup.timessquare.CalendarPickerView get() = requireView().findViewById(R.id.locator_calender)
val Fragment.dayTv: android.widget.TextView get() = requireView().findViewById(R.id.dayTv)
val Fragment.openingTimeTv: android.widget.TextView get() = requireView().findViewById(R.id.openingTimeTv)
val Fragment.container_heures_limites_depots: android.widget.LinearLayout get() = requireView().findViewById(R.id.container_heures_limites_depots)
val Fragment.container_lettres_petits_objets: android.widget.LinearLayout get() = requireView().findViewById(R.id.container_lettres_petits_objets)
val Fragment.container_chrono: android.widget.LinearLayout get() = requireView().findViewById(R.id.container_chrono)
val Fragment.colis_container: android.widget.LinearLayout get() = requireView().findViewById(R.id.colis_container)
val Fragment.depositeLPOHour: android.widget.TextView get() = requireView().findViewById(R.id.depositeLPOHour)
val Fragment.depositeChronohour: android.widget.TextView get() = requireView().findViewById(R.id.depositeChronohour)
val Fragment.depositeColissimohour: android.widget.TextView get() = requireView().findViewById(R.id.depositeColissimohour)
