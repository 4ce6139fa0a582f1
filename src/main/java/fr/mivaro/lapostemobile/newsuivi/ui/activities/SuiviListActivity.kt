/*
 * Shows a customer's saved shipments and lets the user page through them, rename, filter and
 * delete them. Logout, the menu, the locator and delivery rescheduling are left to subclasses.
 * User actions become ShipmentListEvent values sent to SuiviListViewModel, which answers through
 * viewStateLiveData; render passes each state to a handler that redraws the list, header text and
 * load-more button. The activity keeps the row list, the selected positions and the running totals
 * itself. A multiple delete therefore runs one row at a time: send an event, wait for
 * DeleteShipmentToTheList, remove that row, then send the next. Paging keeps offset at 0 and grows
 * limit by 5, so each load-more refetches a longer list from the start.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.databinding.SuiviListActivityBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.SuiviRepositoryImpl
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.adapters.IShipmentClickCallback
import fr.mivaro.lapostemobile.newsuivi.ui.adapters.SuiviItemTouchHelper
import fr.mivaro.lapostemobile.newsuivi.ui.adapters.SuiviListAdapter
import fr.mivaro.lapostemobile.newsuivi.ui.adapters.SuiviListViewHolder
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.OPEN_SHIPMENT_DETAIL_REQUEST
import fr.mivaro.lapostemobile.newsuivi.ui.customs.LoaderCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentNameDialog
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.model.SuiviListViewContentState
import fr.mivaro.lapostemobile.newsuivi.ui.model.SuiviListViewState
import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentListEvent
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviListViewModel
import fr.mivaro.lapostemobile.newsuivi.viewmodel.SuiviListViewModelFactory
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.toast
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import java.util.Locale

/**
 * Subclasses supply deconnect, getCustomerUsername, goToLocator, goToMenuSuivi and
 * reprogramDelivery. The interfaces make this activity the target of row clicks, rename dialog
 * results, swipe gestures and loader requests.
 */
