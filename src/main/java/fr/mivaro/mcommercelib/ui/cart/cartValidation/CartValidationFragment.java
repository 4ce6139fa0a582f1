/*
 * Hosts the cart validation screen: inflates a list, fills it with a CartSummaryListAdapter and
 * relays every row event to the presenter. The adapter starts with no cart, so the list stays
 * empty until the presenter calls populateCart, which hands over the cart, registers this fragment
 * for all adapter callbacks and sets the delivery address. The presenter must be supplied through
 * setPresenter before the fragment resumes, because onResume starts it and the span and callback
 * handlers call it.
 */
package fr.mivaro.mcommercelib.ui.cart.cartValidation;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.common.QuantityAdapter;

public class CartValidationFragment extends BaseFragment implements CartValidationContract.View,
        CartSummaryListAdapter.CartCheckoutListener,
        CartSummaryListAdapter.OnCostsInfoListener,
        CartSummaryListAdapter.OnAddressClickListener,
        QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener,
        CartSummaryListAdapter.OnProductClickListener {

    @BindView(R.id.list)
    RecyclerView list;
    protected CartValidationContract.Presenter presenter;
    private CartSummaryListAdapter cartSummaryListAdapter;

    /**
     * Span for the first underlined phrase of the terms text; tapping it asks the presenter to
     * open the licence URL from resources.
     */
    private ClickableSpan tAAndCLink = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            presenter.launchWeb(getString(R.string.licence_info_url));
        }
    };

    private ClickableSpan dangerousInfo = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            presenter.launchWeb(getString(R.string.dangerous_material_info_url));
        }
    };

    public static CartValidationFragment newInstance() {
        return new CartValidationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mc_fragment_cart_summary, container, false);
        ButterKnife.bind(this, view);
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter restarts each time the screen returns to the
        // foreground.
        presenter.start();
    }

    private void initViews(View view) {
        // Built with a null cart, so getItemCount returns zero until populateCart supplies one.
        cartSummaryListAdapter = new CartSummaryListAdapter(getActivity(), null, buildTermsAndConditionsText());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        list.setLayoutManager(layoutManager);
        list.setAdapter(cartSummaryListAdapter);
    }

    private SpannableString buildTermsAndConditionsText() {

        // The terms sentence gets two clickable phrases, each located inside this same text by
        // makeClickable.
        String text = getActivity().getString(R.string.mc_validation_check_text);
        SpannableString result = new SpannableString(text);

        String underline = getActivity().getString(R.string.mc_validation_check_text_underline_1);
        makeClickable(result, tAAndCLink, text, underline);

        underline = getActivity().getString(R.string.mc_validation_check_text_underline_2);
        makeClickable(result, dangerousInfo, text, underline);

        return result;
    }

    private void makeClickable(SpannableString result, ClickableSpan clickable, String text, String underline) {
        // Only the first occurrence is linked, and the phrase must occur in the text, since
        // indexOf otherwise gives -1. Example: text "Accept the terms" with phrase "terms" gives
        // start 11 and end 16.
        int startIndex = text.indexOf(underline);
        int endIndex = startIndex + underline.length();

        // Both spans cover the same character range, so the underlined words are exactly the
        // tappable ones.
        result.setSpan(new UnderlineSpan(), startIndex, endIndex, 0);
        result.setSpan(clickable, startIndex, endIndex, 0);
    }

    @Override
    public void setPresenter(CartValidationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void populateCart(CartModel cartModel) {
        // setCart and setAddress each trigger a full refresh, and the listeners are registered
        // between them so the redrawn rows have their callbacks in place.
        cartSummaryListAdapter.setCart(cartModel);
        cartSummaryListAdapter.setOnCartCheckOutListener(this);
        cartSummaryListAdapter.setOnCostsInfoListener(this);
        cartSummaryListAdapter.setOnAddressClickListener(this);
        cartSummaryListAdapter.setOnQuantityChangeListener(this);
        cartSummaryListAdapter.setOnProductClickListener(this);
        // A cart without a delivery address leaves the address shown in the footer unchanged.
        cartSummaryListAdapter.setAddress(cartModel.getDeliveryAddress());
    }

    @Override
    public void onDeleteProduct(OrdersEntryModel.OrderEntryModel entry, int position, int quantity) {
        // Whether the user is connected decides if the change is persisted; the same check is made
        // for quantity changes.
        boolean isPersistable = LPAccountManager.getInstance().isUserConnected(getContext());
        presenter.deleteProduct(isPersistable, entry, quantity);
    }

    @Override
    public void onContinueCheckout() {
        presenter.placeOrder();
    }

    @Override
    public void onCostsInfo() {
        presenter.showCostsInfo();
    }

    @Override
    public void onAddressClicked() {
        presenter.navigateToAddressManager();
    }

    @Override
    public void onQuantityChange(OrdersEntryModel.OrderEntryModel entry, int newQuantity) {
        boolean isPersistable = LPAccountManager.getInstance().isUserConnected(getContext());
        presenter.changeQuantityOfProduct(isPersistable, entry, newQuantity);
    }

    @Override
    public void onProductClicked(String productCode) {
        presenter.showProductDetails(productCode);
    }

    @Override
    protected void close() {
        // Closing the screen is handed to the presenter rather than handled here.
        presenter.closeCart();
    }
}
