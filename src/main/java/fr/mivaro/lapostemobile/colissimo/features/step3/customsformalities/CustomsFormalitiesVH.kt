/*
 * Shows one customs-declaration article as a RecyclerView row, moving its values between the views
 * and a map keyed by field codes 0 to 5 (description, price code, unit weight, quantity, unit
 * value, country). create must run first: it stores the list of enabled codes in the per-holder
 * viewModel, and bind, extractData and handleErrors only act on codes from that list. bind fills
 * the views from a map and keeps that map; extractData writes the edited views back into the same
 * map and returns it. handleErrors shows or hides each field's error label from the codes a
 * validator reports.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.features.home.SpinnerArrayAdapter
import fr.mivaro.lapostemobile.colissimo.utils.DecimalDigitsInputFilter

class CustomsFormalitiesVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view is looked up once, when the holder is built; a missing id makes the non-null
     * assignment throw at construction.
     */
    var article_title: TextView = itemView.findViewById(R.id.article_title)
    var delete_article: ImageView = itemView.findViewById(R.id.delete_article)
    var object_desc_layout: TextInputLayout = itemView.findViewById(R.id.object_desc_layout)
    var object_desc: EditText = itemView.findViewById(R.id.object_desc)
    var object_desc_error: TextView = itemView.findViewById(R.id.object_desc_error)
    var price_sh_layout: TextInputLayout = itemView.findViewById(R.id.price_sh_layout)
    var price_sh: EditText = itemView.findViewById(R.id.price_sh)
    var price_sh_error: TextView = itemView.findViewById(R.id.price_sh_error)
    var unit_weight_layout: TextInputLayout = itemView.findViewById(R.id.unit_weight_layout)
    var unit_weight: EditText = itemView.findViewById(R.id.unit_weight)
    var unit_weight_error: TextView = itemView.findViewById(R.id.unit_weight_error)
    var quantity_layout: TextInputLayout = itemView.findViewById(R.id.quantity_layout)
    var quantity: EditText = itemView.findViewById(R.id.quantity)
    var quantity_error: TextView = itemView.findViewById(R.id.quantity_error)
    var unit_value_layout: TextInputLayout = itemView.findViewById(R.id.unit_value_layout)
    var unit_value: EditText = itemView.findViewById(R.id.unit_value)
    var unit_value_error: TextView = itemView.findViewById(R.id.unit_value_error)
    var country_container: ConstraintLayout = itemView.findViewById(R.id.country_container)
    var country: Spinner = itemView.findViewById(R.id.country)
    var country_arrow: ImageView = itemView.findViewById(R.id.country_arrow)

    /**
     * Private to this holder and kept across calls, so state from one bind lasts until the next
     * bind replaces the map.
     */
    private val viewModel = CustomsFormalitiesVHViewModel()

    /**
     * Callback contract that carries the adapter position of the row to delete.
     */
    interface OnDeleteClickListener {
        fun deleteClickListener(position: Int)
    }

    /**
     * Fields whose code is missing from itemsConfig keep the visibility set by the layout; codes
     * outside 0 to 5 are ignored.
     */
    fun create(itemsConfig: Array<Int>, countryList: List<Country>) {
        viewModel.itemsConfiguration = itemsConfig
        itemsConfig.forEach { item ->
            when (item) {
                0 -> object_desc_layout.visibility = View.VISIBLE
                1 -> {
                    price_sh_layout.visibility = View.VISIBLE
                    // Assigning a new array replaces any filters already on the field rather than
                    // adding to them.
                    price_sh.filters = arrayOf(DecimalDigitsInputFilter(10, 0))
                }
                2 -> {
                    unit_weight_layout.visibility = View.VISIBLE
                    unit_weight.filters = arrayOf(DecimalDigitsInputFilter(2, 2))
                }
                3 -> {
                    quantity_layout.visibility = View.VISIBLE
                    quantity.filters = arrayOf(DecimalDigitsInputFilter(2, 0))
                }
                4 -> {
                    unit_value_layout.visibility = View.VISIBLE
                    unit_value.filters = arrayOf(CustomDecimalDigitsInputFilter())
                }
                5 -> {
                    country_container.visibility = View.VISIBLE
                    val spinnerAdapter = SpinnerArrayAdapter(
                        itemView.context,
                        android.R.layout.simple_spinner_dropdown_item,
                        countryList
                    )
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    country.adapter = spinnerAdapter
                    // Forwards taps on the arrow icon to the spinner, so the icon also opens the
                    // dropdown.
                    country_arrow.setOnClickListener {
                        country.performClick()
                    }
                }
            }
        }
    }

    /**
     * The map is kept by reference, so a later extractData writes straight into the caller's map.
     * If create has not run, itemsConfiguration is null and nothing is shown.
     */
    fun bind(mapForm: MutableMap<Int, Any>) {
        viewModel.mapForm = mapForm
        viewModel.itemsConfiguration?.forEach { item ->
            when (item) {
                0 -> {
                    // A missing entry clears the field, so a reused holder never shows text left
                    // over from the row it showed before.
                    if (mapForm[0] != null) {
                        object_desc.setText(mapForm[0] as String)
                    } else {
                        object_desc.setText("")
                    }
                }
                1 -> {
                    if (mapForm[1] != null) {
                        price_sh.setText(mapForm[1] as String)
                    } else {
                        price_sh.setText("")
                    }
                }
                2 -> {
                    // The value can be a Double or the empty string that extractData stores for a
                    // blank field, so all three checks are needed before the cast. For example, ""
                    // and 0.0 both give an empty field, while 1.5 shows "1.5".
                    if (mapForm[2] != null && mapForm[2].toString().isNotEmpty() && mapForm[2] != 0.0)
                        unit_weight.setText((mapForm[2] as Double).toString())
                    else
                        unit_weight.setText("")
                }
                3 -> {
                    // Same rule for quantity, which extractData stores as an Int: 0 or "" shows an
                    // empty field, and 3 shows "3".
                    if (mapForm[3] != null && mapForm[3].toString().isNotEmpty() && mapForm[3] != 0)
                        quantity.setText((mapForm[3] as Int).toString())
                    else
                        quantity.setText("")
                }
                4 -> {
                    if (mapForm[4] != null && mapForm[4].toString().isNotEmpty() && mapForm[4] != 0.0)
                        unit_value.setText((mapForm[4] as Double).toString())
                    else
                        unit_value.setText("")
                }
                5 -> {
                    // Builds the adapter from viewModel.countriesList, not from the list passed to
                    // create, and does so again on every bind.
                    val spinnerAdapter = SpinnerArrayAdapter(
                        itemView.context,
                        android.R.layout.simple_spinner_dropdown_item,
                        viewModel.countriesList
                    )
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    country.adapter = spinnerAdapter
                    // Without a stored country the spinner keeps the selection the new adapter
                    // starts with.
                    if (mapForm[5] != null) {
                        val selectedCountry = mapForm[5] as Country
                        country.setSelection(spinnerAdapter.getPosition(selectedCountry))
                    }
                }
            }
        }
    }

    /**
     * Only configured codes are overwritten; other keys in the map stay as they were. The returned
     * map is the same instance that was given to bind.
     */
    fun extractData(): MutableMap<Int, Any> {
        viewModel.itemsConfiguration?.forEach { item ->
            when (item) {
                0 -> viewModel.mapForm[0] = object_desc.text.toString()
                1 -> viewModel.mapForm[1] = price_sh.text.toString()
                2 -> {
                    // A blank numeric field is stored as "" rather than removed, so readers of the
                    // map see either a number or the empty string.
                    if (unit_weight.text.toString().isNotEmpty()) {
                        viewModel.mapForm[2] = unit_weight.text.toString().toDouble()
                    } else
                        viewModel.mapForm[2] = ""
                }
                3 -> {
                    if (quantity.text.toString().isNotEmpty()) {
                        viewModel.mapForm[3] = quantity.text.toString().toInt()
                    } else
                        viewModel.mapForm[3] = ""
                }
                4 -> {
                    if (unit_value.text.toString().isNotEmpty()) {
                        viewModel.mapForm[4] = unit_value.text.toString().toDouble()
                    } else
                        viewModel.mapForm[4] = ""
                }
                5 -> {
                    // selectedItem is null when the spinner has no items, and the cast then
                    // throws.
                    val selectedCountry = country.selectedItem as Country
                    viewModel.mapForm[5] = selectedCountry
                }
            }
        }
        return viewModel.mapForm
    }


    /**
     * first is true when the whole row is valid, which hides every error label. Otherwise second
     * maps each field code to an error code. Fields absent from that map, and error codes not
     * listed under a field, leave its label unchanged.
     */
    fun handleErrors(errorInfo: Pair<Boolean, Map<Int, Int>>) {
        if (!errorInfo.first) {
            // Keys are field ids, values are error codes
            errorInfo.second.forEach { (field, error) ->
                when (field) {
                    0 -> {
                        when (error) {
                            0 -> {
                                object_desc_error.visibility = View.VISIBLE
                            }
                            // Code 8 marks the description as valid again; any other code for this
                            // field leaves its label as it was.
                            8 -> {
                                object_desc_error.visibility = View.GONE
                            }
                        }
                    }
                    1 -> {
                        when (error) {
                            // Price and weight each have two failure messages that share one
                            // label, so the text is set along with the visibility. The other
                            // labels keep the text from their layout.
                            1 -> {
                                price_sh_error.visibility = View.VISIBLE
                                price_sh_error.text = itemView.context.getString(R.string.required_sh_price)
                            }
                            13 -> {
                                price_sh_error.visibility = View.VISIBLE
                                price_sh_error.text = itemView.context.getString(R.string.sh_price_error)
                            }
                            9 -> {
                                price_sh_error.visibility = View.GONE
                            }
                        }
                    }
                    2 -> {
                        when (error) {
                            7 -> {
                                unit_weight_error.visibility =
                                    View.VISIBLE
                                unit_weight_error.text =
                                    itemView.context.getString(R.string.required_weight)
                            }
                            3 -> {
                                unit_weight_error.visibility =
                                    View.VISIBLE
                                unit_weight_error.text =
                                    itemView.context.getString(R.string.adjust_weight_error)
                            }
                            // Code 4 for weight deliberately changes nothing, keeping whatever
                            // message is already on the label.
                            4 -> {}
                            12 -> {
                                unit_weight_error.visibility =
                                    View.GONE
                            }
                        }
                    }
                    3 -> {
                        when (error) {
                            // Quantity and unit value each have one error message, so only the
                            // label's visibility is switched.
                            2 -> {
                                quantity_error.visibility = View.VISIBLE
                            }
                            10 -> {
                                quantity_error.visibility = View.GONE
                            }
                        }
                    }
                    4 -> {
                        when (error) {
                            5 -> {
                                unit_value_error.visibility = View.VISIBLE
                            }
                            11 -> {
                                unit_value_error.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        } else {
            // All five labels are hidden together; the country field has no error label here.
            object_desc_error.visibility = View.GONE
            price_sh_error.visibility = View.GONE
            unit_weight_error.visibility = View.GONE
            quantity_error.visibility = View.GONE
            unit_value_error.visibility = View.GONE
        }
    }
}
