/*
 * Shows the accepted-format sheet from its layout; the only behaviour it adds is closing.
 */
package fr.mivaro.lapostemobile.features.noglue.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.mivaro.lapostemobile.databinding.NoglueAcceptedFormatViewBinding

/** Bottom sheet showing which envelope formats accept a digital stamp code. */
class NoGlueAcceptedFormatBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binder = NoglueAcceptedFormatViewBinding.inflate(inflater, container, false)
        // The close button calls dismiss(), which removes the sheet and this fragment.
        binder.noGlueBottomSheetcloseButton.setOnClickListener { dismiss() }
        return binder.root
    }
}
