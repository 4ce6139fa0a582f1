package fr.mivaro.lapostemobile.formaddress.mascadia.network;

import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse;

import org.apache.commons.lang3.math.NumberUtils;

public class FormAddressValidationHelper {
  private static final int MINUS_2 = -2;
  private static final String MINUS_4 = "-4";

  public interface MascadiaListener {
    void onValidAddress(SercaCheckAddressResponse mascadiaAddressResponse);

    void onValidAddressWithoutOptions(SercaCheckAddressResponse mascadiaAddressResponse);

    void onInvalidAddressWithOptions(SercaCheckAddressResponse mascadiaAddressResponse);

    void onInvalidAddressWithoutOptions(SercaCheckAddressResponse mascadiaAddressResponse);
  }

  public static void processMascadiaResponse(SercaCheckAddressResponse mascadiaAddressResponse, MascadiaListener listener) {
    // general is 0 only for a numeric general flag equal to zero; a missing or non-numeric flag
    // yields -10 and so takes the invalid branch.
    int general = getGeneralFlag(mascadiaAddressResponse);
    String line4 = getLine4Flag(mascadiaAddressResponse);
    String line6 = getLine6Flag(mascadiaAddressResponse);

    int length = getLengthArrayAddress(mascadiaAddressResponse);

    if (general != 0) {
      // At least two suggestions are needed to offer options here; a single suggestion is reported
      // as invalid without options.
      if (getLengthArrayAddress(mascadiaAddressResponse) >= 2) {
        listener.onInvalidAddressWithOptions(mascadiaAddressResponse);
      } else {
        listener.onInvalidAddressWithoutOptions(mascadiaAddressResponse);
      }
    } else {
      if ((line6 != null && !line6.equals(MINUS_4)) && ((line4 != null && !line4.equals(MINUS_4)) || (mascadiaAddressResponse.getReturnedValue().getBlocAdresse().getAdresses().get(0).getPostCodeAndCity().getLibelleAcheminement().toUpperCase().contains("CEDEX")))) {
        listener.onValidAddress(mascadiaAddressResponse);
      } else {
        listener.onValidAddressWithoutOptions(mascadiaAddressResponse);
      }
    }
  }

  public static void processMascadiaResponseForZipCode(SercaCheckAddressResponse mascadiaAddressResponse, MascadiaListener listener) {
    int general = getGeneralFlag(mascadiaAddressResponse);
    String line4 = getLine4Flag(mascadiaAddressResponse);
    String line6 = getLine6Flag(mascadiaAddressResponse);

    int length = getLengthArrayAddress(mascadiaAddressResponse);

    if (general != 0) {
      // Unlike the full-address check, one suggestion is enough to report options. For example, a
      // non-zero general flag with one address goes to onInvalidAddressWithOptions here, but to
      // onInvalidAddressWithoutOptions in processMascadiaResponse.
      if (length > 0) {
        listener.onInvalidAddressWithOptions(mascadiaAddressResponse);
      } else if (length <= 0) {
        listener.onInvalidAddressWithoutOptions(mascadiaAddressResponse);
      }
    } else {
      // Either line flag equal to "-4" makes the address valid without options; missing flags come
      // back as empty strings and count as not "-4".
      if (((line4 != null && line4.equals(MINUS_4)) || (line6 != null && line6.equals(MINUS_4)))) {
        listener.onValidAddressWithoutOptions(mascadiaAddressResponse);
      } else {
        listener.onValidAddress(mascadiaAddressResponse);
      }
    }
  }

  public static String getLine4Flag(SercaCheckAddressResponse mascadiaAddressResponse) {
    if (mascadiaAddressResponse != null
        && mascadiaAddressResponse.getReturnedValue() != null
        && mascadiaAddressResponse.getReturnedValue().getCodesAndMessages() != null
        && mascadiaAddressResponse.getReturnedValue().getCodesAndMessages().getLigne4() != null) {
      return mascadiaAddressResponse.getReturnedValue().getCodesAndMessages().getLigne4().getFeu();
    }

    return "";
  }

  public static String getLine6Flag(SercaCheckAddressResponse mascadiaAddressResponse) {
    if (mascadiaAddressResponse != null
        && mascadiaAddressResponse.getReturnedValue() != null
        && mascadiaAddressResponse.getReturnedValue().getCodesAndMessages() != null
        && mascadiaAddressResponse.getReturnedValue().getCodesAndMessages().getLigne6() != null) {
      return mascadiaAddressResponse.getReturnedValue().getCodesAndMessages().getLigne6().getFeu();
    }

    return "";
  }

  /**
   * Counts suggested addresses, returning 0 when the response, its returned value or its address
   * block is missing.
   */
  private static int getLengthArrayAddress(SercaCheckAddressResponse mascadiaAddressResponse) {
    if (mascadiaAddressResponse != null
        && mascadiaAddressResponse.getReturnedValue() != null
        && mascadiaAddressResponse.getReturnedValue().getBlocAdresse() != null) {
      return mascadiaAddressResponse.getReturnedValue().getBlocAdresse().getAdresses().size();
    }

    return 0;
  }

  private static int getGeneralFlag(SercaCheckAddressResponse mascadiaAddressResponse) {
    if (mascadiaAddressResponse != null
        && mascadiaAddressResponse.getReturnedValue() != null
        && mascadiaAddressResponse.getReturnedValue().getCodesAndMessages() != null
        && mascadiaAddressResponse.getReturnedValue().getCodesAndMessages().getGeneral() != null) {
      String generalFlag = mascadiaAddressResponse.getReturnedValue().getCodesAndMessages().getGeneral().getFeu();

      // Parsed only when NumberUtils accepts the text as a number; for example, "0" becomes 0,
      // while "abc" falls through to -10.
      if (NumberUtils.isNumber(generalFlag)) {
        return Integer.parseInt(generalFlag);
      }
    }

    // -10 is non-zero, so an absent or unparsable flag sends both process methods down their
    // invalid branch.
    return -10;
  }
}
