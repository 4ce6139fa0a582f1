/*
 * Shows the dialog_map layout in a bottom sheet with no logic of its own. It uses the same
 * background-free theme and the same peek-height adjustment as the QR code dialog, so the sheet
 * opens to the full height of its content.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.mivaro.lapostemobile.newsuivi.R

class MapDialog : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "MapDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //BottomSheet open to its height
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.peekHeight = view.height
            }
        }
    }

    override fun getTheme() = R.style.NoBackgroundDialogTheme
}
