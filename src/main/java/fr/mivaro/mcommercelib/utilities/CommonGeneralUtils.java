/*
 * Holds the string keys for product filters and category ids, and the helpers that turn those keys
 * into images and localized labels. loadImage joins the backend base URL from LPConfigProvider
 * with a relative path and loads it through the shared Picasso instance from LPPicasso. The two
 * filter-label methods map filter keys and child values to string resources; child labels can be
 * prefixed with a group name taken from FiltersAdapter. setupUI walks a view tree depth-first and
 * attaches touch listeners that call hideSoftKeyboard, so the context it is given must be an
 * Activity.
 */
package fr.mivaro.mcommercelib.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.mcommercelib.ui.custom.ValidatedEditText;
import fr.mivaro.mcommercelib.ui.filters.FiltersAdapter;

public class CommonGeneralUtils {

        /**
         * Filter keys matched in getFilterCustomNameForFilterName; each value must stay distinct,
         * since two switch cases with the same string do not compile.
         */
        public static final String FILTER_TYPEPRODUIT = "typeProduit";
        public static final String FILTER_DELAIENVOI = "delaiEnvoi";
        public static final String FILTER_DESTINATIONENVOI = "destinationEnvoi";
        public static final String FILTER_DESTINATIONENVOI2 = "destinationEnvoi2";
        public static final String FILTER_MARCHANDISECOURRIER = "marchandiseCourrier";
        public static final String FILTER_NUMEROSSUIVI = "numerossuivi";
        public static final String FILTER_ASSURANCE = "assurance";
        public static final String FILTER_POIDSMAXENVOIENVELOPPE = "poidsMaxEnvoiEnveloppe";
        public static final String FILTER_POIDSMAXENVOITIMBRE = "poidsMaxEnvoiTimbre";
        public static final String FILTER_DATEANNEEEMISSIONLEGALES = "dateAnneeEmissionLegales";
        public static final String FILTER_AUTEUR = "auteur";
        public static final String FILTER_LISTTHEMATIQUES = "listThematiques";
        public static final String FILTER_LISTPRODUCTREGIONS = "listProductRegions";
        public static final String FILTER_TYPEENVELOPPE = "typeEnveloppe";
        public static final String FILTER_BULLE = "bulle";
        public static final String FILTER_TECHNIQUEIMPRESSION = "techniqueImpression";
        public static final String FILTER_NBTIMBREPARPRESENTATION = "nbTimbreParPresentation";
        public static final String FILTER_PACKAGING = "packaging";
        public static final String FILTER_TYPECOLLAGE = "typeCollage";
        public static final String FILTER_VALEURPERMANENTE = "valeurPermanente";
        public static final String FILTER_PRICE = "price";
        public static final String FILTER_FENETRE = "fenetre";
        public static final String FILTER_LASTDAYSFORPRODUCT = "lastDaysForProduct";
        public static final String FILTER_ACCUSERECEPTION = "accuseReception";
        public static final String FILTER_FAMILLE = "famille";
        /**FILTER CATEGORY*/
        public static final String FILTER_ALLCATEGORIES = "allCategories";
        public static final String FILTER_CATEGORYPATH = "categoryPath";
        /**FILTER CHILD*/
        public static final String FILTER_CHILD_TRUE = "true";
        public static final String FILTER_CHILD_FALSE = "false";


    /**
     * Category ids kept as strings so getImageDrawableForCategoryId can switch on them directly.
     */
    public static final String CATEGORIE_TIMBRES_MARIANNE = "121";
        public static final String CATEGORIE_BEAUX_TIMBRES = "112";
        public static final String CATEGORIE_PRODUITS_DE_COLLECTION = "230";
        public static final String CATEGORIE_CARTERIE = "181";
        public static final String CATEGORIE_PRODUITS_STICKER = "133";
        public static final String CATEGORIE_ENVELOPPES_PRE_AFFRANCHIES = "126";

