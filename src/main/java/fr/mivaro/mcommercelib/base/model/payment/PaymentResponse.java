/*
 * Holds a payment result as Gson reads it from JSON, each field bound to the key named in its
 * SerializedName annotation, and hands the values back through getters with almost no logic. The
 * TRANSACTION_ constants name the status strings a response can carry. isSuccess and
 * getTransactionStatus are the only getters that interpret or default a value. List fields start
 * as empty ArrayLists, primitive counts and flags default to zero and false, and fields typed
 * Object receive whatever generic structure Gson builds for the JSON value. Every list getter
 * hands out the live list, so a caller that changes it changes this response.
 */
package fr.mivaro.mcommercelib.base.model.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle payment response data
 */
public class PaymentResponse implements Serializable {

    /**
     * Status values for transactionStatus; within this class only TRANSACTION_ACCEPTED is read, by
     * isSuccess.
     */
    public static final String TRANSACTION_ACCEPTED = "ACCEPTED";
    public static final String TRANSACTION_REFUSED = "REFUSED";
    public static final String TRANSACTION_CANCELED = "CANCELED";
    public static final String TRANSACTION_ERROR = "ERROR";
    public static final String TRANSACTION_REQUESTED = "REQUESTED";
    @SerializedName("commandNumber")
    private String commandNumber;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("transactionStatus")
    private String transactionStatus;
    @SerializedName("paymentDate")
    private String paymentDate;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("totalAmount")
    private String totalAmount;
    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("cardValidity")
    private String cardValidity;
    @SerializedName("authorisationId")
    private String authorisationId;
    @SerializedName("paymentCertificate")
    private String paymentCertificate;
    @SerializedName("email")
    private String email;
    @SerializedName("paiymentMeans")
    private String paiymentMeans;
    @SerializedName("cartType")
    private String cartType;
    @SerializedName("ProductsForOrder")
    private List<ProductsForOrder> ProductsForOrder = new ArrayList<ProductsForOrder>();
    @SerializedName("mtamProduits")
    private List<Object> mtamProduits = new ArrayList<Object>();
    @SerializedName("paiementImmediat")
    private boolean paiementImmediat;
    @SerializedName("nomMtamProduit")
    private Object nomMtamProduit;
    @SerializedName("qteMtamProduit")
    private Object qteMtamProduit;
    @SerializedName("formatCode")
    private Object formatCode;
    @SerializedName("supportCode")
    private Object supportCode;
    @SerializedName("support")
    private String support;
    @SerializedName("nombreTotalTimbres")
    private int nombreTotalTimbres;
    @SerializedName("nombreTotalLogo")
    private int nombreTotalLogo;
    /**
     * Read as a string, unlike the int totals around it; the getter returns it unparsed, and null
     * when the key is absent.
     */
    @SerializedName("nombreTotalLogoToRenew")
    private String nombreTotalLogoToRenew;
    @SerializedName("nombreTotalDestinataireLREL")
    private int nombreTotalDestinataireLREL;
    @SerializedName("listNombreTotalDestinataireLREL")
    private List<Object> listNombreTotalDestinataireLREL = new ArrayList<Object>();
    @SerializedName("nombreTotalDestinataireLTREL")
    private int nombreTotalDestinataireLTREL;
    @SerializedName("listNombreTotalDestinataireLTREL")
    private List<Object> listNombreTotalDestinataireLTREL = new ArrayList<Object>();
    @SerializedName("nombreTotalDestinataireLEL")
    private int nombreTotalDestinataireLEL;
    @SerializedName("listNombreTotalDestinataireLEL")
    private List<Object> listNombreTotalDestinataireLEL = new ArrayList<Object>();
    @SerializedName("lel")
    private List<Object> lel = new ArrayList<Object>();
    @SerializedName("lsel")
    private List<Object> lsel = new ArrayList<Object>();
    @SerializedName("lrel")
    private List<Object> lrel = new ArrayList<Object>();
    @SerializedName("lrtel")
    private List<Object> lrtel = new ArrayList<Object>();
    @SerializedName("pmna")
    private List<Object> pmna = new ArrayList<Object>();
    @SerializedName("reel")
    private List<Object> reel = new ArrayList<Object>();
    @SerializedName("reelDN")
    private List<Object> reelDN = new ArrayList<Object>();
    @SerializedName("mtel")
    private List<Object> mtel = new ArrayList<Object>();
    @SerializedName("logo")
    private List<Object> logo = new ArrayList<Object>();
    @SerializedName("logoToRenew")
    private List<Object> logoToRenew = new ArrayList<Object>();
    @SerializedName("reexAutoActivate")
    private String reexAutoActivate;
    @SerializedName("reexAMAutoActivate")
    private String reexAMAutoActivate;
    @SerializedName("numerosSuivi")
    private Object numerosSuivi;
    @SerializedName("listColis")
    private List<Object> listColis = new ArrayList<Object>();
    @SerializedName("vrel")
    private List<Object> vrel = new ArrayList<Object>();
    @SerializedName("etiquettes")
    private List<String> etiquettes = new ArrayList<String>();

