/*
 * Shows the order history that the hosting OrderActivity passes in its intent, and opens a detail
 * screen when an order is tapped. The list is copied into an OrdersAdapter, and taps come back
 * through onClickOrder. That method checks connectivity and cancellation, then asks OrderViewModel
 * to load details by one of two routes. The view model's LiveData decides the outcome: a loaded
 * order opens OrderDetailActivity, an error shows the service dialog, and a failed token refresh
 * disconnects the user. A loader is shown on each request and hidden by whichever observer
 * answers.
 */
package fr.mivaro.lapostemobile.features.order.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentOrdersListBinding
import fr.mivaro.lapostemobile.features.order.activities.OrderActivity
import fr.mivaro.lapostemobile.features.order.activities.OrderDetailActivity
import fr.mivaro.lapostemobile.features.order.adapters.OrdersAdapter
import fr.mivaro.lapostemobile.features.order.domain.models.OrderStatus
import fr.mivaro.lapostemobile.features.order.domain.models.OrdersViewState
import fr.mivaro.lapostemobile.features.order.viewmodels.OrderViewModel
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the adapter's click listener, so every row tap lands in onClickOrder.
 */
class OrdersListFragment : BaseFragment(), OrdersAdapter.IOrdersListener {

    private lateinit var binder: FragmentOrdersListBinding
    private val orderVm: OrderViewModel by viewModel()

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: OrdersAdapter

    /**
     * Both dialogs are assigned only in initDialogs, so showing either one before that call throws
     * on the uninitialized lateinit property.
     */
    lateinit var errorServiceDialog: CustomDialog
    lateinit var errorInternetDialog: CustomDialog

    companion object {
        /**
         * Compared with an order's messageSource to pick loadOrderDetail; any other value, null
         * included, goes to loadLegacyOrderDetail.
         */
        const val EBOUTIQUE_PHOENIX = "EBOUTIQUE_PHOENIX"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled and tied to this fragment's lifecycle, so the system back
        // gesture is swallowed on this screen and btnBack is the only way out.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Consumes system back presses without doing anything
                override fun handleOnBackPressed() {
                }
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = FragmentOrdersListBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Dialogs are built before the observers are attached, because an observer that fires at
        // once on attach may already call show on errorServiceDialog.
        shouldHideActionBar(binder.headerOrder)
        initListeners()
        initDialogs()
        initObserveViewModel()
        initViews()
    }

    private fun initViews() {
        (activity as OrderActivity).updateTitleStyle(binder.totalsOrders)
        // The list comes from the host activity's intent extra "ordersSerializable", so this
        // fragment works only inside an OrderActivity started with that extra.
        val ordersSerializable = (activity as OrderActivity).intent.getSerializableExtra("ordersSerializable")
        initRecyclerView(ordersSerializable as ArrayList<OrdersViewState>)
    }

    override fun onResume() {
        super.onResume()
        NgTagsRepository.trackScreenOrdersHistoric()
    }

    private fun initListeners() {
        binder.btnBack.setOnClickListener {
            (activity as OrderActivity).closeOrders()
        }
    }

    private fun initObserveViewModel() {
        // Posting null after handling clears the value, so re-observing later does not reopen the
        // same order. The null then arrives here again, hides the loader a second time and does
        // nothing else.
        orderVm.orderLiveData.observe(viewLifecycleOwner) {
            hideLoader()
            if (it != null) {
                Log.e("order number = ", "order number = ${it.numberOrder} ${it.statusOrder}")
                orderVm.orderLiveData.postValue(null)
                NgTagsRepository.trackScreenOrderDetails()
                OrderDetailActivity.open(requireContext(), it)
            }
        }

        orderVm.ordersErrorLiveData.observe(viewLifecycleOwner) {
            hideLoader()
            errorServiceDialog.show((activity as OrderActivity).supportFragmentManager, "CustomDialogFragment")
        }
        // A failed token refresh ends the session instead of showing a dialog.
        orderVm.onRefreshTokenFailedLiveData.observe(viewLifecycleOwner) {
            orderVm.disconnectUser(requireActivity())
        }
    }

    private fun initRecyclerView(list: ArrayList<OrdersViewState>) {
        // The adapter gets its own copy, so changes to its list do not touch the deserialized list
        // from the intent.
        val newList = ArrayList<OrdersViewState>()
        newList.addAll(list)
        val ctx = requireContext()
        adapter = OrdersAdapter(
            ctx, newList, this,
        )

        binder.ordersHistory.adapter = adapter
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binder.ordersHistory.layoutManager = linearLayoutManager

        // Overscroll glow at the list edges is drawn in white instead of the theme's default
        // colour.
        binder.ordersHistory.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                val edgeEffect = EdgeEffect(view.context)
                edgeEffect.color = resources.getColor(R.color.white, context!!.theme)
                return edgeEffect
            }
        }
    }

    /**
     * Worked cases: when offline, only the internet dialog appears, whatever the status. When
     * online with a CANCELLED order, nothing happens and no loader is shown. Any other status
     * shows the loader and starts a detail request.
     */
    override fun onClickOrder(item: OrdersViewState) {
        NgTagsRepository.trackClickOrdersHistoricCard()
        if (!requireContext().isInternetAvailable()) {
            (activity as OrderActivity).supportFragmentManager.let {
                errorInternetDialog.show(it, "CustomDialogFragment")
            }
        } else if (item.status != OrderStatus.CANCELLED) {
            showLoader()
            if (item.messageSource == EBOUTIQUE_PHOENIX) {
                orderVm.loadOrderDetail(item.code)
            } else {
                orderVm.loadLegacyOrderDetail(item.code)
            }
        }
    }

    /**
     * Each callback dismisses the dialog through the field that holds it, which is already
     * assigned by the time a button can be clicked.
     */
    private fun initDialogs() {
        errorInternetDialog = CustomDialog.newInstance(
            getString(R.string.connection_internet),
            description = getString(R.string.error_verify_connection_internet),
            primaryBtnLabel = getString(R.string.ok),
            primaryBtnCallback = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {
                }

                override fun onDismiss() {
                }
            },
        )

        errorServiceDialog = CustomDialog.newInstance(
            getString(R.string.service_indisponible),
            description = getString(R.string.service_indisponible_description),
            primaryBtnLabel = getString(R.string.close),
            primaryBtnCallback = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorServiceDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    errorServiceDialog.dismiss()
                }

                override fun onDismiss() {
                }
            },
        )
    }

    /**
     * Delegates to the host, which must be a BaseActivity. Paired with hideLoader in the order and
     * error observers.
     */
    fun showLoader() {
        (activity as BaseActivity).showLoader()
    }

    fun hideLoader() {
        (activity as BaseActivity).hideLoader()
    }
}