    /**
     * Chargement d'une image depuis le backend
     * @param ctx
     * @param path
     * @param imageView
     */
    public static void loadImage(Context ctx, String path, ImageView imageView){
        // A null or empty path returns before any load, so imageView keeps whatever it currently
        // shows; no placeholder or error image is set.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Only the path is trimmed, and it is appended with no separator added: base "B" and path
        // " x.jpg " give "Bx.jpg", so the slash must come from one side or the other.
        String imgPath = LPConfigProvider.get(ctx).getURL_BACKEND(ctx) + path.trim();
        // A white placeholder shows while loading, and the no-image drawable replaces it if the
        // load fails.
        LPPicasso.getInstance(ctx)
                .load(imgPath.trim()) // thumbnail url goes here
                .placeholder(R.color.mc_white)
                .error(R.drawable.mc_no_image_product) // image d'erreur
                .into(imageView);

    }

    /**
     * Chargement de l'icone placeholder d'une image si non disponible
     * @param categoryId
     * @return
     */
    public static int getImageDrawableForCategoryId(String categoryId) {
        // A switch on a String throws NullPointerException for a null categoryId. Any id not
        // listed falls through to mc_no_image, and "133" (sticker) returns the same collection
        // drawable as "230".
        switch (categoryId) {
            case CommonGeneralUtils.CATEGORIE_TIMBRES_MARIANNE:
                return R.drawable.mc_ic_timbres_mariannes;
            case CommonGeneralUtils.CATEGORIE_BEAUX_TIMBRES:
                return R.drawable.mc_ic_beaux_timbres;
            case CommonGeneralUtils.CATEGORIE_CARTERIE:
                return R.drawable.mc_ic_carterie;
            case CommonGeneralUtils.CATEGORIE_PRODUITS_DE_COLLECTION:
                return R.drawable.mc_ic_produits_collection;
            case CommonGeneralUtils.CATEGORIE_PRODUITS_STICKER:
                return R.drawable.mc_ic_produits_collection;
            case CommonGeneralUtils.CATEGORIE_ENVELOPPES_PRE_AFFRANCHIES:
                return R.drawable.mc_ic_pap;

        }

        return R.drawable.mc_no_image;
    }

    /**
     * Retourne le nom d'un filtre
     * @param filterName
     * @param ctx
     * @return
     */
    public static String getFilterCustomNameForFilterName(String filterName, Context ctx) {
        // A null filterName throws NullPointerException; any unknown key gets the generic "other"
        // label. Both maximum-weight keys share one label.
        switch (filterName){
                case FILTER_TYPEPRODUIT:
                    return ctx.getString(R.string.filtre_type_produit);
                case FILTER_DELAIENVOI:
                    return ctx.getString(R.string.filtre_nature_envoi);
                case FILTER_DESTINATIONENVOI:
                    return ctx.getString(R.string.filtre_destination_envoi);
                case FILTER_DESTINATIONENVOI2:
                    return ctx.getString(R.string.filtre_destination_envoi2);
                case FILTER_MARCHANDISECOURRIER:
                    return ctx.getString(R.string.filtre_marchandise);
                case FILTER_NUMEROSSUIVI:
                    return ctx.getString(R.string.filtre_numero_suivi);
                case FILTER_ASSURANCE:
                    return ctx.getString(R.string.filtre_assurance);
                case FILTER_POIDSMAXENVOIENVELOPPE:
                    return ctx.getString(R.string.filtre_poids_max);
                case FILTER_POIDSMAXENVOITIMBRE:
                    return ctx.getString(R.string.filtre_poids_max);
                case FILTER_DATEANNEEEMISSIONLEGALES:
                    return ctx.getString(R.string.filtre_annee_emission);
                case FILTER_AUTEUR:
                    return ctx.getString(R.string.filtre_auteur);
            case FILTER_LISTTHEMATIQUES:
                return ctx.getString(R.string.filtre_thematique);
            case FILTER_LISTPRODUCTREGIONS:
                return ctx.getString(R.string.filtre_region);
            case FILTER_TYPEENVELOPPE:
                return ctx.getString(R.string.filtre_type_enveloppe);
            case FILTER_BULLE:
                return ctx.getString(R.string.filtre_bulle);
            case FILTER_TECHNIQUEIMPRESSION:
                return ctx.getString(R.string.filtre_technique_impression);
            case FILTER_NBTIMBREPARPRESENTATION:
                return ctx.getString(R.string.filtre_nbr_timbres);
            case FILTER_PACKAGING:
                return ctx.getString(R.string.filtre_packaging);
            case FILTER_TYPECOLLAGE:
                return ctx.getString(R.string.filtre_type_collage);
            case FILTER_VALEURPERMANENTE:
                return ctx.getString(R.string.filtre_valeur_permenante);
            case FILTER_PRICE:
                return ctx.getString(R.string.filtre_prix);
            case FILTER_FENETRE:
                return ctx.getString(R.string.filtre_fenetre);
            case FILTER_LASTDAYSFORPRODUCT:
                return ctx.getString(R.string.filtre_dernier_jour);
            case FILTER_ACCUSERECEPTION:
                return ctx.getString(R.string.filtre_accuse_reception);
            case FILTER_FAMILLE:
                return ctx.getString(R.string.filtre_famille);
            case FILTER_ALLCATEGORIES:
                return ctx.getString(R.string.filtre_toutes_categories);
            case FILTER_CATEGORYPATH:
                return ctx.getString(R.string.filtre_acces_categorie);
            default:
                return ctx.getString(R.string.filtre_autre);
        }
    }

