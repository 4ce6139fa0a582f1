/*
 * Shows the cart summary as one list built by CartListAdapter and hands every user action from
 * that adapter and its row holders to the presenter. The presenter in turn calls back to push cart
 * and voucher data, which the fragment keeps in fields and passes to the adapter. The presenter
 * must be set through setPresenter before onResume, which calls start on each resume. The adapter
 * exists only after onCreateView, so the populate and voucher callbacks rely on the view having
 * been created.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.order.CartModification;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.base.utilities.product.ProductUtils;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.common.QuantityAdapter;

/**
 * This class is responsible of all the view of CartSummary screen
 */
public class CartSummaryFragment extends BaseFragment implements CartSummaryContract.View, CartListAdapter.CartCheckoutListener, CartListAdapter.OnInfoClickListener, QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener, CartListAdapter.OnProductClickListener, CartListAdapter.ConfirmVoucherCallback, CartListAdapter.PackagingStickerCallback, CartCrosselingViewHolder.CartCrossSellingCallback {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CartListAdapter adapter;
    /**
     * Holds the cart last pushed by populateCart. It is still null when the adapter is first
     * built, so the adapter is filled later through setCart.
     */
    private CartModel cart;

    private Fragment mFragment;
    /**
     * The voucher last given to populateVoucher, or null after populateNoVoucher. The voucher tap
     * handler uses it to choose between editing and adding.
     */
    private Voucher voucher;

    private CartSummaryContract.Presenter presenter;

    public static CartSummaryFragment newInstance() {
        return new CartSummaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.mc_fragment_cart_detail, container, false);
        ButterKnife.bind(this, view);

