/*
 * Turns a recognized voice query about orders into either one suggestion row or a direct action on
 * the user's orders. processOrderCase stores the presenter, callback, module and an order manager
 * in the singleton's fields and rewrites the query with the module's replace keys. It then either
 * returns a row or goes through manageOrders, which checks login before calling startTreatment.
 * startTreatment picks a branch from substrings of the query and may fetch the order history, then
 * call reNewOrder, which loads one order, asks for it to be renewed into the cart and reports the
 * outcome. Results reach the caller only through the stored callback and spoken messages.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import fr.mivaro.lapostemobile.api.data.order.BillOrder;
import fr.mivaro.lapostemobile.api.data.order.CartModification;
import fr.mivaro.lapostemobile.api.data.order.CartModificationList;
import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.OrderHistory;

import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.ReplaceKey;
import fr.mivaro.lapostemobile.vcommands.model.UILPGenericItem;
import fr.mivaro.lapostemobile.vcommands.model.UIOrderItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Class {@link VCmdOrderManager} handles the order case
 */
public class VCmdOrderManager {

    /**
     * Bundle key under which every action passed to onDoActionResult names its navigator action.
     */
    private static final String ACTION = "action";
    /**
     * Used both as the connection target given to openConnection and as the bundle key for the
     * serialized order history entry.
     */
    public static final String ORDER = "order";
    /**
     * Connection target used when a user who is not logged in asks for the last order; the query
     * is passed along with it.
     */
    public static final String LAST_ORDER = "last_order";
    private static final String TAG = "VCmdOrderManager";

    private VCModulesEngine.VcEngineCallBack mListener;
    private LPModule mModule;

    /**
     * Lazily created single instance, so every call to processOrderCase overwrites the fields
     * below and they reflect only the most recent request.
     */
    private static VCmdOrderManager sInstance;
    private IVoiceRecognitionPresenter mPresenter;
    private IOrderManager mIOrderManager;

    public static VCmdOrderManager getInstance(){
        if(sInstance == null){
            sInstance = new VCmdOrderManager();
        }
        return sInstance;
    }

    /*
     Attempt to know if User wants a list of UIItem or make an action directly
     */
    public void processOrderCase(boolean isMic, LPModule module,boolean isList, String query , IVoiceRecognitionPresenter presenter, VCModulesEngine.VcEngineCallBack listener) {
        // These assignments must come first: replaceWordsInText reads mModule, and manageOrders,
        // startTreatment and reNewOrder use the listener, presenter and order manager stored here.
        this.mPresenter = presenter;
        this.mListener = listener;
        mModule = module;
        mIOrderManager = Injection.provideOrderManager();
        query = replaceWordsInText(query);
        // In list mode nothing is fetched: one row with the MANAGE_ORDER action is returned, and
        // its wording depends on a case-sensitive test for "ma dernière" in the rewritten query.
        if(isList)
        {
            List<UIOrderItem> orderItems = new ArrayList<>();
            if(query.contains("ma dernière")){
                UIOrderItem orderItem = new UIOrderItem();
                orderItem.setOrderModule(module);
                orderItem.setDescription("Consulter ma dernière commande");
                orderItem.setText(query);
                orderItem.setAction(LPVoiceNavigator.Action.MANAGE_ORDER.name());
                orderItems.add(orderItem);
            }else{
                UIOrderItem orderItem = new UIOrderItem();
                orderItem.setOrderModule(module);
                orderItem.setDescription("Afficher mes commandes");
                orderItem.setText(query);
                orderItem.setAction(LPVoiceNavigator.Action.MANAGE_ORDER.name());
                orderItems.add(orderItem);
            }
            listener.didReceiveOrderItems(orderItems);
        }else {
            manageOrders(isMic, query);
        }
    }

    /**
     * Relies on processOrderCase having set mListener and mPresenter. A user who is not logged in
     * is sent to the connection screen: for the orders list when the lower-cased query lacks
     * "dernière", otherwise for the last order with the query attached. A spoken prompt follows
     * either way.
     */
    public void manageOrders(boolean isMic, String query) {
        if(UserSetting.getInstance().isLoginInApp()){
            startTreatment(isMic,query);
        } else if(!query.toLowerCase().contains("dernière")){
            mListener.openConnection(ORDER);
            VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Veuillez vous connecter avant d'accéder à vos commandes");
        }else{
            mListener.openConnection(LAST_ORDER,query);
            VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Veuillez vous connecter avant d'accéder à votre dernière commande");
        }
    }

