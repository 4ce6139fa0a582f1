/*
 * Shows the final confirmation screen of the flow: once the view exists, it sets up the header,
 * buttons and a deadline date, blocks system back, and may open an error dialog chosen by a
 * fragment argument. The buttons navigate back to the first step, open the shop or locator through
 * appAccessor, or finish the host activity. Tracking calls fire in onViewCreated, in onStart and
 * on some button clicks.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import fr.mivaro.lapostemobile.lrmobile.R
import fr.mivaro.lapostemobile.lrmobile.databinding.FragmentLrFifthStepBinding
import fr.mivaro.lapostemobile.lrmobile.di.DaggerAppComponent
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR.Companion.appAccessor
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.BaseFragment
import fr.mivaro.lapostemobile.lrmobile.util.DateUtil
import fr.mivaro.lapostemobile.lrmobile.util.NameFromApp
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.extensions.show

import java.util.Calendar

class LRFifthStepFragment : BaseFragment() {

    private lateinit var binding: FragmentLrFifthStepBinding
    /**
     * Assigned only by showErrorDialog, so reading it before a dialog has been built throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorDialog: CustomDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        printAppName()
        binding = FragmentLrFifthStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inject(view.context)
        initViews()
        initListener(view.context)
        // The callback is tied to viewLifecycleOwner, which only exists once onCreateView has
        // returned a view, so this cannot move earlier.
        onBackPressed()
        initUiArguments()
        appAccessor().trackFifthStepLr()
    }

    override fun inject(context: Context) {
        DaggerAppComponent.builder().applicationBind(context).build().inject(this)
    }

    private fun initViews(): FragmentLrFifthStepBinding = binding.apply {
        val nameApp = NameFromApp.nameFromApp()

        headerLrConfirmation.binding.tvOnlyTitleHeader.text = getString(R.string.lettre_recommandee_mobile)

        headerLrConfirmation.show()


        tvLrDeadlineDate.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                appAccessor().textColorDeadLineDate
            )
        )

        // Only when NameFromApp reports "PRO" do the activate button and header take colours from
        // configButtonsValidate. The header background reuses that config's text colour, not its
        // background drawable.
        if (nameApp == "PRO") {
            val configButtonsValidate = appAccessor().configButtonsValidate
            binding.btnLrActivate.background = ContextCompat.getDrawable(requireContext(), configButtonsValidate.backgroundDrawable)
            binding.btnLrActivate.setTextColor(ContextCompat.getColor(requireContext(), configButtonsValidate.textColor))
            binding.headerLrConfirmation.binding.root.background = ColorDrawable(ContextCompat.getColor(requireContext(), configButtonsValidate.textColor))

        }

        displayDeadline()
    }


    /**
     * display deadline +31days
     */
    private fun displayDeadline() {
        val today = Calendar.getInstance().time
        val ceDate = DateUtil().toCalendar(today)

        // The date comes from the device clock each time the view is built, so a recreated view
        // recomputes it rather than keeping the first value.
        val newDate = DateUtil().addDaysToDate(ceDate, 31)
        val dateLR = DateUtil().dateToStringWithSDF(newDate, DateUtil().provideDateThirdFormat())

        binding.tvLrDeadlineDate.text = dateLR
    }


    private fun initListener(context: Context): FragmentLrFifthStepBinding = binding.apply {
        btnLrActivate.setOnClickListener {
            appAccessor().trackClickActivateConfirmationLr()
            // Uses the same action id that LRFifthStepFragmentDirections wraps.
            findNavController().navigate(R.id.action_fifthStepFragment_to_firstStepFragment)
        }

        btnLrCommand.setOnClickListener {
            appAccessor().trackClickConfirmationShopLr()
            appAccessor().goToShopActivity(context, "132")

            (activity as MainActivity).overrideEndTransition()
        }

        btnLrHome.setOnClickListener {
            // With the safe call, nothing happens if the fragment is no longer attached.
            activity?.finish()
        }

        btnLocator.setOnClickListener {
            appAccessor().goingLocator(requireActivity())
        }
    }


    @Suppress("DEPRECATION")
    fun onBackPressed() {
        // An enabled callback with an empty body consumes every system back press while the view
        // lifecycle is at least started, so back does nothing on this screen.
        this@LRFifthStepFragment.activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        })
    }

    private fun initUiArguments() {
        getArgumentSerializable("lrShipmentSaved")?.let {
            // The cast throws if the argument is present but not a Boolean; a missing argument or
            // false shows no dialog.
            if(it as Boolean) {
                showErrorDialog()
            }
        }
    }

    private fun showErrorDialog() {
        val nameApp = NameFromApp.nameFromApp()

        // The message is picked by the same "PRO" test that initViews uses for colours.
        val descriptionRes = if (nameApp == "PRO")
            getString(R.string.lr_saved_failed_application)
        else
            getString(R.string.lr_saved_failed_account)

        errorDialog = CustomDialog.newInstance(
            title = getString(R.string.error_message),
            desc = descriptionRes,
            firstButtonText = getString(R.string.ok),
            firstButtonColourBack = appAccessor().configButtonDialogExit.backgroundDrawable,
            firstButtonColourText = appAccessor().configButtonDialogExit.textColor,
            showSubscriptReminder = false,
            dismissable = false,
            listener = object :
                CustomDialog.CustomDialogListener {

                override fun onClickFirstButton() {
                    // The property is read at click time, by which point the assignment above has
                    // completed.
                    errorDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    // No action needed
                }

                override fun onDismiss() {
                }
            }
        )

        // The dialog is shown on the activity's fragment manager rather than childFragmentManager,
        // so it is attached to the activity, not to this fragment.
        errorDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
    }

    override fun onStart() {
        // Tracking runs before super.onStart().
        appAccessor().trackAirshipFifthStep()
        super.onStart()
    }
}
