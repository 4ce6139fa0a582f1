/*
 * Sends page-view tracking events to a remote analytics endpoint through WeboramaNetworkManager.
 * Every public method either ends in the private trackPage or sends nothing. trackPage reads the
 * stored advertising id, passes the logged-in customer id through WeboramaHelper.getSha256String
 * when one exists, and hands three labels (section, label, source) to the network manager with a
 * callback that only logs. The dispatch methods at the end turn a category code, a category
 * display name or a cart's contents into one of the fixed label triples; input that matches no
 * known value sends nothing.
 */
package fr.mivaro.lapostemobile.weborama;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.securestorage.prefs.ISecurePreferences;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.category.CategoryModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.mcm.mngr.category.CategoryManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class WeboramaTracker implements IWeboramaTracker {

    /**
     * Log tag shared by all Log.d calls below, including those in the anonymous observer.
     */
    private static String TAG = "WeboramaTracker";
    /**
     * Kept for the tracker's lifetime because every trackPage call reads secure preferences with
     * it.
     */
    private Context context;
    /**
     * One network manager per tracker, created in the constructor and reused for every event.
     */
    private WeboramaNetworkManager weboramaNetworkManager;

    public WeboramaTracker(Context context) {
        this.context = context;
        weboramaNetworkManager = new WeboramaNetworkManager();
    }

    /**
     * Builds and sends one event; callers pass "" for any label they don't use, as in
     * trackPageGlobal, which sends (GLOBAL, "", "").
     */
    private void trackPage(String globalName, String libelleName, String source) {
        ISecurePreferences securePreferences = SecurePreferences.getInstance(this.context);
        // Falls back to "" when no advertising id has been stored, and the value is cleaned
        // through TextWithoutCharacter before it is sent.
        String advertisingID = WeboramaHelper.TextWithoutCharacter(securePreferences.getString(this.context, "ADVERTISING_ID", ""));
        // Stays "" when UserSetting has no user info, so anonymous sessions still send an event.
        String customerId = "";
        if (UserSetting.getInstance().getUserInfo() != null) {
            customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
        }
        // The hash is skipped for an empty or null id, so an anonymous event carries the raw empty
        // or null value rather than a hash of it.
        if (!TextUtils.isEmpty(customerId)) {
            customerId = WeboramaHelper.getSha256String(customerId);
        }

        // The observer only logs, so neither a result nor an error reaches the caller; tracking
        // failures never interrupt the screen that triggered them.
        weboramaNetworkManager.sendDatasWeborama(advertisingID, customerId, globalName, libelleName, source, new Observer<Response<WeboramaResponse>>() {

            // The Disposable is not kept, so this class has no way to cancel a request in flight.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<WeboramaResponse> CartModelResponse) {

                // With a Retrofit Response wrapper, HTTP error statuses also arrive here, and only
                // their code is logged.
                Log.d(TAG, "sendDatasWeborama" + CartModelResponse.code());
            }

            @Override
            public void onError(Throwable e) {
                // Transport-level failures end up here and are only logged.
                Log.d(TAG, "sendDatasWeborama" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "sendDatasWeborama : onCompleted");

            }
        });
    }

    /**
     * Sends the same (GLOBAL, "", "") triple as trackPageAuthentification, so the two events
     * cannot be told apart by their labels.
     */
    public void trackPageGlobal() {
        this.trackPage(WeboramaConstants.GLOBAL, "", "");
    }

    public void trackPageAuthentification() {
        this.trackPage(WeboramaConstants.GLOBAL, "", "");
    }

    /**
     * The COMMANDER methods follow one pattern: a product family as the label, and VIS, ACHAT or
     * MAP as the source.
     */
    public void trackPageTimbresMarianneVIS() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.TIMBRES_MARIANNE, WeboramaConstants.VIS);
    }

    public void trackPageTimbresMarianneACHAT() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.TIMBRES_MARIANNE, WeboramaConstants.ACHAT);
    }

    public void trackPageTimbresMarianneMAP() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.TIMBRES_MARIANNE, WeboramaConstants.MAP);
    }

    public void trackPageBeauxTimbresVIS() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.BEAUX_TIMBRES, WeboramaConstants.VIS);
    }

    public void trackPageBeauxTimbresACHAT() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.BEAUX_TIMBRES, WeboramaConstants.ACHAT);
    }

    public void trackPageBeauxTimbresMAP() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.BEAUX_TIMBRES, WeboramaConstants.MAP);
    }

    public void trackPageEnveloppesVIS() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.EVELOPPES_PRE_AFFRANCHIES, WeboramaConstants.VIS);
    }

    public void trackPageEnveloppesACHAT() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.EVELOPPES_PRE_AFFRANCHIES, WeboramaConstants.ACHAT);
    }

    public void trackPageEnveloppesMAP() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.EVELOPPES_PRE_AFFRANCHIES, WeboramaConstants.MAP);
    }

    public void trackPageCarterieVIS() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.CARTERIE, WeboramaConstants.VIS);
    }

    public void trackPageCarterieACHAT() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.CARTERIE, WeboramaConstants.ACHAT);
    }

    public void trackPageCarterieMAP() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.CARTERIE, WeboramaConstants.MAP);
    }

    public void trackPageProduitsCollectionVIS() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.PRODUITS_DE_COLLECTION, WeboramaConstants.VIS);
    }

    public void trackPageProduitsCollectionACHAT() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.PRODUITS_DE_COLLECTION, WeboramaConstants.ACHAT);
    }

    public void trackPageProduitsCollectionMAP() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.PRODUITS_DE_COLLECTION, WeboramaConstants.MAP);
    }

    public void trackPageStickerVIS() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.STICKER, WeboramaConstants.VIS);
    }

    public void trackPageStickerACHAT() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.STICKER, WeboramaConstants.ACHAT);
    }

    public void trackPageStickerMAP() {
        this.trackPage(WeboramaConstants.COMMANDER, WeboramaConstants.STICKER, WeboramaConstants.MAP);
    }

    /**
     * The three registered-letter variants differ only in their label; each sends the VIS source.
     */
    public void trackPagePapLrVIS() {
        this.trackPage(WeboramaConstants.ENVOYER, WeboramaConstants.LETTRE_RECOMMANDEE_MOBILE, WeboramaConstants.VIS);
    }

    public void trackPagePapLrPartVIS() {
        this.trackPage(WeboramaConstants.ENVOYER, WeboramaConstants.LETTRE_RECOMMANDEE_MOBILE_PART, WeboramaConstants.VIS);
    }

    public void trackPagePapLrProVIS() {
        this.trackPage(WeboramaConstants.ENVOYER, WeboramaConstants.LETTRE_RECOMMANDEE_MOBILE_PRO, WeboramaConstants.VIS);

    }

    /**
     * Price calculation is sent under the ENVOYER section with the VIS source.
     */
    public void trackPageCalculerVIS() {
        this.trackPage(WeboramaConstants.ENVOYER, WeboramaConstants.CALCULER_TARIF, WeboramaConstants.VIS);

    }

    /**
     * Temporary and definitive redirection each have VIS, MAP and ACHAT variants under
     * GERER_MON_COURRIER.
     */
    public void trackPageReexTempVIS() {
        this.trackPage(WeboramaConstants.GERER_MON_COURRIER, WeboramaConstants.REEXPEDITION_TEMPORAIRE, WeboramaConstants.VIS);

    }

    public void trackPageReexTempMAP() {
        this.trackPage(WeboramaConstants.GERER_MON_COURRIER, WeboramaConstants.REEXPEDITION_TEMPORAIRE, WeboramaConstants.MAP);

    }

    public void trackPageReexTempACHAT() {
        this.trackPage(WeboramaConstants.GERER_MON_COURRIER, WeboramaConstants.REEXPEDITION_TEMPORAIRE, WeboramaConstants.ACHAT);

    }

    public void trackPageReexDefVIS() {
        this.trackPage(WeboramaConstants.GERER_MON_COURRIER, WeboramaConstants.REEXPEDITION_DEFINITIVE, WeboramaConstants.VIS);

    }

    public void trackPageReexDefMAP() {
        this.trackPage(WeboramaConstants.GERER_MON_COURRIER, WeboramaConstants.REEXPEDITION_DEFINITIVE, WeboramaConstants.MAP);

    }


    public void trackPageReexDefACHAT() {
        this.trackPage(WeboramaConstants.GERER_MON_COURRIER, WeboramaConstants.REEXPEDITION_DEFINITIVE, WeboramaConstants.ACHAT);

    }

    /**
     * Unlike the other methods, VIS goes in the label slot here and the source is "", giving
     * (SUIVRE, VIS, "").
     */
    public void trackPageSuiviVIS() {
        this.trackPage(WeboramaConstants.SUIVRE, WeboramaConstants.VIS, "");

    }

    /**
     * Same layout as trackPageSuiviVIS: (OUTILS, VIS, "").
     */
    public void trackPageOutilsVIS() {
        this.trackPage(WeboramaConstants.OUTILS, WeboramaConstants.VIS, "");

    }

    /**
     * Each known numeric code sends the MAP variant of its family. For example, "126" calls
     * trackPageEnveloppesMAP, which sends (COMMANDER, EVELOPPES_PRE_AFFRANCHIES, MAP). Unknown
     * codes send nothing, and a null code throws a NullPointerException at the first comparison.
     */
    public void trackPageCategoryVIS(String codeCategory) {
        Log.d(TAG, "trackPageCategoryVIS : " + codeCategory);
        if (codeCategory.equalsIgnoreCase("121")) {
            trackPageTimbresMarianneMAP();
        } else if (codeCategory.equalsIgnoreCase("112")) {
            trackPageBeauxTimbresMAP();
        } else if (codeCategory.equalsIgnoreCase("126")) {
            trackPageEnveloppesMAP();
        } else if (codeCategory.equalsIgnoreCase("181")) {
            trackPageCarterieMAP();
        } else if (codeCategory.equalsIgnoreCase("230")) {
            trackPageProduitsCollectionMAP();
        } else if (codeCategory.equalsIgnoreCase("133")) {
            trackPageStickerMAP();
        }
    }

    /**
     * Matches display names rather than numeric codes, ignoring case, so "carterie" also selects
     * Carterie. Each match sends the VIS variant, and an unmatched name sends nothing.
     */
    public void trackPageProductVIS(String codeCategory) {
        Log.d(TAG, "trackPageProductVIS : " + codeCategory);
        if (codeCategory.equalsIgnoreCase("Timbres Marianne")) {
            trackPageTimbresMarianneVIS();
        } else if (codeCategory.equalsIgnoreCase("Beaux timbres")) {
            trackPageBeauxTimbresVIS();
        } else if (codeCategory.equalsIgnoreCase("Enveloppes pr\u00e9-affranchies")) {
            trackPageEnveloppesVIS();
        } else if (codeCategory.equalsIgnoreCase("Carterie")) {
            trackPageCarterieVIS();
        } else if (codeCategory.equalsIgnoreCase("Produits de collection")) {
            trackPageProduitsCollectionVIS();
        } else if (codeCategory.equalsIgnoreCase("Produits sticker")) {
            trackPageStickerVIS();
        }
    }

    /**
     * Walks the product's categories in order and sends the MAP event for the first one whose code
     * is known, then breaks. For codes [999, 112, 121], 999 is skipped, 112 sends the BeauxTimbres
     * MAP event and 121 is never looked at. Null or empty categories send nothing.
     */
    public void trackPageProductMAPFromDetails(ProductModel productModel) {
        Log.d(TAG, "trackPageProductMAPFromDetails");
        if (productModel.getCategories() != null && productModel.getCategories().size() > 0) {
            for (CategoryModel categoryModel : productModel.getCategories()) {
                if (categoryModel.getCode().equalsIgnoreCase("121")) {
                    trackPageTimbresMarianneMAP();
                    break;
                } else if (categoryModel.getCode().equalsIgnoreCase("112")) {
                    trackPageBeauxTimbresMAP();
                    break;
                } else if (categoryModel.getCode().equalsIgnoreCase("126")) {
                    trackPageEnveloppesMAP();
                    break;
                } else if (categoryModel.getCode().equalsIgnoreCase("181")) {
                    trackPageCarterieMAP();
                    break;
                } else if (categoryModel.getCode().equalsIgnoreCase("230")) {
                    trackPageProduitsCollectionMAP();
                    break;
                } else if (categoryModel.getCode().equalsIgnoreCase("133")) {
                    trackPageStickerMAP();
                    break;
                }
            }
        }
    }

    /**
     * Reads the current category name from CategoryManager's static state, so it depends on that
     * having been set before the list is shown. It uses the same name table as trackPageProductVIS
     * and sends the VIS variant; a null name throws at the first comparison.
     */
    public void trackPageProductMAPFromList() {
        Log.d(TAG, "trackPageProductMAPFromList");
        String codeCategory = CategoryManager.getCategoryName();
        if (codeCategory.equalsIgnoreCase("Timbres Marianne")) {
            trackPageTimbresMarianneVIS();
        } else if (codeCategory.equalsIgnoreCase("Beaux timbres")) {
            trackPageBeauxTimbresVIS();
        } else if (codeCategory.equalsIgnoreCase("Enveloppes pr\u00e9-affranchies")) {
            trackPageEnveloppesVIS();
        } else if (codeCategory.equalsIgnoreCase("Carterie")) {
            trackPageCarterieVIS();
        } else if (codeCategory.equalsIgnoreCase("Produits de collection")) {
            trackPageProduitsCollectionVIS();
        } else if (codeCategory.equalsIgnoreCase("Produits sticker")) {
            trackPageStickerVIS();
        }
    }

    /**
     * Each return leaves both loops at once, so a cart holding stamps and stickers sends a single
     * event for whichever known category comes first in entry order. An empty cart sends nothing.
     */
    public void trackPageProductAchat(CartModel cartModel) {
        Log.d(TAG, "trackPageProductAchat");
        // Only the first known category found in the cart is tracked
        for (OrdersEntryModel.OrderEntryModel orderEntryModel : cartModel.getEntries()) {
            // The null and empty check reads the categories of getWrappedProduct(), while the
            // inner loop iterates getCategories() on the entry's product itself.
            if (orderEntryModel.getProduct().getWrappedProduct().getCategories() != null && orderEntryModel.getProduct().getWrappedProduct().getCategories().size() > 0) {
                for (CategoryModel categoryModel : orderEntryModel.getProduct().getCategories()) {
                    // Same code table as trackPageCategoryVIS, but each match sends the ACHAT
                    // source instead of MAP.
                    if (categoryModel.getCode().equalsIgnoreCase("121")) {
                        trackPageTimbresMarianneACHAT();
                        return;
                    } else if (categoryModel.getCode().equalsIgnoreCase("112")) {
                        trackPageBeauxTimbresACHAT();
                        return;
                    } else if (categoryModel.getCode().equalsIgnoreCase("126")) {
                        trackPageEnveloppesACHAT();
                        return;
                    } else if (categoryModel.getCode().equalsIgnoreCase("181")) {
                        trackPageCarterieACHAT();
                        return;
                    } else if (categoryModel.getCode().equalsIgnoreCase("230")) {
                        trackPageProduitsCollectionACHAT();
                        return;
                    } else if (categoryModel.getCode().equalsIgnoreCase("133")) {
                        trackPageStickerACHAT();
                        return;
                    }
                }
            }
        }
    }
}