abstract class SuiviListActivity : BaseSuiviActivity(), IShipmentClickCallback,
    ShipmentNameDialog.EditNameDialogListener, SuiviItemTouchHelper.RecyclerItemTouchHelperListener, LoaderCallbacks {

    private lateinit var binding: SuiviListActivityBinding
    private lateinit var suiviAdapter : SuiviListAdapter
    private lateinit var viewModel : SuiviListViewModel
    /**
     * True while rows show selection controls. Set by the delete action button; cleared by cancel,
     * by the filter button in its cancel role and at the end of a multiple delete.
     */
    private var isInActionsMode = false
    /**
     * Chooses between the selection path and the single swipe path in renderDeleteShipment,
     * removeFromList and makeRecallDelete. Reset once the last selected row is gone.
     */
    private var isMultipleDelete = false
    /**
     * Index into shipmentsToDelete of the row whose delete is in flight. makeRecallDelete advances
     * it and resets it to 0 afterwards, so single deletes always send 0.
     */
    private var currentShipmentToDeletePosition = 0
    /**
     * Row removed by a swipe or by the swipe button; -1 until the first one.
     */
    private var positionDeleted = -1
    /**
     * Adapter positions of the selected rows, handed to the adapter through setDatasToDelete after
     * each change.
     */
    private var shipmentsToDelete = arrayListOf<Int>()
    private lateinit var shipments: MutableList<Shipment>
    /**
     * Deletes since the last list arrived. They are subtracted from totalSizeShipments so counts
     * stay right without a refetch.
     */
    private var nbShipmentsDeleted = 0
    /**
     * Number of shipments requested. Starts at 5, grows by 5 on each load-more and goes back to 5
     * in onResume.
     */
    var limit: Int = 5
    /**
     * Never advanced here, so every request starts at the first shipment.
     */
    var offset: Int = 0

    protected open val allowForeignCodes: Boolean = false
    private lateinit var errorInternetDialog: CustomDialog
    private lateinit var errorWSSuivi: CustomDialog
    /**
     * Set in onResume so that only the first content render afterwards sends a screen tag;
     * renderContent clears it.
     */
    var onResuming = false
    /**
     * Taken from the size of the last loaded Shipments and compared with the adapter rows to
     * decide whether more remain.
     */
    var totalSizeShipments = 0




    /**
     * True once the adapter holds as many rows as totalSizeShipments. It hides the load-more
     * button and stops top-up reloads after deletes.
     */
    var isLoadingAllDatas = false

    /**
     * Order matters. The lists must exist before initUi builds the adapter, the dialogs before any
     * error render, and the view model and its observer before EnterScreen is sent, so its first
     * states reach render. The intent may carry a filter to apply on entry; the value is null when
     * the extra is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SuiviListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        shipmentsToDelete = arrayListOf()
        shipments = arrayListOf()
        initDialogs()
        initViewModel()
        observeViewModel()
        initUi()
        viewModel.onEvent(ShipmentListEvent.EnterScreen(intent.getSerializableExtra("extra_filter_apply_to_list") as GetShipmentsByCustomerFilter?, checkUserInformation()))


    }
    private fun initHeaderAndFooter() {
        getHeaderView(binding.suiviListToolbar)
    }

    /**
     * EnterScreen gets true only when the user info provider returns a non-empty ccuId.
     */
    private fun checkUserInformation() = !TextUtils.isEmpty(userInfoProvider().ccuId())


    private fun initUi() {
        initHeaderAndFooter()
        initListRecyclerView()
        initListeners()
    }

    /**
     * Both dialogs are created once and reused; their first button only dismisses them.
     */
    private fun initDialogs(){

        errorInternetDialog = CustomDialog.newInstance(
            title = getString(R.string.connection_internet),
            message = getString(R.string.error_verify_connection_internet),
            textFirstButton = getString(R.string.ok),
            customDialogListener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {}

                override fun onDismiss() {}
            }
        )

        errorWSSuivi = CustomDialog.newInstance(
            title = getString(R.string.error),
            message = getString(R.string.error_ws_suivi),
            textFirstButton = getString(R.string.ok),
            customDialogListener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorWSSuivi.dismiss()
                }

                override fun onClickSecondButton() {}

                override fun onDismiss() {}
            }
        )
    }

    /**
     * One SuiviRepositoryImpl feeds the get, update and delete use cases, which the factory hands
     * to the view model along with the router class. ViewModelProvider returns the instance
     * already kept for this activity if one survived a configuration change.
     */
    private fun initViewModel() {
        val userInfoProvider = userInfoProvider()
        val suiviRepository: SuiviRepository =
            SuiviRepositoryImpl(userInfoProvider, this)
        val getShipmentsUseCase = GetShipmentsByCustomerUseCase(suiviRepository)
        val updateShipmentsUseCase = UpdateShipmentUseCase(suiviRepository)
        val deleteShipmentsUseCase = DeleteShipmentUseCase(suiviRepository)
        val viewModelFactory = SuiviListViewModelFactory(this, getShipmentsUseCase, updateShipmentsUseCase, deleteShipmentsUseCase, getRouterShemeClass())
        viewModel = ViewModelProvider(this, viewModelFactory)[SuiviListViewModel::class.java]
    }

    private fun observeViewModel() {
        // Null states are skipped, so render only receives real states.
        viewModel.viewStateLiveData.observe(this) { viewState ->
            if(viewState != null) {
                render(viewState)
            }

        }
    }

    /**
     * Exhaustive when over the view states; each branch delegates to a single renderer.
     */
    private fun render(viewState: SuiviListViewState) = when (viewState) {
        SuiviListViewState.Loading -> renderLoading()
        is SuiviListViewState.Content -> renderContent(viewState.content)
        is SuiviListViewState.DeleteShipmentToTheList -> renderDeleteShipment()
        is SuiviListViewState.UpdateShipmentsList -> renderUpdateListShipment()
        is SuiviListViewState.Error -> renderError(viewState.message, viewState.finishAndNotifyCaller)
        is SuiviListViewState.Deconnect -> renderDeconnect()
    }

    /**
     * When the view model asks to finish, the result carries extra_error_loading so the caller can
     * report it, the same way onActivityResult here handles the detail screen. Otherwise the web
     * service error dialog is shown.
     */
    private fun renderError(message: String?, finishAndNotifyCaller: Boolean) {
        dissmisLoaderView()
        when(finishAndNotifyCaller) {
            true -> {
                setResult(RESULT_OK, Intent().apply { putExtra("extra_error_loading", true) })
                finish()
            }
            else -> showError(message)
        }
    }

    /**
     * Thanks to onResuming, only the first content after a resume sends a screen tag: historic
     * shipments when the list has entries, the empty variant otherwise.
     */
    private fun renderContent(viewContent: SuiviListViewContentState) {
        dissmisLoaderView()
        layoutShipmentsFilteredList(viewContent.shipments)
        if(onResuming) {
             if (viewContent.shipments.size > 0 ) {
                    ShipmentTagRepository.trackScreenHistoricShipments()
            } else {
                    ShipmentTagRepository.trackScreenHistoricShipmentsEmpty()
               }
        }
        onResuming = false
    }

    private fun renderLoading() {
        showLoaderView()
    }

    private fun renderDeconnect() {
        deconnect()
    }

    /**
     * Without a connection no event is sent and showErrorView is called instead.
     */
    private fun loadShipments() {
        if(isInternetAvailable(this)) {
            viewModel.onEvent(ShipmentListEvent.LoadShipments(offset, limit))
        } else showErrorView()
    }

    /**
     * A disconnected user leaves the screen. Otherwise the selection and rows are cleared and
     * paging resets to offset 0, limit 5 before reloading, so returning from details or filter
     * shows a fresh first page.
     */
    override fun onResume() {
        super.onResume()
        if (!userInfoProvider().userConnected()) finish()
        else if(::viewModel.isInitialized) {
            shipmentsToDelete = arrayListOf()
            suiviAdapter.setDatasToDelete(shipmentsToDelete)
            layoutShipments(arrayListOf())
            offset = 0
            limit = 5
            loadShipments()
        }
       onResuming = true
    }

    /**
     * Null shipments show the error view. Otherwise the delete counter resets and the total comes
     * from shipments.size. isLoadingAllDatas then compares adapter rows with that total: a size of
     * 12 with 5 rows in the adapter gives false, and the load-more button stays visible.
     */
    private fun layoutShipmentsFilteredList(shipments: Shipments?) {
        if(shipments != null) {
            nbShipmentsDeleted = 0
            totalSizeShipments = shipments.size
            updateTitleStyle(totalSizeShipments)

            if (totalSizeShipments > 0) {
                initButtonLoadMoreListener()
                binding.layoutShipmentsEmpty.hide()
                showContentShipments()
                layoutShipments(shipments.shipment.toMutableList())
            } else {
                hideContentShipments()
                binding.layoutShipmentsEmpty.show()
            }
            isLoadingAllDatas = suiviAdapter.shipments.size == totalSizeShipments

            setRemainingShipmentsToLoad()
        } else {
           showErrorView()
        }
    }

    /**
     * Keeps this.shipments pointing at the list given to the adapter, so the positions used for
     * deletes and renames index the rows the user sees. A full notify follows because the whole
     * list changes.
     */
    private fun layoutShipments(shipments: MutableList<Shipment>) {
        this.shipments = shipments
        suiviAdapter.setDatas(shipments)
        suiviAdapter.notifyDataSetChanged()
    }

    /**
     * Runs after each confirmed delete. In multiple mode it sends the next selected row's delete,
     * or leaves selection mode and clears state once the index passes the end. In both modes,
     * fewer than 5 rows with a row count that differs from the counted total triggers a reload to
     * refill the page. In single mode it then shifts the stored selection past the removed row.
     */
    private fun makeRecallDelete() {
        if(isMultipleDelete) {
            // Pre-increment moves to the next selection first: with 3 selected rows, indexes 1 and
            // 2 send deletes and reaching 3 ends the run.
            if(++currentShipmentToDeletePosition < shipmentsToDelete.size)
                viewModel.onEvent(ShipmentListEvent.DeleteShipment(shipments[shipmentsToDelete[currentShipmentToDeletePosition]].id, currentShipmentToDeletePosition))
            else {
                isInActionsMode = false
                suiviAdapter.setActionsMode(isInActionsMode)
                inNormalModeUi()
                hideLoader()
                if(!isLoadingAllDatas) {
                    if(suiviAdapter.shipments.size < 5 && suiviAdapter.shipments.size != getShipmentsNumbers())
                        loadShipments()
                }
                shipmentsToDelete.clear()
                suiviAdapter.setDatasToDelete(shipmentsToDelete)
                // The index returns to 0 so the next multiple delete starts at the first selected
                // entry.
                currentShipmentToDeletePosition = 0
                isMultipleDelete = false
            }
        } else {
            if(!isLoadingAllDatas) {
                if(suiviAdapter.shipments.size < 5 && suiviAdapter.shipments.size != getShipmentsNumbers())
                    loadShipments()
            }
            removeFromShipmentsToDelete(positionDeleted)
        }
    }

    private fun renderUpdateListShipment() {
        hideLoader()
        suiviAdapter.refresh()
    }

    /**
     * Handles one confirmed delete. In multiple mode the loader stays up until the last row goes.
     * The counter rises before the title, load-more and empty-view checks so they see the new
     * count. makeRecallDelete runs last because it reads the current index that removeFromList
     * just used.
     */
    private fun renderDeleteShipment() {
       if(!isMultipleDelete) hideLoader()
        nbShipmentsDeleted++
        removeFromList()
        updateTitleStyle(getShipmentsNumbers())
        setRemainingShipmentsToLoad()
        updateLayoutShipment()
        makeRecallDelete()
    }

    /**
     * Shows the empty layout once every counted shipment has been deleted.
     */
    private fun updateLayoutShipment() {
        val nbShipments = getShipmentsNumbers()
        if(nbShipments == 0) {
            hideContentShipments()
            binding.layoutShipmentsEmpty.show()
        } else {
            showContentShipments()
            binding.layoutShipmentsEmpty.hide()
        }
    }

    /**
     * When blockDelete reports state 0, its listener brings back the delete icon and recomputes
     * the title. updateTitleStyle then reads isExpanded to choose between the selection prompt and
     * the count sentence.
     */
    fun initListeners() {
        initDeleteListenerButton()
        initFilterListenerButton()
        binding.openSuiviMenu.setOnClickListener {
            goToMenuSuivi()
        }
        binding.goToSuivi.setOnClickListener {
            goToMenuSuivi()
            ShipmentTagRepository.trackClickSearchNewShipment()
        }
        initCancelListenerBtn()
        binding.blockDelete.setOnExpansionUpdateListener { expansionFraction, i ->
            when (i) {
                0 -> {
                    binding.blockIconDelete.show()
                    updateTitleStyle(getShipmentsNumbers())
                }
            }
        }
    }

    /**
     * One button with two roles, chosen by its label. If filterText contains the filter string
     * (both lowercased with the French locale), it opens the filter screen with a copy of any
     * applied filter. Otherwise it cancels selection mode exactly as the cancel button does.
     */
    private fun initFilterListenerButton() {
        binding.actionFilter.setOnClickListener {
            // Filtrer
            if ( binding.filterText.text.toString().lowercase(Locale.FRANCE).contains(resources.getString(R.string.suivi_filter).lowercase(Locale.FRANCE)) ) {
                var filter = Bundle()
                if( viewModel.appliedFilter != null ) {
                    filter.putSerializable("extra_existing_filter_for_filter_screen",  viewModel.appliedFilter!!.copy())
                }
                viewModel.onEvent(ShipmentListEvent.GoToFilter(this, filter))
            } else { // Annuler
                inNormalModeUi()
                shipmentsToDelete.clear()
                suiviAdapter.setDatasToDelete(shipmentsToDelete)
                isInActionsMode = false
                suiviAdapter.setActionsMode(isInActionsMode)
                suiviAdapter.refresh()
            }
        }
    }

    private fun initCancelListenerBtn() {
        binding.cancel.setOnClickListener {
            inNormalModeUi()
            shipmentsToDelete.clear()
            suiviAdapter.setDatasToDelete(shipmentsToDelete)
            isInActionsMode = false
            suiviAdapter.setActionsMode(isInActionsMode)
            suiviAdapter.refresh()
        }
    }

    /**
     * Confirming a selection sorts the positions highest first and sends the delete for the first
     * one; the rest follow one by one through makeRecallDelete. An empty selection does nothing.
     * The action button only enters selection mode.
     */
    private fun initDeleteListenerButton() {
        binding.delete.setOnClickListener {

            if(!isInternetAvailable(this)) errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
            else if(shipmentsToDelete.size != 0) {
                ShipmentTagRepository.trackClickDeleteShipmentSelectionConfirmation()
                if (isInternetAvailable(this)) {
                    isMultipleDelete = true
                    if (shipmentsToDelete.size > 1) sortShipmentsToDelete()
                    viewModel.onEvent(
                        ShipmentListEvent.DeleteShipment(
                            shipments[shipmentsToDelete[currentShipmentToDeletePosition]].id,
                            currentShipmentToDeletePosition
                        )
                    )
                } else showErrorView()
            }

        }
        binding.actionDelete.setOnClickListener {
            isInActionsMode = true
            suiviAdapter.setActionsMode(isInActionsMode)
            suiviAdapter.refresh()
            inEditionModeUi()

        }
    }

    /**
     * Load more reloads from offset 0 with 5 more rows: limit 5 becomes 10, and the response
     * replaces the list instead of being appended to it.
     */
    private fun initButtonLoadMoreListener() {
        binding.buttonLoadMore.setOnClickListener {
            if(!isInternetAvailable(this)) errorInternetDialog.show(supportFragmentManager, "CustomDialogFragment")
            else {
                limit += 5
                loadShipments()
            }
        }
    }

    /**
     * Example: a total of 12 with 2 deleted and 10 rows shown leaves 0 remaining, so the button
     * hides.
     */
    private fun setRemainingShipmentsToLoad() {
        if (isLoadingAllDatas || (getShipmentsNumbers() - suiviAdapter.shipments.size == 0))  // ALL SHIPMENTS DISPLAYED
            binding.buttonLoadMore.hide()
        else
            binding.buttonLoadMore.show()
    }

    private fun showContentShipments(){
        binding.shipmentsActionsContainer.show()
        binding.nestedSVContainer.show()
        // Fewer than 5 counted shipments all fit on the first page, so load-more is hidden.
        if(getShipmentsNumbers() < 5) binding.buttonLoadMore.hide()
        else  binding.buttonLoadMore.show()
    }

    private fun hideContentShipments(){
        binding.shipmentsActionsContainer.hide()
        binding.nestedSVContainer.hide()
        binding.buttonLoadMore.hide()
    }

    /**
     * Current count: 7 loaded and 2 deleted since gives 5.
     */
    private fun getShipmentsNumbers(): Int = totalSizeShipments - nbShipmentsDeleted

    /**
     * Descending order keeps the remaining positions valid. Selections [2, 7, 4] become [7, 4, 2],
     * and removing row 7 first leaves rows 4 and 2 where they were. A new list is assigned, and
     * any exception leaves the selection unsorted.
     */
    private fun sortShipmentsToDelete(){
        try {
            shipmentsToDelete = ArrayList(shipmentsToDelete.sortedDescending())
        } catch (e: Exception) {
        }

    }

    /**
     * Removes the row from the RecyclerView's child views and from the adapter data, then
     * refreshes. In multiple mode the position is the selection at the current index; otherwise it
     * is positionDeleted.
     */
    private fun removeFromList() {
        if(isMultipleDelete) {
            binding.listShipments.removeViewAt(shipmentsToDelete[currentShipmentToDeletePosition])
            suiviAdapter.removeItem(shipmentsToDelete[currentShipmentToDeletePosition])
        }
        else {
            binding.listShipments.removeViewAt(positionDeleted)
            suiviAdapter.removeItem(positionDeleted)
        }
        suiviAdapter.refresh()
    }


    /**
     * Request 1 returns from the filter screen with the chosen filter, which the view model then
     * applies. The detail screen reports a loading failure through extra_error_loading, which
     * shows a long toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1) {
            if (resultCode == RESULT_OK) {
                val filter = data!!.getSerializableExtra("extra_filter_apply_to_list") as GetShipmentsByCustomerFilter
                viewModel.onEvent(ShipmentListEvent.ApplyFilter(filter))
            }
        } else if( requestCode == OPEN_SHIPMENT_DETAIL_REQUEST ) {
            if(resultCode == RESULT_OK) {
                if (data?.getBooleanExtra("extra_error_loading", false) == true) {
                    toast("Il y a eu une erreur lors de l'affichage de votre suivi", Toast.LENGTH_LONG)
                }
            }
        }
    }
    private fun inEditionModeUi() {
        binding.blockDelete.expand()
        binding.blockIconDelete.hide()
        updateTitleStyle(getShipmentsNumbers())
        ShipmentTagRepository.trackClickDeleteShipmentSelection()
    }
     fun inNormalModeUi() {
         binding.blockDelete.collapse()
     }

    /**
     * While the delete block is expanded, the title prompts for a selection or asks the user to
     * confirm it. Otherwise it states the count: singular wording for 1, plural for larger counts
     * and a separate sentence for 0.
     */
    private fun updateTitleStyle(nbShipments: Int) {
        val builder = SpannableStringBuilder()
        if(binding.blockDelete.isExpanded) {
            if (shipmentsToDelete.size > 0) {
                    updateDeleteButtonText(shipmentsToDelete.size)
            } else {
                    binding.totalsShipments.text = "Sélectionnez les suivis que vous souhaitez supprimer"
            }
        }
        else {
            if(nbShipments != 0) {
                builder.append("Vous avez ")
                if(nbShipments == 1) {
                    val numberShipments = SpannableString("$nbShipments suivi")
                    builder.append(numberShipments)
                    builder.append(" enregistré")
                }
                else  {
                    val numberShipments = SpannableString("$nbShipments suivis")
                    builder.append(numberShipments)
                    builder.append(" enregistrés")
                }
            } else builder.append("Vous n'avez pas de suivi enregistré")
            binding.totalsShipments.text = SpannableString.valueOf(builder)
        }
    }

    /**
     * The adapter receives the shipment and selection lists created in onCreate, with selection
     * mode off. Nested scrolling is turned off for the list.
     */
    private fun initListRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.listShipments.layoutManager = linearLayoutManager
        suiviAdapter = SuiviListAdapter(shipments, this, false, shipmentsToDelete)
        binding.listShipments.adapter = suiviAdapter
        binding.listShipments.isNestedScrollingEnabled = false

    }

    // ACTIONS SUIVI MANAGER //

    override fun onShipmentClicked(shipment: Shipment) {
        // Navigation goes through the view model, carrying the shipment and a flag that marks the
        // list as the origin.
        val bundle = Bundle()
        bundle.putSerializable("extra_shipment_detail", shipment)
        bundle.putBoolean("extra_coming_from_shipment_list_click", true)
        viewModel.onEvent(ShipmentListEvent.GoToShipmentDetails(this, bundle))
    }

    override fun onUpdateNameShipmentClicked(position: Int) {
        // The dialog receives the row position and hands it back through onFinishEditDialog.
        ShipmentNameDialog.newInstance(position).show(fragmentManager, "shipment_name_fragment")
    }

    override fun onFinishEditDialog(inputText: String) {

    }

    /**
     * The title is changed on the local object first. When the update finishes,
     * renderUpdateListShipment refreshes the adapter, which then shows the new name.
     */
    override fun onFinishEditDialog(inputText: String, currentPositionShipment: Int) {
        // update name shipment local & service
        val shipment = shipments[currentPositionShipment]
        shipment.title = inputText
        viewModel.onEvent(ShipmentListEvent.UpdateShipment(shipment))

    }

    override fun onReprogramDelivery(shipment: HomeSuiviViewContent) {
        reprogramDelivery(shipment)
    }

    override fun onCTALocatorShipment(removalPoint: @ParameterName(name = "CTARemovalPoint") HomeSuiviViewContent.ButtonMode.RemovalPoint) {
        goToLocator(removalPoint)
    }

    // DELETE SHIPMENT LISTENERS
    override fun onDeleteShipment(shipment: HomeSuiviViewContent, position: Int) {
        // Toggles the row, so a second tap on a selected position unselects it; the header text
        // follows the new count.
        if(shipmentsToDelete.contains(position)) shipmentsToDelete.remove(position)
        else shipmentsToDelete.add(position)
        suiviAdapter.setDatasToDelete(shipmentsToDelete)
        updateDeleteButtonText(shipmentsToDelete.size)
    }

    /**
     * The empty check reads shipmentsToDelete while the singular or plural choice reads the
     * argument; both callers pass that same size.
     */
    private fun updateDeleteButtonText(sizeShipments: Int) {
        val builder = SpannableStringBuilder()
        if( shipmentsToDelete.size == 0) {
            builder.append("Sélectionnez les suivis que vous souhaitez supprimer")
        }
        else {
            builder.append("Souhaitez vous supprimer ")
            if(sizeShipments == 1) {
                val msg = SpannableString("ce suivi?")
                builder.append(msg)
            }
            else {
                val msg = SpannableString("\nces $sizeShipments suivis?")
                builder.append(msg)
            }
        }
        binding.totalsShipments.text = SpannableString.valueOf(builder)
    }

    /**
     * The swipe button skips the confirmation dialog that a swipe gesture shows.
     */
    override fun onSwipDeleteBtn(position: Int) {
        onShipmentDeleteItemConfirmed(position)
    }
    override fun showLoader() = showLoaderView()
    override fun hideLoader() = dissmisLoaderView()
    abstract fun deconnect()
    abstract fun getCustomerUsername(): String
    abstract fun goToLocator(removalPoint: @ParameterName(name = "CTARemovalPoint") HomeSuiviViewContent.ButtonMode.RemovalPoint)
    abstract fun goToMenuSuivi()

    private fun showError(message: String? = null) = errorWSSuivi.show(supportFragmentManager, "CustomDialogFragment")
    abstract fun reprogramDelivery(shipment: HomeSuiviViewContent)

    /**
     * Every exit, including those from onResume and renderError, plays the slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }
    // Swipe to delete listeners //

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        // Only shipment rows get the confirmation. Cancelling or dismissing refreshes the adapter,
        // which redraws the swiped row in place.
        if(viewHolder is SuiviListViewHolder) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(resources.getString(R.string.dialog_delete_shipment_message))
            builder.setPositiveButton(resources.getString(R.string.yes)){ _, _ ->
                onShipmentDeleteItemConfirmed(position)
            }.setNegativeButton(resources.getString(R.string.suivi_cancel)){_, _ ->
                onShipmentDeleteItemCanceled()
            }.setOnCancelListener { onShipmentDeleteItemCanceled() }.show()

        }
    }
     private fun onShipmentDeleteItemCanceled() {
         suiviAdapter.refresh()
     }

    /**
     * Stores the position for removeFromList and sends that shipment's id with the current index,
     * which is 0 outside multiple deletes. Nothing is sent when the list is empty.
     */
    private fun onShipmentDeleteItemConfirmed(position: Int) {
        ShipmentTagRepository.trackClickDeleteShipmentSwipeConfirmation()
        positionDeleted = position
        if(shipments.isNotEmpty()) viewModel.onEvent(ShipmentListEvent.DeleteShipment(shipments[position].id, currentShipmentToDeletePosition))
    }

    /**
     * Keeps a selection made before a swipe delete aligned with the shorter list: selections [1,
     * 4, 6] become [1, 5] after row 4 is deleted.
     */
    private fun removeFromShipmentsToDelete(position: Int) {
        // iterator removal avoids modifying the list while looping over it
        val iterator = shipmentsToDelete.listIterator()
        while (iterator.hasNext()) {
            // Every entry equal to the position is removed, not just the first one. Entries after
            // it move up by one row.
            val selected = iterator.next()
            if (selected == position){
                iterator.remove()
            } else if (selected > position) {
                iterator.set(selected - 1)
            }
        }
        suiviAdapter.setDatasToDelete(shipmentsToDelete)
    }
}
