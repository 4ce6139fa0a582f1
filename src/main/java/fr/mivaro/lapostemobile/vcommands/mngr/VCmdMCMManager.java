/*
 * Turns a spoken phrase into a product search in the commerce module, and can add a single found
 * product to the cart. The text first goes through the module's replace keys. A check for the
 * stems "achet", "command" or "ajout" then decides whether an add to cart is wanted, and the first
 * number in the text is taken as the quantity. The module's remove keys strip the remaining words.
 * With showModule the raw text is returned as one UIMCMItem. Otherwise a search runs, and its
 * callback reads the singleton fields set here to route the results.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import fr.mivaro.lapostemobile.api.data.order.CartModification;
import com.calvitro.mobile.lib.commerce.data.product.Product;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;

import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.ReplaceKey;
import fr.mivaro.lapostemobile.vcommands.model.UIMCMItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.mngr.product.IProductsManager;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class VCmdMCMManager {

    private static final String ACTION = "action";
    private static final String TAG = "VCmdMCMManager";
    private static VCmdMCMManager sInstance;
    /**
     * Quantity as digit text, or empty when none was spoken; it is read later in the search
     * callback.
     */
    String mProductQuantity = "";
    private IVoiceRecognitionPresenter mPresenter;
    private VCModulesEngine.VcEngineCallBack mListener;
    /**
     * Set while parsing the text and read in the asynchronous products callback, so the flag stays
     * valid until the next processMCMCase call.
     */
    private boolean mNeedToPerformAddToCart;
    private LPModule mModule;

    public static VCmdMCMManager getInstance() {
        if (sInstance == null) {
            sInstance = new VCmdMCMManager();
        }
        return sInstance;
    }

    public void processMCMCase(final boolean isVCmd,
                               final LPModule module, final boolean showModule, final IVoiceRecognitionPresenter presenter,
                               final String initialText,
                               final VCModulesEngine.VcEngineCallBack listener
    ) {


        mListener = listener;
        mPresenter = presenter;
        mModule = module;

        final Bundle bundle = new Bundle();
        bundle.putString("module_name", module.getName());


        // Replacements run first, so a replaced word can introduce the purchase stems or numbers
        // that the following steps look for.
        String replacedWordsText = replaceWordsInText(initialText);

        String theFinalText = null;
        // The case-insensitive stems cover forms such as "acheter", "commande" or "ajoute".
        if (replacedWordsText.toLowerCase().contains("achet") || replacedWordsText.toLowerCase().contains("command") || replacedWordsText.toLowerCase().contains("ajout")) {
            replacedWordsText = removeWordsFromText(replacedWordsText);
            if (!TextUtils.isEmpty(replacedWordsText)) {


                // Example: if the text after removal is "3 timbres coeur", the quantity is "3",
                // the filter becomes "timbres coeur", and an add to cart is requested. The replace
                // below removes every occurrence of the digit string, not only the first.
                mProductQuantity = getFirstNumeric(replacedWordsText);
                theFinalText = replacedWordsText;

                if (!TextUtils.isEmpty(mProductQuantity)) {
                    theFinalText = theFinalText.replace(mProductQuantity, "");
                }
                theFinalText = theFinalText.trim();
                if (!theFinalText.isEmpty() && theFinalText.length() > 0) {
                    mNeedToPerformAddToCart = true;
                } else {
                    // Only the number remained, e.g. "3", so no add is made and the number itself
                    // becomes the search text.
                    mNeedToPerformAddToCart = false;
                    theFinalText = replacedWordsText;
                }
            } else {
                // Nothing remained after removal, so the search runs with an empty filter and no
                // add.
                theFinalText = "";
                mProductQuantity = "";
                mNeedToPerformAddToCart = false;
            }
        } else {
            theFinalText = removeWordsFromText(replacedWordsText);
            mNeedToPerformAddToCart = false;

        }


        // Strips the full infinitives that may still remain, e.g. when the remove keys left
        // "acheter" in place.
        final String finalString = theFinalText.replace("acheter", "").replace("commander", "").replace("ajouter", "");
        final MCMProductQuery query = new MCMProductQuery();

        presenter.showLoader();

        if (!showModule) {
            query.setFilter(finalString);


            Injection.provideProductManager().getProducts(query, new IProductsManager.GetProductsCallback() {
                @Override
                public void onProductsLoaded(List<Product> products, long totalResults, int currentPage, int pageSize, List<Sort> sorts, List<Facet> facets) {
                    presenter.hideLoader();

                    // No results: the commerce home is opened through an OPEN_MCM action rather
                    // than an empty list.
                    if (products == null || products.size() <= 0) {


                        VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd, "Voici le résultat de votre recherche");

                        bundle.putString(ACTION, LPVoiceNavigator.Action.OPEN_MCM.name());
                        listener.onDoActionResult(bundle);
                    } else {

                        if (products.size() == 1) {

                            ProductModel productModel = new ProductModel(products.get(0));
                            // The product page opens by code first; the add to cart follows only
                            // for purchase phrases, with the quantity defaulting to 1.
                            listener.openMCMModule(null, productModel.getCode(), false);


                            if (mNeedToPerformAddToCart) {
                                if (mProductQuantity.isEmpty()) {
                                    mProductQuantity = "1";
                                }
                                // The quantity holds digits only, but a run too long for an int
                                // makes parseInt throw NumberFormatException.
                                addProductToCart(isVCmd, productModel, Integer.parseInt(mProductQuantity));
                            }
                        } else {

                            // With several results, a filter mentioning "boutique" opens the
                            // commerce home; otherwise the result list opens for the same query.
                            if (finalString.toLowerCase().contains("boutique")) {
                                bundle.putString(ACTION, LPVoiceNavigator.Action.OPEN_MCM.name());
                                listener.onDoActionResult(bundle);
                            } else {
                                listener.openMCMModule(query, "", true);
                            }

                            // Speaks the original initialText, not the cleaned filter.
                            VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd, "Voici le résultat de votre recherche pour " + initialText);


                        }

                    }
                }

                @Override
                public void onErrorLoadingProducts(ErrorResponse errorResponse) {
                    // A search error hides the loader and is only logged, with nothing spoken.
                    presenter.hideLoader();
                    Log.e(TAG, errorResponse.getMessage());
                }
            });

        } else {
            // Display-only path: the item carries the raw initialText, and the loader shown above
            // is hidden right away.
            List<UIMCMItem> list = new ArrayList<UIMCMItem>();
            UIMCMItem item = new UIMCMItem();
            item.setMcmModule(module);
            item.setDescription(initialText);
            item.setAction(LPVoiceNavigator.Action.OPEN_MCM.name());
            list.add(item);
            listener.didReceiveMCMItems(list);
            presenter.hideLoader();
        }


    }


    /**
     * Success is reported by speech and an UPDATE_CART action. An error or an out-of-stock
     * product is reported by speech only.
     */
    private void addProductToCart(final boolean isVCmd, final ProductModel product, int productQuantity) {
        ICartManager cartManager = Injection.provideCartManager();
        // The code is taken from the wrapped product, and the quantity is passed through
        // unchanged.
        cartManager.addProductToCart(product.getWrappedProduct().getCode(), productQuantity, new ICartManager.AddProductToCartCallback() {
            @Override
            public void onProductAdded(CartModification cartModification, int quantity) {
                String product_added = "le timbre " + product.getName() + " a bien été ajouté au panier";
                VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd, product_added);
                Bundle bundle = new Bundle();
                bundle.putString(ACTION, LPVoiceNavigator.Action.UPDATE_CART.name());
                // UPDATE_CART goes to the stored listener, not to a parameter.
                mListener.onDoActionResult(bundle);
            }

            @Override
            public void onErrorAddingProduct(ErrorResponse errorResponse) {
                VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd, "le timbre " + product.getName() + " n'a pas pu être ajouté au panier");
            }

            @Override
            public void onProductOutOfStock() {
                VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(isVCmd, "le timbre " + product.getName() + " est en rupture de stock");
            }
        });
    }

    // Returns the first run of digits found in the text, or an empty string if there is none.
    private String getFirstNumeric(String value) {
        // A null input returns null rather than an empty string.
        if (value == null) return null;
        StringBuffer strNum = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {


            char ch = value.charAt(i);
            if (Character.isDigit(ch)) {
                strNum.append(ch);
            }
            // Stops once the digit run ends. Trace "a12b3": '1' is kept, the next character is a
            // digit so the loop goes on; '2' is kept, the next character 'b' is not a digit so it
            // breaks, giving "12".
            if (!strNum.toString().isEmpty() && i + 1 < value.length()) {
                if (!Character.isDigit(value.charAt(i + 1))) {
                    break;
                }
            }

        }

        return strNum.toString().length() > 0 ? strNum.toString() : "";
    }

    // Removes every configured remove key (used as a regex) from the text.
    private String removeWordsFromText(String initialString) {
        // Keys apply in list order, each to the result of the previous one.
        final List<String> removekeys = mModule.getDatakey().getRemovekeys();
        for (String w : removekeys) {
            // Each key is used as a regular expression, so regex metacharacters in a key take
            // effect.
            initialString = initialString.replaceAll(w, "");
        }
        return initialString;
    }

    private String replaceWordsInText(String initialText) {
        final List<ReplaceKey> replaceKeys = mModule.getDatakey().getReplaceKeys();
        for (ReplaceKey replaceKey : replaceKeys) {
            // The word is a regular expression, and in the replacement text '$' and '\' have
            // special meaning to replaceAll. Keys apply in list order, each to the result of the
            // previous one.
            initialText = initialText.replaceAll(replaceKey.getWord(), replaceKey.getReplace());
        }
        return initialText;
    }
}
