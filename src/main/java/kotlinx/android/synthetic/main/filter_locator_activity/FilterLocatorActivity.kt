package kotlinx.android.synthetic.main.filter_locator_activity

import androidx.fragment.app.Fragment
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout filter_locator_activity.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id, looked up in the fragment's view.
val Fragment.ic_back: android.widget.ImageView get() = requireView().findViewById(R.id.ic_back)
val Fragment.list_type: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.list_type)
val Fragment.list_jour: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.list_jour)
val Fragment.spinner_hour: android.widget.Spinner get() = requireView().findViewById(R.id.spinner_hour)
val Fragment.remove_all: android.widget.TextView get() = requireView().findViewById(R.id.remove_all)
val Fragment.show_result: android.widget.Button get() = requireView().findViewById(R.id.show_result)
