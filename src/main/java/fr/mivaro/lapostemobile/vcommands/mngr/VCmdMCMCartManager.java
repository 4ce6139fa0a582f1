/*
 * Handles voice commands about the commerce cart. It either offers the listener one cart entry to
 * display, or acts at once by emptying or opening the cart. processMCMCartCase stores the
 * presenter, module and listener in fields of the shared singleton. The later cart callbacks read
 * those fields: mPresenter supplies the activity for speech and dialogs, mListener receives
 * results, and mModule supplies the empty keys. So deleteCart and openCart rely on an earlier
 * processMCMCartCase call. Spoken feedback goes through VCSpeechManager, and results come back as
 * UIMCMCartItem lists, Bundles or a request to open the cart module.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.UIMCMCartItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionActivity;
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionSearchActivity;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.activities.CartActivity;

import java.util.ArrayList;
import java.util.List;

public class VCmdMCMCartManager {

    /**
     * Bundle key under which the LPVoiceNavigator action name is passed to onDoActionResult.
     */
    public static final String ACTION = "action";
    public static final String TEXT_TO_SAY = "textToSay";
    private static final String TAG = "VCmdMCMCartManager";
    private static VCmdMCMCartManager sInstance;
    /**
     * Holds the listener from the latest processMCMCartCase call; openCart falls back to starting
     * CartActivity itself when this is null.
     */
    private VCModulesEngine.VcEngineCallBack mListener;
    private IVoiceRecognitionPresenter mPresenter;
    private LPModule mModule;

    /**
     * Lazily created single instance, so the stored presenter, module and listener carry over from
     * one command to the next.
     */
    public static VCmdMCMCartManager getInstance() {
        if (sInstance == null) {
            sInstance = new VCmdMCMCartManager();
        }
        return sInstance;
    }

    /**
     * With showModule true the cart is fetched and exactly one UIMCMCartItem goes to the listener:
     * EMPTY_CART for an empty cart, CLEAN_MCM_CART when the text holds an empty key, and
     * OPEN_MCM_CART otherwise. With showModule false the cart is emptied or opened directly.
     * isVCmd is passed through to every speakTTS call.
     */
    public void processMCMCartCase(final boolean isVCmd,
                                   final LPModule module,
                                   boolean showModule,
                                   final String initialText,
                                   final IVoiceRecognitionPresenter presenter,
                                   final VCModulesEngine.VcEngineCallBack listener) {

        // These must be set before any cart request starts, because the asynchronous callbacks and
        // needToEmptyCart read the fields rather than the parameters.
        mPresenter = presenter;
        mModule = module;
        mListener = listener;

        if (showModule) {

            presenter.showLoader();
            Injection.provideCartManager().getCart(new ICartManager.GetCartCallback() {
                @Override
                public void onCartLoaded(CartModel cart) {


                    // A cart counts as empty when it is null, has an empty code, or has a unit
                    // count of zero or less; for example, a cart with a code but 0 units takes
                    // this branch.
                    if (cart == null || cart.getCode().isEmpty() || cart.getTotalUnitCount() <= 0) {
                        // Empty cart -->
                        final String messageToSay = "votre panier est actuellement vide mais vous pouvez consulter nos autres produits physiques.";
                        VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd,  messageToSay);

                        List<UIMCMCartItem> list = new ArrayList<UIMCMCartItem>();
                        UIMCMCartItem item = new UIMCMCartItem();

                        item.setDescription(messageToSay);
                        item.setMcmCartModule(mModule);

                        item.setAction(LPVoiceNavigator.Action.EMPTY_CART.name());
                        list.add(item);
                        mListener.didReceiveMCMCartItems(list);

                    } else { // Cart has items --->
                        // Matching is done on the lowercased text, so the empty keys are compared
                        // against lowercase input.
                        if (needToEmptyCart(initialText.toLowerCase())) {

                            List<UIMCMCartItem> list = new ArrayList<UIMCMCartItem>();
                            UIMCMCartItem item = new UIMCMCartItem();
                            item.setMcmCartModule(module);
                            item.setDescription("VIDER MON PANIER");
                            item.setAction(LPVoiceNavigator.Action.CLEAN_MCM_CART.name());
                            list.add(item);
                            listener.didReceiveMCMCartItems(list);

                        } else {

                            List<UIMCMCartItem> list = new ArrayList<UIMCMCartItem>();
                            UIMCMCartItem item = new UIMCMCartItem();
                            item.setMcmCartModule(module);
                            item.setDescription("AFFICHER MON PANIER");
                            item.setAction(LPVoiceNavigator.Action.OPEN_MCM_CART.name());
                            list.add(item);
                            listener.didReceiveMCMCartItems(list);


                        }

                    }

                    // The loader is hidden only after the listener has received its item.
                    presenter.hideLoader();

                }

                @Override
                public void onErrorLoadingCart(ErrorResponse errorResponse) {

                    // On a load error only the loader is hidden; no item reaches the listener and
                    // nothing is spoken.
                    presenter.hideLoader();
                }
            });
        } else {

            // No cart is fetched on this path; deleteCart and openCart each load the cart
            // themselves.
            if (needToEmptyCart(initialText.toLowerCase())) {
                deleteCart(isVCmd, presenter.getActivity());
            } else {
                openCart(isVCmd, presenter.getActivity());
            }
        }


    }


    /**
     * Loads the cart with getCartMergingIfNeeded, passing whether the account user is connected.
     * An empty cart produces a GO_TO_BOUTIQUE item. Otherwise the confirmation question is spoken
     * and a dialog is shown, and the entries are removed only when the positive button is pressed.
     * The negative button does nothing.
     */
    public void deleteCart(final boolean isVCmd, final Context context) {
        final ICartManager cartManager = Injection.provideCartManager();
        boolean isLpUserConnected = LPAccountManager.getInstance().isUserConnected(context);
        cartManager.getCartMergingIfNeeded(isLpUserConnected, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(final CartModel cart) {
                if (cart == null || cart.getCode().isEmpty() || cart.getTotalUnitCount() <= 0) {
                    // Empty cart -->
                    VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd,  "votre panier est actuellement vide mais vous pouvez consulter nos autres produits physiques.");

                    List<UIMCMCartItem> list = new ArrayList<UIMCMCartItem>();
                    UIMCMCartItem item = new UIMCMCartItem();

                    item.setDescription("votre panier est actuellement vide mais vous pouvez consulter nos autres produits physiques.");
                    item.setMcmCartModule(mModule);

                    item.setAction(LPVoiceNavigator.Action.GO_TO_BOUTIQUE.name());
                    list.add(item);
                    mListener.didReceiveMCMCartItems(list);


                } else {
                    VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd,   "Etes-vous sûr de vouloir vider votre panier ?");
                    GeneralUtils.showAlertDialog(mPresenter.getActivity(), "Vider mon panier", "Etes-vous sûr de vouloir vider votre panier ?", true,
                            new AlertDialogFragment.AlertDialogListener() {
                                @Override
                                public void onPositiveButton() {
                                    // Removes the entries of the cart snapshot loaded above.
                                    // Completion leads to onDeleteCartSuccess, and a failure leads
                                    // to onDeleteCartError with the thrown error.
                                    cartManager.removeAllProductsFromCart(cart.getEntries())
                                            .subscribe(() -> onDeleteCartSuccess(isVCmd),
                                                    e -> onDeleteCartError(isVCmd, e));
                                }


                                @Override
                                public void onNegativeButton() {

                                }
                            });
                }
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                // A load failure here is only logged: no speech and no listener call.
                Log.e(TAG, "Error loading cart to erase products: " + errorResponse.getMessage());
            }
        });
    }


    /**
     * Speaks the confirmation and reports DELETE_CART to the listener under the ACTION key.
     */
    private void onDeleteCartSuccess(boolean isVCmd) {
        VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd,  "Votre panier a été supprimé");
        Bundle b = new Bundle();
        b.putString(ACTION, LPVoiceNavigator.Action.DELETE_CART.name());
        mListener.onDoActionResult(b);
    }

    private void onDeleteCartError(boolean isVCmd, Throwable errorResponse) {
        Log.e(TAG, "Error loading cart to erase products: " + errorResponse.getMessage());
        VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd,  "Il y a eu une erreur lors de la supression de votre panier");
    }


    /**
     * A null cart produces no reaction. Unlike the other paths, only the unit count is checked
     * here, not the cart code. With items, the listener opens the cart module. Without a listener,
     * CartActivity is started from either voice activity, with a slide-up animation, and that
     * activity is finished. Any other context type starts nothing.
     */
    public void openCart(final boolean isVCmd, final Context context) {
        Injection.provideCartManager().getCart(new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cart) {
                if (cart != null) {
                    if (cart.getTotalUnitCount() > 0) {

                        if (mListener != null) {
                            mListener.openMCMCartModule();
                        } else {
                            Intent intent = CartActivity.getIntentForCart(context);
                            if (context instanceof VoiceRecognitionActivity) {
                                context.startActivity(intent);
                                ((VoiceRecognitionActivity) context).overridePendingTransition(R.anim.mc_slide_buttom_to_top, R.anim.mc_no_anim);
                                ((VoiceRecognitionActivity) context).finish();
                            } else if (context instanceof VoiceRecognitionSearchActivity) {
                                context.startActivity(intent);
                                ((VoiceRecognitionSearchActivity) context).overridePendingTransition(R.anim.mc_slide_buttom_to_top, R.anim.mc_no_anim);
                                ((VoiceRecognitionSearchActivity) context).finish();
                            }
                        }
                    } else {

                        // An empty cart is spoken about and reported as an EMPTY_CART item, but
                        // only if a listener is set.
                        VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd,  "votre panier est actuellement vide mais vous pouvez consulter nos autres produits physiques.");

                        List<UIMCMCartItem> list = new ArrayList<>();
                        UIMCMCartItem item = new UIMCMCartItem();
                        item.setMcmCartModule(mModule);
                        item.setDescription("votre panier est actuellement vide mais vous pouvez consulter nos autres produits physiques.");
                        item.setAction(LPVoiceNavigator.Action.EMPTY_CART.name());
                        list.add(item);
                        if (mListener != null) {
                            mListener.didReceiveMCMCartItems(list);
                        }

                    }
                }

            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                // Logs the error response and speaks a loading-error message to the user.
                Log.e(TAG, "" + errorResponse);
                VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd,  "Il y a eu une erreur lors du chargement de votre panier");
            }
        });
    }

    /**
     * True if any empty key of the cart module occurs as a substring of the text.
     */
    private boolean needToEmptyCart(String initialText) {
        final List<String> emptykeys = mModule.getDatakey().getEmptykeys();
        boolean value = false;
        // The loop does not stop at the first hit; the result is true if at least one key is a
        // substring of the text, e.g. a key "vide" matches "vide mon panier".
        for (String key : emptykeys) {
            if (initialText.contains(key))
                value = true;
        }

        return value;
    }
}
