/*
 * Runs a multi-step parcel form: it draws a horizontal stepper and a header with back and close
 * actions, and copies data from its launching intent into the shared ColissimoManager.colissimo
 * object. initUi sets up the header and then calls initData, which creates the navigator and reads
 * the bundle id and cart item from the intent. initStepperData must run before moveToCurrentStep
 * or moveToPreviousStep, because both use fields it sets. Closing goes through exit, which either
 * asks for confirmation or clears the shared state and opens the home screen.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.activities

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.MainActivityColisBinding
import fr.mivaro.lapostemobile.features.navigator.Navigator
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.CartItemToColissimoManagerMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Colissimo
import fr.mivaro.lapostemobile.features.newcolissimo.step1.Step1ViewModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseNavigator
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.utils.extensions.show
import org.koin.androidx.viewmodel.ext.android.viewModel

class ColissimoMainActivity : BaseActivity() {

    /**
     * Bound in onChildInflated. Any earlier read, such as from initHeaderHome, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binder: MainActivityColisBinding
    private val step1ViewModel: Step1ViewModel by viewModel()
    /**
     * Set only by initStepperData, together with stepperManager.
     */
    private lateinit var customStepperAdapter: CustomStepperAdapter
    private lateinit var stepperManager: StepperManager
    /**
     * Reassigned each time a dialog is shown, so the dismiss calls inside the listeners act on the
     * newest dialog.
     */
    private lateinit var customPopinDialog: CustomDialog

    var navigator: BaseNavigator? = null

    override fun initUi() {
        hideActionBar()
        initHeaderHome()
        hideBottomNavigationBar()
        changeStatusBarColor(getColor(R.color.status_bar))
        initData()
    }

    fun initStepperData() {
        stepperManager = StepperManager(step1ViewModel.itemCountStepper)
        // Each cell gets an equal share of the screen width. For example, 1080 px with 4 steps
        // gives 270 px per cell and a last index of 3. A step count of 0 makes the integer
        // division throw ArithmeticException.
        customStepperAdapter = CustomStepperAdapter(
            this,
            stepperManager,
            resources.displayMetrics.widthPixels / step1ViewModel.itemCountStepper,
            step1ViewModel.itemCountStepper - 1,
        )
        binder.stepperRecyclview.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binder.stepperRecyclview.adapter = customStepperAdapter
    }

    /**
     * The stepper has no per-item change tracking, so the whole list is redrawn after the marker
     * moves.
     */
    fun moveToCurrentStep(currentPosition: Int) {
        stepperManager.moveToCurrentStep(currentPosition)
        customStepperAdapter.notifyDataSetChanged()
    }

    /**
     * When the flag is false, nothing happens. This lets a header that was built without step-back
     * leave the stepper where it is.
     */
    fun moveToPreviousStep(moveToPreviousStep: Boolean, currentPosition: Int = 0) {
        if (moveToPreviousStep) {
            stepperManager.moveToPreviousStep(currentPosition)
            customStepperAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Each call replaces both click listeners. The back listener captures this call's
     * moveToPreviousStep and currentPosition values. The defaults give a blank title, a hidden
     * back button and a visible stepper.
     */
    fun initHeaderHome(
        title: String = "",
        subTitle: String = "",
        backButtonVisibility: Int = View.INVISIBLE,
        stepperVisibility: Int = View.VISIBLE,
        moveToPreviousStep: Boolean = false,
        currentPosition: Int = 0,
    ) {
        binder.header.tvTitleHeader.text = title
        binder.header.stepPosTxt.show()
        binder.header.stepPosTxt.text = subTitle
        // Only VISIBLE shows the button. GONE is turned into INVISIBLE, so the button keeps its
        // space in the header layout.
        binder.header.ivBack.visibility = when (backButtonVisibility) {
            View.VISIBLE -> View.VISIBLE
            View.INVISIBLE -> View.INVISIBLE
            View.GONE -> View.INVISIBLE
            else -> View.INVISIBLE
        }
        // The stepper steps back before navigateUp pops the destination. If nav_host_fragment_coli
        // holds no fragment, only the stepper moves.
        binder.header.ivBack.setOnClickListener {
            moveToPreviousStep(moveToPreviousStep, currentPosition)
            supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_coli)
                ?.let { currentFragment ->
                    NavHostFragment.findNavController(currentFragment).navigateUp()
                }
        }
        // This is the reverse of the back button rule: any value other than VISIBLE becomes GONE,
        // so a hidden stepper gives up its space.
        binder.stepperRecyclview.visibility = when (stepperVisibility) {
            View.VISIBLE -> View.VISIBLE
            View.INVISIBLE -> View.GONE
            View.GONE -> View.GONE
            else -> View.GONE
        }
        binder.header.ivCloseHeader.setOnClickListener {
            NgTagsRepository.trackClickColisHomeClose()
            exit()
        }
    }

    /**
     * Height in pixels. It reads 0 until the header has been laid out.
     */
    fun getHightHeader(): Float = binder.header.root.height.toFloat()

    private fun initData() {
        navigator = Navigator(this)
        getBundleUniqueIdColissimoFromCart()
        getColissimoFromCart()
    }

    private fun getBundleUniqueIdColissimoFromCart() {
        // When the extra is missing, the elvis branch only reads the current value, so a bundle id
        // set earlier is kept.
        this.intent.getStringExtra("bundleIdColissimo")?.let {
            ColissimoManager.colissimo.bundleUniqueId = it
        } ?: ColissimoManager.colissimo.bundleUniqueId
    }

    private fun getColissimoFromCart() {
        val receivedColissimoCartModele: CartItemModel? = when {
            // API 33 and later use the typed overload. Older versions cast with as?, which gives
            // null when the extra has another type.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent.getSerializableExtra(
                    "cartColissimo",
                    CartItemModel::class.java,
                )
            }

            else -> {
                intent.getSerializableExtra("cartColissimo") as? CartItemModel
            }
        }
        // With no cart extra, the mapper is not called and the shared state stays as it was.
        receivedColissimoCartModele?.apply {
            CartItemToColissimoManagerMapper.map(this)
        }
    }

    private fun showPopinCloseForm() {
        // The first button confirms leaving and resets the form. The second button only closes the
        // dialog.
        customPopinDialog = CustomDialog.newInstance(
            getString(R.string.colissimo_popup_attention),
            0,
            getString(R.string.colissimo_close_form),
            getString(R.string.colissimo_close_form_yes),
            getString(R.string.colissimo_close_form_non),
            0,
            0,
            0,
            0,
            0,
            0,
            false,
            false,
            object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                    resetColissimoAndStartHomeActivity()
                }

                override fun onClickSecondButton() {
                    customPopinDialog.dismiss()
                }

                override fun onDismiss() {
                }
            },
        )
        customPopinDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    /**
     * Same flow as showPopinCloseForm, but with the message used when exit finds isGoToStepOne
     * set.
     */
    private fun showPopinCloseFormFromAdd() {
        customPopinDialog = CustomDialog.newInstance(
            getString(R.string.colissimo_popup_attention),
            0,
            getString(R.string.colissimo_close_form_add),
            getString(R.string.colissimo_close_form_yes),
            getString(R.string.colissimo_close_form_non),
            0,
            0,
            0,
            0,
            0,
            0,
            false,
            false,
            object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                    resetColissimoAndStartHomeActivity()
                }

                override fun onClickSecondButton() {
                    customPopinDialog.dismiss()
                }

                override fun onDismiss() {
                }
            },
        )
        customPopinDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    private fun resetColissimoAndStartHomeActivity() {
        // Replacing the object throws away all form data, including bundleUniqueId. After this, a
        // later exit skips both dialogs.
        ColissimoManager.colissimo = Colissimo()
        startActivity(navigator?.getIntentHomeApp())
        // Makes this screen slide down while the home screen appears.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }

    override fun getLayoutResource(): Int = R.layout.main_activity_colis

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        view.inflate().apply {
            binder = MainActivityColisBinding.bind(this)
        }
    }

    /**
     * The order of checks matters. An existing bundle id wins over isGoToStepOne, and only when
     * both checks fail does the form close without asking.
     */
    fun exit() {
        if (ColissimoManager.colissimo.bundleUniqueId != null) {
            showPopinCloseForm()
        } else if (ColissimoManager.colissimo.isGoToStepOne) {
            showPopinCloseFormFromAdd()
        } else {
            resetColissimoAndStartHomeActivity()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only a finger lift is checked, so drags and presses inside a field keep the keyboard
        // open.
        if (ev.action == MotionEvent.ACTION_UP) {
            val currentFocus: View? = currentFocus
            if (
                currentFocus is EditText ||
                currentFocus is CustomEditText ||
                currentFocus is ImageView
            ) {
                val outRect = Rect()
                currentFocus?.getGlobalVisibleRect(outRect)
                // rawX and rawY are screen coordinates, which match the rect filled by
                // getGlobalVisibleRect. A tap outside the focused view hides the keyboard and
                // clears focus.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    val imm = getSystemService(
                        Context.INPUT_METHOD_SERVICE,
                    ) as InputMethodManager

                    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                    currentFocus?.clearFocus()
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view it landed on after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val TAG = "ColissimoMainActivity"
    }
}
