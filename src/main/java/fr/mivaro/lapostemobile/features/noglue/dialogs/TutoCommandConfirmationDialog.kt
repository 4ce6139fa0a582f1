/*
 * Shows the order-confirmation tutorial as a bottom sheet that its close button dismisses. View
 * binding is created in onCreateView and cleared in onDestroyView, and getTheme supplies the
 * sheet's style.
 */
package fr.mivaro.lapostemobile.features.noglue.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentTutoCommandConfirmationDialogBinding

/**
 * BottomSheetDialog Generate Noglue
 *
 */

class TutoCommandConfirmationDialog
    : BottomSheetDialogFragment() {

    // Holds the inflated layout only while the view exists, so it is null before onCreateView and
    // after onDestroyView.
    private var _binding: FragmentTutoCommandConfirmationDialogBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment adds the returned root view itself.
        _binding = FragmentTutoCommandConfirmationDialogBinding.inflate(inflater, container, false)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
        return binding.root
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun getTheme(): Int {
        return R.style.TransprentBottomSheetModalStyle
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance may
        // still be alive.
        _binding = null
    }

    companion object {

        fun newInstance(): TutoCommandConfirmationDialog {
            return TutoCommandConfirmationDialog()
        }
    }
}
