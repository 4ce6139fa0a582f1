/*
 * Builds a filter screen for shipment tracking in which status and object-type checkboxes, two
 * date pickers and a debounced label field each push filters into SuiviFilterViewModel. The view
 * model holds the active filters and recomputes a result count. Its LiveData then drives the
 * result button, the "erase all" link and a chip list of active filters shown through
 * SuiviFiltersActiveAdapter. Removing a chip calls back here to reset the matching control.
 * onCreate relies on its order: binding and views first, then the view model, then listeners, then
 * replay of a filter passed in the intent with recomputation suppressed, then one count. The
 * result button returns viewModel.filter to the caller, and the close icon cancels.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.ActivitySuiviFilterBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.SuiviRepositoryImpl
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.adapters.SuiviFiltersActiveAdapter
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateDdMmYyyy
import fr.mivaro.lapostemobile.newsuivi.ui.utils.getDateDayOfMonth
import fr.mivaro.lapostemobile.newsuivi.ui.utils.getDateMonth
import fr.mivaro.lapostemobile.newsuivi.ui.utils.getDateYear
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ObjectType
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SenderReceiverType
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentFilterType
import fr.mivaro.lapostemobile.newsuivi.viewmodel.StatusType
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviFilterFactory
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviFilterViewModel
import fr.mivaro.lapostemobile.ui.facets.CustomFacetListener
import fr.mivaro.lapostemobile.ui.facets.CustomFilter
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.toast
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Abstract screen that serves as the SuiviFilterView the view model calls back for date text, and
 * as the listener for chip removal in the active-filters list.
 */
abstract class SuiviFilterActivity : BaseSuiviActivity() , SuiviFilterView, SuiviFiltersActiveAdapter.FiltersActiveListener {

    lateinit var binding: ActivitySuiviFilterBinding
    lateinit var viewModel: SuiviFilterViewModel
    private lateinit var filtersActiveAdapter: SuiviFiltersActiveAdapter
    /**
     * While true, applyFilterAndUpdateResultNumber does nothing, so replaying a saved filter step
     * by step triggers no intermediate recomputation; onCreate runs a single one afterwards.
     */
    private var applyingPreviousFilter = false
    /** Current debounce timer of the label field, cancelled when the screen is destroyed. */
    private var labelTimer: Timer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySuiviFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpActionBar()

        initLayout()
        initBlock()
        initAndObserveViewModel()
        initListeners()

