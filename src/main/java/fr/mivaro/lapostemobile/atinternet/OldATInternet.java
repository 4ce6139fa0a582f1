/*
 * Declares the legacy tagging calls used for pages, clicks and orders. Because it extends a Map of
 * String to String, an implementation also serves as the map of custom parameters attached to the
 * next page hit.
 */
package fr.mivaro.lapostemobile.atinternet;

import com.atinternet.tag.ATParams;

import java.util.Map;

/**
 * Legacy tagging API, backed by a map of custom parameters.
 */
interface OldATInternet extends Map<String, String> {

  public void setVisitorIdentified(Boolean stateConnexion, String appPref, String appStartSys);

  public void setPage(String page);

  public void setLevel2(String level2);

  public void xt_sendTag();

  public void setCustomCritera(String key, String value);

  public void xt_click(String lvl2, String nameClick, ATParams.clicType typeClick);

  public void setCustomForm(String key, String value);

  public void setOrderId(String orderId);

  public void setOrderPriceWithoutTaxes(String priceWithoutTaxes);

  public void setOrderPriceWithTaxes(String priceWithTaxes);

  public void setOrderPrice(String priceWithoutTaxes);

  public void setPaymentMethod(int paymentMean);

}