    /**
     * Returns true only for an exact, case-sensitive match with TRANSACTION_ACCEPTED: null gives
     * false, and so do "accepted" and "REFUSED". The null check comes first because equals is
     * called on the field itself.
     */
    public boolean isSuccess() {
        if (transactionStatus == null) {
            return false;
        } else {
            return transactionStatus.equals(TRANSACTION_ACCEPTED);
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Maps a missing status to the empty string so callers can call equals on the result without a
     * null check; e.g. a null status compared with TRANSACTION_REFUSED is simply false.
     */
    public String getTransactionStatus() {
        return transactionStatus == null ? "" : transactionStatus;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardValidity() {
        return cardValidity;
    }

    public String getAuthorisationId() {
        return authorisationId;
    }

    public String getPaymentCertificate() {
        return paymentCertificate;
    }

    public String getEmail() {
        return email;
    }

    public String getPaiymentMeans() {
        return paiymentMeans;
    }

    public String getCartType() {
        return cartType;
    }

    /**
     * Returns the field named ProductsForOrder, which shares its name with the element type; the
     * list is live, and null if the JSON held an explicit null.
     */
    public List<ProductsForOrder> getProductsForOrder() {
        return ProductsForOrder;
    }

    /**
     * Elements are the generic values Gson produced for the JSON array, not typed models.
     */
    public List<Object> getMtamProduits() {
        return mtamProduits;
    }

    public boolean isPaiementImmediat() {
        return paiementImmediat;
    }

    public Object getFormatCode() {
        return formatCode;
    }

    public Object getSupportCode() {
        return supportCode;
    }

    public String getSupport() {
        return support;
    }

    /**
     * Gives 0 both when the key is absent and when the JSON sent 0, and the two cases cannot be
     * told apart here.
     */
    public int getNombreTotalTimbres() {
        return nombreTotalTimbres;
    }

    public int getNombreTotalLogo() {
        return nombreTotalLogo;
    }

    public String getNombreTotalLogoToRenew() {
        return nombreTotalLogoToRenew;
    }

    public int getNombreTotalDestinataireLREL() {
        return nombreTotalDestinataireLREL;
    }

    public List<Object> getListNombreTotalDestinataireLREL() {
        return listNombreTotalDestinataireLREL;
    }

    public int getNombreTotalDestinataireLTREL() {
        return nombreTotalDestinataireLTREL;
    }

    public List<Object> getListNombreTotalDestinataireLTREL() {
        return listNombreTotalDestinataireLTREL;
    }

    public int getNombreTotalDestinataireLEL() {
        return nombreTotalDestinataireLEL;
    }

    public List<Object> getListNombreTotalDestinataireLEL() {
        return listNombreTotalDestinataireLEL;
    }

    public String getCommandNumber() {
        return commandNumber;
    }

    public Object getNomMtamProduit() {
        return nomMtamProduit;
    }

    public Object getQteMtamProduit() {
        return qteMtamProduit;
    }

    public List<Object> getLel() {
        return lel;
    }

    public List<Object> getLsel() {
        return lsel;
    }

    public List<Object> getLrel() {
        return lrel;
    }

    public List<Object> getLrtel() {
        return lrtel;
    }

    public List<Object> getPmna() {
        return pmna;
    }

    public List<Object> getReel() {
        return reel;
    }

    public List<Object> getReelDN() {
        return reelDN;
    }

    public List<Object> getMtel() {
        return mtel;
    }

    public List<Object> getLogo() {
        return logo;
    }

    public List<Object> getLogoToRenew() {
        return logoToRenew;
    }

    public String getReexAutoActivate() {
        return reexAutoActivate;
    }

    public String getReexAMAutoActivate() {
        return reexAMAutoActivate;
    }

    public Object getNumerosSuivi() {
        return numerosSuivi;
    }

    public List<Object> getListColis() {
        return listColis;
    }

    public List<Object> getVrel() {
        return vrel;
    }

    /**
     * The only list field declared with String elements, so Gson reads each JSON element as a
     * string rather than as a generic value.
     */
    public List<String> getEtiquettes() {
        return etiquettes;
    }
}
