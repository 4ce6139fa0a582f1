/*
 * Catalogue helpers that classify products by code, keep only visible search facets, and give
 * French display labels to sort options. Codes are tested against a fixed list, the service
 * prefixes, the goal marker and the sticker-eligibility rules. The sort methods rename the Sort
 * objects they receive in place and return a new list of those same objects, dropping any sort
 * whose code they do not know. The three isAService overloads share the four prefix constants; the
 * Product overload wraps its argument in a ProductModel first.
 */
package fr.mivaro.mcommercelib.base.utilities.product;

import fr.mivaro.lapostemobile.api.data.product.ProductDetails;
import android.text.TextUtils;

import com.calvitro.mobile.lib.commerce.data.product.Product;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;

import fr.mivaro.mcommercelib.base.model.product.ProductModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductUtils {

    /**
     * A code beginning with any of these four prefixes counts as a service. The check is
     * case-sensitive, so "TN42" matches but "tn42" and "T42" do not.
     */
    public static final String PREFIX_SERVICE_TI = "TI";
    public static final String PREFIX_SERVICE_TN = "TN";
    public static final String PREFIX_SERVICE_DI = "DI";
    public static final String PREFIX_SERVICE_DN = "DN";
    public static final String GOAL_PRODUCT = "goalProduct";

    /**
     * Returns true only when the code exactly equals one of eight fixed codes. The product and its
     * code must be non-null.
     */
    public static boolean CheckIsColissimo(ProductModel product) {
        boolean isProduct = false;
        isProduct = product.getCode().equals("17892") || product.getCode().equals("17895");
        isProduct = isProduct || product.getCode().equals("17679");
        isProduct = isProduct || product.getCode().equals("17893");
        isProduct = isProduct || product.getCode().equals("620116");
        isProduct = isProduct || product.getCode().equals("17577");
        isProduct = isProduct || product.getCode().equals("17589");
        isProduct = isProduct || product.getCode().equals("17585");
        return isProduct;
    }

    /**
     * A null list gives a new empty list. Visible facets keep their order, and the input list is
     * left unchanged.
     */
    public static List<Facet> getVisibleFacets(List<Facet> allFacets) {
        List<Facet> facets = new ArrayList<Facet>();
        if (allFacets == null) {
            return facets;
        }

        for (Facet facet : allFacets) {
            if (facet.getVisible()) {
                facets.add(facet);
            }
        }

        return facets;
    }

    /**
     * The sorts list and every sort code must be non-null, because a switch on a null String
     * throws. Codes not listed are dropped, and each kept Sort has its label overwritten.
     */
    public static List<Sort> getFrontNameSortAppPro(List<Sort> sorts) {
        List<Sort> fsort = new ArrayList<Sort>();

        for (Sort sort : sorts) {
            switch (sort.getCode()) {
                case "nombreCommandes-desc":
                    sort.setName("Meilleures ventes");
                    // Best sellers go second when possible
                    fsort.add(Math.min(1, fsort.size()), sort);
                    break;
                case "dateEmissionLegale-desc":
                    sort.setName("Nouveautés");
                    fsort.add(sort);
                    break;
                case "price-asc":
                    sort.setName("Prix (croissant)");
                    fsort.add(sort);
                    break;
                case "price-desc":
                    sort.setName("Prix (décroissant)");
                    fsort.add(sort);
                    break;
                case "name-asc":
                    sort.setName("Noms de A-Z");
                    fsort.add(sort);
                    break;
                case "name-desc":
                    sort.setName("Noms de Z-A");
                    fsort.add(sort);
                    break;
                case "relevance":
                    sort.setName("Pertinence");
                    fsort.add(sort);
                    break;
            }
        }

        return fsort;
    }

    /**
     * Uses the same labels as the app-pro variant but keeps only four codes, in input order.
     * name-asc, name-desc and relevance are dropped here.
     */
    public static List<Sort> getFrontNameSort(List<Sort> sorts) {
        List<Sort> fsort = new ArrayList<Sort>();

        for (Sort sort : sorts) {
            switch (sort.getCode()) {
                case "nombreCommandes-desc":
                    sort.setName("Meilleures ventes");
                    fsort.add(sort);
                    break;
                case "dateEmissionLegale-desc":
                    sort.setName("Nouveautés");
                    fsort.add(sort);
                    break;
                case "price-asc":
                    sort.setName("Prix (croissant)");
                    fsort.add(sort);
                    break;
                case "price-desc":
                    sort.setName("Prix (décroissant)");
                    fsort.add(sort);
                    break;
            }
        }

        return fsort;
    }

    /**
     * A null product or null code gives false.
     */
    public static boolean isAService(ProductModel product) {
        return (product != null && product.getCode() != null && (product.getCode().startsWith(PREFIX_SERVICE_DI) ||
                product.getCode().startsWith(PREFIX_SERVICE_DN) ||
                product.getCode().startsWith(PREFIX_SERVICE_TI) ||
                product.getCode().startsWith(PREFIX_SERVICE_TN)));
    }

    public static boolean isAService(Product product) {
        return isAService(new ProductModel(product));
    }

    /**
     * Same test on the product of an order entry.
     */
    public static boolean isAService(ProductDetails product) {
        return product != null && product.getCode() != null && (product.getCode().startsWith(PREFIX_SERVICE_DI) ||
                product.getCode().startsWith(PREFIX_SERVICE_DN) ||
                product.getCode().startsWith(PREFIX_SERVICE_TI) ||
                product.getCode().startsWith(PREFIX_SERVICE_TN));
    }

    /**
     * True only when the code is exactly "goalProduct". The product itself must be non-null.
     */
    public static boolean isGoalProduct(ProductModel product) {
        return (!TextUtils.isEmpty(product.getCode()) && product.getCode().equals(GOAL_PRODUCT));
    }

    private static final String sendingCategory[] = {"030", "040", "050"};

    /**
     * The delay code must be one of the sendingCategory values. When a non-empty destination code
     * exists it must equal "010", but a missing destination does not block eligibility. Codes
     * "17267" and "17268" are always excluded. Example: delay "040", no destination and code
     * "17000" gives true; delay "040" with destination "020" gives false.
     */
    public static boolean isEligibleSticker(ProductModel product) {
        if (product == null || product.getWrappedProduct() == null) {
            return false;
        }

        // A null delay code is simply not contained in the list, so the result is false.
        boolean retour = Arrays.asList(sendingCategory).contains(product.getDelaiEnvoiCode());

        if (product.getWrappedProduct().getDestinationEnvoi() != null && !TextUtils.isEmpty(product.getWrappedProduct().getDestinationEnvoi().getCode())) {
            retour &= product.getWrappedProduct().getDestinationEnvoi().getCode().equals("010");
        }

        if (!TextUtils.isEmpty(product.getCode())) {
            retour &= !product.getCode().equals("17267");
            retour &= !product.getCode().equals("17268");
        }

        return retour;
    }
}
