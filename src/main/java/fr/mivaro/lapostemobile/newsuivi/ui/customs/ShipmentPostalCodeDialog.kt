package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.mivaro.lapostemobile.newsuivi.databinding.DialogEnterShipmentPostalCodeBinding
import fr.mivaro.lapostemobile.newsuivi.domain.rules.ShipmentRules

/**
 * Bottom sheet that asks the recipient's postal code, which another carrier needs to find a
 * foreign shipment. OK hands a valid code to onPostalCodeSubmit and closes the sheet.
 */
class ShipmentPostalCodeDialog(private val onPostalCodeSubmit: ((String) -> Unit)? = null) : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(onPostalCodeSubmit: (String) -> Unit) = ShipmentPostalCodeDialog(onPostalCodeSubmit)
    }

    private lateinit var binding: DialogEnterShipmentPostalCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system recreates (rotation, restored process) has lost the search it was
        // built for, so it closes instead of asking a code that goes nowhere.
        if (onPostalCodeSubmit == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogEnterShipmentPostalCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonDialogShipmentPostalCodeClose.setOnClickListener { dismiss() }
        binding.buttonDialogShipmentPostalCodeOk.setOnClickListener {
            val postalCode = binding.editTextDialogShipmentPostalCodeEnterCode.text.toString().trim()
            if (ShipmentRules.isValidPostalCode(postalCode)) {
                dismiss()
                onPostalCodeSubmit?.invoke(postalCode)
            } else {
                binding.editTextDialogShipmentPostalCodeEnterCode.error = getString(fr.mivaro.lapostemobile.R.string.shipment_postal_code_invalid)
            }
        }
    }
}
