/*
 * Shows a loading popup whose message, window background drawable and cancelable flag come from
 * the arguments bundle that newInstance builds. onCreateView calls fetchValues before inflating,
 * so the stored background and cancel flag are ready when onStart applies them. If the fragment
 * has no arguments, onViewCreated dismisses it at once instead of filling the view. show and
 * dismiss catch IllegalStateException from the fragment machinery and only log it.
 */
package fr.mivaro.lapostemobile.ui.customloader

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.CustomLoaderFragmentBinding

class CustomLoader : DialogFragment() {
    companion object {
        const val FRAGMENT_TAG = "CustomLoaderFragment"

        /**
         * These keys are written by newInstance and read back by fetchValues, so both sides must
         * see the same value.
         */
        var DESCRIPTION = "args_description"
        var CUSTOM_BACKGROUND = "args_custom_background"
        var POPIN_CANCELABLE = "args_popin_cancelable"

        fun newInstance(
            description: String = "Un instant...",
            customBackground: Int = R.drawable.bg_round_white_radius_30,
        isCancelable: Boolean = false,
        ): CustomLoader {
            with(CustomLoader()) {
                arguments = Bundle().apply {
                    putString(DESCRIPTION, description)
                    putInt(CUSTOM_BACKGROUND, customBackground)
                    putBoolean(POPIN_CANCELABLE, isCancelable)
                }
                return this
            }
        }
    }

    private lateinit var binding: CustomLoaderFragmentBinding
    /**
     * Set only by fetchValues; false makes onViewCreated dismiss instead of calling setupView.
     */
    private var isCorrectlyInstantiated: Boolean = false

    /**
     * Assigned only when the bundle holds a non-null description string.
     */
    private lateinit var descriptionResource: String

    private var customBackground = R.drawable.bg_round_white_radius_30
    /**
     * Keeps this default only when fetchValues finds no arguments; newInstance passes false unless
     * told otherwise.
     */
    private var shouldCancel = true

    @SuppressLint("LongLogTag")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the next line, which applies the background that fetchValues loads from
        // the arguments.
        fetchValues()
        dialog!!.window?.setBackgroundDrawableResource(customBackground)
        binding = CustomLoaderFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    @SuppressLint("LongLogTag")
    private fun fetchValues() {
        if (arguments != null) {
            isCorrectlyInstantiated = true
            if (this.getArguments()!!.getString(DESCRIPTION) != null) {
                descriptionResource = requireArguments().getString(DESCRIPTION)!!
            }
            customBackground = requireArguments().getInt(CUSTOM_BACKGROUND)
            shouldCancel = requireArguments().getBoolean(POPIN_CANCELABLE)
        } else {
            isCorrectlyInstantiated = false
            Log.e("CustomLoaderFragment", "CustomDialog must be instanciated by method newInstance to get values")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isCorrectlyInstantiated) {
            setupView()
        } else {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreateView, so shouldCancel already holds the value from the
        // arguments.
        dialog?.setCancelable(shouldCancel)
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Back closes the loader; every key event is consumed
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // This closes the Dialog itself, not through the fragment's dismiss override, and
                // it does so even when shouldCancel is false.
                dialog!!.dismiss()
            }
            true
        }
    }

    private fun setupView() {
        // An empty description leaves the text set by the layout.
        if (descriptionResource.isNotEmpty()) {
            binding.tvDescription.text = descriptionResource
        }
    }

    /**
     * The add is committed with commit(); if that throws IllegalStateException, the loader is not
     * shown and only a debug log is written.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction: FragmentTransaction = manager.beginTransaction()
        try {
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            Log.d(FRAGMENT_TAG, e.message ?: "IllegalStateException")
        }
    }

    /**
     * A failed dismissal is logged rather than thrown.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: IllegalStateException) {
            Log.d("CustomDialogFragment", e.message ?: "IllegalStateException")
        }
    }
}
