/*
 * Validates the text of an input view against a rule chosen by the view's integer type code. A
 * blank required field fails with the supplied error text. Otherwise non-blank text is checked by
 * the regex or length rule for its type, and a failure turns on the view's error display. For
 * every type except NONE, non-blank five-digit text with a forbidden prefix is then rejected as a
 * forbidden postal code.
 */
package fr.mivaro.lapostemobile.reex.UiHelper;

import android.content.Context;
import android.util.Patterns;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FormValidatorHelper {


    @Retention(RetentionPolicy.SOURCE)
    public @interface ValidationType {
    }

    public static final int NONE = 0;
    public static final int VALID_EMAIL = 1;
    public static final int VALID_PASSWORD = 2;
    public static final int VALID_TEXT = 3;
    public static final int VALID_PHONE = 4;
    public static final int VALID_TEXT_NUMBER = 5;
    public static final int VALID_ZIP_CODE = 6;
    public static final int VALID_BAR_CODE = 7;
    public static final int VALID_TEXT_ONLY = 8;


    public interface IInputTextView {
        @ValidationType
        int getType();

        String getText();

        void setErrorText(String errorText);
        void setShouldShowError(boolean shouldShowError);
        boolean isRequired();
    }

    /**
     * String.matches tests the whole string, so these patterns need no anchors to reject extra
     * characters.
     */
    private static final String PHONE_REGX = "[\\p{Latin}0-9§ '-]+";
    private static final String TEXT_ONLY_REGX = "^[\\p{L} ]+$";
    private static final String TEXT_REGX = "^[\\p{L} .'-]+$";
    private static final String TEXT_NUMBER_REGX = "[\\p{L} 0-9 .'-]+";
    private static final String NAME_REGX = "[\\p{L} 0-9 _.'-]+";
    public static final int BAR_CODE_LENGTH = 13;
    /**
     * "3P" plus eleven digits makes 13 characters, equal to BAR_CODE_LENGTH; "3P12345678901"
     * matches.
     */
    private static final String BAR_CODE_REGX = "^(3P)\\d{11}";
    private static final String ZIP_CODE_REGX = "\\d{5}";
    /**
     * The whole text must match, so this rejects text starting with 00, 98, 99 or 975: "97500" is
     * forbidden, "97400" is not.
     */
    private static final String ZIP_CODE_FORBIDDEN = "(00.*)|^(98.*)|^(99.*)|^(975.*)";
    private static final Pattern mPattern = Pattern.compile(BAR_CODE_REGX);

    /**
     * Retourne vrai si le de la vue donner est conforme avec le type spécifier par le view
     */
    public static boolean validateField(Context context, IInputTextView view, String errorText) {
        // Clears any earlier error first, so a view that failed before shows no error once it
        // passes.
        view.setShouldShowError(false);
        if (StringUtils.isBlank(view.getText()) && view.isRequired()) {
            view.setShouldShowError(true);
            // Only this branch and the forbidden postal code branches set error text; the other
            // failures keep whatever text the view already has.
            view.setErrorText(errorText);
            return false;
        }
        switch (view.getType()) {
            case VALID_EMAIL:
                if (!StringUtils.isBlank(view.getText()) && !isValidEmail(view)) {
                    view.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_PASSWORD:
                if (!StringUtils.isBlank(view.getText()) && !isValidPassword(view)) {
                    view.setShouldShowError(true);
                    return false;
                }
                break;
            case NONE:
                // Returns before the postal code check below, so NONE fields are never rejected.
                return true;
            case VALID_TEXT:
                if (!StringUtils.isBlank(view.getText()) && !validText(view)) {
                    view.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_PHONE:
                if (!StringUtils.isBlank(view.getText()) && !view.getText().matches(PHONE_REGX)) {
                    view.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_TEXT_NUMBER:
                if (!StringUtils.isBlank(view.getText()) && !isValidTextNumber(view)) {
                    view.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_ZIP_CODE:
                if (!StringUtils.isBlank(view.getText()) && !isValidZipCode(view)) {
                    view.setShouldShowError(true);
                    return false;
                }
                // Runs even on blank text, which cannot match the forbidden pattern; "98000"
                // passes the five-digit check, then fails here.
                if (isPostCodeForbiden(view)) {
                    view.setShouldShowError(true);
                    view.setErrorText("Code postal interdit");
                    return  false;
                }
                break;
            case VALID_BAR_CODE:
                if (!StringUtils.isBlank(view.getText()) && !isValidBarCode(view)) {
                    view.setShouldShowError(true);
                    return false;
                }
                break;
            case VALID_TEXT_ONLY:
                if (!StringUtils.isBlank(view.getText()) && !isValidTextOnly(view)) {
                    view.setShouldShowError(true);
                    return false;
                }
                break;
            default:
                break;
        }

        // Applies the postal code ban to other types too: "00123" passes the phone pattern, then
        // is rejected here.
        if (!StringUtils.isBlank(view.getText()) && isValidZipCode(view) && isPostCodeForbiden(view)) {
            view.setShouldShowError(true);
            view.setErrorText("Code postal interdit");
            return  false;
        }

        return true;

    }

    private static boolean validText(IInputTextView view) {
        // The pattern allows dots, apostrophes and hyphens, but the first character must be a
        // letter, so "-Anne" fails.
        return view.getText().matches(TEXT_REGX) && Character.isLetter(view.getText().charAt(0));
    }
    private static boolean isValidTextOnly(IInputTextView view) {
        return view.getText().matches(TEXT_ONLY_REGX) && Character.isLetter(view.getText().charAt(0));
    }

    private static boolean isValidBarCode(IInputTextView view) {
        return mPattern.matcher(view.getText()).matches();
    }

    private static boolean isValidZipCode(IInputTextView view) {
        return view.getText().matches(ZIP_CODE_REGX);
    }

    private static boolean isPostCodeForbiden(IInputTextView view) {
        return view.getText().matches(ZIP_CODE_FORBIDDEN);
    }

    private static boolean isValidTextNumber(IInputTextView view) {
        // Needs at least three characters starting with a letter or digit: "12" fails, "12 rue"
        // passes.
        return view.getText().matches(TEXT_NUMBER_REGX) &&
                (Character.isDigit(view.getText().charAt(0)) || Character.isLetter(view.getText().charAt(0))) &&
                view.getText().length() >= 3;
    }

    private static boolean isValidPassword(IInputTextView view) {
        // Strictly more than six, so the shortest accepted password has seven characters.
        return view.getText().length() > 6;
    }

    private static boolean isValidEmail(IInputTextView view) {
        return Patterns.EMAIL_ADDRESS.matcher(view.getText()).matches();
    }


    /**
     * Checks a raw string without a view, using the same precompiled pattern as the view-based
     * check.
     */
    public static boolean isValidBarCode(String barcode) {
        return mPattern.matcher(barcode).matches();
    }


}