    /**
     * Branches are tested in order, all on the lower-cased query: "dernière" with "renouvel"
     * renews the most recent order, "dernière" alone opens its details, "renouvel" alone renews
     * the order whose number is read from the query, and anything else opens the orders list.
     * Example: "renouveler la commande 12 34" has no "dernière", so getFirstNumerics yields "1234"
     * and reNewOrder gets that code.
     */
    public void startTreatment(final boolean isMic, final String query) {
        if(query.toLowerCase().contains("dernière") && query.toLowerCase().contains("renouvel")){
            mPresenter.showLoader();
            mIOrderManager.getOrders(new IOrderManager.GetOrdersCallback() {
                @Override
                public void onOrdersLoaded(List<OrderHistory> orderHistoryList) {
                    mPresenter.hideLoader();
                    // Index 0 is taken as the most recent order. A null or empty list, or an empty
                    // code, ends here with only the loader hidden and nothing spoken.
                    if(orderHistoryList != null && orderHistoryList.size() > 0){
                        String code = orderHistoryList.get(0).getCode();
                        if(!code.isEmpty()){
                            reNewOrder(isMic,code);
                        }
                    }
                }

                @Override
                public void onErrorLoadingOrder(ErrorResponse errorResponse) {
                    mPresenter.hideLoader();
                }

            });
        }else if(query.toLowerCase().contains("dernière")){
            // Unlike the first branch, this one shows no loader, and it speaks a message both when
            // the history is empty and when loading fails.
            mIOrderManager.getOrders(new IOrderManager.GetOrdersCallback() {
                @Override
                public void onOrdersLoaded(List<OrderHistory> orderHistoryList) {
                    if(orderHistoryList != null && orderHistoryList.size() > 0){
                        if(query.contains("renouvel")){
                            String code = orderHistoryList.get(0).getCode();
                            if(!code.isEmpty()){
                                reNewOrder(isMic,code);
                            }
                        }else{
                            // The first history entry is passed whole, serialized under ORDER,
                            // together with the OPEN_ORDER_DETAILS action.
                            Bundle bundle = new Bundle();
                            bundle.putString(ACTION, LPVoiceNavigator.Action.OPEN_ORDER_DETAILS.name());
                            bundle.putSerializable(ORDER,orderHistoryList.get(0));
                            mListener.onDoActionResult(bundle);
                            VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Voici le détail de votre dernière commande");
                        }
                    }else{
                        mListener.textToSpeech("Vous n'avez pas de commande enregistrée pour ce compte");
                    }
                }

                @Override
                public void onErrorLoadingOrder(ErrorResponse errorResponse) {
                    Log.e(TAG,errorResponse.getMessage());
                    VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Nous n'avons pas pû ouvrir votre dernière commande");
                }
            });
        } else if(query.toLowerCase().contains("renouvel")){
            // An empty result means the query holds no digit, so the user is asked to say the
            // order number.
            String code = getFirstNumerics(query);
            if(!TextUtils.isEmpty(code)){
                reNewOrder(isMic,code);
            }else{
                VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Veuillez précisez le numéro de votre commande à renouveler");
            }
        }else{
            // Fallback: opens the orders list with no spoken message.
            Bundle bundle = new Bundle();
            bundle.putString(ACTION, LPVoiceNavigator.Action.OPEN_ORDERS.name());
            mListener.onDoActionResult(bundle);
        }
    }

