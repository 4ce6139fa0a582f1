/*
 * Drives the order detail screen for one order code. start loads the order through IOrderManager
 * and pushes it to the view, and the view's actions become navigator calls, a bill download, a
 * renewal request or a cart reload. Each server request turns on the view's loading indicator, and
 * most callbacks check isActive before touching the view. Failures go through ErrorHelper, which
 * can show a connection error; anything it does not handle falls back to the generic error screen.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.order.BillOrder;
import fr.mivaro.lapostemobile.api.data.order.CartModification;
import fr.mivaro.lapostemobile.api.data.order.CartModificationList;
import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.utilities.IntentUtils;
import fr.mivaro.mcommercelib.base.utilities.product.ProductUtils;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

public class OrderDetailsPresenter implements OrderDetailsContract.Presenter {
    private final OrderDetailsContract.View orderDetailView;
    private final IOrderManager orderManager;
    private final BaseNavigator navigator;
    /**
     * Order code fixed at construction. Every order, bill and renewal request uses it, not the
     * code of the Order passed to onRewOrder.
     */
    private final String code;
    private final ICartManager cartManager;


    /**
     * Last cart returned by getCart; it is stored even when the view is no longer active.
     */
    private CartModel cart;

    public OrderDetailsPresenter(OrderDetailsContract.View orderDetailView,
                                 IOrderManager productManager,
                                 BaseNavigator navigator,
                                 String code) {
        this.orderDetailView = orderDetailView;
        this.orderManager = productManager;
        this.navigator = navigator;
        // The cart manager comes from Injection, unlike the other collaborators, which are passed
        // in.
        this.cartManager = Injection.provideCartManager();
        this.code = code;
        // Registers itself with the view, so constructing the presenter is what connects the pair.
        // The fragment's onResume relies on this having happened.
        orderDetailView.setPresenter(this);
    }

    @Override
    public void launchOrderEmail() {
        navigator.launchOrderEmail();
    }

    @Override
    public void returnHome() {
        navigator.returnMainMenu();
    }

    @Override
    public void closeOrderDetails() {
        navigator.goBack();
    }

    /**
     * Not part of the Presenter interface, so callers need the concrete type to reach it.
     */
    public void navigateToCartSummary(Context ctx){
        navigator.navigateToCartSummary(ctx);
    }

    @Override
    public void openCart(){
        navigator.navigateToCartDetails();
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }
    @Override
    public void showServiceDetails(ReexContract model, String orderCode){
        navigator.navigateToCommandeDetails(model, orderCode);
    }

    @Override
    public void showServiceColissimoDetails(OrderEntry model, String orderCode){
        navigator.navigateToServiceDetailsNoCartBar(model, orderCode);
    }

    @Override
    public void showBillUi(Activity activity, String billUrl) {
        // Reached from the view's loadUrlBill after fetchBillOrder succeeds with a non-empty URL.
        IntentUtils.loadPdfUrlInBrowser(activity, billUrl);
    }

    @Override
    public void onRewOrder(Context ctx, Order order) {
        // There are three cases. If every entry is a product, the whole order is renewed on the
        // server. If there is exactly one entry and it is a service, its ReexContract is reopened
        // with the stored data. Otherwise (several entries that mix in services) the order is
        // renewed on the server as well. Example: a single service entry whose options hold a
        // ReexContract and whose product has code "X" goes to renewReexContract with "X". If any
        // of those parts is null or the code is empty, nothing happens.
        if(areOnlyProducts(order)){
            // check produit en stock
            fetchOrderRenew();
        }
        else if(order.getEntries().size()==1){
            // restore reex contract
            if(order.getEntries()!=null && order.getEntries().size()>0
                    && order.getEntries().get(0).getOptions()!=null
                    && order.getEntries().get(0).getOptions().getReexContract()!=null
                    && order.getEntries().get(0).getProduct()!=null){
                String productCode = order.getEntries().get(0).getProduct().getCode();
                if(TextUtils.isEmpty(productCode))
                    return;
                renewReexContract(ctx,order,productCode);
            }
        }
        else{
            // renew product and reex contract
            fetchOrderRenew();
        }
    }

    private boolean areOnlyProducts(Order order) {
        // Returns false at the first entry that ProductUtils classifies as a service. An order
        // with no entries counts as only products.
        for(OrderEntry entry : order.getEntries()){
            if(ProductUtils.isAService(entry.getProduct())){
                return false;
            }
        }
        return true;
    }

    private void renewReexContract(Context ctx, Order order,String productCode){
        // Reads the first entry again; onRewOrder has already checked that its options and
        // contract are non-null.
        ReexContract contract = order.getEntries().get(0).getOptions().getReexContract();
        navigator.openRXWithData(ctx,contract, productCode);
        POManager.getInstance().getTracker().trackClickOrderNewContractIdenticalReex();
    }


    @Override
    public void getCart(boolean isUserLoggedIn) {

        // The loaded cart is kept in the field before the isActive check. A load error leaves the
        // view unchanged.
        cartManager.getCartMergingIfNeeded(isUserLoggedIn, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cart) {
                OrderDetailsPresenter.this.cart = cart;
                if (!orderDetailView.isActive()) return;
                orderDetailView.refreshCartInfo(cart);
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                if (!orderDetailView.isActive()) return;
            }
        });
    }

    @Override
    public void start() {
        this.fetchOrder();
    }

    private void fetchOrder() {
        // The indicator goes on before the request. On an inactive view the callbacks return
        // before turning it off.
        orderDetailView.setLoadingIndicator(true);
        orderManager.getOrder(code, new IOrderManager.GetOrderCallback() {
            @Override
            public void onOrderLoaded(Order order) {
                if (!orderDetailView.isActive()) {
                    return;
                }
                orderDetailView.setLoadingIndicator(false);
                orderDetailView.showOrderDetail(order);
            }

            @Override
            public void onBillOrderLoaded(BillOrder order) {

            }

            @Override
            public void onErrorLoadingOrder(ErrorResponse error) {
                if (!orderDetailView.isActive()) {
                    return;
                }
                orderDetailView.setLoadingIndicator(false);

                // processError returns whether it handled the error. Both handled cases here show
                // the internet connection error.
                boolean isProcessed = ErrorHelper.processError(error, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (null != navigator) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                    @Override
                    public void onInvalidToken() {
                        if (null != navigator) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                });

                // Errors that ErrorHelper did not handle go to the generic error screen.
                if (!isProcessed) {
                    navigator.navigateToErrorScreen();
                }
            }
        });
    }

    @Override
    public void fetchBillOrder() {
        orderDetailView.setLoadingIndicator(true);
        orderManager.getBillOrder(code, new IOrderManager.GetOrderCallback() {
            @Override
            public void onOrderLoaded(Order order) {

            }

            @Override
            public void onBillOrderLoaded(BillOrder order) {
                // Unlike fetchOrder, the indicator is turned off before the isActive check.
                orderDetailView.setLoadingIndicator(false);
                if (!orderDetailView.isActive()) {
                    return;
                }
                // The view drops an empty invoice URL; otherwise it calls back showBillUi to open
                // the URL.
                orderDetailView.loadUrlBill(order.getInvoiceURL());
            }

            @Override
            public void onErrorLoadingOrder(ErrorResponse error) {
                orderDetailView.setLoadingIndicator(false);
                if (!orderDetailView.isActive()) {
                    return;
                }
                boolean isProcessed = ErrorHelper.processError(error, new ErrorHelper.ErrorCallBack() {

                    @Override
                    public void onErrorInternetConnection() {
                        if (null != navigator) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if (null != navigator) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                });
                if (!isProcessed) {
                    navigator.navigateToErrorScreen();
                }
            }
        });
    }

    @Override
    public void fetchOrderRenew() {
        orderDetailView.setLoadingIndicator(true);
        // Asks the server to renew the order identified by code. The cart modifications in the
        // response are counted to choose one of three toasts.
        orderManager.postOrderRenew(code, new IOrderManager.GetCartModificationCallback() {
            @Override
            public void onSuccess(CartModificationList cartModificationList) {
                int nbrProductsRenew = 0;
                int nbrProducts = 0;
                // Counts every modification and those whose status code is "success". Example: 3
                // modifications with 2 successes give the one-unavailable toast, 3 of 3 give the
                // OK toast, and 0 successes give the all-unavailable toast. An empty list gives 0
                // and 0, so the all-unavailable toast shows.
                for (int i = 0; i < cartModificationList.getCartModifications().size(); i++) {
                    nbrProducts++;
                    if (cartModificationList.getCartModifications().get(i).getStatusCode().equals("success")) {
                        nbrProductsRenew++;
                    }
                }
                if (nbrProductsRenew == 0) {
                    orderDetailView.showToastAllProductsUnavailable();
                } else if (nbrProductsRenew < nbrProducts) {
                    orderDetailView.showToastOneProductUnavailable();
                } else if (nbrProductsRenew == nbrProducts) {
                    orderDetailView.showToastProductsOK();
                }
                // The indicator is cleared only after the toast has been chosen.
                orderDetailView.setLoadingIndicator(false);
            }

            @Override
            public void OnErrorLoadingCartModification(ErrorResponse error) {
                if (!orderDetailView.isActive()) {
                    return;
                }
                orderDetailView.setLoadingIndicator(false);

                boolean isProcessed = ErrorHelper.processError(error, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (null != navigator) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if (null != navigator) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                });

                if (!isProcessed) {
                    navigator.navigateToErrorScreen();
                }
            }
        });
    }
}