        // The cast is to a nullable type, so a missing extra gives null, which leaves every
        // control empty and hides the active-filters area.
        applyPreviousFilterIfExistsOrListAll(intent.getSerializableExtra("extra_existing_filter_for_filter_screen") as GetShipmentsByCustomerFilter?)
        applyFilterAndUpdateResultNumber()
    }

    private fun setUpActionBar() {
        supportActionBar?.hide()
        includeStatusBarView(this, binding.filterHeader, R.color.status_bar)
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar)
    }

    /**
     * Restores each part of a previous filter into its control and the view model: dates through
     * the view model setters, status and object types by checking boxes, and the title by filling
     * the label field.
     */
    private fun applyPreviousFilterIfExistsOrListAll(previousFilter: GetShipmentsByCustomerFilter?) {
        if (previousFilter != null) {
            applyingPreviousFilter = true

            previousFilter.initDate?.let {
                viewModel.onInitDateSet(
                    getDateYear(it),
                    getDateMonth(it),
                    getDateDayOfMonth(it),
                    false
                )
            }
            previousFilter.endDate?.let {
                viewModel.onEndDateSet(
                    getDateYear(it),
                    getDateMonth(it),
                    getDateDayOfMonth(it),
                    false
                )
            }
            // delivered is a nullable Boolean: true checks the delivered box, false checks the
            // in-progress box, and null checks neither.
            previousFilter.delivered?.apply {
                if (this) {  // DELIVERED
                    checkCheckBoxAndAddTag(
                        binding.facetStatusDelivered,
                        ShipmentFilterType.Status(
                            "Livré",
                            StatusType.Delivered
                        )
                    )
                } else {    // IN PROGRESS
                    checkCheckBoxAndAddTag(
                        binding.facetStatusInProgress,
                        ShipmentFilterType.Status(
                            "En cours de livraison",
                            StatusType.NonDelivered
                        )
                    )
                }
            }
            // Each shipment type found in the list checks its own box, so a filter holding COLIS
            // and COURRIER restores two checked object facets.
            previousFilter.shipmentTypes.apply {
                if (contains(ShipmentType.COLIS))
                    checkCheckBoxAndAddTag(
                        binding.facetObjectTypeColis,
                        ShipmentFilterType.Object("colissimo", ObjectType.Colissimo)
                    )
                if (contains(ShipmentType.CHRONO))
                    checkCheckBoxAndAddTag(
                        binding.facetObjectTypeChono,
                        ShipmentFilterType.Object("chronopost", ObjectType.Chronopost)
                    )
                if (contains(ShipmentType.COURRIER))
                    checkCheckBoxAndAddTag(
                        binding.facetObjectTypeCourrier,
                        ShipmentFilterType.Object("courrier", ObjectType.Courrier)
                    )
            }
            // A null or empty title leaves the field untouched. Only the text is set here; no
            // label filter is activated directly in this method.
            previousFilter.title.takeIf {
                it.isNullOrEmpty().not()
            }?.let {
                binding.cetFilterLibelle.setText(it)
            }
            // Reset so that later user actions recompute the result count again.
            applyingPreviousFilter = false
        } else {
            hideFiltersActive()
        }
    }

    private fun showFiltersActive() {
        binding.clFilterActive.show()
        binding.vSeparatorFromFilters.show()
    }

    private fun hideFiltersActive() {
        binding.clFilterActive.hide()
        binding.vSeparatorFromFilters.hide()
    }

    private fun initAndObserveViewModel() {
        initViewModel()
        observeViewModel()
    }

    private fun initViewModel() {
        // Wires the use case, backed by a repository built from the user info and this activity,
        // plus this activity as the view callback, into the factory that creates the view model.
        val suiviFilterFactory = SuiviFilterFactory(
            GetShipmentsByCustomerUseCase(
                SuiviRepositoryImpl(userInfoProvider(), this@SuiviFilterActivity)
            ),
            this@SuiviFilterActivity,
            getRouterShemeClass()
        )
        viewModel = ViewModelProvider(
            this,
            suiviFilterFactory
        ).get(SuiviFilterViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // A null count is ignored; any other value updates the button and the erase link.
            resultNumberLiveData.observe(this@SuiviFilterActivity) {
                it?.apply {
                    updateResultsNumber(this)
                }
            }

            errorMsgLiveData.observe(this@SuiviFilterActivity) {
                Log.e("SuiviFilterActivity", it)
            }

            // The chip area is visible only while at least one filter is active, and the adapter
            // receives a fresh ArrayList copy of the list.
            activeFiltersLiveData.observe(this@SuiviFilterActivity) { activeFilters ->
                if (activeFilters.isNotEmpty()) {
                    showFiltersActive()
                } else {
                    hideFiltersActive()
                }
                filtersActiveAdapter.update(ArrayList(activeFilters))
            }
        }
    }

    private fun initListeners() {
        initCheckBoxListeners()
        initClearFiltersListener()
        initApplyFiltersButtonListener()
        initReturnToListListener()
    }

    private fun initCheckBoxListeners() {
        initCheckBoxListener(binding.facetStatusInProgress)
        initCheckBoxListener(binding.facetStatusDelivered)
        initCheckBoxListener(binding.facetObjectTypeColis)
        initCheckBoxListener(binding.facetObjectTypeChono)
        initCheckBoxListener(binding.facetObjectTypeCourrier)
    }

    private fun initCheckBoxListener(customFilterView: CustomFilter) {
        customFilterView.setFilterListener(object : CustomFacetListener {

            override fun onClick(isActive: Boolean) {
                // Maps the tapped facet's view id to its filter type, using the facet's own label
                // text. Only the five facets registered above get this listener, so the else
                // branch is not reached by them.
                val filterStatus: ShipmentFilterType = when (customFilterView.id) {
                    R.id.facetStatusInProgress -> {
                        ShipmentFilterType.Status(
                            binding.facetStatusInProgress.text,
                            StatusType.NonDelivered
                        )
                    }
                    R.id.facetStatusDelivered -> {
                        ShipmentFilterType.Status(binding.facetStatusDelivered.text, StatusType.Delivered)
                    }
                    R.id.facetObjectTypeColis -> {
                        ShipmentFilterType.Object(binding.facetObjectTypeColis.text, ObjectType.Colissimo)
                    }
                    R.id.facetObjectTypeChono -> {
                        ShipmentFilterType.Object(binding.facetObjectTypeChono.text, ObjectType.Chronopost)
                    }
                    R.id.facetObjectTypeCourrier -> {
                        ShipmentFilterType.Object(binding.facetObjectTypeCourrier.text, ObjectType.Courrier)
                    }
                    else -> {
                        throw IllegalStateException("can't be on an other id")
                    }
                }

                if (isActive) {
                    viewModel.activateFilter(filterStatus)
                }
                else {
                    viewModel.desactivateFilter(filterStatus)
                }

                applyFilterAndUpdateResultNumber()
                // Drops focus from the label field after each facet tap.
                binding.cetFilterLibelle.clearFocus()
            }
        })
    }

    private fun initClearFiltersListener() {
        // Erase-all clears the UI controls first, then the dates and chip list, then every filter
        // in the view model, and recomputes last so the count reflects an empty filter.
        binding.tvEraseAll.setOnClickListener {
            // clear checkboxes
            binding.apply {
                facetStatusInProgress.updateStatus(false)
                facetStatusDelivered.updateStatus(false)
                facetObjectTypeColis.updateStatus(false)
                facetObjectTypeChono.updateStatus(false)
                facetObjectTypeCourrier.updateStatus(false)
            }
            clearLabel()
            // clear the 2 dates
            clearDates()
            filtersActiveAdapter.update(ArrayList())
            viewModel.clearAllFilters()
            showNoFilters()
            applyFilterAndUpdateResultNumber()
        }
    }

    private fun initApplyFiltersButtonListener() {
        binding.rlFilterResults.setOnClickListener {
            setFiltersButton()
        }
    }

    private fun setFiltersButton() {
        val returnIntent = Intent()
        // The caller reads the current filter under this key, while the incoming filter arrives
        // under "extra_existing_filter_for_filter_screen".
        returnIntent.putExtra("extra_filter_apply_to_list", viewModel.filter)
        setResult(RESULT_OK, returnIntent)
        finish()
        // This call comes after the overridden finish(), which has already set its own transition,
        // and sets the slide-down pair for this exit.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    private fun updateResultsNumber(resultNumber: Int) {
        // A count of zero or below switches to the empty state.
        if (resultNumber > 0) showResults(resultNumber) else showNoResults()
        // The erase link is shown only while any filter is active; otherwise the chip area is
        // hidden too.
        if (!viewModel.anyFilterActive()) {
            showNoFilters()
        }else{
            binding.tvEraseAll.show()
        }
    }

    private fun showNoFilters() {
        binding.tvEraseAll.hide()
        hideFiltersActive()
    }

    @Suppress("SetTextI18n")
    private fun showResults(number: Int) {
        binding.containerNoResult.visibility = View.GONE
        changeButtonBg(R.drawable.bg_round_corners_80_yellow)
        // Chooses singular or plural wording: 1 gives "Afficher 1 résultat", and 3 gives "Afficher
        // les 3 résultats".
        if (number == 1) {
            binding.btnFilterResults.text = "Afficher $number résultat"
        } else {
            binding.btnFilterResults.text = "Afficher les $number résultats"
        }
        binding.rlFilterResults.isEnabled = true
    }

    private fun showNoResults() {
        binding.containerNoResult.visibility = View.VISIBLE
        binding.btnFilterResults.text = "Aucun résultat"
        changeButtonBg(R.drawable.bg_round_corners_80_grey)
        // The result button is disabled, so a filter matching nothing cannot be returned to the
        // list.
        binding.rlFilterResults.isEnabled = false
    }

    private fun changeButtonBg(background: Int) {
        binding.btnFilterResults.setBackgroundResource(background)
    }

    private fun initLayout() {
        showNoFilters()
        layoutActiveFilters()
    }

    private fun layoutActiveFilters() {
        // Starts with an empty list and passes this activity as both the context and the chip
        // removal listener.
        filtersActiveAdapter = SuiviFiltersActiveAdapter(this, arrayListOf(), this)
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.apply {
            // Chips flow left to right and wrap onto new rows, aligned to the start.
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        binding.rvFiltersActiveShipment.layoutManager = flexboxLayoutManager
        binding.rvFiltersActiveShipment.adapter = filtersActiveAdapter
    }

    private fun initBlock() {
        setDateBlock()

        setLabelBlock()
    }

    private fun setDateBlock() {
        binding.tvFirstDate.setOnClickListener {
            // The start-date dialog opens on the view model's current date. After a start date is
            // picked, the end date is set to the view model's current year, month and day, so
            // choosing a start always yields a full range.
            DatePickerDialog(
                this@SuiviFilterActivity,
                R.style.MyDatePickerDialogTheme,
                { _, year, month, dayOfMonth ->
                    viewModel.onInitDateSet(year, month, dayOfMonth)
                    // The end date is set after the start, so a later comparison of the two sees
                    // the new start.
                    viewModel.onEndDateSet(viewModel.currentYear, viewModel.currentMonthOfYear, viewModel.currentDayOfMonth)
                },
                viewModel.currentYear,
                viewModel.currentMonthOfYear,
                viewModel.currentDayOfMonth
            ).apply {
                // Restrictions
                datePicker.minDate = Calendar.getInstance().apply {
                    // Previous year date
                    add(Calendar.YEAR, -1)
                }.timeInMillis
                // Both pickers allow dates from one year before now up to the present moment.
                datePicker.maxDate = System.currentTimeMillis()
                show()
            }
        }
        binding.tvLastDate.setOnClickListener {
            DatePickerDialog(
                this@SuiviFilterActivity,
                R.style.MyDatePickerDialogTheme,
                { _, year, month, dayOfMonth ->
                    viewModel.onEndDateSet(year, month, dayOfMonth)
                    // If the picked end date falls before the start date, the end is reset to the
                    // view model's current date and an error toast is shown. For example, start
                    // 10/03 with end 05/03 gives an end of the current date. The !! relies on
                    // onEndDateSet having just set endDate.
                    if (viewModel.initDate?.let { viewModel.endDate!!.before(it) } == true) {
                        viewModel.onEndDateSet(viewModel.currentYear, viewModel.currentMonthOfYear, viewModel.currentDayOfMonth)
                        toast(
                            "Erreur de saisie, veuillez choisir une date valide"
                        )
                    }
                },
                viewModel.currentYear,
                viewModel.currentMonthOfYear,
                viewModel.currentDayOfMonth
            ).apply {
                // Restrictions
                datePicker.minDate = Calendar.getInstance().apply {
                    // Previous year date
                    add(Calendar.YEAR, -1)
                }.timeInMillis
                datePicker.maxDate = System.currentTimeMillis()
                show()
            }
        }
    }

    private fun setLabelBlock() {
        binding.cetFilterLibelle.editText.addTextChangedListener(object : TextWatcher {
            // The initial timer is recorded in labelTimer so that onDestroy can cancel it.
            private var timer = Timer().also { labelTimer = it }
            private val DELAY = 500L // 0.5 s
            override fun afterTextChanged(s: Editable) {
                // Each text change cancels the pending task and schedules a new one. The search
                // therefore runs only 500 ms after the last change; typing "abc" with 200 ms
                // between keys gives one run.
                timer.cancel()
                timer = Timer().also { labelTimer = it }
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own background thread, so the view model
                        // and views are touched on the UI thread instead.
                        runOnUiThread {
                            val textSearched = binding.cetFilterLibelle.editText.text.toString()
                            // The title is updated on every run, but the label chip is created
                            // only once. Later edits change the title without adding more chips.
                            viewModel.title = textSearched

                            if (textSearched.isNotEmpty()) {
                                // create the label filter
                                if (viewModel.isLabelActive().not()) {
                                    viewModel.activateFilter(
                                        ShipmentFilterType.Label(binding.cetFilterLibelle.text)
                                    )
                                }
                            } else {
                                // remove filter label
                                if (viewModel.isLabelActive()) {
                                    // Clearing the text removes the label filter, if one exists.
                                    viewModel.desactivateFilterLabel()
                                }
                            }
                            applyFilterAndUpdateResultNumber()
                        }
                    }
                }, DELAY)

            }

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
    }

    /**
     * Every recomputation path goes through this guard, so replay of a previous filter in onCreate
     * stays silent.
     */
    internal fun applyFilterAndUpdateResultNumber() {
        if (applyingPreviousFilter.not()) {
            viewModel.applyFilterAndUpdateResultNumber()
        }
    }

    private fun clearDates() {
        // Both date fields go back to their placeholder text.
        binding.tvFirstDate.setText(R.string.jj_mm_aaaa)
        binding.tvLastDate.setText(R.string.jj_mm_aaaa)
        viewModel.initDate = null
        viewModel.endDate = null
        // Both dates are nulled before the date filter is deactivated in the view model.
        viewModel.desactivateFilterDate()
    }

    private fun clearLabel(){
        // Setting empty text clears the field; no label filter is removed directly here.
        binding.cetFilterLibelle.setText("")
    }

    override fun setInitDateText(initDate: Date) {
        binding.tvFirstDate.text = formatDateDdMmYyyy(initDate)
    }

    override fun setEndDateText(endDate: Date) {
        binding.tvLastDate.text = formatDateDdMmYyyy(endDate)
        // Setting an end date also makes the active-filters area visible.
        showFiltersActive()
    }

    // EXIT AND RETURN TO LIST --------------------------------------------------------------------
    private fun initReturnToListListener() {
        val closeScreenOnClickListener = View.OnClickListener {
            // Closing returns RESULT_CANCELED with an empty intent, so the caller gets no filter
            // back.
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
        binding.ivCloseFilter.apply {
            setOnClickListener(closeScreenOnClickListener)
        }
    }

    private fun checkCheckBoxAndAddTag(filter: CustomFilter, filterType: ShipmentFilterType){
        // Shows the facet as checked and activates its filter directly, rather than through the
        // facet's click listener.
        filter.updateStatus(true)

        showFiltersActive()
        viewModel.activateFilter(filterType)
        // During replay in onCreate this call is suppressed by applyingPreviousFilter.
        applyFilterAndUpdateResultNumber()
    }

    /**
     * Removing a chip deactivates its filter in the view model and then resets the matching
     * control. For dates, clearDates also deactivates the date filter. SenderOrReceiver has no
     * control on this screen, so nothing more is reset for it.
     */
    override fun removeFilterActive(filter: ShipmentFilterType) {
        viewModel.desactivateFilter(filter)

        when(filter){
            is ShipmentFilterType.DateType -> {
                clearDates()
            }
            is ShipmentFilterType.Label -> {
                clearLabel()
            }
            is ShipmentFilterType.Object -> filter.apply {
                when(type){
                    ObjectType.Chronopost -> binding.facetObjectTypeChono.updateStatus(false)
                    ObjectType.Colissimo -> binding.facetObjectTypeColis.updateStatus(false)
                    ObjectType.Courrier -> binding.facetObjectTypeCourrier.updateStatus(false)
                }
            }
            is ShipmentFilterType.SenderOrReceiver -> filter.apply {
                when(type){
                    SenderReceiverType.Receiver -> {}
                    SenderReceiverType.Sender -> {}
                }

            }
            is ShipmentFilterType.Status -> filter.apply {
                when(type){
                    StatusType.Delivered ->
                        binding.facetStatusDelivered.updateStatus(false)
                    StatusType.NonDelivered ->
                        binding.facetStatusInProgress.updateStatus(false)
                }
            }
        }

        // Recomputes once after the control has been reset.
        applyFilterAndUpdateResultNumber()
    }

    override fun onDestroy() {
        // Cancels any pending label search, so its task cannot post UI work for a destroyed
        // screen.
        labelTimer?.cancel()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Every finish() on this screen closes with the slide-down exit animation unless a later
        // override replaces it.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }

    /**
     * Left empty here; no date tag is added by this activity.
     */
    override fun addDateTagToLayout() {}

}