    /**
     * Makes two chained calls: getOrder loads the full order by code, then postOrderRenew adds its
     * entries to the cart. The loader is hidden after the first call and shown again for the
     * second. If the order is null or isOrderReex matches one of its product codes, nothing
     * further happens and nothing is spoken.
     */
    private void reNewOrder(final boolean isMic,String code) {
        mPresenter.showLoader();
        mIOrderManager.getOrder(code, new IOrderManager.GetOrderCallback() {
            @Override
            public void onOrderLoaded(Order order) {
                mPresenter.hideLoader();
                if(order != null && !isOrderReex(order.getEntries())){
                    mPresenter.showLoader();
                    mIOrderManager.postOrderRenew(order.getCode(), new IOrderManager.GetCartModificationCallback() {
                        @Override
                        public void onSuccess(CartModificationList modificationList) {
                            // count ends equal to the number of modifications, and sizeSuccess
                            // counts those whose status code is exactly "success". For example, 3
                            // modifications with 2 successes gives the partial message, and 3 out
                            // of 3 gives the full one.
                            int count = 0;
                            int sizeSuccess = 0;
                            for (int i = 0; i < modificationList.getCartModifications().size(); i++) {
                                count ++;
                                CartModification cartModification = modificationList.getCartModifications().get(i);
                                String status = cartModification.getStatusCode();
                                if(status.equals("success")){
                                    sizeSuccess++;
                                }
                            }

                            // The cart update action is sent before the outcome is spoken,
                            // whatever the success count.
                            Bundle bundle = new Bundle();
                            bundle.putString(ACTION, LPVoiceNavigator.Action.UPDATE_CART.name());
                            mListener.onDoActionResult(bundle);

                            // An empty modification list leaves both counters at 0, so this branch
                            // is taken and the "no product added" message is spoken.
                            if(sizeSuccess == 0){
                                VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Aucun produit n'a pu être ajouté au panier");
                            }else if(sizeSuccess< count){
                                VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Certains produits ne sont plus disponibles et n'ont pas pu être ajoutés au panier");
                            }else if(sizeSuccess==count) {
                                VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Tous les produits ont bien été ajoutés au panier");

                                // Only a full success offers an extra row to open the cart. It
                                // also retitles the shared mModule object, and anything else
                                // holding that module sees the new title.
                                UILPGenericItem genericItem =new UILPGenericItem();
                                genericItem.setTitle("Panier");
                                mModule.setTitle("Panier");
                                genericItem.setModule(mModule);
                                genericItem.setDescription("Ouvrir mon panier");
                                genericItem.setAction(LPVoiceNavigator.Action.OPEN_CART.name());
                                mListener.onGenericModuleRow(genericItem);
                            }
                            mPresenter.hideLoader();
                        }

                        @Override
                        public void OnErrorLoadingCartModification(ErrorResponse errorResponse) {
                            VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isMic, "Nous n'avons pas pû renouveler votre commande");
                            mPresenter.hideLoader();
                        }
                    });
                }
            }

            @Override
            public void onBillOrderLoaded(BillOrder billOrder) {

            }

            @Override
            public void onErrorLoadingOrder(ErrorResponse errorResponse) {
                mListener.textToSpeech("Nous n'avons pas pû ouvrir votre commande");
                mPresenter.hideLoader();
            }
        });
    }


    /**
     * Returns true as soon as any entry's product code equals one of the four listed codes. An
     * empty list returns false, so the renewal goes ahead.
     */
    private boolean isOrderReex(List<OrderEntry> orderEntries) {
        for (int i = 0; i < orderEntries.size(); i++) {
            String productId = orderEntries.get(i).getProduct().getCode();
            if((productId.equals("TN")
                    || productId.equals("TI")
                    || productId.equals("DN")
                    || productId.equals("DI"))){
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the first run of digits, letting spaces inside it join digit groups, and stops at
     * the first other character after a digit. Trace for "cmd 12 34x": 1 and 2 are appended, the
     * space is skipped because the next character is 3, then 3 and 4 are appended and the loop
     * breaks at x, giving "1234". Returns "" when there is no digit and null for null input.
     */
    private String getFirstNumerics(String str) {
        if (str == null) {
            return null;
        }
        String code = "";
        str.replaceAll(" ", "");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char charI = str.charAt(i);

            if (Character.isDigit(charI)) {
                sb.append(charI);
            }
            if (!sb.toString().isEmpty() && i < str.length() - 1 && (Character.isDigit(str.charAt(i + 1)) || str.charAt(i + 1) == ' ')) {
                continue;
            }
            if (!sb.toString().isEmpty()) {
                break;
            }
            continue;
        }
        if(sb.toString().length() > 0){
            code = sb.toString();
        }

        return code;
    }

    /**
     * Applies each replace key in list order, each result feeding the next. replaceAll treats the
     * word as a regular expression, so characters with regex meaning in it are not matched
     * literally.
     */
    private String replaceWordsInText(String text){
        // The replacement table comes from the order module being handled.
        LPModule command = mModule;
        List<ReplaceKey> replaceKeys = command.getDatakey().getReplaceKeys();

        for (ReplaceKey replaceKey:
                replaceKeys) {
            text =text.replaceAll( replaceKey.getWord(),  replaceKey.getReplace());
        }
        return text;
    }
}
