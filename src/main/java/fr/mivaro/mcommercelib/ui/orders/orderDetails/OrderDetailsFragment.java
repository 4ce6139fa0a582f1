/*
 * Hosts the order detail list and acts as the passive view. It binds the RecyclerView with
 * ButterKnife, wires the adapter's action and row callbacks to the presenter, and on every resume
 * asks the presenter to reload the order and the cart. The presenter must already be set through
 * setPresenter by then, because onResume calls it without a null check. Results come back through
 * showOrderDetail, loadUrlBill, the toast methods and refreshCartInfo. mOrder keeps the last order
 * shown so the renew action can hand it back to the presenter.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;

public class OrderDetailsFragment extends BaseFragment implements
        View.OnClickListener, OrderDetailsContract.View, OrderDetailsAdapter.OnCommandeDetailClickListener {
    public static final String TAG = "OrderDetail";

    /**
     * Filled in by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so it
     * is null outside that window.
     */
    @BindView(R.id.order_detail_list)
    RecyclerView list;
    private OrderDetailsAdapter adapter;
    /**
     * Last order passed to showOrderDetail. It is null until the first load completes and is what
     * onRewOrder receives when the renew action fires.
     */
    private Order mOrder;
    private Unbinder unbinder;

    private OrderDetailsContract.Presenter presenter;


    public static OrderDetailsFragment newInstance() {
        return new OrderDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mc_fragment_order_detail, container, false);
        // Binding has to come before initViews, which dereferences list.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder is released once and then nulled, so a later call does not unbind again. A
        // second unbind would throw "Bindings already cleared".
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private View.OnClickListener cartBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.openCart();
        }
    };

    /**
     * Adapter action callbacks. Each one forwards to the presenter, and the return and bill
     * actions also record a tracker event.
     */
    private OrderDetailsAdapter.OnActionsClickListener onActionsClickListener =
            new OrderDetailsAdapter.OnActionsClickListener() {
        @Override
        public void onReturnClicked() {
            presenter.launchOrderEmail();
            BoutiqueMainManager.getInstance().getTracker().trackLaunchOrderEmail();
        }

        @Override
        public void onRenewClicked() {
            presenter.onRewOrder(getContext(), mOrder);
        }

        @Override
        public void onBillClicked() {
            presenter.fetchBillOrder();
            BoutiqueMainManager.getInstance().getTracker().trackBillDownload();

        }

        @Override
        public void refreshCartView() {
            // Reloads the cart with the current login state so the cart bar follows any change.
            presenter.getCart(isUserLoggedIn());
        }

    };


    private void initViews() {
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // re-measuring itself when items change.
        list.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        adapter = new OrderDetailsAdapter();
        adapter.setOnActionsClickListener(onActionsClickListener);
        adapter.setOnCommandeClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start reloads the order every time the fragment resumes, then getCart refreshes the cart
        // bar.
        presenter.start();
        presenter.getCart(isUserLoggedIn());
    }

    @Override
    public void refreshCartInfo(CartModel cart) {
        // mHost is inherited from BaseFragment; when it is null the cart update is dropped.
        if(mHost != null)
            mHost.updateCartView(cart);
    }

    @Override
    public void showToastProductsOK() {
        Toast.makeText(getActivity(), R.string.mc_products_ok_renew, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastOneProductUnavailable() {
        Toast.makeText(getActivity(), R.string.mc_one_product_unavailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastAllProductsUnavailable() {
        Toast.makeText(getActivity(), R.string.mc_all_products_unavailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled; any other click falls through with no effect.
        switch (v.getId()) {
            case R.id.btn_view_back_connected:
                presenter.closeOrderDetails();
                break;
        }
    }

    protected void returnHome() {
        presenter.returnHome();
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks check this, so results that arrive after the fragment is detached
        // are ignored.
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }

    @Override
    public void showOrderDetail(Order order) {
        // The adapter renders the order before mOrder is stored; the renew action reads mOrder
        // afterwards.
        adapter.setOrder(order);
        mOrder = order;
    }

    @Override
    public void loadUrlBill(String billUrl){
        // TextUtils.isEmpty covers both null and "", so a missing invoice URL ends here without
        // opening anything.
        if (TextUtils.isEmpty(billUrl)){
            return;
        }
        presenter.showBillUi(getActivity(),  billUrl);

    }

    @Override
    public void setPresenter(OrderDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onServiceClicked(ReexContract model, String orderCode){
        presenter.showServiceDetails(model, orderCode);
    }

    @Override
    public void onServiceColissimoClicked(OrderEntry model, String orderCode){
        presenter.showServiceColissimoDetails(model, orderCode);
    }
}