        // Kept so the voucher click handler can hand this fragment to the presenter as the
        // fromFragment argument.
        mFragment = this;

        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start runs on every resume, not once, so the presenter's start logic repeats whenever
        // the fragment comes back to the foreground.
        presenter.start();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);

        // The fragment itself fills the four listener parameters of the constructor. The remaining
        // listeners are attached through the setters below.
        adapter = new CartListAdapter(getActivity(), cart, this, this, this, this);
        adapter.setOnInfoClickListener(this);
        adapter.setOnAddVoucherClickListener(view -> {
            if (voucher != null) {
                presenter.editVoucher(voucher,mFragment);
            } else {
                presenter.addNewVoucher(isUserLoggedIn(),mFragment);
            }

        });
        adapter.setOnQuantityChangeListener(this);
        adapter.setOnProductClickListener(this);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onProductAdded(CartModification modification, int quantityAdded, String statusCode) {
        // The cart is refreshed before the toast, whatever the status code.
        presenter.refreshCart();

        String messageAdded;
        // With a maxOrderQuantityExceeded status, quantityAdded 0 shows the nothing-added limit
        // message and 3 shows the added-with-limit message. Any other status shows the singular
        // message for 1 and the plural one for 2. The count is then formatted into the chosen
        // string.
        if (statusCode.equals("maxOrderQuantityExceeded")) {
            messageAdded = quantityAdded == 0 ? getString(R.string.mc_cart_no_added_limited) :  getString(R.string.mc_cart_added_limited);
        } else {
            messageAdded = quantityAdded == 1 ? getString(R.string.mc_product_added) :  getString(R.string.mc_products_added);
        }
        Toast.makeText(getActivity(), String.format(messageAdded, quantityAdded), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshScreen() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorAddingProduct(String messageError) {
        Toast.makeText(getActivity(), messageError, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void setPresenter(CartSummaryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void close() {
        this.presenter.closeCart();
    }

    @Override
    public void populateCart(CartModel cart) {
        this.cart = cart;
        adapter.setCart(cart);

        // Only a non-empty entry list is scanned. A null or empty cart falls through to reloading
        // vouchers.
        if(cart!=null && cart.getEntries()!=null && cart.getEntries().size()>0)
        {

            for(OrdersEntryModel.OrderEntryModel item:cart.getEntries())
            {
                // The first goal product found triggers the goal alert and returns early, so
                // vouchers are not reloaded for a cart holding one.
                if(item.getProduct()!=null && ProductUtils.isGoalProduct( item.getProduct()) ){
                    showAlertGoal();
                    return;
                }
            }

        }



        presenter.reloadVouchers();
    }

    private void showAlertGoal() {
        // Login state is read here rather than passed in, as for the other presenter calls that
        // take a connected flag.
        boolean isLoggedIn =LPAccountManager.getInstance().isUserConnected(getContext());
        presenter.showAlertGoal(isLoggedIn);
    }

    @Override
    public void showAlertNoProductsOnCart() {
    }

    @Override
    public void refreshCartInfo(CartModel cart) {
        // mHost comes from the base fragment and may be unset, in which case the cart info update
        // is dropped.
        if (mHost != null) {
            mHost.updateCartView(cart);
        }
    }

    @Override
    public void onErrorLoadingCart(String errorMessage) {
        presenter.openErrorScreen();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }

    @Override
    public boolean isActive() {
        // Reports false once the fragment is detached, so the presenter can skip view updates
        // then.
        return isAdded();
    }

    @Override
    public void populateVoucher(Voucher voucher) {
        this.voucher = voucher;
        adapter.setPromoCodeActive(voucher);
    }

    @Override
    public void populateNoVoucher() {
        this.voucher = null;
        adapter.setPromoCodeActive(null);
    }

    @Override
    public void showAlertNotLoggedIn() {
        presenter.launchLoginDialog();
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void onVoucherSuccessfullyApplied(String promoCodeRefreshed) {
        // The adapter shows the refreshed code first, then the presenter's start runs again.
        adapter.activatedVoucherStatement(promoCodeRefreshed);
        presenter.start();
    }

    @Override
    public void onErrorSettingVoucher(String error) {
        adapter.defaultVoucherStatement();
        Toast.makeText(getContext(), "Erreur lors de la demande", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVoucherDeleted(String voucherCode) {
        adapter.defaultVoucherStatement();
        presenter.start();
    }

    @Override
    public void onErrorDeletingVoucher(String voucherCode) {
        presenter.showErrorScreen();
    }

    @Override
    public void onApplyingWrongVoucher(String code) {
        // A throwaway voucher whose code is the wrong-code message is set as active, so the
        // adapter shows that message where the voucher code would appear.
        Voucher wrongVoucher = new Voucher();
        wrongVoucher.setCode(getActivity().getString(R.string.mc_wrong_voucher_code));
        adapter.setPromoCodeActive(wrongVoucher);
    }

    @Override
    public void openMobileSite() {

        // The app's home screen is started first, then the mobile site is opened by whatever app
        // handles the view intent.
        openHome();

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.mobile-store.example")));
    }

    @Override
    public void openHome() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP closes the activities above an existing MainActivity in the task instead of
        // stacking a new one over them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // getActivity is null once the fragment is detached, and then the transition override is
        // skipped.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.move_right_in, R.anim.move_left_out);
        }
    }

    @Override
    public void onErrorGettingVouchers(String error) {
         presenter.showErrorScreen();
    }


    @Override
    public void onQuantityChange(OrdersEntryModel.OrderEntryModel entry, int quantity) {
        boolean isLoggedIn =LPAccountManager.getInstance().isUserConnected(getContext());

        presenter.updateQuantityOfProduct(isLoggedIn,entry, quantity);
    }

    @Override
    public void onProductClicked(String productCode) {

        presenter.showProductDetails(productCode);

    }

    @Override
    public void onServiceClicked(OrderEntry entry, String serviceId) {
        presenter.showServiceDetails(entry,serviceId);

    }

    @Override
    public void onContinueCheckout() {


        presenter.continueCheckout(isUserLoggedIn());

    }

    @Override
    public void onInfoClick() {
        presenter.openDeliveryInfoScreen();
    }

    @Override
    public void onDeleteService(OrdersEntryModel.OrderEntryModel entry, int position) {
        boolean isLoggedIn =LPAccountManager.getInstance().isUserConnected(getContext());
        // A service entry is always removed with quantity 1, while products pass their own
        // quantity.
        presenter.deleteProduct(isLoggedIn,entry, 1);
    }

    @Override
    public void onDeleteProduct(OrdersEntryModel.OrderEntryModel entry, int position, int qty) {
        boolean isLoggedIn =LPAccountManager.getInstance().isUserConnected(getContext());
        presenter.deleteProduct(isLoggedIn,entry, qty);
    }

    // voucher callback

    @Override
    public void onConfirmDeleteVoucher() {
        presenter.deleteVoucher();
    }

    @Override
    public void onConfirmAddVoucher(String code) {
        // Applying a voucher needs a signed-in user. Otherwise the login dialog is launched
        // through the presenter.
        if(isUserLoggedIn()) {
            presenter.validateVoucher(code);
        }
        else
        {
            showAlertNotLoggedIn();
        }
    }

    //packaging stickers lots of 12
    @Override
    public void onConfirmPackagingStickerOnlyLot12(boolean isVignetteAdded, int quantityClic, int quantityCliquePlus) {

        // Sticker choices from the packaging prompt are forwarded unchanged. The variant below
        // adds the lotissimo quantity.
        presenter.reloadCartStickersLot12(isVignetteAdded,quantityClic,quantityCliquePlus);

    }

    @Override
    public void onConfirmPackagingStickers(boolean isVignetteAdded, int quantityClic, int quantityCliquePlus, int quantityLotissimo) {
        presenter.reloadCartAllStickers( isVignetteAdded,  quantityClic,  quantityCliquePlus,  quantityLotissimo);

    }

    //for cross selling add product

    @Override
    public void onAddProductCrossSelling(String code) {
        // Cross-selling rows report both add and open taps by product code, and each is sent
        // straight to the presenter.
        presenter.addCrosselingProduct(code);

    }

    @Override
    public void onClickProductCrossSelling(String code) {
        presenter.openCrosselingProduct(code);

    }
}
