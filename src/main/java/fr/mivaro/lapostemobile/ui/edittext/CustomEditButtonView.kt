/*
 * A compound view pairing an edit field with a first and an optional second action button and a
 * loader, switching between two states. Construction inflates the layout, wires the button clicks
 * to the listener, reads the styleable texts and then applies them, in that order. Callers report
 * progress through onLoading and then one of the onSuccess or onFailed methods. Each of those
 * hides the loader, sets editButtonState and calls render, which locks or unlocks the field and
 * shows one of the two buttons.
 */
package fr.mivaro.lapostemobile.ui.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.ui.databinding.EditTextWithButtonViewBinding
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

/**
 * Edit text with button view.
 */
class CustomEditButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    private lateinit var binding: EditTextWithButtonViewBinding

    /**
     * Decides which button onLoading hides. WithEditButtonActive means the field is disabled and
     * only the second button is visible.
     */
    var editButtonState: EditButtonStateView = EditButtonStateView.WithoutEditButtonActive
    /**
     * Set by setText and never reset, so isAlreadyUpdated stays true from the first programmatic
     * text onward.
     */
    private var isUpdated = false

    private var firstButtonText: String? = null
    private var secondButtonText: String? = null
    private var editHint: String? = null

    /**
     * Clicks are forwarded only while this is non-null. A click with no listener does nothing.
     */
    var listener: IEditView? = null

    init {
        binding = EditTextWithButtonViewBinding.inflate(LayoutInflater.from(context), this, true)

        initListeners()
        // Must run before initViews, which reads the three text fields filled here.
        initAttributes(attrs)
        initViews()
    }

    private fun initViews() {
        firstButtonText?.let {
            binding.btnAction.text = it
        }
        // Without a secondActionText attribute the second button starts GONE. Later, render calls
        // show or hide on it.
        secondButtonText?.let {
            binding.btnSecondAction.text = it
        } ?: kotlin.run {
            binding.btnSecondAction.visibility = View.GONE
        }
        editHint?.let {
            binding.editView.hint = it
        }
    }

    private fun initListeners() {
        binding.btnAction.setOnClickListener {
            listener?.onFirstActionClicked()
        }
        binding.btnSecondAction.setOnClickListener {
            listener?.onSecondActionClicked()
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomEditButtonView,
            0, 0
        )
        try {
            firstButtonText = a.getString(R.styleable.CustomEditButtonView_firstActionText)
            secondButtonText = a.getString(R.styleable.CustomEditButtonView_secondActionText)
            editHint = a.getString(R.styleable.CustomEditButtonView_editTextHint)
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a read throws.
            a.recycle()
        }
    }

    private fun showLoader() {
        binding.loaderView.show()
    }

    private fun hideLoader() {
        binding.loaderView.hide()
    }

    /**
     * On loading
     *
     */
    fun onLoading() {
        // Only the button for the current state is hidden, and the loader stands in for it until
        // an onSuccess or onFailed call hides the loader.
        when (editButtonState) {
            EditButtonStateView.WithoutEditButtonActive -> onLoadingFirstAction()
            EditButtonStateView.WithEditButtonActive -> onLoadingSecondAction()
        }
    }

    /**
     * On loading first action
     *
     */
    private fun onLoadingFirstAction() {
        showLoader()
        binding.btnAction.hide()
    }

    /**
     * On loading second action
     *
     */
    private fun onLoadingSecondAction() {
        showLoader()
        binding.btnSecondAction.hide()
    }

    /**
     * On success first action
     *
     */
    fun onSuccessFirstAction() {
        hideLoader()
        editButtonState = EditButtonStateView.WithEditButtonActive
        render(editButtonState)
    }

    /**
     * Ends the first action's loading like onSuccessFirstAction, but leaves the field editable
     * with the first button shown.
     */
    fun onSuccessFirstActionWithoutActiveButton() {
        hideLoader()
        editButtonState = EditButtonStateView.WithoutEditButtonActive
        render(editButtonState)
    }

    /**
     * On success second action
     *
     */
    fun onSuccessSecondAction() {
        hideLoader()
        editButtonState = EditButtonStateView.WithoutEditButtonActive
        render(editButtonState)
    }

    /**
     * On failed first action
     *
     */
    fun onFailedFirstAction() {
        // A failed first action leaves the field editable, while a failed second action keeps it
        // locked.
        hideLoader()
        editButtonState = EditButtonStateView.WithoutEditButtonActive
        render(editButtonState)
    }

    /**
     * On failed second action
     *
     */
    fun onFailedSecondAction() {
        hideLoader()
        editButtonState = EditButtonStateView.WithEditButtonActive
        render(editButtonState)
    }

    /**
     * Get text from edit text
     */
    fun getText() = binding.editView.text.toString()

    /**
     * Render
     */
    fun render(state: EditButtonStateView) {
        // Storing the state lets a later onLoading hide the button that render is currently
        // showing.
        editButtonState = state
        when (state) {
            EditButtonStateView.WithEditButtonActive -> {
                binding.editView.setEnabled(false)
                binding.btnAction.hide()
                binding.btnSecondAction.show()
            }

            EditButtonStateView.WithoutEditButtonActive -> {
                binding.editView.setEnabled(true)
                binding.btnAction.show()
                binding.btnSecondAction.hide()
            }
        }
    }

    /**
     * Set callback
     */
    fun setCallback(callbacks: IEditView) {
        this.listener = callbacks
    }

    /**
     * Set the text's value to edit text
     */
    fun setText(text: String) {
        // Marks the view as updated on every call, even when the text is unchanged.
        binding.editView.setText(text)
        isUpdated = true
    }

    fun isAlreadyUpdated() = isUpdated
}
