/*
 * Shows the simplified cart as a RecyclerView and connects it to a CartSimplifiedPresenter, built
 * in onCreate from the injected cart manager and navigator. Each onResume calls presenter.start.
 * Every populateCart call replaces the list adapter with a new one for the given cart, registers
 * this fragment as checkout and quantity listener, and then sends the simplified-cart tracking
 * tag. User actions from the adapter go to the presenter: continuing checkout opens the cart
 * summary, and a quantity change updates that entry.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSimplified;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.common.QuantityAdapter;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link CartSimplifiedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CartSimplifiedFragment extends BaseFragment implements CartSimplifiedContract.View,
        CartSimplifiedListAdapter.CartCheckoutListener,
        QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener {

    @BindView(R.id.cart_simplified_list)
    RecyclerView mRecyclerView;
    private CartSimplifiedContract.Presenter presenter;

    public CartSimplifiedFragment() {
        // Required empty public constructor
    }

    public static CartSimplifiedFragment newInstance() {
        return new CartSimplifiedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onResume calls start; setPresenter can replace it
        // later.
        presenter = new CartSimplifiedPresenter(Injection.provideCartManager(), Injection.provideNavigator(getFragmentManager(), getActivity()), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_fragment_cart_simplified, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the presenter is started again each time
        // the fragment returns to the foreground.
        presenter.start();
    }

    private void initViews() {
        // Layout Manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setPresenter(CartSimplifiedContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Delegates to BaseFragment.setLoading, which shows or dismisses the progress dialog.
        setLoading(active);
    }

    @Override
    public boolean isActive() {
        // Active means the fragment is currently added to an activity.
        return this.isAdded();
    }

    @Override
    public void populateCart(CartModel cart) {
        CartSimplifiedListAdapter adapter = new CartSimplifiedListAdapter(getActivity(), cart, this);
        // The quantity listener is set before the adapter is attached, so the first rows bound
        // already report changes.
        adapter.setOnQuantityChangeListener(this);
        mRecyclerView.setAdapter(adapter);
        sendTag();
    }

    @Override
    public void showErrorDeletingProduct() {
        Toast.makeText(getActivity(),
                getString(R.string.mc_massage_delete_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Send tag of current page
     */
    public void sendTag() {
        BoutiqueMainManager.getInstance().getTracker().trackSimplifiedCart();
    }

    @Override
    public void onDeleteProduct(OrdersEntryModel.OrderEntryModel model, int position, int quantity) {
        presenter.deleteProduct(model, quantity);
    }

    @Override
    public void onContinueCheckout() {
        presenter.navigateToCartSummary(getActivity());
    }

    @Override
    public void onQuantityChange(OrdersEntryModel.OrderEntryModel orderEntry, int quantity) {
        presenter.updateQuantityOfProduct(orderEntry, quantity);
    }
}
