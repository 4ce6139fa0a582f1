/*
 * Shows the order list and forwards row clicks to the presenter. onCreateView binds the views and
 * sets up the adapter, and onResume asks the presenter to load orders and the cart. The presenter
 * answers through showOrders, refreshCartInfo and setLoadingIndicator, checking isActive first.
 * The presenter must be set through setPresenter before the first resume.
 */
package fr.mivaro.mcommercelib.ui.orders.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.order.OrderHistory;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

import java.util.List;

/**
 * The OrdersList Fragment
 */
public class OrdersFragment extends BaseFragment implements OrderAdapter.OnItemClickListener, OrdersContract.View {

    public static final String TAG = "OrdersFragment";

    private OrdersContract.Presenter presenter;

    private OrderAdapter mAdapter;
    @BindView(R.id.order_list)
    RecyclerView mList;
    @BindView(R.id.no_orders)
    CustomTextView mNoOrders;


    public OrdersFragment() {
    }

    public static OrdersFragment newInstance() {
        return new OrdersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mc_fragment_order, container, false);
        ButterKnife.bind(this, rootView);
        // Runs after binding because it uses mList.
        initViews();
        return rootView;
    }


    public void initViews() {
        mList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(mLayoutManager);
        // The fragment is its own click listener, so row clicks reach onItemClicked.
        mAdapter = new OrderAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads both orders and the cart.
        presenter.start();
        presenter.getCart(isUserLoggedIn());
    }

    @Override
    public void refreshCartInfo(CartModel cart) {
        // The cart is pushed to the host only when one is attached.
        if (mHost != null) mHost.updateCartView(cart);
    }

    protected void returnHome() {
        presenter.returnHome();
    }

    //----------Adapter callbacks-----

    @Override
    public void onItemClicked(OrderHistory order) {
        presenter.openOrderDetail(order);
    }

    //----------View callbacks-----

    @Override
    public boolean isActive() {
        // The presenter checks this to drop results that arrive after the fragment is detached.
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }

    @Override
    public void showOrders(List<OrderHistory> orders) {
        // Null or empty hides the list and shows the no-orders text; otherwise the list is shown
        // and the text is hidden.
        if (orders == null || orders.size() == 0) {
            // The adapter keeps any orders from a previous call; they are only hidden.
            mList.setVisibility(View.GONE);
            mNoOrders.setVisibility(View.VISIBLE);
        } else {
            mAdapter.setOrders(orders);
            mList.setVisibility(View.VISIBLE);
            mNoOrders.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(OrdersContract.Presenter presenter) {
        // Called by the OrdersPresenter constructor.
        this.presenter = presenter;
    }

}
