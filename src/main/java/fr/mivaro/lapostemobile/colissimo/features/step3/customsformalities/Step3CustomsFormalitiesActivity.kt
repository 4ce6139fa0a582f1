/*
 * Abstract screen for the customs step. It collects the parcel weight, the nature of its contents
 * and a list of item rows shown in a RecyclerView, checks them through
 * Step3CustomsFormalitiesViewModel, and then navigates to step 4. onCreate builds the view model,
 * then seeds one blank row, attaches the listeners and fills the nature spinner. Selecting a
 * nature builds the row adapter over the activity's shared itemsList. Each weight change goes
 * through setWeight with one shared observer. Subclasses supply only the more-info URL.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.androidadvance.topsnackbar.TSnackbar

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ContentParcelType
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.features.customs.OnBackPressedEditText
import fr.mivaro.lapostemobile.colissimo.features.step3.SpinnerArrayNatureAdapter
import fr.mivaro.lapostepro.tags.TagsManagerColis

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_step3_formalities.*

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Acts as the row delete callback for the adapter and as the back-press callback for the weight
 * field.
 */
abstract class Step3CustomsFormalitiesActivity : BaseActivity(), CustomsFormalitiesVH.OnDeleteClickListener,
    OnBackPressedEditText {
    /**
     * Rows are maps keyed by field number. The same list instance is passed to every adapter built
     * in the nature-selection listener.
     */
    var itemsList: MutableList<MutableMap<Int, Any>> = ArrayList()
    /**
     * Field numbers required by the selected nature. The values 6, 7 and 1 also toggle the
     * return-pattern field and the consult link.
     */
    lateinit var itemsFormList: Array<Int>
    /**
     * Nullable, but it is assigned at the start of onCreate and then dereferenced with !!
     * throughout.
     */
    private var viewModel: Step3CustomsFormalitiesViewModel? = null
    /**
     * Assigned only in the nature-selection listener, so the add, next and delete handlers depend
     * on a selection having happened first.
     */
    lateinit var mRvAdapter: CustomsFormalitiesAdapter
    private lateinit var toolbar: Toolbar

    abstract fun getUrlFormalitesDouanieres(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step3_formalities)

        viewModel = Step3CustomsFormalitiesViewModel(getRouterSchemeClass())
        findViewById<FrameLayout>(R.id.conditions_layout).addView(getFooterView())
        toolbar = findViewById(R.id.mainToolbar)
        getHeaderView(toolbar)
        initViews()
        // Listeners are attached before initData sets the spinner adapter, so the selection
        // listener is already in place when the first nature gets selected.
        initListeners()
        initData()
        // Records a screen view with the analytics tracker.
        TagsManagerColis.getATInternet().trackScreen(
            50,
            "eservice", "colissimo_en_ligne", "e31_formalites_douanieres"
        )
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(
            applicationContext, LinearLayoutManager.VERTICAL, false
        )
        recycler_view.layoutManager = layoutManager
        recycler_view.setHasFixedSize(false)
        // With nested scrolling off, the list scrolls with its parent instead of on its own.
        recycler_view.isNestedScrollingEnabled = false
        generateTextDescription()
        // Seeds one blank row with an empty string under key 0 and zero values under keys 2, 3 and
        // 4.
        run {
            val formsItem = hashMapOf<Int, Any>()
            formsItem[0] = ""
            formsItem[2] = 0.0
            formsItem[3] = 0
            formsItem[4] = 0.0
            itemsList.add(formsItem)
        }
        // Registers a matching view model item, so the view model's item count follows the row
        // count that the add and next handlers compare against.
        viewModel!!.addItem()
    }

    /**
     * Makes the text from the "plus" string to the end of the description clickable. If that
     * string starts at index 40 of a 60-character description, characters 40 to 59 become the
     * link.
     */
    private fun generateTextDescription() {
        val description = resources.getString(R.string.step3_formalities_desc)
        val plusClickable = SpannableString(description)

        val more = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel?.navigateToMoreInfo(this@Step3CustomsFormalitiesActivity, getUrlFormalitesDouanieres())
            }

            // API 23 and above resolves the link color through ContextCompat. Older versions use
            // the deprecated getColor with a different color resource. In both cases the underline
            // is removed.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.color = ContextCompat.getColor(applicationContext, R.color.blue)
                } else {
                    @Suppress("DEPRECATION")
                    ds.color = resources.getColor(R.color.blue_link)
                }
                ds.isUnderlineText = false
            }
        }
        val plus = resources.getString(R.string.plus)
        plusClickable.setSpan(more, description.indexOf(plus), description.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        desc.text = plusClickable
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        desc.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initData() {

        // The cast throws if the lookup does not return a Country.
        val arrivalCountry =
            ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.colissimo.arrivalCountryId) as Country
        header.text = String.format(
            resources.getString(R.string.step3_formalities_title),
            arrivalCountry.name
        )

        // The nature list is filled using this context before getNatureContent reads it.
        viewModel!!.addNatureContentItem(this)

        val nature: List<ContentParcelType> = viewModel!!.getNatureContent()
        val natureAdapter = SpinnerArrayNatureAdapter(
            applicationContext,
            android.R.layout.simple_spinner_dropdown_item,
            nature
        )
        natureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        colis_nature.adapter = natureAdapter

        edit_weight.setText(
            decimalFormat
                .format(ColissimoDataManager.colissimo.weight.toString().toDouble())
                .replace(",", ".")
        )
    }

    private fun initListeners() {
        // Lets a back press inside the weight field call onBackPressedEditText.
        edit_weight.setListener(this)
        colis_arrow.setOnClickListener {
            colis_nature.performClick()
        }
        colis_nature.onItemSelectedListener = colisNatureItemSelected
        // Validates the current rows before adding one. If extractData returns null, formsData is
        // an empty list. A row is added to both the view model and the adapter only when there are
        // no errors and a real nature is selected, which keeps their counts equal.
        addItem.setOnClickListener {
            var formsData: MutableList<Pair<Boolean, MutableMap<Int, Int>>> =
                mRvAdapter.extractData(recycler_view)?.let { forms -> viewModel?.checkForms(forms, true) }
                    ?: ArrayList()

            if ((colis_nature.selectedItem as ContentParcelType).label == getString(R.string.colis_nature_content)) {
                colis_nature_error.visibility = View.VISIBLE
            }

            if (!viewModel!!.checkErrorInForms(formsData) && (colis_nature.selectedItem as ContentParcelType).label != getString(
                    R.string.colis_nature_content
                )
            ) {
                viewModel?.addItem()
                mRvAdapter.addItem()
                colis_nature_error.visibility = View.GONE
            }
            mRvAdapter.handleErrors(recycler_view, formsData)
            // Hides the add button once the view model holds 10 items. deleteClickListener shows
            // it again.
            if (viewModel?.getItems()!!.size == 10) {
                addItem.visibility = View.GONE
            }
            // An empty field is sent to setWeight as -1.0.
            val weight =
                if (edit_weight.text.toString().isEmpty()) -1.0 else edit_weight.text.toString().toDouble()
            viewModel?.setWeight(applicationContext, weight, weightObserver)
            TagsManagerColis.getATInternet()
                .trackClick(
                    50,
                    "eservice",
                    "colissimo_en_ligne",
                    "e31_formalites_douanieres",
                    "ajouter_article"
                )
        }

        nextBtn.setOnClickListener {
            // Clears the errors from a previous press before validating again.
            colis_nature_error.visibility = View.GONE
            weight_error.visibility = View.GONE

            val formsItems = mRvAdapter.extractData(recycler_view)
            if (!edit_weight.text.isNullOrEmpty()) {
                txt_weight_gram_error.visibility = View.GONE

                var formsData: MutableList<Pair<Boolean, MutableMap<Int, Int>>> =
                    viewModel?.checkForms(formsItems, true) ?: ArrayList()
                // When checkForms gives an empty list, no checks or navigation happen, and only
                // handleErrors runs below.
                if (formsData.isNotEmpty()) {
                    if ((colis_nature.selectedItem as ContentParcelType).label == getString(R.string.colis_nature_content)) {
                        colis_nature_error.visibility = View.VISIBLE
                    }
                    if (!viewModel!!.checkErrorInForms(formsData)) {
                        // Compares the entered total weight with the weights of the item rows.
                        val isValidWeight =
                            viewModel?.checkTotalWeightItem(edit_weight.text.toString().toDouble(), formsItems)!!

                        if (isValidWeight) {

                            if (return_pattern_layout.isShown) {
                                // Removes every single-entry row, which is the shape of the
                                // return-pattern row built below, before a new one is appended.
                                formsItems.removeAll { formsItem -> formsItem.size == 1 }
                                val formsItem = LinkedHashMap<Int, Any>()
                                // Key 6 holds the "specify" text, key 7 the return reason
                                if (return_pattern_layout.hint!! == getString(R.string.specify)) {
                                    formsItem[6] = return_pattern.text.toString()
                                } else {
                                    formsItem[7] = return_pattern.text.toString()
                                }
                                // The return-pattern entry needs its own view model item; one is
                                // added only when an earlier press has not already added it.
                                if (viewModel!!.getItems().size <= formsItems.size) {
                                    viewModel!!.addItem()
                                }
                                formsItems.add(formsItem)

                            }

                            // Navigation happens only with a real nature selected. Otherwise the
                            // error shown above stays visible.
                            if ((colis_nature.selectedItem as ContentParcelType).label != getString(R.string.colis_nature_content)) {
                                colis_nature_error.visibility = View.GONE
                                // The field was checked as non-empty above, so the -1.0 branch is
                                // not taken here.
                                val weight = if (edit_weight.text.toString()
                                        .isEmpty()
                                ) -1.0 else edit_weight.text.toString().toDouble()
                                viewModel?.setWeight(applicationContext, weight, weightObserver)
                                viewModel?.navigateToStep4(this, formsItems)
                            }
                        } else {
                            weight_error.visibility = View.VISIBLE
                            // Lets the adapter mark the weight mismatch on the rows before
                            // handleErrors applies it.
                            formsData = mRvAdapter.updateWeightError(formsData)
                        }
                    }
                }
                // Runs for every outcome once the weight field is non-empty, so the row errors
                // always match the last check.
                mRvAdapter.handleErrors(recycler_view, formsData)
            } else {
                txt_weight_gram_error.visibility = View.VISIBLE
            }
        }

        edit_weight.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Reacts to the Enter key or the Done action. Only a weight within range is saved
                // here, because checkValidWeight corrects and saves out-of-range values itself.
                if ((event != null && (event.keyCode == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (checkValidWeight()) {
                        viewModel?.setWeight(applicationContext, edit_weight.text.toString().toDouble(), weightObserver)
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false
            }
        })

        consult_formalities.setOnClickListener {
            viewModel?.navigateToStep3WebView(this@Step3CustomsFormalitiesActivity)
        }
    }

    /**
     * Drops any unsaved typing by restoring the stored weight, formatted the same way as in
     * initData.
     */
    override fun onBackPressedEditText() {
        edit_weight.setText(
            decimalFormat
                .format(ColissimoDataManager.colissimo.weight.toString().toDouble())
                .replace(",", ".")
        )
    }

    /**
     * Shared by every setWeight call. A false result triggers a revalidation of the field. The
     * loader is dismissed on both success and error, and errors are passed to the view model.
     */
    private val weightObserver = object : SingleObserver<Boolean> {
        override fun onSuccess(success: Boolean) {
            Log.d("success", "success")
            if (!success) {
                checkValidWeight()
            }
            dismissLoaderView()
        }

        override fun onSubscribe(d: Disposable) {
            Log.d("subsrcibe", "subsrcibe")
        }

        override fun onError(error: Throwable) {
            Log.d("error", "error")
            viewModel!!.handleError(error)
            dismissLoaderView()
        }
    }

    /**
     * Returns true only for a non-empty value between the min and max weights. For example, with a
     * max of 30 and an entry of 35, the field becomes "30.0", the max is saved, and the result
     * stays false. Empty or too-low values reset the field to minimalWeight and return false.
     */
    private fun checkValidWeight(): Boolean {
        var valid = false
        if (edit_weight.text.toString().isEmpty()) {
            snack(getString(R.string.empty_field_weight), -1)
            initWeight()
            valid = false
        } else {
            if (edit_weight.text.toString().toDouble() > viewModel!!.getMaxWeight()) {
                snack(getString(R.string.max_weight_correction), -1)
                edit_weight.setText(viewModel!!.getMaxWeight().toString())
                viewModel?.setWeight(applicationContext, viewModel!!.getMaxWeight(), weightObserver)
            } else if (edit_weight.text.toString().toDouble() < viewModel!!.getMinWeight()) {
                snack(getString(R.string.min_weight_correction), -1)
                initWeight()
                valid = false
            } else {
                valid = true
            }
        }
        return valid
    }


    /**
     * Puts minimalWeight in the field and saves it through the shared observer.
     */
    private fun initWeight() {
        edit_weight.setText(viewModel!!.minimalWeight.toString())
        viewModel?.setWeight(applicationContext, viewModel!!.minimalWeight, weightObserver)
    }

    /**
     * The adapter row is removed only when extractData returns non-null. The view model item is
     * always removed. The count is now below 10, so the add button is shown again.
     */
    override fun deleteClickListener(position: Int) {
        mRvAdapter.extractData(recycler_view)?.apply {
            mRvAdapter.removeItem(position)
        }
        viewModel!!.removeItem(position)
        addItem.visibility = View.VISIBLE
    }

    /**
     * On every nature change: resets the view model's content items, stores the nature code,
     * fetches its field list, and builds a fresh adapter over itemsList.
     */
    private val colisNatureItemSelected = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            colis_nature_error.visibility = View.GONE
            viewModel?.resetContentParcelItems()
            val contentParcelType = colis_nature.selectedItem as ContentParcelType
            viewModel!!.setContentParcelCode(contentParcelType.code)
            itemsFormList = viewModel!!.getContentParcelItemForm(contentParcelType.code)

            mRvAdapter = CustomsFormalitiesAdapter(itemsList, itemsFormList, this@Step3CustomsFormalitiesActivity)
            recycler_view.adapter = mRvAdapter
            mRvAdapter.setItemsArray(itemsFormList)
            mRvAdapter.reset()

            return_pattern_layout.visibility = View.GONE
            // If both 6 and 7 are present, the hint for 7 wins because it is applied last.
            if (itemsFormList.contains(6)) {
                return_pattern_layout.visibility = View.VISIBLE
                return_pattern_layout.hint = getString(R.string.specify)
            }
            if (itemsFormList.contains(7)) {
                return_pattern_layout.visibility = View.VISIBLE
                return_pattern_layout.hint = getString(R.string.retrun_pattern)
            }

            // The consult link is shown only when field 1 is part of the selected nature's form.
            if (itemsFormList.contains(1)) {
                consult_formalities.visibility = View.VISIBLE
            } else {
                consult_formalities.visibility = View.GONE
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Shows a long-duration snackbar at the top inside the coordinator layout. A picto of -1 means
     * no icon, and every call here passes -1.
     */
    private fun snack(
        message: String,
        picto: Int,
    ) {
        snackbar_coordinatorLayout!!.visibility = View.VISIBLE
        val mSnackbar = TSnackbar.make(snackbar_coordinatorLayout, message, TSnackbar.LENGTH_LONG)
        mSnackbar.setActionTextColor(Color.WHITE)
        if (picto != -1) {
            mSnackbar.setIconLeft(picto, 24f)
            mSnackbar.setIconPadding(20)
        }
        val snackbarView = mSnackbar.view
        snackbarView.setBackgroundColor(
            resources.getColor(R.color.dark_blue)
        )
        val textView = snackbarView
            .findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
        textView.setTextColor(resources.getColor(R.color.white))
        mSnackbar.show()
    }
}