    /**
     * Retourne le nom du child d'un filtre
     * @param groupPosition
     * @param nameForChild
     * @param ctx
     * @return
     */
    public static String getFilterChildCustomNameForFilterName(int groupPosition, String nameForChild, Context ctx) {
        // Only "true" and "false" are translated; any other child name is returned unchanged. With
        // groupPosition 2 and a group named G, "true" becomes "G : " followed by the yes label. A
        // negative position gives the bare yes or no label.
        switch (nameForChild) {
            case CommonGeneralUtils.FILTER_CHILD_TRUE:
                if (groupPosition > -1) {
                    String label = FiltersAdapter.getGroupName(groupPosition) + " : " + ctx.getString(R.string.filtre_oui);

                    return label;
                } else {
                    return ctx.getString(R.string.filtre_oui);
                }
            case CommonGeneralUtils.FILTER_CHILD_FALSE:
                if (groupPosition > -1) {
                    return  FiltersAdapter.getGroupName(groupPosition) + " : " + ctx.getString(R.string.filtre_non);
                } else {
                    return ctx.getString(R.string.filtre_non);
                }
            default:
                return nameForChild;
        }
    }

    /**
     * An empty call does nothing; a null element throws NullPointerException at that element,
     * after the earlier views are already hidden.
     */
    public static void hideViews(View...views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The Activity cast happens inside the listener, so a non-Activity context only fails with
     * ClassCastException when the view is touched. setOnTouchListener replaces any listener
     * already set on these views; enabled ValidatedEditText views keep theirs.
     */
    public static void setupUI(final Context mContext, View view) {
        // Set up touch listener to hide keyboard, except on enabled ValidatedEditText views.
        if (!(view instanceof ValidatedEditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard((Activity) mContext);
                    // Returning false leaves the event unconsumed, so the view's own click, focus
                    // and scroll handling still runs after the keyboard is hidden.
                    return false;
                }

            });
        }else{
            ValidatedEditText vEt = (ValidatedEditText)view;
            // A disabled ValidatedEditText also hides the keyboard when touched
            if(!vEt.isEnabled()){
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard((Activity) mContext);
                        return false;
                    }

                });
            }
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            // Recursion runs for every child, including children of a ValidatedEditText container,
            // so each nested view gets the same treatment.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(mContext, innerView);
            }
        }
    }

    public static void hideSoftKeyboard(Activity activity) {

        try {
            // getCurrentFocus returns null when nothing has focus; the resulting
            // NullPointerException is caught and printed, and the keyboard stays as it is.
            // HIDE_NOT_ALWAYS leaves a keyboard that was explicitly opened by the user.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception exception) {

            exception.printStackTrace();
        }
    }
}
